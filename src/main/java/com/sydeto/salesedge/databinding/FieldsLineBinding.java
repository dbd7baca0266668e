/*
 * Binds the fields_line layout to a RelativeLayout root and its three children, fieldCaption,
 * fieldLogo and fieldValue. Both inflate overloads delegate to bind, which finds each child by ID
 * in that order. bind stops at the first missing child and throws with its resource name;
 * otherwise it passes all three to the private constructor, so the public final fields are never
 * null.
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

public final class FieldsLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fieldCaption;

  @NonNull
  public final ImageView fieldLogo;

  @NonNull
  public final TextView fieldValue;

  private FieldsLineBinding(@NonNull RelativeLayout rootView, @NonNull TextView fieldCaption,
      @NonNull ImageView fieldLogo, @NonNull TextView fieldValue) {
    this.rootView = rootView;
    this.fieldCaption = fieldCaption;
    this.fieldLogo = fieldLogo;
    this.fieldValue = fieldValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldsLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldsLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView below attaches instead, once the tree is
    // complete.
    View root = inflater.inflate(R.layout.fields_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldsLineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.fieldCaption;
      TextView fieldCaption = ViewBindings.findChildViewById(rootView, id);
      if (fieldCaption == null) {
        break missingId;
      }

      id = R.id.fieldLogo;
      ImageView fieldLogo = ViewBindings.findChildViewById(rootView, id);
      if (fieldLogo == null) {
        break missingId;
      }

      id = R.id.fieldValue;
      TextView fieldValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldValue == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root that is not a RelativeLayout is reported
      // as ClassCastException rather than as a missing view.
      return new FieldsLineBinding((RelativeLayout) rootView, fieldCaption, fieldLogo, fieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
