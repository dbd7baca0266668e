/*
 * Collects a return entry for an outlet in a dialog: a free-text remark and a return mode picked
 * from a two-item spinner. The host activity must implement ReturnListener, which is bound in
 * onAttach. onCreateDialog reads the outlet and sid from the fragment arguments and builds the
 * view. Pressing post stores the remark and mode in fields and then notifies the listener, which
 * reads them back through the getters.
 */
package com.sydeto.salesedge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ReturnDAlert extends DialogFragment {
    private List<String> arrayList;
    private Spinner sReturnMode;

    public interface ReturnListener {
        void onRAClick(DialogFragment dialog);
        void onRACancel(DialogFragment dialog);
    }
    /**
     * These start as empty strings, so the getters return "" rather than null if nothing was
     * posted or the arguments lack "outlet".
     */
    String returnRemark = "";
    String sid = "";
    String outlet = "";
    String returnType = "";
    EditText returnEdit;

    ReturnListener tl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, when the fragment attaches,
            // with a message naming the activity.
            tl = (ReturnListener) activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement ReturnDAlert");

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must be set, since containsKey is called on them directly; sid is only
        // read when the "outlet" key is present.
        Bundle args = getArguments();
        if (args.containsKey("outlet")) {
            outlet = args.getString("outlet");
            sid = args.getString("sid");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View cv = inflater.inflate(R.layout.return_alert,null);
        returnEdit = cv.findViewById(R.id.return_remark);
        sReturnMode = cv.findViewById(R.id.return_type);
        arrayList = new ArrayList<String>();
        // These exact strings are shown in the spinner and are also the values getReturnType hands
        // back.
        arrayList.add("full_return");
        arrayList.add("partial_return");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,arrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sReturnMode.setAdapter(arrayAdapter);

        builder.setView(cv)
                .setTitle(outlet+ " Return Entry")
                .setPositiveButton(R.string.post, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (returnEdit != null) {
                            returnRemark = returnEdit.getText().toString();
                            // blank remarks are stored as empty
                            if (TextUtils.isEmpty(returnRemark.trim())) {
                                returnRemark = "";
                            }
                        }
                        returnType = (String) sReturnMode.getSelectedItem();
                        // The listener is called only after both fields are filled, so it can read
                        // them through the getters.
                        tl.onRAClick(ReturnDAlert.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling leaves the remark and return type as they were.
                        tl.onRACancel(ReturnDAlert.this);
                    }
                });

        return builder.create();
    }

    public String getSid(){
        return sid;
    }
    public String getRemark(){
        return returnRemark;
    }
    public String getReturnType() {return returnType;}
    public void sendNote(String msg){
        Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
    }
}
