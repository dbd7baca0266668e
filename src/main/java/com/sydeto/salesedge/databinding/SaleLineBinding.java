/*
 * Gives typed access to a sale_line row whose root is a MaterialCardView containing a logo image
 * and three text fields. inflate produces the view and delegates to bind. bind takes the root as
 * lytParent and then finds salea_logo, salea_mini1_tv, salea_mini_tv and salea_name_tv in that
 * order. The first missing child ends bind with a NullPointerException carrying its resource name.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.card.MaterialCardView;

public final class SaleLineBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView; bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final MaterialCardView lytParent;

  @NonNull
  public final ImageView saleaLogo;

  @NonNull
  public final TextView saleaMini1Tv;

  @NonNull
  public final TextView saleaMiniTv;

  @NonNull
  public final TextView saleaNameTv;

  private SaleLineBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView lytParent, @NonNull ImageView saleaLogo,
      @NonNull TextView saleaMini1Tv, @NonNull TextView saleaMiniTv,
      @NonNull TextView saleaNameTv) {
    this.rootView = rootView;
    this.lytParent = lytParent;
    this.saleaLogo = saleaLogo;
    this.saleaMini1Tv = saleaMini1Tv;
    this.saleaMiniTv = saleaMiniTv;
    this.saleaNameTv = saleaNameTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the inflated row rather than the parent.
    View root = inflater.inflate(R.layout.sale_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookups, so a root that is not a MaterialCardView fails with
      // ClassCastException before any child is searched.
      MaterialCardView lytParent = (MaterialCardView) rootView;

      id = R.id.salea_logo;
      ImageView saleaLogo = ViewBindings.findChildViewById(rootView, id);
      if (saleaLogo == null) {
        break missingId;
      }

      id = R.id.salea_mini1_tv;
      TextView saleaMini1Tv = ViewBindings.findChildViewById(rootView, id);
      if (saleaMini1Tv == null) {
        break missingId;
      }

      id = R.id.salea_mini_tv;
      TextView saleaMiniTv = ViewBindings.findChildViewById(rootView, id);
      if (saleaMiniTv == null) {
        break missingId;
      }

      id = R.id.salea_name_tv;
      TextView saleaNameTv = ViewBindings.findChildViewById(rootView, id);
      if (saleaNameTv == null) {
        break missingId;
      }

      // Reached only when all four lookups found their view; rootView and lytParent are passed as
      // the same instance.
      return new SaleLineBinding((MaterialCardView) rootView, lytParent, saleaLogo, saleaMini1Tv,
          saleaMiniTv, saleaNameTv);
    }
    // For example, if salea_mini_tv is missing, the two earlier lookups succeed, id is left at
    // R.id.salea_mini_tv, and salea_name_tv is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
