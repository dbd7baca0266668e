/*
 * Binds the outlets_view layout, a RelativeLayout with one ImageView and four TextViews, to typed
 * final fields. Inflate builds the view tree and passes its root to bind. Bind looks up jobs_logo
 * and then the four text views in that order, stopping at the first one not found and throwing a
 * NullPointerException with its resource name. It calls the private constructor only when all five
 * are present, so every public field of a returned binding is non-null.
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

public final class OutletsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * PaysViewBinding also uses R.id.jobs_logo. Lookups are confined to this root, so the shared id
   * finds this layout's own view.
   */
  @NonNull
  public final ImageView jobsLogo;

  @NonNull
  public final TextView wbClientTv;

  @NonNull
  public final TextView wbLocationTv;

  @NonNull
  public final TextView wbPlannerTv;

  @NonNull
  public final TextView wbRegionTv;

  private OutletsViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView jobsLogo,
      @NonNull TextView wbClientTv, @NonNull TextView wbLocationTv, @NonNull TextView wbPlannerTv,
      @NonNull TextView wbRegionTv) {
    this.rootView = rootView;
    this.jobsLogo = jobsLogo;
    this.wbClientTv = wbClientTv;
    this.wbLocationTv = wbLocationTv;
    this.wbPlannerTv = wbPlannerTv;
    this.wbRegionTv = wbRegionTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutletsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutletsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true. Otherwise inflate would return the parent
    // instead of the layout root that bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.outlets_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutletsViewBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is
      // missing.
      id = R.id.jobs_logo;
      ImageView jobsLogo = ViewBindings.findChildViewById(rootView, id);
      if (jobsLogo == null) {
        break missingId;
      }

      id = R.id.wb_client_tv;
      TextView wbClientTv = ViewBindings.findChildViewById(rootView, id);
      if (wbClientTv == null) {
        break missingId;
      }

      id = R.id.wb_location_tv;
      TextView wbLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (wbLocationTv == null) {
        break missingId;
      }

      id = R.id.wb_planner_tv;
      TextView wbPlannerTv = ViewBindings.findChildViewById(rootView, id);
      if (wbPlannerTv == null) {
        break missingId;
      }

      id = R.id.wb_region_tv;
      TextView wbRegionTv = ViewBindings.findChildViewById(rootView, id);
      if (wbRegionTv == null) {
        break missingId;
      }

      return new OutletsViewBinding((RelativeLayout) rootView, jobsLogo, wbClientTv, wbLocationTv,
          wbPlannerTv, wbRegionTv);
    }
    // id is the id of the failed lookup; getResourceName turns it into text of the form
    // package:id/wb_region_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
