/*
 * Gives typed access to the views of the sku_invoices_list layout, whose root is a CardView
 * holding seven text views. inflate builds the tree and passes it to bind. bind casts the root
 * first, then finds each text view by id in a fixed order and throws naming the first one absent.
 * Only a complete set reaches the private constructor, and the root is stored twice, as rootView
 * and as mainCardView.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class SkuInvoicesListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView, not a child view.
   */
  @NonNull
  public final CardView mainCardView;

  @NonNull
  public final TextView siCustomer;

  @NonNull
  public final TextView siDate;

  @NonNull
  public final TextView siFsr;

  @NonNull
  public final TextView siName;

  @NonNull
  public final TextView siNumber;

  @NonNull
  public final TextView siQty;

  @NonNull
  public final TextView siSkuCount;

  private SkuInvoicesListBinding(@NonNull CardView rootView, @NonNull CardView mainCardView,
      @NonNull TextView siCustomer, @NonNull TextView siDate, @NonNull TextView siFsr,
      @NonNull TextView siName, @NonNull TextView siNumber, @NonNull TextView siQty,
      @NonNull TextView siSkuCount) {
    this.rootView = rootView;
    this.mainCardView = mainCardView;
    this.siCustomer = siCustomer;
    this.siDate = siDate;
    this.siFsr = siFsr;
    this.siName = siName;
    this.siNumber = siNumber;
    this.siQty = siQty;
    this.siSkuCount = siSkuCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuInvoicesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent nothing is attached, and no parent-based layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuInvoicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the root is added here by addView, and
    // a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.sku_invoices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuInvoicesListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root that is not a CardView throws
      // ClassCastException before any missing-view check.
      CardView mainCardView = (CardView) rootView;

      // From here each absent view breaks out with id naming it. Lookups go from si_customer
      // through si_sku_count, so if si_date and si_qty are both absent only si_date is reported.
      id = R.id.si_customer;
      TextView siCustomer = ViewBindings.findChildViewById(rootView, id);
      if (siCustomer == null) {
        break missingId;
      }

      id = R.id.si_date;
      TextView siDate = ViewBindings.findChildViewById(rootView, id);
      if (siDate == null) {
        break missingId;
      }

      id = R.id.si_fsr;
      TextView siFsr = ViewBindings.findChildViewById(rootView, id);
      if (siFsr == null) {
        break missingId;
      }

      id = R.id.si_name;
      TextView siName = ViewBindings.findChildViewById(rootView, id);
      if (siName == null) {
        break missingId;
      }

      id = R.id.si_number;
      TextView siNumber = ViewBindings.findChildViewById(rootView, id);
      if (siNumber == null) {
        break missingId;
      }

      id = R.id.si_qty;
      TextView siQty = ViewBindings.findChildViewById(rootView, id);
      if (siQty == null) {
        break missingId;
      }

      id = R.id.si_sku_count;
      TextView siSkuCount = ViewBindings.findChildViewById(rootView, id);
      if (siSkuCount == null) {
        break missingId;
      }

      return new SkuInvoicesListBinding((CardView) rootView, mainCardView, siCustomer, siDate,
          siFsr, siName, siNumber, siQty, siSkuCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
