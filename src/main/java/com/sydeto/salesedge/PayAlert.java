/*
 * Shows a payment-entry dialog for one outlet and passes the entered payment to the hosting
 * activity. onCreateDialog reads outlet, balance and sid from the arguments, fills the
 * payment-mode spinner from the accounts returned by AccountDS, and prefills the amount with the
 * balance. On Post, the handler copies the amount, reference, pod text and selected mode into
 * fields and rejects amounts under 1.0 with a toast. Otherwise it calls PayListener.onPAClick,
 * after which the host reads the values through the getters; Cancel calls onPACancel.
 */
package com.sydeto.salesedge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PayAlert extends DialogFragment {
    EditText payamount;
    EditText payref;
    EditText pod;
    private Spinner sPayMode;
    PayListener tl;
    String amount = "0.00";
    String remark = "";
    String balance = "";
    String outlet = "";
    String sid = "";
    String podValue = "";
    String payMode = "";
    private List<Account> accList;
    private List<String> arrayList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement PayListener, or attaching throws a
            // ClassCastException naming the activity.
            tl = (PayListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PayAlert");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // balance and sid are read only when outlet is present, and otherwise stay ""; the
        // arguments Bundle itself must be non-null.
        if(args.containsKey("outlet")){
            outlet = args.getString("outlet");
            balance = args.getString("balance");
            sid = args.getString("sid");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View cv = getActivity().getLayoutInflater().inflate(R.layout.payalert, null);
        payamount = cv.findViewById(R.id.pay_amount);
        TextView payLabel = cv.findViewById(R.id.pay_amount_label);
        // The amount field is shown and its label hidden unless the base_url string resource
        // contains "sampleclient".
        if(!getResources().getString(R.string.base_url).contains("sampleclient")) {
            payamount.setVisibility(View.VISIBLE);
            payLabel.setVisibility(View.GONE);
        }
        payref = cv.findViewById(R.id.pay_ref);
        sPayMode = cv.findViewById(R.id.payment_mode);
        pod = cv.findViewById(R.id.pay_pod);

        accList = new ArrayList<Account>();
        arrayList = new ArrayList<String>();
        // The account store is opened only for this one read and closed straight after.
        AccountDS ac = new AccountDS(getActivity());
        ac.open();
        accList = ac.getAllAccounts();
        ac.close();
        // Each spinner entry is "rid:name", and getMode returns that whole string rather than the
        // rid alone.
        for(Account row: accList){
            arrayList.add(row.getRid() + ":" + row.getName());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, arrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sPayMode.setAdapter(arrayAdapter);
        payamount.setText(balance);
        Reli.formatDouble(balance);
        payamount.requestFocus();

        builder.setView(cv).setTitle(outlet + " Payment Entry")
                .setPositiveButton(R.string.post, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (payamount != null) {
                            amount = payamount.getText().toString();
                            // A blank amount becomes "0.0", which then fails the 1.0 minimum
                            // below.
                            if (TextUtils.isEmpty(amount.trim())) {
                                amount = "0.0";
                            }
                        }
                        if (payref != null) {
                            remark = payref.getText().toString();
                            if (TextUtils.isEmpty(remark.trim())) {
                                remark = "";
                            }
                        }
                        if (pod != null) {
                            podValue = pod.getText().toString();
                            if (TextUtils.isEmpty(podValue.trim())) {
                                podValue = "";
                            }
                        }
                        // getSelectedItem returns null when the account list is empty, so payMode
                        // can be null here.
                        payMode = (String) sPayMode.getSelectedItem();
                        // Returning here skips the listener, but AlertDialog still closes after
                        // the handler, so the entry is dropped with only the toast.
                        if(Reli.formatDouble(amount) < 1.0){
                            sendNote("Payment not valid");
                            return;
                        }
                        tl.onPAClick(PayAlert.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        tl.onPACancel(PayAlert.this);
                    }
                });
        return builder.create();
    }

    public String getAmount(){
        return amount;
    }

    public String getReference(){
        return remark;
    }

    public String getMode(){
        return payMode;
    }

    public String getSid(){
        return sid;
    }

    public String getPod(){
        return podValue;
    }

    public void sendNote(String msg){
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public interface PayListener {
        public void onPAClick(DialogFragment dialog);
        public void onPACancel(DialogFragment dialog);
    }
}
