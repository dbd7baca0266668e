/*
 * Binds the bin_transfer_custom_dialog layout to fourteen typed, non-null view fields under a
 * RelativeLayout root. The two inflate methods create the view tree and pass its root to bind, and
 * bind can also take a root inflated elsewhere. Bind looks up each child by id in a fixed order
 * and builds the object only once all fourteen are found. The first absent id ends the search and
 * is reported in a NullPointerException. An instance keeps only these references, and getRoot
 * returns the same root the fields were found under.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class BinTransferCustomDialogBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to RelativeLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView binFrom;

  @NonNull
  public final TextView binToInstruction;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonProdTransfer;

  @NonNull
  public final Button buttonTransfer;

  @NonNull
  public final ImageView imageDismiss;

  @NonNull
  public final TextInputLayout inputLayoutFrom;

  @NonNull
  public final TextInputLayout inputLayoutQuantityToTransfer;

  @NonNull
  public final TextInputLayout inputLayoutTILTo;

  /**
   * Typed as AutoCompleteTextView, not TextInputLayout, because bind looks up this id as that
   * class. Code that uses it gets the text view's own API, not the layout wrapper's.
   */
  @NonNull
  public final AutoCompleteTextView inputLayoutTo;

  @NonNull
  public final LinearLayout layout;

  /**
   * An ImageView like imageDismiss; bind requires it to be present under the root just like the
   * buttons.
   */
  @NonNull
  public final ImageView scanBinCode;

  @NonNull
  public final AppBarLayout toolbar;

  @NonNull
  public final MaterialToolbar toolbarTitle;

  /**
   * Private, so instances only come from bind, after every argument has been checked against null.
   */
  private BinTransferCustomDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView binFrom, @NonNull TextView binToInstruction, @NonNull Button buttonCancel,
      @NonNull Button buttonProdTransfer, @NonNull Button buttonTransfer,
      @NonNull ImageView imageDismiss, @NonNull TextInputLayout inputLayoutFrom,
      @NonNull TextInputLayout inputLayoutQuantityToTransfer,
      @NonNull TextInputLayout inputLayoutTILTo, @NonNull AutoCompleteTextView inputLayoutTo,
      @NonNull LinearLayout layout, @NonNull ImageView scanBinCode, @NonNull AppBarLayout toolbar,
      @NonNull MaterialToolbar toolbarTitle) {
    this.rootView = rootView;
    this.binFrom = binFrom;
    this.binToInstruction = binToInstruction;
    this.buttonCancel = buttonCancel;
    this.buttonProdTransfer = buttonProdTransfer;
    this.buttonTransfer = buttonTransfer;
    this.imageDismiss = imageDismiss;
    this.inputLayoutFrom = inputLayoutFrom;
    this.inputLayoutQuantityToTransfer = inputLayoutQuantityToTransfer;
    this.inputLayoutTILTo = inputLayoutTILTo;
    this.inputLayoutTo = inputLayoutTo;
    this.layout = layout;
    this.scanBinCode = scanBinCode;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BinTransferCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters are built for the root and it stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BinTransferCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false. Attaching there would make the inflater return
    // the parent instead of the new root that bind must search.
    View root = inflater.inflate(R.layout.bin_transfer_custom_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; no null check comes before this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BinTransferCustomDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The lookups follow this order. If, say, both binFrom and toolbar are missing, only binFrom
      // is named, and the toolbar lookup never runs.
      id = R.id.binFrom;
      TextView binFrom = ViewBindings.findChildViewById(rootView, id);
      if (binFrom == null) {
        break missingId;
      }

      id = R.id.binToInstruction;
      TextView binToInstruction = ViewBindings.findChildViewById(rootView, id);
      if (binToInstruction == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonProdTransfer;
      Button buttonProdTransfer = ViewBindings.findChildViewById(rootView, id);
      if (buttonProdTransfer == null) {
        break missingId;
      }

      id = R.id.buttonTransfer;
      Button buttonTransfer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTransfer == null) {
        break missingId;
      }

      id = R.id.image_dismiss;
      ImageView imageDismiss = ViewBindings.findChildViewById(rootView, id);
      if (imageDismiss == null) {
        break missingId;
      }

      id = R.id.inputLayoutFrom;
      TextInputLayout inputLayoutFrom = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFrom == null) {
        break missingId;
      }

      id = R.id.inputLayoutQuantityToTransfer;
      TextInputLayout inputLayoutQuantityToTransfer = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutQuantityToTransfer == null) {
        break missingId;
      }

      id = R.id.inputLayoutTILTo;
      TextInputLayout inputLayoutTILTo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTILTo == null) {
        break missingId;
      }

      id = R.id.inputLayoutTo;
      // The lookup returns whatever view has this id, assigned as an AutoCompleteTextView. The
      // layout must declare that class or a subclass here, or the assignment fails at run time.
      AutoCompleteTextView inputLayoutTo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTo == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scanBinCode;
      ImageView scanBinCode = ViewBindings.findChildViewById(rootView, id);
      if (scanBinCode == null) {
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

      // Runs only when all fourteen lookups succeeded. The root cast comes last, so a missing
      // child is reported ahead of a wrong root type.
      return new BinTransferCustomDialogBinding((RelativeLayout) rootView, binFrom,
          binToInstruction, buttonCancel, buttonProdTransfer, buttonTransfer, imageDismiss,
          inputLayoutFrom, inputLayoutQuantityToTransfer, inputLayoutTILTo, inputLayoutTo, layout,
          scanBinCode, toolbar, toolbarTitle);
    }
    // Resolves the id of the failed lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
