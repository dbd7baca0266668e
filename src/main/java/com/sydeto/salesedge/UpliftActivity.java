/*
 * Fetches the uplift rows for one outlet from the server and lists them. onCreate reads the outlet
 * id from the intent and builds the relative request path. getUplift shows a spinner and calls
 * getCoUplift, which queues a Volley GET through Reli. On success, localProductAction parses the
 * JSON array into the shared uplift list, and populateUplift binds that list to the list view
 * through TCAdapter. On failure, errorAction picks a toast by error type, and each drawn row also
 * opens UpliftDS to check for a local rate row for the same outlet.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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

public class UpliftActivity extends AppCompatActivity {

    //vars
    int coid=0,uid,ecoid,fromDashboard=0,receiptId=0;
    ProgressDialog refreshpd;
    String apiurl,p_trans;
    SharedPreferences sp;
    Toolbar tabar;
    /**
     * Backing list shared with TCAdapter; localProductAction clears and refills this same object,
     * so the adapter built in populateUplift reads whatever it holds when rows are drawn.
     */
    List<Uplift> uplift;
    /**
     * Set only by the list's click listener; nothing in this class reads it afterwards.
     */
    Uplift currentItem;
    ProdDS prods;
    //UI
    ProgressDialog tcpd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uplift);
        //Toolbar

        tabar = findViewById(R.id.uplift_toolbar);
        setSupportActionBar(tabar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // A missing OID extra gives 0, so the request path becomes uplift/id/0/format/json.
        coid=getIntent().getIntExtra("OID",0);
        apiurl = "uplift/id/" + coid + "/format/json";
        uplift = new ArrayList<>();
        getUplift();


    }

    private void getUplift() {

        // A new dialog is created on each call; whichever Volley callback fires dismisses it
        // before handling the result.
        tcpd = new ProgressDialog(this);
        tcpd.setMessage(getString(R.string.fetching_running_rates));
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show();
        getCoUplift();
    }


    private void populateUplift() {

        // The adapter wraps the uplift list itself rather than a copy of its rows, so it shows the
        // list as it stands when each row is drawn.
        ArrayAdapter<Uplift> aa = new TCAdapter();
        ListView tcview = findViewById(R.id.uplift_list);
        tcview.setAdapter(aa);
        registerListener();
    }

    private void registerListener() {
        ListView tcview = findViewById(R.id.uplift_list);
        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // Only records the tapped row; position indexes uplift directly because the
                // adapter shows that list in the same order.
                currentItem = uplift.get(position);

            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar gets no action items beyond the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    //Volley Stuff or Commerce Objects

    public void getCoUplift() {

        // This local shadows the field: it joins base_url from resources to the relative path
        // built in onCreate.
        String apiurl = getResources().getString(R.string.base_url) + this.apiurl;
        StringRequest sreq = new StringRequest(Request.Method.GET, apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localProductAction(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (tcpd != null) {
                            tcpd.dismiss();
                        }
                        errorAction(error);
                    }
                }
        ) {
        };
        // The request completes asynchronously, so the listeners above run after getCoUplift has
        // returned.
        Reli.getInstance(UpliftActivity.this).addToRequestQueue(sreq);
    }

    protected void localProductAction(String response) {


        if (tcpd != null) {
            tcpd.dismiss();

        }
        if (uplift != null) {
            uplift.clear();
        } else {
            uplift = new ArrayList<Uplift>();
        }

        try {
            // Only a top-level array is handled. An object or plain value in the body is ignored
            // with no message, and unparsable text shows a bad-data message.
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                // The body is parsed a second time, from the trimmed text, to get the array.
                JSONArray cos = new JSONArray(response.trim());

                if (cos.length() > 0) {
                    // A marker as the first element, e.g. ["nouplift"], means the server has no
                    // rows. A first element that is an object yields its JSON text and fails this
                    // test.
                    if (cos.getString(0).equalsIgnoreCase("nouplift")) {
                        Toast.makeText(this, R.string.no_uplift, Toast.LENGTH_LONG).show();

                    } else {

                        // Each element must be an object holding all seven keys. One missing key
                        // throws; the rows read so far are dropped and a bad-data message is
                        // shown.
                        for (int i = 0; i < cos.length(); i++) {

                            Uplift tc = new Uplift();

                            JSONObject c = cos.getJSONObject(i);

                            tc.setOutletId(c.getString("rr_oid"));
                            tc.setValue(c.getString("rr_value"));
                            tc.setDescription(c.getString("discount_desc"));
                            tc.setGrowth(c.getString("discount_growth"));
                            // withvat feeds the value shown as Run.Rate, target feeds the value
                            // shown as Target, and rr_extra becomes the SKU.
                            tc.setVatvalue(c.getString("withvat"));

                            tc.setGrowthvalue(c.getString("target"));
                            tc.setSku(c.getString("rr_extra"));
                            uplift.add(tc);
                        }
                        // Binding happens only after every row parses, so the list view never
                        // shows a partial set from this response.
                        populateUplift();
                    }

                } else {

                    Toast.makeText(this, R.string.no_uplift, Toast.LENGTH_LONG).show();

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            uplift.clear();
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

    public void errorAction(VolleyError error) {
        // The tests run in this order and each error shows at most one toast; a VolleyError of any
        // other type shows none.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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

    /**
     * Backed by the activity's uplift list and the uplift row layout; getView fills three text
     * views per row.
     */
    private class TCAdapter extends ArrayAdapter<Uplift> {
        public TCAdapter() {
            super(UpliftActivity.this, R.layout.uplift, uplift);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View adapterview = convertView;
            // A recycled view is reused as is; only a fresh row is inflated.
            if (adapterview == null) {
                adapterview = getLayoutInflater().inflate(R.layout.uplift, parent, false);

            }
            String upliftData = "available, can give discount";
            Uplift activeproduct = uplift.get(position);
            // The local store is opened and closed once per drawn row. The lookup uses the
            // activity's outlet id rather than the row's, so every row gets the same Local Data
            // text.
            UpliftDS uds = new UpliftDS(UpliftActivity.this);
            uds.open();
            Uplift uplift = uds.getAnyOutletRR("" + coid);
            uds.close();

            // The text becomes not available when the lookup yields no row or an empty remote id;
            // otherwise the default text stays.
            if (uplift == null || TextUtils.isEmpty(uplift.getRemoteId())) {
                upliftData = "not available";
            }
            TextView namev = adapterview.findViewById(R.id.cp_name_tv);
            namev.setText("Details: " + activeproduct.getDescription() + "\n"+"Local Data: "+ upliftData);


            TextView miniv = adapterview.findViewById(R.id.cp_mini_tv);
            miniv.setText("SKU: "+ activeproduct.getSku()+"\n" + "Run.Rate: " + activeproduct.getVatvalue() );

            TextView miniv1 = adapterview.findViewById(R.id.cp_mini1_tv);
            miniv1.setText("Growth: "+ activeproduct.getGrowth() + "\n" + "Target: " + activeproduct.getGrowthvalue());

            return adapterview;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up in the toolbar behaves like the back button, finishing this activity through the
        // default back handling.
        onBackPressed();

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
