/*
 * Binds the activity_keypi layout to typed, non-null references: its LinearLayout root, a
 * ListView, a Toolbar and a BarChart. Both inflate overloads pass the new view tree to bind. bind
 * looks up each child by id and builds an instance only after all three are found, so a
 * constructed binding never holds a missing view. A layout that lacks any of these ids fails at
 * once with a NullPointerException naming that resource, instead of failing later on a null field.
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
import com.github.mikephil.charting.charts.BarChart;

public final class ActivityKeypiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView keypiList;

  @NonNull
  public final Toolbar keypiToolbar;

  @NonNull
  public final BarChart mainchart;

  private ActivityKeypiBinding(@NonNull LinearLayout rootView, @NonNull ListView keypiList,
      @NonNull Toolbar keypiToolbar, @NonNull BarChart mainchart) {
    this.rootView = rootView;
    this.keypiList = keypiList;
    this.keypiToolbar = keypiToolbar;
    this.mainchart = mainchart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeypiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeypiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params; attaching is done below and
    // only on request, so attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_keypi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeypiBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.keypi_list;
      ListView keypiList = ViewBindings.findChildViewById(rootView, id);
      if (keypiList == null) {
        break missingId;
      }

      id = R.id.keypi_toolbar;
      Toolbar keypiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (keypiToolbar == null) {
        break missingId;
      }

      id = R.id.mainchart;
      BarChart mainchart = ViewBindings.findChildViewById(rootView, id);
      if (mainchart == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast assumes the layout's root is a LinearLayout and
      // throws ClassCastException otherwise.
      return new ActivityKeypiBinding((LinearLayout) rootView, keypiList, keypiToolbar, mainchart);
    }
    // Reached only through a break, with id still holding the failed lookup; e.g. if keypi_list is
    // found but keypi_toolbar is not, the message names the toolbar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
