/*
 * Does the same work as the activity_class binding, but against the activity_classmain layout. It
 * inflates or wraps that layout, resolves a button, a toolbar and a list by id beneath a
 * LinearLayout root, and returns them as final non-null fields. Both inflate overloads end in
 * bind. On failure, bind turns the first unresolved id into its resource name inside a
 * NullPointerException.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityClassmainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button classBtn;

  @NonNull
  public final Toolbar classToolbar;

  @NonNull
  public final ListView criteriaList;

  private ActivityClassmainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button classBtn,
      @NonNull Toolbar classToolbar, @NonNull ListView criteriaList) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.classBtn = classBtn;
    this.classToolbar = classToolbar;
    this.criteriaList = criteriaList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassmainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The addView below attaches only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_classmain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassmainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // Lookups run class_btn, class_toolbar, criteria_list. When several are absent, the
      // exception names the earliest: with both the toolbar and the list gone, it names
      // class_toolbar.
      id = R.id.class_btn;
      Button classBtn = ViewBindings.findChildViewById(rootView, id);
      if (classBtn == null) {
        break missingId;
      }

      id = R.id.class_toolbar;
      Toolbar classToolbar = ViewBindings.findChildViewById(rootView, id);
      if (classToolbar == null) {
        break missingId;
      }

      id = R.id.criteria_list;
      ListView criteriaList = ViewBindings.findChildViewById(rootView, id);
      if (criteriaList == null) {
        break missingId;
      }

      return new ActivityClassmainBinding((LinearLayout) rootView, LinearLayout1, classBtn,
          classToolbar, criteriaList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
