/*
 * Binds the outlets-list layout, a LinearLayout root, to its toolbar, its outlets list and a
 * floating button for adding outlets. Both inflate overloads funnel into bind, which casts the
 * root and then looks up the three children by id, throwing with the missing view's name if any is
 * absent.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityOutletslistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, since bind fills it by casting the root.
     */
    @NonNull
    public final LinearLayout LinearLayout1;

    @NonNull
    public final FloatingActionButton fabAddoutlet;

    @NonNull
    public final ListView outletsList;

    @NonNull
    public final Toolbar wbToolbar;

    /**
     * Reached only from bind, after all three lookups have succeeded.
     */
    private ActivityOutletslistBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
            @NonNull FloatingActionButton fabAddoutlet, @NonNull ListView outletsList, @NonNull Toolbar wbToolbar) {
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.fabAddoutlet = fabAddoutlet;
        this.outletsList = outletsList;
        this.wbToolbar = wbToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOutletslistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOutletslistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching; parent is used only for layout parameters, and it is
        // attached below only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_outletslist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOutletslistBinding bind(@NonNull View rootView) {
        // Set before each lookup, so the throw after the block can name whichever id failed.
        int id;
        missingId: {
            // The root cast runs first, so a root that is not a LinearLayout throws
            // ClassCastException before any lookup.
            LinearLayout LinearLayout1 = (LinearLayout) rootView;

            id = R.id.fab_addoutlet;
            FloatingActionButton fabAddoutlet = ViewBindings.findChildViewById(rootView, id);
            if (fabAddoutlet == null) {
                // Leaving the block skips the constructor and reaches the NullPointerException
                // below.
                break missingId;
            }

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

            return new ActivityOutletslistBinding((LinearLayout) rootView, LinearLayout1, fabAddoutlet, outletsList,
                    wbToolbar);
        }
        // A missing outlets_list, for example, gives com.sydeto.salesedge:id/outlets_list in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
