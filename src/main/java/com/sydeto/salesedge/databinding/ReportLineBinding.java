/*
 * Gives typed access to a report_line row: a RelativeLayout with one logo image and two text
 * fields. Objects are built only through inflate or bind, and inflate always finishes in bind,
 * which resolves re_logo, t_headtv and t_minitv in that order. A binding is returned only when all
 * three exist; otherwise bind throws with the missing view's resource name.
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

public final class ReportLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView reLogo;

  @NonNull
  public final TextView tHeadtv;

  @NonNull
  public final TextView tMinitv;

  private ReportLineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView reLogo,
      @NonNull TextView tHeadtv, @NonNull TextView tMinitv) {
    this.rootView = rootView;
    this.reLogo = reLogo;
    this.tHeadtv = tHeadtv;
    this.tMinitv = tMinitv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached; a caller that wants it in a container must add it there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportLineBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at any break it names the view that was just
    // searched for.
    missingId: {
      id = R.id.re_logo;
      ImageView reLogo = ViewBindings.findChildViewById(rootView, id);
      if (reLogo == null) {
        break missingId;
      }

      id = R.id.t_headtv;
      TextView tHeadtv = ViewBindings.findChildViewById(rootView, id);
      if (tHeadtv == null) {
        break missingId;
      }

      id = R.id.t_minitv;
      TextView tMinitv = ViewBindings.findChildViewById(rootView, id);
      if (tMinitv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, the type that getRoot returns.
      return new ReportLineBinding((RelativeLayout) rootView, reLogo, tHeadtv, tMinitv);
    }
    // The ID is turned into a name only on failure, so a successful bind makes no Resources call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
