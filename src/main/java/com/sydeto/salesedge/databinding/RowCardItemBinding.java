/*
 * Binds the row_card_item layout, a CardView whose single tracked child is a LinearLayout content
 * area. inflate passes the new view to bind. bind needs only one lookup, so it checks that child
 * directly without a labeled block and throws NullPointerException with the resource name if it is
 * absent.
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

public final class RowCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout linearLayoutCardContent;

  private RowCardItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout linearLayoutCardContent) {
    this.rootView = rootView;
    this.linearLayoutCardContent = linearLayoutCardContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; if attachToParent is true, the root is added by hand
    // and the parent must be non-null.
    View root = inflater.inflate(R.layout.row_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCardItemBinding bind(@NonNull View rootView) {
    int id = R.id.linearLayoutCardContent;
    LinearLayout linearLayoutCardContent = ViewBindings.findChildViewById(rootView, id);
    if (linearLayoutCardContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to CardView, so any other root type fails with ClassCastException.
    return new RowCardItemBinding((CardView) rootView, linearLayoutCardContent);
  }
}
