/*
 * Wraps the coprods layout so callers reach its logo image and three text views through typed
 * fields instead of repeated id lookups. Both inflate overloads end in bind, and bind checks every
 * required child before any instance exists. Callers that already hold an inflated tree can call
 * bind directly. Every field is final and set once in the private constructor, so a binding keeps
 * pointing at the views it was built from.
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

public final class CoprodsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView coprodsLogo;

    @NonNull
    public final TextView cpMini1Tv;

    @NonNull
    public final TextView cpMiniTv;

    @NonNull
    public final TextView cpNameTv;

    private CoprodsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coprodsLogo,
            @NonNull TextView cpMini1Tv, @NonNull TextView cpMiniTv, @NonNull TextView cpNameTv) {
        this.rootView = rootView;
        this.coprodsLogo = coprodsLogo;
        this.cpMini1Tv = cpMini1Tv;
        this.cpMiniTv = cpMiniTv;
        this.cpNameTv = cpNameTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoprodsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent yields a detached tree whose root gets no layout params from a
        // parent, so the caller must add it to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoprodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only so the inflater can build fitting layout params for the root.
        // Attaching happens on the next lines, so attachToParent true with a null parent fails at
        // addView with a NullPointerException.
        View root = inflater.inflate(R.layout.coprods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoprodsBinding bind(@NonNull View rootView) {
        int id;
        // Children are looked up in a fixed order and id always holds the last id tried, so a
        // break reports the first missing view. For example, if cp_mini_tv is absent, the
        // exception names that resource.
        missingId: {
            id = R.id.coprods_logo;
            ImageView coprodsLogo = ViewBindings.findChildViewById(rootView, id);
            if (coprodsLogo == null) {
                break missingId;
            }

            id = R.id.cp_mini1_tv;
            TextView cpMini1Tv = ViewBindings.findChildViewById(rootView, id);
            if (cpMini1Tv == null) {
                break missingId;
            }

            id = R.id.cp_mini_tv;
            TextView cpMiniTv = ViewBindings.findChildViewById(rootView, id);
            if (cpMiniTv == null) {
                break missingId;
            }

            id = R.id.cp_name_tv;
            TextView cpNameTv = ViewBindings.findChildViewById(rootView, id);
            if (cpNameTv == null) {
                break missingId;
            }

            // The root is cast only after all four children were found, so a root that is not a
            // RelativeLayout fails here with a ClassCastException.
            return new CoprodsBinding((RelativeLayout) rootView, coprodsLogo, cpMini1Tv, cpMiniTv, cpNameTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
