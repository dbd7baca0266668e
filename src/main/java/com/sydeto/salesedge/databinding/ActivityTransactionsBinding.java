/*
 * Inflates or wraps the activity_transactions layout and exposes its toolbar and list view as
 * typed fields. Both inflate overloads end in bind, which looks up each child by resource id. It
 * either builds the binding or throws, naming the first id it could not find, so a constructed
 * instance always holds every view.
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

public final class ActivityTransactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and passes it in twice.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Toolbar dataToolbar;

  @NonNull
  public final ListView transactionsList;

  private ActivityTransactionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Toolbar dataToolbar,
      @NonNull ListView transactionsList) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.dataToolbar = dataToolbar;
    this.transactionsList = transactionsList;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from the parent without
    // adding the view. Adding happens below only on request, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionsBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its resource id.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayout, before any child lookup runs.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.data_toolbar;
      // Searches the views below rootView. If both children are absent, data_toolbar is the id
      // reported, because it is checked first.
      Toolbar dataToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dataToolbar == null) {
        break missingId;
      }

      id = R.id.transactions_list;
      ListView transactionsList = ViewBindings.findChildViewById(rootView, id);
      if (transactionsList == null) {
        break missingId;
      }

      return new ActivityTransactionsBinding((LinearLayout) rootView, layout, dataToolbar,
          transactionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
