/*
 * Gives typed access to the views of the activity_barcode_scanner layout: a RelativeLayout root
 * containing a SurfaceView, two CardViews, a LinearLayout and a TextView. The inflate methods
 * create the tree and pass its root to bind, and they differ only in whether a parent is supplied
 * and whether the root is added to it. bind finds each of the five children by ID in a fixed
 * order. It returns a holder only when all five exist and otherwise throws a NullPointerException
 * naming the first missing ID.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout barcodeLayout;

  @NonNull
  public final TextView barcodeNumber;

  @NonNull
  public final CardView cardImg;

  @NonNull
  public final CardView qrcodeCardView;

  @NonNull
  public final SurfaceView surfaceView;

  private ActivityBarcodeScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout barcodeLayout, @NonNull TextView barcodeNumber,
      @NonNull CardView cardImg, @NonNull CardView qrcodeCardView,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.barcodeLayout = barcodeLayout;
    this.barcodeNumber = barcodeNumber;
    this.cardImg = cardImg;
    this.qrcodeCardView = qrcodeCardView;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only informs the root's layout parameters, and
    // the addView call below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run barcodeLayout, barcodeNumber, cardImg, qrcodeCardView, surface_view; if
      // cardImg and surface_view were both absent, the message would name cardImg because the
      // search stops at the first failure.
      id = R.id.barcodeLayout;
      LinearLayout barcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLayout == null) {
        break missingId;
      }

      id = R.id.barcodeNumber;
      TextView barcodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (barcodeNumber == null) {
        break missingId;
      }

      id = R.id.cardImg;
      CardView cardImg = ViewBindings.findChildViewById(rootView, id);
      if (cardImg == null) {
        break missingId;
      }

      id = R.id.qrcodeCardView;
      CardView qrcodeCardView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeCardView == null) {
        break missingId;
      }

      // This is the last check, so falling past it means all five children were found under
      // rootView.
      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after every lookup succeeded; a root of
      // another class then throws ClassCastException instead of returning a holder.
      return new ActivityBarcodeScannerBinding((RelativeLayout) rootView, barcodeLayout,
          barcodeNumber, cardImg, qrcodeCardView, surfaceView);
    }
    // The reported name comes from the ID held in id when the block was left, which is always the
    // ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
