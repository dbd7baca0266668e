/*
 * Binds the row_header_item layout, a LinearLayout holding an ImageButton and a header TextView.
 * inflate builds the view and always returns through bind, which looks up detailsButton first and
 * headerTextView second. If either is absent, bind throws NullPointerException naming the first
 * one missing, so a returned binding has both fields non-null.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class RowHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton detailsButton;

  @NonNull
  public final TextView headerTextView;

  private RowHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton detailsButton, @NonNull TextView headerTextView) {
    this.rootView = rootView;
    this.detailsButton = detailsButton;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means bind gets the new row, not the parent; the optional add
    // follows as a separate step.
    View root = inflater.inflate(R.layout.row_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only way to reach the throw below, and id then holds the
    // ID of the view that was not found.
    missingId: {
      id = R.id.detailsButton;
      ImageButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException.
      return new RowHeaderItemBinding((LinearLayout) rootView, detailsButton, headerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
