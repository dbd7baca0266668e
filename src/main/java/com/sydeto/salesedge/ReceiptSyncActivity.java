package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The receipt sync that WorkBench (every unsynced receipt) and OrdersView (one receipt) share:
 * closeSale posts a receipt with its discounts, offers and van stock, and updateLocal or, for a
 * van sale, updateVanLocal stores the reply. A stored reply ends in syncAll, which sends the next
 * receipt.
 */
public abstract class ReceiptSyncActivity extends AppCompatActivity {
    Prefs prefs;

    int coid;
    int uid;
    // progress dialog
    ProgressDialog syncpd;

    protected void updateLocal(String response) {
        String regResponse = "none";
        // Pulls the first object whose keys come in the order status, slid, sno, data out of the
        // raw response. The lazy data group stops at the first closing brace, so "offers" is kept
        // only if it comes after data and before that brace.
        Pattern pattern = Pattern.compile("\\{\\s*\"status\"\\s*:\\s*(.+?)\\s*,\\s*\"slid\":\\s*(.+?)\\s*,\\s*\"sno\"\\s*:\\s*(.+?)\\s*,\\s*\"data\"\\s*:\\s*(.+?)\\s*\\}");
        Matcher m = pattern.matcher(response);
        if (m.find()) {
            regResponse = m.group();
        }
        // print response
        Log.d("print response:", response);
        Log.d("regex response:", regResponse);
        // dismiss the PD
        if (syncpd != null) {
            syncpd.dismiss();
        }
        int statuscode = 0, localcode = 0;
        String saleno = "";
        String apidata = "";
        String offers = "";
        try {
            // An unmatched response leaves "none", which is not a JSON object, so statuscode stays
            // 0, nothing is written and syncAll does not run again.
            Object job = new JSONTokener(regResponse).nextValue();
            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(regResponse);
                // retrieve the status code, local id, sale no, data and offers
                try {
                    statuscode = Integer.valueOf(reader.getString("status"));
                } catch (Exception e) {
                    // These early returns skip the syncAll call at the end, so a malformed status
                    // or a missing slid, sno or data stops the sync chain.
                    Toast.makeText(this, R.string.cannot_sync_record_enter_afresh, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    localcode = Integer.valueOf(reader.getString("slid")); // the receipts database id,local
                    saleno = reader.getString("sno");
                    apidata = reader.getString("data");
                    offers = reader.optString("offers");
                } catch (Exception e) {
                    Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        if (statuscode > 0) {
            // success sync marks also a successfull invoice and update of offers
            ReceiptDS jdl = new ReceiptDS(this);
            jdl.open();
            jdl.updateReceiptSync(localcode, statuscode, saleno);
            //check for change and modify tax for local data
            Receipt lineReceipt = jdl.getReceipt(localcode);
            if (!TextUtils.isEmpty(apidata)) {
                Prefs ap = new Prefs(this);
                // Tax on the server-side discount. Example: data 100 at an active VAT of 16 gives
                // 16; a receipt tax of 50 becomes 34. The tax is replaced only when the result
                // stays above zero, but the discount is always set to data.
                double adjustTax = Reli.formatDouble(apidata) * (Reli.formatDouble(ap.getActiveVat()) / 100);
                double adjustedTax = Reli.formatDouble(lineReceipt.getRtax()) - adjustTax;
                if (adjustedTax > 0) {
                    lineReceipt.setRtax("" + adjustedTax);
                }
                lineReceipt.setRdiscount(apidata);
            }

            if (!TextUtils.isEmpty(offers)) {
                // Offers arrive as "itemId:qty;itemId:qty" and are added as cart lines against
                // this receipt's local id.
                this.insertLine(offers, lineReceipt);
            }
            jdl.updateReceipt(lineReceipt);
            jdl.close();
            Toast.makeText(this, R.string.invoice_synced, Toast.LENGTH_SHORT).show();
            // recurse
            this.syncAll();
        }
        if (statuscode == -2) {
            Toast.makeText(this, R.string.no_items_to_invoice, Toast.LENGTH_LONG).show();
        }
    }

    private void insertLine(String offers, Receipt rec) {
        // check for offers
        new Prefs(this).setOffer(1);
        // populate database
        if (!TextUtils.isEmpty("" + rec.getLocalid())) {
            // create an array of iproduct ids and values
            String[] separated = offers.split(";");
            if (separated != null && separated.length > 0) {
                for (int i = 0; i < separated.length; i++) {
                    String[] sepin = separated[i].split(":");
                    // Entries that do not split into exactly two parts are skipped without notice.
                    if (sepin != null && sepin.length == 2) {
                        // insert lines one by one
                        Reli.getInstance(this).addCart(sepin[0], "" + rec.getLocalid(), "" + sepin[1], "0", "0");
                    }
                }
            }
        }
    }

    protected void updateVanLocal(String response) {
        // print response
        Log.d("print response:", response);
        // dismiss the PD
        if (syncpd != null) {
            syncpd.dismiss();
        }
        int statuscode = 0, localcode = 0;
        String saleno = "";
        String apidata = "";
        try {
            Object job = new JSONTokener(response).nextValue();
            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);
                // retrieve the status code, local id, sale no and stocks
                try {
                    statuscode = Integer.valueOf(reader.getString("status"));
                } catch (Exception e) {
                    Toast.makeText(this, R.string.cannot_sync_record_enter_afresh, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    localcode = Integer.valueOf(reader.getString("slid")); // the receipts database id,local
                    saleno = reader.getString("sno");
                    apidata = reader.getString("stocks");
                } catch (Exception e) {
                    // Unlike updateLocal, a failure reading slid, sno or stocks does not return; a
                    // status already parsed still drives the update below, with whatever fields
                    // were read.
                    Toast.makeText(this, R.string.corrupt_data, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
        if (statuscode > 0) {
            // success sync marks also a successfull invoice
            ReceiptDS jdl = new ReceiptDS(this);
            jdl.open();
            jdl.updateReceiptSync(localcode, statuscode, saleno);
            jdl.close();
            // open stock and update removed stocks
            // stocks are in the json format
            // {"item_num_id":quantity}
            try {
                // Each key is an item id and each value a quantity, both passed through safeInt
                // before updating local stock.
                Object job = new JSONTokener(apidata).nextValue();
                if (job instanceof JSONObject) { // we receive data
                    JSONObject reader = new JSONObject(apidata);
                    Iterator<String> keys = reader.keys();
                    StockDS sdds = new StockDS(this);
                    sdds.open();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        sdds.updateStockSync(Reli.safeInt(key), Reli.safeInt(reader.getString(key)));
                    }
                    sdds.close();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(this, R.string.invoice_posted, Toast.LENGTH_LONG).show();
            // recurse
            this.syncAll();
        }
        if (statuscode == -2) {
            Toast.makeText(this, R.string.no_items_to_invoice, Toast.LENGTH_LONG).show();
        }
    }

    public void closeSale(Receipt currentReceipt) {
        // extract all invoiceable data relating to the current receipt
        // post stocks if necessary
        // post discount data if any
        // post special offer data if any
        DiscountedDS dds = new DiscountedDS(this);
        OfferedDS ods = new OfferedDS(this);
        StockDS sds = new StockDS(this);
        sds.open();
        dds.open();
        ods.open();
        String stocksData = "";
        String offersData = ods.getData("" + currentReceipt.getLocalid());
        String disData = dds.getData("" + currentReceipt.getLocalid());

        // post data to remote action
        // parameters
        Map<String, String> params = new HashMap<>();
        params.put("suid", String.valueOf(this.uid));
        params.put("coid", String.valueOf(this.coid));
        params.put("scid", currentReceipt.getRoutletid());
        params.put("soperation", currentReceipt.getRextra());// the operation
        params.put("sremark", currentReceipt.getRremark());
        // ssale and samount both carry the receipt amount.
        params.put("ssale", currentReceipt.getRamount());
        params.put("stax", currentReceipt.getRtax());
        params.put("samount", currentReceipt.getRamount());
        params.put("sdate", currentReceipt.getRdate());
        params.put("sitems", currentReceipt.getRdata());
        params.put("sid", currentReceipt.getRname());
        params.put("sdiscount", currentReceipt.getRdiscount());
        // local id
        params.put("slid", String.valueOf(currentReceipt.getLocalid()));
        // terms
        params.put("terms", currentReceipt.getTerms());
        // discount & offers data
        params.put("discounts", disData);
        params.put("offers", offersData);
        // default api url
        String apiurl = "invoicewithdata";
        // sales order sync
        if (TextUtils.equals(currentReceipt.getRextra().trim(), "order")) {
            apiurl = "ordersync";
        }

        // vansale operations
        if (TextUtils.equals(currentReceipt.getRextra().trim(), "sale") && this.prefs.getActiveSaleMode() == 1) {
            stocksData = sds.getData("" + currentReceipt.getLocalid());
            apiurl = "invoicewithdata";
            prefs.setActiveOperation(0);
        }
        params.put("stocks", stocksData);
        String stringMap = params.toString();
        Log.d("parameters", stringMap);
        ods.close();
        sds.close();
        dds.close();

        this.remoteAction(apiurl, params, currentReceipt);
    }

    protected void remoteAction(String actionUrl, final Map<String, String> aparams, final Receipt receipt) {
        // Every endpoint is reached as base_url + action + "/format/json".
        String url = this.getResources().getString(R.string.base_url) + actionUrl + "/format/json";
        // Get a response
        final Map<String, String> lparams = aparams;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // response
                Log.d("OrdersView", response);
                // Van sales, with active sale mode 1, get a stock update from the response; every
                // other receipt goes through updateLocal.
                if (TextUtils.equals(receipt.getRextra().trim(), "sale") && prefs.getActiveSaleMode() == 1) {
                    updateVanLocal(response);
                } else {
                    updateLocal(response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                handleVolley(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return lparams;
            }
        };
        // add to request queue for execution
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }

    /**
     * Runs at the end of each reply that was stored: sends the next receipt, if any.
     */
    protected abstract void syncAll();

    public abstract void handleVolley(VolleyError error);
}
