/*
 * Binds the mytokendialog layout, a LinearLayout holding an EditText and a TextView, to typed
 * fields. Inflate creates the layout and passes it to bind, which finds both children by id. Bind
 * builds the binding only when neither child is missing; otherwise it throws a
 * NullPointerException that names the absent view.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class MytokendialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText token;

  @NonNull
  public final TextView tokenRider;

  private MytokendialogBinding(@NonNull LinearLayout rootView, @NonNull EditText token,
      @NonNull TextView tokenRider) {
    this.rootView = rootView;
    this.token = token;
    this.tokenRider = tokenRider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MytokendialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MytokendialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and never attaches here, so bind always receives the
    // layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mytokendialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MytokendialogBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // token is looked up before tokenRider, so if both are missing the message names token.
      id = R.id.token;
      EditText token = ViewBindings.findChildViewById(rootView, id);
      if (token == null) {
        break missingId;
      }

      id = R.id.tokenRider;
      TextView tokenRider = ViewBindings.findChildViewById(rootView, id);
      if (tokenRider == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a LinearLayout throws ClassCastException instead
      // of the missing-view error.
      return new MytokendialogBinding((LinearLayout) rootView, token, tokenRider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
