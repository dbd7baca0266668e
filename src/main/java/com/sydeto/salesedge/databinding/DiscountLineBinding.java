/*
 * Binds the discount_line layout, whose root is a RelativeLayout, to typed references for one
 * ImageView and three TextViews. Both inflate overloads inflate the layout and hand the result to
 * bind, and callers may also call bind directly on a view they already have. bind looks up every
 * child by ID and builds the instance through the private constructor. Because the fields are
 * final and set only there, a returned binding always holds non-null references to all four views,
 * and a layout lacking any of them fails at bind time.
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

public final class DiscountLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coprodsLogo;

  @NonNull
  public final TextView cpMini1Tv;

  @NonNull
  public final TextView cpMiniTv;

  @NonNull
  public final TextView cpNameTv;

  private DiscountLineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coprodsLogo,
      @NonNull TextView cpMini1Tv, @NonNull TextView cpMiniTv, @NonNull TextView cpNameTv) {
    this.rootView = rootView;
    this.coprodsLogo = coprodsLogo;
    this.cpMini1Tv = cpMini1Tv;
    this.cpMiniTv = cpMiniTv;
    this.cpNameTv = cpNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static DiscountLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only shapes the root's layout
    // params; the explicit addView below does the attaching and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.discount_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountLineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // The checks run in field order and id holds the last ID tried, so when several views are
    // missing the message names the first: with no coprods_logo, the break comes before
    // cp_mini1_tv is ever looked up.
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

      id = R.id.cp_name_tv;
      TextView cpNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cpNameTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, but only after all
      // four children were found.
      return new DiscountLineBinding((RelativeLayout) rootView, coprodsLogo, cpMini1Tv, cpMiniTv,
          cpNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
