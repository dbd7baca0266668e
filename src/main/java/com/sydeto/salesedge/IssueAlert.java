/*
 * Shows a stock-issue entry dialog for one SKU and checks the entry against stock on hand before
 * handing it to the host activity. Quantity is entered as whole crates, twelves and single units,
 * plus a price. onCreateDialog reads the fragment arguments, builds the view and wires the
 * buttons. The positive button parses the fields into totalQty, price and unitprice, and calls
 * onPAClick only when every check passes; the host then reads the results through the getters.
 * AlertDialog closes on either button, so a rejected entry only raises a toast.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class IssueAlert extends DialogFragment {
    /**
     * Contract the host activity must implement: onPAClick fires after a post passes the stock and
     * price checks, and onPACancel fires on the negative button.
     */
    public interface PAListener {
        void onPAClick(DialogFragment dialog);
        void onPACancel(DialogFragment dialog);
    }
    PAListener tl;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            tl = (PAListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IssueAlert");
        }
    }
    /**
     * Raw text of the crate, twelve-unit and single-unit fields as read at post time; a blank
     * field is stored as "0" so the later parseDouble calls succeed.
     */
    String token = "0";
    String token1 = "0";
    String token2 = "0";
    String price = "0";
    String wholesale = "0.00";
    String unitsper = "0.00";
    String retail = "0.00";
    String sku ="";
    /**
     * Value of the "TM" argument; when non-zero, the post skips the check against qty.
     */
    int tm=0;
    double limitprice = 0;
    double unitprice =0;
    /**
     * Stock on hand, read from "qty" only when a "wholesale" argument is present; otherwise it
     * stays 0.
     */
    double qty =0;
    double limitAdjust=10;
    double totalQty=0;
    double retailQty=0;
    /**
     * Units per crate from "unitsper": it multiplies the crate field and divides the price into
     * unitprice, and stays 1 when no "wholesale" argument is given.
     */
    int noPerCrate=1;
    /**
     * Sum of the units in the non-blank fields during a post; it is used only in the out-of-stock
     * message.
     */
    double requested=0;
    EditText tokenv;
    EditText tokenv1;
    EditText tokenv2;
    EditText pricev;
    TextView skuView;
    Button rbt;
    Button wbt;
    public void getRetail(View view) {
        if (pricev != null){
            pricev.setText(this.retail);
        }
    }
    public void getWholesale(View view) {
        if (pricev != null){
            pricev.setText(this.wholesale);
        }
    }

    @Override
    public Dialog  onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is built, and each key is optional. Without a
        // "wholesale" key, qty stays 0, so unless TM is non-zero every positive quantity is
        // refused as out of stock.
        Bundle args = getArguments();
        if (args.containsKey("sku")){
            sku=args.getString("sku");
        }
        if (args.containsKey("TM")){
            tm=args.getInt("TM");}
        if(args.containsKey("wholesale")){
            wholesale=args.getString("wholesale");
            unitsper=args.getString("unitsper");
            // A blank price becomes "0.00" so that setLimitPrice and the price field get a
            // parseable number.
            if(wholesale.trim().compareToIgnoreCase("")==0){
                wholesale = "0.00";
            }
            noPerCrate=Reli.safeInt(unitsper);
            if (args.containsKey("qty")){
                qty=Reli.formatDouble(args.getString("qty"));
            }
        }
        if(args.containsKey("retail")){
            retail=args.getString("retail");
            if(retail.trim().compareToIgnoreCase("")==0){
                retail = "0.00";
            }
        }
        setLimitPrice();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View cv=getActivity().getLayoutInflater().inflate(R.layout.tokendialog, null);
        tokenv = cv.findViewById(R.id.pa_quantity);
        tokenv1 = cv.findViewById(R.id.pa_quantity_d);
        tokenv2 = cv.findViewById(R.id.pa_quantity_p);
        pricev = cv.findViewById(R.id.pa_price);
        skuView =cv.findViewById(R.id.pa_sku);

        skuView.setText(sku + "\n in stock "+qty);
        // The twelve-unit field is disabled when a crate holds twelve or fewer; with unitsper "6",
        // only the crate and single-unit fields take input.
        if(noPerCrate<=12){
            tokenv1.setEnabled(false);
        }
        pricev.setText(wholesale);
        rbt=cv.findViewById(R.id.retail_btn);
        wbt=cv.findViewById(R.id.whole_btn);
        // The retail button starts disabled, so the price field begins at wholesale and only the
        // wholesale button can reset it.
        rbt.setEnabled(false);
        rbt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getRetail(v);
            }
        });
        wbt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getWholesale(v);
            }
        });
        tokenv.requestFocus();
        // Runs both when the field gains focus and when it loses it. A price under limitprice is
        // replaced by the limit as the user moves between fields.
        pricev.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (pricev != null){
                    price=pricev.getText().toString();
                    if (belowLimit(price)){pricev.setText(String.valueOf(limitprice));}
                }
            }
        });



        builder.setView(cv)

                .setPositiveButton(R.string.post, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Each non-blank field adds to requested, with crates weighted by
                        // noPerCrate, twelves by 12 and single units by 1.
                        if (tokenv != null){
                            token=tokenv.getText().toString();
                            if(TextUtils.isEmpty(token.trim())) {
                                token = "0";
                            }else{
                                requested+= Reli.formatDouble(token)*noPerCrate;
                            }
                        }
                        if (tokenv1 != null){
                            token1=tokenv1.getText().toString();
                            if(TextUtils.isEmpty(token1.trim())) {
                                token1 = "0";
                            }else{requested+= Reli.formatDouble(token1)*12;}
                        }
                        if (tokenv2 != null){
                            token2=tokenv2.getText().toString();
                            if(TextUtils.isEmpty(token2.trim())) {
                                token2 = "0";
                            }else{requested+= Reli.formatDouble(token2);}
                        }
                        if (pricev != null){
                            price=pricev.getText().toString();
                        }
                        // All three parses share one try, so one unparseable field leaves q at 0,
                        // which fails the q > 0 check below. Example: crates "2" with 24 per
                        // crate, twelves "1" and units "5" give 2×24 + 1×12 + 5 = 65.
                        double q=0;
                        try{
                            q = Double.parseDouble(token) * noPerCrate + Double.parseDouble(token1) * 12 + Double.parseDouble(token2);
                        }catch (NumberFormatException nfe){}

                                totalQty = q;
                        double p=0;
                        try{
                            p = Double.parseDouble(price);
                        }catch (NumberFormatException nfe){}


                        // The stock check comes first. With qty 50 and TM 0, the 65 units above
                        // are refused with a toast and onPAClick is not called.
                        if (q > qty && tm==0) {
                            sendNote(requested +" stock not available, only "+qty+ " available ");
                        } else {
                            if (p > 0 && q > 0) {
                                totalQty = q;
                                // The price is taken per crate and spread over its units, so 120
                                // for a crate of 24 gives a unitprice of 5.
                                double unitP = p / noPerCrate;
                                unitprice = unitP;
                                // The host is called only when quantity and price are both
                                // positive and the price is not below limitprice.
                                if (!belowLimit(price)) {
                                    tl.onPAClick(IssueAlert.this);
                                } else {
                                    sendNote(getActivity().getString(R.string.price_below_limit));
                                }
                            } else {
                               sendNote(getActivity().getString(R.string.cannot_accept_zero_values));
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        IssueAlert.this.tl.onPACancel(IssueAlert.this);
                    }
                });
        return builder.create();
    }



    public double getTotalQty(){
        return totalQty;
    }

    public String getToken(){
        return token;
    }
    public String getToken1(){
        return token1;
    }
    public String getToken2(){
        return token2;
    }
    /**
     * Parses wholesale and retail, reading unparseable text as 0, but whatever they hold,
     * limitprice ends at 0.
     */
    public void setLimitPrice(){
        double lwholesale = 0;
        try {
            lwholesale = Double.parseDouble(this.wholesale);
        }catch (NumberFormatException nfe){}
        double lretail =0;
        try {
            lretail = Double.parseDouble(this.retail);
        }catch (NumberFormatException nfe){}
        if (lwholesale != 0) {
            double adjusted = lwholesale - limitAdjust;
        }
        // the price limit is not enforced
        limitprice = 0;
    }
    /**
     * Unparseable text counts as 0, which is not below a limit of 0. With limitprice at 0, only a
     * negative price such as "-5" returns true.
     */
    public boolean belowLimit(String aprice){
        boolean ans = false;
        double lprice =0;
        try{
            lprice = Double.parseDouble(aprice);
        }catch (NumberFormatException nfe){}
        if(lprice < limitprice){
            ans=true;
        }
        return ans;
    }
    public String getPrice(){
        return price;
    }
    public double getUnitPrice(){
        return unitprice;
    }

    public double getPriceLimit(){
        return limitprice;
    }


    public void sendNote(String msg){
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

    }
}
