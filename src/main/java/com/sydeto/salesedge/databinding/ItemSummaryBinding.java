/*
 * Gives typed access to the item_summary layout: eleven child views found by ID, plus the
 * MaterialCardView root, which is also exposed as lytParent. Both inflate overloads inflate the
 * layout without attaching it, add the root to the parent only when asked, and then call bind.
 * Callers that already hold an inflated view can call bind directly. bind looks up the children in
 * a fixed order and builds the binding only when every lookup succeeds. The first child that is
 * absent ends the method with a NullPointerException that names its ID. All fields are final and
 * set once, so a binding stays tied to one view tree.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemSummaryBinding implements ViewBinding {
  /**
   * The card at the top of the inflated tree; getRoot returns it, and lytParent holds this same
   * object.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageViewMenu;

  @NonNull
  public final TextView labelActual;

  @NonNull
  public final TextView labelBalance;

  @NonNull
  public final TextView labelTarget;

  /**
   * Not a child lookup: bind casts the root itself to MaterialCardView and stores it here, so this
   * field and getRoot give the same card.
   */
  @NonNull
  public final MaterialCardView lytParent;

  @NonNull
  public final ProgressBar progressBarStacked;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final AppCompatTextView textViewActualValue;

  @NonNull
  public final AppCompatTextView textViewBalanceValue;

  @NonNull
  public final TextView textViewFilters;

  @NonNull
  public final AppCompatTextView textViewTargetValue;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so instances come only from bind, and only after bind has found every view.
   */
  private ItemSummaryBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageViewMenu,
      @NonNull TextView labelActual, @NonNull TextView labelBalance, @NonNull TextView labelTarget,
      @NonNull MaterialCardView lytParent, @NonNull ProgressBar progressBarStacked,
      @NonNull TextView progressText, @NonNull AppCompatTextView textViewActualValue,
      @NonNull AppCompatTextView textViewBalanceValue, @NonNull TextView textViewFilters,
      @NonNull AppCompatTextView textViewTargetValue, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewMenu = imageViewMenu;
    this.labelActual = labelActual;
    this.labelBalance = labelBalance;
    this.labelTarget = labelTarget;
    this.lytParent = lytParent;
    this.progressBarStacked = progressBarStacked;
    this.progressText = progressText;
    this.textViewActualValue = textViewActualValue;
    this.textViewBalanceValue = textViewBalanceValue;
    this.textViewFilters = textViewFilters;
    this.textViewTargetValue = textViewTargetValue;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and stays
   * detached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's root rather than the
   * parent, and a non-null parent still supplies layout params. A true attachToParent needs a
   * non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a MaterialCardView, or a cast below throws ClassCastException. The lookup
   * order decides which missing ID is reported.
   */
  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // id always holds the ID being looked up, so after a break it names the view that failed. If
    // imageViewMenu and labelActual are found but labelBalance is not, id is R.id.labelBalance
    // when the break leaves the block.
    missingId: {
      id = R.id.imageViewMenu;
      ImageView imageViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenu == null) {
        break missingId;
      }

      id = R.id.labelActual;
      TextView labelActual = ViewBindings.findChildViewById(rootView, id);
      if (labelActual == null) {
        break missingId;
      }

      id = R.id.labelBalance;
      TextView labelBalance = ViewBindings.findChildViewById(rootView, id);
      if (labelBalance == null) {
        break missingId;
      }

      id = R.id.labelTarget;
      TextView labelTarget = ViewBindings.findChildViewById(rootView, id);
      if (labelTarget == null) {
        break missingId;
      }

      // This cast runs after the four label lookups. A root of another type therefore fails here
      // with ClassCastException, even if later children are also missing.
      MaterialCardView lytParent = (MaterialCardView) rootView;

      id = R.id.progressBarStacked;
      ProgressBar progressBarStacked = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStacked == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.textViewActualValue;
      AppCompatTextView textViewActualValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewActualValue == null) {
        break missingId;
      }

      id = R.id.textViewBalanceValue;
      AppCompatTextView textViewBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewBalanceValue == null) {
        break missingId;
      }

      id = R.id.textViewFilters;
      TextView textViewFilters = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilters == null) {
        break missingId;
      }

      id = R.id.textViewTargetValue;
      AppCompatTextView textViewTargetValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewTargetValue == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so no constructor argument is null.
      return new ItemSummaryBinding((MaterialCardView) rootView, imageViewMenu, labelActual,
          labelBalance, labelTarget, lytParent, progressBarStacked, progressText,
          textViewActualValue, textViewBalanceValue, textViewFilters, textViewTargetValue,
          textViewTitle);
    }
    // getResourceName gives the full name, e.g. "com.sydeto.salesedge:id/textViewTitle", so the
    // message names the layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure comes out as an unchecked exception from bind, and so from both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
