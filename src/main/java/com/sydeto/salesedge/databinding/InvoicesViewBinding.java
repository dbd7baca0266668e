/*
 * Binds the invoices_view layout into a holder whose final fields let callers fill its views. The
 * layout has a RelativeLayout root holding an ImageView and four TextViews for amount, client,
 * date and record number. Both inflate overloads end in bind, which checks each child in turn and
 * builds the holder only when all five exist. Otherwise bind throws, naming the first absent id.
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

/**
 * Instances come only from bind or inflate because the constructor is private, which keeps every
 * field set.
 */
public final class InvoicesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView jobsLogo;

  @NonNull
  public final TextView wbAmountTv;

  @NonNull
  public final TextView wbClientTv;

  @NonNull
  public final TextView wbDateTv;

  @NonNull
  public final TextView wbRecnoTv;

  private InvoicesViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView jobsLogo,
      @NonNull TextView wbAmountTv, @NonNull TextView wbClientTv, @NonNull TextView wbDateTv,
      @NonNull TextView wbRecnoTv) {
    this.rootView = rootView;
    this.jobsLogo = jobsLogo;
    this.wbAmountTv = wbAmountTv;
    this.wbClientTv = wbClientTv;
    this.wbDateTv = wbDateTv;
    this.wbRecnoTv = wbRecnoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoicesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoicesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the RelativeLayout root comes back; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.invoices_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoicesViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go logo, amount, client, date, recno; if only wb_date_tv is missing, the first three
    // succeed, the block exits at the date check, and the exception names wb_date_tv.
    missingId: {
      id = R.id.jobs_logo;
      ImageView jobsLogo = ViewBindings.findChildViewById(rootView, id);
      if (jobsLogo == null) {
        break missingId;
      }

      id = R.id.wb_amount_tv;
      TextView wbAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (wbAmountTv == null) {
        break missingId;
      }

      id = R.id.wb_client_tv;
      TextView wbClientTv = ViewBindings.findChildViewById(rootView, id);
      if (wbClientTv == null) {
        break missingId;
      }

      id = R.id.wb_date_tv;
      TextView wbDateTv = ViewBindings.findChildViewById(rootView, id);
      if (wbDateTv == null) {
        break missingId;
      }

      id = R.id.wb_recno_tv;
      TextView wbRecnoTv = ViewBindings.findChildViewById(rootView, id);
      if (wbRecnoTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound tree's root is not a RelativeLayout.
      return new InvoicesViewBinding((RelativeLayout) rootView, jobsLogo, wbAmountTv, wbClientTv,
          wbDateTv, wbRecnoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
