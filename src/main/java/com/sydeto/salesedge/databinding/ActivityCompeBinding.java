/*
 * Binds the activity_compe layout: a ScrollView root holding a form built from text fields, a
 * spinner, two image buttons, a button, two cards and several nested linear layouts. inflate
 * creates the tree detached, optionally adds it to a parent, and passes it to bind. bind walks
 * sixteen ids in a fixed order and stops at the first one it cannot find, turning that id into its
 * resource name inside a NullPointerException. When every id resolves, the seventeen public fields
 * and the private root are set once and do not change.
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

public final class ActivityCompeBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText item;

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
  public final ImageButton prodItemBtn;

  @NonNull
  public final LinearLayout prodItemsLayout;

  @NonNull
  public final LinearLayout prodLayout;

  @NonNull
  public final LinearLayout prodLayoutOut;

  /**
   * Not a child lookup: bind fills this with the root itself, so it is the same object as rootView
   * and getRoot().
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

  /**
   * Parameters arrive in the order bind resolves them, with prodScrollview placed between
   * prodLayoutOut and prodTimeLayout. Several share a type, such as the four EditTexts. Swapping
   * two of those in the call would still compile but would put the wrong view in a field.
   */
  private ActivityCompeBinding(@NonNull ScrollView rootView, @NonNull EditText item,
      @NonNull Toolbar ordersToolbar, @NonNull Button prodBtn, @NonNull CardView prodCardViewA,
      @NonNull CardView prodCardViewZ, @NonNull EditText prodDate,
      @NonNull ImageButton prodDateBtn, @NonNull Spinner prodEventsSpinner,
      @NonNull ImageButton prodItemBtn, @NonNull LinearLayout prodItemsLayout,
      @NonNull LinearLayout prodLayout, @NonNull LinearLayout prodLayoutOut,
      @NonNull ScrollView prodScrollview, @NonNull LinearLayout prodTimeLayout,
      @NonNull EditText quantity, @NonNull EditText remark, @NonNull TextView spinTitle) {
    this.rootView = rootView;
    this.item = item;
    this.ordersToolbar = ordersToolbar;
    this.prodBtn = prodBtn;
    this.prodCardViewA = prodCardViewA;
    this.prodCardViewZ = prodCardViewZ;
    this.prodDate = prodDate;
    this.prodDateBtn = prodDateBtn;
    this.prodEventsSpinner = prodEventsSpinner;
    this.prodItemBtn = prodItemBtn;
    this.prodItemsLayout = prodItemsLayout;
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
  public static ActivityCompeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityCompeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for it while still
    // returning the ScrollView root that bind casts.
    View root = inflater.inflate(R.layout.activity_compe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The first of sixteen lookups. The first null stops the search, so a layout lacking both
      // item and remark reports item, not remark.
      id = R.id.item;
      EditText item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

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

      id = R.id.prod_item_btn;
      ImageButton prodItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (prodItemBtn == null) {
        break missingId;
      }

      id = R.id.prod_items_layout;
      LinearLayout prodItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (prodItemsLayout == null) {
        break missingId;
      }

      id = R.id.prod_layout;
      LinearLayout prodLayout = ViewBindings.findChildViewById(rootView, id);
      if (prodLayout == null) {
        break missingId;
      }

      id = R.id.prod_layout_out;
      LinearLayout prodLayoutOut = ViewBindings.findChildViewById(rootView, id);
      if (prodLayoutOut == null) {
        break missingId;
      }

      // This cast sits in the middle of the sequence. A root that is not a ScrollView, with item
      // through prod_layout_out present, fails here with ClassCastException before
      // prod_time_layout and the later ids are checked.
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

      // spin_title is the last lookup, so reaching the constructor means all sixteen ids resolved
      // beneath rootView.
      id = R.id.spin_title;
      TextView spinTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as prodScrollview. Both casts target ScrollView,
      // so by this point the earlier cast has already succeeded.
      return new ActivityCompeBinding((ScrollView) rootView, item, ordersToolbar, prodBtn,
          prodCardViewA, prodCardViewZ, prodDate, prodDateBtn, prodEventsSpinner, prodItemBtn,
          prodItemsLayout, prodLayout, prodLayoutOut, prodScrollview, prodTimeLayout, quantity,
          remark, spinTitle);
    }
    // Example: with remark absent the message ends "com.sydeto.salesedge:id/remark".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
