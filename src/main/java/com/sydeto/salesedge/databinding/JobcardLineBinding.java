/*
 * Binds the jobcard_line layout, a LinearLayout root holding two TextViews found by ID. Every
 * inflate path inflates without attaching, optionally adds the root to the parent, and then calls
 * bind. bind returns a binding only when both TextViews exist. Otherwise it throws a
 * NullPointerException that names the ID whose lookup returned null.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class JobcardLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jcBodytv;

  @NonNull
  public final TextView jcHeadtv;

  /**
   * Private; bind is the only caller, and it passes views that it has already checked are
   * non-null.
   */
  private JobcardLineBinding(@NonNull LinearLayout rootView, @NonNull TextView jcBodytv,
      @NonNull TextView jcHeadtv) {
    this.rootView = rootView;
    this.jcBodytv = jcBodytv;
    this.jcHeadtv = jcHeadtv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobcardLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static JobcardLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jobcard_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobcardLineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // jc_bodytv is looked up before jc_headtv, so when both are absent the message names
    // jc_bodytv.
    missingId: {
      id = R.id.jc_bodytv;
      TextView jcBodytv = ViewBindings.findChildViewById(rootView, id);
      if (jcBodytv == null) {
        break missingId;
      }

      id = R.id.jc_headtv;
      TextView jcHeadtv = ViewBindings.findChildViewById(rootView, id);
      if (jcHeadtv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after both
      // children were found.
      return new JobcardLineBinding((LinearLayout) rootView, jcBodytv, jcHeadtv);
    }
    // Reached only through a break, while id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
