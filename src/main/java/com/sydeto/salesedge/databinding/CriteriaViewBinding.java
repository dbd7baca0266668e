/*
 * Exposes the criteria_view layout as a LinearLayout root with two text views and a spinner, all
 * held in final fields. The inflate overloads create the tree and hand it to bind, which is also
 * the entry point for an existing tree. bind fetches the children in a fixed order and throws a
 * NullPointerException for the first absent one, so a returned binding always has every field set.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class CriteriaViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView classDescTv;

    @NonNull
    public final TextView classNameTv;

    @NonNull
    public final Spinner criteriaSpinner;

    /**
     * The constructor is private, so instances come only from bind after each child has been
     * found.
     */
    private CriteriaViewBinding(@NonNull LinearLayout rootView, @NonNull TextView classDescTv,
            @NonNull TextView classNameTv, @NonNull Spinner criteriaSpinner) {
        this.rootView = rootView;
        this.classDescTv = classDescTv;
        this.classNameTv = classNameTv;
        this.criteriaSpinner = criteriaSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CriteriaViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached instance: a null parent means the root receives no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CriteriaViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is separated from inflation so that the root is bound the same way whether or
        // not it was added to a parent. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.criteria_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CriteriaViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order is class_desc_tv, class_name_tv, then criteria_spinner. If only the
            // spinner is absent, id ends as R.id.criteria_spinner, and that is the name in the
            // exception.
            id = R.id.class_desc_tv;
            TextView classDescTv = ViewBindings.findChildViewById(rootView, id);
            if (classDescTv == null) {
                break missingId;
            }

            id = R.id.class_name_tv;
            TextView classNameTv = ViewBindings.findChildViewById(rootView, id);
            if (classNameTv == null) {
                break missingId;
            }

            id = R.id.criteria_spinner;
            Spinner criteriaSpinner = ViewBindings.findChildViewById(rootView, id);
            if (criteriaSpinner == null) {
                break missingId;
            }

            // The LinearLayout cast is done only once the three children are known, so a different
            // root type throws a ClassCastException at this point.
            return new CriteriaViewBinding((LinearLayout) rootView, classDescTv, classNameTv, criteriaSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
