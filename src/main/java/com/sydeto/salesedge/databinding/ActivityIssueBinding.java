/*
 * Binds activity_issue, a LinearLayout root holding a floating action button, a ListView and a
 * Toolbar, to typed fields. Either inflate overload builds the tree and passes its root to bind.
 * bind looks the three children up by id and returns a binding only when each is found; otherwise
 * it throws NullPointerException naming the first missing id.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills this with the root view itself, so it equals what getRoot returns.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  /**
   * Typed as the Material Components FloatingActionButton, so the layout must place that class or
   * a subclass under fab_addissue, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fabAddissue;

  @NonNull
  public final ListView issueList;

  @NonNull
  public final Toolbar issueToolbar;

  private ActivityIssueBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull FloatingActionButton fabAddissue, @NonNull ListView issueList,
      @NonNull Toolbar issueToolbar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.fabAddissue = fabAddissue;
    this.issueList = issueList;
    this.issueToolbar = issueToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards makes root the layout's top view either
    // way; a null parent is allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.activity_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssueBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      LinearLayout LinearLayout1 = (LinearLayout) rootView;
      // Lookups run fab_addissue, issue_list, issue_toolbar in that order; the first absent one
      // ends the block and is the one reported.
      id = R.id.fab_addissue;
      FloatingActionButton fabAddissue = ViewBindings.findChildViewById(rootView, id);
      if (fabAddissue == null) {
        break missingId;
      }

      id = R.id.issue_list;
      ListView issueList = ViewBindings.findChildViewById(rootView, id);
      if (issueList == null) {
        break missingId;
      }

      id = R.id.issue_toolbar;
      Toolbar issueToolbar = ViewBindings.findChildViewById(rootView, id);
      if (issueToolbar == null) {
        break missingId;
      }

      return new ActivityIssueBinding((LinearLayout) rootView, LinearLayout1, fabAddissue,
          issueList, issueToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
