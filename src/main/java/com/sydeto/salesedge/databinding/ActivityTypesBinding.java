/*
 * Binds the activity_types layout to typed fields for its toolbar and list view. Inflation and
 * wrapping both go through bind, which resolves the two children in a fixed order. It either
 * returns a fully populated binding or throws NullPointerException carrying the missing id's
 * resource name.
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

public final class ActivityTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: it is the root view cast to LinearLayout, so it aliases rootView.
   */
  @NonNull
  public final LinearLayout taLayout;

  @NonNull
  public final Toolbar tyToolbar;

  @NonNull
  public final ListView typesList;

  private ActivityTypesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout taLayout,
      @NonNull Toolbar tyToolbar, @NonNull ListView typesList) {
    this.rootView = rootView;
    this.taLayout = taLayout;
    this.tyToolbar = tyToolbar;
    this.typesList = typesList;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. Attaching is done afterwards by addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTypesBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its resource id.
    int id;
    missingId: {
      // A root of any other type fails here with ClassCastException, ahead of the id checks.
      LinearLayout taLayout = (LinearLayout) rootView;

      // Lookup order decides which id appears in the message: ty_toolbar before types_list.
      id = R.id.ty_toolbar;
      Toolbar tyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tyToolbar == null) {
        break missingId;
      }

      id = R.id.types_list;
      ListView typesList = ViewBindings.findChildViewById(rootView, id);
      if (typesList == null) {
        break missingId;
      }

      return new ActivityTypesBinding((LinearLayout) rootView, taLayout, tyToolbar, typesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
