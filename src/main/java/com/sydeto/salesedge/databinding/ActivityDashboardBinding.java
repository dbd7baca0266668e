/*
 * Binds the activity_dashboard layout: a ScrollView root containing a toolbar, four buttons, two
 * text views and four linear layouts used as tiles. inflate creates the view tree detached, adds
 * it to a parent only on request, and always ends in bind. bind resolves eleven ids in a fixed
 * order, uses the root itself for dashboardScrollView, and throws a NullPointerException naming
 * the first id it cannot find. When it returns, the twelve public fields are set once and stay
 * fixed.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button activateCustomerBtn;

  @NonNull
  public final LinearLayout bottomTile;

  /**
   * Holds the root view, not a child: it is the same object as rootView and what getRoot returns.
   */
  @NonNull
  public final ScrollView dashboardScrollView;

  @NonNull
  public final Toolbar dashboardToolbar;

  @NonNull
  public final Button orderbtn;

  @NonNull
  public final Button outletsbtn;

  @NonNull
  public final TextView saleAmountTv;

  @NonNull
  public final TextView saleNameTv;

  @NonNull
  public final Button stockbtn;

  @NonNull
  public final LinearLayout tile1;

  @NonNull
  public final LinearLayout tileActivateCustomer;

  @NonNull
  public final LinearLayout tileMapCustomer;

  /**
   * Arguments follow bind's order. The four Button and four LinearLayout parameters share types,
   * so swapping two of them still compiles but binds the wrong view to a field.
   */
  private ActivityDashboardBinding(@NonNull ScrollView rootView,
      @NonNull Button activateCustomerBtn, @NonNull LinearLayout bottomTile,
      @NonNull ScrollView dashboardScrollView, @NonNull Toolbar dashboardToolbar,
      @NonNull Button orderbtn, @NonNull Button outletsbtn, @NonNull TextView saleAmountTv,
      @NonNull TextView saleNameTv, @NonNull Button stockbtn, @NonNull LinearLayout tile1,
      @NonNull LinearLayout tileActivateCustomer, @NonNull LinearLayout tileMapCustomer) {
    this.rootView = rootView;
    this.activateCustomerBtn = activateCustomerBtn;
    this.bottomTile = bottomTile;
    this.dashboardScrollView = dashboardScrollView;
    this.dashboardToolbar = dashboardToolbar;
    this.orderbtn = orderbtn;
    this.outletsbtn = outletsbtn;
    this.saleAmountTv = saleAmountTv;
    this.saleNameTv = saleNameTv;
    this.stockbtn = stockbtn;
    this.tile1 = tile1;
    this.tileActivateCustomer = tileActivateCustomer;
    this.tileMapCustomer = tileMapCustomer;
  }

  /**
   * Typed as ScrollView, so callers can use scroll methods on the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater returns the ScrollView root itself rather
    // than the parent, and that root is what bind must cast.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The first of eleven lookups. The order decides the message: a layout lacking both orderbtn
      // and stockbtn reports orderbtn.
      id = R.id.activateCustomerBtn;
      Button activateCustomerBtn = ViewBindings.findChildViewById(rootView, id);
      if (activateCustomerBtn == null) {
        break missingId;
      }

      id = R.id.bottom_tile;
      LinearLayout bottomTile = ViewBindings.findChildViewById(rootView, id);
      if (bottomTile == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ScrollView, with activateCustomerBtn
      // and bottom_tile present, throws ClassCastException here before dashboard_toolbar and the
      // ids after it are examined.
      ScrollView dashboardScrollView = (ScrollView) rootView;

      id = R.id.dashboard_toolbar;
      Toolbar dashboardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dashboardToolbar == null) {
        break missingId;
      }

      id = R.id.orderbtn;
      Button orderbtn = ViewBindings.findChildViewById(rootView, id);
      if (orderbtn == null) {
        break missingId;
      }

      id = R.id.outletsbtn;
      Button outletsbtn = ViewBindings.findChildViewById(rootView, id);
      if (outletsbtn == null) {
        break missingId;
      }

      id = R.id.sale_amount_tv;
      TextView saleAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (saleAmountTv == null) {
        break missingId;
      }

      id = R.id.sale_name_tv;
      TextView saleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (saleNameTv == null) {
        break missingId;
      }

      id = R.id.stockbtn;
      Button stockbtn = ViewBindings.findChildViewById(rootView, id);
      if (stockbtn == null) {
        break missingId;
      }

      id = R.id.tile1;
      LinearLayout tile1 = ViewBindings.findChildViewById(rootView, id);
      if (tile1 == null) {
        break missingId;
      }

      id = R.id.tile_activate_customer;
      LinearLayout tileActivateCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tileActivateCustomer == null) {
        break missingId;
      }

      // The last lookup; getting past it means every id above resolved beneath rootView.
      id = R.id.tile_map_customer;
      LinearLayout tileMapCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tileMapCustomer == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as dashboardScrollView.
      return new ActivityDashboardBinding((ScrollView) rootView, activateCustomerBtn, bottomTile,
          dashboardScrollView, dashboardToolbar, orderbtn, outletsbtn, saleAmountTv, saleNameTv,
          stockbtn, tile1, tileActivateCustomer, tileMapCustomer);
    }
    // Example: with tile1 absent the message ends "com.sydeto.salesedge:id/tile1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
