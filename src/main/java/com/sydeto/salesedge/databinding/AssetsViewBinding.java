/*
 * Binds the assets_view layout, whose root is a RelativeLayout, to an image view and four text
 * views. Both inflate overloads hand the tree to bind. bind resolves the five children in order
 * and casts the root only at the end. Failure of any lookup throws NullPointerException with that
 * id's resource name.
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

public final class AssetsViewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind requires the inflated root to
   * be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first, so its id is reported when it is absent, whatever else is missing.
   */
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

  private AssetsViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView jobsLogo,
      @NonNull TextView wbAmountTv, @NonNull TextView wbClientTv, @NonNull TextView wbDateTv,
      @NonNull TextView wbRecnoTv) {
    this.rootView = rootView;
    this.jobsLogo = jobsLogo;
    this.wbAmountTv = wbAmountTv;
    this.wbClientTv = wbClientTv;
    this.wbDateTv = wbDateTv;
    this.wbRecnoTv = wbRecnoTv;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps attaching separate. addView below runs only on request and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.assets_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetsViewBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its resource id.
    int id;
    missingId: {
      // Five lookups in order: jobs_logo, wb_amount_tv, wb_client_tv, wb_date_tv, wb_recno_tv. A
      // typed variable receiving a view of another class fails with ClassCastException instead of
      // reaching the null check.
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

      // The cast to RelativeLayout runs only after all five children are found. A LinearLayout
      // root would pass every lookup and then fail here.
      return new AssetsViewBinding((RelativeLayout) rootView, jobsLogo, wbAmountTv, wbClientTv,
          wbDateTv, wbRecnoTv);
    }
    // Turns the integer id into package:id/name. For example, an absent wb_date_tv gives a message
    // ending in id/wb_date_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
