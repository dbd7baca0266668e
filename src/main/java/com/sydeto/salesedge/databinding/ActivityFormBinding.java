/*
 * Binds the form layout's views to typed fields: a card view, the save button, a nested scroll
 * view, a toolbar and an inner linear layout. inflate builds the tree and passes its root to bind.
 * bind confirms each searched child exists before the private constructor runs. originLlayout is
 * the root itself rather than a searched child.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView baCardViewLoc;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ScrollView originLlayout;

  @NonNull
  public final LinearLayout parentLlayout;

  /**
   * A NestedScrollView found beneath the root ScrollView.
   */
  @NonNull
  public final NestedScrollView suMain;

  @NonNull
  public final Toolbar suToolbar;

  private ActivityFormBinding(@NonNull ScrollView rootView, @NonNull CardView baCardViewLoc,
      @NonNull Button btnSave, @NonNull ScrollView originLlayout,
      @NonNull LinearLayout parentLlayout, @NonNull NestedScrollView suMain,
      @NonNull Toolbar suToolbar) {
    this.rootView = rootView;
    this.baCardViewLoc = baCardViewLoc;
    this.btnSave = btnSave;
    this.originLlayout = originLlayout;
    this.parentLlayout = parentLlayout;
    this.suMain = suMain;
    this.suToolbar = suToolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes the parent's layout parameters but is added only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If su_main is absent, the earlier card, button and parent layout lookups have already
    // succeeded, and id holds R.id.su_main at the break.
    missingId: {
      id = R.id.ba_card_view_loc;
      CardView baCardViewLoc = ViewBindings.findChildViewById(rootView, id);
      if (baCardViewLoc == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Taken by cast with no search, so this view never triggers the missing-view path. A root of
      // another type throws ClassCastException here.
      ScrollView originLlayout = (ScrollView) rootView;

      id = R.id.parent_llayout;
      LinearLayout parentLlayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLlayout == null) {
        break missingId;
      }

      id = R.id.su_main;
      NestedScrollView suMain = ViewBindings.findChildViewById(rootView, id);
      if (suMain == null) {
        break missingId;
      }

      id = R.id.su_toolbar;
      Toolbar suToolbar = ViewBindings.findChildViewById(rootView, id);
      if (suToolbar == null) {
        break missingId;
      }

      return new ActivityFormBinding((ScrollView) rootView, baCardViewLoc, btnSave, originLlayout,
          parentLlayout, suMain, suToolbar);
    }
    // The exception carries the full resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
