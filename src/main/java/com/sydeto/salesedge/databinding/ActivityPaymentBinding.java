/*
 * Wraps the activity_payment layout and holds typed references to its toolbar, list, two text
 * views, action button and layouts. inflate builds the layout from R.layout.activity_payment and
 * passes its root to bind, and bind can also be called on a root created elsewhere. bind looks up
 * each required child by ID in a fixed order and builds the holder only when all are present;
 * otherwise it throws.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * This is the top view of the tree and is what getRoot returns; bind passes the same object as
   * LinearLayout1, so the two fields refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final LinearLayout LinearLayout2;

  @NonNull
  public final FloatingActionButton fabAction;

  @NonNull
  public final TextView payAmount;

  @NonNull
  public final TextView payNos;

  @NonNull
  public final ListView paysList;

  @NonNull
  public final Toolbar wbToolbar;

  private ActivityPaymentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull LinearLayout LinearLayout2, @NonNull FloatingActionButton fabAction,
      @NonNull TextView payAmount, @NonNull TextView payNos, @NonNull ListView paysList,
      @NonNull Toolbar wbToolbar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.LinearLayout2 = LinearLayout2;
    this.fabAction = fabAction;
    this.payAmount = payAmount;
    this.payNos = payNos;
    this.paysList = paysList;
    this.wbToolbar = wbToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent.
    // A non-null parent still shapes the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    // A true flag needs a non-null parent, or this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the ID of the
    // first absent view for the message below.
    missingId: {
      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.LinearLayout2;
      // Returns null when no view under the root has the ID; a found view of another class fails
      // the implicit cast with ClassCastException.
      LinearLayout LinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout2 == null) {
        break missingId;
      }

      id = R.id.fab_action;
      FloatingActionButton fabAction = ViewBindings.findChildViewById(rootView, id);
      if (fabAction == null) {
        break missingId;
      }

      id = R.id.pay_amount;
      TextView payAmount = ViewBindings.findChildViewById(rootView, id);
      if (payAmount == null) {
        break missingId;
      }

      id = R.id.pay_nos;
      TextView payNos = ViewBindings.findChildViewById(rootView, id);
      if (payNos == null) {
        break missingId;
      }

      id = R.id.pays_list;
      ListView paysList = ViewBindings.findChildViewById(rootView, id);
      if (paysList == null) {
        break missingId;
      }

      id = R.id.wb_toolbar;
      Toolbar wbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wbToolbar == null) {
        break missingId;
      }

      return new ActivityPaymentBinding((LinearLayout) rootView, LinearLayout1, LinearLayout2,
          fabAction, payAmount, payNos, paysList, wbToolbar);
    }
    // Converts the numeric ID to its full resource name, so a missing pay_nos view is reported by
    // that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
