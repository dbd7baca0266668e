/*
 * Binds the activity_uplift layout, exposing its list view and toolbar. The inflate overloads
 * build the view tree and pass it to bind. bind resolves both children by id and then wraps the
 * root, which must be a LinearLayout.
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

public final class ActivityUpliftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checked before the toolbar, so a layout lacking both reports uplift_list.
   */
  @NonNull
  public final ListView upliftList;

  @NonNull
  public final Toolbar upliftToolbar;

  private ActivityUpliftBinding(@NonNull LinearLayout rootView, @NonNull ListView upliftList,
      @NonNull Toolbar upliftToolbar) {
    this.rootView = rootView;
    this.upliftList = upliftList;
    this.upliftToolbar = upliftToolbar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpliftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpliftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView gives one code path for both
    // cases. A null parent combined with true throws at addView.
    View root = inflater.inflate(R.layout.activity_uplift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpliftBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its resource id.
    int id;
    missingId: {
      // No cast happens before the lookups, so a missing child is reported even when the root is
      // not a LinearLayout.
      id = R.id.uplift_list;
      ListView upliftList = ViewBindings.findChildViewById(rootView, id);
      if (upliftList == null) {
        break missingId;
      }

      id = R.id.uplift_toolbar;
      Toolbar upliftToolbar = ViewBindings.findChildViewById(rootView, id);
      if (upliftToolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout is checked only here, after both children were found, and throws
      // ClassCastException otherwise.
      return new ActivityUpliftBinding((LinearLayout) rootView, upliftList, upliftToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
