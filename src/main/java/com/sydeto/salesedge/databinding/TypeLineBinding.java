/*
 * Binds the type_line layout, a RelativeLayout root holding one TextView and one ImageView, so
 * callers reach both without their own lookups. inflate builds the tree and passes it to bind,
 * which returns only when both children are present.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class TypeLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tHeadtv;

  @NonNull
  public final ImageView typesLogo;

  private TypeLineBinding(@NonNull RelativeLayout rootView, @NonNull TextView tHeadtv,
      @NonNull ImageView typesLogo) {
    this.rootView = rootView;
    this.tHeadtv = tHeadtv;
    this.typesLogo = typesLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, which
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.type_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // t_headtv is checked first, so if both views are absent the exception names t_headtv and
    // types_logo is never searched.
    missingId: {
      id = R.id.t_headtv;
      TextView tHeadtv = ViewBindings.findChildViewById(rootView, id);
      if (tHeadtv == null) {
        break missingId;
      }

      id = R.id.types_logo;
      ImageView typesLogo = ViewBindings.findChildViewById(rootView, id);
      if (typesLogo == null) {
        break missingId;
      }

      // The root cast runs after both lookups and throws ClassCastException for a
      // non-RelativeLayout root.
      return new TypeLineBinding((RelativeLayout) rootView, tHeadtv, typesLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
