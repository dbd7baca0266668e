/*
 * Binds the activity_fsrs layout, a LinearLayout root holding a ListView and a Toolbar, to typed
 * fields; inflate builds the tree and bind fills the fields or throws NullPointerException naming
 * the first missing id.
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

public final class ActivityFsrsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind stores the root itself here, so this field and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ListView fsrsList;

  @NonNull
  public final Toolbar fsrsToolbar;

  private ActivityFsrsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ListView fsrsList,
      @NonNull Toolbar fsrsToolbar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.fsrsList = fsrsList;
    this.fsrsToolbar = fsrsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFsrsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFsrsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View the layout's root; with attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_fsrs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFsrsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of a missing-id report.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;
      id = R.id.fsrs_list;
      ListView fsrsList = ViewBindings.findChildViewById(rootView, id);
      if (fsrsList == null) {
        break missingId;
      }

      // Checked after fsrs_list, so when both are missing the message names fsrs_list.
      id = R.id.fsrs_toolbar;
      Toolbar fsrsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fsrsToolbar == null) {
        break missingId;
      }

      return new ActivityFsrsBinding((LinearLayout) rootView, LinearLayout1, fsrsList,
          fsrsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
