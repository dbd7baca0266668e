/*
 * Binds the activity_xreport layout: a toolbar, a print button, two text views, two nested linear
 * layouts and a list view, plus the root exposed again as a LinearLayout. bind resolves the seven
 * children in field order and casts the root partway through. It returns a complete binding or
 * throws NullPointerException naming the first absent id.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityXreportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar ordersToolbar;

  @NonNull
  public final Button printBtn;

  /**
   * Not a child lookup: it is the root itself, cast to LinearLayout, so it aliases rootView.
   */
  @NonNull
  public final LinearLayout prodLayoutOut;

  @NonNull
  public final TextView saleAmountTv;

  /**
   * A nested LinearLayout found by id, unlike prodLayoutOut, which is the root.
   */
  @NonNull
  public final LinearLayout saleButlayout;

  @NonNull
  public final TextView saleNameTv;

  @NonNull
  public final LinearLayout saleTextlayout;

  @NonNull
  public final ListView salesList;

  private ActivityXreportBinding(@NonNull LinearLayout rootView, @NonNull Toolbar ordersToolbar,
      @NonNull Button printBtn, @NonNull LinearLayout prodLayoutOut,
      @NonNull TextView saleAmountTv, @NonNull LinearLayout saleButlayout,
      @NonNull TextView saleNameTv, @NonNull LinearLayout saleTextlayout,
      @NonNull ListView salesList) {
    this.rootView = rootView;
    this.ordersToolbar = ordersToolbar;
    this.printBtn = printBtn;
    this.prodLayoutOut = prodLayoutOut;
    this.saleAmountTv = saleAmountTv;
    this.saleButlayout = saleButlayout;
    this.saleNameTv = saleNameTv;
    this.saleTextlayout = saleTextlayout;
    this.salesList = salesList;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXreportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation. When attachToParent is true, addView attaches
    // it and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_xreport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXreportBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its resource id.
    int id;
    missingId: {
      // orders_toolbar and print_btn are checked before the root cast. If either is missing,
      // NullPointerException results even when the root is not a LinearLayout.
      id = R.id.orders_toolbar;
      Toolbar ordersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ordersToolbar == null) {
        break missingId;
      }

      id = R.id.print_btn;
      Button printBtn = ViewBindings.findChildViewById(rootView, id);
      if (printBtn == null) {
        break missingId;
      }

      // Reached only after the first two children are found. A root of another type throws
      // ClassCastException here, before the remaining five lookups.
      LinearLayout prodLayoutOut = (LinearLayout) rootView;

      id = R.id.sale_amount_tv;
      TextView saleAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (saleAmountTv == null) {
        break missingId;
      }

      // Typed as LinearLayout. A view with this id of another type fails the implicit cast rather
      // than returning null.
      id = R.id.sale_butlayout;
      LinearLayout saleButlayout = ViewBindings.findChildViewById(rootView, id);
      if (saleButlayout == null) {
        break missingId;
      }

      id = R.id.sale_name_tv;
      TextView saleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (saleNameTv == null) {
        break missingId;
      }

      id = R.id.sale_textlayout;
      LinearLayout saleTextlayout = ViewBindings.findChildViewById(rootView, id);
      if (saleTextlayout == null) {
        break missingId;
      }

      id = R.id.sales_list;
      ListView salesList = ViewBindings.findChildViewById(rootView, id);
      if (salesList == null) {
        break missingId;
      }

      // rootView is cast again here, so rootView and prodLayoutOut end up the same object.
      return new ActivityXreportBinding((LinearLayout) rootView, ordersToolbar, printBtn,
          prodLayoutOut, saleAmountTv, saleButlayout, saleNameTv, saleTextlayout, salesList);
    }
    // Yields package:id/name for whichever lookup failed first. For example, absent sale_amount_tv
    // and sales_list report only sale_amount_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
