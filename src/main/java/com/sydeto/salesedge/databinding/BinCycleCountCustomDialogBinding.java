/*
 * Binds the views of the bin_cycle_count_custom_dialog layout to typed, non-null fields, so
 * callers reach its eight child views without looking each one up. A caller either inflates the
 * layout through one of the two inflate methods, which pass the new root to bind, or hands an
 * already inflated root straight to bind. Bind looks up each child by id in a fixed order and
 * builds the object only when every lookup succeeds; otherwise it throws, naming the first missing
 * id. An instance holds only these view references, and getRoot returns the RelativeLayout they
 * were found under.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class BinCycleCountCustomDialogBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout, so a layout whose top element is
   * another type fails in bind with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final ImageView imageDismiss;

  @NonNull
  public final TextInputLayout inputLayoutPhysicalQuantity;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView rVCycleCounting;

  @NonNull
  public final AppBarLayout toolbar;

  @NonNull
  public final MaterialToolbar toolbarTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each view argument
   * against null.
   */
  private BinCycleCountCustomDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonSubmit, @NonNull ImageView imageDismiss,
      @NonNull TextInputLayout inputLayoutPhysicalQuantity, @NonNull LinearLayout layout,
      @NonNull RecyclerView rVCycleCounting, @NonNull AppBarLayout toolbar,
      @NonNull MaterialToolbar toolbarTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.imageDismiss = imageDismiss;
    this.inputLayoutPhysicalQuantity = inputLayoutPhysicalQuantity;
    this.layout = layout;
    this.rVCycleCounting = rVCycleCounting;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BinCycleCountCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters for the root, and the root is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BinCycleCountCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false on purpose: the parent only supplies layout parameters here. Attaching inside
    // the inflater would make it return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.bin_cycle_count_custom_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it with no
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BinCycleCountCustomDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The lookups run in this order. When several views are absent, the exception names the
      // first in the sequence, so buttonCancel is reported before buttonSubmit.
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.image_dismiss;
      ImageView imageDismiss = ViewBindings.findChildViewById(rootView, id);
      if (imageDismiss == null) {
        break missingId;
      }

      id = R.id.inputLayoutPhysicalQuantity;
      TextInputLayout inputLayoutPhysicalQuantity = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPhysicalQuantity == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rVCycleCounting;
      RecyclerView rVCycleCounting = ViewBindings.findChildViewById(rootView, id);
      if (rVCycleCounting == null) {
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

      // Reached only when all eight lookups found a view. The cast comes after them, so a missing
      // view is reported before a wrong root type.
      return new BinCycleCountCustomDialogBinding((RelativeLayout) rootView, buttonCancel,
          buttonSubmit, imageDismiss, inputLayoutPhysicalQuantity, layout, rVCycleCounting, toolbar,
          toolbarTitle);
    }
    // Turns the numeric id left by the failed lookup into its package:type/entry resource name, so
    // the message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
