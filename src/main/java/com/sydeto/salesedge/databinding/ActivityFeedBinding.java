/*
 * Binds the feed-entry form's views to typed fields: toolbar, submit button, two card views, date
 * field and date button, events spinner with its title, quantity and remark fields, and several
 * layouts. inflate builds the tree and passes the root to bind, which searches for each required
 * child in a fixed order and throws on the first one absent. prodScrollview is the root itself,
 * while prodLayoutOut is an inner layout found by search.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityFeedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Toolbar ordersToolbar;

  @NonNull
  public final Button prodBtn;

  @NonNull
  public final CardView prodCardViewA;

  @NonNull
  public final CardView prodCardViewZ;

  @NonNull
  public final EditText prodDate;

  @NonNull
  public final ImageButton prodDateBtn;

  @NonNull
  public final Spinner prodEventsSpinner;

  @NonNull
  public final LinearLayout prodLayout;

  @NonNull
  public final LinearLayout prodLayoutOut;

  /**
   * Taken from the root by cast, so unlike the other fields it is never checked for absence.
   */
  @NonNull
  public final ScrollView prodScrollview;

  @NonNull
  public final LinearLayout prodTimeLayout;

  @NonNull
  public final EditText quantity;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TextView spinTitle;

  private ActivityFeedBinding(@NonNull ScrollView rootView, @NonNull Toolbar ordersToolbar,
      @NonNull Button prodBtn, @NonNull CardView prodCardViewA, @NonNull CardView prodCardViewZ,
      @NonNull EditText prodDate, @NonNull ImageButton prodDateBtn,
      @NonNull Spinner prodEventsSpinner, @NonNull LinearLayout prodLayout,
      @NonNull LinearLayout prodLayoutOut, @NonNull ScrollView prodScrollview,
      @NonNull LinearLayout prodTimeLayout, @NonNull EditText quantity, @NonNull EditText remark,
      @NonNull TextView spinTitle) {
    this.rootView = rootView;
    this.ordersToolbar = ordersToolbar;
    this.prodBtn = prodBtn;
    this.prodCardViewA = prodCardViewA;
    this.prodCardViewZ = prodCardViewZ;
    this.prodDate = prodDate;
    this.prodDateBtn = prodDateBtn;
    this.prodEventsSpinner = prodEventsSpinner;
    this.prodLayout = prodLayout;
    this.prodLayoutOut = prodLayoutOut;
    this.prodScrollview = prodScrollview;
    this.prodTimeLayout = prodTimeLayout;
    this.quantity = quantity;
    this.remark = remark;
    this.spinTitle = spinTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still gets parent-based layout parameters.
    // attachToParent true then adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Fourteen views are required, and thirteen are searched for. Order matters only for which
    // name is reported: if both prod_date and remark are absent, prod_date comes first, so it is
    // the one named.
    missingId: {
      id = R.id.orders_toolbar;
      Toolbar ordersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ordersToolbar == null) {
        break missingId;
      }

      id = R.id.prod_btn;
      Button prodBtn = ViewBindings.findChildViewById(rootView, id);
      if (prodBtn == null) {
        break missingId;
      }

      id = R.id.prod_card_view_a;
      CardView prodCardViewA = ViewBindings.findChildViewById(rootView, id);
      if (prodCardViewA == null) {
        break missingId;
      }

      id = R.id.prod_card_view_z;
      CardView prodCardViewZ = ViewBindings.findChildViewById(rootView, id);
      if (prodCardViewZ == null) {
        break missingId;
      }

      id = R.id.prod_date;
      EditText prodDate = ViewBindings.findChildViewById(rootView, id);
      if (prodDate == null) {
        break missingId;
      }

      id = R.id.prod_date_btn;
      ImageButton prodDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (prodDateBtn == null) {
        break missingId;
      }

      id = R.id.prod_events_spinner;
      Spinner prodEventsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (prodEventsSpinner == null) {
        break missingId;
      }

      id = R.id.prod_layout;
      LinearLayout prodLayout = ViewBindings.findChildViewById(rootView, id);
      if (prodLayout == null) {
        break missingId;
      }

      // Unlike the layout of the same name in the delivery-orders binding, this prodLayoutOut is a
      // descendant of the root and can be absent.
      id = R.id.prod_layout_out;
      LinearLayout prodLayoutOut = ViewBindings.findChildViewById(rootView, id);
      if (prodLayoutOut == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, before the remaining
      // lookups run. id still holds R.id.prod_layout_out, but no break can occur until the next
      // lookup sets it again.
      ScrollView prodScrollview = (ScrollView) rootView;

      id = R.id.prod_time_layout;
      LinearLayout prodTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (prodTimeLayout == null) {
        break missingId;
      }

      id = R.id.quantity;
      EditText quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.spin_title;
      TextView spinTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinTitle == null) {
        break missingId;
      }

      // rootView and prodScrollview are passed as the same object.
      return new ActivityFeedBinding((ScrollView) rootView, ordersToolbar, prodBtn, prodCardViewA,
          prodCardViewZ, prodDate, prodDateBtn, prodEventsSpinner, prodLayout, prodLayoutOut,
          prodScrollview, prodTimeLayout, quantity, remark, spinTitle);
    }
    // Reached only by a break, so id is always the id of a view that was searched for and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
