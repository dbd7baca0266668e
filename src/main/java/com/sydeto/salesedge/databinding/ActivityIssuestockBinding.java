/*
 * Binds activity_issuestock, a LinearLayout root holding EditTexts, two image buttons, two
 * LinearLayout groups, a ListView and a Toolbar, to typed fields. inflate builds the tree and
 * passes its root to bind. bind looks each of the ten children up by id, in field order, and
 * constructs the binding only when all are present; otherwise it throws NullPointerException
 * naming the first missing id. Unlike the other bindings here, the root is not exposed as a public
 * field and is cast only after all lookups have passed.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityIssuestockBinding implements ViewBinding {
  /**
   * The only handle on the root; no public field mirrors it, so callers reach the LinearLayout
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageButton issueDateBtn;

  @NonNull
  public final EditText issueFsr;

  @NonNull
  public final EditText issueRemark;

  @NonNull
  public final LinearLayout issueTimeLayout;

  @NonNull
  public final ImageButton issueUserBtn;

  @NonNull
  public final LinearLayout issueUserLayout;

  @NonNull
  public final ListView issuestockList;

  @NonNull
  public final Toolbar issuestockToolbar;

  @NonNull
  public final EditText prodDate;

  /**
   * The parameter order follows the field order, and four parameters are EditText, so swapping two
   * text arguments would compile and silently cross-wire the fields.
   */
  private ActivityIssuestockBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageButton issueDateBtn, @NonNull EditText issueFsr, @NonNull EditText issueRemark,
      @NonNull LinearLayout issueTimeLayout, @NonNull ImageButton issueUserBtn,
      @NonNull LinearLayout issueUserLayout, @NonNull ListView issuestockList,
      @NonNull Toolbar issuestockToolbar, @NonNull EditText prodDate) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.issueDateBtn = issueDateBtn;
    this.issueFsr = issueFsr;
    this.issueRemark = issueRemark;
    this.issueTimeLayout = issueTimeLayout;
    this.issueUserBtn = issueUserBtn;
    this.issueUserLayout = issueUserLayout;
    this.issuestockList = issuestockList;
    this.issuestockToolbar = issuestockToolbar;
    this.prodDate = prodDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssuestockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssuestockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that root stays the layout's own top view; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_issuestock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssuestockBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so that its id can be reported.
    int id;
    // No cast of rootView happens before the lookups, so a root that is not a LinearLayout fails
    // with ClassCastException only at the constructor call below, after the ten lookups have run.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.issue_date_btn;
      ImageButton issueDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (issueDateBtn == null) {
        break missingId;
      }

      id = R.id.issue_fsr;
      EditText issueFsr = ViewBindings.findChildViewById(rootView, id);
      if (issueFsr == null) {
        break missingId;
      }

      id = R.id.issue_remark;
      EditText issueRemark = ViewBindings.findChildViewById(rootView, id);
      if (issueRemark == null) {
        break missingId;
      }

      // The two LinearLayout groups issue_time_layout and issue_user_layout are required just like
      // the input views; a layout that drops either id fails bind.
      id = R.id.issue_time_layout;
      LinearLayout issueTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueTimeLayout == null) {
        break missingId;
      }

      id = R.id.issue_user_btn;
      ImageButton issueUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (issueUserBtn == null) {
        break missingId;
      }

      id = R.id.issue_user_layout;
      LinearLayout issueUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueUserLayout == null) {
        break missingId;
      }

      id = R.id.issuestock_list;
      ListView issuestockList = ViewBindings.findChildViewById(rootView, id);
      if (issuestockList == null) {
        break missingId;
      }

      id = R.id.issuestock_toolbar;
      Toolbar issuestockToolbar = ViewBindings.findChildViewById(rootView, id);
      if (issuestockToolbar == null) {
        break missingId;
      }

      id = R.id.prod_date;
      EditText prodDate = ViewBindings.findChildViewById(rootView, id);
      if (prodDate == null) {
        break missingId;
      }

      return new ActivityIssuestockBinding((LinearLayout) rootView, etSearch, issueDateBtn,
          issueFsr, issueRemark, issueTimeLayout, issueUserBtn, issueUserLayout, issuestockList,
          issuestockToolbar, prodDate);
    }
    // Runs only after a break; getResourceName turns the int id into a readable package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
