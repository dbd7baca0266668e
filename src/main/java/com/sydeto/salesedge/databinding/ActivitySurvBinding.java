/*
 * Gives typed access to the activity_surv layout: a LinearLayout root, a ListView and a Toolbar.
 * Both inflate overloads end in bind, which looks up the list and then the toolbar by id. bind
 * returns a binding only if both exist, and otherwise throws a NullPointerException naming the
 * first one missing.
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

public final class ActivitySurvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView survList;

  @NonNull
  public final Toolbar survToolbar;

  private ActivitySurvBinding(@NonNull LinearLayout rootView, @NonNull ListView survList,
      @NonNull Toolbar survToolbar) {
    this.rootView = rootView;
    this.survList = survList;
    this.survToolbar = survToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_surv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the last id looked up. If surv_list is missing, the toolbar is never searched, and
    // the message names surv_list.
    missingId: {
      id = R.id.surv_list;
      // Looks among the views under rootView, not rootView itself, and returns null when no view
      // has this id.
      ListView survList = ViewBindings.findChildViewById(rootView, id);
      if (survList == null) {
        break missingId;
      }

      id = R.id.surv_toolbar;
      Toolbar survToolbar = ViewBindings.findChildViewById(rootView, id);
      if (survToolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ActivitySurvBinding((LinearLayout) rootView, survList, survToolbar);
    }
    // getResourceName gives a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
