/*
 * Gives typed access to the views of the activity_book layout: a form whose root is a ScrollView
 * holding text fields, image buttons, cards, a toolbar and an image view. Both inflate methods
 * build the tree and pass its root to bind. bind checks thirty-two child IDs one after another,
 * and only if every one is found does it pass them with the root to the private constructor. The
 * first absent ID ends the search and is reported through a NullPointerException. Callers read the
 * public final fields directly, and nothing here changes them after construction.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.card.MaterialCardView;

public final class ActivityBookBinding implements ViewBinding {
  /**
   * rootView and baScrollview are the same object, since both come from casting the view handed to
   * bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout ba2Layout;

  @NonNull
  public final Button baBtn;

  @NonNull
  public final EditText baBuilding;

  @NonNull
  public final CardView baCardViewA;

  @NonNull
  public final CardView baCardViewD;

  @NonNull
  public final CardView baCardViewLoc;

  @NonNull
  public final CardView baCardViewZ;

  @NonNull
  public final ImageButton baCoBtn;

  @NonNull
  public final EditText baCounty;

  @NonNull
  public final LinearLayout baCountyLayout;

  @NonNull
  public final EditText baEmail;

  @NonNull
  public final EditText baExtra;

  @NonNull
  public final EditText baLatlong;

  @NonNull
  public final ImageButton baLatlongBtn;

  @NonNull
  public final LinearLayout baLatlongLayout;

  @NonNull
  public final LinearLayout baLayout;

  @NonNull
  public final LinearLayout baLayoutOut;

  @NonNull
  public final EditText baLocation;

  @NonNull
  public final LinearLayout baMisc2Layout;

  @NonNull
  public final LinearLayout baMiscLayout;

  @NonNull
  public final EditText baOutlet;

  @NonNull
  public final EditText baOwner;

  @NonNull
  public final EditText baPhone;

  /**
   * baScrollview has no ID lookup of its own; it is the root, so it is always present whenever the
   * root is a ScrollView.
   */
  @NonNull
  public final ScrollView baScrollview;

  @NonNull
  public final ImageButton baTyBtn;

  @NonNull
  public final EditText baType;

  @NonNull
  public final LinearLayout baTypeLayout;

  @NonNull
  public final Toolbar bookingToolbar;

  /**
   * cardImageAttach is declared as MaterialCardView while the other cards are CardView; the layout
   * element with this ID must therefore be a MaterialCardView or a subclass, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialCardView cardImageAttach;

  @NonNull
  public final CardView cardParentImageType;

  @NonNull
  public final ImageView imageAttach;

  @NonNull
  public final TextView imageTypeNotes;

  @NonNull
  public final TextView imageTypeQuestion;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so all thirty-four
   * arguments are non-null; each is stored unchanged in the field of the same name.
   */
  private ActivityBookBinding(@NonNull ScrollView rootView, @NonNull LinearLayout ba2Layout,
      @NonNull Button baBtn, @NonNull EditText baBuilding, @NonNull CardView baCardViewA,
      @NonNull CardView baCardViewD, @NonNull CardView baCardViewLoc, @NonNull CardView baCardViewZ,
      @NonNull ImageButton baCoBtn, @NonNull EditText baCounty, @NonNull LinearLayout baCountyLayout,
      @NonNull EditText baEmail, @NonNull EditText baExtra, @NonNull EditText baLatlong,
      @NonNull ImageButton baLatlongBtn, @NonNull LinearLayout baLatlongLayout,
      @NonNull LinearLayout baLayout, @NonNull LinearLayout baLayoutOut,
      @NonNull EditText baLocation, @NonNull LinearLayout baMisc2Layout,
      @NonNull LinearLayout baMiscLayout, @NonNull EditText baOutlet, @NonNull EditText baOwner,
      @NonNull EditText baPhone, @NonNull ScrollView baScrollview, @NonNull ImageButton baTyBtn,
      @NonNull EditText baType, @NonNull LinearLayout baTypeLayout, @NonNull Toolbar bookingToolbar,
      @NonNull MaterialCardView cardImageAttach, @NonNull CardView cardParentImageType,
      @NonNull ImageView imageAttach, @NonNull TextView imageTypeNotes,
      @NonNull TextView imageTypeQuestion) {
    this.rootView = rootView;
    this.ba2Layout = ba2Layout;
    this.baBtn = baBtn;
    this.baBuilding = baBuilding;
    this.baCardViewA = baCardViewA;
    this.baCardViewD = baCardViewD;
    this.baCardViewLoc = baCardViewLoc;
    this.baCardViewZ = baCardViewZ;
    this.baCoBtn = baCoBtn;
    this.baCounty = baCounty;
    this.baCountyLayout = baCountyLayout;
    this.baEmail = baEmail;
    this.baExtra = baExtra;
    this.baLatlong = baLatlong;
    this.baLatlongBtn = baLatlongBtn;
    this.baLatlongLayout = baLatlongLayout;
    this.baLayout = baLayout;
    this.baLayoutOut = baLayoutOut;
    this.baLocation = baLocation;
    this.baMisc2Layout = baMisc2Layout;
    this.baMiscLayout = baMiscLayout;
    this.baOutlet = baOutlet;
    this.baOwner = baOwner;
    this.baPhone = baPhone;
    this.baScrollview = baScrollview;
    this.baTyBtn = baTyBtn;
    this.baType = baType;
    this.baTypeLayout = baTypeLayout;
    this.bookingToolbar = bookingToolbar;
    this.cardImageAttach = cardImageAttach;
    this.cardParentImageType = cardParentImageType;
    this.imageAttach = imageAttach;
    this.imageTypeNotes = imageTypeNotes;
    this.imageTypeQuestion = imageTypeQuestion;
  }

  /**
   * Returns the ScrollView passed to bind, the same object exposed as baScrollview.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given container-specific layout parameters;
    // the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; attaching is
    // done just below, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry the thirty-two IDs, not only on a root produced by
   * inflate here.
   */
  @NonNull
  public static ActivityBookBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups follow field declaration order, so the reported ID is the first missing one in
      // that order; for example, with ba_email and ba_phone both absent, the message names
      // ba_email.
      id = R.id.ba_2_layout;
      LinearLayout ba2Layout = ViewBindings.findChildViewById(rootView, id);
      if (ba2Layout == null) {
        break missingId;
      }

      id = R.id.ba_btn;
      Button baBtn = ViewBindings.findChildViewById(rootView, id);
      if (baBtn == null) {
        break missingId;
      }

      id = R.id.ba_building;
      EditText baBuilding = ViewBindings.findChildViewById(rootView, id);
      if (baBuilding == null) {
        break missingId;
      }

      id = R.id.ba_card_view_a;
      CardView baCardViewA = ViewBindings.findChildViewById(rootView, id);
      if (baCardViewA == null) {
        break missingId;
      }

      id = R.id.ba_card_view_d;
      CardView baCardViewD = ViewBindings.findChildViewById(rootView, id);
      if (baCardViewD == null) {
        break missingId;
      }

      id = R.id.ba_card_view_loc;
      CardView baCardViewLoc = ViewBindings.findChildViewById(rootView, id);
      if (baCardViewLoc == null) {
        break missingId;
      }

      id = R.id.ba_card_view_z;
      CardView baCardViewZ = ViewBindings.findChildViewById(rootView, id);
      if (baCardViewZ == null) {
        break missingId;
      }

      id = R.id.ba_co_btn;
      ImageButton baCoBtn = ViewBindings.findChildViewById(rootView, id);
      if (baCoBtn == null) {
        break missingId;
      }

      id = R.id.ba_county;
      EditText baCounty = ViewBindings.findChildViewById(rootView, id);
      if (baCounty == null) {
        break missingId;
      }

      id = R.id.ba_county_layout;
      LinearLayout baCountyLayout = ViewBindings.findChildViewById(rootView, id);
      if (baCountyLayout == null) {
        break missingId;
      }

      id = R.id.ba_email;
      EditText baEmail = ViewBindings.findChildViewById(rootView, id);
      if (baEmail == null) {
        break missingId;
      }

      id = R.id.ba_extra;
      EditText baExtra = ViewBindings.findChildViewById(rootView, id);
      if (baExtra == null) {
        break missingId;
      }

      id = R.id.ba_latlong;
      EditText baLatlong = ViewBindings.findChildViewById(rootView, id);
      if (baLatlong == null) {
        break missingId;
      }

      id = R.id.ba_latlong_btn;
      ImageButton baLatlongBtn = ViewBindings.findChildViewById(rootView, id);
      if (baLatlongBtn == null) {
        break missingId;
      }

      id = R.id.ba_latlong_layout;
      LinearLayout baLatlongLayout = ViewBindings.findChildViewById(rootView, id);
      if (baLatlongLayout == null) {
        break missingId;
      }

      id = R.id.ba_layout;
      LinearLayout baLayout = ViewBindings.findChildViewById(rootView, id);
      if (baLayout == null) {
        break missingId;
      }

      id = R.id.ba_layout_out;
      LinearLayout baLayoutOut = ViewBindings.findChildViewById(rootView, id);
      if (baLayoutOut == null) {
        break missingId;
      }

      id = R.id.ba_location;
      EditText baLocation = ViewBindings.findChildViewById(rootView, id);
      if (baLocation == null) {
        break missingId;
      }

      id = R.id.ba_misc2_layout;
      LinearLayout baMisc2Layout = ViewBindings.findChildViewById(rootView, id);
      if (baMisc2Layout == null) {
        break missingId;
      }

      id = R.id.ba_misc_layout;
      LinearLayout baMiscLayout = ViewBindings.findChildViewById(rootView, id);
      if (baMiscLayout == null) {
        break missingId;
      }

      id = R.id.ba_outlet;
      EditText baOutlet = ViewBindings.findChildViewById(rootView, id);
      if (baOutlet == null) {
        break missingId;
      }

      id = R.id.ba_owner;
      EditText baOwner = ViewBindings.findChildViewById(rootView, id);
      if (baOwner == null) {
        break missingId;
      }

      id = R.id.ba_phone;
      EditText baPhone = ViewBindings.findChildViewById(rootView, id);
      if (baPhone == null) {
        break missingId;
      }

      // The root is cast at its place in field order rather than looked up; if the root is not a
      // ScrollView, ClassCastException is thrown here, after the twenty-three lookups above have
      // passed, and the views below are never searched.
      ScrollView baScrollview = (ScrollView) rootView;

      id = R.id.ba_ty_btn;
      ImageButton baTyBtn = ViewBindings.findChildViewById(rootView, id);
      if (baTyBtn == null) {
        break missingId;
      }

      id = R.id.ba_type;
      EditText baType = ViewBindings.findChildViewById(rootView, id);
      if (baType == null) {
        break missingId;
      }

      id = R.id.ba_type_layout;
      LinearLayout baTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (baTypeLayout == null) {
        break missingId;
      }

      id = R.id.booking_toolbar;
      Toolbar bookingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bookingToolbar == null) {
        break missingId;
      }

      // findChildViewById returns the found view cast to the variable's type, so a view of the
      // wrong class throws here instead of yielding null.
      id = R.id.cardImageAttach;
      MaterialCardView cardImageAttach = ViewBindings.findChildViewById(rootView, id);
      if (cardImageAttach == null) {
        break missingId;
      }

      id = R.id.cardParentImageType;
      CardView cardParentImageType = ViewBindings.findChildViewById(rootView, id);
      if (cardParentImageType == null) {
        break missingId;
      }

      id = R.id.imageAttach;
      ImageView imageAttach = ViewBindings.findChildViewById(rootView, id);
      if (imageAttach == null) {
        break missingId;
      }

      id = R.id.imageTypeNotes;
      TextView imageTypeNotes = ViewBindings.findChildViewById(rootView, id);
      if (imageTypeNotes == null) {
        break missingId;
      }

      // Last of the thirty-two checks; reaching the return means every required child was found.
      id = R.id.imageTypeQuestion;
      TextView imageTypeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imageTypeQuestion == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; many arguments share
      // a type (ten EditText, eight LinearLayout), so a swapped pair still compiles but stores
      // views in the wrong fields.
      return new ActivityBookBinding((ScrollView) rootView, ba2Layout, baBtn, baBuilding,
          baCardViewA, baCardViewD, baCardViewLoc, baCardViewZ, baCoBtn, baCounty, baCountyLayout,
          baEmail, baExtra, baLatlong, baLatlongBtn, baLatlongLayout, baLayout, baLayoutOut,
          baLocation, baMisc2Layout, baMiscLayout, baOutlet, baOwner, baPhone, baScrollview,
          baTyBtn, baType, baTypeLayout, bookingToolbar, cardImageAttach, cardParentImageType,
          imageAttach, imageTypeNotes, imageTypeQuestion);
    }
    // id still holds the ID whose lookup failed, and getResourceName converts it to its full
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
