/*
 * Gives typed access to the users screen's loading text, progress bar, list and search box.
 * inflate builds the view tree, attaches it to the parent only on request, and then passes it to
 * bind. bind looks up each required child by id and returns a binding only when all four are
 * found; otherwise it throws an exception naming the first id that is missing.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

/**
 * Binding for R.layout.activity_users. All four child views are required. The toolbar comes from
 * an included item_toolbar without an id of its own, so it has no field here.
 */
public final class ActivityUsersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recViewUsersList;

  @NonNull
  public final SearchView searchView;

  private ActivityUsersBinding(@NonNull RelativeLayout rootView, @NonNull TextView loadingText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recViewUsersList,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
    this.recViewUsersList = recViewUsersList;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and then added by hand, so the view returned
    // is the layout's own root and not the parent. If attachToParent is true while parent is null,
    // the addView call throws.
    View root = inflater.inflate(R.layout.activity_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsersBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block, so after a break it still holds the id of the
    // lookup that failed, and the message below can name that id.
    int id;
    // The lookups run in a fixed order: loadingText, progressBar, recViewUsersList, searchView.
    // The first null breaks out of the block, so only the earliest missing view is reported, even
    // when several are absent.
    missingId: {
      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recViewUsersList;
      RecyclerView recViewUsersList = ViewBindings.findChildViewById(rootView, id);
      if (recViewUsersList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose root is not a RelativeLayout fails with a
      // ClassCastException rather than the missing-view exception.
      return new ActivityUsersBinding((RelativeLayout) rootView, loadingText, progressBar,
          recViewUsersList, searchView);
    }
    // getResourceName returns the full package:type/name form, for example
    // "com.sydeto.salesedge:id/searchView", and that string ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
