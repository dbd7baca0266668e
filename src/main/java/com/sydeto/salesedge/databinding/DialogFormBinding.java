/*
 * Exposes the dialog_form layout, a ScrollView root holding a NestedScrollView and a LinearLayout,
 * through typed fields. inflate builds the tree and calls bind, which can also take an existing
 * tree. bind takes originLlayout from the root itself, so only the two inner views are looked up
 * and can be reported missing.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class DialogFormBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * This field is the root view itself, as bind assigns it from the root, so it always equals
     * what getRoot returns.
     */
    @NonNull
    public final ScrollView originLlayout;

    @NonNull
    public final NestedScrollView suMain;

    @NonNull
    public final LinearLayout subLlayout;

    private DialogFormBinding(@NonNull ScrollView rootView, @NonNull ScrollView originLlayout,
            @NonNull NestedScrollView suMain, @NonNull LinearLayout subLlayout) {
        this.rootView = rootView;
        this.originLlayout = originLlayout;
        this.suMain = suMain;
        this.subLlayout = subLlayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root gets no parent layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only helps build layout params; addView below attaches, and only when asked.
        // A true flag with a null parent throws there.
        View root = inflater.inflate(R.layout.dialog_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFormBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast is done before any lookup, so a root that is not a ScrollView throws a
            // ClassCastException before missing children are checked.
            ScrollView originLlayout = (ScrollView) rootView;
            // su_main is searched before sub_llayout, so when both are absent the exception names
            // su_main.
            id = R.id.su_main;
            NestedScrollView suMain = ViewBindings.findChildViewById(rootView, id);
            if (suMain == null) {
                break missingId;
            }

            id = R.id.sub_llayout;
            LinearLayout subLlayout = ViewBindings.findChildViewById(rootView, id);
            if (subLlayout == null) {
                break missingId;
            }

            return new DialogFormBinding((ScrollView) rootView, originLlayout, suMain, subLlayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
