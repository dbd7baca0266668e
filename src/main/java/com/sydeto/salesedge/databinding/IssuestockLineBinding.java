/*
 * Binds the issuestock_line layout into a holder with one final field per view. The root is a
 * RelativeLayout holding cases, dozens and pieces TextViews, a LinearLayout, name and details
 * TextViews and an ImageView. inflate produces the tree and calls bind. bind searches for the
 * seven children in a fixed order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class IssuestockLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cases;

  @NonNull
  public final TextView dozens;

  /**
   * Looked up on its own, apart from cases, dozens and pieces; bind only checks that a view with
   * this id exists below the root.
   */
  @NonNull
  public final LinearLayout issueQtyLayout;

  @NonNull
  public final TextView pieces;

  @NonNull
  public final TextView sDetailsTv;

  @NonNull
  public final TextView sNameTv;

  @NonNull
  public final ImageView taxicoLogo;

  private IssuestockLineBinding(@NonNull RelativeLayout rootView, @NonNull TextView cases,
      @NonNull TextView dozens, @NonNull LinearLayout issueQtyLayout, @NonNull TextView pieces,
      @NonNull TextView sDetailsTv, @NonNull TextView sNameTv, @NonNull ImageView taxicoLogo) {
    this.rootView = rootView;
    this.cases = cases;
    this.dozens = dozens;
    this.issueQtyLayout = issueQtyLayout;
    this.pieces = pieces;
    this.sDetailsTv = sDetailsTv;
    this.sNameTv = sNameTv;
    this.taxicoLogo = taxicoLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssuestockLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssuestockLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the RelativeLayout root; attaching needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.issuestock_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssuestockLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run cases, dozens, issue_qty_layout, pieces, s_details_tv, s_name_tv, taxico_logo; a
    // row missing both pieces and taxico_logo reports pieces, since the block exits on the first
    // null.
    missingId: {
      id = R.id.cases;
      TextView cases = ViewBindings.findChildViewById(rootView, id);
      if (cases == null) {
        break missingId;
      }

      id = R.id.dozens;
      TextView dozens = ViewBindings.findChildViewById(rootView, id);
      if (dozens == null) {
        break missingId;
      }

      id = R.id.issue_qty_layout;
      LinearLayout issueQtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueQtyLayout == null) {
        break missingId;
      }

      id = R.id.pieces;
      TextView pieces = ViewBindings.findChildViewById(rootView, id);
      if (pieces == null) {
        break missingId;
      }

      id = R.id.s_details_tv;
      TextView sDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (sDetailsTv == null) {
        break missingId;
      }

      id = R.id.s_name_tv;
      TextView sNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sNameTv == null) {
        break missingId;
      }

      id = R.id.taxico_logo;
      ImageView taxicoLogo = ViewBindings.findChildViewById(rootView, id);
      if (taxicoLogo == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the root cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new IssuestockLineBinding((RelativeLayout) rootView, cases, dozens, issueQtyLayout,
          pieces, sDetailsTv, sNameTv, taxicoLogo);
    }
    // id still holds the id of the failed lookup, converted here to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
