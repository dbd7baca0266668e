/*
 * Maps the activity_kpi_dashboard layout onto nine typed child fields under a RelativeLayout root:
 * a Button, a CardView, a LinearLayout, a ProgressBar, a RecyclerView, a nested RelativeLayout and
 * three TextViews. Instances come only from bind, called directly or through either inflate
 * overload. Every public field is therefore set once and is non-null for the binding's whole life.
 * bind checks the children in declaration order and stops at the first one that is absent. It then
 * throws a NullPointerException carrying that view's resource name.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityKpiDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDateRange;

  @NonNull
  public final CardView cardIcon;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recViewKPIList;

  /**
   * Found by a search of the root's children, so this is a view inside the layout and never
   * rootView itself.
   */
  @NonNull
  public final RelativeLayout relLay;

  @NonNull
  public final TextView txtAbbreviation;

  @NonNull
  public final TextView userName;

  /**
   * Private, so an instance exists only after bind has found all nine views.
   */
  private ActivityKpiDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonDateRange, @NonNull CardView cardIcon,
      @NonNull LinearLayout loadingLayout, @NonNull TextView loadingText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recViewKPIList,
      @NonNull RelativeLayout relLay, @NonNull TextView txtAbbreviation,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.buttonDateRange = buttonDateRange;
    this.cardIcon = cardIcon;
    this.loadingLayout = loadingLayout;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
    this.recViewKPIList = recViewKPIList;
    this.relLay = relLay;
    this.txtAbbreviation = txtAbbreviation;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKpiDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKpiDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView below keeps the parent's layout params while
    // leaving attachment to the flag; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_kpi_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKpiDashboardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order and the first null stops the chain; e.g. with loadingText and
      // userName both missing, only loadingText is reported.
      id = R.id.buttonDateRange;
      Button buttonDateRange = ViewBindings.findChildViewById(rootView, id);
      if (buttonDateRange == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      CardView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Each check sets id before its lookup, so a break always leaves id naming exactly the view
      // that was absent; the label lets all nine checks share one throw site.
      id = R.id.recViewKPIList;
      RecyclerView recViewKPIList = ViewBindings.findChildViewById(rootView, id);
      if (recViewKPIList == null) {
        break missingId;
      }

      id = R.id.relLay;
      RelativeLayout relLay = ViewBindings.findChildViewById(rootView, id);
      if (relLay == null) {
        break missingId;
      }

      id = R.id.txtAbbreviation;
      TextView txtAbbreviation = ViewBindings.findChildViewById(rootView, id);
      if (txtAbbreviation == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a RelativeLayout or this cast
      // throws ClassCastException rather than the NullPointerException below.
      return new ActivityKpiDashboardBinding((RelativeLayout) rootView, buttonDateRange, cardIcon,
          loadingLayout, loadingText, progressBar, recViewKPIList, relLay, txtAbbreviation,
          userName);
    }
    // getResourceName turns the failed id into a readable package:type/entry string, so the error
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
