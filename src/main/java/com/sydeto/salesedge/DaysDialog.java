/*
 * Shows a dialog with one text field and submit and cancel buttons, and reports the choice to its
 * target fragment. onCreate casts the target fragment to TAListener, so the target must be set to
 * an implementing fragment before the dialog is created. On submit, the field's text is copied
 * into token before onTAClick runs, so the listener can read it back through getToken().
 */
package com.sydeto.salesedge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class DaysDialog  extends DialogFragment {

    EditText tokenv;
    TextView tokenRider;
    String token="";
    String tokenCheckGroup="";
    TAListener taListener;

    /**
     * Both callbacks receive this dialog itself, so one listener can tell which dialog reported
     * and read its token.
     */
    public interface TAListener{ public void onTAClick(DialogFragment frag); public void onTACancel(DialogFragment frag);}

    public static DialogFragment newInstance() {
        DaysDialog fragment = new DaysDialog();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A target that does not implement TAListener is rethrown as a ClassCastException with
            // a short message.
            taListener = (TAListener) getTargetFragment();
        }catch (final ClassCastException e) {
            throw new ClassCastException(" must implement alert");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View cv=inflater.inflate(R.layout.causesdialog, null);
        tokenv=cv.findViewById(R.id.token);
        tokenRider=cv.findViewById(R.id.tokenRider);
        String positiveBtn = getActivity().getString(R.string.submit);
        String negativeBtn = getActivity().getString(R.string.cancel);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(cv)
                // Add action buttons
                .setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // token keeps its previous value, empty at first, when the field was not
                        // found.
                        if(tokenv!=null)
                        token=tokenv.getText().toString();
                        taListener.onTAClick(DaysDialog.this);
                    }
                })
                .setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        taListener.onTACancel(DaysDialog.this);
                    }
                });

        return builder.create();
    }

    /**
     * Empty until submit is pressed with the field present.
     */
    public String getToken(){return token;}
}
