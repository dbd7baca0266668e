/*
 * Shows the list of discounts for the company stored in USERDATA preferences. On create it first
 * loads the discounts cached in the local DiscountDS store and shows them, then always requests
 * the list from the server through the Volley queue. A server array replaces the shown list, and
 * each discount whose remote id is not yet stored is inserted locally. Errors become toasts chosen
 * by Volley error type, the refresh menu item clears the local store and fetches again, and the
 * offers item opens OfferActivity.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class DiscountsActivity extends AppCompatActivity {
    String p_trans;
    SharedPreferences sp;
    /**
     * coid, uid and ecoid are read from USERDATA in onCreate, with 0 when a key is missing; coid
     * is put into the request path.
     */
    int coid = 0, fromDashboard = 0, receiptId = 0, mode = 0, uid, ecoid;
    /**
     * Shared by the adapter, the click listener and the response handler; the adapter wraps this
     * exact list, so when the reference is replaced populateDiscounts must build a new adapter.
     */
    List<Discount> discounts;
    Discount currentItem;

    Prefs prefs;
    DiscountDS dataset;
    Toolbar tabar;
    /**
     * Spinner shown by getCoprods; it is dismissed when cached discounts exist, when the server
     * answers, or on a request error.
     */
    ProgressDialog tcpd;
    /**
     * Relative request path; getCoDiscounts prefixes it with the base_url string resource.
     */
    String apiurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        tabar = findViewById(R.id.cp_toolbar);
        setSupportActionBar(tabar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        dataset = new DiscountDS(this);
        sp = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        coid = sp.getInt("COID", 0);
        uid = sp.getInt("UID", 0);
        ecoid = sp.getInt("ECOID", 0);

        prefs = new Prefs(this);

        // For coid 7 and category B this gives "discounts/id/7/pri/B/format/json".
        apiurl = "discounts/id/" + coid + "/pri/" + prefs.getCategory() + "/format/json";

        discounts = new ArrayList<>();

        getCoprods();
    }

    /**
     * Shows the spinner, loads cached discounts and lists them, then starts the server request.
     */
    private void getCoprods() {
        tcpd = new ProgressDialog(this);
        tcpd.setMessage(getString(R.string.fetching_discounts));
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show();

        dataset.open();
        discounts = dataset.getAllObjects();
        // With no cached rows the spinner stays up until the server answer or an error dismisses
        // it.
        if (discounts != null) {
            if (discounts.size() > 0) {
                if (tcpd != null) {
                    tcpd.dismiss();
                }

                populateDiscounts();
            }
        }
        dataset.close();

        // Runs whether or not cached data was found, so the list is always refreshed from the
        // server.
        getCoDiscounts();
    }

    private void populateDiscounts() {
        // A new adapter is built on the current list each time, so it reflects the latest
        // reference held in discounts.
        ArrayAdapter<Discount> aa = new TCAdapter();
        ListView tcview = findViewById(R.id.discount_list);
        tcview.setAdapter(aa);
        registerListener();
    }

    private void registerListener() {
        ListView tcview = findViewById(R.id.discount_list);
        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // Only records the tapped discount; nothing else happens on click.
                currentItem = discounts.get(position);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.discounts, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Deletes every stored discount, reloads the now empty list to clear the screen, then
        // fetches again; since checkObject then finds nothing, every returned discount is inserted
        // afresh.
        if (id == R.id.action_refresh_discounts) {
            dataset.open();
            dataset.deleteAllObjects();
            discounts = dataset.getAllObjects();
            dataset.close();
            populateDiscounts();
            getCoDiscounts();
        }

        if (id == R.id.action_offers) {
            Intent offersin = new Intent(this, OfferActivity.class);
            startActivity(offersin);
        }
        // The superclass result is returned for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }

    public void getCoDiscounts() {
        // This local name hides the field and holds the full URL.
        String apiurl = getResources().getString(R.string.base_url) + this.apiurl;
        //Request a string response from the provided URL.
        StringRequest sreq = new StringRequest(Request.Method.GET, apiurl
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                localDiscountAction(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (tcpd != null) {
                    tcpd.dismiss();
                }

                errorAction(error);
            }
        }) {
        };

        //   Add the request to the RequestQueue.
        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    /**
     * Handles a server answer: clears the shown list, parses the JSON and stores and lists each
     * discount.
     */
    protected void localDiscountAction(String response) {
        if (tcpd != null) {
            tcpd.dismiss();
        }

        // Clearing first means the server list replaces what was loaded from the cache on screen;
        // stored rows are not touched here.
        if (discounts != null) {
            discounts.clear();
            populateDiscounts();
        }

        try {
            Object jt = new JSONTokener(response).nextValue();
            // A response that is not a JSON array falls through without any message.
            if (jt instanceof JSONArray) {
                //you have an array
                JSONArray cos = new JSONArray(response.trim());
                // An empty array, or one whose first element's string form is "nodiscounts" in any
                // case, leads to the "No Discounts" toast.
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nodiscounts")) {
                    for (int i = 0; i < cos.length(); i++) {
                        Discount tc = new Discount();
                        // A missing key makes getString throw JSONException, which ends the loop
                        // at that element; elements before it are already stored and listed.
                        JSONObject c = cos.getJSONObject(i);
                        tc.setRemoteid(c.getString("discount_id"));
                        tc.setGroup(c.getString("discount_group"));
                        tc.setMinimum(c.getString("discount_minimum"));
                        tc.setMaximum(c.getString("discount_maximum"));
                        tc.setPercentage(c.getString("discount_percentage"));
                        tc.setStart(c.getString("discount_start"));
                        tc.setEnd(c.getString("discount_end"));
                        tc.setPeriod(c.getString("discount_period"));
                        tc.setChannelid(c.getString("discount_channelid"));
                        tc.setCategory(c.getString("discount_category"));
                        tc.setDesc(c.getString("discount_desc"));
                        tc.setGrowth(c.getString("discount_growth"));
                        tc.setRrstart(c.getString("discount_rrstart"));
                        tc.setRrend(c.getString("discount_rrend"));
                        tc.setStatus(c.getString("discount_status"));
                        tc.setScope(c.getString("discount_scope"));
                        tc.setChaname(c.getString("cha_name"));
                        tc.setSku(c.getString("sku"));
                        tc.setGroupName(c.getString("dg_name"));
                        tc.setExtra(c.getString("discount_cgroups"));

                        // The store is opened and closed per element; a discount already stored
                        // under its remote id is not inserted again and its stored values are not
                        // updated.
                        dataset.open();
                        if (!dataset.checkObject(tc.getRemoteid())) {
                            dataset.addObject(tc);
                        }
                        dataset.close();

                        // Every parsed element is added to the screen list, stored before or not,
                        // and the list view is rebuilt after each one.
                        discounts.add(tc);
                        populateDiscounts();
                    }
                } else {
                    Toast.makeText(this, "No Discounts", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void errorAction(VolleyError error) {
        // Volley's NoConnectionError is a subclass of NetworkError, so it is matched here first;
        // error types not listed below show no toast.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this, R.string.network_unavailable,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(this, R.string.server_error_try_again,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this, R.string.network_unavailable,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator,
                    Toast.LENGTH_LONG).show();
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
     * Binds each Discount to a discount_line row, showing description, group and channel names
     * with the extra value, and start and end.
     */
    private class TCAdapter extends ArrayAdapter<Discount> {
        public TCAdapter() {
            super(DiscountsActivity.this, R.layout.discount_line, discounts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View taxi_view = convertView;
            if (taxi_view == null) {
                // Inflates only when there is no recycled view to reuse.
                taxi_view = getLayoutInflater().inflate(R.layout.discount_line, parent, false);
            }

            // Find the Discount line to work with.
            Discount activeproduct = discounts.get(position);

            // Populate the Name to the TextView
            TextView namev = taxi_view.findViewById(R.id.cp_name_tv);
            namev.setText(activeproduct.getDesc());

            // Populate the Mini to the TextView
            TextView miniv = taxi_view.findViewById(R.id.cp_mini_tv);
            // For group name Volume, channel name Retail and extra A,B this shows "Type:Volume
            // Groups:Retail A,B".
            miniv.setText("Type:" + activeproduct.getGroupName() + " Groups:" + activeproduct.getChaname() + " " + activeproduct.getExtra());

            // Populate the Mini under to the TextView
            TextView mini1v = taxi_view.findViewById(R.id.cp_mini1_tv);
            mini1v.setText("Start: " + activeproduct.getStart() + "\nEnd: " + activeproduct.getEnd());

            return taxi_view;
        }
    }
}
