/*
 * Wraps the activity_companyproducts layout, whose LinearLayout root holds a product list and a
 * toolbar. Either inflate overload inflates the tree detached, optionally adds it to a parent,
 * then calls bind. bind also works on a view inflated elsewhere and rejects any tree that lacks
 * one of the two ids.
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

public final class ActivityCompanyproductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView coprodsList;

  @NonNull
  public final Toolbar cpToolbar;

  private ActivityCompanyproductsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView coprodsList, @NonNull Toolbar cpToolbar) {
    this.rootView = rootView;
    this.coprodsList = coprodsList;
    this.cpToolbar = cpToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityCompanyproductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyproductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own top view
    // rather than the parent, and that top view is what bind casts.
    View root = inflater.inflate(R.layout.activity_companyproducts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyproductsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order matters only for the message. coprods_list is tried before cp_toolbar, so a tree
      // missing both reports coprods_list.
      id = R.id.coprods_list;
      ListView coprodsList = ViewBindings.findChildViewById(rootView, id);
      if (coprodsList == null) {
        break missingId;
      }

      id = R.id.cp_toolbar;
      Toolbar cpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cpToolbar == null) {
        break missingId;
      }

      return new ActivityCompanyproductsBinding((LinearLayout) rootView, coprodsList, cpToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
