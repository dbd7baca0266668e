/*
 * Fetches a report for the stored user and lists eco and sales targets, actuals, achievement and
 * balances, one text row per report entry. onCreate builds the path from the preference user id;
 * getKpi shows a spinner, and getCoKpi queues a GET through the shared Reli queue. The success
 * callback, localProductAction, dismisses the spinner, rebuilds the shared kpi list of Kpi objects
 * and binds TCAdapter over it. The error callback dismisses the spinner and turns the Volley error
 * into a toast; tcpd is shared by both callbacks, which is why each checks it for null.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class KpiActivity extends AppCompatActivity {
    Prefs pfs;
    int uid;
    int ecoid;
    int coid = 0;
    List<Kpi> kpi;
    ProdDS prods;
    Kpi currentItem;

    Toolbar tabar;

    ProgressDialog refreshpd;
    ProgressDialog tcpd;
    String apiurl;
    String p_trans;

    SharedPreferences sp;

    int fromDashboard = 0;
    int receiptId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi);
        tabar = findViewById(R.id.kpi_toolbar);
        setSupportActionBar(tabar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        pfs = new Prefs(this);
        uid = pfs.getUserid();
        // Fixed path: unlike KeyPIActivity, no intent extra can replace it, and no date range is
        // sent.
        apiurl = "fsrreport/id/" + uid + "/format/json";

        kpi = new ArrayList<>();
        getKpi();
    }

    /**
     * Creates and shows a fresh spinner in tcpd before the request; the success and error
     * callbacks both dismiss it.
     */
    private void getKpi() {
        // Show ProgressDialog and continue in callback
        tcpd = new ProgressDialog(this);
        tcpd.setMessage(getString(R.string.fetching_perfomance));
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show();
        getCoKpi();
    }

    /**
     * Binds a new TCAdapter over kpi and then the click listener; reached only after a response
     * with at least one report element has been parsed.
     */
    private void populateKpi() {
        ArrayAdapter<Kpi> aa = new TCAdapter();
        ListView tcview = findViewById(R.id.kpi_list);
        tcview.setAdapter(aa);

        registerListener();
    }

    private void registerListener() {
        ListView tcview = findViewById(R.id.kpi_list);
        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // position indexes kpi directly because the adapter is backed by the same list in
                // the same order.
                currentItem = kpi.get(position);
            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    /**
     * A plain GET with no body or parameters, so the user id travels only inside the path. The
     * error listener dismisses the spinner before errorAction shows a message.
     */
    public void getCoKpi() {
        String apiurl = getResources().getString(R.string.base_url) + this.apiurl;
        StringRequest sreq = new StringRequest(Request.Method.GET, apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localProductAction(response);
                    }
                },
                new Response.ErrorListener() { //anonymous class implementing ErrorListener
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (tcpd != null) {
                            tcpd.dismiss();
                        }
                        errorAction(error);
                    }
                });
        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    /**
     * Only a non-empty JSON array whose first element is not the text "noreport" (any case)
     * becomes list rows; "noreport" or an empty array shows the no-report toast. Any other
     * top-level value produces no message. A JSONException, e.g. from a missing key or an
     * unparsable body, is only printed, so the spinner closes with nothing shown.
     */
    protected void localProductAction(String response) {
        if (tcpd != null) {
            tcpd.dismiss();
        }
        if (kpi != null) {
            // Each response starts from an empty list, so rows do not accumulate across calls.
            kpi.clear();
        } else {
            kpi = new ArrayList<>();
        }

        try {
            //jt can be either an object or array
            Object jt = new JSONTokener(response).nextValue();

            if (jt instanceof JSONArray) { //check whether jt is an object or array
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noreport")) {
                    for (int i = 0; i < cos.length(); i++) {
                        Kpi tc = new Kpi();
                        JSONObject c = cos.getJSONObject(i);

                        // Server keys map to Kpi fields with different names: targeteco to
                        // ecotarget, targetsales to saletarget, coverage to eco, total to sales,
                        // salespercent to salepercent and salesbalance to salebalance. Each
                        // getString throws if its key is missing.
                        tc.setEcotarget(c.getString("targeteco"));
                        tc.setSaletarget(c.getString("targetsales"));
                        tc.setEco(c.getString("coverage"));
                        tc.setSales(c.getString("total"));
                        tc.setEcopercent(c.getString("ecopercent"));
                        tc.setSalepercent(c.getString("salespercent"));
                        tc.setEcobalance(c.getString("ecobalance"));
                        tc.setSalebalance(c.getString("salesbalance"));

                        kpi.add(tc);
                    }

                    populateKpi();
                } else {
                    Toast.makeText(this, R.string.no_report_available, Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the Volley error type to a toast. NoConnectionError, a NetworkError subclass, is caught
     * by the first branch, and any other VolleyError type shows nothing.
     */
    public void errorAction(VolleyError error) {
        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();

        } else if (error instanceof ServerError) {
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();

        } else if (error instanceof NetworkError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Binds each Kpi to a kpis row from the kpi list passed to the ArrayAdapter constructor,
     * putting eco figures in one text view and sales figures in the other.
     */
    private class TCAdapter extends ArrayAdapter<Kpi> {
        public TCAdapter() {
            super(KpiActivity.this, R.layout.kpis, kpi);
        }

        @Override
        public View getView(int position, View adapterview, ViewGroup parent) {
            if (adapterview == null) {
                adapterview = getLayoutInflater().inflate(R.layout.kpis, parent, false);
            }
            Kpi activeproduct = kpi.get(position);

            TextView namev = adapterview.findViewById(R.id.cp_name_tv);
            // Both text views are set on every call, so a recycled row never shows a previous
            // item's values.
            namev.setText(getString(R.string.eco_target_) + activeproduct.getEcotarget() +
                    "\n" + getString(R.string._eco_) + activeproduct.getEco() +
                    getString(R.string._eco_achiv_) + activeproduct.getEcopercent() +
                    getString(R.string._eco_balance_) + activeproduct.getEcobalance());

            TextView miniv = adapterview.findViewById(R.id.cp_mini_tv);
            miniv.setText(getString(R.string._sales_target_) + activeproduct.getSaletarget() + "\n" +
                    getString(R.string._sales_) + activeproduct.getSales() + "\n" +
                    getString(R.string._sales_achiv_) + activeproduct.getSalepercent() + "\n" +
                    getString(R.string._sales_balance_) + activeproduct.getSalebalance());

            return adapterview;
        }
    }
}
