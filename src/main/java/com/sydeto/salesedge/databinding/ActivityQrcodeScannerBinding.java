/*
 * Binds the activity_qrcode_scanner layout, whose root is a RelativeLayout, into final fields for
 * a SurfaceView, a confirm button, a text view, two card views and a linear layout. bind finds all
 * six views by id in a fixed order, then casts the root and builds the holder. A missing view
 * stops the lookups and raises a NullPointerException naming its id.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityQrcodeScannerBinding implements ViewBinding {
  /**
   * No public field names the root; only getRoot exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout barcodeLayout;

  @NonNull
  public final CardView cardImg;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView qrCode;

  @NonNull
  public final CardView qrcodeCardView;

  /**
   * surface_view is the only id in this layout written with an underscore, so an error message
   * would show surface_view rather than surfaceView.
   */
  @NonNull
  public final SurfaceView surfaceView;

  private ActivityQrcodeScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout barcodeLayout, @NonNull CardView cardImg, @NonNull Button confirm,
      @NonNull TextView qrCode, @NonNull CardView qrcodeCardView,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.barcodeLayout = barcodeLayout;
    this.cardImg = cardImg;
    this.confirm = confirm;
    this.qrCode = qrCode;
    this.qrcodeCardView = qrcodeCardView;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qrcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeScannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each required view, including the first, comes from a lookup. A root of the wrong type
    // therefore passes all six checks and only then fails the cast in the constructor call with
    // ClassCastException.
    missingId: {
      id = R.id.barcodeLayout;
      LinearLayout barcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLayout == null) {
        break missingId;
      }

      id = R.id.cardImg;
      CardView cardImg = ViewBindings.findChildViewById(rootView, id);
      if (cardImg == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.qrCode;
      TextView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qrcodeCardView;
      CardView qrcodeCardView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeCardView == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded.
      return new ActivityQrcodeScannerBinding((RelativeLayout) rootView, barcodeLayout, cardImg,
          confirm, qrCode, qrcodeCardView, surfaceView);
    }
    // Worked case: barcodeLayout, cardImg and confirm are found but qrCode is not. id still holds
    // R.id.qrCode, so the message names qrCode, and the last two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
