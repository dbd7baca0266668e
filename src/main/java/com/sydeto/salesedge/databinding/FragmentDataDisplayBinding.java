/*
 * Binds the fragment_data_display layout: a RelativeLayout root holding a LinearLayout, a
 * RecyclerView, a SearchView and a TextView. Each path into the class, the two inflate overloads
 * and a direct bind call, ends in bind, which looks the four children up by ID and hands them to
 * the private constructor. The fields are final and set only there, so after a successful bind
 * they point at the same views for the life of the binding.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class FragmentDataDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutColumns;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView totalTextView;

  private FragmentDataDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayoutColumns, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull TextView totalTextView) {
    this.rootView = rootView;
    this.linearLayoutColumns = linearLayoutColumns;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.totalTextView = totalTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so nothing is attached and the root's layout params are
    // left to whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_data_display, parent, false);
    // Because attaching happens here rather than in the inflater, bind receives the same root
    // either way; a null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDisplayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Children are checked as linearLayoutColumns, recyclerView, searchView, totalTextView; a
    // missing one jumps past the return with id still holding its ID.
    missingId: {
      id = R.id.linearLayoutColumns;
      LinearLayout linearLayoutColumns = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutColumns == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.totalTextView;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      return new FragmentDataDisplayBinding((RelativeLayout) rootView, linearLayoutColumns,
          recyclerView, searchView, totalTextView);
    }
    // getResourceName gives the readable form of that ID, so the message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
