/*
 * Binds the activity_put_away_form layout, whose root is a LinearLayout, into typed final fields
 * for a toolbar, five TextInputLayout fields, two buttons and two ImageViews. inflate creates the
 * layout and defers to bind. bind finds each required child by id in declaration order and builds
 * the holder only when all of them are present; otherwise it throws a NullPointerException naming
 * the first missing id.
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

public final class ActivityPutAwayFormBinding implements ViewBinding {
  /**
   * The same object as main, since both come from casting the view handed to bind.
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
   * Never looked up by id, so it cannot be the view reported missing. A root that is not a
   * LinearLayout makes this cast fail with ClassCastException, after the two buttons and five
   * input layouts have been found.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ImageView scanBatchNumber;

  @NonNull
  public final ImageView scanBinCode;

  @NonNull
  public final Toolbar usersToolbar;

  /**
   * Private: instances are built only by bind, after every required view has been found.
   */
  private ActivityPutAwayFormBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonBinCode, @NonNull Button buttonSubmit,
      @NonNull TextInputLayout inputLayoutBatchNo, @NonNull TextInputLayout inputLayoutPicklistId,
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
  public static ActivityPutAwayFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it without a
   * check.
   */
  @NonNull
  public static ActivityPutAwayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout parameters; whether the root is attached is
    // left to the flag below.
    View root = inflater.inflate(R.layout.activity_put_away_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups matches the field order, so when several views are absent, the one
   * reported is the earliest in that order.
   */
  @NonNull
  public static ActivityPutAwayFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id set to the id of the lookup that failed, and the code after the block
    // turns it into a name.
    missingId: {
      id = R.id.buttonBinCode;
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

      // rootView is cast to LinearLayout again here. The result is the same object as main.
      return new ActivityPutAwayFormBinding((LinearLayout) rootView, buttonBinCode, buttonSubmit,
          inputLayoutBatchNo, inputLayoutPicklistId, inputLayoutPicklistItemName,
          inputLayoutQuantityPicked, inputLayoutQuantityRemaining, main, scanBatchNumber,
          scanBinCode, usersToolbar);
    }
    // Worked case: every lookup succeeds except users_toolbar. id still holds R.id.users_toolbar,
    // so the message shows the resource name users_toolbar, not the field name usersToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
