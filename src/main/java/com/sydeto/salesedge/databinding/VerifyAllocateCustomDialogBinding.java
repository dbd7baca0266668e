/*
 * Binds the verify_allocate_custom_dialog layout, rooted at a RelativeLayout, to nine required
 * views: three buttons, an image, two text input layouts, a linear layout, an app bar and a
 * toolbar. inflate builds the tree and passes its root to bind. bind looks the nine views up by id
 * in a fixed order and calls the private constructor only when all are found. A returned binding
 * therefore has every field set; a failed bind throws and returns nothing.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class VerifyAllocateCustomDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonExpiry;

  @NonNull
  public final Button buttonVerify;

  @NonNull
  public final ImageView imageDismiss;

  /**
   * These are the TextInputLayout containers themselves; any text field inside them is not a field
   * of this binding.
   */
  @NonNull
  public final TextInputLayout inputLayoutBatchCode;

  @NonNull
  public final TextInputLayout inputLayoutRemark;

  @NonNull
  public final LinearLayout layout;

  /**
   * Typed as AppBarLayout, not a toolbar; the MaterialToolbar in this layout is held by
   * toolbarTitle.
   */
  @NonNull
  public final AppBarLayout toolbar;

  @NonNull
  public final MaterialToolbar toolbarTitle;

  private VerifyAllocateCustomDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonExpiry, @NonNull Button buttonVerify,
      @NonNull ImageView imageDismiss, @NonNull TextInputLayout inputLayoutBatchCode,
      @NonNull TextInputLayout inputLayoutRemark, @NonNull LinearLayout layout,
      @NonNull AppBarLayout toolbar, @NonNull MaterialToolbar toolbarTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonExpiry = buttonExpiry;
    this.buttonVerify = buttonVerify;
    this.imageDismiss = imageDismiss;
    this.inputLayoutBatchCode = inputLayoutBatchCode;
    this.inputLayoutRemark = inputLayoutRemark;
    this.layout = layout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyAllocateCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyAllocateCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for layout params but left detached; a true
    // attachToParent then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.verify_allocate_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyAllocateCustomDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run buttonCancel, buttonExpiry, buttonVerify, image_dismiss, inputLayoutBatchCode,
    // inputLayoutRemark, layout, toolbar, toolbarTitle; if image_dismiss is the first absent view,
    // the three buttons pass, id holds R.id.image_dismiss and the five later views are never
    // searched.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonExpiry;
      Button buttonExpiry = ViewBindings.findChildViewById(rootView, id);
      if (buttonExpiry == null) {
        break missingId;
      }

      id = R.id.buttonVerify;
      Button buttonVerify = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerify == null) {
        break missingId;
      }

      id = R.id.image_dismiss;
      ImageView imageDismiss = ViewBindings.findChildViewById(rootView, id);
      if (imageDismiss == null) {
        break missingId;
      }

      id = R.id.inputLayoutBatchCode;
      // If the view under this id is not a TextInputLayout, the assignment throws
      // ClassCastException instead of reaching the null check.
      TextInputLayout inputLayoutBatchCode = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBatchCode == null) {
        break missingId;
      }

      id = R.id.inputLayoutRemark;
      TextInputLayout inputLayoutRemark = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutRemark == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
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

      // Reached only with all nine views found; the root cast throws ClassCastException if it is
      // not a RelativeLayout.
      return new VerifyAllocateCustomDialogBinding((RelativeLayout) rootView, buttonCancel,
          buttonExpiry, buttonVerify, imageDismiss, inputLayoutBatchCode, inputLayoutRemark, layout,
          toolbar, toolbarTitle);
    }
    // The message carries the resource name, package:id/entry, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
