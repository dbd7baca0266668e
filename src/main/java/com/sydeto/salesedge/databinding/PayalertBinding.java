/*
 * Binds the payalert layout, a LinearLayout holding three EditTexts, a TextView label and a
 * Spinner, to typed fields. Both inflate overloads inflate the layout unattached, optionally add
 * it to a parent and call bind, which resolves the five children by id in a fixed order. The
 * private constructor runs only when all five are found. The first missing one makes bind throw a
 * NullPointerException naming it, so callers never see a binding with a null field.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class PayalertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText payAmount;

  @NonNull
  public final TextView payAmountLabel;

  @NonNull
  public final EditText payPod;

  @NonNull
  public final EditText payRef;

  @NonNull
  public final Spinner paymentMode;

  /**
   * Private, so the only route to an instance is bind, after every view has been found.
   */
  private PayalertBinding(@NonNull LinearLayout rootView, @NonNull EditText payAmount,
      @NonNull TextView payAmountLabel, @NonNull EditText payPod, @NonNull EditText payRef,
      @NonNull Spinner paymentMode) {
    this.rootView = rootView;
    this.payAmount = payAmount;
    this.payAmountLabel = payAmountLabel;
    this.payPod = payPod;
    this.payRef = payRef;
    this.paymentMode = paymentMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayalertBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayalertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so bind always gets the inflated LinearLayout. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.payalert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayalertBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // pay_amount is checked first; for example, a layout lacking both pay_amount and pay_ref
      // reports pay_amount.
      id = R.id.pay_amount;
      EditText payAmount = ViewBindings.findChildViewById(rootView, id);
      if (payAmount == null) {
        break missingId;
      }

      id = R.id.pay_amount_label;
      TextView payAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (payAmountLabel == null) {
        break missingId;
      }

      id = R.id.pay_pod;
      EditText payPod = ViewBindings.findChildViewById(rootView, id);
      if (payPod == null) {
        break missingId;
      }

      id = R.id.pay_ref;
      EditText payRef = ViewBindings.findChildViewById(rootView, id);
      if (payRef == null) {
        break missingId;
      }

      id = R.id.payment_mode;
      Spinner paymentMode = ViewBindings.findChildViewById(rootView, id);
      if (paymentMode == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new PayalertBinding((LinearLayout) rootView, payAmount, payAmountLabel, payPod,
          payRef, paymentMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
