/*
 * Binds the fragment_userslist layout, a LinearLayout root with a search EditText and a ListView,
 * into one holder. bind needs both children to exist and checks etSearch before the list. If
 * either is missing, it throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class FragmentUserslistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, the same object as rootView, because bind assigns the cast root
   * rather than searching for a child.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ListView fragmentUsersList;

  private FragmentUserslistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull EditText etSearch,
      @NonNull ListView fragmentUsersList) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.etSearch = etSearch;
    this.fragmentUsersList = fragmentUsersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_userslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserslistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taking the root needs no id, so id is set only by the searches below, and every break
      // happens after id has been assigned.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fragment_users_list;
      ListView fragmentUsersList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUsersList == null) {
        break missingId;
      }

      // The root is cast twice, once into LinearLayout1 above and again here for rootView, so both
      // fields point at one view.
      return new FragmentUserslistBinding((LinearLayout) rootView, LinearLayout1, etSearch,
          fragmentUsersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
