/*
 * Binds the fragment_main_maintenance layout: a CoordinatorLayout root with a TabLayout, a Toolbar
 * and a ViewPager. The inflate overloads and direct binding converge on bind, which resolves the
 * three children by ID and builds the instance only when all three exist. The class does no wiring
 * between the tabs and the pager, leaving that to whoever holds the binding.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.sydeto.salesedge.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMainMaintenanceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbarWorkBench;

  @NonNull
  public final ViewPager viewPager;

  private FragmentMainMaintenanceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout tabs, @NonNull Toolbar toolbarWorkBench, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.toolbarWorkBench = toolbarWorkBench;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; attaching happens through addView, so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_main_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMaintenanceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in the order tabs, toolbar_work_bench, view_pager; if tabs is missing, the other
    // two are never searched and the message names tabs.
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar_work_bench;
      Toolbar toolbarWorkBench = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWorkBench == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other type throws ClassCastException here, after
      // the children were found.
      return new FragmentMainMaintenanceBinding((CoordinatorLayout) rootView, tabs,
          toolbarWorkBench, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
