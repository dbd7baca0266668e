/*
 * Gives typed access to the stockdetails_line layout: the same name, details and image views as
 * stock_line plus a panel and two image buttons. Both inflate overloads route through bind, which
 * requires all six children to exist before the private constructor runs, so no child field of a
 * returned binding is null. The RelativeLayout root is kept privately and exposed by getRoot.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class StockdetailsLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton acceptBtn;

  /**
   * Found by its own id. The two buttons are looked up separately from rootView, not through this
   * panel.
   */
  @NonNull
  public final LinearLayout btnPanel;

  @NonNull
  public final ImageButton declineBtn;

  @NonNull
  public final TextView sDetailsTv;

  @NonNull
  public final TextView sNameTv;

  @NonNull
  public final ImageView taxicoLogo;

  private StockdetailsLineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton acceptBtn, @NonNull LinearLayout btnPanel,
      @NonNull ImageButton declineBtn, @NonNull TextView sDetailsTv, @NonNull TextView sNameTv,
      @NonNull ImageView taxicoLogo) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.btnPanel = btnPanel;
    this.declineBtn = declineBtn;
    this.sDetailsTv = sDetailsTv;
    this.sNameTv = sNameTv;
    this.taxicoLogo = taxicoLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockdetailsLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockdetailsLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. With attachToParent true the root is added below, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.stockdetails_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockdetailsLineBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id holds the id of the lookup in progress, so breaking out lets the code after the block
    // name it. With decline_btn and taxico_logo both absent, decline_btn is reported because it is
    // checked earlier.
    missingId: {
      id = R.id.accept_btn;
      ImageButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.btn_panel;
      LinearLayout btnPanel = ViewBindings.findChildViewById(rootView, id);
      if (btnPanel == null) {
        break missingId;
      }

      id = R.id.decline_btn;
      ImageButton declineBtn = ViewBindings.findChildViewById(rootView, id);
      if (declineBtn == null) {
        break missingId;
      }

      id = R.id.s_details_tv;
      TextView sDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (sDetailsTv == null) {
        break missingId;
      }

      id = R.id.s_name_tv;
      TextView sNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sNameTv == null) {
        break missingId;
      }

      id = R.id.taxico_logo;
      ImageView taxicoLogo = ViewBindings.findChildViewById(rootView, id);
      if (taxicoLogo == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all six lookups, so a root of another type gets past
      // them and then throws ClassCastException.
      return new StockdetailsLineBinding((RelativeLayout) rootView, acceptBtn, btnPanel, declineBtn,
          sDetailsTv, sNameTv, taxicoLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
