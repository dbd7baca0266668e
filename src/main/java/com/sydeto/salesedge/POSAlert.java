/*
 * Shows a sale-entry dialog that takes a quantity in three units (packs of noPerCrate, dozens and
 * single pieces) plus a price, checks it, and hands the result back to the hosting activity.
 * onCreateDialog reads sku, wholesale, unitsper and retail from the arguments, sets the price
 * limit, inflates the layout and wires the retail and wholesale buttons and the price focus check.
 * On Post, the click handler copies the fields into token, token1, token2 and price, then computes
 * totalQty and unitprice. It calls PAListener.onPAClick only when price and quantity are both
 * positive and the price is not below limitprice. The host then reads the results through the
 * getters, and Cancel calls onPACancel instead.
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

public class POSAlert  extends DialogFragment {
    Button rbt, wbt;
    PAListener tl;
    /**
     * Raw text of the pack, dozen and piece quantity fields; each stays "0" until Post, and a
     * blank field is also stored as "0" so the later parse succeeds.
     */
    String token = "0";
    String token1 = "0";
    String token2 = "0";
    String price = "0";
    String wholesale = "0.00", unitsper = "0.00";
    String retail = "0.00";
    String sku = "";
    double limitprice = 0.0;
    double unitprice = 0.0;
    double limitAdjust = 10.0;
    double totalQty = 0.0;
    double retailQty = 0.0;
    /**
     * Default pack size of 100, replaced from unitsper only when a wholesale argument is passed;
     * it multiplies the first quantity field and divides the price into unitprice.
     */
    int noPerCrate = 100;
    EditText tokenv;
    EditText tokenv1;
    EditText tokenv2;
    EditText pricev;
    TextView skuView;

    /**
     * The host activity must implement PAListener, because tl is the only route by which results
     * and cancellation leave this dialog; otherwise attaching fails with a ClassCastException
     * naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            tl = (PAListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement POSalert");
        }
    }

    /**
     * Copies the retail price string into the price field, but only once onCreateDialog has
     * created that field.
     */
    public void getRetail(View view){
        if (pricev != null) {
            pricev.setText(retail);
        }
    }

    public void getWholesale(View view){
        if (pricev != null) {
            pricev.setText(wholesale);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments Bundle must have been set before the dialog is shown, since it is
        // dereferenced here without a null check.
        Bundle args = getArguments();
        if(args.containsKey("sku")){
            sku = args.getString("sku");
        }
        // unitsper is read only alongside wholesale, and a blank wholesale becomes "0.00" so
        // setLimitPrice and the price field get a parseable value.
        if(args.containsKey("wholesale")){
            wholesale = args.getString("wholesale");
            unitsper = args.getString("unitsper");
            if (wholesale.trim().compareToIgnoreCase("") == 0) {
                wholesale = "0.00";
            }
            noPerCrate = Reli.safeInt(unitsper);
        }
        if(args.containsKey("retail")){
            retail = args.getString("retail");
            if (retail.trim().compareToIgnoreCase("") == 0) {
                retail = "0.00";
            }
        }
        // Runs after the arguments are read because it parses the wholesale and retail strings
        // just stored.
        setLimitPrice();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View cv = getActivity().getLayoutInflater().inflate(R.layout.tokendialog, null);
        tokenv = cv.findViewById(R.id.pa_quantity);
        tokenv1 = cv.findViewById(R.id.pa_quantity_d);
        tokenv2 = cv.findViewById(R.id.pa_quantity_p);
        pricev = cv.findViewById(R.id.pa_price);
        skuView = cv.findViewById(R.id.pa_sku);
        skuView.setText(sku);
        // The dozens field is disabled when a pack holds 12 or fewer pieces, for example when
        // noPerCrate is 12 or 6.
        if(noPerCrate <= 12){
            tokenv1.setEnabled(false);
        }
        // The price starts at wholesale, and the retail button begins disabled, so only the
        // wholesale button can reset the price at first.
        pricev.setText(wholesale);
        rbt = cv.findViewById(R.id.retail_btn);
        wbt = cv.findViewById(R.id.whole_btn);
        rbt.setEnabled(false);
        rbt.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                getRetail(v);
            }
        });
        wbt.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                getWholesale(v);
            }
        });
        tokenv.requestFocus();
        // Fires both when the price field gains focus and when it loses it; a price under
        // limitprice is overwritten with the limit itself.
        pricev.setOnFocusChangeListener(new  View.OnFocusChangeListener(){
            public void onFocusChange(View v, boolean hasFocus) {
                if (pricev != null) {
                    price = pricev.getText().toString();
                    if(belowLimit(price)){
                        pricev.setText(String.valueOf(limitprice));
                    }
                }
            }
        });
        builder.setView(cv)
                .setPositiveButton(R.string.post, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // q stays 0.0 unless the combined parse below succeeds, which routes bad
                        // input to the zero-values note.
                        double q = 0.0;
                        if (tokenv != null) {
                            token = tokenv.getText().toString();
                            if (TextUtils.isEmpty(token.trim())) {
                                token = "0";
                            }
                        }
                        if (tokenv1 != null) {
                            token1 = tokenv1.getText().toString();
                            if (TextUtils.isEmpty(token1.trim())) {
                                token1 = "0";
                            }
                        }
                        if (tokenv2 != null) {
                            token2 = tokenv2.getText().toString();
                            if (TextUtils.isEmpty(token2.trim())) {
                                token2 = "0";
                            }
                        }
                        if (pricev != null) {
                            price = pricev.getText().toString();
                        }
                        // Quantity in pieces, e.g. 2 packs of 24, 1 dozen and 3 pieces give 2*24 +
                        // 1*12 + 3 = 63; one non-numeric field throws, and the whole sum stays 0.
                        try {
                            q = (Double.parseDouble(token) * noPerCrate) + (Double.parseDouble(token1) * 12) + (Double.parseDouble(token2));
                        } catch (NumberFormatException e) {
                        }
                        totalQty = q;
                        double p = 0.0;
                        try {
                            p = Double.parseDouble(price);
                        } catch (NumberFormatException e) {
                        }
                        // AlertDialog closes after this handler returns, so a rejected entry ends
                        // with a toast and no listener call at all.
                        if (p > 0 && q > 0) {
                            totalQty = q;
                            // Price per piece from the pack price, e.g. 240 / 24 = 10.0.
                            double unitP = p / noPerCrate;
                            unitprice = unitP;
                            if(belowLimit(price)){
                                sendNote(getActivity().getString(R.string.price_below_limit));
                            } else {
                                tl.onPAClick(POSAlert.this);
                            }
                        } else {
                            sendNote(getActivity().getString(R.string.cannot_accept_zero_values));
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        tl.onPACancel(POSAlert.this);
                    }
                });
        return builder.create();
    }

    /**
     * totalQty, the token strings, price and unitprice hold meaningful values only once Post has
     * run, which is why the host reads them inside onPAClick.
     */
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
     * Parses wholesale and retail, treating unparseable text as 0.0, and finishes by setting
     * limitprice to 0.0 in every case.
     */
    public void setLimitPrice(){
        double lwholesale = 0.0;
        double lretail = 0.0;
        try {
            lwholesale = Double.parseDouble(wholesale);
        } catch (NumberFormatException nfe){}
        try {
            lretail = Double.parseDouble(retail);
        } catch (NumberFormatException nfe){}
        if(lwholesale != 0.0){
            double d = lwholesale - limitAdjust;
        }
        limitprice = 0.0;
    }

    /**
     * Unparseable text counts as 0.0, which is not below a 0.0 limit, so with limitprice at 0.0
     * only a negative price is reported as below the limit.
     */
    public boolean belowLimit(String aprice){
        boolean ans = false;
        double lprice= 0.0;
        try {
            lprice = Double.parseDouble(aprice);
        } catch (NumberFormatException nfe){}
        if(lprice < limitprice){
            ans = true;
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

    /**
     * Callbacks the host activity implements; both receive this fragment so the host can call its
     * getters.
     */
    public interface PAListener {
        public void onPAClick(DialogFragment dialog);
        public void onPACancel(DialogFragment dialog);
    }
}
