/*
 * Binds the outlet screen's LinearLayout root to typed references: a toolbar, six buttons, a
 * floating action button, a bar chart, a job card list and two button rows. Callers inflate
 * through either overload, both of which end in bind, or pass an already inflated view to bind.
 * bind checks twelve child ids in order and throws a NullPointerException naming the first one
 * missing, so a returned binding has no null field. The chart and floating button come from the
 * MPAndroidChart and Material libraries, but they are found in the same way as the platform
 * widgets.
 */
package com.sydeto.salesedge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityOutletBinding implements ViewBinding {
    /**
     * Root of the layout; the same object is also exposed publicly as taLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button assetsBtn;

    @NonNull
    public final BarChart chart;

    @NonNull
    public final Button deliNull;

    @NonNull
    public final FloatingActionButton fabAction;

    @NonNull
    public final ListView jobcardList;

    @NonNull
    public final Button reloadBtn;

    @NonNull
    public final Button showmapBtn;

    @NonNull
    public final Button surveyBtn;

    @NonNull
    public final Button syncoutletBtn;

    @NonNull
    public final LinearLayout taButlayout;

    @NonNull
    public final LinearLayout taButlayout1;

    @NonNull
    public final LinearLayout taLayout;

    @NonNull
    public final Toolbar taToolbar;

    /**
     * Private; bind is the only path that creates an instance, once all references have been
     * resolved.
     */
    private ActivityOutletBinding(@NonNull LinearLayout rootView, @NonNull Button assetsBtn, @NonNull BarChart chart,
            @NonNull Button deliNull, @NonNull FloatingActionButton fabAction, @NonNull ListView jobcardList,
            @NonNull Button reloadBtn, @NonNull Button showmapBtn, @NonNull Button surveyBtn,
            @NonNull Button syncoutletBtn, @NonNull LinearLayout taButlayout, @NonNull LinearLayout taButlayout1,
            @NonNull LinearLayout taLayout, @NonNull Toolbar taToolbar) {
        this.rootView = rootView;
        this.assetsBtn = assetsBtn;
        this.chart = chart;
        this.deliNull = deliNull;
        this.fabAction = fabAction;
        this.jobcardList = jobcardList;
        this.reloadBtn = reloadBtn;
        this.showmapBtn = showmapBtn;
        this.surveyBtn = surveyBtn;
        this.syncoutletBtn = syncoutletBtn;
        this.taButlayout = taButlayout;
        this.taButlayout1 = taButlayout1;
        this.taLayout = taLayout;
        this.taToolbar = taToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOutletBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent used to resolve the root's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOutletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching keeps parent-specific layout parameters on
        // the root; attaching follows only on request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_outlet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOutletBinding bind(@NonNull View rootView) {
        // Holds the id being checked, so that the error path after the block knows which view was
        // missing.
        int id;
        // Each failed lookup breaks out here. The order of the checks decides which missing id is
        // reported when more than one is absent.
        missingId: {
            id = R.id.assets_btn;
            Button assetsBtn = ViewBindings.findChildViewById(rootView, id);
            if (assetsBtn == null) {
                break missingId;
            }

            id = R.id.chart;
            // The layout must declare this id with BarChart or a subclass, or the assignment fails
            // with ClassCastException.
            BarChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.deli_null;
            Button deliNull = ViewBindings.findChildViewById(rootView, id);
            if (deliNull == null) {
                break missingId;
            }

            id = R.id.fab_action;
            // The same rule applies to the Material FloatingActionButton: a view under fab_action
            // of another class fails with ClassCastException when assigned.
            FloatingActionButton fabAction = ViewBindings.findChildViewById(rootView, id);
            if (fabAction == null) {
                break missingId;
            }

            id = R.id.jobcard_list;
            ListView jobcardList = ViewBindings.findChildViewById(rootView, id);
            if (jobcardList == null) {
                break missingId;
            }

            id = R.id.reload_btn;
            Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
            if (reloadBtn == null) {
                break missingId;
            }

            id = R.id.showmap_btn;
            Button showmapBtn = ViewBindings.findChildViewById(rootView, id);
            if (showmapBtn == null) {
                break missingId;
            }

            id = R.id.survey_btn;
            Button surveyBtn = ViewBindings.findChildViewById(rootView, id);
            if (surveyBtn == null) {
                break missingId;
            }

            id = R.id.syncoutlet_btn;
            Button syncoutletBtn = ViewBindings.findChildViewById(rootView, id);
            if (syncoutletBtn == null) {
                break missingId;
            }

            id = R.id.ta_butlayout;
            LinearLayout taButlayout = ViewBindings.findChildViewById(rootView, id);
            if (taButlayout == null) {
                break missingId;
            }

            id = R.id.ta_butlayout1;
            LinearLayout taButlayout1 = ViewBindings.findChildViewById(rootView, id);
            if (taButlayout1 == null) {
                break missingId;
            }

            // Taken from the root by cast, not by lookup, because the search covers only the
            // children of rootView; this needs the root to be a LinearLayout.
            LinearLayout taLayout = (LinearLayout) rootView;

            id = R.id.ta_toolbar;
            Toolbar taToolbar = ViewBindings.findChildViewById(rootView, id);
            if (taToolbar == null) {
                break missingId;
            }

            // All twelve lookups succeeded; rootView and taLayout refer to one view.
            return new ActivityOutletBinding((LinearLayout) rootView, assetsBtn, chart, deliNull, fabAction,
                    jobcardList, reloadBtn, showmapBtn, surveyBtn, syncoutletBtn, taButlayout, taButlayout1, taLayout,
                    taToolbar);
        }
        // Converts the id into its resource name, for example com.sydeto.salesedge:id/survey_btn,
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
