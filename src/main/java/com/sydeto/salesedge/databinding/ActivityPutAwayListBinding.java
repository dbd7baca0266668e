/*
 * Binds the activity_put_away_list layout. bind casts the given root to LinearLayout, then
 * requires a date button, a search field, a list view and a toolbar, each found by id. It throws a
 * NullPointerException naming the first one absent; inflate creates the layout and passes its root
 * to bind.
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

public final class ActivityPutAwayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself under a second name, obtained by a cast with no lookup. It is the same object
   * as rootView.
   */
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

  private ActivityPutAwayListBinding(@NonNull LinearLayout rootView,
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
  public static ActivityPutAwayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityPutAwayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_put_away_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPutAwayListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any id is checked.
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

      // rootView is cast once more here, giving the same object as LinearLayout1.
      return new ActivityPutAwayListBinding((LinearLayout) rootView, LinearLayout1, buttonDate,
          etSearch, usersList, usersToolbar);
    }
    // users_list and users_toolbar are underscore ids, so a missing list is reported as
    // users_list, not as the field name usersList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
