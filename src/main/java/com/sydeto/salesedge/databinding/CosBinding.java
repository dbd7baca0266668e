/*
 * Gives typed access to the cos layout's name text and logo image, whose root is a RelativeLayout.
 * The two inflate overloads build the view tree and pass it to bind. bind looks up both children
 * and throws on the first one missing, so no binding is ever half filled.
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

public final class CosBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView caNameTv;

    @NonNull
    public final ImageView taxicoLogo;

    private CosBinding(@NonNull RelativeLayout rootView, @NonNull TextView caNameTv,
            @NonNull ImageView taxicoLogo) {
        this.rootView = rootView;
        this.caNameTv = caNameTv;
        this.taxicoLogo = taxicoLogo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CosBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the returned root must be placed in a
        // container by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating never attaches; only the explicit addView below does. This means a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.cos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CosBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ca_name_tv is checked before taxico_logo, so when both are absent the message names
            // ca_name_tv. The id variable is what the code after the block turns into a resource
            // name.
            id = R.id.ca_name_tv;
            TextView caNameTv = ViewBindings.findChildViewById(rootView, id);
            if (caNameTv == null) {
                break missingId;
            }

            id = R.id.taxico_logo;
            ImageView taxicoLogo = ViewBindings.findChildViewById(rootView, id);
            if (taxicoLogo == null) {
                break missingId;
            }

            return new CosBinding((RelativeLayout) rootView, caNameTv, taxicoLogo);
        }
        // getResourceName gives the full package:type/entry name, which makes the message readable
        // instead of a bare integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
