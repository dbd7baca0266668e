/*
 * Gives typed access to the activity_routes_core layout, rooted in a ScrollView and holding two
 * EditText fields, a TextInputLayout, an ImageView, a Button and two TextViews. Both inflate
 * overloads end in bind. bind casts the root first and then resolves the seven children by id in
 * field order, passing them to the private constructor only when all are found. If a child is
 * missing, bind throws a NullPointerException naming it. ScrollView1 is the root itself, the same
 * object getRoot() returns.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityRoutesCoreBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView ScrollView1;

  @NonNull
  public final EditText email;

  /**
   * Typed as a TextInputLayout container, unlike email and pass, which are bound as EditText
   * views.
   */
  @NonNull
  public final TextInputLayout newPass;

  @NonNull
  public final EditText pass;

  @NonNull
  public final ImageView signIcon;

  @NonNull
  public final Button signinbtn;

  @NonNull
  public final TextView versiontv;

  @NonNull
  public final TextView welcometv;

  private ActivityRoutesCoreBinding(@NonNull ScrollView rootView, @NonNull ScrollView ScrollView1,
      @NonNull EditText email, @NonNull TextInputLayout newPass, @NonNull EditText pass,
      @NonNull ImageView signIcon, @NonNull Button signinbtn, @NonNull TextView versiontv,
      @NonNull TextView welcometv) {
    this.rootView = rootView;
    this.ScrollView1 = ScrollView1;
    this.email = email;
    this.newPass = newPass;
    this.pass = pass;
    this.signIcon = signIcon;
    this.signinbtn = signinbtn;
    this.versiontv = versiontv;
    this.welcometv = welcometv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutesCoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutesCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only shapes its layout params, and attaching is
    // done by addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_routes_core, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutesCoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before id is first assigned and before any lookup. A root that is not a
      // ScrollView therefore fails at once with ClassCastException rather than the missing-view
      // exception.
      ScrollView ScrollView1 = (ScrollView) rootView;

      id = R.id.email;
      // Searches the views under rootView, excluding the root, and returns null if none has this
      // id. The result is cast to the declared type at this assignment, so a view of another class
      // throws ClassCastException.
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // The lookups run in field order, so when several views are missing, the one reported is the
      // earliest here.
      id = R.id.newPass;
      TextInputLayout newPass = ViewBindings.findChildViewById(rootView, id);
      if (newPass == null) {
        break missingId;
      }

      id = R.id.pass;
      EditText pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.signIcon;
      ImageView signIcon = ViewBindings.findChildViewById(rootView, id);
      if (signIcon == null) {
        break missingId;
      }

      id = R.id.signinbtn;
      Button signinbtn = ViewBindings.findChildViewById(rootView, id);
      if (signinbtn == null) {
        break missingId;
      }

      id = R.id.versiontv;
      TextView versiontv = ViewBindings.findChildViewById(rootView, id);
      if (versiontv == null) {
        break missingId;
      }

      id = R.id.welcometv;
      TextView welcometv = ViewBindings.findChildViewById(rootView, id);
      if (welcometv == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; it is the same object already cast
      // to ScrollView1, so this cast cannot fail.
      return new ActivityRoutesCoreBinding((ScrollView) rootView, ScrollView1, email, newPass, pass,
          signIcon, signinbtn, versiontv, welcometv);
    }
    // The name has the form package:id/entry. For example, a layout without the sign-in button
    // produces a message ending in id/signinbtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
