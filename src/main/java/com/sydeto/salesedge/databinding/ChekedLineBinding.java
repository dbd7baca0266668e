/*
 * Binds the cheked_line layout, a RelativeLayout root with two text views and a check box, to
 * typed, non-null fields. Callers either inflate the layout through one of the inflate methods or
 * bind an existing root. Bind finds each child by id and builds the binding only when all three
 * are present; otherwise it throws, naming the first missing id.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ChekedLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fieldCaption;

  @NonNull
  public final CheckBox fieldCheck;

  @NonNull
  public final TextView fieldValue;

  /**
   * Private, so each instance comes from bind with every view already checked against null.
   */
  private ChekedLineBinding(@NonNull RelativeLayout rootView, @NonNull TextView fieldCaption,
      @NonNull CheckBox fieldCheck, @NonNull TextView fieldValue) {
    this.rootView = rootView;
    this.fieldCaption = fieldCaption;
    this.fieldCheck = fieldCheck;
    this.fieldValue = fieldValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChekedLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChekedLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so it returns the row's own root. Passing a
    // parent without attaching still lets the parent supply layout parameters for the root.
    View root = inflater.inflate(R.layout.cheked_line, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChekedLineBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // With several views absent, the exception names the first in this sequence, so fieldCaption
      // comes before fieldCheck and fieldValue.
      id = R.id.fieldCaption;
      TextView fieldCaption = ViewBindings.findChildViewById(rootView, id);
      if (fieldCaption == null) {
        break missingId;
      }

      id = R.id.fieldCheck;
      CheckBox fieldCheck = ViewBindings.findChildViewById(rootView, id);
      if (fieldCheck == null) {
        break missingId;
      }

      id = R.id.fieldValue;
      TextView fieldValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldValue == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the root is cast to RelativeLayout only at this
      // point.
      return new ChekedLineBinding((RelativeLayout) rootView, fieldCaption, fieldCheck, fieldValue);
    }
    // The id still holds the value from the lookup that failed, so its resource name identifies
    // that view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
