/*
 * Binds the kpi_dashboard layout: a LinearLayout root holding a CardView, two nested LinearLayouts
 * and seven TextViews, with the root also exposed as lytParent. Both inflate overloads inflate
 * without attaching, optionally add the root to the parent, and hand it to bind. bind searches for
 * each child by ID in a fixed order and constructs the binding only after all ten are found. The
 * first ID that cannot be found becomes the message of a NullPointerException.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class KpiDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by ID like the TextViews. If the view with this ID is not a LinearLayout, the
   * generic lookup result fails on assignment with ClassCastException.
   */
  @NonNull
  public final LinearLayout balLay;

  @NonNull
  public final CardView cardParentIndicator;

  @NonNull
  public final TextView kpiActual;

  @NonNull
  public final TextView kpiBal;

  @NonNull
  public final TextView kpiName;

  @NonNull
  public final TextView kpiNotes;

  @NonNull
  public final TextView kpiPercent;

  @NonNull
  public final TextView kpiProducer;

  @NonNull
  public final TextView kpiTarget;

  /**
   * Not looked up: bind casts the root itself to LinearLayout and stores it here, so it and
   * getRoot return the same view.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout targetLay;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private KpiDashboardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout balLay,
      @NonNull CardView cardParentIndicator, @NonNull TextView kpiActual, @NonNull TextView kpiBal,
      @NonNull TextView kpiName, @NonNull TextView kpiNotes, @NonNull TextView kpiPercent,
      @NonNull TextView kpiProducer, @NonNull TextView kpiTarget, @NonNull LinearLayout lytParent,
      @NonNull LinearLayout targetLay) {
    this.rootView = rootView;
    this.balLay = balLay;
    this.cardParentIndicator = cardParentIndicator;
    this.kpiActual = kpiActual;
    this.kpiBal = kpiBal;
    this.kpiName = kpiName;
    this.kpiNotes = kpiNotes;
    this.kpiPercent = kpiPercent;
    this.kpiProducer = kpiProducer;
    this.kpiTarget = kpiTarget;
    this.lytParent = lytParent;
    this.targetLay = targetLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpiDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater take its layout params, while the false flag returns the
   * layout root. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static KpiDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpi_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or a cast below throws ClassCastException.
   */
  @NonNull
  public static KpiDashboardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // id is updated before each lookup, so a break leaves it holding the failed ID. If kpiName is
    // missing, id is R.id.kpiName and later lookups are skipped.
    missingId: {
      id = R.id.balLay;
      LinearLayout balLay = ViewBindings.findChildViewById(rootView, id);
      if (balLay == null) {
        break missingId;
      }

      id = R.id.cardParentIndicator;
      CardView cardParentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cardParentIndicator == null) {
        break missingId;
      }

      id = R.id.kpiActual;
      TextView kpiActual = ViewBindings.findChildViewById(rootView, id);
      if (kpiActual == null) {
        break missingId;
      }

      id = R.id.kpiBal;
      TextView kpiBal = ViewBindings.findChildViewById(rootView, id);
      if (kpiBal == null) {
        break missingId;
      }

      id = R.id.kpiName;
      TextView kpiName = ViewBindings.findChildViewById(rootView, id);
      if (kpiName == null) {
        break missingId;
      }

      id = R.id.kpiNotes;
      TextView kpiNotes = ViewBindings.findChildViewById(rootView, id);
      if (kpiNotes == null) {
        break missingId;
      }

      id = R.id.kpiPercent;
      TextView kpiPercent = ViewBindings.findChildViewById(rootView, id);
      if (kpiPercent == null) {
        break missingId;
      }

      id = R.id.kpiProducer;
      TextView kpiProducer = ViewBindings.findChildViewById(rootView, id);
      if (kpiProducer == null) {
        break missingId;
      }

      id = R.id.kpiTarget;
      TextView kpiTarget = ViewBindings.findChildViewById(rootView, id);
      if (kpiTarget == null) {
        break missingId;
      }

      // The root cast sits between the kpiTarget and targetLay lookups. A root of the wrong type
      // therefore throws ClassCastException here, even if targetLay is also absent.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.targetLay;
      LinearLayout targetLay = ViewBindings.findChildViewById(rootView, id);
      if (targetLay == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new KpiDashboardBinding((LinearLayout) rootView, balLay, cardParentIndicator, kpiActual,
          kpiBal, kpiName, kpiNotes, kpiPercent, kpiProducer, kpiTarget, lytParent, targetLay);
    }
    // The message carries the full resource name of the first missing view, e.g.
    // "com.sydeto.salesedge:id/kpiNotes".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so it also surfaces from both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
