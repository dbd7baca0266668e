/*
 * Gives typed access to the delisale_line layout: a RelativeLayout root with an editable quantity
 * field, a logo image and four text views. inflate creates the tree, optionally adds it to a
 * parent, and always finishes in bind. bind checks all six children in a fixed order, throwing on
 * the first one missing, and only then builds the binding. Because every field is final and set
 * only in the private constructor, the editable field and the labels always belong to the same
 * row.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class DelisaleLineBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText deliqty;

    @NonNull
    public final ImageView saleaLogo;

    @NonNull
    public final TextView saleaMini1Tv;

    @NonNull
    public final TextView saleaMini2Tv;

    @NonNull
    public final TextView saleaMiniTv;

    @NonNull
    public final TextView saleaNameTv;

    private DelisaleLineBinding(@NonNull RelativeLayout rootView, @NonNull EditText deliqty,
            @NonNull ImageView saleaLogo, @NonNull TextView saleaMini1Tv, @NonNull TextView saleaMini2Tv,
            @NonNull TextView saleaMiniTv, @NonNull TextView saleaNameTv) {
        this.rootView = rootView;
        this.deliqty = deliqty;
        this.saleaLogo = saleaLogo;
        this.saleaMini1Tv = saleaMini1Tv;
        this.saleaMini2Tv = saleaMini2Tv;
        this.saleaMiniTv = saleaMiniTv;
        this.saleaNameTv = saleaNameTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DelisaleLineBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller receives a free-standing
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DelisaleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here; the parent only supplies layout params. The addView below
        // does the attaching, and a true flag with a null parent throws there.
        View root = inflater.inflate(R.layout.delisale_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DelisaleLineBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // deliqty is checked first, then the logo, then the mini1, mini2, mini and name text
            // views. For example, with salea_mini2_tv absent but the others present, id stops at
            // R.id.salea_mini2_tv and the message names it.
            id = R.id.deliqty;
            EditText deliqty = ViewBindings.findChildViewById(rootView, id);
            if (deliqty == null) {
                break missingId;
            }

            id = R.id.salea_logo;
            ImageView saleaLogo = ViewBindings.findChildViewById(rootView, id);
            if (saleaLogo == null) {
                break missingId;
            }

            id = R.id.salea_mini1_tv;
            TextView saleaMini1Tv = ViewBindings.findChildViewById(rootView, id);
            if (saleaMini1Tv == null) {
                break missingId;
            }

            id = R.id.salea_mini2_tv;
            TextView saleaMini2Tv = ViewBindings.findChildViewById(rootView, id);
            if (saleaMini2Tv == null) {
                break missingId;
            }

            id = R.id.salea_mini_tv;
            TextView saleaMiniTv = ViewBindings.findChildViewById(rootView, id);
            if (saleaMiniTv == null) {
                break missingId;
            }

            id = R.id.salea_name_tv;
            TextView saleaNameTv = ViewBindings.findChildViewById(rootView, id);
            if (saleaNameTv == null) {
                break missingId;
            }

            // The RelativeLayout cast is the last step, so missing children are always reported
            // before a wrong root type.
            return new DelisaleLineBinding((RelativeLayout) rootView, deliqty, saleaLogo, saleaMini1Tv, saleaMini2Tv,
                    saleaMiniTv, saleaNameTv);
        }
        // getResourceName turns the integer id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
