/*
 * Gives typed access to the targets layout: an image, three text views and a SeekBar under a
 * RelativeLayout root. inflate builds the tree and passes it to bind, which checks every child by
 * id and throws naming the first absent one. Only a complete set reaches the private constructor,
 * so each field is set once and no child field is null.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class TargetsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coprodsLogo;

  /**
   * Bound to cp_mini1_tv, a different id from cp_mini_tv, which backs cpMiniTv.
   */
  @NonNull
  public final TextView cpMini1Tv;

  @NonNull
  public final TextView cpMiniTv;

  @NonNull
  public final TextView cpNameTv;

  /**
   * Typed as SeekBar, so callers reach its progress and change-listener methods without a cast.
   */
  @NonNull
  public final SeekBar targetsProgress;

  private TargetsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coprodsLogo,
      @NonNull TextView cpMini1Tv, @NonNull TextView cpMiniTv, @NonNull TextView cpNameTv,
      @NonNull SeekBar targetsProgress) {
    this.rootView = rootView;
    this.coprodsLogo = coprodsLogo;
    this.cpMini1Tv = cpMini1Tv;
    this.cpMiniTv = cpMiniTv;
    this.cpNameTv = cpNameTv;
    this.targetsProgress = targetsProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TargetsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TargetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case. Attachment happens by addView below, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.targets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TargetsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run coprods_logo, cp_mini1_tv, cp_mini_tv, cp_name_tv, targets_progress. With
    // cp_mini_tv and targets_progress both absent, id is left at cp_mini_tv and that is the name
    // thrown.
    missingId: {
      id = R.id.coprods_logo;
      ImageView coprodsLogo = ViewBindings.findChildViewById(rootView, id);
      if (coprodsLogo == null) {
        break missingId;
      }

      id = R.id.cp_mini1_tv;
      TextView cpMini1Tv = ViewBindings.findChildViewById(rootView, id);
      if (cpMini1Tv == null) {
        break missingId;
      }

      id = R.id.cp_mini_tv;
      TextView cpMiniTv = ViewBindings.findChildViewById(rootView, id);
      if (cpMiniTv == null) {
        break missingId;
      }

      id = R.id.cp_name_tv;
      TextView cpNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cpNameTv == null) {
        break missingId;
      }

      id = R.id.targets_progress;
      SeekBar targetsProgress = ViewBindings.findChildViewById(rootView, id);
      if (targetsProgress == null) {
        break missingId;
      }

      // The RelativeLayout cast only runs once all five children exist, so another root type
      // throws ClassCastException here.
      return new TargetsBinding((RelativeLayout) rootView, coprodsLogo, cpMini1Tv, cpMiniTv,
          cpNameTv, targetsProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
