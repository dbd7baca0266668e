/*
 * Binds the pays_view layout, a RelativeLayout with an ImageView and four TextViews, to typed
 * final fields. Inflate builds the tree and hands the root to bind. Bind looks up each child by id
 * in a fixed order and constructs the binding only when every lookup succeeds. The first failed
 * lookup ends bind with a NullPointerException carrying that view's resource name.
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

public final class PaysViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.jobs_logo, the same id OutletsViewBinding uses. Because the search is limited
   * to this root, each binding gets the view from its own layout.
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

  private PaysViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView jobsLogo,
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
  public static PaysViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaysViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root. When attachToParent
    // is true the view is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.pays_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaysViewBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so a break leaves id pointing at the missing view,
      // for example R.id.wb_date_tv when only that one is absent.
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

      // rootView is cast without a check; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new PaysViewBinding((RelativeLayout) rootView, jobsLogo, wbAmountTv, wbClientTv,
          wbDateTv, wbRecnoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
