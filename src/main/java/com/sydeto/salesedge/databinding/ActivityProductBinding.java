/*
 * Gives typed access to the views of the activity_product layout, whose outermost view is a
 * ScrollView. Either inflate overload builds the layout and hands its root to bind, or a caller
 * can pass an already inflated root straight to bind. bind looks up each required child by id in a
 * fixed order and stops at the first one that is absent. In that case it throws a
 * NullPointerException naming that id; otherwise it builds one holder whose final public fields
 * point at the views it found. The fields refer to the live views in the hierarchy, so changes
 * made through them show on screen.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityProductBinding implements ViewBinding {
  /**
   * The root returned by getRoot. bind fills it by casting the view it was given, so it is the
   * same object as prodScrollview.
   */
  @NonNull
  private final ScrollView rootView;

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

  @NonNull
  public final LinearLayout prodMisc2Layout;

  /**
   * Not looked up by id: bind takes the root view itself. It therefore refers to the same
   * ScrollView as getRoot and can never be the view reported missing.
   */
  @NonNull
  public final ScrollView prodScrollview;

  @NonNull
  public final LinearLayout prodTimeLayout;

  /**
   * The fields q1 to q7 are editable, and each is paired with the TextView of the same number plus
   * txt. bind checks each editable field before its label, from 1 up to 7.
   */
  @NonNull
  public final EditText q1;

  @NonNull
  public final TextView q1txt;

  @NonNull
  public final EditText q2;

  @NonNull
  public final TextView q2txt;

  @NonNull
  public final EditText q3;

  @NonNull
  public final TextView q3txt;

  @NonNull
  public final EditText q4;

  @NonNull
  public final TextView q4txt;

  @NonNull
  public final EditText q5;

  @NonNull
  public final TextView q5txt;

  @NonNull
  public final EditText q6;

  @NonNull
  public final TextView q6txt;

  @NonNull
  public final EditText q7;

  @NonNull
  public final TextView q7txt;

  @NonNull
  public final TextView spinTitle;

  /**
   * Private, so instances come only from bind. bind passes every argument after checking that it
   * is non-null or obtaining it by a cast.
   */
  private ActivityProductBinding(@NonNull ScrollView rootView, @NonNull Button prodBtn,
      @NonNull CardView prodCardViewA, @NonNull CardView prodCardViewZ, @NonNull EditText prodDate,
      @NonNull ImageButton prodDateBtn, @NonNull Spinner prodEventsSpinner,
      @NonNull LinearLayout prodLayout, @NonNull LinearLayout prodLayoutOut,
      @NonNull LinearLayout prodMisc2Layout, @NonNull ScrollView prodScrollview,
      @NonNull LinearLayout prodTimeLayout, @NonNull EditText q1, @NonNull TextView q1txt,
      @NonNull EditText q2, @NonNull TextView q2txt, @NonNull EditText q3, @NonNull TextView q3txt,
      @NonNull EditText q4, @NonNull TextView q4txt, @NonNull EditText q5, @NonNull TextView q5txt,
      @NonNull EditText q6, @NonNull TextView q6txt, @NonNull EditText q7, @NonNull TextView q7txt,
      @NonNull TextView spinTitle) {
    this.rootView = rootView;
    this.prodBtn = prodBtn;
    this.prodCardViewA = prodCardViewA;
    this.prodCardViewZ = prodCardViewZ;
    this.prodDate = prodDate;
    this.prodDateBtn = prodDateBtn;
    this.prodEventsSpinner = prodEventsSpinner;
    this.prodLayout = prodLayout;
    this.prodLayoutOut = prodLayoutOut;
    this.prodMisc2Layout = prodMisc2Layout;
    this.prodScrollview = prodScrollview;
    this.prodTimeLayout = prodTimeLayout;
    this.q1 = q1;
    this.q1txt = q1txt;
    this.q2 = q2;
    this.q2txt = q2txt;
    this.q3 = q3;
    this.q3txt = q3txt;
    this.q4 = q4;
    this.q4txt = q4txt;
    this.q5 = q5;
    this.q5txt = q5txt;
    this.q6 = q6;
    this.q6txt = q6txt;
    this.q7 = q7;
    this.q7txt = q7txt;
    this.spinTitle = spinTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. No parent is available to build the root's layout
   * parameters until the caller adds the root somewhere.
   */
  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets parent shape the root's layout parameters
    // while the flag alone decides whether to attach.
    View root = inflater.inflate(R.layout.activity_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. If a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * If the root is not a ScrollView, bind fails with ClassCastException, but only once the nine
   * lookups before prodScrollview have all succeeded; an earlier missing view throws
   * NullPointerException first.
   */
  @NonNull
  public static ActivityProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just searched.
    // Leaving the block by falling out of it is therefore the only path to the exception below.
    missingId: {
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

      id = R.id.prod_layout_out;
      LinearLayout prodLayoutOut = ViewBindings.findChildViewById(rootView, id);
      if (prodLayoutOut == null) {
        break missingId;
      }

      id = R.id.prod_misc2_layout;
      LinearLayout prodMisc2Layout = ViewBindings.findChildViewById(rootView, id);
      if (prodMisc2Layout == null) {
        break missingId;
      }

      // No id is assigned here, so if this cast fails, the error is a ClassCastException rather
      // than a report about a missing id.
      ScrollView prodScrollview = (ScrollView) rootView;

      id = R.id.prod_time_layout;
      LinearLayout prodTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (prodTimeLayout == null) {
        break missingId;
      }

      id = R.id.q1;
      EditText q1 = ViewBindings.findChildViewById(rootView, id);
      if (q1 == null) {
        break missingId;
      }

      id = R.id.q1txt;
      TextView q1txt = ViewBindings.findChildViewById(rootView, id);
      if (q1txt == null) {
        break missingId;
      }

      id = R.id.q2;
      EditText q2 = ViewBindings.findChildViewById(rootView, id);
      if (q2 == null) {
        break missingId;
      }

      id = R.id.q2txt;
      TextView q2txt = ViewBindings.findChildViewById(rootView, id);
      if (q2txt == null) {
        break missingId;
      }

      id = R.id.q3;
      EditText q3 = ViewBindings.findChildViewById(rootView, id);
      if (q3 == null) {
        break missingId;
      }

      id = R.id.q3txt;
      TextView q3txt = ViewBindings.findChildViewById(rootView, id);
      if (q3txt == null) {
        break missingId;
      }

      id = R.id.q4;
      EditText q4 = ViewBindings.findChildViewById(rootView, id);
      if (q4 == null) {
        break missingId;
      }

      id = R.id.q4txt;
      TextView q4txt = ViewBindings.findChildViewById(rootView, id);
      if (q4txt == null) {
        break missingId;
      }

      id = R.id.q5;
      EditText q5 = ViewBindings.findChildViewById(rootView, id);
      if (q5 == null) {
        break missingId;
      }

      id = R.id.q5txt;
      TextView q5txt = ViewBindings.findChildViewById(rootView, id);
      if (q5txt == null) {
        break missingId;
      }

      id = R.id.q6;
      EditText q6 = ViewBindings.findChildViewById(rootView, id);
      if (q6 == null) {
        break missingId;
      }

      id = R.id.q6txt;
      TextView q6txt = ViewBindings.findChildViewById(rootView, id);
      if (q6txt == null) {
        break missingId;
      }

      id = R.id.q7;
      EditText q7 = ViewBindings.findChildViewById(rootView, id);
      if (q7 == null) {
        break missingId;
      }

      id = R.id.q7txt;
      TextView q7txt = ViewBindings.findChildViewById(rootView, id);
      if (q7txt == null) {
        break missingId;
      }

      id = R.id.spin_title;
      TextView spinTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinTitle == null) {
        break missingId;
      }

      // rootView is cast again here instead of reusing prodScrollview. Both give the same object.
      return new ActivityProductBinding((ScrollView) rootView, prodBtn, prodCardViewA, prodCardViewZ,
          prodDate, prodDateBtn, prodEventsSpinner, prodLayout, prodLayoutOut, prodMisc2Layout,
          prodScrollview, prodTimeLayout, q1, q1txt, q2, q2txt, q3, q3txt, q4, q4txt, q5, q5txt, q6,
          q6txt, q7, q7txt, spinTitle);
    }
    // Worked case: prod_btn and both card views are found but prod_date is not. id still holds
    // R.id.prod_date, so getResourceName returns the name for prod_date in package:type/entry
    // form, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
