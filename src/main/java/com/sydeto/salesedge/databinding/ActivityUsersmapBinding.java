/*
 * Binds the activity_usersmap layout, exposing a button and a toolbar. Inflation funnels into
 * bind, which finds the button first and the toolbar second. It returns a binding only when both
 * exist under the root, which must be a LinearLayout.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityUsersmapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id btnSimpleList and typed as Button. A view with that id of another type fails
   * the implicit cast in bind.
   */
  @NonNull
  public final Button btnSimpleList;

  @NonNull
  public final Toolbar usersmapToolbar;

  private ActivityUsersmapBinding(@NonNull LinearLayout rootView, @NonNull Button btnSimpleList,
      @NonNull Toolbar usersmapToolbar) {
    this.rootView = rootView;
    this.btnSimpleList = btnSimpleList;
    this.usersmapToolbar = usersmapToolbar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsersmapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no layout parameters come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsersmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. addView below attaches afterwards only when attachToParent is
    // true, and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_usersmap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsersmapBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its resource id.
    int id;
    missingId: {
      // btnSimpleList is checked before usersmap_toolbar, so that button's id is reported when
      // both are absent.
      id = R.id.btnSimpleList;
      Button btnSimpleList = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpleList == null) {
        break missingId;
      }

      id = R.id.usersmap_toolbar;
      Toolbar usersmapToolbar = ViewBindings.findChildViewById(rootView, id);
      if (usersmapToolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a wrong root type
      // surfaces last as ClassCastException.
      return new ActivityUsersmapBinding((LinearLayout) rootView, btnSimpleList, usersmapToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
