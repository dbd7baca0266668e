/*
 * Gives typed access to the views of the activity_region layout: its LinearLayout root, a Toolbar
 * and a ListView. Both inflate overloads end in bind, which can also be called on a view tree that
 * already exists. bind finds each required child by id before it calls the private constructor, so
 * every field of a returned binding is non-null.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar regionToolbar;

  @NonNull
  public final ListView regionsList;

  private ActivityRegionBinding(@NonNull LinearLayout rootView, @NonNull Toolbar regionToolbar,
      @NonNull ListView regionsList) {
    this.rootView = rootView;
    this.regionToolbar = regionToolbar;
    this.regionsList = regionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while attaching is
    // left to addView below. Because of that, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so breaking out leaves the id of the first missing view for
    // the message. For example, if the toolbar is found but the list is not, the message names
    // regions_list.
    missingId: {
      id = R.id.region_toolbar;
      Toolbar regionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (regionToolbar == null) {
        break missingId;
      }

      id = R.id.regions_list;
      ListView regionsList = ViewBindings.findChildViewById(rootView, id);
      if (regionsList == null) {
        break missingId;
      }

      return new ActivityRegionBinding((LinearLayout) rootView, regionToolbar, regionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
