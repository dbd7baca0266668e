/*
 * Binds the kpis layout, a RelativeLayout root with one ImageView and three TextViews found by ID.
 * The inflate overloads inflate without attaching, optionally add the root to the parent, and then
 * call bind. bind also accepts an already inflated view. It returns a binding only when all four
 * children exist, and otherwise throws a NullPointerException naming the first missing ID.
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

public final class KpisBinding implements ViewBinding {
  /**
   * The RelativeLayout root; getRoot returns it with that type.
   */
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

  /**
   * Private, so instances come only from bind with all four views non-null.
   */
  private KpisBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coprodsLogo,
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

  @NonNull
  public static KpisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is added through parent.addView.
   */
  @NonNull
  public static KpisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpisBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // Lookups run coprods_logo, cp_mini1_tv, cp_mini_tv, then cp_name_tv. If both cp_ IDs with
    // "mini" are missing, the message names cp_mini1_tv.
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

      // The root must be a RelativeLayout; any other type throws ClassCastException here, after
      // every child was found.
      return new KpisBinding((RelativeLayout) rootView, coprodsLogo, cpMini1Tv, cpMiniTv, cpNameTv);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
