/*
 * Wraps the list_line layout so callers reach its views through typed final fields instead of
 * repeated id lookups. Control runs from either inflate overload into bind. Bind finds each
 * required child by id, casts the root to CardView and hands all the views to the private
 * constructor. A missing view stops binding with a NullPointerException that names that view's
 * resource, so every field of a returned binding is non-null. mainCardView is the root itself, not
 * a child.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ListLineBinding implements ViewBinding {
  /**
   * Same object as mainCardView, and the value getRoot returns.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView coprodsLogo;

  @NonNull
  public final TextView labelListH1;

  @NonNull
  public final TextView labelListH2;

  @NonNull
  public final TextView labelListH3;

  @NonNull
  public final TextView listH1;

  @NonNull
  public final TextView listH2;

  @NonNull
  public final TextView listH3;

  @NonNull
  public final CardView mainCardView;

  @NonNull
  public final ImageView menuIcon;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private ListLineBinding(@NonNull CardView rootView, @NonNull ImageView coprodsLogo,
      @NonNull TextView labelListH1, @NonNull TextView labelListH2, @NonNull TextView labelListH3,
      @NonNull TextView listH1, @NonNull TextView listH2, @NonNull TextView listH3,
      @NonNull CardView mainCardView, @NonNull ImageView menuIcon) {
    this.rootView = rootView;
    this.coprodsLogo = coprodsLogo;
    this.labelListH1 = labelListH1;
    this.labelListH2 = labelListH2;
    this.labelListH3 = labelListH3;
    this.listH1 = listH1;
    this.listH2 = listH2;
    this.listH3 = listH3;
    this.mainCardView = mainCardView;
    this.menuIcon = menuIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attach false and adds the view afterwards. That way bind receives
    // the layout's own root, not the parent that inflate returns when it attaches. A true
    // attachToParent needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.list_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLineBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order and id is reassigned before each one. After a break, id holds
      // the first absent view; for example, if label_list_h2 is missing, id equals
      // R.id.label_list_h2 when control leaves the block.
      id = R.id.coprods_logo;
      ImageView coprodsLogo = ViewBindings.findChildViewById(rootView, id);
      if (coprodsLogo == null) {
        break missingId;
      }

      id = R.id.label_list_h1;
      TextView labelListH1 = ViewBindings.findChildViewById(rootView, id);
      if (labelListH1 == null) {
        break missingId;
      }

      id = R.id.label_list_h2;
      TextView labelListH2 = ViewBindings.findChildViewById(rootView, id);
      if (labelListH2 == null) {
        break missingId;
      }

      id = R.id.label_list_h3;
      TextView labelListH3 = ViewBindings.findChildViewById(rootView, id);
      if (labelListH3 == null) {
        break missingId;
      }

      id = R.id.list_h1;
      TextView listH1 = ViewBindings.findChildViewById(rootView, id);
      if (listH1 == null) {
        break missingId;
      }

      id = R.id.list_h2;
      TextView listH2 = ViewBindings.findChildViewById(rootView, id);
      if (listH2 == null) {
        break missingId;
      }

      id = R.id.list_h3;
      TextView listH3 = ViewBindings.findChildViewById(rootView, id);
      if (listH3 == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a CardView throws ClassCastException
      // here instead of the missing-view error.
      CardView mainCardView = (CardView) rootView;

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      return new ListLineBinding((CardView) rootView, coprodsLogo, labelListH1, labelListH2,
          labelListH3, listH1, listH2, listH3, mainCardView, menuIcon);
    }
    // Turns the numeric id into its resource name, of the form package:id/menu_icon, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
