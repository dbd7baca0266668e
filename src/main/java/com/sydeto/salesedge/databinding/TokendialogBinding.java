/*
 * Binds the tokendialog layout to typed fields. inflate builds the view tree from
 * R.layout.tokendialog and hands its root to bind. bind finds nine required child views by id and
 * passes them, with the root, to the private constructor. bind throws rather than return a partial
 * binding, so every field of a returned instance is set. The binding keeps no state beyond these
 * final view references.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class TokendialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText paPrice;

  @NonNull
  public final EditText paQuantity;

  @NonNull
  public final EditText paQuantityD;

  @NonNull
  public final EditText paQuantityP;

  @NonNull
  public final TextView paSku;

  @NonNull
  public final Button retailBtn;

  @NonNull
  public final LinearLayout saleButlayout;

  @NonNull
  public final LinearLayout saleQtylayout;

  @NonNull
  public final Button wholeBtn;

  private TokendialogBinding(@NonNull LinearLayout rootView, @NonNull EditText paPrice,
      @NonNull EditText paQuantity, @NonNull EditText paQuantityD, @NonNull EditText paQuantityP,
      @NonNull TextView paSku, @NonNull Button retailBtn, @NonNull LinearLayout saleButlayout,
      @NonNull LinearLayout saleQtylayout, @NonNull Button wholeBtn) {
    this.rootView = rootView;
    this.paPrice = paPrice;
    this.paQuantity = paQuantity;
    this.paQuantityD = paQuantityD;
    this.paQuantityP = paQuantityP;
    this.paSku = paSku;
    this.retailBtn = retailBtn;
    this.saleButlayout = saleButlayout;
    this.saleQtylayout = saleQtylayout;
    this.wholeBtn = wholeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TokendialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TokendialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that parent type, while false keeps
    // the view detached so the flag below alone decides attachment.
    View root = inflater.inflate(R.layout.tokendialog, parent, false);
    // A true flag requires a non-null parent; the one-argument inflate passes null with false, so
    // it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TokendialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this labeled block and skips the remaining ones; for example, if
    // pa_price and pa_quantity are found but pa_quantity_d is not, id still holds
    // R.id.pa_quantity_d and only that view is named.
    missingId: {
      id = R.id.pa_price;
      // The lookup's type comes from the variable, so a view with this id but of another class
      // fails with a ClassCastException instead of reaching the null check.
      EditText paPrice = ViewBindings.findChildViewById(rootView, id);
      if (paPrice == null) {
        break missingId;
      }

      id = R.id.pa_quantity;
      EditText paQuantity = ViewBindings.findChildViewById(rootView, id);
      if (paQuantity == null) {
        break missingId;
      }

      id = R.id.pa_quantity_d;
      EditText paQuantityD = ViewBindings.findChildViewById(rootView, id);
      if (paQuantityD == null) {
        break missingId;
      }

      id = R.id.pa_quantity_p;
      EditText paQuantityP = ViewBindings.findChildViewById(rootView, id);
      if (paQuantityP == null) {
        break missingId;
      }

      id = R.id.pa_sku;
      TextView paSku = ViewBindings.findChildViewById(rootView, id);
      if (paSku == null) {
        break missingId;
      }

      id = R.id.retail_btn;
      Button retailBtn = ViewBindings.findChildViewById(rootView, id);
      if (retailBtn == null) {
        break missingId;
      }

      id = R.id.sale_butlayout;
      LinearLayout saleButlayout = ViewBindings.findChildViewById(rootView, id);
      if (saleButlayout == null) {
        break missingId;
      }

      id = R.id.sale_qtylayout;
      LinearLayout saleQtylayout = ViewBindings.findChildViewById(rootView, id);
      if (saleQtylayout == null) {
        break missingId;
      }

      id = R.id.whole_btn;
      Button wholeBtn = ViewBindings.findChildViewById(rootView, id);
      if (wholeBtn == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new TokendialogBinding((LinearLayout) rootView, paPrice, paQuantity, paQuantityD,
          paQuantityP, paSku, retailBtn, saleButlayout, saleQtylayout, wholeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
