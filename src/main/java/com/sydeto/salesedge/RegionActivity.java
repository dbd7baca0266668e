/*
 * Shows a spinner, fetches the region list from the server with a Volley GET queued through
 * Reli.getInstance, and lists the regions by name. Tapping a row hands that region's name and id
 * back to the calling activity as its result and closes this screen. Control runs onCreate, then
 * getRegionStart, then getRegion, and ends in either localRegionAction or errorAction; both paths
 * dismiss the dialog first. The regions list is shared: the parser appends to it, and the adapter
 * and click listener read it by position.
 */
package com.sydeto.salesedge;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class RegionActivity extends AppCompatActivity {
    int coid = 0;
    String apiurl;
    /**
     * Progress dialog created in getRegionStart and dismissed by whichever callback answers the
     * request.
     */
    ProgressDialog tcpd;
    /**
     * Backing list for the adapter, filled in reply order by localRegionAction; row positions in
     * the list view match indexes here.
     */
    List<Region> regions;
    SharedPreferences sp_trip;
    Toolbar tabar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);

        tabar = findViewById(R.id.region_toolbar);
        setSupportActionBar(tabar);
        // The list must exist before the request is sent, since the reply handler appends to it
        // and the adapter is built over it.
        regions = new ArrayList<>();
        getRegionStart();

    }


    /**
     * The dialog is shown before the request is queued, so it is already set when either callback
     * tries to dismiss it.
     */
    private void getRegionStart() {
        tcpd = new ProgressDialog(this);
        tcpd.setMessage(getString(R.string.fetching_regions));
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show(); //start to fetch the regions
        getRegion();
    }

    /**
     * Builds a new adapter over the shared list and attaches the click listener again. It runs
     * once per parsed element, so a three-region reply sets three adapters in turn, and the last
     * one shows all three.
     */
    private void populateRegion() {
        ArrayAdapter<Region> aa = new TCAdapter();
        ListView tcview = findViewById(R.id.regions_list);
        tcview.setAdapter(aa);
        registerListener();
    }

    // create a click listener that returns the selected region to the caller
    private void registerListener() {
        ListView tcview = findViewById(R.id.regions_list);
        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // The clicked position indexes the shared list directly, which matches the
                // adapter's row order.
                Region tc = regions.get(position);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("regionname", tc.getRegionname());
                resultIntent.putExtra("regionid", tc.getRid());
                // The caller receives "regionname" as text and "regionid" as an int, under
                // RESULT_OK.
                setResult(Activity.RESULT_OK, resultIntent);
                finish();


            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the address from the base_url string resource plus "region/format/json". The reply
     * goes to localRegionAction and any failure goes to errorAction.
     */
    public void getRegion() {
        String apiurl = this.getResources().getString(R.string.base_url) + "region/format/json";
        StringRequest sreq = new StringRequest
                (Request.Method.GET, apiurl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localRegionAction(response);

                    }
                }, new Response.ErrorListener() { //create an error listener to handle errors appropriately.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (tcpd != null) {
                            tcpd.dismiss();
                        }
                        errorAction(error);
                    }
                }) {


        };


        // Access the RequestQueue through your singleton class.
        Reli.getInstance(this).addToRequestQueue(sreq);
    }


    /**
     * Parses the reply as a JSON array of region objects and adds each one to the shared list. A
     * reply that is valid JSON but not an array, such as an object, is dropped with no message.
     */
    protected void localRegionAction(String response) {
        if (tcpd != null) {
            tcpd.dismiss();
        }

        try {
            // nextValue peeks at the first JSON value only to learn its type; the array itself is
            // then rebuilt from the trimmed text.
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                // An empty array, or one whose first element is the text "noregions" in any letter
                // case, shows the no-regions message. For example, ["noregions"] gives that
                // message, and no rows are added.
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noregions")) {
                    for (int i = 0; i < cos.length(); i++) {
                        Region tc = new Region();
                        JSONObject c = cos.getJSONObject(i);
                        // Each element needs "r_name" and "r_id", with the id sent as text. A
                        // missing key or a non-numeric id throws, and the regions added before it
                        // are kept.
                        tc.setRegionname(c.getString("r_name"));
                        tc.setRid(Integer.valueOf(c.getString("r_id")));

                        regions.add(tc);
                        populateRegion();
                    }
                } else {
                    Toast.makeText(RegionActivity.this, R.string.no_regions, Toast.LENGTH_LONG).show();

                }

            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(RegionActivity.this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Maps the Volley error type to a message. Timeout and no-connection errors are checked first
     * and share the network message with the general network error. An error of any other type
     * shows nothing.
     */
    public void errorAction(VolleyError error) {
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(RegionActivity.this, R.string.network_unavailable, Toast.LENGTH_LONG).show();

        } else if (error instanceof AuthFailureError) {
            Toast.makeText(RegionActivity.this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(RegionActivity.this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(RegionActivity.this, R.string.network_unavailable, Toast.LENGTH_LONG).show();

        } else if (error instanceof ParseError) {
            Toast.makeText(RegionActivity.this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Adapter over the shared regions list. It reuses the recycled row view when one is given,
     * inflates R.layout.regions only when it is null, and sets just the region name.
     */
    private class TCAdapter extends ArrayAdapter<Region> {
        public TCAdapter() {
            super(RegionActivity.this, R.layout.regions, regions);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View taxi_view = convertView;
            if (taxi_view == null) {
                taxi_view = getLayoutInflater().inflate(R.layout.regions, parent, false);
            }
            //work on the current region
            Region activetaxi = regions.get(position);

            TextView namev = taxi_view.findViewById(R.id.regions_name_tv);
            namev.setText(activetaxi.getRegionname());

            return taxi_view;
        }


    }


}
