/*
 * Binds the views of the fragment_scan_barcode layout into one holder with a final field per view,
 * so callers reach each view without repeated lookups. The layout has a LinearLayout root holding
 * a SurfaceView, two TextViews and two Buttons. Both inflate overloads end in bind, which checks
 * every required child. bind either returns a fully populated instance or throws. Each call builds
 * a fresh holder around the given view tree, and instances share no state.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class FragmentScanBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView barcodeLabel;

  @NonNull
  public final TextView barcodeText;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnReset;

  /**
   * Refers to the same object as rootView, since bind casts the root itself into this field rather
   * than looking up a child.
   */
  @NonNull
  public final LinearLayout scanBarCodeFragment;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final LinearLayout taButlayout;

  private FragmentScanBarcodeBinding(@NonNull LinearLayout rootView, @NonNull TextView barcodeLabel,
      @NonNull TextView barcodeText, @NonNull Button btnContinue, @NonNull Button btnReset,
      @NonNull LinearLayout scanBarCodeFragment, @NonNull SurfaceView surfaceView,
      @NonNull LinearLayout taButlayout) {
    this.rootView = rootView;
    this.barcodeLabel = barcodeLabel;
    this.barcodeText = barcodeText;
    this.btnContinue = btnContinue;
    this.btnReset = btnReset;
    this.scanBarCodeFragment = scanBarCodeFragment;
    this.surfaceView = surfaceView;
    this.taButlayout = taButlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout's own root rather than
    // the parent; the parent still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_scan_barcode, parent, false);
    // With attachToParent true, parent must be non-null, otherwise the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBarcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run label, text, continue, reset, surface, button layout; e.g. if barcode_label is
    // present but barcode_text is absent, the exception names barcode_text and the later views are
    // never searched.
    missingId: {
      id = R.id.barcode_label;
      TextView barcodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLabel == null) {
        break missingId;
      }

      id = R.id.barcode_text;
      TextView barcodeText = ViewBindings.findChildViewById(rootView, id);
      if (barcodeText == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // The root itself becomes scanBarCodeFragment, so no id is needed; a root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout scanBarCodeFragment = (LinearLayout) rootView;

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.ta_butlayout;
      LinearLayout taButlayout = ViewBindings.findChildViewById(rootView, id);
      if (taButlayout == null) {
        break missingId;
      }

      return new FragmentScanBarcodeBinding((LinearLayout) rootView, barcodeLabel, barcodeText,
          btnContinue, btnReset, scanBarCodeFragment, surfaceView, taButlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
