/*
 * Binds the pick_list_line layout, a CardView root holding six TextViews, a LinearLayout and an
 * ImageView, to typed final fields. Both inflate overloads inflate the layout unattached and
 * delegate to bind. Bind searches the root for each child by id in a fixed order, takes the root
 * itself as mainCardView, and calls the private constructor only after every lookup succeeds. A
 * missing child makes bind throw a NullPointerException naming it, so a returned binding never has
 * a null field.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class PickListLineBinding implements ViewBinding {
  /**
   * getRoot returns this field; it refers to the same CardView as mainCardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView binsTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView itemNameTv;

  /**
   * A nested LinearLayout, unlike the other children, which are TextViews or the ImageView.
   */
  @NonNull
  public final LinearLayout llpickput;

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

  /**
   * Private, so bind is the only way to obtain an instance, and every argument has been checked
   * for null first.
   */
  private PickListLineBinding(@NonNull CardView rootView, @NonNull TextView binsTv,
      @NonNull TextView dateTv, @NonNull TextView itemNameTv, @NonNull LinearLayout llpickput,
      @NonNull CardView mainCardView, @NonNull ImageView menuIcon,
      @NonNull TextView pickListIdTV, @NonNull TextView pickedQtyTv,
      @NonNull TextView qtyToPickTv) {
    this.rootView = rootView;
    this.binsTv = binsTv;
    this.dateTv = dateTv;
    this.itemNameTv = itemNameTv;
    this.llpickput = llpickput;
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
  public static PickListLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the card for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickListLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so bind receives the card rather than the parent. A
    // true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.pick_list_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickListLineBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      id = R.id.binsTv;
      TextView binsTv = ViewBindings.findChildViewById(rootView, id);
      if (binsTv == null) {
        break missingId;
      }

      // ListLinePlBinding also looks up R.id.dateTv, R.id.pickListIdTV and R.id.menu_icon. The
      // search stays inside this root, so the shared ids resolve to this layout's views.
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

      id = R.id.llpickput;
      LinearLayout llpickput = ViewBindings.findChildViewById(rootView, id);
      if (llpickput == null) {
        break missingId;
      }

      // Taken from the root, not found by id, so it cannot trigger the missing-view path. A root
      // of another type throws ClassCastException here.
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

      return new PickListLineBinding((CardView) rootView, binsTv, dateTv, itemNameTv, llpickput,
          mainCardView, menuIcon, pickListIdTV, pickedQtyTv, qtyToPickTv);
    }
    // Resolves the id left by the failed lookup to its resource name for the message, for example
    // R.id.qtyToPickTv if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
