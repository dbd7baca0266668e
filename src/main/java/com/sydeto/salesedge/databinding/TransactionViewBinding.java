/*
 * Binds the transaction_view layout, whose root is a RelativeLayout, to three TextViews and one
 * ImageView. inflate creates the view tree and always routes it through bind. bind either returns
 * a binding with all four child views set or throws, naming the first one it could not find.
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

public final class TransactionViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dataDateTv;

  @NonNull
  public final ImageView dataLogo;

  @NonNull
  public final TextView dataProductTv;

  @NonNull
  public final TextView dataTranstypeTv;

  private TransactionViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView dataDateTv,
      @NonNull ImageView dataLogo, @NonNull TextView dataProductTv,
      @NonNull TextView dataTranstypeTv) {
    this.rootView = rootView;
    this.dataDateTv = dataDateTv;
    this.dataLogo = dataLogo;
    this.dataProductTv = dataProductTv;
    this.dataTranstypeTv = dataTranstypeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached by addView below when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.transaction_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Views are checked in the order data_date_tv, data_logo, data_product_tv, data_transtype_tv;
    // if data_logo alone is absent, the exception names data_logo and the last two are never
    // searched.
    missingId: {
      id = R.id.data_date_tv;
      TextView dataDateTv = ViewBindings.findChildViewById(rootView, id);
      if (dataDateTv == null) {
        break missingId;
      }

      id = R.id.data_logo;
      ImageView dataLogo = ViewBindings.findChildViewById(rootView, id);
      if (dataLogo == null) {
        break missingId;
      }

      id = R.id.data_product_tv;
      TextView dataProductTv = ViewBindings.findChildViewById(rootView, id);
      if (dataProductTv == null) {
        break missingId;
      }

      id = R.id.data_transtype_tv;
      TextView dataTranstypeTv = ViewBindings.findChildViewById(rootView, id);
      if (dataTranstypeTv == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new TransactionViewBinding((RelativeLayout) rootView, dataDateTv, dataLogo,
          dataProductTv, dataTranstypeTv);
    }
    // getResourceName turns the int id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
