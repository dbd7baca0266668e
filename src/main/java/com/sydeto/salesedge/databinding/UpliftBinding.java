/*
 * Binds the uplift layout, a RelativeLayout root with one ImageView and three TextViews, to final
 * fields. Both inflate overloads end in bind, which looks the four views up by id. bind either
 * builds the binding through the private constructor or throws on the first absent view.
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

public final class UpliftBinding implements ViewBinding {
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

  private UpliftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coprodsLogo,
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
  public static UpliftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpliftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; addView
    // then attaches it only when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.uplift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpliftBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run coprods_logo, cp_mini1_tv, cp_mini_tv, cp_name_tv; with cp_mini1_tv missing, id
    // holds R.id.cp_mini1_tv when the break happens and that is the name in the message.
    missingId: {
      id = R.id.coprods_logo;
      ImageView coprodsLogo = ViewBindings.findChildViewById(rootView, id);
      if (coprodsLogo == null) {
        break missingId;
      }

      id = R.id.cp_mini1_tv;
      // A view found under this id but not a TextView fails with ClassCastException at this
      // assignment, not through the null check.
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

      return new UpliftBinding((RelativeLayout) rootView, coprodsLogo, cpMini1Tv, cpMiniTv,
          cpNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
