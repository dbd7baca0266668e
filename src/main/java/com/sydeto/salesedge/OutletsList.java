/*
 * Shows the user's outlets from the local database in a searchable list, and opens an outlet's
 * screen when a row is tapped. onCreate and onResume reload the list through JDatao, filtered by
 * territory when one is set, and build a fresh BLAdapter over jobs. Typing in the toolbar search
 * view runs the adapter's filter, which sets o_filtered and filterpass; from then on, row lookups
 * in the adapter and the click handler read o_filtered instead of jobs. Rows that exist only on
 * the server are saved locally on first tap so they get a local id before they open. fetchOnline
 * and updateOutlets append server outlets to jobs, and updateLocalDb and handleVolley deal with
 * server responses and request errors.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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

public class OutletsList extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * User id and the second id are read from the USERDATA preferences in onCreate and default to
     * 0 when missing; fetchOnline sends uid as a request parameter.
     */
    int uid,ecoid;
    SharedPreferences session;
    private String username = "";
    ProgressDialog syncpd;
    /**
     * Backing list of the current BLAdapter. populateOutletsLocal replaces the reference, so each
     * new adapter is built after the swap and sees the new list.
     */
    private List<Outlet> jobs;
    private String gcm;
    /**
     * Request code that links checkPerm's permission request to onRequestPermissionsResult.
     */
    private final int LOCATION_PERM = 133;
    protected EditText tokenv;
    /**
     * When empty, the local load returns all outlets; otherwise only that territory's outlets. It
     * is also sent as "tid" to the server.
     */
    private String territory = "";
    /**
     * Chooses the tap behaviour in registerClickListener and hides the create menu item when above
     * 0; only the initial 0 is assigned in this class.
     */
    private int action = 0;
    /**
     * Search matches, set by the filter's publishResults; read only while filterpass is true.
     */
    List<Outlet> o_filtered;
    ArrayAdapter<Outlet> bl_adapter;
    protected List<String> causes = new ArrayList<String>();
    protected List<String> lc = new ArrayList<String>();
    private static String[] DAYS_OF_WEEK = null;
    FloatingActionButton fab;
    JDatao jds;
    protected Outlet currentOutlet;
    /**
     * True once a search has published results; populateView resets it so a newly loaded list is
     * shown unfiltered.
     */
    boolean filterpass = false;
    private Prefs prefs;
    ProgressDialog refreshpd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outletslist);
        Toolbar myToolbar = findViewById(R.id.wb_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        session = getSharedPreferences("USERDATA", 0);
        prefs = new Prefs(this);
        gcm = session.getString("GID", "");
        syncpd = new ProgressDialog(this);
        refreshpd = new ProgressDialog(this);
        uid = session.getInt("UID", 0);
        ecoid = session.getInt("ECOID", 0);
        username = session.getString("NAME", "");
        jobs = new ArrayList<>();
        fab = findViewById(R.id.fab_addoutlet);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addOutletIntent = new Intent(OutletsList.this, BookActivity.class);
                startActivity(addOutletIntent);
            }
        });
        // Starts the first load; onResume, which follows onCreate, loads the list again.
        populateOutletsLocal();
    }

    /**
     * Loads the outlets from the local db, by territory when one is set
     * **/
    private void populateOutletsLocal(){

        // The data helper is opened and closed around the query, so no connection stays open
        // between loads.
        jds = new JDatao(this);
        jds.open();
        jobs.clear();
        if (!TextUtils.isEmpty(territory)){
            jobs = jds.getOutletsByTerritory(territory);
        }else{
            jobs=jds.getAllOutlets();
        }
        jds.close();
        // A new adapter is needed because jobs now points to a different list object from the one
        // the old adapter holds.
        populateView();
        registerClickListener();
    }

    private void populateView() {
        // Clears any earlier search so positions map to jobs again.
        filterpass = false;
        bl_adapter = new BLAdapter();
        ListView bl = findViewById(R.id.outlets_list);
        bl.setAdapter(bl_adapter);
    }

    private void registerClickListener() {
        ListView bl = findViewById(R.id.outlets_list);
        bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position,
                                    long id) {

                // The row is resolved from the list the adapter is showing, so a position in
                // filtered results maps to the matching outlet.
                Outlet ct = jobs.get(position);
                if (filterpass) {
                    ct = o_filtered.get(position);
                }
                // An outlet with a server id but no local id (lid -1 from updateOutlets) is first
                // saved locally. If the save returns a row id above 0, it is read back so ct
                // carries its new local id.
                if (ct.getLid() < 1 && ct.getRid() > 0) {
                    long bmId = bookMark(ct);
                    if (bmId > 0) {
                        ct = getBookMark(bmId);
                        if (ct == null) {
                            return;
                        }
                    }
                }
                // Rows still without a local id, such as when the save failed, are ignored because
                // OutletActivity is opened by local id.
                if (ct.getLid() < 1) {
                    return;
                }
                currentOutlet = ct;
                // Both branches open the outlet with action 0.
                switch (action) {
                    case 0:
                        viewOutlet(ct, 0);
                        break;
                    default:
                        viewOutlet(ct, 0);
                        break;
                }
            }
        });
    }

    /**
     * Saves a server outlet to the local database and returns the new row id from
     * JDatao.addOutlet, which the click handler treats as a failure when it is not above 0.
     */
    protected long bookMark(Outlet out) {
        JDatao jd = new JDatao(this);
        jd.open();
        long retVal = jd.addOutlet(out);
        jd.close();
        return retVal;
    }

    /**
     * Reads one outlet back by local row id; may return null, which the click handler treats as a
     * reason to stop.
     */
    protected Outlet getBookMark(long id) {
        JDatao jd = new JDatao(this);
        jd.open();
        Outlet retVal = jd.getOutlet(id);
        jd.close();
        return retVal;
    }

    /**
     * Opens OutletActivity with the outlet's local id and the given action. Outlets without a
     * positive local id are skipped, and the toast is shown only when the screen is actually
     * opened.
     */
    protected void viewOutlet(Outlet out,int actionLocal) {
        Intent in = new Intent(this, OutletActivity.class);
        if (out.getLid() > 0) {
            in.putExtra("LID", out.getLid());
            in.putExtra("ACTION",actionLocal);
            Toast.makeText(this,"To make sales, go to dashboard, use sales or presales",Toast.LENGTH_LONG).show();
            startActivity(in);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.work_bench, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Links the search view to this activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        if (action > 0) {
            menu.findItem(R.id.action_create).setVisible(false);
        }
        searchView.setIconifiedByDefault(false);
        // Each text change filters the list live. Returning false leaves the view's default
        // handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String arg0) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String arg0) {
                // getFilter builds a new Filter with a fresh copy of jobs on each call, so every
                // keystroke searches the current list, including rows appended by updateOutlets.
                bl_adapter.getFilter().filter(arg0);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onQueryTextChange(String arg0) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String arg0) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_homenew) {
            getHome();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void getHome() {
        Intent wb = new Intent(this, MainBench.class);
        // Clearing the task makes MainBench the only activity on the stack, so Back from it will
        // not return here.
        wb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(wb);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database each time the activity returns. This also resets any active
        // search and drops server rows that were appended but not saved.
        populateOutletsLocal();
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

    @Override
    protected void onStop() {
        // Result code 999 is set on both stop and destroy for whatever caller started this
        // activity for a result.
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        setResult(999);
        super.onDestroy();
    }

    static class ViewHolder {
        TextView clientnamev;
        TextView region;
        TextView locv;
        TextView plannerv;
        TextView sv;
        int position;
    }

    /**
     * Updates the local sync status of an outlet from a server response
     * **/
    protected void updateLocalDb(String response) {
        // Both codes stay 0 unless parsed, and nothing is written unless status is above 0.
        int statuscode = 0;
        int localcode = 0;
        try {
            Object job = new JSONTokener(response).nextValue();
            // Only a JSON object is read; an array or a bare value leaves both codes at 0. For
            // example, {"status":"2","ba_id":"15"} leads to updateOutletSync(15, 2).
            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);
                try {
                    // A missing key or a non-numeric value is swallowed, so that code keeps 0.
                    statuscode = Integer.valueOf(reader.getString("status"));
                } catch (Exception e) {
                }
                try {
                    localcode = Integer.valueOf(reader.getString("ba_id"));
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is reported to the user, and no database write follows because
            // statuscode is still 0.
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
        if (statuscode > 0) {
            JDatao jdl = new JDatao(this);
            jdl.open();
            jdl.updateOutletSync(localcode, statuscode);
            jdl.close();
        }
    }

    public void handleVolley(VolleyError error) {
        // Volley's NoConnectionError is a NetworkError subclass; it is caught here first, and both
        // paths show the same message. Error types not listed show no toast but still close the
        // dialogs.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this,R.string.network_unavailable,Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this,R.string.network_unavailable,Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
        // Both progress dialogs are dismissed whatever the error type, so a failed request never
        // leaves a spinner on screen.
        if (refreshpd != null) {
            refreshpd.dismiss();
        }
        if (syncpd != null) {
            syncpd.dismiss();
        }
    }

    public void checkPerm() {
        // Asks only when fine location is not already granted; the answer arrives in
        // onRequestPermissionsResult under LOCATION_PERM.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERM);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERM: {
                // An empty results array, which occurs when the request is cancelled, is treated
                // like a denial. The notice is shown and the activity closes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    UIhelper.infoWindow(this, getString(R.string.notice), getString(R.string.this_application_must_use_location));
                    this.finish();
                }
            }
        }
    }

    /**
     * Posts the given remote ids to the server and adds the returned outlets to the list
     * **/
    protected void fetchOnline(final String buffer) {
        // Results are posted to the base URL from resources plus "outletstrict/format/json".
        String url = getResources().getString(R.string.base_url) + "outletstrict" + "/format/json";
        final String fbuff = buffer;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("com.example.outlets", response);
                        updateOutlets(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolley(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", "" + uid);
                params.put("tid", territory);
                // The caller's buffer is sent unchanged as the "rids" form field, next to the user
                // id and territory.
                params.put("rids", fbuff);
                Log.d("com.example.outlets", params.toString());
                return params;
            }
        };
        // Queued on the shared request queue; success goes to updateOutlets and failure to
        // handleVolley, both on the main thread.
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }

    /**
     * Parses the online outlets data and appends it to the shown list
     * **/
    protected void updateOutlets(String response) {
        try {
            Object jt = new JSONTokener(response).nextValue();
            // Only a JSON array is handled. Any other response leaves the list as it is and
            // dismisses refreshpd.
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0) {
                    // A first element equal to "nooutlets", in any case, means the server has
                    // nothing to add.
                    if (!cos.getString(0).equalsIgnoreCase("nooutlets")) {
                        Log.d("response_size", "" + cos.length());
                        for (int i = 0; i < cos.length(); i++) {
                            // Each element must be an object with every key read below. A missing
                            // key throws, which stops the loop, keeps the rows already added and
                            // skips the dismiss of refreshpd.
                            JSONObject c = cos.getJSONObject(i);
                            Outlet in = new Outlet();
                            // A local id of -1 marks the row as server-only, so a tap saves it
                            // locally before opening it.
                            in.setLid(-1);
                            in.setRid(c.getInt("o_id"));
                            in.setOcid(c.getString("o_cid"));
                            in.setOphone(c.getString("o_phone"));
                            in.setOname(c.getString("o_name"));
                            in.setOowner(c.getString("o_owner"));
                            in.setOlocation(c.getString("o_location"));
                            in.setOcountry(c.getString("o_county"));
                            in.setObuilding(c.getString("o_building"));
                            in.setOdesc(c.getString("o_channel"));
                            in.setOdate(c.getString("o_date"));
                            in.setOextra(c.getString("o_extra"));
                            in.setOlat(c.getString("o_lat"));
                            in.setOlong(c.getString("o_long"));
                            in.setOtype(c.getString("o_typename"));
                            in.setOtypeid(c.getString("o_type"));
                            // The planned-day value is what the list shows under "scheduled".
                            in.setOdropvalue(c.getString("o_pjp_day"));
                            // The rows are appended to the adapter's own backing list. While a
                            // search is active they stay out of view until the filter runs again.
                            jobs.add(in);
                        }
                    }
                }
                Log.d("jobs_size", "" + jobs.size());
                if (bl_adapter != null) {
                    bl_adapter.notifyDataSetChanged();
                }
            }
            if (refreshpd != null) {
                refreshpd.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come from jobs, or from o_filtered once a search has run.
     */
    private class BLAdapter extends ArrayAdapter<Outlet> implements Filterable {
        public BLAdapter() {
            // The adapter is handed the jobs list held at construction time; getCount and getItem
            // are overridden so filtered results can be swapped in without changing that list.
            super(OutletsList.this, R.layout.outlets_view, jobs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View jobs_view = convertView;
            ViewHolder vh;
            // Views are recycled: a new row view is inflated once and its text views are cached in
            // a ViewHolder tag.
            if (jobs_view == null) {
                jobs_view = getLayoutInflater().inflate(R.layout.outlets_view, parent, false);
                vh = new ViewHolder();
                vh.clientnamev = jobs_view.findViewById(R.id.wb_client_tv);
                vh.region = jobs_view.findViewById(R.id.wb_region_tv);
                vh.locv = jobs_view.findViewById(R.id.wb_location_tv);
                vh.plannerv = jobs_view.findViewById(R.id.wb_planner_tv);
                jobs_view.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            Outlet co;
            if (filterpass) {
                co = o_filtered.get(position);
            } else {
                co = jobs.get(position);
            }
            if (vh != null && co != null) {
                String scheduled = getContext().getString(R.string.none);
                // An empty value, or the literal text "null" that org.json's getString returns for
                // a JSON null, shows the "none" string instead.
                if (!TextUtils.isEmpty(co.getOdropvalue()) && !TextUtils.equals(co.getOdropvalue().trim(),"null")) {
                    scheduled = co.getOdropvalue();
                }
                vh.clientnamev.setText(co.getOname());
                vh.region.setText(getString(R.string.contact)+ " : " + co.getOphone());
                vh.locv.setText(getString(R.string.location)+" : " + co.getOlocation());
                vh.plannerv.setText(getString(R.string.scheduled_)+" : " + scheduled);
                co.getRid();
            }
            return jobs_view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int size;
            // The row count follows whichever list getView and getItem read, so positions stay in
            // range for both.
            if (filterpass) {
                size = o_filtered.size();
            } else {
                size = jobs.size();
            }
            return size;
        }

        @Override
        public Filter getFilter() {
            // copied on the main thread, since performFiltering runs on a worker thread
            final List<Outlet> source = jobs != null ? new ArrayList<>(jobs) : null;
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<Outlet> tempList = new ArrayList<>();
                    //constraint is the text to filter the outlet names against.
                    if (constraint != null && source != null) {
                        int length = source.size();
                        int i = 0;
                        while (i < length) {
                            Outlet citem = source.get(i);
                            // The match is a case-insensitive substring test on the outlet name.
                            // For example, "mar" matches "Kamara Shop"; an empty query matches
                            // every outlet.
                            if (citem.getOname().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                            i++;
                        }
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The filter results are held in o_filtered, which getView, getCount, getItem
                    // and the click handler read while filterpass is true.
                    o_filtered = (ArrayList<Outlet>) results.values;
                    // filterpass turns true only here, for any query result, even one with no
                    // match. With no result the list is invalidated and the flag keeps its
                    // previous value.
                    if (results.values != null) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };

        }

        @Override
        public Outlet getItem(int position) {
            Outlet retval;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else {
                retval = jobs.get(position);
            }
            return retval;
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, so they are not stable across filtering or reloading.
            return position;
        }
    }

    /**
     * Renders CheckList items as rows with a checkbox, caption and value; the checkbox is tagged
     * with the item's check value.
     */
    private class TCAdapter extends ArrayAdapter<CheckList> {
        List<CheckList> objectsList;

        public TCAdapter(List<CheckList> objectsList) {

            super(OutletsList.this, R.layout.cheked_line, objectsList);
            this.objectsList = objectsList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cat_view = convertView;
            if (cat_view == null) {
                cat_view = getLayoutInflater().inflate(R.layout.cheked_line, parent, false);
            }
            CheckList activeproduct = (CheckList) objectsList.get(position);
            // Any failure while binding a row, such as a view missing from the layout, is printed
            // and the row is still returned.
            try {
                final CheckBox check = cat_view.findViewById(R.id.fieldCheck);
                if (check != null) {
                    check.setTag(activeproduct.getFieldCheck());
                }
                TextView captionv = cat_view.findViewById(R.id.fieldCaption);
                captionv.setText(activeproduct.getFieldCaption());
                TextView valuev = cat_view.findViewById(R.id.fieldValue);
                valuev.setText(activeproduct.getFieldValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cat_view;
        }
    }
}
