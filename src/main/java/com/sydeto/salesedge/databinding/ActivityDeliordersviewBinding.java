/*
 * Binds the delivery-orders layout's views to typed fields: three action buttons, the toolbar,
 * sale name and amount labels, their containing layouts and the sales list. inflate builds the
 * tree and passes its root to bind, the only caller of the private constructor. bind looks up each
 * child under the root and stops at the first absent one. The prodLayoutOut field is not looked
 * up, because it is the root itself.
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

public final class ActivityDeliordersviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button delipayBtn;

  @NonNull
  public final Button deliprintBtn;

  @NonNull
  public final Toolbar ordersToolbar;

  @NonNull
  public final LinearLayout prodLayoutOut;

  @NonNull
  public final Button returnBtn;

  @NonNull
  public final TextView saleAmountTv;

  @NonNull
  public final LinearLayout saleButlayout;

  @NonNull
  public final TextView saleNameTv;

  @NonNull
  public final LinearLayout saleTextlayout;

  @NonNull
  public final ListView salesList;

  private ActivityDeliordersviewBinding(@NonNull LinearLayout rootView, @NonNull Button delipayBtn,
      @NonNull Button deliprintBtn, @NonNull Toolbar ordersToolbar,
      @NonNull LinearLayout prodLayoutOut, @NonNull Button returnBtn,
      @NonNull TextView saleAmountTv, @NonNull LinearLayout saleButlayout,
      @NonNull TextView saleNameTv, @NonNull LinearLayout saleTextlayout,
      @NonNull ListView salesList) {
    this.rootView = rootView;
    this.delipayBtn = delipayBtn;
    this.deliprintBtn = deliprintBtn;
    this.ordersToolbar = ordersToolbar;
    this.prodLayoutOut = prodLayoutOut;
    this.returnBtn = returnBtn;
    this.saleAmountTv = saleAmountTv;
    this.saleButlayout = saleButlayout;
    this.saleNameTv = saleNameTv;
    this.saleTextlayout = saleTextlayout;
    this.salesList = salesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliordersviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliordersviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout parameters from parent without being attached. Attachment is a
    // separate step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_deliordersview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliordersviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order. For example, if every view up to sale_name_tv exists but
    // sale_butlayout is absent, id holds R.id.sale_butlayout at the break, and that name goes into
    // the exception.
    missingId: {
      id = R.id.delipay_btn;
      Button delipayBtn = ViewBindings.findChildViewById(rootView, id);
      if (delipayBtn == null) {
        break missingId;
      }

      id = R.id.deliprint_btn;
      Button deliprintBtn = ViewBindings.findChildViewById(rootView, id);
      if (deliprintBtn == null) {
        break missingId;
      }

      id = R.id.orders_toolbar;
      Toolbar ordersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ordersToolbar == null) {
        break missingId;
      }

      // This view is the root, taken by cast rather than by search, so it can never send control
      // to the missing-view path. A root that is not a LinearLayout throws ClassCastException
      // here, before the later lookups run.
      LinearLayout prodLayoutOut = (LinearLayout) rootView;

      id = R.id.return_btn;
      Button returnBtn = ViewBindings.findChildViewById(rootView, id);
      if (returnBtn == null) {
        break missingId;
      }

      id = R.id.sale_amount_tv;
      TextView saleAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (saleAmountTv == null) {
        break missingId;
      }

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

      // rootView and prodLayoutOut are passed as the same object.
      return new ActivityDeliordersviewBinding((LinearLayout) rootView, delipayBtn, deliprintBtn,
          ordersToolbar, prodLayoutOut, returnBtn, saleAmountTv, saleButlayout, saleNameTv,
          saleTextlayout, salesList);
    }
    // Only the first missing view is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
