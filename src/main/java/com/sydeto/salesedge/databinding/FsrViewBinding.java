/*
 * Binds the fsr_view layout, a RelativeLayout root with one ImageView and four TextViews, line1
 * through line4, into a holder of final fields. inflate creates the tree and defers to bind. bind
 * finds each child by id and fails fast with a NullPointerException naming the first absent view.
 * bind can also be called directly on an already inflated tree with this shape.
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

public final class FsrViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null once constructed, like every field here, since the private constructor is reached
   * only from bind after all five lookups succeed.
   */
  @NonNull
  public final ImageView jobsLogo;

  @NonNull
  public final TextView line1Tv;

  @NonNull
  public final TextView line2Tv;

  @NonNull
  public final TextView line3Tv;

  @NonNull
  public final TextView line4Tv;

  private FsrViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView jobsLogo,
      @NonNull TextView line1Tv, @NonNull TextView line2Tv, @NonNull TextView line3Tv,
      @NonNull TextView line4Tv) {
    this.rootView = rootView;
    this.jobsLogo = jobsLogo;
    this.line1Tv = line1Tv;
    this.line2Tv = line2Tv;
    this.line3Tv = line3Tv;
    this.line4Tv = line4Tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FsrViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FsrViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the
    // layout's own root is still returned for binding.
    View root = inflater.inflate(R.layout.fsr_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FsrViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go logo, then line1 to line4; e.g. a tree lacking both line3_tv and line4_tv reports
    // only line3_tv.
    missingId: {
      id = R.id.jobs_logo;
      ImageView jobsLogo = ViewBindings.findChildViewById(rootView, id);
      if (jobsLogo == null) {
        break missingId;
      }

      id = R.id.line1_tv;
      TextView line1Tv = ViewBindings.findChildViewById(rootView, id);
      if (line1Tv == null) {
        break missingId;
      }

      id = R.id.line2_tv;
      TextView line2Tv = ViewBindings.findChildViewById(rootView, id);
      if (line2Tv == null) {
        break missingId;
      }

      id = R.id.line3_tv;
      TextView line3Tv = ViewBindings.findChildViewById(rootView, id);
      if (line3Tv == null) {
        break missingId;
      }

      id = R.id.line4_tv;
      TextView line4Tv = ViewBindings.findChildViewById(rootView, id);
      if (line4Tv == null) {
        break missingId;
      }

      return new FsrViewBinding((RelativeLayout) rootView, jobsLogo, line1Tv, line2Tv, line3Tv,
          line4Tv);
    }
    // Reached only after a break, so id names a view that bind could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
