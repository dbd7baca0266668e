/*
 * Binds the causesdialog layout to three typed, non-null views under a LinearLayout root:
 * causesGrid, token and tokenRider. The inflate methods inflate the layout and hand the root to
 * bind. Bind finds each view by id and throws on the first one missing.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class CausesdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ListView although the id is causesGrid; bind looks it up as that class.
   */
  @NonNull
  public final ListView causesGrid;

  @NonNull
  public final EditText token;

  @NonNull
  public final TextView tokenRider;

  private CausesdialogBinding(@NonNull LinearLayout rootView, @NonNull ListView causesGrid,
      @NonNull EditText token, @NonNull TextView tokenRider) {
    this.rootView = rootView;
    this.causesGrid = causesGrid;
    this.token = token;
    this.tokenRider = tokenRider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CausesdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CausesdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so it returns the new root for bind; any
    // attaching happens just below.
    View root = inflater.inflate(R.layout.causesdialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; no check guards this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CausesdialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Order matters only for the error: if two of the three views are absent, the earlier one in
      // this sequence is named.
      id = R.id.causesGrid;
      ListView causesGrid = ViewBindings.findChildViewById(rootView, id);
      if (causesGrid == null) {
        break missingId;
      }

      id = R.id.token;
      EditText token = ViewBindings.findChildViewById(rootView, id);
      if (token == null) {
        break missingId;
      }

      id = R.id.tokenRider;
      TextView tokenRider = ViewBindings.findChildViewById(rootView, id);
      if (tokenRider == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new CausesdialogBinding((LinearLayout) rootView, causesGrid, token, tokenRider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
