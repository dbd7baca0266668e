/*
 * Inflates or wraps the activity_class layout and exposes its LinearLayout root and three child
 * views as non-null fields. Both inflate overloads end in bind. bind looks up each child by id in
 * a fixed order and throws as soon as one is missing, so a binding it returns holds every view.
 * The instance does not change after construction and adds no behaviour of its own.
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

public final class ActivityClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than searching
   * for a child.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button classBtn;

  @NonNull
  public final Toolbar classToolbar;

  @NonNull
  public final ListView criteriaList;

  private ActivityClassBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull Button classBtn, @NonNull Toolbar classToolbar, @NonNull ListView criteriaList) {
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
  public static ActivityClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach. Passing parent still lets it build layout params for
   * that parent, and the view is added by hand below. If attachToParent is true, parent must be
   * non-null, since addView is called on it directly.
   */
  @NonNull
  public static ActivityClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when children are also missing.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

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

      return new ActivityClassBinding((LinearLayout) rootView, LinearLayout1, classBtn,
          classToolbar, criteriaList);
    }
    // Example: with class_btn absent the message reads "Missing required view with ID:
    // com.sydeto.salesedge:id/class_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
