/*
 * Binds the activity_county layout: a LinearLayout root with a toolbar, a list and a search field.
 * inflate builds the tree without attaching, adds it to parent when asked, and passes it to bind.
 * bind resolves the three ids in turn and throws a NullPointerException naming the first one
 * absent, so callers never get a partly filled binding.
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

public final class ActivityCountyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null by construction: bind reaches the constructor only after this and the other two
   * lookups return views.
   */
  @NonNull
  public final Toolbar cToolbar;

  @NonNull
  public final ListView countiesList;

  @NonNull
  public final EditText etSearchCounty;

  private ActivityCountyBinding(@NonNull LinearLayout rootView, @NonNull Toolbar cToolbar,
      @NonNull ListView countiesList, @NonNull EditText etSearchCounty) {
    this.rootView = rootView;
    this.cToolbar = cToolbar;
    this.countiesList = countiesList;
    this.etSearchCounty = etSearchCounty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false). The root comes back with no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the addView below does it, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_county, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookup order is c_toolbar, counties_list, etSearchCounty. A layout missing both the list
      // and the search field reports counties_list.
      id = R.id.c_toolbar;
      Toolbar cToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cToolbar == null) {
        break missingId;
      }

      id = R.id.counties_list;
      ListView countiesList = ViewBindings.findChildViewById(rootView, id);
      if (countiesList == null) {
        break missingId;
      }

      id = R.id.etSearchCounty;
      EditText etSearchCounty = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCounty == null) {
        break missingId;
      }

      // The LinearLayout cast happens after all three lookups, so a missing id is reported before
      // a wrong root type would be.
      return new ActivityCountyBinding((LinearLayout) rootView, cToolbar, countiesList,
          etSearchCounty);
    }
    // Example: without etSearchCounty the message reads "Missing required view with ID:
    // com.sydeto.salesedge:id/etSearchCounty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
