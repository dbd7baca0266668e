/*
 * Binds the dashboard layout's views to typed fields so callers reach the toolbar, bottom
 * navigation, filter button, both filter labels, fragment container and summaries list without
 * their own lookups. Instances come only from inflate or bind, because the constructor is private.
 * inflate builds the view tree from the layout and passes its root to bind. bind checks each
 * required child, then calls the constructor, so every public field of a returned instance refers
 * to a view found under that root.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityDashboardngBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FloatingActionButton fabFilter;

  @NonNull
  public final TextView filterTextView;

  @NonNull
  public final TextView filterTextView1;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RecyclerView recyclerViewSummaries;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDashboardngBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FloatingActionButton fabFilter,
      @NonNull TextView filterTextView, @NonNull TextView filterTextView1,
      @NonNull FrameLayout fragmentContainer, @NonNull RecyclerView recyclerViewSummaries,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fabFilter = fabFilter;
    this.filterTextView = filterTextView;
    this.filterTextView1 = filterTextView1;
    this.fragmentContainer = fragmentContainer;
    this.recyclerViewSummaries = recyclerViewSummaries;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root that bind received, so adding it to a window shows every view held by
   * the fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardngBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout parameters and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the root gets layout parameters
    // suited to that parent without being added to it. Adding happens only in the next step, so
    // passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dashboardng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardngBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from this block skips the constructor and falls through to the error path, with id
    // still holding the view that failed. For example, if only fabFilter is absent, id equals
    // R.id.fabFilter at the break.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fabFilter;
      FloatingActionButton fabFilter = ViewBindings.findChildViewById(rootView, id);
      if (fabFilter == null) {
        break missingId;
      }

      id = R.id.filterTextView;
      TextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      id = R.id.filterTextView1;
      TextView filterTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView1 == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewSummaries;
      RecyclerView recyclerViewSummaries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSummaries == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails here with
      // ClassCastException instead of the missing-view message.
      return new ActivityDashboardngBinding((RelativeLayout) rootView, bottomNavigation, fabFilter,
          filterTextView, filterTextView1, fragmentContainer, recyclerViewSummaries, toolbar);
    }
    // getResourceName turns the integer id into its package-qualified name, so the exception text
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
