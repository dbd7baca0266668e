/*
 * Wraps one inflated put_list_line row, whose root is a CardView, and keeps direct references to
 * seven of its views so callers can fill them without repeated lookups. Callers either inflate the
 * layout through one of the two inflate overloads or pass an already inflated view to bind, and
 * both paths end in bind. bind looks up each child by ID in a fixed order and stops at the first
 * one it cannot find. The binding keeps only these final references and changes nothing in the
 * views.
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

public final class PutListLineBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView binsTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView itemNameTv;

  /**
   * This is the same object as the root; bind gets it by casting rootView, not by an ID lookup.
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

  private PutListLineBinding(@NonNull CardView rootView, @NonNull TextView binsTv,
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
  public static PutListLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PutListLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent but leaves the adding to the next step. If attachToParent is true, the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.put_list_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PutListLineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves the ID of the first missing view for the error message below.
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

      // The root itself is this card, so no lookup is made; a root that is not a CardView fails
      // here with ClassCastException.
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

      return new PutListLineBinding((CardView) rootView, binsTv, dateTv, itemNameTv, mainCardView,
          menuIcon, pickListIdTV, pickedQtyTv, qtyToPickTv);
    }
    // Turns the numeric ID into its resource name in package:type/entry form, so the exception
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
