/*
 * Wraps the activity_pick_form layout and holds typed references to its two buttons, five
 * text-input layouts, two image views, toolbar and root LinearLayout. inflate builds the layout
 * from R.layout.activity_pick_form and hands the root to bind, which can also be called on an
 * existing root. bind looks up each of the ten children by ID in field order and constructs the
 * holder only if every lookup succeeds. The first absent view ends the search with an exception
 * that names it.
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

public final class ActivityPickFormBinding implements ViewBinding {
  /**
   * This is the top of the tree and is what getRoot returns; bind passes the same object again as
   * main.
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
   * Not looked up by ID: bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ImageView scanBatchNumber;

  @NonNull
  public final ImageView scanBinCode;

  @NonNull
  public final Toolbar usersToolbar;

  private ActivityPickFormBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBinCode,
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
  public static ActivityPickFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent. A
    // parent still lets the root's layout params be built, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_pick_form, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickFormBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, so leaving this block early keeps the ID of the view
    // that was not found. For example, if buttonBinCode and buttonSubmit are found but
    // inputLayoutBatchNo is not, id holds R.id.inputLayoutBatchNo and the views after it are never
    // searched.
    missingId: {
      id = R.id.buttonBinCode;
      // Searches the views below the root and yields null when none carries the ID; a match of
      // another class fails the implicit cast with ClassCastException.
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

      // The root is taken as main partway through the checks, with no null test; the cast throws
      // ClassCastException if the top view is not a LinearLayout.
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

      return new ActivityPickFormBinding((LinearLayout) rootView, buttonBinCode, buttonSubmit,
          inputLayoutBatchNo, inputLayoutPicklistId, inputLayoutPicklistItemName,
          inputLayoutQuantityPicked, inputLayoutQuantityRemaining, main, scanBatchNumber,
          scanBinCode, usersToolbar);
    }
    // Turns the numeric ID into its full resource name, so the exception names the absent view
    // rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
