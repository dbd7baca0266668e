/*
 * Gives typed access to the views of the activity_barcode_picture layout: a RelativeLayout root
 * holding a button, an image view and two text views. The inflate methods create the tree and hand
 * its root to bind. bind resolves each child by ID in turn. It either builds the holder through
 * the private constructor or throws a NullPointerException naming the first ID it could not find.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityBarcodePictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOpenCamera;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView txtResultsBody;

  @NonNull
  public final TextView txtResultsHeader;

  private ActivityBarcodePictureBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOpenCamera, @NonNull ImageView imageView,
      @NonNull TextView txtResultsBody, @NonNull TextView txtResultsHeader) {
    this.rootView = rootView;
    this.btnOpenCamera = btnOpenCamera;
    this.imageView = imageView;
    this.txtResultsBody = txtResultsBody;
    this.txtResultsHeader = txtResultsHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater shape the root's layout parameters for that
    // parent; the explicit addView below does the attaching and fails if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_barcode_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodePictureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Each lookup stops the sequence on failure: if btnOpenCamera is found but imageView is not,
      // the break leaves id equal to R.id.imageView and the two text views are never searched.
      id = R.id.btnOpenCamera;
      Button btnOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenCamera == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.txtResultsBody;
      TextView txtResultsBody = ViewBindings.findChildViewById(rootView, id);
      if (txtResultsBody == null) {
        break missingId;
      }

      id = R.id.txtResultsHeader;
      TextView txtResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtResultsHeader == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a root that is not a RelativeLayout
      // gives ClassCastException only when no child is missing; otherwise the missing-ID error
      // comes first.
      return new ActivityBarcodePictureBinding((RelativeLayout) rootView, btnOpenCamera, imageView,
          txtResultsBody, txtResultsHeader);
    }
    // The message carries the full resource name of the ID that was being looked up when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
