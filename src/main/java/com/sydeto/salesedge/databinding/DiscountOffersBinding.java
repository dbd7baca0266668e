/*
 * Binds the discount_offers layout to typed references: a ConstraintLayout root, two TextViews and
 * two ListViews. Both inflate overloads inflate the layout and pass the result to bind, which
 * resolves each child by ID and hands them to the private constructor. Every public field of a
 * returned instance is therefore non-null and fixed for its life. The bottomSheet field is not a
 * child at all but the root itself, so it and getRoot() refer to the same object.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class DiscountOffersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView discountNameTv;

  @NonNull
  public final TextView offerNameTv;

  @NonNull
  public final ListView presalesDiscountList;

  @NonNull
  public final ListView presalesOfferList;

  private DiscountOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull TextView discountNameTv,
      @NonNull TextView offerNameTv, @NonNull ListView presalesDiscountList,
      @NonNull ListView presalesOfferList) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.discountNameTv = discountNameTv;
    this.offerNameTv = offerNameTv;
    this.presalesDiscountList = presalesDiscountList;
    this.presalesOfferList = presalesOfferList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the parent only supplies layout params; attaching is done with
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DiscountOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discount_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountOffersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all four children exist.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.discount_name_tv;
      TextView discountNameTv = ViewBindings.findChildViewById(rootView, id);
      if (discountNameTv == null) {
        break missingId;
      }

      id = R.id.offer_name_tv;
      TextView offerNameTv = ViewBindings.findChildViewById(rootView, id);
      if (offerNameTv == null) {
        break missingId;
      }

      id = R.id.presales_discount_list;
      ListView presalesDiscountList = ViewBindings.findChildViewById(rootView, id);
      if (presalesDiscountList == null) {
        break missingId;
      }

      id = R.id.presales_offer_list;
      ListView presalesOfferList = ViewBindings.findChildViewById(rootView, id);
      if (presalesOfferList == null) {
        break missingId;
      }

      return new DiscountOffersBinding((ConstraintLayout) rootView, bottomSheet, discountNameTv,
          offerNameTv, presalesDiscountList, presalesOfferList);
    }
    // Reached only through a break, with id holding the first missing ID in lookup order; for
    // example, if discount_name_tv is absent the message names it and offer_name_tv is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
