/*
 * Gives typed access to the activity_targets layout: a LinearLayout root, a Toolbar and a
 * ListView. Both inflate overloads end in bind, which looks up the toolbar and then the list by
 * id. bind returns a binding only when both exist, and otherwise throws a NullPointerException
 * naming the first one missing.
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

public final class ActivityTargetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar cpToolbar;

  @NonNull
  public final ListView targetsList;

  private ActivityTargetsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar cpToolbar,
      @NonNull ListView targetsList) {
    this.rootView = rootView;
    this.cpToolbar = cpToolbar;
    this.targetsList = targetsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTargetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTargetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only supplies layout params, and attaching is
    // done by addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_targets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTargetsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves the missing view's id. For example, when
    // cp_toolbar is found but targets_list is not, the message names targets_list.
    missingId: {
      id = R.id.cp_toolbar;
      // Searches the views under rootView, excluding it, and returns null when no view has this
      // id.
      Toolbar cpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cpToolbar == null) {
        break missingId;
      }

      id = R.id.targets_list;
      ListView targetsList = ViewBindings.findChildViewById(rootView, id);
      if (targetsList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children are
      // found.
      return new ActivityTargetsBinding((LinearLayout) rootView, cpToolbar, targetsList);
    }
    // The resource name has the form package:id/entry and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
