/*
 * Gives typed access to the survey_list layout, a MaterialCardView root with three text views.
 * inflate builds the tree and passes it to bind. bind casts the root, checks each text view by id
 * and throws naming the first absent one. The root is kept both as rootView and as lytParent.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.card.MaterialCardView;

public final class SurveyListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final MaterialCardView lytParent;

  @NonNull
  public final TextView surveyDesc;

  @NonNull
  public final TextView surveyName;

  @NonNull
  public final TextView surveyPeriod;

  private SurveyListBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView lytParent, @NonNull TextView surveyDesc,
      @NonNull TextView surveyName, @NonNull TextView surveyPeriod) {
    this.rootView = rootView;
    this.lytParent = lytParent;
    this.surveyDesc = surveyDesc;
    this.surveyName = surveyName;
    this.surveyPeriod = surveyPeriod;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does when asked, and throws NullPointerException
    // if parent is null at that point.
    View root = inflater.inflate(R.layout.survey_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a MaterialCardView throws ClassCastException
      // before any text view is checked.
      MaterialCardView lytParent = (MaterialCardView) rootView;

      // Lookups go surveyDesc, surveyName, surveyPeriod, and id keeps the one being tried, so the
      // first absent one in that order is named.
      id = R.id.surveyDesc;
      TextView surveyDesc = ViewBindings.findChildViewById(rootView, id);
      if (surveyDesc == null) {
        break missingId;
      }

      id = R.id.surveyName;
      TextView surveyName = ViewBindings.findChildViewById(rootView, id);
      if (surveyName == null) {
        break missingId;
      }

      id = R.id.surveyPeriod;
      TextView surveyPeriod = ViewBindings.findChildViewById(rootView, id);
      if (surveyPeriod == null) {
        break missingId;
      }

      return new SurveyListBinding((MaterialCardView) rootView, lytParent, surveyDesc, surveyName,
          surveyPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
