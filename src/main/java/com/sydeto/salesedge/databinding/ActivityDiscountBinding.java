/*
 * Binds the discount layout's toolbar and list to typed fields. inflate builds the tree and passes
 * the root to bind. bind checks both children before constructing the binding, so a returned
 * instance never holds a null field.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar cpToolbar;

  @NonNull
  public final ListView discountList;

  private ActivityDiscountBinding(@NonNull LinearLayout rootView, @NonNull Toolbar cpToolbar,
      @NonNull ListView discountList) {
    this.rootView = rootView;
    this.cpToolbar = cpToolbar;
    this.discountList = discountList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If cp_toolbar is found but discount_list is not, id holds R.id.discount_list at the break,
    // and the exception names that view.
    missingId: {
      id = R.id.cp_toolbar;
      Toolbar cpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cpToolbar == null) {
        break missingId;
      }

      id = R.id.discount_list;
      ListView discountList = ViewBindings.findChildViewById(rootView, id);
      if (discountList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityDiscountBinding((LinearLayout) rootView, cpToolbar, discountList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
