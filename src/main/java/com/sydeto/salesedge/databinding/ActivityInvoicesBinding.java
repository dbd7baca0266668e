/*
 * Binds activity_invoices, a LinearLayout root with a search EditText, a ListView and a Toolbar,
 * to typed fields. inflate builds the tree and hands its root to bind. bind returns only when all
 * three children are found, and otherwise throws NullPointerException with the first missing id's
 * resource name.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityInvoicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final EditText itSearch;

  @NonNull
  public final ListView receiptsList;

  @NonNull
  public final Toolbar wbToolbar;

  private ActivityInvoicesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull EditText itSearch,
      @NonNull ListView receiptsList, @NonNull Toolbar wbToolbar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.itSearch = itSearch;
    this.receiptsList = receiptsList;
    this.wbToolbar = wbToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root carries no container layout params and stays detached until the
   * caller adds it.
   */
  @NonNull
  public static ActivityInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching separately keeps root the layout's own top view for bind;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoicesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    missingId: {
      LinearLayout LinearLayout1 = (LinearLayout) rootView;
      // The lookup order itSearch, receipts_list, wb_toolbar decides which id the exception
      // reports when several are missing.
      id = R.id.itSearch;
      EditText itSearch = ViewBindings.findChildViewById(rootView, id);
      if (itSearch == null) {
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

      // The locals are typed EditText, ListView and Toolbar, so a view of another class under one
      // of these ids has already failed with ClassCastException at its assignment above.
      return new ActivityInvoicesBinding((LinearLayout) rootView, LinearLayout1, itSearch,
          receiptsList, wbToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
