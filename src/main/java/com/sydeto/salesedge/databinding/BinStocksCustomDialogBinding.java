/*
 * Binds the views of the bin_stocks_custom_dialog layout, four child views under a RelativeLayout
 * root, to typed, non-null fields. Either inflate method inflates the layout and passes the root
 * to bind. Bind can also be called directly on a view that is already inflated. Bind checks every
 * id before it builds the object, so a caller never holds a partly filled binding.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class BinStocksCustomDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to RelativeLayout only after all four
   * children are found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageDismiss;

  @NonNull
  public final TextView stocksTv;

  @NonNull
  public final AppBarLayout toolbar;

  @NonNull
  public final MaterialToolbar toolbarTitle;

  private BinStocksCustomDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageDismiss, @NonNull TextView stocksTv, @NonNull AppBarLayout toolbar,
      @NonNull MaterialToolbar toolbarTitle) {
    this.rootView = rootView;
    this.imageDismiss = imageDismiss;
    this.stocksTv = stocksTv;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BinStocksCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BinStocksCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach: that would make it return the parent, and bind needs
    // the inflated root itself. The parent, if given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.bin_stocks_custom_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BinStocksCustomDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The first id in this sequence that finds no view is the one named in the exception.
      id = R.id.image_dismiss;
      ImageView imageDismiss = ViewBindings.findChildViewById(rootView, id);
      if (imageDismiss == null) {
        break missingId;
      }

      id = R.id.stocksTv;
      TextView stocksTv = ViewBindings.findChildViewById(rootView, id);
      if (stocksTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MaterialToolbar toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Only reached after all four lookups returned views.
      return new BinStocksCustomDialogBinding((RelativeLayout) rootView, imageDismiss, stocksTv,
          toolbar, toolbarTitle);
    }
    // The id still holds the value from the lookup that failed, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
