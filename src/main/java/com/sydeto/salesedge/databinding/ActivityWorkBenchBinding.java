/*
 * Binds the activity_work_bench layout to typed fields for a floating action button, a progress
 * bar, a list view and a toolbar. Both inflate overloads pass the inflated tree to bind. bind
 * casts the root, then resolves the four children in a fixed order. A binding exists only when all
 * are found; otherwise a NullPointerException names the first absent id.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityWorkBenchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  /**
   * A material FloatingActionButton, so the layout needs the material components library.
   */
  @NonNull
  public final FloatingActionButton fabAction;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ListView receiptsList;

  @NonNull
  public final Toolbar wbToolbar;

  private ActivityWorkBenchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull FloatingActionButton fabAction,
      @NonNull ProgressBar progressBar, @NonNull ListView receiptsList,
      @NonNull Toolbar wbToolbar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.fabAction = fabAction;
    this.progressBar = progressBar;
    this.receiptsList = receiptsList;
    this.wbToolbar = wbToolbar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkBenchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkBenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so layout parameters can come from parent without adding to it. A true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_work_bench, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkBenchBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its resource id.
    int id;
    missingId: {
      // A non-LinearLayout root throws ClassCastException here, before any child is checked.
      LinearLayout layout = (LinearLayout) rootView;

      // Checked order is fab_action, progressBar, receipts_list, wb_toolbar. If, say, progressBar
      // and wb_toolbar are both absent, progressBar is reported.
      id = R.id.fab_action;
      FloatingActionButton fabAction = ViewBindings.findChildViewById(rootView, id);
      if (fabAction == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.receipts_list;
      ListView receiptsList = ViewBindings.findChildViewById(rootView, id);
      if (receiptsList == null) {
        break missingId;
      }

      id = R.id.wb_toolbar;
      Toolbar wbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wbToolbar == null) {
        break missingId;
      }

      return new ActivityWorkBenchBinding((LinearLayout) rootView, layout, fabAction, progressBar,
          receiptsList, wbToolbar);
    }
    // Resolved through the root's Resources, so the message shows the full package:id/name form
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
