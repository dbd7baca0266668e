/*
 * Binds the activity_put_away_per_item layout, whose root is a RelativeLayout. bind casts the root
 * first, then requires a floatingActionButtonPick extended floating action button, a list view and
 * a toolbar by id, in that order. It throws a NullPointerException naming the first one missing;
 * inflate builds the layout and passes its root to bind.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityPutAwayPerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout. It is the root itself, cast in bind, so it and getRoot return one
   * object.
   */
  @NonNull
  public final RelativeLayout LinearLayout1;

  @NonNull
  public final ExtendedFloatingActionButton floatingActionButtonPick;

  @NonNull
  public final ListView usersList;

  @NonNull
  public final Toolbar usersToolbar;

  private ActivityPutAwayPerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LinearLayout1,
      @NonNull ExtendedFloatingActionButton floatingActionButtonPick, @NonNull ListView usersList,
      @NonNull Toolbar usersToolbar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.floatingActionButtonPick = floatingActionButtonPick;
    this.usersList = usersList;
    this.usersToolbar = usersToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPutAwayPerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it without a
   * check.
   */
  @NonNull
  public static ActivityPutAwayPerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_put_away_per_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPutAwayPerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Casting before any lookup means that a root of the wrong type fails with
      // ClassCastException ahead of any missing-view check.
      RelativeLayout LinearLayout1 = (RelativeLayout) rootView;

      id = R.id.floatingActionButtonPick;
      ExtendedFloatingActionButton floatingActionButtonPick = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButtonPick == null) {
        break missingId;
      }

      id = R.id.users_list;
      ListView usersList = ViewBindings.findChildViewById(rootView, id);
      if (usersList == null) {
        break missingId;
      }

      id = R.id.users_toolbar;
      Toolbar usersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (usersToolbar == null) {
        break missingId;
      }

      // The root is cast a second time here. The result is the same object as LinearLayout1.
      return new ActivityPutAwayPerItemBinding((RelativeLayout) rootView, LinearLayout1,
          floatingActionButtonPick, usersList, usersToolbar);
    }
    // Worked case: the button and the list are found but users_toolbar is not. id still holds
    // R.id.users_toolbar, so the message names users_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
