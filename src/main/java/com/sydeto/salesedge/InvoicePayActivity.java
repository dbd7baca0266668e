/*
 * Computes an invoice's outstanding balance, records a payment against it locally and posts that
 * payment to the server. makePayment hands PayAlert the invoice total (amount plus tax minus
 * discount, rounded to cents) less what is already tendered. When PayAlert confirms, onPAClick
 * reloads the invoice by sid, stores a Pay row and the updated tender, paid and change on the
 * Receipt, and only then posts everything through remoteAction. The reply reaches updateLocal,
 * which marks that Pay row synced with the server's status. Subclasses supply uid, coid,
 * fetchPayments and handleVolley.
 */
package com.sydeto.salesedge;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The invoice payment that Invoices and DeliOrdersView share: makePayment opens PayAlert with the
 * invoice's balance, onPAClick stores the payment and posts it, and updateLocal marks it synced.
 * Every reply, and every error, ends in fetchPayments.
 */
public abstract class InvoicePayActivity extends AppCompatActivity implements PayAlert.PayListener {
    /**
     * Sent with every payment post; this class never assigns them, so they post as 0 unless a
     * subclass sets them first.
     */
    int uid, coid;

    /**
     * Only dismissed here, never created; a subclass may show it before posting.
     */
    ProgressDialog syncpd;

    protected void makePayment(Receipt co) {
        DialogFragment newFragment = new PayAlert();

        Bundle args = new Bundle();
        args.putString("outlet", co.getRname());
        args.putString("sid", co.getRemoteid());

        String amount = co.getRamount();
        String discount = co.getRdiscount();
        String taxstr = co.getRtax();

        String tender = co.getTender();

        double tax = Reli.formatDouble(taxstr);
        // Example: amount 100, tax 16.004, discount 5 gives 111.004; times 100 rounds to 11100, so
        // total is 111.0, and a stored tender of 50 leaves a balance of 61.0.
        double total = (Reli.formatDouble(amount) + tax - Reli.formatDouble(discount));
        total = (double) Math.round(total * 100) / 100;

        double balance = total - Reli.formatDouble(tender);
        args.putString("balance", balance + "");


        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(), "getPayment");
    }

    protected void updateLocal(String response) {
        Log.d("print response:", response);

        if (syncpd != null)
            syncpd.dismiss();

        // Both stay 0 when the reply is not a JSON object or fails to parse, which leads to the
        // "did not post" branch.
        int statuscode = 0;
        int localcode = 0;

        try {
            Object job = new JSONTokener(response).nextValue();

            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);

                //response status check
                try {
                    // A missing or non-numeric status ends here with fetchPayments, skipping the
                    // sync branch below.
                    statuscode = Integer.valueOf(reader.getString("status"));
                } catch (Exception e) {
                    Toast.makeText(this, "post failed", Toast.LENGTH_LONG).show();
                    fetchPayments();
                    return;
                }

                // get local id
                try {
                    // slid echoes the local Pay id that onPAClick sent.
                    localcode = Integer.valueOf(reader.getString("slid"));
                } catch (Exception e) {
                    Toast.makeText(this, R.string.corrupt_data, Toast.LENGTH_SHORT).show();
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

        //sync confirmation
        if (statuscode > 0) {
            //sync local status
            PayDS jdl = new PayDS(this);
            jdl.open();
            jdl.updatePaySync(localcode, statuscode + "");
            jdl.close();

            Toast.makeText(this, "Payment Posted", Toast.LENGTH_LONG).show();


        } else {
            Toast.makeText(this, "Payment Did Not Post, try later", Toast.LENGTH_LONG).show();
        }
        // Runs after both success and failure, so the screen always moves on.
        fetchPayments();

    }

    protected void remoteAction(String actionUrl, Map<String, String> aparams, final Receipt receipt) {
        //push order
        String url = getResources().getString((R.string.base_url)) + actionUrl + "/format/json";
        final Map<String, String> lparams = aparams;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //Write response to sqlLite adding update achieved
                Log.d("OrdersView", response);
                updateLocal(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Without a reply the local Pay row is left unsynced, but the payment and receipt
                // changes already stored stay in place.
                handleVolley(error);
                fetchPayments();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                return lparams;
            }
        };//end anonymous class StringRequest
        Reli.getInstance(this).addToRequestQueue(postRequest);

    }

    @Override
    public void onPACancel(DialogFragment dialog) {

    }

    @Override
    public void onPAClick(DialogFragment dialog) {
        //gather data
        PayAlert pa = (PayAlert) dialog;
        String amount = pa.getAmount().trim();
        String ref = pa.getReference().trim();
        String mode = pa.getMode().trim();
        String sid = pa.getSid().trim();

        ReceiptDS rd = new ReceiptDS(this);
        rd.open();
        // The invoice is read again from the database so the new tender adds to what is stored,
        // not to the balance the dialog showed.
        Receipt invoice = rd.getReceipt(sid);
        rd.close();

        // Nothing is stored or posted for an unknown sid.
        if (invoice == null) {
            Toast.makeText(this, "invoice does not exist", Toast.LENGTH_LONG).show();
            return;
        }
        Pay pay = new Pay();
        pay.setDate(Reli.getDate());
        pay.setSid(sid);
        pay.setMode(mode);
        pay.setAmount(amount);
        pay.setRemark(ref);
        pay.setUid(uid + "");
        pay.setExtra(pa.getPod());

        String sales = invoice.getRamount();
        String discount = invoice.getRdiscount();
        String taxstr = invoice.getRtax();

        double tax = Reli.formatDouble(taxstr);
        double total = (Reli.formatDouble(sales) + tax - Reli.formatDouble(discount));
        total = (double) Math.round(total * 100) / 100;

        // change is what is still owed: with total 111.0, tender 50 and payment 60.5 it is 0.5,
        // under 1, so paid is "yes"; a payment of 30 leaves 31 and "partial", and an overpayment
        // of 2 gives -2, also "partial".
        double tTender = Reli.formatDouble(invoice.getTender()) + Reli.formatDouble(amount);
        double change = total - tTender;

        String paid = "partial";
        if (Math.abs(change) < 1)
            paid = "yes";

        invoice.setTender(tTender + "");
        invoice.setPaid(paid);
        invoice.setChange(change + "");

        long unixTime = System.currentTimeMillis() / 1000L;
        // The same Unix-seconds value is posted as ode_printed.
        invoice.setRextra(unixTime + "");


        PayDS pd = new PayDS(this);
        pd.open();
        // The new row id goes out as "slid" so updateLocal can mark this row synced.
        Long slid = pd.addPay(pay);
        pd.close();

        //update database
        rd.open();
        // Both local writes happen before the post, so they remain even if the post fails.
        rd.updateReceipt(invoice);
        rd.close();

        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("coid", String.valueOf(coid));
        params.put("sid", sid);
        params.put("slid", slid + "");

        params.put("paydate", pay.getDate());
        params.put("payamount", pay.getAmount());
        params.put("paymode", pay.getMode());
        params.put("payremark", pay.getRemark());

        params.put("ode_tender", tTender + "");
        params.put("ode_change", change + "");
        params.put("ode_paid", paid);
        params.put("ode_printed", unixTime + "");

        // post receipt payment online return update on sync
        String apiurl = "payment";
        remoteAction(apiurl, params, invoice);
    }

    /**
     * Opens the Payment screen.
     */
    protected abstract void fetchPayments();

    /**
     * Called with each Volley error, just before fetchPayments.
     */
    public abstract void handleVolley(VolleyError error);
}
