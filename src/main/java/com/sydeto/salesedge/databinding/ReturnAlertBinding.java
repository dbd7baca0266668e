/*
 * Binds the return_alert layout, a LinearLayout holding a remark EditText and a type Spinner, to
 * typed fields. Callers inflate it or bind an existing view. Either way, bind looks up both
 * children and throws NullPointerException naming the first one that is absent.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ReturnAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText returnRemark;

  @NonNull
  public final Spinner returnType;

  private ReturnAlertBinding(@NonNull LinearLayout rootView, @NonNull EditText returnRemark,
      @NonNull Spinner returnType) {
    this.rootView = rootView;
    this.returnRemark = returnRemark;
    this.returnType = returnType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root separately keeps bind working on the inflated view, since inflating with
    // attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.return_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnAlertBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the missing view and skips any lookups after it.
    missingId: {
      id = R.id.return_remark;
      EditText returnRemark = ViewBindings.findChildViewById(rootView, id);
      if (returnRemark == null) {
        break missingId;
      }

      id = R.id.return_type;
      Spinner returnType = ViewBindings.findChildViewById(rootView, id);
      if (returnType == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, the type that getRoot returns; any other root type throws
      // ClassCastException.
      return new ReturnAlertBinding((LinearLayout) rootView, returnRemark, returnType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
