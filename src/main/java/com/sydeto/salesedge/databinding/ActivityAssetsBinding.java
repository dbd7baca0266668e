/*
 * Gives typed access to the views of the activity_assets layout, whose root is a LinearLayout
 * holding a list, a floating action button, a search field, two text views and a toolbar. Both
 * inflate methods build the view tree and pass its root to bind. bind looks up each required child
 * by ID and calls the private constructor only when every one is found. Otherwise it throws with
 * the resource name of the first ID it could not find, so a holder whose lookups failed is never
 * returned.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityAssetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * LinearLayout1 is not looked up by ID; it is the root itself, so it and rootView always refer
   * to the same object.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ListView assetsList;

  @NonNull
  public final FloatingActionButton fabAddasset;

  @NonNull
  public final EditText itSearch;

  @NonNull
  public final TextView noAssets;

  @NonNull
  public final TextView outletNameText;

  @NonNull
  public final Toolbar wbToolbar;

  private ActivityAssetsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull ListView assetsList, @NonNull FloatingActionButton fabAddasset,
      @NonNull EditText itSearch, @NonNull TextView noAssets, @NonNull TextView outletNameText,
      @NonNull Toolbar wbToolbar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.assetsList = assetsList;
    this.fabAddasset = fabAddasset;
    this.itSearch = itSearch;
    this.noAssets = noAssets;
    this.outletNameText = outletNameText;
    this.wbToolbar = wbToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false lets it build layout parameters suited to that
    // parent without attaching; attaching is then done explicitly below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // This cast requires the layout's root element to be a LinearLayout; any other class throws
      // ClassCastException before a single child is searched.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.assets_list;
      // The checks run in field order, so when several views are absent the earliest one is
      // reported; for example, with both assets_list and noAssets missing, the message names
      // assets_list.
      ListView assetsList = ViewBindings.findChildViewById(rootView, id);
      if (assetsList == null) {
        break missingId;
      }

      id = R.id.fab_addasset;
      FloatingActionButton fabAddasset = ViewBindings.findChildViewById(rootView, id);
      if (fabAddasset == null) {
        break missingId;
      }

      id = R.id.itSearch;
      EditText itSearch = ViewBindings.findChildViewById(rootView, id);
      if (itSearch == null) {
        break missingId;
      }

      id = R.id.noAssets;
      TextView noAssets = ViewBindings.findChildViewById(rootView, id);
      if (noAssets == null) {
        break missingId;
      }

      id = R.id.outletNameText;
      TextView outletNameText = ViewBindings.findChildViewById(rootView, id);
      if (outletNameText == null) {
        break missingId;
      }

      id = R.id.wb_toolbar;
      Toolbar wbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wbToolbar == null) {
        break missingId;
      }

      return new ActivityAssetsBinding((LinearLayout) rootView, LinearLayout1, assetsList,
          fabAddasset, itSearch, noAssets, outletNameText, wbToolbar);
    }
    // id still holds the ID assigned just before the failed lookup, and getResourceName turns that
    // integer into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
