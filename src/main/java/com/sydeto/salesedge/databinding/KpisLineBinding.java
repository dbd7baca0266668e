/*
 * Binds the kpis_line layout: a RelativeLayout root holding an ImageView, a LineChart from the
 * imported charting library, and a TextView. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, and then pass it to bind. bind finds the three children
 * by ID and returns a binding only when all exist. Otherwise it throws a NullPointerException
 * naming the first ID not found.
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
import com.github.mikephil.charting.charts.LineChart;

public final class KpisLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coprodsLogo;

  /**
   * Typed as LineChart. If the view with ID kpichart is another type, the assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final LineChart kpichart;

  @NonNull
  public final TextView kpitv;

  /**
   * Private; bind is the only caller, and it checks every argument for null first.
   */
  private KpisLineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coprodsLogo,
      @NonNull LineChart kpichart, @NonNull TextView kpitv) {
    this.rootView = rootView;
    this.coprodsLogo = coprodsLogo;
    this.kpichart = kpichart;
    this.kpitv = kpitv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpisLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the layout root, not the parent, is returned. A true
   * attachToParent requires a non-null parent for addView.
   */
  @NonNull
  public static KpisLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.kpis_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpisLineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // Lookups run coprods_logo, kpichart, then kpitv. With the logo present and both others
    // absent, id is R.id.kpichart at the break.
    missingId: {
      id = R.id.coprods_logo;
      ImageView coprodsLogo = ViewBindings.findChildViewById(rootView, id);
      if (coprodsLogo == null) {
        break missingId;
      }

      id = R.id.kpichart;
      LineChart kpichart = ViewBindings.findChildViewById(rootView, id);
      if (kpichart == null) {
        break missingId;
      }

      id = R.id.kpitv;
      TextView kpitv = ViewBindings.findChildViewById(rootView, id);
      if (kpitv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another type throws ClassCastException here, after all
      // three children were found.
      return new KpisLineBinding((RelativeLayout) rootView, coprodsLogo, kpichart, kpitv);
    }
    // e.g. "com.sydeto.salesedge:id/kpichart" when the chart is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
