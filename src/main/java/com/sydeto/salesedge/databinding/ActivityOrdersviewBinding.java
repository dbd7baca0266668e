/*
 * Binds the orders-view layout, a LinearLayout root, to typed references for a toolbar, sale name
 * and amount text views, their row layouts, a sales list and four buttons. Either inflate overload
 * builds the view tree and hands it to bind; bind can also wrap a view inflated elsewhere from the
 * same layout. bind resolves each child by id in a fixed order and throws on the first one
 * missing, so every field of a returned binding is non-null.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityOrdersviewBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot and also stored as prodLayoutOut.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button finalpayBtn;

    @NonNull
    public final Toolbar ordersToolbar;

    @NonNull
    public final Button ordersyncBtn;

    @NonNull
    public final Button printBtn;

    @NonNull
    public final LinearLayout prodLayoutOut;

    @NonNull
    public final TextView saleAmountTv;

    @NonNull
    public final LinearLayout saleButlayout;

    @NonNull
    public final TextView saleNameTv;

    @NonNull
    public final LinearLayout saleTextlayout;

    @NonNull
    public final ListView salesList;

    @NonNull
    public final Button zBtn;

    /**
     * Only bind calls this, and only after every lookup has returned a view.
     */
    private ActivityOrdersviewBinding(@NonNull LinearLayout rootView, @NonNull Button finalpayBtn,
            @NonNull Toolbar ordersToolbar, @NonNull Button ordersyncBtn, @NonNull Button printBtn,
            @NonNull LinearLayout prodLayoutOut, @NonNull TextView saleAmountTv, @NonNull LinearLayout saleButlayout,
            @NonNull TextView saleNameTv, @NonNull LinearLayout saleTextlayout, @NonNull ListView salesList,
            @NonNull Button zBtn) {
        this.rootView = rootView;
        this.finalpayBtn = finalpayBtn;
        this.ordersToolbar = ordersToolbar;
        this.ordersyncBtn = ordersyncBtn;
        this.printBtn = printBtn;
        this.prodLayoutOut = prodLayoutOut;
        this.saleAmountTv = saleAmountTv;
        this.saleButlayout = saleButlayout;
        this.saleNameTv = saleNameTv;
        this.saleTextlayout = saleTextlayout;
        this.salesList = salesList;
        this.zBtn = zBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrdersviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters are not resolved and the view is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrdersviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is added to parent only afterwards, when attachToParent is true; that case
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_ordersview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrdersviewBinding bind(@NonNull View rootView) {
        // Records the id of the current lookup so that a failed one can be named after leaving the
        // block.
        int id;
        // Any null lookup leaves this block early, skipping the construction and reaching the
        // throw below.
        missingId: {
            id = R.id.finalpay_btn;
            Button finalpayBtn = ViewBindings.findChildViewById(rootView, id);
            if (finalpayBtn == null) {
                break missingId;
            }

            id = R.id.orders_toolbar;
            Toolbar ordersToolbar = ViewBindings.findChildViewById(rootView, id);
            if (ordersToolbar == null) {
                break missingId;
            }

            id = R.id.ordersync_btn;
            Button ordersyncBtn = ViewBindings.findChildViewById(rootView, id);
            if (ordersyncBtn == null) {
                break missingId;
            }

            id = R.id.print_btn;
            Button printBtn = ViewBindings.findChildViewById(rootView, id);
            if (printBtn == null) {
                break missingId;
            }

            // The root itself fills this field, so there is no lookup and no break; a root that is
            // not a LinearLayout fails this cast with ClassCastException.
            LinearLayout prodLayoutOut = (LinearLayout) rootView;

            id = R.id.sale_amount_tv;
            TextView saleAmountTv = ViewBindings.findChildViewById(rootView, id);
            if (saleAmountTv == null) {
                break missingId;
            }

            id = R.id.sale_butlayout;
            LinearLayout saleButlayout = ViewBindings.findChildViewById(rootView, id);
            if (saleButlayout == null) {
                break missingId;
            }

            id = R.id.sale_name_tv;
            TextView saleNameTv = ViewBindings.findChildViewById(rootView, id);
            if (saleNameTv == null) {
                break missingId;
            }

            id = R.id.sale_textlayout;
            LinearLayout saleTextlayout = ViewBindings.findChildViewById(rootView, id);
            if (saleTextlayout == null) {
                break missingId;
            }

            id = R.id.sales_list;
            ListView salesList = ViewBindings.findChildViewById(rootView, id);
            if (salesList == null) {
                break missingId;
            }

            id = R.id.z_btn;
            Button zBtn = ViewBindings.findChildViewById(rootView, id);
            if (zBtn == null) {
                break missingId;
            }

            // All nine lookups returned views; the root is passed twice, as rootView and as
            // prodLayoutOut.
            return new ActivityOrdersviewBinding((LinearLayout) rootView, finalpayBtn, ordersToolbar, ordersyncBtn,
                    printBtn, prodLayoutOut, saleAmountTv, saleButlayout, saleNameTv, saleTextlayout, salesList, zBtn);
        }
        // Resolves the failed id to a name such as com.sydeto.salesedge:id/z_btn for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
