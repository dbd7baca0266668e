/*
 * Binds the activity_front layout, whose root is a ScrollView, to typed references to its buttons
 * and LinearLayout groups, so callers use fields instead of repeated id lookups. Both inflate
 * overloads build the view tree from the layout and hand its root to bind. bind looks up every
 * required child by id and either returns a fully populated binding or throws NullPointerException
 * naming the first id it could not find. An instance holds only final references taken at bind
 * time, so views added to or replaced in the tree later are not reflected in its fields.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

/**
 * Every field is final and non-null once construction succeeds, because within this class only
 * bind calls the private constructor, and bind returns only after each lookup has found a view.
 */
public final class ActivityFrontBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the same object is also exposed publicly as
   * dashboardScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Not looked up by id: bind casts the root view into this field, so it is the very object held
   * in rootView.
   */
  @NonNull
  public final ScrollView dashboardScrollView;

  /**
   * Typed fields depend on the unchecked cast behind findChildViewById's generic return, so a view
   * of another class under one of these ids throws ClassCastException at its assignment in bind.
   */
  @NonNull
  public final Button daystartbtn;

  @NonNull
  public final Button deliInvoices;

  @NonNull
  public final Button deliLoads;

  @NonNull
  public final Button deliOutlets;

  @NonNull
  public final Button deliPayments;

  @NonNull
  public final Button discountbtn;

  @NonNull
  public final Button invoicesbtn;

  @NonNull
  public final Button numbers;

  @NonNull
  public final Button orderbtn;

  @NonNull
  public final Button outletsbtn;

  @NonNull
  public final Button presalesbtn;

  @NonNull
  public final Button promobtn;

  /**
   * The LinearLayout groups are required in the same way as the buttons, so a layout that drops
   * any of these ids makes bind throw.
   */
  @NonNull
  public final LinearLayout shortcutsTile;

  @NonNull
  public final LinearLayout shortcutsTile1;

  @NonNull
  public final LinearLayout shortcutsTile2;

  @NonNull
  public final LinearLayout shortcutsTile3;

  @NonNull
  public final LinearLayout shortcutsTile4;

  @NonNull
  public final LinearLayout shortcutsTileDeli;

  @NonNull
  public final LinearLayout shortcutsTileDeli2;

  @NonNull
  public final LinearLayout shortcutsTileStores;

  @NonNull
  public final LinearLayout shortcutsTileTm;

  @NonNull
  public final LinearLayout shortcutsWh;

  @NonNull
  public final Button stockbtn;

  @NonNull
  public final Button storesIssue;

  @NonNull
  public final Button targetsalesbtn;

  @NonNull
  public final Button tmMaps;

  @NonNull
  public final Button tmUsers;

  @NonNull
  public final Button whBin;

  @NonNull
  public final Button whPick;

  @NonNull
  public final Button whPut;

  @NonNull
  public final Button xbtn;

  /**
   * Private so that instances come only from bind. The argument order must match bind's call
   * exactly, because many adjacent parameters share a type and a swap would still compile.
   */
  private ActivityFrontBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView dashboardScrollView, @NonNull Button daystartbtn,
      @NonNull Button deliInvoices, @NonNull Button deliLoads, @NonNull Button deliOutlets,
      @NonNull Button deliPayments, @NonNull Button discountbtn, @NonNull Button invoicesbtn,
      @NonNull Button numbers, @NonNull Button orderbtn, @NonNull Button outletsbtn,
      @NonNull Button presalesbtn, @NonNull Button promobtn, @NonNull LinearLayout shortcutsTile,
      @NonNull LinearLayout shortcutsTile1, @NonNull LinearLayout shortcutsTile2,
      @NonNull LinearLayout shortcutsTile3, @NonNull LinearLayout shortcutsTile4,
      @NonNull LinearLayout shortcutsTileDeli, @NonNull LinearLayout shortcutsTileDeli2,
      @NonNull LinearLayout shortcutsTileStores, @NonNull LinearLayout shortcutsTileTm,
      @NonNull LinearLayout shortcutsWh, @NonNull Button stockbtn, @NonNull Button storesIssue,
      @NonNull Button targetsalesbtn, @NonNull Button tmMaps, @NonNull Button tmUsers,
      @NonNull Button whBin, @NonNull Button whPick, @NonNull Button whPut, @NonNull Button xbtn) {
    this.rootView = rootView;
    this.dashboardScrollView = dashboardScrollView;
    this.daystartbtn = daystartbtn;
    this.deliInvoices = deliInvoices;
    this.deliLoads = deliLoads;
    this.deliOutlets = deliOutlets;
    this.deliPayments = deliPayments;
    this.discountbtn = discountbtn;
    this.invoicesbtn = invoicesbtn;
    this.numbers = numbers;
    this.orderbtn = orderbtn;
    this.outletsbtn = outletsbtn;
    this.presalesbtn = presalesbtn;
    this.promobtn = promobtn;
    this.shortcutsTile = shortcutsTile;
    this.shortcutsTile1 = shortcutsTile1;
    this.shortcutsTile2 = shortcutsTile2;
    this.shortcutsTile3 = shortcutsTile3;
    this.shortcutsTile4 = shortcutsTile4;
    this.shortcutsTileDeli = shortcutsTileDeli;
    this.shortcutsTileDeli2 = shortcutsTileDeli2;
    this.shortcutsTileStores = shortcutsTileStores;
    this.shortcutsTileTm = shortcutsTileTm;
    this.shortcutsWh = shortcutsWh;
    this.stockbtn = stockbtn;
    this.storesIssue = storesIssue;
    this.targetsalesbtn = targetsalesbtn;
    this.tmMaps = tmMaps;
    this.tmUsers = tmUsers;
    this.whBin = whBin;
    this.whPick = whPick;
    this.whPut = whPut;
    this.xbtn = xbtn;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached, so the
   * caller must add it to a window or view itself.
   */
  @NonNull
  public static ActivityFrontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies the LayoutParams for the root even when attachToParent is false;
   * attachToParent true requires a non-null parent, since the root is then added through
   * parent.addView.
   */
  @NonNull
  public static ActivityFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand afterwards keeps the returned View the layout's own
    // root; with true, LayoutInflater would return parent instead, and bind would then cast the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_front, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child id throws while the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Walks the ids in a fixed order and stops at the first absent one, so when several views are
   * missing only the earliest in this sequence is reported. rootView must be the ScrollView root
   * of an activity_front tree.
   */
  @NonNull
  public static ActivityFrontBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ScrollView fails here with
      // ClassCastException rather than reporting a missing id.
      ScrollView dashboardScrollView = (ScrollView) rootView;
      // id is reassigned before every lookup so that at any break it holds exactly the id that
      // just failed.
      id = R.id.daystartbtn;
      Button daystartbtn = ViewBindings.findChildViewById(rootView, id);
      if (daystartbtn == null) {
        break missingId;
      }

      id = R.id.deli_invoices;
      Button deliInvoices = ViewBindings.findChildViewById(rootView, id);
      if (deliInvoices == null) {
        break missingId;
      }

      id = R.id.deli_loads;
      Button deliLoads = ViewBindings.findChildViewById(rootView, id);
      if (deliLoads == null) {
        break missingId;
      }

      id = R.id.deli_outlets;
      Button deliOutlets = ViewBindings.findChildViewById(rootView, id);
      if (deliOutlets == null) {
        break missingId;
      }

      id = R.id.deli_payments;
      Button deliPayments = ViewBindings.findChildViewById(rootView, id);
      if (deliPayments == null) {
        break missingId;
      }

      id = R.id.discountbtn;
      Button discountbtn = ViewBindings.findChildViewById(rootView, id);
      if (discountbtn == null) {
        break missingId;
      }

      id = R.id.invoicesbtn;
      Button invoicesbtn = ViewBindings.findChildViewById(rootView, id);
      if (invoicesbtn == null) {
        break missingId;
      }

      id = R.id.numbers;
      Button numbers = ViewBindings.findChildViewById(rootView, id);
      if (numbers == null) {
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

      id = R.id.presalesbtn;
      Button presalesbtn = ViewBindings.findChildViewById(rootView, id);
      if (presalesbtn == null) {
        break missingId;
      }

      id = R.id.promobtn;
      Button promobtn = ViewBindings.findChildViewById(rootView, id);
      if (promobtn == null) {
        break missingId;
      }

      id = R.id.shortcuts_tile;
      LinearLayout shortcutsTile = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsTile == null) {
        break missingId;
      }

      id = R.id.shortcuts_tile1;
      LinearLayout shortcutsTile1 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsTile1 == null) {
        break missingId;
      }

      id = R.id.shortcuts_tile2;
      LinearLayout shortcutsTile2 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsTile2 == null) {
        break missingId;
      }

      id = R.id.shortcuts_tile3;
      LinearLayout shortcutsTile3 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsTile3 == null) {
        break missingId;
      }

      id = R.id.shortcuts_tile4;
      LinearLayout shortcutsTile4 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsTile4 == null) {
        break missingId;
      }

      id = R.id.shortcuts_tile_deli;
      LinearLayout shortcutsTileDeli = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsTileDeli == null) {
        break missingId;
      }

      id = R.id.shortcuts_tile_deli2;
      LinearLayout shortcutsTileDeli2 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsTileDeli2 == null) {
        break missingId;
      }

      id = R.id.shortcuts_tile_stores;
      LinearLayout shortcutsTileStores = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsTileStores == null) {
        break missingId;
      }

      id = R.id.shortcuts_tile_tm;
      LinearLayout shortcutsTileTm = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsTileTm == null) {
        break missingId;
      }

      id = R.id.shortcuts_wh;
      LinearLayout shortcutsWh = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsWh == null) {
        break missingId;
      }

      id = R.id.stockbtn;
      Button stockbtn = ViewBindings.findChildViewById(rootView, id);
      if (stockbtn == null) {
        break missingId;
      }

      id = R.id.stores_issue;
      Button storesIssue = ViewBindings.findChildViewById(rootView, id);
      if (storesIssue == null) {
        break missingId;
      }

      id = R.id.targetsalesbtn;
      Button targetsalesbtn = ViewBindings.findChildViewById(rootView, id);
      if (targetsalesbtn == null) {
        break missingId;
      }

      id = R.id.tm_maps;
      Button tmMaps = ViewBindings.findChildViewById(rootView, id);
      if (tmMaps == null) {
        break missingId;
      }

      id = R.id.tm_users;
      Button tmUsers = ViewBindings.findChildViewById(rootView, id);
      if (tmUsers == null) {
        break missingId;
      }

      id = R.id.wh_bin;
      Button whBin = ViewBindings.findChildViewById(rootView, id);
      if (whBin == null) {
        break missingId;
      }

      id = R.id.wh_pick;
      Button whPick = ViewBindings.findChildViewById(rootView, id);
      if (whPick == null) {
        break missingId;
      }

      id = R.id.wh_put;
      Button whPut = ViewBindings.findChildViewById(rootView, id);
      if (whPut == null) {
        break missingId;
      }

      id = R.id.xbtn;
      Button xbtn = ViewBindings.findChildViewById(rootView, id);
      if (xbtn == null) {
        break missingId;
      }

      // Reached only when all 31 child lookups succeeded; the root is cast again for the private
      // rootView field, giving the same object as dashboardScrollView.
      return new ActivityFrontBinding((ScrollView) rootView, dashboardScrollView, daystartbtn,
          deliInvoices, deliLoads, deliOutlets, deliPayments, discountbtn, invoicesbtn, numbers,
          orderbtn, outletsbtn, presalesbtn, promobtn, shortcutsTile, shortcutsTile1, shortcutsTile2,
          shortcutsTile3, shortcutsTile4, shortcutsTileDeli, shortcutsTileDeli2,
          shortcutsTileStores, shortcutsTileTm, shortcutsWh, stockbtn, storesIssue, targetsalesbtn,
          tmMaps, tmUsers, whBin, whPick, whPut, xbtn);
    }
    // Reached only by a break, so id holds the first missing view; for a missing xbtn the name
    // reads like "com.sydeto.salesedge:id/xbtn".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any named view fails here, when bind runs, rather than later when the field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
