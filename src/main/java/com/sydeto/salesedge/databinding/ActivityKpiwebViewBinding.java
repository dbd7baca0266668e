/*
 * Gives typed access to the single WebView in the activity_kpiweb_view layout, whose root is a
 * RelativeLayout. Each inflate overload creates the view tree and hands it to bind. bind looks up
 * the WebView by id and either wraps it together with the root, or throws a NullPointerException
 * naming the missing id.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityKpiwebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webViewKPI;

  private ActivityKpiwebViewBinding(@NonNull RelativeLayout rootView, @NonNull WebView webViewKPI) {
    this.rootView = rootView;
    this.webViewKPI = webViewKPI;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKpiwebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKpiwebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView below is called on it.
    View root = inflater.inflate(R.layout.activity_kpiweb_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKpiwebViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.webViewKPI;
      WebView webViewKPI = ViewBindings.findChildViewById(rootView, id);
      if (webViewKPI == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityKpiwebViewBinding((RelativeLayout) rootView, webViewKPI);
    }
    // With only one lookup, any failure here names webViewKPI.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
