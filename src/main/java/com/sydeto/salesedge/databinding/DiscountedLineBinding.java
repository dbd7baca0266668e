/*
 * Binds the discounted_line layout to its RelativeLayout root plus one ImageView and two
 * TextViews. inflate builds the view tree and delegates to bind, which finds each child by ID and
 * builds the instance, so the final fields are all non-null once construction succeeds. It looks
 * up the same child IDs as discount_line except cp_name_tv, which this binding does not need.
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

public final class DiscountedLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coprodsLogo;

  @NonNull
  public final TextView cpMini1Tv;

  @NonNull
  public final TextView cpMiniTv;

  private DiscountedLineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coprodsLogo,
      @NonNull TextView cpMini1Tv, @NonNull TextView cpMiniTv) {
    this.rootView = rootView;
    this.coprodsLogo = coprodsLogo;
    this.cpMini1Tv = cpMini1Tv;
    this.cpMiniTv = cpMiniTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so root layout attributes that depend on a container's layout params are
   * not applied.
   */
  @NonNull
  public static DiscountedLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountedLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discounted_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountedLineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in the order coprods_logo, cp_mini1_tv, cp_mini_tv, and id keeps the one that
    // failed, so the exception below names the first absent view.
    missingId: {
      id = R.id.coprods_logo;
      ImageView coprodsLogo = ViewBindings.findChildViewById(rootView, id);
      if (coprodsLogo == null) {
        break missingId;
      }

      id = R.id.cp_mini1_tv;
      TextView cpMini1Tv = ViewBindings.findChildViewById(rootView, id);
      if (cpMini1Tv == null) {
        break missingId;
      }

      id = R.id.cp_mini_tv;
      TextView cpMiniTv = ViewBindings.findChildViewById(rootView, id);
      if (cpMiniTv == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces as ClassCastException only when
      // all three children are present.
      return new DiscountedLineBinding((RelativeLayout) rootView, coprodsLogo, cpMini1Tv, cpMiniTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
