/*
 * Holds typed references into the activity_kpi layout: the root LinearLayout, a ListView and a
 * Toolbar. Both inflate overloads hand the new view to bind. bind resolves the two children by id
 * in a fixed order. It either returns a fully populated binding or throws a NullPointerException
 * naming the first id it could not find.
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

public final class ActivityKpiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView kpiList;

  @NonNull
  public final Toolbar kpiToolbar;

  private ActivityKpiBinding(@NonNull LinearLayout rootView, @NonNull ListView kpiList,
      @NonNull Toolbar kpiToolbar) {
    this.rootView = rootView;
    this.kpiList = kpiList;
    this.kpiToolbar = kpiToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKpiBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching happens below, and only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_kpi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKpiBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.kpi_list;
      ListView kpiList = ViewBindings.findChildViewById(rootView, id);
      if (kpiList == null) {
        break missingId;
      }

      id = R.id.kpi_toolbar;
      Toolbar kpiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (kpiToolbar == null) {
        break missingId;
      }

      // Both lookups passed; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ActivityKpiBinding((LinearLayout) rootView, kpiList, kpiToolbar);
    }
    // The list is checked before the toolbar, so if both are missing the message names kpi_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
