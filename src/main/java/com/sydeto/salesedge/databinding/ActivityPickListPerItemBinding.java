/*
 * Holds typed references to the views of the activity_pick_list_per_item layout, whose root is a
 * RelativeLayout containing an extended floating action button, a list and a toolbar. inflate
 * creates the tree and passes its root to bind; bind finds the three children by ID and throws,
 * naming the first one missing.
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

public final class ActivityPickListPerItemBinding implements ViewBinding {
  /**
   * This is what getRoot returns; bind stores the same object in LinearLayout1.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout LinearLayout1;

  @NonNull
  public final ExtendedFloatingActionButton floatingActionButtonPick;

  @NonNull
  public final ListView usersList;

  @NonNull
  public final Toolbar usersToolbar;

  private ActivityPickListPerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LinearLayout1,
      @NonNull ExtendedFloatingActionButton floatingActionButtonPick,
      @NonNull ListView usersList, @NonNull Toolbar usersToolbar) {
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
  public static ActivityPickListPerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickListPerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning this layout's root. Attaching, when requested,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pick_list_per_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickListPerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the ID of the absent view for the
    // message below.
    missingId: {
      // Throws ClassCastException if the top view is not a RelativeLayout.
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

      return new ActivityPickListPerItemBinding((RelativeLayout) rootView, LinearLayout1,
          floatingActionButtonPick, usersList, usersToolbar);
    }
    // Resolves the ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
