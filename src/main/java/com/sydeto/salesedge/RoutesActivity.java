/*
 * Lists the sales outlets stored on the device as a searchable route list, and opens an outlet's
 * screen or returns the outlet to the caller when a row is tapped. onCreate and onResume load the
 * stored outlets through JDatao into jobs, and populateView binds a fresh BLAdapter over that
 * list. Menu items swap jobs for today's in-progress or nearby outlets, wipe the store, or fetch
 * the route from the server. Server replies go through updateOutlets, which replaces the stored
 * outlets and reloads the list, while request failures go to handleVolley. The adapter, the click
 * listener and the search filter share jobs, o_filtered and filterpass, so each reload rebuilds
 * the adapter to clear the search state.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The interface methods implemented here both return false; the live search listener is the
 * anonymous one set in onCreateOptionsMenu.
 */
public class RoutesActivity extends AppCompatActivity implements
        SearchView.OnQueryTextListener {
    FloatingActionButton fab;
    /**
     * BLAdapter reads this field directly in getCount, getView and getItem, so every method that
     * reassigns it follows with populateView to rebind the list.
     */
    private List<Outlet> jobs;
    SharedPreferences session;
    ProgressDialog syncpd, refreshpd;
    int uid;
    int ecoid;
    /**
     * True once a search has published results since the last populateView; it makes the adapter
     * and the click listener index into o_filtered instead of jobs.
     */
    boolean filterpass = false;
    ArrayAdapter<Outlet> bl_adapter;
    private String username = "";
    private Prefs prefs;
    /**
     * Request code shared by getRoutesNear and checkPerm and matched in
     * onRequestPermissionsResult.
     */
    private final int LOCATION_PERM = 133;
    private String territory = "";
    private String gcm;
    /**
     * Taken from the ACTION extra: -1 selects delivery-van routes, 4 makes a tap return the outlet
     * to the caller, 0 to 3 are forwarded to OutletActivity, and any other value opens the outlet
     * with 0.
     */
    private int action = 0;
    protected List<String> causes = new ArrayList<>(), lc = new ArrayList<>();
    JDatao jds;
    /**
     * Full weekday name in the default locale, for example "Monday"; it is sent to the server as
     * "day" and passed to the day-based JDatao queries.
     */
    protected String dayOfWeek = "";
    /**
     * Read from prefs at the end of onCreate and sent as the strictRoute request parameter; it
     * holds 1 until then.
     */
    private int strictRoute = 1;
    protected EditText tokenv;
    protected Outlet currentOutlet;
    /**
     * Set only by the filter's publishResults; it is null after a search with a null constraint.
     */
    List<Outlet> o_filtered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outletsmain);
        Toolbar myToolbar = findViewById(R.id.wb_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        action = getIntent().getIntExtra("ACTION", 0);
        Date now = new Date();
        // "EEEE" gives the full day name, and because no locale is passed, the text follows the
        // device language.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE");
        dayOfWeek = dateFormatter.format(now);

        session = getSharedPreferences("USERDATA", 0);

        prefs = new Prefs(this);
        territory = prefs.getActiveRegionId().trim();
        gcm = session.getString("GID", "");
        syncpd = new ProgressDialog(RoutesActivity.this);
        refreshpd = new ProgressDialog(RoutesActivity.this);
        // The user id falls back to 0 when the session has none, and that 0 is what the requests
        // then send as uid.
        uid = session.getInt("UID", 0);
        ecoid = session.getInt("ECOID", 0);
        username = session.getString("NAME", "");
        jobs = new ArrayList<Outlet>();
        // The first load happens here, and onResume loads the list again right after, so the list
        // is built twice on a fresh start.
        populateOutletsLocal();
        // Day names are collected into lc only when the screen was opened with action 6.
        if (action == 6) {
            lc.add(getString(R.string.monday));
            lc.add("tuesday");
            lc.add("wednesday");
            lc.add("thursday");
            lc.add("friday");
            lc.add("sartuday");
            lc.add("sunday");
        }
        strictRoute = prefs.getStirctRoute();
    }

    /**
     * Populate outlets view from local outlets
     */
    private void populateOutletsLocal() {
        // Opens its own JDatao connection for this read and closes it before the view is rebuilt.
        jds = new JDatao(this);
        jds.open();
        // Clearing empties the list object that the current adapter was built over before jobs is
        // pointed at the freshly loaded list.
        jobs.clear();
        // Every branch loads the full outlet table; only the delivery-van case (-1) also shows a
        // toast.
        if (action == -1) {
            jobs = jds.getAllOutlets();
            Toast.makeText(RoutesActivity.this, "Delivery Van Routes", Toast.LENGTH_SHORT).show();
        } else if (prefs.getRole() != Perms.ROLE_DTO && prefs.getRole() != Perms.ROLE_COADMIN) {
            jobs = jds.getAllOutlets();
        } else {
            jobs = jds.getAllOutlets();
        }

        jds.close();
        // The view is rebuilt first, then the click listener is set again; the listener reads jobs
        // and o_filtered at click time, not at registration time.
        populateView();
        registerClickListener();
    }

    /**
     * Populate view with the current outlets list
     */
    private void populateView() {
        // Resetting the flag makes the new adapter read jobs; a previous search's o_filtered stays
        // in the field but is ignored until the next search publishes.
        filterpass = false;
        bl_adapter = new BLAdapter();
        ListView bl = findViewById(R.id.outlets_list);
        bl.setAdapter(bl_adapter);
    }

    /**
     * Register on click for listview objects
     */
    private void registerClickListener() {
        ListView bl = findViewById(R.id.outlets_list);
        bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                Outlet ct;
                // This choice must match the adapter's getItem, otherwise the clicked position
                // would point into the other list and select the wrong outlet.
                if (filterpass) {
                    ct = o_filtered.get(position);
                } else {
                    ct = jobs.get(position);
                }
                // An outlet known to the server (rid > 0) but not yet stored locally (lid < 1) is
                // stored first and then read back, so that ct carries its new local id. If the
                // insert returns 0 or less, ct stays unstored and the next check drops the click.
                if (ct.getLid() < 1 && ct.getRid() > 0) {
                    long bmId = bookMark(ct);
                    if (bmId > 0) {
                        ct = getBookMark(bmId);
                        if (ct == null) {
                            return;
                        }
                    }
                }
                // No outlet opens without a local id, including a server outlet whose bookmark
                // failed.
                if (ct.getLid() < 1) {
                    return;
                }
                currentOutlet = ct;
                switch (action) {
                    case 0:
                        viewOutlet(ct, 0);
                        break;
                    case 1:
                        viewOutlet(ct, 1);
                        break;
                    case 2:
                        viewOutlet(ct, 2);
                        break;
                    case 3:
                        viewOutlet(ct, 3);
                        break;
                    case 4:
                        // Action 4 acts as a picker: it returns the outlet name and server id to
                        // the calling activity with RESULT_OK and closes this screen.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("outletname", ct.getOname());
                        resultIntent.putExtra("outletid", ct.getRid());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        break;

                    default:
                        viewOutlet(ct, 0);
                        break;
                }
            }
        });
    }

    /**
     * Bookmark an outlet locally
     *
     * @param out - The outlet object to store
     * @return - the local id of the stored outlet
     */
    protected long bookMark(Outlet out) {
        // Stores the outlet through a short-lived JDatao connection and returns addOutlet's id;
        // the click handler treats any value above 0 as success.
        JDatao jd = new JDatao(this);
        jd.open();
        long retVal = jd.addOutlet(out);
        jd.close();
        return retVal;
    }

    /**
     * Retrieve a bookmarked outlet
     *
     * @param id - the local id of the outlet
     * @return the outlet object
     */
    protected Outlet getBookMark(long id) {
        // Reads one outlet by local id through its own connection; the click handler stops when
        // this returns null.
        JDatao jd = new JDatao(this);
        jd.open();
        Outlet retVal = jd.getOutlet(id);
        jd.close();
        return retVal;
    }

    /**
     * Passes the server id as OID when there is one, otherwise the local id as LID, so
     * OutletActivity gets exactly one of the two keys, plus the ACTION mode.
     */
    protected void viewOutlet(Outlet out, int actionLocal) {
        Intent in = new Intent(this, OutletActivity.class);
        if (out.getRid() > 0) {
            in.putExtra("OID", out.getRid());
        } else {
            in.putExtra("LID", out.getLid());
        }
        in.putExtra("ACTION", actionLocal);
        startActivity(in);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.routes, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.route_search).getActionView();
        // Links the search box to this activity's searchable configuration, and showing it
        // expanded keeps the text field visible in the toolbar.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String arg0) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String arg0) {
                // Every keystroke starts an asynchronous filter on the adapter that is current at
                // that moment; getFilter builds a new Filter with its own copy of jobs on each
                // call.
                bl_adapter.getFilter().filter(arg0);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item ids are tested one after another without else, and the method always ends by
        // delegating to the superclass.
        int id = item.getItemId();

        // Refresh keeps local outlets until a usable list arrives (updateOutlets), so a failed
        // request leaves them, and their ids go to the server as "rids".
        if (id == R.id.action_refresh_route) {
            getOnlineRoutes();
        }
        if (id == R.id.action_delete_route) {
            deleteAll();
        }
        if (id == R.id.action_progress_route) {
            getRoutesProgress();
        }
        if (id == R.id.action_near_route) {
            // The list is emptied and rebound before the location lookup, so it stays empty if no
            // location comes back.
            if (jobs != null) {
                jobs.clear();
                populateView();
            }
            getRoutesNear();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Get the outlets in planned progress today
     */
    private void getRoutesProgress() {
        // Replaces the list with today's in-progress outlets, using the weekday name from
        // onCreate, and rebinds the view and click listener.
        jds = new JDatao(this);
        jds.open();
        jobs.clear();
        jobs = jds.getDayOutletsProgress(dayOfWeek);
        jds.close();
        populateView();
        registerClickListener();
    }

    /**
     * Get the outlets near user's last known location for today
     */
    private void getRoutesNear() {
        // A request is made only when neither fine nor coarse location is granted, and it asks for
        // fine location alone. Granting it does not rerun the lookup, so the user picks the menu
        // item again, while denial ends the activity in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(RoutesActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(RoutesActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(RoutesActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERM);
            Toast.makeText(RoutesActivity.this, "Enable location pernission for dataedge in androids setting", Toast.LENGTH_LONG).show();
        } else {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(RoutesActivity.this);
            // The last known location is cached by the platform and can be null, in which case
            // nothing is loaded and the cleared list stays empty.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(RoutesActivity.this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                LatLng myloc = new LatLng(location.getLatitude(), location.getLongitude());
                                getNearLocal(myloc);
                            }
                        }
                    });
        }
    }

    /**
     * Loads today's outlets near the point and sorts them with Outlet's natural ordering before
     * rebinding; the sort works on the in-memory list after the connection is closed.
     */
    private void getNearLocal(LatLng geoPoint) {
        if (geoPoint == null) {
            Toast.makeText(this, "cannot get your location, try later", Toast.LENGTH_LONG).show();
            return;
        }
        jds = new JDatao(this);
        jds.open();
        jobs.clear();
        jobs = jds.getOutletsNear(geoPoint, dayOfWeek);
        Collections.sort(jobs);
        jds.close();
        populateView();
        registerClickListener();
    }

    /**
     * Removes only today's outlets from the store, then reloads the remaining ones into the view.
     */
    private void deleteRoutesByDay() {
        jds = new JDatao(this);
        jds.open();
        jds.deleteDaysOutlets(dayOfWeek);
        jds.close();
        populateOutletsLocal();
    }

    /**
     * Deletes every stored outlet as soon as the menu item is chosen, then reloads, which leaves
     * an empty list.
     */
    private void deleteAll() {
        jds = new JDatao(this);
        jds.open();
        jds.deleteAllOutlets();
        jds.close();
        populateOutletsLocal();
    }

    /**
     * Collects the server ids of the stored outlets before the request so they can be sent as
     * "rids". The progress started here is ended by updateOutlets or handleVolley, and the
     * delivery-van request does not send these ids.
     */
    private void getOnlineRoutes() {
        jds = new JDatao(this);
        jds.open();
        String local = jds.getAllRid();
        jds.close();
        UIhelper.startProgress(RoutesActivity.this,
                getString(R.string.refreshing_route_data));
        if (action == -1) {
            getDeliOutlets();
        } else {
            fetchOnline(local);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        populateOutletsLocal();
    }

    @Override
    protected void onStop() {
        // Sets result code 999 each time the activity stops, and again in onDestroy.
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        setResult(999);
        super.onDestroy();
    }

    /**
     * Update local outlet sync info with the online status code and id
     *
     * @param response -server json response
     */
    protected void updateLocalDb(String response) {
        // Expects a JSON object whose "status" and "ba_id" values parse as integers; a missing or
        // non-numeric value leaves its code at 0. For example, {"status":"2","ba_id":"15"} calls
        // updateOutletSync(15, 2), while a status of 0 or a non-object reply writes nothing.
        int statuscode = 0;
        int localcode = 0;
        try {
            Object job = new JSONTokener(response).nextValue();
            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);
                try {
                    statuscode = Integer.valueOf(reader.getString("status"));
                } catch (Exception ex) {
                }
                try {
                    localcode = Integer.valueOf(reader.getString("ba_id"));
                } catch (Exception ex) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getLocalizedMessage(),
                    Toast.LENGTH_LONG).show();
        }
        if (statuscode > 0) {
            // save sync status code
            JDatao jdl = new JDatao(this);
            jdl.open();
            jdl.updateOutletSync(localcode, statuscode);
            jdl.close();
        }

    }

    /**
     * Deal with volley errors
     *
     * @param error - the volley error being processed
     */
    public void handleVolley(VolleyError error) {
        // Errors that match none of these types show no toast, but every path still dismisses both
        // dialogs and ends the progress started in getOnlineRoutes.
        if (error instanceof TimeoutError
                || error instanceof NoConnectionError) {
            // This indicates that the request has either time out or there is
            // no connection
            Toast.makeText(this, R.string.network_unavailable,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            // Error indicating that there was an Authentication Failure while
            // performing the request
            Toast.makeText(this, R.string.cannot_authenticate_device,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            // Indicates that the server responded with an error response
            Toast.makeText(this, R.string.server_error_try_again,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            // Indicates that there was network error while performing the
            // request
            Toast.makeText(this, R.string.network_unavailable,
                    Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            // Indicates that the server response could not be parsed
            Toast.makeText(this, R.string.bad_data_contact_administrator,
                    Toast.LENGTH_LONG).show();
        }
        if (refreshpd != null) {
            refreshpd.dismiss();
        }
        if (syncpd != null) {
            syncpd.dismiss();
        }
        UIhelper.endProgress();
    }

    /**
     * Permission for getting location
     */
    public void checkPerm() {
        // Checks fine location only; the result of the request arrives in
        // onRequestPermissionsResult under LOCATION_PERM.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERM);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERM:
                // An empty result array or a denial shows the notice and closes the activity; only
                // a grant of the first requested permission lets the screen stay.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                // Permission Denied
                UIhelper.infoWindow(this, getString(R.string.notice),
                        getString(R.string.this_application_must_use_location));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returning false leaves the query to the SearchView's default handling; filtering is done by
     * the listener set in onCreateOptionsMenu.
     */
    @Override
    public boolean onQueryTextChange(String arg0) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String arg0) {
        return false;
    }

    /**
     * get routes from server
     * JSON string.
     */
    protected void fetchOnline(final String buffer) {
        // The endpoint depends on the stored version: 5 selects getallpjpng and any other value
        // selects getallpjp, both with the JSON format suffix.
        String url = getResources().getString(R.string.base_url)
                + "getallpjp"
                + "/format/" + "json";
        if (prefs.getVersion() == 5) {
            url = getResources().getString(R.string.base_url) + "getallpjpng" + "/format/" + "json";
        }
        final String fbuff = buffer;
        com.android.volley.toolbox.StringRequest postRequest = new com.android.volley.toolbox.StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ke.co.softedge", response);
                updateOutlets(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolley(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The form fields are the user id, the weekday name, the stored server ids from
                // getAllRid, and strictRoute as decimal text.
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", "" + uid);
                params.put("day", "" + dayOfWeek);
                params.put("rids", fbuff);
                params.put("strictRoute",""+strictRoute);
                Log.d("Params_leo", params.toString());
                return params;
            }
        };
        // Queued on the shared Reli request queue; Volley calls the listeners on the main thread,
        // so updateOutlets and handleVolley can touch the views directly.
        Reli.getInstance(RoutesActivity.this).addToRequestQueue(postRequest);
    }

    /**
     * Fetches the delivery-van outlets with only the user id; the reply goes through the same
     * updateOutlets path as the planned route.
     */
    protected void getDeliOutlets() {
        String url = getResources().getString(R.string.base_url)
                + "getDeliOutlets"
                + "/format/" + "json";
        com.android.volley.toolbox.StringRequest postRequest = new com.android.volley.toolbox.StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ke.co.softedge", response);
                updateOutlets(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolley(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", "" + uid);
                return params;
            }
        };
        Reli.getInstance(RoutesActivity.this).addToRequestQueue(postRequest);
    }

    /**
     * update outlets with online list
     */
    protected void updateOutlets(String response) {
        // Only a JSON array is acted on. A non-empty array whose first element is not "nooutlets"
        // replaces the stored outlets, while ["nooutlets"] or [] keeps them and only reloads, and
        // a JSON object changes nothing but ends the progress.
        Log.d("ROUTES", response);
        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0
                        && !cos.getString(0)
                        .equalsIgnoreCase("nooutlets")) {
                    Log.d("response_size", "" + cos.length());
                    jds = new JDatao(RoutesActivity.this);
                    jds.open();
                    // All stored outlets are removed before the first new row is written, so the
                    // store then holds only what this reply brings in.
                    jds.deleteAllOutlets();
                    jds.close();
                    for (int i = 0; i < cos.length(); i++) {
                        JSONObject c = cos.getJSONObject(i);
                        Outlet in = new Outlet();
                        // Every key read here is required, because getInt and getString throw on a
                        // missing key. The exception ends the loop and leaves the rows stored so
                        // far; the catch below reloads the list and ends the progress.
                        in.setRid(c.getInt("o_id"));
                        Log.d("Rid", ""+c.getInt("o_id"));
                        in.setOphone(c.getString("o_phone"));
                        in.setOname(c.getString("o_name"));
                        in.setOowner(c.getString("o_owner"));
                        in.setOlocation(c.getString("o_location"));
                        // Several keys map to differently named setters: o_county fills Ocountry,
                        // o_channel fills Odesc, o_pjp_day fills Odropvalue, which the list shows
                        // as the scheduled day, and o_status, o_groups and o_desc fill Field2,
                        // Field4 and Field5.
                        in.setOcountry(c.getString("o_county"));
                        in.setObuilding(c.getString("o_building"));
                        in.setOdesc(c.getString("o_channel"));
                        in.setOdate(c.getString("o_date"));
                        in.setOextra(c.getString("o_extra"));
                        in.setOlat(c.getString("o_lat"));
                        in.setOlong(c.getString("o_long"));
                        in.setOtype(c.getString("o_typename"));
                        in.setOtypeid(c.getString("o_type"));
                        in.setOdropvalue(c.getString("o_pjp_day"));
                        in.setOpl(c.getString("o_plid"));
                        in.setOcredit(c.getString("o_creditlimit"));
                        in.setOterms(c.getString("o_terms"));
                        in.setOdebt(c.getString("o_debt"));
                        in.setObaddebt(c.getString("o_bad_debt"));
                        in.setField2(c.getString("o_status"));
                        in.setField4(c.getString("o_groups"));
                        in.setField5(c.getString("o_desc"));
                        // The outlet is appended to jobs and also written to the store;
                        // populateOutletsLocal afterwards reloads jobs from the store, so the
                        // stored rows are what the list finally shows.
                        jobs.add(in);
                        // Each row opens and closes its own connection, so rows written before a
                        // failure are already saved.
                        jds.open();
                        jds.addOutlet(in);
                        jds.close();
                    }
                }
                populateOutletsLocal();
            }
            UIhelper.endProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            populateOutletsLocal();
            UIhelper.endProgress();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Back icon press listener
     */
    @Override
    public void onBackPressed() {
        // Call system default action
        super.onBackPressed();

    }

    /**
     * Cached views of an outlet row
     */
    static class ViewHolder {
        /**
         * The row's text views are looked up once when it is inflated and stored as the row's tag,
         * so recycled rows skip findViewById.
         */
        TextView clientnamev;
        TextView region;
        TextView locv;
        TextView sv;
        TextView plannerv;
        int position;
    }

    /**
     * Holds view data outlets
     */
    private class BLAdapter extends ArrayAdapter<Outlet> implements Filterable {

        /**
         * The base ArrayAdapter keeps the list object that jobs points to now, while the
         * overridden getCount, getView and getItem read the field, so the activity rebuilds the
         * adapter after each reassignment.
         */
        public BLAdapter() {
            super(RoutesActivity.this, R.layout.outlets_view, jobs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View jobs_view = convertView;
            ViewHolder vh;
            // A new row is inflated only when the list has no recycled view to reuse; otherwise
            // the holder is read back from the recycled view's tag.
            if (jobs_view == null) {
                jobs_view = getLayoutInflater().inflate(R.layout.outlets_view,
                        parent, false);
                vh = new ViewHolder();
                vh.clientnamev = (TextView) jobs_view
                        .findViewById(R.id.wb_client_tv);
                vh.region = (TextView) jobs_view
                        .findViewById(R.id.wb_region_tv);
                vh.locv = (TextView) jobs_view
                        .findViewById(R.id.wb_location_tv);
                vh.plannerv = (TextView) jobs_view
                        .findViewById(R.id.wb_planner_tv);

                jobs_view.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            Outlet co;
            // Rows come from o_filtered while a search has matched since populateView, otherwise
            // from jobs, the same choice getCount and getItem make.
            if (filterpass) {
                co = o_filtered.get(position);
            } else {
                co = jobs.get(position);
            }
            if (vh != null && co != null) {
                vh.clientnamev.setText(co.getOname() + " - "
                        + co.getRid());
                vh.region.setText(getString(R.string.contact) + " : "
                        + co.getOphone());
                vh.locv.setText(getString(R.string.location) + " : " + co.getOlocation());
                // The scheduled day defaults to the "none" string and is replaced by Odropvalue
                // unless that is empty or the literal text "null".
                String scheduled = getContext().getString(R.string.none);

                if (!TextUtils.isEmpty(co.getOdropvalue())
                        && !TextUtils.equals(co.getOdropvalue().trim(), "null")) {
                    scheduled = co.getOdropvalue();
                }
                // Olat is expected to hold "lat,long" in one field, and the active location from
                // prefs the same form. distanceTo gives metres, so 2500 m is shown as 2500/1000 =
                // 2.5 through Reli.formatDouble. Any parse failure leaves the distance at 0.
                double distance = 0;
                Location outLoc = new Location("");
                Location myLoc = new Location("");
                try {
                    String[] latlong = co.getOlat().split(",");
                    double latitude = Double.parseDouble(latlong[0]);
                    double longitude = Double.parseDouble(latlong[1]);
                    outLoc.setLatitude(latitude);
                    outLoc.setLongitude(longitude);
                    String[] latlong1 = prefs.getActiveLocation().split(",");
                    double latitude1 = Double.parseDouble(latlong1[0]);
                    double longitude1 = Double.parseDouble(latlong1[1]);
                    myLoc.setLatitude(latitude1);
                    myLoc.setLongitude(longitude1);
                    distance = myLoc.distanceTo(outLoc);
                } catch (Exception e) {

                }
                vh.plannerv.setText(getString(R.string.scheduled_) + " : "
                        + scheduled + "\nDistance(Kms): " + Reli.formatDouble("" + distance / 1000));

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
            // Counts the filtered list while a search is active, otherwise jobs, matching getView
            // and getItem.
            if (filterpass) {
                return o_filtered.size();
            } else {
                return jobs.size();
            }
        }

        @Override
        public Filter getFilter() {
            // copied on the main thread, since performFiltering runs on a worker thread
            final List<Outlet> source = jobs != null ? new ArrayList<>(jobs) : null;
            // A new Filter is built on every call, and each one searches the copy of jobs taken
            // when the call was made.
            Filter jobfilter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    o_filtered = (ArrayList<Outlet>) results.values;
                    // When a search matches, the adapter switches to the filtered list. An empty
                    // constraint matches every name, since contains("") is true. With no match the
                    // adapter shows the empty filtered list and is invalidated.
                    if (results.count > 0) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        filterpass = o_filtered != null;
                        notifyDataSetInvalidated();
                    }

                }

                @Override
                protected FilterResults performFiltering(
                        CharSequence constraint) {
                    // A null constraint leaves values null and count 0, which publishResults turns
                    // into a null o_filtered with filterpass false, so the full list shows.
                    // Otherwise names are matched case-insensitively, for example "ki" matches
                    // "Kiosk A" and "Big Kitchen".
                    FilterResults filterResults = new FilterResults();
                    ArrayList<Outlet> temp_jobtination = new ArrayList<Outlet>();
                    if (constraint != null && source != null) {
                        int length = source.size();
                        int i = 0;
                        while (i < length) {
                            Outlet citem = source.get(i);
                            if (citem.getOname().toLowerCase()
                                    .contains(constraint.toString().toLowerCase())) {
                                temp_jobtination.add(citem);
                            }
                            i++;
                        }
                        filterResults.values = temp_jobtination;
                        filterResults.count = temp_jobtination.size();

                    }
                    return filterResults;
                }
            };
            return jobfilter;
        }

        @Override
        public Outlet getItem(int position) {
            // Uses the same list choice as getCount, so the positions from the click listener and
            // from getView refer to the same outlet.
            Outlet retval = null;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else {
                retval = jobs.get(position);
            }
            return retval;
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so an outlet's id changes whenever filtering reorders or
            // shortens the list.
            return position;
        }

    }

}
