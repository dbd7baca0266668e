/*
 * Gives typed access to the termalert layout: a LinearLayout root holding one Spinner,
 * terms_select. inflate builds the tree and passes it to bind. bind throws naming terms_select if
 * it is absent, and otherwise casts the root and builds the binding.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class TermalertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner termsSelect;

  private TermalertBinding(@NonNull LinearLayout rootView, @NonNull Spinner termsSelect) {
    this.rootView = rootView;
    this.termsSelect = termsSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermalertBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermalertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches via addView only when asked; a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.termalert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermalertBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.terms_select;
      Spinner termsSelect = ViewBindings.findChildViewById(rootView, id);
      if (termsSelect == null) {
        break missingId;
      }

      // The LinearLayout cast happens after the Spinner is found, so a missing spinner is reported
      // even if the root type is also wrong.
      return new TermalertBinding((LinearLayout) rootView, termsSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
