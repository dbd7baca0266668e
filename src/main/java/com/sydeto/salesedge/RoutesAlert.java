/*
 * Shows a confirmation dialog with a message, a title and continue/cancel buttons, and hands each
 * button press back to the hosting activity. The host must implement RoutesalertListener: onAttach
 * casts the activity to it and keeps it in tl, and both button handlers call tl with this
 * fragment, so onAttach has to run before any button is pressed. The two-argument constructor
 * stores the texts in the arguments, and onCreateDialog reads them back, falling back to fixed
 * defaults.
 */
package com.sydeto.salesedge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

public class RoutesAlert extends DialogFragment {
    String alertmsg = "";
    String alerttitle = "";

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay; the texts then come from the saved arguments.
     */
    public RoutesAlert() {
    }

    public RoutesAlert(String alertmsg, String alerttitle) {
        // Kept in the arguments, which onCreateDialog reads, so that a dialog recreated after
        // rotation shows them again.
        Bundle args = new Bundle();
        args.putString("alertmsg", alertmsg);
        args.putString("alerttitle", alerttitle);
        setArguments(args);
    }

    // Use this interface to ensure the parent activity will implement methods
    // to receive result
    public interface RoutesalertListener {
        public void onDialogPositiveClick(DialogFragment dialog);

        public void onDialogNegativeClick(DialogFragment dialog);
    }
    // Listener supplied by the host activity
    RoutesalertListener  tl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrown with a message naming the activity, so a host that lacks the interface
            // fails at attach time rather than on the first button press.
            tl = (RoutesalertListener ) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Routesalert");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            alertmsg = getArguments().getString("alertmsg");
            alerttitle = getArguments().getString("alerttitle");
        }

        // Both texts are replaced together when either one is empty or missing: a call with title
        // "Routes" and an empty message shows "Select" under "DataEdge".
        if (TextUtils.isEmpty(alertmsg) || TextUtils.isEmpty(alerttitle)) {
            alertmsg = "Select";
            alerttitle = "DataEdge";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(alertmsg)
                .setTitle(alerttitle)
                .setPositiveButton(R.string.continue_txt,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User clicked OK button
                                tl.onDialogPositiveClick(RoutesAlert.this);
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                                tl.onDialogNegativeClick(RoutesAlert.this);
                            }
                        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

}
