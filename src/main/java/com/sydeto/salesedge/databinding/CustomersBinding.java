/*
 * Wraps the customers layout, a RelativeLayout with a logo image and a name text view, in a
 * binding with typed fields. Inflating and binding an existing tree share one path: inflate
 * delegates to bind after the optional attach. bind throws when a required child is absent, so
 * callers never see a binding with an empty field.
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

public final class CustomersBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView customersLogo;

    @NonNull
    public final TextView customersNameTv;

    private CustomersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView customersLogo,
            @NonNull TextView customersNameTv) {
        this.rootView = rootView;
        this.customersLogo = customersLogo;
        this.customersNameTv = customersNameTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomersBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated root unattached and without parent layout params. The caller decides
        // where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is only used to build the root's layout params. The separate addView makes
        // attaching explicit and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.customers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomersBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // customers_logo is searched before customers_name_tv. The id kept at a break is the
            // one put into the exception message.
            id = R.id.customers_logo;
            ImageView customersLogo = ViewBindings.findChildViewById(rootView, id);
            if (customersLogo == null) {
                break missingId;
            }

            id = R.id.customers_name_tv;
            TextView customersNameTv = ViewBindings.findChildViewById(rootView, id);
            if (customersNameTv == null) {
                break missingId;
            }

            // The cast to RelativeLayout comes only after both children are found, so the wrong
            // root type surfaces as a ClassCastException here.
            return new CustomersBinding((RelativeLayout) rootView, customersLogo, customersNameTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
