/*
 * Wraps the activity_pick_list layout and holds typed references to its date button, search field,
 * list and toolbar, plus the root LinearLayout exposed twice. inflate builds the layout and hands
 * the root to bind; bind finds the four children by ID and throws, naming the first one it cannot
 * find.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityPickListBinding implements ViewBinding {
  /**
   * This is what getRoot returns; bind stores the same root object in LinearLayout1.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button buttonDate;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ListView usersList;

  @NonNull
  public final Toolbar usersToolbar;

  private ActivityPickListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button buttonDate, @NonNull EditText etSearch,
      @NonNull ListView usersList, @NonNull Toolbar usersToolbar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.buttonDate = buttonDate;
    this.etSearch = etSearch;
    this.usersList = usersList;
    this.usersToolbar = usersToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is this layout's root, not the parent. Attaching,
    // when asked for, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pick_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so a break leaves the missing view's ID for the
    // message. With etSearch absent, usersList and usersToolbar are never looked up.
    missingId: {
      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.buttonDate;
      Button buttonDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDate == null) {
        break missingId;
      }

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

      return new ActivityPickListBinding((LinearLayout) rootView, LinearLayout1, buttonDate,
          etSearch, usersList, usersToolbar);
    }
    // Resolves the ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
