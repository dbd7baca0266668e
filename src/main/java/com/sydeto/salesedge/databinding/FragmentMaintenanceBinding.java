/*
 * Binds the fragment_maintenance layout: a RelativeLayout root with an
 * ExtendedFloatingActionButton, a TextView named listEmpty, a ListView and a FrameLayout. Both
 * inflate overloads feed their inflated root into bind, which locates each child by ID and builds
 * the instance through the private constructor. A returned binding therefore carries non-null
 * references to all four children. A layout lacking any of them makes bind throw before any field
 * can be used.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentMaintenanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton floatingActionButtonExpress;

  @NonNull
  public final TextView listEmpty;

  @NonNull
  public final ListView listView;

  @NonNull
  public final FrameLayout maintenanceFL;

  private FragmentMaintenanceBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtendedFloatingActionButton floatingActionButtonExpress,
      @NonNull TextView listEmpty, @NonNull ListView listView, @NonNull FrameLayout maintenanceFL) {
    this.rootView = rootView;
    this.floatingActionButtonExpress = floatingActionButtonExpress;
    this.listEmpty = listEmpty;
    this.listView = listView;
    this.maintenanceFL = maintenanceFL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs for its cast; addView then attaches it if asked.
    View root = inflater.inflate(R.layout.fragment_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaintenanceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups follow field order, and the first null breaks out with id set to that child's ID;
    // for example, a missing listView means maintenanceFL is never searched.
    missingId: {
      id = R.id.floatingActionButtonExpress;
      ExtendedFloatingActionButton floatingActionButtonExpress = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButtonExpress == null) {
        break missingId;
      }

      id = R.id.listEmpty;
      TextView listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.maintenanceFL;
      FrameLayout maintenanceFL = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceFL == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new FragmentMaintenanceBinding((RelativeLayout) rootView,
          floatingActionButtonExpress, listEmpty, listView, maintenanceFL);
    }
    // Only the break path reaches here, so id is always one of the four IDs above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
