/*
 * Gives typed access to the nineteen views of the activity_report_assets layout, whose root is a
 * ScrollView; they include buttons, image buttons, text fields, card views, a toolbar and several
 * layout containers. Both inflate overloads inflate the layout and then call bind, which resolves
 * each child by id in a fixed order and hands them all to the private constructor. A missing child
 * stops bind with a NullPointerException that names that child's resource, so any binding that is
 * returned has every field set. The scrollview field is the root itself rather than a looked-up
 * child.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

public final class ActivityReportAssetsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout baTypeLayout;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btn0;

  @NonNull
  public final ImageButton btnScanQrCode;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ImageButton cameraBtn;

  @NonNull
  public final LinearLayout cameraLayout;

  @NonNull
  public final CardView cardViewA;

  @NonNull
  public final CardView cardViewZ;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout fragmentContainerSub;

  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final Toolbar ordersToolbar;

  @NonNull
  public final EditText qrCode;

  @NonNull
  public final EditText remark;

  /**
   * Not found by id: bind fills this with the root view itself, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ImageButton statusesBtn;

  @NonNull
  public final LinearLayout statusesLayout;

  @NonNull
  public final EditText statusesText;

  private ActivityReportAssetsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout baTypeLayout, @NonNull Button btn, @NonNull Button btn0,
      @NonNull ImageButton btnScanQrCode, @NonNull LinearLayout buttonsLayout,
      @NonNull ImageButton cameraBtn, @NonNull LinearLayout cameraLayout,
      @NonNull CardView cardViewA, @NonNull CardView cardViewZ,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout fragmentContainerSub,
      @NonNull TextView imageTitle, @NonNull Toolbar ordersToolbar, @NonNull EditText qrCode,
      @NonNull EditText remark, @NonNull ScrollView scrollview, @NonNull ImageButton statusesBtn,
      @NonNull LinearLayout statusesLayout, @NonNull EditText statusesText) {
    this.rootView = rootView;
    this.baTypeLayout = baTypeLayout;
    this.btn = btn;
    this.btn0 = btn0;
    this.btnScanQrCode = btnScanQrCode;
    this.buttonsLayout = buttonsLayout;
    this.cameraBtn = cameraBtn;
    this.cameraLayout = cameraLayout;
    this.cardViewA = cardViewA;
    this.cardViewZ = cardViewZ;
    this.fragmentContainer = fragmentContainer;
    this.fragmentContainerSub = fragmentContainerSub;
    this.imageTitle = imageTitle;
    this.ordersToolbar = ordersToolbar;
    this.qrCode = qrCode;
    this.remark = remark;
    this.scrollview = scrollview;
    this.statusesBtn = statusesBtn;
    this.statusesLayout = statusesLayout;
    this.statusesText = statusesText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, and parent is used only to build the root's
    // layout params. Attaching, when asked for, happens through addView just below.
    View root = inflater.inflate(R.layout.activity_report_assets, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportAssetsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves the id of the first
    // absent view in that variable. Views are checked in the order written here, from
    // ba_type_layout through statuses_text, and the first one missing is the only one reported.
    missingId: {
      id = R.id.ba_type_layout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has the id. Its generic result is cast to the
      // declared type at this assignment, so a view of another class under this id throws
      // ClassCastException instead.
      LinearLayout baTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (baTypeLayout == null) {
        break missingId;
      }

      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn0;
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btnScanQrCode;
      ImageButton btnScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQrCode == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.camera_btn;
      ImageButton cameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.camera_layout;
      LinearLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.card_view_a;
      CardView cardViewA = ViewBindings.findChildViewById(rootView, id);
      if (cardViewA == null) {
        break missingId;
      }

      id = R.id.card_view_z;
      CardView cardViewZ = ViewBindings.findChildViewById(rootView, id);
      if (cardViewZ == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container_sub;
      LinearLayout fragmentContainerSub = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerSub == null) {
        break missingId;
      }

      id = R.id.image_title;
      TextView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.orders_toolbar;
      Toolbar ordersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ordersToolbar == null) {
        break missingId;
      }

      id = R.id.qrCode;
      EditText qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // The root serves as this field. A root that is not a ScrollView throws ClassCastException
      // here rather than the missing-view exception, even though id still holds remark's id.
      ScrollView scrollview = (ScrollView) rootView;

      id = R.id.statuses_btn;
      ImageButton statusesBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusesBtn == null) {
        break missingId;
      }

      id = R.id.statuses_layout;
      LinearLayout statusesLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusesLayout == null) {
        break missingId;
      }

      id = R.id.statuses_text;
      EditText statusesText = ViewBindings.findChildViewById(rootView, id);
      if (statusesText == null) {
        break missingId;
      }

      // The root is cast again for the private root field; this cast and the one for scrollview
      // act on the same object, so both succeed or both fail.
      return new ActivityReportAssetsBinding((ScrollView) rootView, baTypeLayout, btn, btn0,
          btnScanQrCode, buttonsLayout, cameraBtn, cameraLayout, cardViewA, cardViewZ,
          fragmentContainer, fragmentContainerSub, imageTitle, ordersToolbar, qrCode, remark,
          scrollview, statusesBtn, statusesLayout, statusesText);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry. For example,
    // if btnScanQrCode is absent, the name ends in id/btnScanQrCode, and the thrown message
    // carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
