/*
 * Binds the fragment_seller_transactions layout, a ScrollView root containing seven CardView
 * children, into a holder with one final field per card. inflate builds the view tree and hands it
 * to bind. bind looks the cards up in a fixed order and constructs the holder only once all seven
 * are found. If any card is absent, no partial holder is returned; bind throws a
 * NullPointerException naming the first id it could not find.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class FragmentSellerTransactionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Every card field is non-null after construction because the only constructor call sits after
   * all seven null checks in bind.
   */
  @NonNull
  public final CardView cardActivityLogs;

  @NonNull
  public final CardView cardActivityMaps;

  @NonNull
  public final CardView cardActivitySales;

  @NonNull
  public final CardView cardActivitySkus;

  @NonNull
  public final CardView cardActivityStocks;

  @NonNull
  public final CardView cardActivitySurveys;

  @NonNull
  public final CardView cardOutlets;

  private FragmentSellerTransactionsBinding(@NonNull ScrollView rootView,
      @NonNull CardView cardActivityLogs, @NonNull CardView cardActivityMaps,
      @NonNull CardView cardActivitySales, @NonNull CardView cardActivitySkus,
      @NonNull CardView cardActivityStocks, @NonNull CardView cardActivitySurveys,
      @NonNull CardView cardOutlets) {
    this.rootView = rootView;
    this.cardActivityLogs = cardActivityLogs;
    this.cardActivityMaps = cardActivityMaps;
    this.cardActivitySales = cardActivitySales;
    this.cardActivitySkus = cardActivitySkus;
    this.cardActivityStocks = cardActivityStocks;
    this.cardActivitySurveys = cardActivitySurveys;
    this.cardOutlets = cardOutlets;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellerTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellerTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the ScrollView itself is returned; attaching to parent is done manually
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_seller_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellerTransactionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run logs, maps, sales, skus, stocks, surveys, outlets; if both card_activity_maps
    // and card_outlets are missing, only card_activity_maps is reported because the block exits on
    // the first failure.
    missingId: {
      id = R.id.card_activity_logs;
      CardView cardActivityLogs = ViewBindings.findChildViewById(rootView, id);
      if (cardActivityLogs == null) {
        break missingId;
      }

      id = R.id.card_activity_maps;
      CardView cardActivityMaps = ViewBindings.findChildViewById(rootView, id);
      if (cardActivityMaps == null) {
        break missingId;
      }

      id = R.id.card_activity_sales;
      CardView cardActivitySales = ViewBindings.findChildViewById(rootView, id);
      if (cardActivitySales == null) {
        break missingId;
      }

      id = R.id.card_activity_skus;
      CardView cardActivitySkus = ViewBindings.findChildViewById(rootView, id);
      if (cardActivitySkus == null) {
        break missingId;
      }

      id = R.id.card_activity_stocks;
      CardView cardActivityStocks = ViewBindings.findChildViewById(rootView, id);
      if (cardActivityStocks == null) {
        break missingId;
      }

      id = R.id.card_activity_surveys;
      CardView cardActivitySurveys = ViewBindings.findChildViewById(rootView, id);
      if (cardActivitySurveys == null) {
        break missingId;
      }

      id = R.id.card_outlets;
      CardView cardOutlets = ViewBindings.findChildViewById(rootView, id);
      if (cardOutlets == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so binding a tree whose root is another view type throws
      // ClassCastException even when every card is present.
      return new FragmentSellerTransactionsBinding((ScrollView) rootView, cardActivityLogs,
          cardActivityMaps, cardActivitySales, cardActivitySkus, cardActivityStocks,
          cardActivitySurveys, cardOutlets);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
