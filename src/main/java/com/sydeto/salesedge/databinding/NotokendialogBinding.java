/*
 * Binds the notokendialog layout to typed fields for an EditText, a Spinner and a nested
 * LinearLayout under a LinearLayout root. Either inflate overload inflates the layout unattached,
 * optionally adds it to the parent, and calls bind. Bind resolves the three children by id in
 * order and builds the binding through the private constructor. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id, so a returned binding always has every field
 * set.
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

public final class NotokendialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nosaleReason;

  @NonNull
  public final Spinner nosaleSpinner;

  /**
   * A child layout found by id, separate from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout saleQtylayout;

  private NotokendialogBinding(@NonNull LinearLayout rootView, @NonNull EditText nosaleReason,
      @NonNull Spinner nosaleSpinner, @NonNull LinearLayout saleQtylayout) {
    this.rootView = rootView;
    this.nosaleReason = nosaleReason;
    this.nosaleSpinner = nosaleSpinner;
    this.saleQtylayout = saleQtylayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotokendialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotokendialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned View is the layout root. Attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notokendialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotokendialogBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      id = R.id.nosale_reason;
      EditText nosaleReason = ViewBindings.findChildViewById(rootView, id);
      if (nosaleReason == null) {
        break missingId;
      }

      id = R.id.nosale_spinner;
      Spinner nosaleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (nosaleSpinner == null) {
        break missingId;
      }

      // Last lookup before the root cast. If sale_qtylayout is absent, id is R.id.sale_qtylayout
      // and the message below names it.
      id = R.id.sale_qtylayout;
      LinearLayout saleQtylayout = ViewBindings.findChildViewById(rootView, id);
      if (saleQtylayout == null) {
        break missingId;
      }

      return new NotokendialogBinding((LinearLayout) rootView, nosaleReason, nosaleSpinner,
          saleQtylayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
