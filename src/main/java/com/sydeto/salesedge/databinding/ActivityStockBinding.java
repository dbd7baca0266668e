/*
 * Gives typed access to the activity_stock layout: a LinearLayout root holding a search EditText,
 * a ListView and a Toolbar. Both inflate overloads end in bind, which resolves the three children
 * by id in that order. bind builds the binding only when all three exist; otherwise it throws a
 * NullPointerException naming the first one missing.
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

public final class ActivityStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ListView stockList;

  @NonNull
  public final Toolbar stockToolbar;

  private ActivityStockBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ListView stockList, @NonNull Toolbar stockToolbar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.stockList = stockList;
    this.stockToolbar = stockToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only supplies layout params, and attaching is
    // done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each lookup, a break leaves the id of the first missing view. For
    // example, with etSearch present but stock_list absent, the message names stock_list and
    // stock_toolbar is never checked.
    missingId: {
      id = R.id.etSearch;
      // Searches the views beneath rootView, excluding it, and returns null when nothing has this
      // id.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.stock_list;
      ListView stockList = ViewBindings.findChildViewById(rootView, id);
      if (stockList == null) {
        break missingId;
      }

      id = R.id.stock_toolbar;
      Toolbar stockToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stockToolbar == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new ActivityStockBinding((LinearLayout) rootView, etSearch, stockList, stockToolbar);
    }
    // The resource name has the form package:id/entry, and the message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
