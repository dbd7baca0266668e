/*
 * Binds the drawer_menu_line layout, a LinearLayout root holding an ImageView and a TextView, to
 * typed fields. The inflate overloads build the view tree and end in bind, which resolves both
 * children by ID. A layout missing either child makes bind throw, so a returned instance always
 * has both references set.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class DrawerMenuLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView genericMenuDrawable;

  @NonNull
  public final TextView genericMenuItem;

  private DrawerMenuLineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView genericMenuDrawable, @NonNull TextView genericMenuItem) {
    this.rootView = rootView;
    this.genericMenuDrawable = genericMenuDrawable;
    this.genericMenuItem = genericMenuItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand afterwards, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.drawer_menu_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuLineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // genericMenuDrawable is looked up before genericMenuItem, so if both are absent the reported
    // ID is genericMenuDrawable.
    missingId: {
      id = R.id.genericMenuDrawable;
      ImageView genericMenuDrawable = ViewBindings.findChildViewById(rootView, id);
      if (genericMenuDrawable == null) {
        break missingId;
      }

      id = R.id.genericMenuItem;
      TextView genericMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (genericMenuItem == null) {
        break missingId;
      }

      return new DrawerMenuLineBinding((LinearLayout) rootView, genericMenuDrawable,
          genericMenuItem);
    }
    // Turns the numeric ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
