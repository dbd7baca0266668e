/*
 * Binds the main outlets layout, a LinearLayout root, to its toolbar and its outlets list. Either
 * inflate overload reaches bind, which casts the root, looks up the two children by id, and throws
 * with the resource name of the first one missing.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityOutletsmainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the root view itself; bind assigns it from the cast root.
     */
    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final ListView outletsList;

    @NonNull
    public final Toolbar wbToolbar;

    private ActivityOutletsmainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
            @NonNull ListView outletsList, @NonNull Toolbar wbToolbar) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.outletsList = outletsList;
        this.wbToolbar = wbToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOutletsmainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOutletsmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes the root's layout parameters here; it is added to parent afterwards
        // if requested, and that path requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_outletsmain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOutletsmainBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block, so the constructor runs only when both children
        // exist.
        missingId: {
            // Cast first; a root of another class fails here with ClassCastException before any
            // lookup.
            LinearLayout LinearLayout1 = (LinearLayout) rootView;

            id = R.id.outlets_list;
            ListView outletsList = ViewBindings.findChildViewById(rootView, id);
            if (outletsList == null) {
                break missingId;
            }

            id = R.id.wb_toolbar;
            Toolbar wbToolbar = ViewBindings.findChildViewById(rootView, id);
            if (wbToolbar == null) {
                break missingId;
            }

            return new ActivityOutletsmainBinding((LinearLayout) rootView, LinearLayout1, outletsList, wbToolbar);
        }
        // Names the id that failed, for example com.sydeto.salesedge:id/wb_toolbar, in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
