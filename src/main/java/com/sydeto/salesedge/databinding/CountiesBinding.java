/*
 * Binds the counties layout, a RelativeLayout holding a logo image and a name text view, to typed
 * final fields. inflate builds the tree, optionally attaches it, and then always calls bind. bind
 * searches for each child by id and either returns a complete binding or throws, naming the first
 * view it could not find.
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

public final class CountiesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView countiesLogo;

    @NonNull
    public final TextView countiesNameTv;

    private CountiesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView countiesLogo,
            @NonNull TextView countiesNameTv) {
        this.rootView = rootView;
        this.countiesLogo = countiesLogo;
        this.countiesNameTv = countiesNameTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountiesBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload delegates with a null parent and attachToParent false, so the root view
        // comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CountiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params here. Adding to the parent is done by
        // hand just after, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.counties, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CountiesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // counties_logo is looked up first, so a layout missing both children reports
            // counties_logo. A successful lookup overwrites id before the next search.
            id = R.id.counties_logo;
            ImageView countiesLogo = ViewBindings.findChildViewById(rootView, id);
            if (countiesLogo == null) {
                break missingId;
            }

            id = R.id.counties_name_tv;
            TextView countiesNameTv = ViewBindings.findChildViewById(rootView, id);
            if (countiesNameTv == null) {
                break missingId;
            }

            // The RelativeLayout cast runs last, so a missing child is reported before a wrong
            // root type would be.
            return new CountiesBinding((RelativeLayout) rootView, countiesLogo, countiesNameTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
