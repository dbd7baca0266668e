/*
 * Binds the regions layout, a RelativeLayout holding one image and one name text, to typed fields.
 * inflate builds the view and delegates to bind. bind finds regions_logo and then regions_name_tv,
 * and throws NullPointerException naming whichever is absent first.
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

public final class RegionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView regionsLogo;

  @NonNull
  public final TextView regionsNameTv;

  private RegionsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView regionsLogo,
      @NonNull TextView regionsNameTv) {
    this.rootView = rootView;
    this.regionsLogo = regionsLogo;
    this.regionsNameTv = regionsNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens below. Inflating with
    // attachToRoot true would return the parent, so this way bind always receives the inflated
    // root itself.
    View root = inflater.inflate(R.layout.regions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionsBinding bind(@NonNull View rootView) {
    int id;
    // If regions_logo is missing, id still holds its ID when the block is left, and the name
    // lookup never runs.
    missingId: {
      id = R.id.regions_logo;
      ImageView regionsLogo = ViewBindings.findChildViewById(rootView, id);
      if (regionsLogo == null) {
        break missingId;
      }

      id = R.id.regions_name_tv;
      TextView regionsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (regionsNameTv == null) {
        break missingId;
      }

      // Only reached when both children were found.
      return new RegionsBinding((RelativeLayout) rootView, regionsLogo, regionsNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
