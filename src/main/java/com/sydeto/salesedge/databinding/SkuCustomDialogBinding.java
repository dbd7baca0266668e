/*
 * Gives typed access to the views of the sku_custom_dialog layout: a dismiss image, a linear
 * container, a list view and an app bar holding a toolbar. Both inflate overloads build the view
 * tree from that layout and pass it to bind. bind finds each required child by id and throws if
 * one is absent. Only then does the private constructor run, so every field of a returned binding
 * is set once and each child field is non-null.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class SkuCustomDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageDismiss;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ListView skuList;

  @NonNull
  public final AppBarLayout toolbar;

  @NonNull
  public final MaterialToolbar toolbarTitle;

  private SkuCustomDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageDismiss,
      @NonNull LinearLayout layout, @NonNull ListView skuList, @NonNull AppBarLayout toolbar,
      @NonNull MaterialToolbar toolbarTitle) {
    this.rootView = rootView;
    this.imageDismiss = imageDismiss;
    this.layout = layout;
    this.skuList = skuList;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout params and stays detached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent only shapes the layout
    // params; attaching is done by addView below, which throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.sku_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuCustomDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried. If
    // layout and sku_list are both absent, layout is checked first and is the one reported.
    missingId: {
      id = R.id.image_dismiss;
      ImageView imageDismiss = ViewBindings.findChildViewById(rootView, id);
      if (imageDismiss == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.sku_list;
      ListView skuList = ViewBindings.findChildViewById(rootView, id);
      if (skuList == null) {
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

      // The RelativeLayout cast happens only after all five children are found, so a root of
      // another type throws ClassCastException here.
      return new SkuCustomDialogBinding((RelativeLayout) rootView, imageDismiss, layout, skuList,
          toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
