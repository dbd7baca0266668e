/*
 * Gives typed access to the store_list_line layout, whose CardView root holds six text views and
 * one image view. inflate builds the tree and calls bind. bind finds each child by id, throws
 * naming the first absent one, and only then calls the private constructor. The root is stored
 * twice, as rootView and as mainCardView.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class StoreListLineBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView binsTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView itemNameTv;

  /**
   * Same reference as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CardView mainCardView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView pickListIdTV;

  @NonNull
  public final TextView pickedQtyTv;

  @NonNull
  public final TextView qtyToPickTv;

  private StoreListLineBinding(@NonNull CardView rootView, @NonNull TextView binsTv,
      @NonNull TextView dateTv, @NonNull TextView itemNameTv, @NonNull CardView mainCardView,
      @NonNull ImageView menuIcon, @NonNull TextView pickListIdTV, @NonNull TextView pickedQtyTv,
      @NonNull TextView qtyToPickTv) {
    this.rootView = rootView;
    this.binsTv = binsTv;
    this.dateTv = dateTv;
    this.itemNameTv = itemNameTv;
    this.mainCardView = mainCardView;
    this.menuIcon = menuIcon;
    this.pickListIdTV = pickListIdTV;
    this.pickedQtyTv = pickedQtyTv;
    this.qtyToPickTv = qtyToPickTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreListLineBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreListLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, when requested, is done by addView below rather than by the inflater. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.store_list_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreListLineBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each absent view breaks out with id set to its id. Lookups run binsTv, dateTv, itemNameTv,
    // menu_icon, pickListIdTV, pickedQtyTv, qtyToPickTv, so only the earliest absent one in that
    // order is reported.
    missingId: {
      id = R.id.binsTv;
      TextView binsTv = ViewBindings.findChildViewById(rootView, id);
      if (binsTv == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.itemNameTv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      // This cast sits after three lookups. If binsTv is absent and the root is not a CardView,
      // the missing view is reported. With those three present, a non-CardView root throws
      // ClassCastException here before menu_icon is checked.
      CardView mainCardView = (CardView) rootView;

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.pickListIdTV;
      TextView pickListIdTV = ViewBindings.findChildViewById(rootView, id);
      if (pickListIdTV == null) {
        break missingId;
      }

      id = R.id.pickedQtyTv;
      TextView pickedQtyTv = ViewBindings.findChildViewById(rootView, id);
      if (pickedQtyTv == null) {
        break missingId;
      }

      id = R.id.qtyToPickTv;
      TextView qtyToPickTv = ViewBindings.findChildViewById(rootView, id);
      if (qtyToPickTv == null) {
        break missingId;
      }

      return new StoreListLineBinding((CardView) rootView, binsTv, dateTv, itemNameTv, mainCardView,
          menuIcon, pickListIdTV, pickedQtyTv, qtyToPickTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
