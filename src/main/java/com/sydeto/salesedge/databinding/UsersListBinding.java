/*
 * Binds the users_list layout, whose root is a MaterialCardView, to five TextViews found by id.
 * inflate creates the tree and passes it to bind. The child views are searched for, but the root
 * card is taken directly, so lytParent and the private root field refer to the same view.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.card.MaterialCardView;

public final class UsersListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, as bind sets both from the one root view.
   */
  @NonNull
  public final MaterialCardView lytParent;

  @NonNull
  public final TextView notes;

  @NonNull
  public final TextView territoryList;

  @NonNull
  public final TextView territoryListAll;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  private UsersListBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView lytParent, @NonNull TextView notes,
      @NonNull TextView territoryList, @NonNull TextView territoryListAll,
      @NonNull TextView userName, @NonNull TextView userPhone) {
    this.rootView = rootView;
    this.lytParent = lytParent;
    this.notes = notes;
    this.territoryList = territoryList;
    this.territoryListAll = territoryListAll;
    this.userName = userName;
    this.userPhone = userPhone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.users_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException before a missing child is reported; findChildViewById searches only
      // below the root, which is why the card is not looked up by id.
      MaterialCardView lytParent = (MaterialCardView) rootView;

      // Children are checked as notes, territoryList, territoryListAll, userName, userPhone; if
      // only userName is missing, the first three pass, id becomes R.id.userName and that name is
      // reported.
      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.territoryList;
      TextView territoryList = ViewBindings.findChildViewById(rootView, id);
      if (territoryList == null) {
        break missingId;
      }

      id = R.id.territoryListAll;
      TextView territoryListAll = ViewBindings.findChildViewById(rootView, id);
      if (territoryListAll == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPhone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, as the first one already succeeded.
      return new UsersListBinding((MaterialCardView) rootView, lytParent, notes, territoryList,
          territoryListAll, userName, userPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
