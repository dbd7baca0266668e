/*
 * Gives typed, final access to the views of the list_line_pl layout, whose root is a CardView.
 * Both inflate overloads inflate the layout without attaching it, optionally add it to the parent,
 * and pass the root to bind. Bind resolves six children by id in a fixed order and calls the
 * private constructor only once all of them are found. A missing child ends bind with a
 * NullPointerException naming that child, so a partly filled binding is never returned.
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

public final class ListLinePlBinding implements ViewBinding {
  /**
   * Holds the inflated root; bind stores the same CardView in mainCardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView invoiceCountTv;

  @NonNull
  public final CardView mainCardView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView pickListFSRsTV;

  @NonNull
  public final TextView pickListIdTV;

  @NonNull
  public final TextView pickListOrderIdsTV;

  private ListLinePlBinding(@NonNull CardView rootView, @NonNull TextView dateTv,
      @NonNull TextView invoiceCountTv, @NonNull CardView mainCardView,
      @NonNull ImageView menuIcon, @NonNull TextView pickListFSRsTV,
      @NonNull TextView pickListIdTV, @NonNull TextView pickListOrderIdsTV) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.invoiceCountTv = invoiceCountTv;
    this.mainCardView = mainCardView;
    this.menuIcon = menuIcon;
    this.pickListFSRsTV = pickListFSRsTV;
    this.pickListIdTV = pickListIdTV;
    this.pickListOrderIdsTV = pickListOrderIdsTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLinePlBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLinePlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned View is always the layout
    // root that bind expects. When attachToParent is true, parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.list_line_pl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLinePlBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // dateTv is checked first, so when several views are missing the message names dateTv before
      // the others.
      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.invoiceCountTv;
      TextView invoiceCountTv = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCountTv == null) {
        break missingId;
      }

      // Not a child lookup: the card is the root, so the cast fails with ClassCastException if the
      // layout root is some other view type.
      CardView mainCardView = (CardView) rootView;

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.pickListFSRsTV;
      TextView pickListFSRsTV = ViewBindings.findChildViewById(rootView, id);
      if (pickListFSRsTV == null) {
        break missingId;
      }

      id = R.id.pickListIdTV;
      TextView pickListIdTV = ViewBindings.findChildViewById(rootView, id);
      if (pickListIdTV == null) {
        break missingId;
      }

      id = R.id.pickListOrderIdsTV;
      TextView pickListOrderIdsTV = ViewBindings.findChildViewById(rootView, id);
      if (pickListOrderIdsTV == null) {
        break missingId;
      }

      return new ListLinePlBinding((CardView) rootView, dateTv, invoiceCountTv, mainCardView,
          menuIcon, pickListFSRsTV, pickListIdTV, pickListOrderIdsTV);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    // getResourceName maps it to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
