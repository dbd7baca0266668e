/*
 * Wraps the row_data_item layout: a CardView root and the LinearLayout container inside it, found
 * by ID. Both inflate overloads end in bind, which checks the single child and casts the root
 * before building the binding.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class RowDataItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout linearLayoutContainer;

  private RowDataItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout linearLayoutContainer) {
    this.rootView = rootView;
    this.linearLayoutContainer = linearLayoutContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_data_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDataItemBinding bind(@NonNull View rootView) {
    // Only one child is required; when it is absent, the exception text carries its resource name.
    int id = R.id.linearLayoutContainer;
    LinearLayout linearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
    if (linearLayoutContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a CardView throws ClassCastException here, after the child check has
    // passed.
    return new RowDataItemBinding((CardView) rootView, linearLayoutContainer);
  }
}
