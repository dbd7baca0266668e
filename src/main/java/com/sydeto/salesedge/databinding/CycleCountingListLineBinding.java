/*
 * Binds one cycle_counting_list_line row, whose root is a CardView holding a Material
 * TextInputLayout and three text views. inflate creates the row and calls bind; bind can also bind
 * a recycled or pre-inflated row. The main card view is the root itself and is never searched for,
 * so only the four inner views can be reported missing. Every field is final, so a binding stays
 * tied to one row's views.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.google.android.material.textfield.TextInputLayout;

public final class CycleCountingListLineBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextInputLayout inputLayoutPhysicalQuantity;

    /**
     * This field refers to the same CardView object as rootView, as bind assigns it from the root
     * instead of looking it up.
     */
    @NonNull
    public final CardView mainCardView;

    @NonNull
    public final TextView skuCurrentQty;

    @NonNull
    public final TextView skuId;

    @NonNull
    public final TextView skuName;

    private CycleCountingListLineBinding(@NonNull CardView rootView,
            @NonNull TextInputLayout inputLayoutPhysicalQuantity, @NonNull CardView mainCardView,
            @NonNull TextView skuCurrentQty, @NonNull TextView skuId, @NonNull TextView skuName) {
        this.rootView = rootView;
        this.inputLayoutPhysicalQuantity = inputLayoutPhysicalQuantity;
        this.mainCardView = mainCardView;
        this.skuCurrentQty = skuCurrentQty;
        this.skuId = skuId;
        this.skuName = skuName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CycleCountingListLineBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a row with no parent, so it has no parent-derived layout params until someone
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CycleCountingListLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only to create matching layout params. Attaching waits for
        // the explicit addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cycle_counting_list_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CycleCountingListLineBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order is inputLayoutPhysicalQuantity, skuCurrentQty, skuId, then skuName.
            // A break leaves id on the first one that failed.
            id = R.id.inputLayoutPhysicalQuantity;
            TextInputLayout inputLayoutPhysicalQuantity = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPhysicalQuantity == null) {
                break missingId;
            }

            // The cast runs before the remaining lookups, so a root that is not a CardView fails
            // here with a ClassCastException even if children are missing.
            CardView mainCardView = (CardView) rootView;

            id = R.id.skuCurrentQty;
            TextView skuCurrentQty = ViewBindings.findChildViewById(rootView, id);
            if (skuCurrentQty == null) {
                break missingId;
            }

            id = R.id.skuId;
            TextView skuId = ViewBindings.findChildViewById(rootView, id);
            if (skuId == null) {
                break missingId;
            }

            id = R.id.skuName;
            TextView skuName = ViewBindings.findChildViewById(rootView, id);
            if (skuName == null) {
                break missingId;
            }

            // The root is passed twice, once as the root and once as mainCardView, so both fields
            // end up holding the same view.
            return new CycleCountingListLineBinding((CardView) rootView, inputLayoutPhysicalQuantity, mainCardView,
                    skuCurrentQty, skuId, skuName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
