/*
 * Holds typed references to the RelativeLayout root of the receipts_view layout and its five
 * children: one image and four text fields. Both inflate overloads inflate the layout and hand the
 * result to bind, which is also the entry point for a view inflated elsewhere. bind checks the
 * children in declaration order and throws on the first absent ID, so a returned binding always
 * has every field set.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ReceiptsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView jobsLogo;

  @NonNull
  public final TextView wbAmountTv;

  @NonNull
  public final TextView wbClientTv;

  @NonNull
  public final TextView wbDateTv;

  @NonNull
  public final TextView wbRecnoTv;

  private ReceiptsViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView jobsLogo,
      @NonNull TextView wbAmountTv, @NonNull TextView wbClientTv, @NonNull TextView wbDateTv,
      @NonNull TextView wbRecnoTv) {
    this.rootView = rootView;
    this.jobsLogo = jobsLogo;
    this.wbAmountTv = wbAmountTv;
    this.wbClientTv = wbClientTv;
    this.wbDateTv = wbDateTv;
    this.wbRecnoTv = wbRecnoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. Because no parent is given, the root's layout
    // attributes are not turned into layout params, and the row is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipts_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptsViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path below, with
    // id still holding the ID that was being searched for.
    missingId: {
      id = R.id.jobs_logo;
      ImageView jobsLogo = ViewBindings.findChildViewById(rootView, id);
      if (jobsLogo == null) {
        break missingId;
      }

      id = R.id.wb_amount_tv;
      TextView wbAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (wbAmountTv == null) {
        break missingId;
      }

      id = R.id.wb_client_tv;
      TextView wbClientTv = ViewBindings.findChildViewById(rootView, id);
      if (wbClientTv == null) {
        break missingId;
      }

      id = R.id.wb_date_tv;
      TextView wbDateTv = ViewBindings.findChildViewById(rootView, id);
      if (wbDateTv == null) {
        break missingId;
      }

      id = R.id.wb_recno_tv;
      TextView wbRecnoTv = ViewBindings.findChildViewById(rootView, id);
      if (wbRecnoTv == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a RelativeLayout ends in
      // ClassCastException here.
      return new ReceiptsViewBinding((RelativeLayout) rootView, jobsLogo, wbAmountTv, wbClientTv,
          wbDateTv, wbRecnoTv);
    }
    // Reached only through a break. For example, a missing wb_date_tv leaves id at
    // R.id.wb_date_tv, and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
