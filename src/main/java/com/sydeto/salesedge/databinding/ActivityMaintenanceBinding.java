/*
 * Wraps the activity_maintenance layout: a ConstraintLayout root and one FrameLayout child.
 * Inflation and binding follow one path, inflate and then bind. bind either returns a binding that
 * holds both views or throws a NullPointerException naming the FrameLayout's id when it is absent.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityMaintenanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up among the root's children by id in bind, so it is never null in a constructed
   * binding.
   */
  @NonNull
  public final FrameLayout maintenanceFrameLayout;

  private ActivityMaintenanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout maintenanceFrameLayout) {
    this.rootView = rootView;
    this.maintenanceFrameLayout = maintenanceFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachToParent true requires a non-null
    // parent, since addView below runs on it.
    View root = inflater.inflate(R.layout.activity_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.maintenanceFrameLayout;
      FrameLayout maintenanceFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceFrameLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of
      // returning.
      return new ActivityMaintenanceBinding((ConstraintLayout) rootView, maintenanceFrameLayout);
    }
    // Only one lookup exists, so a failure always names maintenanceFrameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
