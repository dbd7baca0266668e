/*
 * Holds typed references to the views of the activity_pick_list_form layout: two buttons, five
 * text-input layouts, two image views, a toolbar and the root LinearLayout. Its fields and lookup
 * order match ActivityPickFormBinding; only the layout resource it inflates differs. inflate
 * creates the tree and passes its root to bind. bind returns a holder only after all ten ID
 * lookups succeed and throws on the first that fails.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityPickListFormBinding implements ViewBinding {
  /**
   * This is what getRoot returns; the very same root object is also stored in main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBinCode;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final TextInputLayout inputLayoutBatchNo;

  @NonNull
  public final TextInputLayout inputLayoutPicklistId;

  @NonNull
  public final TextInputLayout inputLayoutPicklistItemName;

  @NonNull
  public final TextInputLayout inputLayoutQuantityPicked;

  @NonNull
  public final TextInputLayout inputLayoutQuantityRemaining;

  /**
   * Filled from the root view itself, not from an ID lookup.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ImageView scanBatchNumber;

  @NonNull
  public final ImageView scanBinCode;

  @NonNull
  public final Toolbar usersToolbar;

  private ActivityPickListFormBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBinCode,
      @NonNull Button buttonSubmit, @NonNull TextInputLayout inputLayoutBatchNo,
      @NonNull TextInputLayout inputLayoutPicklistId,
      @NonNull TextInputLayout inputLayoutPicklistItemName,
      @NonNull TextInputLayout inputLayoutQuantityPicked,
      @NonNull TextInputLayout inputLayoutQuantityRemaining, @NonNull LinearLayout main,
      @NonNull ImageView scanBatchNumber, @NonNull ImageView scanBinCode,
      @NonNull Toolbar usersToolbar) {
    this.rootView = rootView;
    this.buttonBinCode = buttonBinCode;
    this.buttonSubmit = buttonSubmit;
    this.inputLayoutBatchNo = inputLayoutBatchNo;
    this.inputLayoutPicklistId = inputLayoutPicklistId;
    this.inputLayoutPicklistItemName = inputLayoutPicklistItemName;
    this.inputLayoutQuantityPicked = inputLayoutQuantityPicked;
    this.inputLayoutQuantityRemaining = inputLayoutQuantityRemaining;
    this.main = main;
    this.scanBatchNumber = scanBatchNumber;
    this.scanBinCode = scanBinCode;
    this.usersToolbar = usersToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickListFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickListFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning this layout's root instead of the parent, while a
    // given parent still shapes the root's layout params. Attaching is done by hand next.
    View root = inflater.inflate(R.layout.activity_pick_list_form, parent, false);
    // attachToParent set to true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickListFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each first stores its ID in id, so a break carries that ID
    // out of the block. For example, with every input layout present but scanBinCode absent, id
    // ends as R.id.scanBinCode and usersToolbar is never searched.
    missingId: {
      id = R.id.buttonBinCode;
      // Yields null when no view under the root has the ID; a match of another class throws
      // ClassCastException at this assignment.
      Button buttonBinCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonBinCode == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.inputLayoutBatchNo;
      TextInputLayout inputLayoutBatchNo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBatchNo == null) {
        break missingId;
      }

      id = R.id.inputLayoutPicklistId;
      TextInputLayout inputLayoutPicklistId = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPicklistId == null) {
        break missingId;
      }

      id = R.id.inputLayoutPicklistItemName;
      TextInputLayout inputLayoutPicklistItemName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPicklistItemName == null) {
        break missingId;
      }

      id = R.id.inputLayoutQuantityPicked;
      TextInputLayout inputLayoutQuantityPicked = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutQuantityPicked == null) {
        break missingId;
      }

      id = R.id.inputLayoutQuantityRemaining;
      TextInputLayout inputLayoutQuantityRemaining = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutQuantityRemaining == null) {
        break missingId;
      }

      // Cast without a null check; a top view that is not a LinearLayout throws ClassCastException
      // before scanBatchNumber is looked up.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.scanBatchNumber;
      ImageView scanBatchNumber = ViewBindings.findChildViewById(rootView, id);
      if (scanBatchNumber == null) {
        break missingId;
      }

      id = R.id.scanBinCode;
      ImageView scanBinCode = ViewBindings.findChildViewById(rootView, id);
      if (scanBinCode == null) {
        break missingId;
      }

      id = R.id.users_toolbar;
      Toolbar usersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (usersToolbar == null) {
        break missingId;
      }

      return new ActivityPickListFormBinding((LinearLayout) rootView, buttonBinCode, buttonSubmit,
          inputLayoutBatchNo, inputLayoutPicklistId, inputLayoutPicklistItemName,
          inputLayoutQuantityPicked, inputLayoutQuantityRemaining, main, scanBatchNumber,
          scanBinCode, usersToolbar);
    }
    // Maps the numeric ID to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
