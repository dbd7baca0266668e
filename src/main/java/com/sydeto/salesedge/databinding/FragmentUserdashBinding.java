/*
 * Binds the fragment_userdash layout, a RelativeLayout root holding one RecyclerView, so callers
 * get that list through a single final field after inflate or bind confirms that it exists.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class FragmentUserdashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewUserSummaries;

  private FragmentUserdashBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewUserSummaries) {
    this.rootView = rootView;
    this.recyclerViewUserSummaries = recyclerViewUserSummaries;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserdashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserdashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the RelativeLayout root; attaching happens only when requested
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_userdash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserdashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one required child, the block exits only when recyclerViewUserSummaries is not
    // found below the root, and id then still holds that view's id for the message.
    missingId: {
      id = R.id.recyclerViewUserSummaries;
      RecyclerView recyclerViewUserSummaries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewUserSummaries == null) {
        break missingId;
      }

      // Reaching here means the list was found; the cast still throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentUserdashBinding((RelativeLayout) rootView, recyclerViewUserSummaries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
