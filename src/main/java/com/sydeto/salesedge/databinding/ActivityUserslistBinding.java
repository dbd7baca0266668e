/*
 * Binds the activity_userslist layout to typed fields for a search text field, a list view and a
 * toolbar. Both inflate overloads build the tree and hand it to bind. bind casts the root, then
 * resolves the three children by id in order. It stops at the first absent one with a
 * NullPointerException naming it.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityUserslistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself, cast to LinearLayout, not a nested layout.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ListView usersList;

  @NonNull
  public final Toolbar usersToolbar;

  private ActivityUserslistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull EditText etSearch,
      @NonNull ListView usersList, @NonNull Toolbar usersToolbar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.etSearch = etSearch;
    this.usersList = usersList;
    this.usersToolbar = usersToolbar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserslistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No parent is attached here regardless of the flag. The flag only controls the addView below,
    // which dereferences parent.
    View root = inflater.inflate(R.layout.activity_userslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserslistBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its resource id.
    int id;
    missingId: {
      // Runs before any lookup, so a root of the wrong type fails with ClassCastException even if
      // all children exist.
      LinearLayout layout = (LinearLayout) rootView;

      // Lookups run etSearch, users_list, users_toolbar. When several are absent, the earliest in
      // that order is the one reported.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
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

      return new ActivityUserslistBinding((LinearLayout) rootView, layout, etSearch, usersList,
          usersToolbar);
    }
    // getResourceName returns the package-qualified form package:type/entry. For example, a
    // missing users_list yields a message ending in id/users_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
