/*
 * Gives typed access to the two text views and the image of the stock_line layout, whose root is a
 * RelativeLayout. inflate builds the tree and hands it to bind, which checks each child by id
 * before the private constructor stores them in final fields.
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

public final class StockLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sDetailsTv;

  @NonNull
  public final TextView sNameTv;

  @NonNull
  public final ImageView taxicoLogo;

  private StockLineBinding(@NonNull RelativeLayout rootView, @NonNull TextView sDetailsTv,
      @NonNull TextView sNameTv, @NonNull ImageView taxicoLogo) {
    this.rootView = rootView;
    this.sDetailsTv = sDetailsTv;
    this.sNameTv = sNameTv;
    this.taxicoLogo = taxicoLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockLineBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without parent-based layout params; adding it to a
    // hierarchy is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by addView only if asked. attachToParent true
    // with a null parent ends in NullPointerException.
    View root = inflater.inflate(R.layout.stock_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockLineBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Checks run in the order s_details_tv, s_name_tv, taxico_logo, and id keeps the last one
    // tried, so the first absent view in that order is the one named.
    missingId: {
      id = R.id.s_details_tv;
      TextView sDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (sDetailsTv == null) {
        break missingId;
      }

      id = R.id.s_name_tv;
      TextView sNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sNameTv == null) {
        break missingId;
      }

      id = R.id.taxico_logo;
      ImageView taxicoLogo = ViewBindings.findChildViewById(rootView, id);
      if (taxicoLogo == null) {
        break missingId;
      }

      return new StockLineBinding((RelativeLayout) rootView, sDetailsTv, sNameTv, taxicoLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
