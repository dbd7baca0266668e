/*
 * Binds the orders screen's layout to typed references: a toolbar, a date field with its picker
 * button, an events spinner, card views, sale text and button rows, and a sales list, all under a
 * CoordinatorLayout root. Both inflate overloads end in bind, and bind can also be called directly
 * on a view already inflated from the same layout. bind looks up every required child by resource
 * id and throws if any is absent, so a binding that is returned never holds a null field. The
 * instance keeps no state beyond these final references.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class ActivityOrdersBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and reachable only through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button additemBtn;

    @NonNull
    public final Button closesaleBtn;

    @NonNull
    public final LinearLayout mainll;

    @NonNull
    public final Button nosaleBtn;

    @NonNull
    public final Toolbar ordersToolbar;

    @NonNull
    public final CardView prodCardViewA;

    @NonNull
    public final CardView prodCardViewTop;

    @NonNull
    public final EditText prodDate;

    @NonNull
    public final ImageButton prodDateBtn;

    @NonNull
    public final Spinner prodEventsSpinner;

    @NonNull
    public final LinearLayout prodLayout;

    /**
     * Same object as rootView; bind fills it by casting the root instead of by an id lookup.
     */
    @NonNull
    public final CoordinatorLayout prodLayoutOut;

    @NonNull
    public final LinearLayout prodTimeLayout;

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
    public final TextView spinTitle;

    /**
     * Private, so instances come only from bind, after every reference has been found non-null;
     * the arguments are stored unchanged.
     */
    private ActivityOrdersBinding(@NonNull CoordinatorLayout rootView, @NonNull Button additemBtn,
            @NonNull Button closesaleBtn, @NonNull LinearLayout mainll, @NonNull Button nosaleBtn,
            @NonNull Toolbar ordersToolbar, @NonNull CardView prodCardViewA, @NonNull CardView prodCardViewTop,
            @NonNull EditText prodDate, @NonNull ImageButton prodDateBtn, @NonNull Spinner prodEventsSpinner,
            @NonNull LinearLayout prodLayout, @NonNull CoordinatorLayout prodLayoutOut,
            @NonNull LinearLayout prodTimeLayout, @NonNull TextView saleAmountTv,
            @NonNull LinearLayout saleButlayout, @NonNull TextView saleNameTv, @NonNull LinearLayout saleTextlayout,
            @NonNull ListView salesList, @NonNull TextView spinTitle) {
        this.rootView = rootView;
        this.additemBtn = additemBtn;
        this.closesaleBtn = closesaleBtn;
        this.mainll = mainll;
        this.nosaleBtn = nosaleBtn;
        this.ordersToolbar = ordersToolbar;
        this.prodCardViewA = prodCardViewA;
        this.prodCardViewTop = prodCardViewTop;
        this.prodDate = prodDate;
        this.prodDateBtn = prodDateBtn;
        this.prodEventsSpinner = prodEventsSpinner;
        this.prodLayout = prodLayout;
        this.prodLayoutOut = prodLayoutOut;
        this.prodTimeLayout = prodTimeLayout;
        this.saleAmountTv = saleAmountTv;
        this.saleButlayout = saleButlayout;
        this.saleNameTv = saleNameTv;
        this.saleTextlayout = saleTextlayout;
        this.salesList = salesList;
        this.spinTitle = spinTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
     * against any container, and the result stays detached.
     */
    @NonNull
    public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it directly.
     */
    @NonNull
    public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attaching false lets the inflater build layout parameters that suit
        // parent without adding the view yet; the add happens below only when asked for.
        View root = inflater.inflate(R.layout.activity_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrdersBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a lookup fails and the block is left it still holds the
        // id that failed, for the error message.
        int id;
        // The first null lookup breaks out of this labelled block, which skips the constructor
        // call and falls through to the throw. Lookups run in this fixed order, so if several
        // views are missing only the earliest one in the order is reported.
        missingId: {
            id = R.id.additem_btn;
            // findChildViewById searches the children of rootView, not rootView itself. Its
            // generic return type lets the result be assigned to Button without a written cast, so
            // a view of an unrelated class under this id fails with ClassCastException.
            Button additemBtn = ViewBindings.findChildViewById(rootView, id);
            if (additemBtn == null) {
                break missingId;
            }

            id = R.id.closesale_btn;
            Button closesaleBtn = ViewBindings.findChildViewById(rootView, id);
            if (closesaleBtn == null) {
                break missingId;
            }

            id = R.id.mainll;
            LinearLayout mainll = ViewBindings.findChildViewById(rootView, id);
            if (mainll == null) {
                break missingId;
            }

            id = R.id.nosale_btn;
            Button nosaleBtn = ViewBindings.findChildViewById(rootView, id);
            if (nosaleBtn == null) {
                break missingId;
            }

            id = R.id.orders_toolbar;
            Toolbar ordersToolbar = ViewBindings.findChildViewById(rootView, id);
            if (ordersToolbar == null) {
                break missingId;
            }

            id = R.id.prod_card_view_a;
            CardView prodCardViewA = ViewBindings.findChildViewById(rootView, id);
            if (prodCardViewA == null) {
                break missingId;
            }

            id = R.id.prod_card_view_top;
            CardView prodCardViewTop = ViewBindings.findChildViewById(rootView, id);
            if (prodCardViewTop == null) {
                break missingId;
            }

            id = R.id.prod_date;
            EditText prodDate = ViewBindings.findChildViewById(rootView, id);
            if (prodDate == null) {
                break missingId;
            }

            id = R.id.prod_date_btn;
            ImageButton prodDateBtn = ViewBindings.findChildViewById(rootView, id);
            if (prodDateBtn == null) {
                break missingId;
            }

            id = R.id.prod_events_spinner;
            Spinner prodEventsSpinner = ViewBindings.findChildViewById(rootView, id);
            if (prodEventsSpinner == null) {
                break missingId;
            }

            id = R.id.prod_layout;
            LinearLayout prodLayout = ViewBindings.findChildViewById(rootView, id);
            if (prodLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a CoordinatorLayout, and does
            // so before any of the lookups that follow.
            CoordinatorLayout prodLayoutOut = (CoordinatorLayout) rootView;

            id = R.id.prod_time_layout;
            LinearLayout prodTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (prodTimeLayout == null) {
                break missingId;
            }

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

            id = R.id.spin_title;
            TextView spinTitle = ViewBindings.findChildViewById(rootView, id);
            if (spinTitle == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded; rootView and prodLayoutOut are
            // passed as the same object.
            return new ActivityOrdersBinding((CoordinatorLayout) rootView, additemBtn, closesaleBtn, mainll, nosaleBtn,
                    ordersToolbar, prodCardViewA, prodCardViewTop, prodDate, prodDateBtn, prodEventsSpinner, prodLayout,
                    prodLayoutOut, prodTimeLayout, saleAmountTv, saleButlayout, saleNameTv, saleTextlayout, salesList,
                    spinTitle);
        }
        // Turns the failing integer id into its full resource name. For example, a missing
        // sale_amount_tv gives com.sydeto.salesedge:id/sale_amount_tv, so the message names the
        // view that the layout lacks. The local variable shares its name with the block label,
        // which Java allows because labels and variables live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces here at bind time as a NullPointerException carrying the name,
        // and never as a null field used later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
