/*
 * Gives typed access to the activity_report layout: a LinearLayout root, an inner LinearLayout, a
 * Toolbar and a ListView. Both inflate overloads inflate the layout and then call bind. bind looks
 * up the three children by id and fails with a NullPointerException that names the first one
 * absent. The taLayout field is not looked up: it is the root itself, so taLayout and getRoot()
 * return the same object.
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

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reLayoutInner;

  @NonNull
  public final Toolbar reToolbar;

  @NonNull
  public final ListView reportList;

  @NonNull
  public final LinearLayout taLayout;

  private ActivityReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reLayoutInner, @NonNull Toolbar reToolbar, @NonNull ListView reportList,
      @NonNull LinearLayout taLayout) {
    this.rootView = rootView;
    this.reLayoutInner = reLayoutInner;
    this.reToolbar = reToolbar;
    this.reportList = reportList;
    this.taLayout = taLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names the missing view. For
    // example, it holds re_toolbar when the inner layout is found but the toolbar is not.
    missingId: {
      id = R.id.re_layout_inner;
      // Searches under rootView, not rootView itself, and yields null when no view has this id.
      LinearLayout reLayoutInner = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutInner == null) {
        break missingId;
      }

      id = R.id.re_toolbar;
      Toolbar reToolbar = ViewBindings.findChildViewById(rootView, id);
      if (reToolbar == null) {
        break missingId;
      }

      id = R.id.report_list;
      ListView reportList = ViewBindings.findChildViewById(rootView, id);
      if (reportList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three children
      // have been found.
      LinearLayout taLayout = (LinearLayout) rootView;

      return new ActivityReportBinding((LinearLayout) rootView, reLayoutInner, reToolbar,
          reportList, taLayout);
    }
    // The resource name has the form package:id/entry, so the message ends with, for example,
    // id/report_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
