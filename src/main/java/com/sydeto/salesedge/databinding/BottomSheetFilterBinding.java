/*
 * Binds the bottom_sheet_filter layout, whose root is a LinearLayout, to nine typed, non-null
 * views: two buttons, a radio group with three radio buttons, two spinners and a text view.
 * Callers either inflate the layout with one of the inflate methods or pass an existing root to
 * bind. In both cases bind resolves every id before any object exists. A missing view makes bind
 * throw instead of returning a binding with null fields.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class BottomSheetFilterBinding implements ViewBinding {
  /**
   * Unlike the dialog bindings, the root here is a LinearLayout. Bind casts to that type, and
   * getRoot returns it with that static type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonApplyFilter;

  @NonNull
  public final ImageButton buttonDateRange;

  @NonNull
  public final RadioButton radioActive;

  @NonNull
  public final RadioButton radioAll;

  /**
   * Found by its own id like the radio buttons; bind does not check that the three radio buttons
   * sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioInactive;

  @NonNull
  public final Spinner spinnerGroup;

  @NonNull
  public final Spinner spinnerRegion;

  @NonNull
  public final TextView textViewDateRange;

  /**
   * Private, so instances only come from bind, once all nine views have been found.
   */
  private BottomSheetFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonApplyFilter, @NonNull ImageButton buttonDateRange,
      @NonNull RadioButton radioActive, @NonNull RadioButton radioAll,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioInactive,
      @NonNull Spinner spinnerGroup, @NonNull Spinner spinnerRegion,
      @NonNull TextView textViewDateRange) {
    this.rootView = rootView;
    this.buttonApplyFilter = buttonApplyFilter;
    this.buttonDateRange = buttonDateRange;
    this.radioActive = radioActive;
    this.radioAll = radioAll;
    this.radioGroup = radioGroup;
    this.radioInactive = radioInactive;
    this.spinnerGroup = spinnerGroup;
    this.spinnerRegion = spinnerRegion;
    this.textViewDateRange = textViewDateRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so it returns the inflated root that bind
    // searches. The parent, when present, only supplies layout parameters.
    View root = inflater.inflate(R.layout.bottom_sheet_filter, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFilterBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups go in this sequence, so with several views absent the exception names the earliest
      // one, for example buttonApplyFilter ahead of spinnerRegion.
      id = R.id.buttonApplyFilter;
      Button buttonApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyFilter == null) {
        break missingId;
      }

      id = R.id.buttonDateRange;
      ImageButton buttonDateRange = ViewBindings.findChildViewById(rootView, id);
      if (buttonDateRange == null) {
        break missingId;
      }

      id = R.id.radioActive;
      RadioButton radioActive = ViewBindings.findChildViewById(rootView, id);
      if (radioActive == null) {
        break missingId;
      }

      id = R.id.radioAll;
      RadioButton radioAll = ViewBindings.findChildViewById(rootView, id);
      if (radioAll == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioInactive;
      RadioButton radioInactive = ViewBindings.findChildViewById(rootView, id);
      if (radioInactive == null) {
        break missingId;
      }

      id = R.id.spinnerGroup;
      Spinner spinnerGroup = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGroup == null) {
        break missingId;
      }

      id = R.id.spinnerRegion;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      id = R.id.textViewDateRange;
      TextView textViewDateRange = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateRange == null) {
        break missingId;
      }

      // Reached only after all nine lookups found views; the cast to LinearLayout comes last.
      return new BottomSheetFilterBinding((LinearLayout) rootView, buttonApplyFilter,
          buttonDateRange, radioActive, radioAll, radioGroup, radioInactive, spinnerGroup,
          spinnerRegion, textViewDateRange);
    }
    // Turns the id of the failed lookup into its resource name, so the message names the view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
