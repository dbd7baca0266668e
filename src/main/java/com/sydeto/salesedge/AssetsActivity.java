/*
 * Shows the assets recorded for one outlet, opening with the outlet id passed in the launching
 * intent, and lets the user search them by name or open one in ReportViewActivity. onCreate loads
 * assets from the local OAssetModel table and, if there are none, calls fetchOnline, whose reply
 * is parsed by updateAssetsActivity. That method rewrites the local table and then reloads the
 * list from it, so the list always shows rows read back from local storage. The adapter, the click
 * listener and the search filter share the recs, o_filtered and filterpass fields to decide which
 * list a row position refers to. A separate payment post path (remoteAction, updateLocal) finishes
 * by opening the Payment screen.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * AppCompatActivity for displaying the assets of an outlet
 *
 */

public class AssetsActivity extends AppCompatActivity {

    private FloatingActionButton fab;
    /**
     * Helper for the local asset table; it is reopened and closed around each use rather than held
     * open.
     */
    OAssetModel rds;
    SharedPreferences session, sale_pref;
    private String gcm, username = "", outletname = "";
    /**
     * remoteId is the outlet id from the "OID" extra; every local query and server URL for assets
     * is built from it.
     */
    int action, localId, remoteId, uid, ecoid, coid;
    ProgressDialog syncpd, refreshpd;
    private TextView outletNameTxt;
    /**
     * Assets of the current outlet as read from local storage; the adapter reads this field
     * directly, so reassigning it changes what the list shows.
     */
    private List<OAssets> recs;
    private TextView noAssetsTxt;
    ArrayAdapter<OAssets> bl_adapter;
    EditText itSearch;
    /**
     * When true, row positions index into o_filtered instead of recs; it is set by the search
     * filter and reset when the list is rebuilt.
     */
    boolean filterpass = false;
    private List<OAssets> o_filtered;
    Prefs prefs;
    /**
     * Request code passed with the location permission request in checkPerm.
     */
    private final int LOCATION_PERM = 133;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets);

        Toolbar myToolbar = findViewById(R.id.wb_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        itSearch = findViewById(R.id.itSearch);
        outletNameTxt = findViewById(R.id.outletNameText);
        noAssetsTxt = findViewById(R.id.noAssets);

        // An outlet id is required: a missing "OID" extra defaults to 0, which closes the screen
        // before any preferences or lists are touched.
        Intent ci = getIntent();
        remoteId = ci.getIntExtra("OID", 0);
        if (ci.hasExtra("outletname"))
            outletname = ci.getStringExtra("outletname");

        if (remoteId == 0) {
            Toast.makeText(this, "Outlet data corrupt", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        outletNameTxt.setText(outletname + " assets");

        prefs = new Prefs(this);
        // The outlet id is stored as a string in Prefs as the active outlet for other screens.
        prefs.setActiveOutletId("" + remoteId);

        session = getSharedPreferences("USERDATA", MODE_PRIVATE);
        sale_pref = getSharedPreferences("SALE", MODE_PRIVATE);
        syncpd = new ProgressDialog(this);
        refreshpd = new ProgressDialog(this);
        uid = session.getInt("UID", 0);
        coid = session.getInt("COID", -1);

        fab = findViewById(R.id.fab_addasset);
        if (remoteId == 0)
            fab.hide();
        /* handle click **/
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The add button opens the report screen with AID 0 and no serial number, which
                // separates a new asset from an existing one opened through viewOAssets.
                Intent assetin = new Intent(AssetsActivity.this, ReportViewActivity.class);
                assetin.putExtra("OID", remoteId);
                assetin.putExtra("outletname", outletname);
                assetin.putExtra("AID", 0);
                startActivity(assetin);

            }
        });
        username = session.getString("NAME", "");

        recs = new ArrayList<OAssets>();

        populateAssetsLocal();

    }

    /**
     * Reloads recs from the local table for this outlet and binds the list; an empty or null
     * result triggers a server fetch instead.
     */
    private void populateAssetsLocal() {
        rds = new OAssetModel(this);
        rds.open();

        recs.clear();
        // recs is replaced by the list the model returns, so the adapter created next in
        // populateView is built over this new list.
        recs = rds.getObjectsByOutletId("" + remoteId);
        rds.close();

        if (recs != null && recs.size() > 0) {
            populateView();
            registerClickListener();
        } else
            fetchOnline();

    }

    private void populateView() {

        // A fresh list starts unfiltered, so rows map to recs until the next search result is
        // published.
        filterpass = false;
        bl_adapter = new BLAdapter();
        ListView bl = findViewById(R.id.assets_list);
        bl.setAdapter(bl_adapter);

        /** add text watcher to search box */
        itSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each keystroke runs the adapter's filter on the current text; results arrive
                // later on the main thread through publishResults.
                bl_adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void registerClickListener() {

        ListView bl = findViewById(R.id.assets_list);
        bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View clicked,
                                    int position, long id) {

                // The clicked position is resolved against the same list the adapter is showing,
                // so a filtered row opens the matching filtered asset.
                OAssets ct = recs.get(position);
                if (filterpass)
                    ct = o_filtered.get(position);

                AssetsActivity.this.viewOAssets(ct);

            }
        });
    }

    /**
     * Opens the report screen for an existing asset; the asset id string is turned into an int by
     * Reli.safeInt, and the serial number goes with it as "ASN".
     */
    protected void viewOAssets(OAssets out) {


        Intent assetin = new Intent(this, ReportViewActivity.class);
        assetin.putExtra("OID", remoteId);
        assetin.putExtra("outletname", outletname);
        assetin.putExtra("AID", Reli.safeInt(out.getA_id()));
        assetin.putExtra("ASN", out.getA_serialno());
        Log.d("Asset Id:", out.getA_id());
        startActivity(assetin);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_main_home) {

            this.getHome();
        }

        // A manual sync shows a progress indicator that is closed either in the finally block of
        // updateAssetsActivity or by handleVolley on failure.
        if (id == R.id.action_main_sync) {
            UIhelper.startProgress(this, getString(R.string.sync_may_take_a_while_));
            this.fetchOnline();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * get Home Activity
     */
    private void getHome() {
        // NEW_TASK together with CLEAR_TASK removes this screen and everything under it, leaving
        // MainBench as the only activity in the task.
        Intent home = new Intent(this, MainBench.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
    }

    /**
     * open Payment screen
     */
    private void fetchPayments() {
        Intent payIntent = new Intent(this, Payment.class);
        startActivity(payIntent);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        // Result code 999 is set both when the screen stops and when it is destroyed, so whichever
        // callback runs, the caller receives the same code.
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        setResult(999);
        super.onDestroy();
    }

    /**
     * update local with payment response to local DB
     *
     * @param response
     */
    protected void updateLocal(String response) {

        Log.d("print response:", response);
        if (syncpd != null)
            syncpd.dismiss();

        int statuscode = 0;
        int localcode = 0;

        try {
            Object job = new JSONTokener(response).nextValue();
            if (job instanceof JSONObject) {

                JSONObject reader = new JSONObject(response);

                // If either value is missing or not numeric, the method shows a message and
                // returns before the Payment screen is opened.
                try {
                    statuscode = Integer.valueOf(reader.getString("status"));
                } catch (Exception e) {
                    Toast.makeText(this, "post failed", 1).show();
                    return;
                }


                try {
                    localcode = Integer.valueOf(reader.getString("slid"));
                } catch (Exception e) {
                    Toast.makeText(this, R.string.corrupt_data, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT)
                    .show();
        }

        /** update local payment */
        if (statuscode > 0) {
            PayDS jdl = new PayDS(this);
            jdl.open();
            jdl.updatePaySync(localcode, "" + statuscode);
            jdl.close();

            Toast.makeText(this, "Payment Posted", Toast.LENGTH_LONG).show();

        } else
            Toast.makeText(this, "Payment Did Not Post, try later", Toast.LENGTH_LONG).show();
        // Every path that reaches this point, posted or not, moves on to the Payment screen.
        this.fetchPayments();

    }

    /**
     * make remote action to remote
     *
     * @param actionUrl
     * @param aparams
     * @param OAssets
     */

    protected void remoteAction(String actionUrl, Map<String, String> aparams,
                                OAssets OAssets) {
        String url = getResources().getString(R.string.base_url) + actionUrl
                + "/format/json";

        final Map<String, String> lparams = aparams;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("OrdersView", response);
                        // dismiss progress bar
                        AssetsActivity.this.updateLocal(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AssetsActivity.this.handleVolley(error);
                        AssetsActivity.this.fetchPayments();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                return lparams;
            }
        };

        Reli.getInstance(this).addToRequestQueue(postRequest);
    }

    /**
     * Remote error response
     *
     * @param error
     */
    public void handleVolley(VolleyError error) {

        // Timeouts and missing connections are tested before the general NetworkError branch, so
        // they get the network-unavailable message directly; an unmatched type shows no message
        // but still reaches the cleanup below.
        if (error instanceof TimeoutError
                || error instanceof NoConnectionError) {
            Toast.makeText(AssetsActivity.this, R.string.network_unavailable,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(AssetsActivity.this, R.string.cannot_authenticate_device,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(AssetsActivity.this, R.string.server_error_try_again,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(AssetsActivity.this, R.string.network_unavailable,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(AssetsActivity.this, R.string.bad_data_contact_administrator,
                    Toast.LENGTH_LONG).show();

        }

        if (refreshpd != null)
            refreshpd.dismiss();
        if (syncpd != null)
            syncpd.dismiss();
        UIhelper.endProgress();

    }


    public void checkPerm() {
        int permcheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Location not allowed, so we request
        if (permcheck != PackageManager.PERMISSION_GRANTED) {
            // The request result comes back through the activity with LOCATION_PERM as its request
            // code.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERM);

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
     * fetch this outlet's assets from the server
     */
    protected void fetchOnline() {

        String url = getResources().getString(R.string.base_url)
                + "asset/" + remoteId + "/format/json";
        Log.d("AssetsActivity Log", url);
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.d("AssetsActivity Log", response);
                        // dismiss progress bar
                        AssetsActivity.this.updateAssetsActivity(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AssetsActivity.this.handleVolley(error);

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // The parameter map is empty; a GET request carries no form body.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        Reli.getInstance(this).addToRequestQueue(postRequest);

    }

    /**
     * update the assets of the selected outlet from the server
     *
     * @param response
     */

    protected void updateAssetsActivity(String response) {

        try {

            Object jt = new JSONTokener(response).nextValue();

            if (jt instanceof JSONArray) {
                // process into the assets table

                JSONArray cos = new JSONArray(response.trim());
                // An empty array, or one whose first element is the string "noload", changes
                // nothing and shows no message; only the progress indicator is closed.
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noload")) {

                    OAssetModel rd = new OAssetModel(this);
                    // open and clear local records
                    rd.open();
                    // Local asset rows are deleted before any new row is parsed, so a missing key
                    // in a later element leaves the table holding only the rows stored before it.
                    rd.deleteAllObjects();
                    rd.close();

                    new SaleDS(this);

                    Log.d("response_size", "" + cos.length());
                    // Each element must contain assetId, assetName, serialno, outletId, typeName,
                    // lastcheck and owner; getString throws JSONException for any absent key,
                    // which ends the loop in the catch below.
                    for (int i = 0; i < cos.length(); i++) {

                        JSONObject c = cos.getJSONObject(i);

                        OAssets jc = new OAssets();

                        // stuff info in Object
                        jc.setA_id(c.getString("assetId"));
                        jc.setA_name(c.getString("assetName"));
                        jc.setA_serialno(c.getString("serialno"));
                        jc.setA_outletid(c.getString("outletId"));

                        jc.setA_type(c.getString("typeName"));
                        jc.setA_lastcheck(c.getString("lastcheck"));

                        jc.setA_owner(c.getString("owner"));

                        // persist to local table
                        rd.open();

                        // Each asset is updated if its id already exists locally and added
                        // otherwise, so duplicate ids within one reply leave a single row holding
                        // the last copy's values.
                        if (rd.checkObject(jc.getA_id())) {

                            long l = rd.updateObject(jc);

                        } else {

                            long ord_uid = rd.addObject(jc);

                        }
                        rd.close();

                    }

                    // repopulate view
                    this.populateAssetsLocal();

                }// got data

            } else { // no data response
                Toast.makeText(
                        AssetsActivity.this,
                        "no assets for this customer",
                        Toast.LENGTH_LONG).show();
                noAssetsTxt.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.corrupt_data, Toast.LENGTH_LONG).show();

        } finally {
            // dismiss progress bar
            UIhelper.endProgress();
        }

    }

    /**
     * List adapter for the asset rows; shows recs until a filter match is published, then
     * o_filtered until populateView shows the list again.
     */
    private class BLAdapter extends ArrayAdapter<OAssets> {

        public BLAdapter() {
            // The base adapter receives recs, but the count, item and view methods below read the
            // recs and o_filtered fields directly.
            super(AssetsActivity.this, R.layout.assets_view, recs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // make sure we have a view to work with (may have been given null)

            View recs_view = convertView;

            // A recycled row view is reused as is and only its text is replaced, so each row is
            // inflated once per visible slot.
            if (recs_view == null) {
                // if no view make new and dressed
                recs_view = getLayoutInflater().inflate(R.layout.assets_view,
                        parent, false);
            }

            OAssets co = recs.get(position);
            if (filterpass) {
                co = o_filtered.get(position);

            }

            TextView datev = recs_view.findViewById(R.id.wb_date_tv);
            // Owner and type share the first line, the asset name is shown after "at", and serial
            // number and last check date fill the other two text views.
            datev.setText("Asset: " + co.getA_owner() + " " + co.getA_type());

            TextView clientnamev = (TextView) recs_view
                    .findViewById(R.id.wb_client_tv);
            clientnamev.setText("at " + co.getA_name());

            TextView salenov = recs_view.findViewById(R.id.wb_recno_tv);
            TextView locv = recs_view.findViewById(R.id.wb_amount_tv);

            salenov.setText("Serial: " + co.getA_serialno());
            locv.setText("Last check: " + co.getA_lastcheck());

            return recs_view;

        }

        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * The row count follows the list currently shown, so after a search that matches nothing
         * it is 0 even while recs still holds assets.
         */
        public int getCount() {
            int size = recs.size();
            if (filterpass)
                size = o_filtered.size();

            return size;

        }

        /**
         * A new Filter is built on every call, each over its own snapshot of recs taken at that
         * moment.
         */
        public Filter getFilter() {
            // copied on the main thread, since performFiltering runs on a worker thread
            final List<OAssets> source = recs != null ? new ArrayList<>(recs) : null;

            Filter filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {

                    // Any filter result, even an empty one, turns filterpass on; a missing result
                    // invalidates the view without changing filterpass.
                    o_filtered = (ArrayList<OAssets>) results.values;
                    if (results.values != null) {
                        filterpass = true;
                        BLAdapter.this.notifyDataSetChanged();
                    } else
                        BLAdapter.this.notifyDataSetInvalidated();

                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<OAssets> tempList = new ArrayList<OAssets>();
                    // constraint is the result from text you want to filter
                    // against.
                    // source (a copy of recs) is your orginal data you want to filter
                    if (constraint != null && source != null) {
                        int length = source.size();
                        int i = 0;
                        OAssets citem;
                        while (i < length) {
                            citem = source.get(i);

                            boolean nameCheck = citem.getA_name().toLowerCase()
                                    .contains(constraint.toString().toLowerCase());

                            if (nameCheck) {

                                tempList.add(citem);
                            }

                            i++;
                        }
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }
            };

            return filter;

        }

        /**
         * Returns an item from the same list getView and the click listener use for the current
         * filterpass state.
         */
        public OAssets getItem(int position) {
            OAssets retval  ;
            if (filterpass)
                retval = o_filtered.get(position);
            else
                retval = recs.get(position);

            return  retval;
        }

        /**
         * Row ids are simply positions, so an id identifies a row only within the list being
         * shown.
         */
        public long getItemId(int position) {
            return position;
        }

    }

}
