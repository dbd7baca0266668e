/*
 * Binds the device_list layout: a LinearLayout root with a scan button, two list views and two
 * title text views. Both inflate overloads funnel into bind, which also serves callers holding an
 * existing tree. bind looks up all five children in order and throws a NullPointerException naming
 * the first one absent. A returned binding therefore always has every field set to a view inside
 * its own root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeto.salesedge.R;

public final class DeviceListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The button and the two list views are separate widgets, so a caller handles button clicks
     * and list contents independently through these fields.
     */
    @NonNull
    public final Button buttonScan;

    @NonNull
    public final ListView newDevices;

    @NonNull
    public final ListView pairedDevices;

    @NonNull
    public final TextView titleNewDevices;

    @NonNull
    public final TextView titlePairedDevices;

    private DeviceListBinding(@NonNull LinearLayout rootView, @NonNull Button buttonScan,
            @NonNull ListView newDevices, @NonNull ListView pairedDevices, @NonNull TextView titleNewDevices,
            @NonNull TextView titlePairedDevices) {
        this.rootView = rootView;
        this.buttonScan = buttonScan;
        this.newDevices = newDevices;
        this.pairedDevices = pairedDevices;
        this.titleNewDevices = titleNewDevices;
        this.titlePairedDevices = titlePairedDevices;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Yields a detached root with no parent layout params, for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is only used for the root's layout params. Attaching is done by the explicit
        // addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order is button_scan, new_devices, paired_devices, title_new_devices, then
            // title_paired_devices. If only the two titles were absent, the exception would name
            // title_new_devices because it is checked first.
            id = R.id.button_scan;
            Button buttonScan = ViewBindings.findChildViewById(rootView, id);
            if (buttonScan == null) {
                break missingId;
            }

            id = R.id.new_devices;
            ListView newDevices = ViewBindings.findChildViewById(rootView, id);
            if (newDevices == null) {
                break missingId;
            }

            id = R.id.paired_devices;
            ListView pairedDevices = ViewBindings.findChildViewById(rootView, id);
            if (pairedDevices == null) {
                break missingId;
            }

            id = R.id.title_new_devices;
            TextView titleNewDevices = ViewBindings.findChildViewById(rootView, id);
            if (titleNewDevices == null) {
                break missingId;
            }

            id = R.id.title_paired_devices;
            TextView titlePairedDevices = ViewBindings.findChildViewById(rootView, id);
            if (titlePairedDevices == null) {
                break missingId;
            }

            // The LinearLayout cast follows all five lookups, so a root of another type raises a
            // ClassCastException only after the children were found.
            return new DeviceListBinding((LinearLayout) rootView, buttonScan, newDevices, pairedDevices,
                    titleNewDevices, titlePairedDevices);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
