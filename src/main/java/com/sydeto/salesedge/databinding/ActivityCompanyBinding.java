/*
 * Binds the activity_company layout: a LinearLayout root holding a list and a toolbar. Inflating
 * goes through bind, which resolves both children by id. It either returns a binding with non-null
 * references or throws, naming the first absent id.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView cosList;

  @NonNull
  public final Toolbar taToolbar;

  private ActivityCompanyBinding(@NonNull LinearLayout rootView, @NonNull ListView cosList,
      @NonNull Toolbar taToolbar) {
    this.rootView = rootView;
    this.cosList = cosList;
    this.taToolbar = taToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment, if requested, happens through
    // the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // cos_list is checked before ta_toolbar, so with both absent the message is "Missing
      // required view with ID: com.sydeto.salesedge:id/cos_list".
      id = R.id.cos_list;
      ListView cosList = ViewBindings.findChildViewById(rootView, id);
      if (cosList == null) {
        break missingId;
      }

      id = R.id.ta_toolbar;
      Toolbar taToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taToolbar == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed. So a missing child takes
      // precedence over a wrong root type: the NullPointerException is thrown first.
      return new ActivityCompanyBinding((LinearLayout) rootView, cosList, taToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
