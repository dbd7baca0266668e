/*
 * Shows the user's territories in a searchable list and acts on the one the user taps; the list
 * comes from a local RegionDS cache or is downloaded from the server. onCreate reads the intent
 * extras and stored user data. getList then either shows the cache or calls getRegionStart, whose
 * GET or POST reply goes to localRegionAction. That method fills counties and calls
 * populateRegion, which binds TCAdapter, the search watcher and the click listener. A tap stores
 * the region as active, then either returns it to the caller, opens OutletsMain, or, for action 6
 * without strict routing, asks for visit days that are saved locally and posted by populatePJP.
 * The adapter, its filter and the click handler share filterpass, counties and o_filtered, and
 * must all choose the same list for a given position.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.appcompat.app.AlertDialog;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CountyActivity extends AppCompatActivity {

    protected List<String> causes = new ArrayList<>();
    Toolbar tabar;
    EditText etSearch;
    /**
     * When true, getView, getCount, getItem and the click handler index into o_filtered instead of
     * counties; the filter's publishResults sets it and populateRegion clears it.
     */
    boolean filterpass = false;
    SharedPreferences userdata, sp_trip;
    /**
     * coid falls back to -1 and uid to 0 when USERDATA lacks them. strictRoute 1 means cached
     * territories are reused and fetched by GET; 0 means they are always fetched by POST and can
     * be scheduled by day.
     */
    int coid = 0, strictRoute = 1, uid = 0;
    ArrayAdapter<Region> regionAdapter;
    TextWatcher searchWatcher;
    /**
     * Holds the REGIONACTION extra: 0 returns the tapped region to the calling activity, 1 opens
     * OutletsMain, and any other value makes a tap only store the active region.
     */
    int useCase = 0;
    protected List<String> weekDays = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Holds the ACTION extra, which is sent to the server and passed on to OutletsMain; the value
     * 6 turns on day scheduling and stops downloaded regions from being cached.
     */
    int action = 1;
    Prefs prefs;
    String apiurl;
    Region currentRegion;
    /**
     * Localised day names, rebuilt in each onCreate; they serve both as the labels of the day
     * dialog and as the text stored as a region's route.
     */
    private static String[] DAYS_OF_WEEK = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_county);
        tabar = findViewById(R.id.c_toolbar);
        setSupportActionBar(tabar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        etSearch = findViewById(R.id.etSearchCounty);
        // counties is still null at this point, so the rows come from TCAdapter's overrides, which
        // read the activity fields directly and therefore follow later reassignments of counties.
        regionAdapter = new TCAdapter();
        Intent in = getIntent();
        prefs = new Prefs(this);
        useCase = in.getIntExtra("REGIONACTION", 0);
        action = in.getIntExtra("ACTION", 1);
        counties = new ArrayList<Region>();
        original = new ArrayList<Region>();
        DAYS_OF_WEEK = new String[]{
                getString(R.string.monday),
                getString(R.string.tuesday),
                getString(R.string.wednesday),
                getString(R.string.thursday),
                getString(R.string.friday),
                getString(R.string.saturday),
                getString(R.string.sunday)
        };
        userdata = getSharedPreferences("USERDATA", MODE_PRIVATE);
        coid = userdata.getInt("COID", -1);
        uid = userdata.getInt("UID", 0);
        strictRoute = prefs.getStirctRoute();
        if (action == 6) {
            weekDays.add(getString(R.string.monday));
            weekDays.add(getString(R.string.tuesday));
            weekDays.add(getString(R.string.wednesday));
            weekDays.add(getString(R.string.thursday));
            weekDays.add(getString(R.string.friday));
            weekDays.add(getString(R.string.saturday));
            weekDays.add(getString(R.string.sunday));
        }
        getList();

    }

    /**
     * counties is the list shown on screen, o_filtered holds the last search result, and original
     * points at the same list object as counties after each load.
     */
    List<Region> counties, o_filtered, original;

    private void getList() {
        RegionDS pds = new RegionDS(this);
        pds.open();
        counties = pds.getAllRegions();
        pds.close();
        // The cache is used only in strict-route mode and only when it is non-empty; otherwise the
        // list is downloaded, so refreshItems, which empties the cache, forces a download.
        if ((counties != null && counties.size() > 0) && strictRoute == 1) {
            original = counties;
            populateRegion();
        } else {
            getRegionStart();
        }
    }

    private void getRegionStart() {
        // The progress shown here is ended by UIhelper.endProgress in localRegionAction or in
        // errorAction.
        UIhelper.startProgress(this, "downloading territories");
        if (strictRoute == 0) {
            getRegionPost();
        } else {
            getRegion();
        }
    }

    private void populateRegion() {
        filterpass = false;
        ListView tcview = findViewById(R.id.counties_list);
        tcview.setAdapter(regionAdapter);
        // Removes the previous watcher so that repeated loads, such as after a refresh, do not
        // stack several filters on the search box.
        if (searchWatcher != null) etSearch.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts an asynchronous filter over a snapshot of counties; the
                // visible list changes only when publishResults runs.
                regionAdapter.getFilter().filter(s);
                regionAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etSearch.addTextChangedListener(searchWatcher);
        registerListener();
    }

    private void registerListener() {
        ListView tcview = findViewById(R.id.counties_list);
        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // Get the Item from ListView
                List<Region> counties = CountyActivity.this.counties;
                Region tc;
                // Must pick the same list as TCAdapter.getItem; otherwise a tap after a search
                // would select the row at the same position in the unfiltered list.
                if (filterpass) {
                    List<Region> o_filtered = CountyActivity.this.o_filtered;
                    tc = CountyActivity.this.o_filtered.get(position);
                } else {
                    tc = CountyActivity.this.counties.get(position);
                }
                currentRegion = tc;
                // The placeholder row built for an empty reply has rid 0, so tapping it does
                // nothing.
                if (tc.getRid() > 0) {
                    Prefs prefs = new Prefs(CountyActivity.this);
                    prefs.setActiveRegion(tc.getRegionname());
                    prefs.setActiveRegionId("" + tc.getRid());
                    Reli.sendNote(tc.getParent(), CountyActivity.this);
                    // The strict-route setting is read fresh from Prefs here. Only a non-strict
                    // route combined with action 6 opens the day dialog; every other case follows
                    // useCase.
                    if (action == 6 && prefs.getStirctRoute() == 0) {
                        scheduleTerri();
                    } else {
                        switch (useCase) {
                            case 0:
                                // The caller receives the region name and id in the result intent,
                                // and this screen then closes.
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("regionname", tc.getRegionname());
                                resultIntent.putExtra("regionid", tc.getRid());
                                setResult(RESULT_OK, resultIntent);
                                finish();
                                break;
                            case 1:
                                Intent outletsint = new Intent(CountyActivity.this, OutletsMain.class);
                                outletsint.putExtra("ACTION", action);
                                startActivity(outletsint);
                                break;
                        }
                    }
                }

            }
        });
    }

    private void scheduleTerri() {
        openDialog();
    }

    public void openDialog() {
        // arraylist to keep the selected items
        final ArrayList<String> selectedItems = new ArrayList<>();
        AlertDialog dialog = new AlertDialog.Builder(CountyActivity.this)
                .setTitle(R.string.select_day_of_week)
                .setMultiChoiceItems(DAYS_OF_WEEK, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
                        // If user select a item then add it in selected items
                        if (isChecked) {
                            selectedItems.add(DAYS_OF_WEEK[i]);
                        } else if (selectedItems.contains(DAYS_OF_WEEK[i])) {
                            // Else if the item is already in the array then remove it
                            selectedItems.remove(DAYS_OF_WEEK[i]);
                        }

                    }
                })
                .setPositiveButton(R.string.schedule, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String remarkBuffer = "";
                        // If no day is ticked, the button only closes the dialog and nothing is
                        // saved or sent.
                        if (selectedItems != null && selectedItems.size() > 0) {
                            for (String cause : selectedItems) {
                                // Each day is prepended, so ticking Monday then Wednesday gives
                                // "Wednesday ; Monday ; ", with a trailing separator.
                                remarkBuffer = cause + " ; " + remarkBuffer;
                            }
                            RegionDS jd = new RegionDS(CountyActivity.this);
                            jd.open();
                            // The route is written locally, then sent to the server; the list
                            // reloads once the server has replied.
                            currentRegion.setRoute(remarkBuffer);
                            jd.updateRegion(currentRegion);
                            jd.close();
                            if (regionAdapter != null)
                                regionAdapter.notifyDataSetChanged();
                            populatePJP(currentRegion, remarkBuffer);
                        }
                    }
                }).setNegativeButton("CANCEL", null)
                .show();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Only the refresh item is handled here; the Up button is left to the superclass and
        // onSupportNavigateUp.
        if (id == R.id.action_refresh) {
            refreshItems();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empties the local region cache before reloading, which makes getList download the
     * territories again.
     */
    private void refreshItems() {
        RegionDS pds = new RegionDS(this);
        pds.open();
        pds.deleteAllRegions();
        pds.close();
        getList();
    }

    public void getRegionPost() {
        // Used in non-strict mode: getParams sends user, company, action, sales mode and category
        // as form fields.
        String apiurl = getResources().getString(R.string.base_url) + "subregion2/format/json";
        // Request a string response from the provided URL.
        StringRequest sreq = new StringRequest(Request.Method.POST, apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localRegionAction(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                errorAction(error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", ""+uid);
                params.put("coid", ""+coid);
                params.put("action", ""+action);
                params.put("salesmode", ""+prefs.getActiveFSRSaleMode());
                params.put("category", ""+prefs.getCategory());
                return params;
            }
        };

        // Add the request to the RequestQueue.
        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    public void getRegion() {
        // Used in strict mode: only the company id is sent, as part of the URL path.
        String apiurl = getResources().getString(R.string.base_url) + "subregion/" + coid + "/format/json";
        // Request a string response from the provided URL.
        StringRequest sreq = new StringRequest(Request.Method.GET, apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localRegionAction(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                errorAction(error);

            }
        }) {
        };

        // Add the request to the RequestQueue.
        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    /**
     * Ends progress, then parses the reply. Only a JSON array changes the list, so an object or a
     * plain value leaves the screen as it was.
     */
    protected void localRegionAction(String response) {
        UIhelper.endProgress();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Display the response string.
        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                // An empty array, or one whose first element is the string noregions, falls
                // through to the placeholder row.
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noregions")) {
                    RegionDS pds = new RegionDS(CountyActivity.this);
                    // The list is cleared and redrawn before being refilled, so rows from the
                    // cache or an earlier reply are replaced rather than appended to.
                    if (counties != null) {
                        counties.clear();
                        if (regionAdapter != null)
                            regionAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < cos.length(); i++) {
                        Region tc = new Region();
                        JSONObject c = cos.getJSONObject(i);
                        tc.setRegionname(c.getString("full_name"));
                        // sr_id arrives as a string; a value that is not a number throws
                        // NumberFormatException, which is caught below.
                        tc.setRid(Integer.valueOf(c.getString("sr_id")));
                        // extra fills both the extra text and the route shown as Schedule. A
                        // parentName read later overwrites only the extra text, which the adapter
                        // shows as the parent.
                        if (c.has("extra")) {
                            tc.setExtra(c.getString("extra"));
                            tc.setRoute(c.getString("extra"));
                        }
                        // sr_group is read together with sr_parent, so a row that has sr_parent
                        // but no sr_group throws JSONException.
                        if (c.has("sr_parent")) {
                            tc.setParent(c.getString("sr_parent"));
                            tc.setType(c.getString("sr_group"));
                        }
                        if (c.has("parentName")) {
                            tc.setExtra(c.getString("parentName"));
                        }
                        counties.add(tc); //add the item
                        // Rows are cached only in strict-route mode and outside action 6; getList
                        // reads the cache back only when strictRoute is 1.
                        if (strictRoute != 0 && action != 6) {
                            pds.open();
                            pds.addRegion(tc);
                            pds.close();
                        }
                    }
                    // original becomes the same list object as counties, not a copy.
                    original = counties;
                    populateRegion();
                } else {
                    Region tc = new Region();
                    // This placeholder has rid 0, so the click handler ignores it.
                    tc.setRegionname("no territory found or allocated");
                    tc.setRid(0);
                    counties.add(tc);
                    populateRegion();
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            // Rows parsed before the failure stay in counties and are shown, together with a
            // message.
            populateRegion();
            Toast.makeText(CountyActivity.this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the chosen days for one region. The reply is logged and the list reloaded; failures
     * go through errorAction.
     */
    protected void populatePJP(Region region, String buffer) {
        String url = getResources().getString(R.string.base_url) + "areapjp/format/json";
        String day = buffer;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // On success the list is reloaded through getList; when strictRoute is 0, that
                    // downloads the list again through getRegionPost.
                    Log.d("example.fieldsales", response);
                    getList();
                },
                CountyActivity.this::errorAction
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", "" + uid);
                params.put("coid", "" + coid);
                params.put("salesmode", "" + prefs.getActiveFSRSaleMode());
                params.put("category", "" + prefs.getCategory());
                params.put("srid", "" + region.getRid());
                params.put("srname", "" + region.getRegionname());
                // day carries the separator-joined text built in openDialog, for example
                // "Wednesday ; Monday ; ".
                params.put("day", day);
                return params;
            }
        };
        Reli.getInstance(this).addToRequestQueue(postRequest);

    }

    public void errorAction(VolleyError error) {
        UIhelper.endProgress();
        // Checked in this order so that timeouts and lost connections get the network message
        // before the broader NetworkError branch; an error of any other class ends progress
        // without showing a message.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(CountyActivity.this,
                    R.string.network_unavailable, Toast.LENGTH_LONG).
                    show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(CountyActivity.this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(CountyActivity.this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(CountyActivity.this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(CountyActivity.this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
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
     * The row count, rows and filter all read the activity's filterpass, counties and o_filtered
     * fields rather than the list handed to the superclass.
     */
    private class TCAdapter extends ArrayAdapter<Region> {

        public TCAdapter() {
            super(CountyActivity.this, R.layout.counties, counties);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View taxi_view = convertView;
            // Reuses the recycled row view when the list supplies one and inflates a new row only
            // when it does not.
            if (taxi_view == null) {
                taxi_view = getLayoutInflater().inflate(R.layout.counties, parent, false);
            }
            Region activetaxi;
            if (filterpass) {
                activetaxi = o_filtered.get(position);
            } else {
                activetaxi = counties.get(position);
            }
            TextView namev = taxi_view.findViewById(R.id.counties_name_tv);
            String parentRegion = prefs.getUserco();
            // The parent label defaults to prefs.getUserco(). When Reli.safeInt of the region's
            // parent is above zero, the region's extra text is shown instead; for example, parent
            // "12" with parentName "North" gives "Parent: North".
            if (Reli.safeInt(activetaxi.getParent()) > 0) parentRegion = activetaxi.getExtra();
            namev.setText("Territory: " + activetaxi.getRegionname() + "\nParent: " + parentRegion + "\nSchedule: " + activetaxi.getRoute());

            return taxi_view;

        }


        public void notifyDataSetChanged() {   //this will update the list view adapter.
            super.notifyDataSetChanged();
        }

        /**
         * Uses the same switch as getItem and getView, so position lookups stay within the list in
         * use.
         */
        public int getCount() {       //return the size of the array list to adapter.
            int size = 0;
            if (filterpass) {
                size = o_filtered.size();
            } else {
                size = counties.size();
            }
            return size;
        }

        @Override
        public Filter getFilter() {
            // copied on the main thread, since performFiltering runs on a worker thread
            final List<Region> source = counties != null ? new ArrayList<>(counties) : null;
            return new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<Region> tempList = new ArrayList<Region>();
                    //constraint is the result from text you want to filter against.


                    if (constraint != null && source != null) {
                        int length = source.size();
                        int i = 0;
                        while (i < length) {
                            Region citem = source.get(i);
                            // Case-insensitive substring match on the name: "nor" matches "North
                            // Rift", and an empty query matches every row.
                            if (citem.getRegionname().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                            i++;
                        }

                        // With a null constraint or source, values stays null, and publishResults
                        // then invalidates the list without entering filter mode.
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    o_filtered = (ArrayList<Region>) results.values;
                    // filterpass is set here and cleared when populateRegion shows a new list.
                    // After any query the list comes from o_filtered, so a query with no match
                    // shows an empty list.
                    if (results.values != null) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        public Region getItem(int position) {   //return the item
            Region returnval;
            if (filterpass) {
                returnval = o_filtered.get(position);
            } else {
                returnval = counties.get(position);
            }
            return returnval;
        }

        /**
         * The id is just the position, so it changes whenever the filter changes the rows.
         */
        public long getItemId(int position) {
            return position;  //return the item id.
        }
    }

}
