/*
 * Downloads every asset tracked for the signed-in user, shows them in a list and opens the report
 * screen for the row that is tapped. fetchOnline queues a GET request, and updateAssets rebuilds
 * the in-memory list recs from the JSON array it gets back. BLAdapter is built on that same list,
 * so each refresh only changes recs and then calls notifyDataSetChanged. A progress dialog opened
 * by the sync menu item is closed either in updateAssets' finally block or in handleVolley.
 */
package com.sydeto.salesedge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.sydeto.salesedge.databinding.ActivityReportBinding;
import com.sydeto.salesedge.databinding.ListItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The drawer's asset tracks: every asset the server tracks for this user, across outlets. Tapping
 * one opens ReportViewActivity for it. The rows are kept in memory only; the oassets table stays
 * AssetsActivity's per-outlet cache.
 */
public class AssetsTrackActivity extends AppCompatActivity {

    private ActivityReportBinding binding;
    SharedPreferences session;
    int uid;
    /**
     * Shared with BLAdapter, which is given this same list instance, so updateAssets must change
     * it in place and never replace it.
     */
    private List<OAssets> recs;
    ArrayAdapter<OAssets> bl_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.reToolbar);
        getSupportActionBar().setTitle("Asset Tracks");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        session = getSharedPreferences("USERDATA", MODE_PRIVATE);
        // Falls back to 0 when no UID is stored, and that 0 is still placed in the request URL.
        uid = session.getInt("UID", 0);

        recs = new ArrayList<OAssets>();
        bl_adapter = new BLAdapter();
        binding.reportList.setAdapter(bl_adapter);
        binding.reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // The position indexes recs directly, which is valid because the adapter shows
                // that same list in the same order.
                OAssets out = recs.get(position);
                Intent assetin = new Intent(AssetsTrackActivity.this, ReportViewActivity.class);
                // The ids arrive from JSON as strings and are converted for the int extras. The
                // outlet name is sent empty because these rows carry no outlet name.
                assetin.putExtra("OID", Reli.safeInt(out.getA_outletid()));
                assetin.putExtra("outletname", "");
                assetin.putExtra("AID", Reli.safeInt(out.getA_id()));
                assetin.putExtra("ASN", out.getA_serialno());
                startActivity(assetin);
            }
        });

        // Nothing is cached locally, so every creation of the screen fetches the list again.
        fetchOnline();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_main_home) {
            getHome();
        }
        // The progress dialog is opened before the request so that the reply or the error handler
        // can close it.
        if (id == R.id.action_main_sync) {
            UIhelper.startProgress(this, getString(R.string.sync_may_take_a_while_));
            fetchOnline();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getHome() {
        Intent home = new Intent(this, MainBench.class);
        // Clearing the task makes MainBench the only activity left, so Back from there does not
        // return here.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
    }

    protected void fetchOnline() {
        // For example, uid 7 gives base_url followed by "assetTracks/7/format/json".
        String url = getResources().getString(R.string.base_url) + "assetTracks/" + uid + "/format/json";
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("AssetsTrackActivity", response);
                        updateAssets(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolley(error);
            }
        });
        // The request runs asynchronously; the listeners fire later with the reply or the error.
        Reli.getInstance(this).addToRequestQueue(getRequest);
    }

    /**
     * Rows as in AssetsActivity's asset/OID reply. An empty array or ["noload"] shows a toast.
     */
    protected void updateAssets(String response) {
        try {
            // Peeks at the first JSON value. A reply that is not an array leaves recs untouched,
            // but the finally block still refreshes the list and ends the progress dialog.
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                // The list is cleared before the content is checked, so an empty or "noload" reply
                // empties the list on screen.
                recs.clear();
                // For example, [] or ["noload"] leads to the toast, while any other first element
                // makes every element be read as an object.
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noload")) {
                    for (int i = 0; i < cos.length(); i++) {
                        // A missing key makes getString throw JSONException and stops the loop, so
                        // if the third row fails, only rows 0 and 1 stay in the list.
                        JSONObject c = cos.getJSONObject(i);
                        OAssets jc = new OAssets();
                        jc.setA_id(c.getString("assetId"));
                        jc.setA_name(c.getString("assetName"));
                        jc.setA_serialno(c.getString("serialno"));
                        jc.setA_outletid(c.getString("outletId"));
                        jc.setA_type(c.getString("typeName"));
                        jc.setA_lastcheck(c.getString("lastcheck"));
                        jc.setA_owner(c.getString("owner"));
                        recs.add(jc);
                    }
                } else {
                    Toast.makeText(this, "no assets tracked", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on parse failure alike, so the list and the progress dialog
            // never stay stale.
            bl_adapter.notifyDataSetChanged();
            UIhelper.endProgress();
        }
    }

    public void handleVolley(VolleyError error) {
        // Timeouts and lost connections share one message; an error type not listed here shows no
        // toast but still ends the progress dialog.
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
        UIhelper.endProgress();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like Back.
        onBackPressed();
        return true;
    }

    private class BLAdapter extends ArrayAdapter<OAssets> {
        public BLAdapter() {
            super(AssetsTrackActivity.this, R.layout.list_item, recs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItemBinding vh;
            // A newly inflated row stores its binding as the tag on its root view, so a recycled
            // row skips both inflation and view lookups.
            if (convertView == null) {
                vh = ListItemBinding.inflate(getLayoutInflater(), parent, false);
                vh.getRoot().setTag(vh);
            } else {
                vh = (ListItemBinding) convertView.getTag();
            }
            OAssets co = recs.get(position);
            // For example, owner "Main", type "Fridge" and name "Cooler A" give "Main Fridge at
            // Cooler A".
            vh.txtDevice.setText(co.getA_owner() + " " + co.getA_type() + " at " + co.getA_name());
            vh.txtDeviceId.setText(co.getA_serialno());
            vh.txtCondition.setText(co.getA_lastcheck());
            return vh.getRoot();
        }
    }
}
