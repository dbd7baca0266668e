/*
 * Binds the list_item layout: a ConstraintLayout root with one ImageView and six TextViews, with
 * the root also exposed as constraintLayout. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, and then call bind. bind casts the root first and then
 * finds each child by ID in a fixed order. It builds the binding only when every child exists, and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind stores the root itself here, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView txtCondition;

  @NonNull
  public final TextView txtDevice;

  @NonNull
  public final TextView txtDeviceId;

  /**
   * Private, so a binding is made only by bind, after all seven lookups succeed.
   */
  private ListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView deviceImage,
      @NonNull TextView textView4, @NonNull TextView textView6, @NonNull TextView textView8,
      @NonNull TextView txtCondition, @NonNull TextView txtDevice, @NonNull TextView txtDeviceId) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.deviceImage = deviceImage;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.txtCondition = txtCondition;
    this.txtDevice = txtDevice;
    this.txtDeviceId = txtDeviceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater use its layout params, and the false flag returns the layout
   * root. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other child bindings, the root cast is the first step. A root that is not a
   * ConstraintLayout throws ClassCastException before any lookup runs.
   */
  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // id changes before each lookup, so a break leaves it on the failed ID. If deviceImage is
    // found but textView4 is not, the message names textView4 and later lookups never run.
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.deviceImage;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.txtCondition;
      TextView txtCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtCondition == null) {
        break missingId;
      }

      // The field is txtDevice but the ID is txt_device. A rename of this layout ID has to be made
      // on this line; renaming the field alone does not change it.
      id = R.id.txt_device;
      TextView txtDevice = ViewBindings.findChildViewById(rootView, id);
      if (txtDevice == null) {
        break missingId;
      }

      id = R.id.txtDeviceId;
      TextView txtDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceId == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so no constructor argument is null.
      return new ListItemBinding((ConstraintLayout) rootView, constraintLayout, deviceImage,
          textView4, textView6, textView8, txtCondition, txtDevice, txtDeviceId);
    }
    // e.g. "com.sydeto.salesedge:id/txtCondition" if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so it also escapes both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
