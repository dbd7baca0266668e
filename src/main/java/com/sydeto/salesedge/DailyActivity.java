/*
 * Shows the signed-in user's daily performance figures as a list fetched from the server. onCreate
 * builds the relative endpoint from the user id in Prefs and calls getKpi. getKpi shows a spinner
 * and sends a Volley GET through the request queue held by Reli. The success callback parses the
 * JSON array into Kpi objects in the kpi field, and populateKpi binds them through TCAdapter. The
 * failure callback maps the Volley error type to a toast, and both callbacks dismiss the spinner
 * first, so it closes whatever the outcome.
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

public class DailyActivity extends AppCompatActivity {

    /**
     * Rows shown by the list; TCAdapter reads this same list, and localProductAction refills it in
     * place.
     */
    List<Kpi> kpi;
    Toolbar tabar;
    ProdDS prods;
    SharedPreferences sp;

    int uid, ecoid;
    String apiurl;
    int coid = 0;
    int fromDashboard = 0;
    int receiptId = 0;
    String p_trans;
    /**
     * Spinner shown while the report request is in flight; both the success path and the error
     * path dismiss it.
     */
    ProgressDialog tcpd;
    ProgressDialog refreshpd;
    Prefs pfs;

    /**
     * Last tapped row, set by the list's click listener.
     */
    Kpi currentItem;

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
        // Only the path is stored here; getCoKpi prepends the base_url resource when it builds the
        // request.
        apiurl = "fsrdailyreport/id/"+uid+"/format/json";
        kpi = new ArrayList<Kpi>();
        getKpi();
    }


    private void getKpi() {
        tcpd = new ProgressDialog(this);
        tcpd.setMessage(getString(R.string.fetching_perfomance));
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show();
        getCoKpi();
    }

    private void populateKpi() {
        // A new adapter over kpi is created on each successful load, and the click listener is
        // attached right after it.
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
                // position indexes kpi directly, which lines up because the adapter is backed by
                // the same list.
                currentItem = kpi.get(position);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows no options; the up arrow is
        // handled by onSupportNavigateUp.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    public void getCoKpi() {
        // This local variable shadows the field; for example, a user id of 7 gives the base_url
        // string followed by fsrdailyreport/id/7/format/json.
        String apiurl = getResources().getString(R.string.base_url) + this.apiurl;
        StringRequest sreq = new StringRequest(Request.Method.GET, apiurl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localProductAction(response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (tcpd != null) {
                            tcpd.dismiss();
                        }
                        errorAction(error);
                    }
                }) {
        };
        // The request runs asynchronously, and the callbacks above fire later through this queue.
        Reli.getInstance(DailyActivity.this).addToRequestQueue(sreq);
    }

    protected void localProductAction(String response) {

        if (tcpd != null) {
            tcpd.dismiss();
        }

        // Clearing rather than replacing keeps the same list object that an earlier adapter may be
        // bound to.
        if (kpi != null) {
            kpi.clear();
        } else {
            kpi = new ArrayList<Kpi>();
        }

        JSONArray cos;
        try {
            // The body is first parsed only to learn its type; anything other than a JSON array,
            // such as an object or a bare string, ends the method with no toast and an empty list.
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                cos = new JSONArray(response.trim());
            } else {
                return;
            }

            // An empty array, or one whose first element is the string "noreport" in any letter
            // case, takes the toast branch instead of filling the list.
            if (cos.length() > 0 && !(cos.getString(0).equalsIgnoreCase("noreport"))) {


                for (int i = 0; i < cos.length(); i++) {
                    Kpi tc = new Kpi();
                    // Each element must be an object with all eight keys; "total" fills sales and
                    // "pc" fills productive calls. A missing key throws JSONException, which skips
                    // populateKpi and leaves the rows read so far in kpi.
                    JSONObject c = cos.getJSONObject(i);
                    tc.setPjpcount(c.getString("pjpcount"));
                    tc.setEcotarget(c.getString("targeteco"));
                    tc.setEco(c.getString("eco"));
                    tc.setSales(c.getString("total"));
                    tc.setSkuorders(c.getString("skuorders"));
                    tc.setProductivity(c.getString("productivity"));
                    tc.setProductivecalls(c.getString("pc"));
                    tc.setLppc(c.getString("lppc"));
                    kpi.add(tc);

                }
                populateKpi();
            } else {
                Toast.makeText(DailyActivity.this, R.string.no_report_available, Toast.LENGTH_LONG).show();
                return;
            }
        } catch (JSONException e) {

            // Parse failures are only logged; the spinner is already gone, so the screen stays as
            // it was.
            e.printStackTrace();
        }
        return;
    }


    public void errorAction(VolleyError error) {
        // Order matters: in Volley NoConnectionError is a subclass of NetworkError, so it is
        // matched here before the broader NetworkError branch. Error types not listed, such as a
        // plain VolleyError, show no toast.
        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
            Toast.makeText(DailyActivity.this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(DailyActivity.this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(DailyActivity.this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(DailyActivity.this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(DailyActivity.this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Reads rows from the kpi field by position and inflates R.layout.kpis only when no recycled
     * view is offered.
     */
    private class TCAdapter extends ArrayAdapter<Kpi> {
        public TCAdapter() {
            super(DailyActivity.this, R.layout.kpis, kpi);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View adapterview = convertView;

            if (adapterview == null) {
                adapterview = getLayoutInflater().inflate(R.layout.kpis, parent, false); //setup view from xml
            }

            Kpi activeproduct = kpi.get(position);

            TextView namev = adapterview.findViewById(R.id.cp_name_tv);
            // First line joins the label strings with eco target, beat from pjpcount, eco, and
            // productivity.
            namev.setText(getString(R.string.eco_target_)+activeproduct.getEcotarget()+getString(R.string._beat_)+activeproduct.getPjpcount()+getString(R.string._eco_)+activeproduct.getEco()+getString(R.string._productivity_)+activeproduct.getProductivity());

            TextView miniv = adapterview.findViewById(R.id.cp_mini_tv);
            // Second line gives total orders from productive calls, total SKUs, average SKUs per
            // order from lppc, and total sales.
            miniv.setText(getString(R.string._total_orders_)+activeproduct.getProductivecalls()+getString(R.string._total_skus_)+activeproduct.getSkuorders()+getString(R.string._average_skus_sales_order_)+activeproduct.getLppc()+getString(R.string._total_sales_)+activeproduct.getSales());

            return adapterview;
        }
    }
}
