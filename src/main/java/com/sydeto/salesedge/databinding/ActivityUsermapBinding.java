/*
 * Wraps the activity_usermap layout, whose only required child is a toolbar. bind looks that
 * toolbar up by id under the supplied root. It then returns a binding holding both, or throws
 * NullPointerException with the toolbar's resource name.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityUsermapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child this binding checks for; other views in the layout are not exposed here.
   */
  @NonNull
  public final Toolbar usermapToolbar;

  private ActivityUsermapBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar usermapToolbar) {
    this.rootView = rootView;
    this.usermapToolbar = usermapToolbar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsermapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsermapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards only when asked. That step
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_usermap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsermapBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its resource id.
    int id;
    missingId: {
      // With a single lookup, the id reported on failure can only be usermap_toolbar.
      id = R.id.usermap_toolbar;
      Toolbar usermapToolbar = ViewBindings.findChildViewById(rootView, id);
      if (usermapToolbar == null) {
        break missingId;
      }

      // The root is cast only after the toolbar is found, so a non-LinearLayout root with the
      // toolbar present gives ClassCastException.
      return new ActivityUsermapBinding((LinearLayout) rootView, usermapToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
