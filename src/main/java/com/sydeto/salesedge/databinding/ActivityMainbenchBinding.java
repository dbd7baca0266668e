/*
 * Binds the activity_mainbench layout, whose root is a DrawerLayout. It exposes eight child views
 * of mixed types: frame and linear layouts, a ListView, two TextViews, a BottomNavigationView, a
 * Toolbar and an ImageView. Every instance is built through bind, which checks those eight
 * children by id in a fixed order and throws with the first missing resource name. The
 * drawerLayout field is not looked up: bind sets it to the root itself, so that field and getRoot
 * return the same object.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainbenchBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Same object as rootView, filled by bind from a cast of the root rather than from a child
   * lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout drawerLinear;

  @NonNull
  public final TextView genericMenuDown;

  @NonNull
  public final TextView genericMenuTop;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final BottomNavigationView mainBottomNav;

  @NonNull
  public final Toolbar mainToolBar;

  @NonNull
  public final LinearLayout profileLinear;

  @NonNull
  public final ImageView profilePicture;

  /**
   * bind passes the same reference for rootView and drawerLayout.
   */
  private ActivityMainbenchBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout drawerLinear, @NonNull TextView genericMenuDown,
      @NonNull TextView genericMenuTop, @NonNull ListView leftDrawer,
      @NonNull BottomNavigationView mainBottomNav, @NonNull Toolbar mainToolBar,
      @NonNull LinearLayout profileLinear, @NonNull ImageView profilePicture) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.drawerLinear = drawerLinear;
    this.genericMenuDown = genericMenuDown;
    this.genericMenuTop = genericMenuTop;
    this.leftDrawer = leftDrawer;
    this.mainBottomNav = mainBottomNav;
    this.mainToolBar = mainToolBar;
    this.profileLinear = profileLinear;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainbenchBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching happens below when requested, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mainbench, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainbenchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The content frame is checked first, so if it is missing the message names content_frame
      // whatever else is absent.
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root serves as this field, so no child lookup can fail for it; a root that is not a
      // DrawerLayout throws ClassCastException here, before any further lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerLinear;
      LinearLayout drawerLinear = ViewBindings.findChildViewById(rootView, id);
      if (drawerLinear == null) {
        break missingId;
      }

      id = R.id.genericMenuDown;
      TextView genericMenuDown = ViewBindings.findChildViewById(rootView, id);
      if (genericMenuDown == null) {
        break missingId;
      }

      id = R.id.genericMenuTop;
      TextView genericMenuTop = ViewBindings.findChildViewById(rootView, id);
      if (genericMenuTop == null) {
        break missingId;
      }

      // As with each check, id is set before the lookup so that a break reports exactly this view.
      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.main_bottom_nav;
      BottomNavigationView mainBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNav == null) {
        break missingId;
      }

      id = R.id.mainToolBar;
      Toolbar mainToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolBar == null) {
        break missingId;
      }

      id = R.id.profileLinear;
      LinearLayout profileLinear = ViewBindings.findChildViewById(rootView, id);
      if (profileLinear == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as drawerLayout; this cast repeats the one above
      // and cannot fail once that one has passed.
      return new ActivityMainbenchBinding((DrawerLayout) rootView, contentFrame, drawerLayout,
          drawerLinear, genericMenuDown, genericMenuTop, leftDrawer, mainBottomNav, mainToolBar,
          profileLinear, profilePicture);
    }
    // id holds the last id set before the break; e.g. if content_frame through left_drawer resolve
    // but main_bottom_nav does not, the message names main_bottom_nav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
