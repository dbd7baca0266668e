/*
 * Runs the signed-in sales user's main screen. It has a navigation drawer that swaps fragments
 * into content_frame or starts other activities, plus start-up work that checks the session,
 * location and company settings. onCreate resets the active PIN and forces a logout when the
 * stored login day is not today. It then starts a single location fix and calls initVars, which
 * reads UID, COID and ROLE from the USERDATA preferences and stops early when UID is 0. For a
 * signed-in user, initVars refreshes day-start data once per day, posts to getLegalv8 (whose reply
 * localLegal stores in Prefs), builds the drawer and queues the userStats and KPI trend requests.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Most fields below are filled by initVars, so code that runs before it, or after it returned
 * early for UID 0, sees nulls and defaults.
 */
public class MainBench extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    /**
     * drawerTitle holds the activity title captured in initVars and is shown while the drawer is
     * open; title holds the current item's title and is restored when the drawer closes.
     */
    private CharSequence drawerTitle;

    private CharSequence title;
    private LinearLayout drawerLinear;
    private ListView drawerList;
    /**
     * Built by populateDrawer; selectItem and TCAdapter both index it by list position, so its
     * order is the order of drawer positions.
     */
    private List<Drawer> drawers;

    private ActionBarDrawerToggle mDrawerToggle;

    private int[] menuLayouts;
    /**
     * Position opened by defaultWindow at start; 0 is the first drawer entry, the dashboard.
     */
    int drawerNo = 0;

    /**
     * The USERDATA preferences holding UID, COID and ROLE; logOut writes UID 0 here to end the
     * session.
     */
    private SharedPreferences session;

    private String apiURL = "";
    private OfflineHelper off;


    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    LocationRequest locationRequest;

    /**
     * Defaults used until initVars reads the session: uid 0 means signed out, and role 2 matches
     * the default ROLE read there.
     */
    protected int uid = 0;
    protected int coid = 0;
    protected int role = 2;


    /**
     * Passed to Reli.setGPSon after fine location is granted.
     */
    protected int GPS_ENABLE_REQUEST = 700;
    protected int GPS_ENABLE_REQUEST_A = 800;


    private Prefs prefs;
    private Toolbar toolBar;

    /**
     * The lint check is suppressed because requestLocationUpdates in this method is only reached
     * after checkSelfPermission reports ACCESS_FINE_LOCATION granted.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Base layout
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainbench);

        toolBar = findViewById(R.id.mainToolBar);
        toolBar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolBar);
        apiURL = getResources().getString(R.string.base_url);

        prefs = new Prefs(this);

        //get user location
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The active PIN is reset to "0" every time this screen is created.
        prefs.setActivePIN("0");


        String dateStart = prefs.getActiveLoginDate();
        String today = Reli.getDay();

        // Today's date is stored before logOut runs, so the forced logout happens once per day: a
        // date stored yesterday logs out this launch, and the next launch today passes. logOut
        // ends the process, so the rest of onCreate does not run in that case.
        if (!TextUtils.equals(dateStart, today)) {
            prefs.setActiveLoginDate(Reli.getDay());
            Toast.makeText(this, "Day start login required", Toast.LENGTH_LONG).show();
            logOut();
        }

        // High accuracy is requested; the callback below removes itself after its first result, so
        // this gives a single fix rather than continuous tracking.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Each location in the batch overwrites the previous one, so the last wins, stored
                // as "lat,lng"; latitude -1.28 and longitude 36.82 give "-1.28,36.82".
                for (Location location : locationResult.getLocations()) {
                    prefs.setActiveLocation("" + location.getLatitude() + "," + location.getLongitude());
                }
                // Removing updates here turns the request into a single fix; another is asked for
                // only from onCreate or after the permission is granted.
                stopLocationUpdates();

            }
        };

        //lets get the location coordinates
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            ///lets get the fine location now
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        } else {
            //request the correct location access permissions;
            requestFineLocation();

        }

        final BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(
                R.id.main_bottom_nav);

        // The bottom bar is hidden but still wired; only nav_more acts, opening the popup anchored
        // on that item.
        bottomNavigationView.setVisibility(View.GONE);

// Attach item click listener
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Returning true marks the tapped item selected; unknown ids return false
                        // and leave the selection unchanged.
                        switch (item.getItemId()) {
                            case R.id.nav_main:
                                return true;

                            case R.id.nav_analytics:
                                return true;

                            case R.id.nav_txns:
                                return true;

                            case R.id.nav_more:
                                showMoreOptions(findViewById(R.id.nav_more));
                                return true;
                            default:
                                return false;
                        }
                    }

                });

        initVars();
        // initVars has already called finish() when uid is 0, so the dashboard is not shown for a
        // signed-out user.
        if (uid == 0) return;
        defaultWindow();
    }


    /**
     * Asks only while the permission is still missing; the answer arrives in
     * onRequestPermissionsResult under Perms.ACCESS_FINE_LOCATION.
     */
    private void requestFineLocation() {

        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, Perms.ACCESS_FINE_LOCATION);

        }
    }

    /**
     * Inflates main_popmenu anchored on the given view; the listener returns true for the four
     * known item ids and false for any other.
     */
    private void showMoreOptions(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.main_popmenu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_account:
                        return true;

                    case R.id.action_assets:
                        return true;

                    case R.id.action_schedule:
                        return true;

                    case R.id.action_logout:
                        return true;

                }

                return false;
            }
        });
        popupMenu.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates are removed so the callback, an inner object holding this activity, is
        // not called after it is gone; the day-start helper is cancelled only if getDayStart
        // created one and it is not already cancelled.
        stopLocationUpdates();

        if (off != null && !off.isCancelled()) {
            off.cancel(true);
        }
    }


    private void stopLocationUpdates() {
        // Does nothing when either the client or the callback is unset.
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Sets the bar title, then opens position drawerNo through selectItem; the FrontPage fragment
     * that selectItem commits is tagged "frontpage", the tag onBackPressed looks up.
     */
    private void defaultWindow() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("SalesEdge");
        }

        // Roles 4 and 7 open DashBoardNg on top, but the dashboard fragment below is
        // still selected.
        if(prefs.getRole() == Perms.ROLE_ASM || prefs.getRole() == Perms.ROLE_TM){
            //lets start ng activity
            Intent ng = new Intent(this,DashBoardNg.class);
            startActivity(ng);
        }

        selectItem(drawerNo);
    }


    // Background thread:
    private void addTracker() {

        // Executor
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            // Background work here
            sendStats();

            handler.post(() -> {
                // UI Thread work here

            });
        });
        executor.shutdown();
    }

    /**
     * Posts the user id, the last stored geocode and the active outlet id and name to base_url
     * plus "userStats"; success and failure are both ignored, so nothing changes locally.
     */
    protected void sendStats(){

        String base_url = getResources().getString(R.string.base_url);
        String url = base_url + "userStats";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Values are built by string concatenation, so uid 42 is sent as "42" and a null
                // from Prefs would be sent as the text "null" rather than left out.
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", uid+"");
                params.put("geocode", prefs.getActiveLocation()+"");
                params.put("oid", prefs.getActiveOutletId()+"");
                params.put("oname", prefs.getActiveOutletName()+"");

                return params;
            }
        };
        Reli.getInstance(this).addToRequestQueue(postRequest);

    }


    // Background thread:
    private void getTrend() {

        // Executor
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            // Background work here
            getPerfommace();

            handler.post(() -> {
                // UI Thread work here

            });
        });
        executor.shutdown();
    }


    /**
     * Fetches the user's KPI trend from the server and caches it locally
     */
    protected void getPerfommace(){

        String base_url = getResources().getString(R.string.base_url);
        // The user id is a path segment: uid 42 requests base_url followed by "getKPITrend/42".
        // The reply goes to updateLocalKPIS; errors are ignored, so the cached KPIs stay as they
        // were.
        String url =  base_url + "getKPITrend/"+uid;
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        updateLocalKPIS(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
        };
        Reli.getInstance(this).addToRequestQueue(postRequest);

    }


    /**
     * Replaces the local KPI cache with the rows of a JSON array reply. A reply that parses as
     * anything other than an array, an empty array, or an array whose first element reads
     * "noreport" in any letter case leaves the cache untouched.
     */
    private void updateLocalKPIS(String banners){

        try {
            // nextValue is used only to test the reply's type; the array itself is then parsed
            // again from the trimmed text.
            Object json = new JSONTokener(banners).nextValue();
            if (json instanceof JSONArray) {
                JSONArray cos = new JSONArray(banners.trim());

                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noreport")) {

                    KPIModel kpm = new KPIModel(this);

                    //first delete data
                    kpm.open();
                    // Every cached row is deleted before any new one is added, so after a full run
                    // the cache holds exactly this reply's rows, in array order.
                    kpm.deleteAllObjects();
                    kpm.close();

                    //cache data serially;
                    for (int i = 0; i < cos.length(); i++) {
                        KeyPI tc = new KeyPI();
                        // A row missing any of the four kpi_ keys throws here and ends the loop;
                        // rows added before it stay, and the earlier delete is not undone.
                        JSONObject c = cos.getJSONObject(i);



                        tc.setName(c.getString("kpi_name"));
                        tc.setTarget(c.getString("kpi_target"));
                        tc.setValueText(c.getString("kpi_actual"));
                        tc.setPeriod(c.getString("kpi_dates"));

                        Log.d("trend-->", tc.getPeriod() + "," + tc.getValueText() + "," + tc.getName());
                        //cache data in sql
                        kpm.open();
                        kpm.addObject(tc);
                        kpm.close();


                    }
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }



    /**
     * Reads the session, then for a signed-in user runs, in this order: the daily reset, the
     * company-settings request, the drawer setup and the two background requests.
     */
    private void initVars() {
        prefs = new Prefs(this);
        // The USERDATA file is opened in private mode; a missing key falls back to the default
        // given, so a fresh install reads UID 0 and is treated as signed out.
        session = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);

        uid = session.getInt("UID", 0);
        coid = session.getInt("COID", 0);
        role = session.getInt("ROLE", 2);

        // finish() does not return from this method, so it returns here and the rest of
        // initVars() is skipped for a signed-out user, including the network calls below.
        if (uid == 0) {
            Toast.makeText(this, R.string.not_signed_up, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        //lets request location permissions
        requestLocationPermissions();

        prefs = new Prefs(this);
        String dateStart = prefs.getActiveStartDate();
        String today = Reli.getDay();

        // Runs once per day as given by Reli.getDay: the start and dispatch dates are set to today
        // and the day's surveys cleared before getDayStart launches the helper, so a second start
        // on the same day skips this block.
        if (!TextUtils.equals(dateStart, today)) {
            prefs.setActiveStartDate(Reli.getDay());
            prefs.setDispatchDate(Reli.getDay());
            prefs.setDaySurveys("");
            getDayStart();
        }

        String apiUrl = "getLegalv8/format/json";

        Map<String, String> params = new HashMap<>();
        params.put("coid", String.valueOf(coid));
        params.put("uid", String.valueOf(uid));

        // The reply is handled in localLegal and failures in errorAction; both run later, after
        // initVars has returned.
        getLegal(apiUrl, params);

        // Three lines shown under the drawer: user name, company and app version. When the stored
        // username is empty, the label becomes "salesrep" followed by the user id, e.g.
        // "salesrep42".
        String profileRider = prefs.getUsername() + "\n"+ prefs.getUserco() + "\n"+ getString(R.string.version);

        if ("".equals(prefs.getUsername())) {
            profileRider = "salesrep"+prefs.getUserid();
        }

        ((TextView) findViewById(R.id.genericMenuDown)).setText(profileRider);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLinear = findViewById(R.id.drawerLinear);
        drawerList = findViewById(R.id.left_drawer);
        // Both start as the activity's own title; title later follows the selected item through
        // setTitle.
        title = drawerTitle = getTitle();

        populateDrawer();

        // The adapter wraps the drawers list itself, so populateDrawer must run first.
        TCAdapter drawerAdapter = new TCAdapter();
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());

         /* ActionBarDrawerToggle ties together the the proper interactions
         between the sliding drawer and the action bar app icon */
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                drawerLayout,         /* DrawerLayout object */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            // On close the bar shows the selected item's title, and on open the activity title;
            // invalidateOptionsMenu makes the framework rebuild the options menu for the new
            // state.
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(title);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle(drawerTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        // Registering the toggle as the listener lets it animate the home icon and receive these
        // open and close events.
        drawerLayout.setDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Both return at once; each only queues its request from its own thread.
        addTracker();
        getTrend();

    }


    /**
     * Creates a new helper on each call and keeps it in off so onDestroy can cancel it; an empty
     * string is the only argument passed to execute.
     */
    public void getDayStart() {

        off = new OfflineHelper(this);
        off.execute("");

    }
    /**
     * Populating Drawer items into arraylist with constructors
     */
    private void populateDrawer() {
        // Six entries at positions 0 to 5: dashboard, route plan, targets, AssetTracks, account
        // and sign out. The menuN variable names do not match these positions.
        drawers = new ArrayList<>();

        Drawer menu0 = new Drawer(getString(R.string.dashboard), getString(R.string.dashboard), R.drawable.ic_home_black_24dp);
        drawers.add(menu0);

        Drawer menu1 = new Drawer(getString(R.string.route_plan), getString(R.string.route_plan), R.drawable.ic_local_shipping_black_24dp);
        drawers.add(menu1);

        Drawer menu2 = new Drawer(getString(R.string.targets), getString(R.string.targets), R.drawable.ic_compare_arrows_black_24dp);
        drawers.add(menu2);

        Drawer menu5 = new Drawer("AssetTracks", "AssetTracks", R.drawable.ic_barcode_scan);
        drawers.add(menu5);

        Drawer menu3 = new Drawer(getString(R.string.account), getString(R.string.account), R.drawable.ic_person_add_black_24dp);
        drawers.add(menu3);

        Drawer menu7 = new Drawer(getString(R.string.sign_out), getString(R.string.sign_out), R.drawable.ic_exit_to_app_black_24dp);
        drawers.add(menu7);
    }

    /**
     * Opens the entry tapped in the drawer list
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // The tapped list position is used directly as the drawer position.
            selectItem(position);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer state after a restore; mDrawerToggle is
        // assigned only in initVars.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can adjust its icon after a configuration change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerLinear);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The dashboard fragment is found by the "frontpage" tag that selectItem gives it; only
        // while it is showing does back ask whether to exit.
        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("frontpage");
        if (homeFragment != null && homeFragment.isVisible()) {
            // The positive button is labelled no and only dismisses the dialog; the negative
            // button, labelled yes, stops the background services and exits.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.exit)
                    .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //do nothing
                        }
                    })
                    .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The background service is stopped only when the stored geofence flag
                            // is 1, the same flag localLegal checks before starting it.
                            if(prefs.getGeofence() == 1)
                                Reli.getInstance(MainBench.this).stopBackgroundService();

                            //lets try and stop ng too
                            try {
                                // Any exception from stopping the Ng service is printed and
                                // ignored, so endApp still runs.
                                Reli.getInstance(MainBench.this).stopNgService();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            endApp();
                        }
                    })
                    .setIcon(R.drawable.ic_launcher)
                    .show();
        } else {
            // From any other screen, back finishes this activity and starts it again with its own
            // intent, so onCreate runs again and reopens the drawerNo entry.
            Intent intent = getIntent();
            finish();
            startActivity(intent);

        }
    }

    public void endApp() {
        // Calls the superclass back handling directly, skipping the override above, so the
        // activity finishes normally.
        super.onBackPressed();
    }

    /**
     * Entries that open a fragment replace content_frame, tick the list row, set the title and
     * close the drawer. Entries that start another activity leave fragment null and return before
     * any of that, so the drawer stays open and the previous title remains.
     */
    private void selectItem(int position) {

        // Roles 1, 4 and 7 may not open the route, targets or asset entries (positions 1
        // to 3). Dashboard, account and sign-out stay available.
        if ((prefs.getRole() == Perms.ROLE_ASM || prefs.getRole() == Perms.ROLE_TM || prefs.getRole() == Perms.ROLE_ADMIN) && (position > 0 && position < 4)) {
            Toast.makeText(this, "Not for admin role", Toast.LENGTH_SHORT).show();
            return;
        }

        Fragment fragment = null;
        // fragtag is overwritten in each case that sets a fragment.
        String fragtag = "home";
        switch (position) {
            case Perms.DRAWER_FRONT:
                fragment = new FrontPage();
                fragtag = "frontpage";
                break;

            case Perms.DRAWER_ROUTE:
                selectRoute();
                break;

            case Perms.DRAWER_TARGETS:
                getTargets();
                break;

            case Perms.DRAWER_ASSETS:
                getAssetTracks();
                break;

            case Perms.DRAWER_SETTINGS:
                fragment = new MyFragment();
                fragtag = "myprofile";
                break;

            case Perms.DRAWER_SIGNOUT:
                logOut();
                break;

            // A position matching no constant falls back to the dashboard.
            default:
                fragment = new FrontPage();
                fragtag = "frontpage";


        }

        if (fragment == null) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace takes out whatever fragment is in content_frame, so drawer fragments do not
        // stack there; commit schedules the change rather than running it at once.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, fragtag).commit();

        drawerList.setItemChecked(position, true);
        // The title is read from drawers at the same position, so the list order from
        // populateDrawer must match the position constants.
        Drawer currentDrawer = drawers.get(position);
        setTitle(currentDrawer.menuTitle);
        drawerLayout.closeDrawer(drawerLinear);

    }

    private void getAssetTracks() {

        Intent ico = new Intent(this, AssetsTrackActivity.class);
        startActivity(ico);

    }

    /**
     * Clears the active outlet, receipt and region prefs, writes UID 0 so the next launch reads a
     * signed-out session, and ends the process. commit writes synchronously, which matters because
     * System.exit follows at once.
     */
    private void logOut(){

        Prefs prefs = new Prefs(this);
        prefs.setActiveOutletId("");
        prefs.setActiveOutletName("");
        prefs.setActiveReceiptId("");
        prefs.setActiveRegion("");
        prefs.setActiveRegionId("");

        // session is still null when logOut runs from onCreate before initVars opened it, so in
        // that case it is opened here.
        if (session != null) {
            SharedPreferences.Editor ed = session.edit();
            ed.putInt("UID", 0);
            ed.commit();
        } else {
            session = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = session.edit();
            ed.putInt("UID", 0);
            ed.commit();
        }
        // finishAffinity closes this task's activities before System.exit stops the process.
        finishAffinity();
        System.exit(0);

    }

    private void selectRoute() {
        // Starts CountyActivity with REGIONACTION 1 and ACTION 6 as extras.
        Intent taxicoin = new Intent(this, CountyActivity.class);
        taxicoin.putExtra("REGIONACTION", 1);
        taxicoin.putExtra("ACTION", 6);
        startActivity(taxicoin);
    }

    private void getTargets() {
        Intent xIntent = new Intent(this, TargetsActivity.class);
        startActivity(xIntent);
    }


    /**
     * Backed by the same drawers list; each row shows the entry's image and caption.
     */
    private class TCAdapter extends ArrayAdapter<Drawer> {

        public TCAdapter() {
            super(MainBench.this, R.layout.drawer_menu_line, drawers);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cat_view = convertView;

            // A recycled row is reused and only its image and text are reset, so every field of a
            // row must be set in this method.
            if (cat_view == null) {
                cat_view = getLayoutInflater().inflate(R.layout.drawer_menu_line, parent, false);
            }
            Drawer activeproduct = drawers.get(position);
            ImageView imagev = cat_view.findViewById(R.id.genericMenuDrawable);
            imagev.setImageResource(activeproduct.getMenuImage());

            TextView namev = cat_view.findViewById(R.id.genericMenuItem);
            namev.setText(activeproduct.getMenuCaption());

            return cat_view;

        }


    }

    /**
     * Stores the title so onDrawerClosed can restore it, then shows it on the bar; the bar exists
     * once setSupportActionBar has run in onCreate.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }


    private boolean requestPerms() {

        // Each check is stored before the results are combined, so all three permissions are
        // checked even when an earlier one fails; the result is true only if all three are.
        boolean retValue = Reli.getInstance(this).checkPerm(Manifest.permission.ACCESS_COARSE_LOCATION, Perms.ACCESS_COARSE_LOCATION, "to enable location");
        boolean retValue2 = Reli.getInstance(this).checkPerm(Manifest.permission.ACCESS_FINE_LOCATION, Perms.ACCESS_FINE_LOCATION, "to enable location");
        boolean retValue3 = Reli.getInstance(this).checkPerm(Manifest.permission.READ_EXTERNAL_STORAGE, Perms.READ_EXTERNAL_STORAGE, "to enable picture");
        return retValue && retValue2 && retValue3;

    }


    private boolean requestStoragePerms() {

        // Checks only READ_EXTERNAL_STORAGE and returns Reli.checkPerm's answer.
        return Reli.getInstance(this).checkPerm(Manifest.permission.READ_EXTERNAL_STORAGE, Perms.READ_EXTERNAL_STORAGE, "to enable Zentora display profile picture");

    }


    /**
     * Only a JSON object with a username key updates the prefs; any other value is ignored. A
     * missing ju_ key throws after the setters before it have already run.
     */
    protected void resetProfile(String jsonstr) {

        try {
            Object json = new JSONTokener(jsonstr).nextValue();
            if (json instanceof JSONObject) {
                JSONObject job = new JSONObject(jsonstr);

                if (job.has("username")) {

                    prefs.setUsername(job.getString("ju_user_name"));
                    prefs.setUseremail(job.getString("ju_email"));
                    prefs.setGeocodes(job.getString("ju_geocode"));

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts lparams as form fields to base_url plus urlstring; initVars, for example, sends coid
     * and uid to base_url followed by "getLegalv8/format/json".
     */
    public void getLegal(String urlstring, final Map<String, String> lparams) {

        String apiurl = getResources().getString(R.string.base_url) + urlstring;
        StringRequest sreq = new StringRequest(Request.Method.POST, apiurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                localLegal(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                errorAction(error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                return lparams;

            }
        };
        Reli.getInstance(this).addToRequestQueue(sreq);

    }


    /**
     * Each setting starts with a default that is kept when an optional key is absent, e.g.
     * strictroute 1 and version 4. The required keys are address, pin, phone, vat, salesmode,
     * fsrsalesmode, geofence and georadius.
     */
    protected void localLegal(String response) {

        int statuscode = 0;
        String coaddress = "";
        String cophone = "";
        String copin = "";
        String vat = "0.0";
        String salemode = "0";
        String salesgroup = "none";
        String fsrsalemode = "0";
        String geofence = "0";
        String georadius = "0";
        String strictroute = "1";
        String version = "4";
        String multiterms = "0";
        String category = "0";
        String posPrinter = "0";
        String userPricelist = "0";


        try {
            JSONObject json = new JSONObject(response.trim());
            // statuscode is set before the other fields are read. If a required key below is
            // missing, the exception skips the rest and statuscode is reset to 0, so nothing is
            // saved at the save step.
            statuscode = Integer.valueOf(json.getString("status"));

            // Settings are read only for a positive status; zero or a negative status skips to the
            // checks below, where only -999 acts.
            if (statuscode > 0) {

                coaddress = json.getString("address");
                copin = json.getString("pin");
                cophone = json.getString("phone");
                vat = json.getString("vat");
                salemode = json.getString("salesmode");
                fsrsalemode = json.getString("fsrsalesmode");
                geofence = json.getString("geofence");
                georadius = json.getString("georadius");

                if (json.has("strictroute")) strictroute = json.getString("strictroute");
                if (json.has("category")) category = json.getString("category");
                if (json.has("multiterms")) multiterms = json.getString("multiterms");
                if (json.has("version")) version = json.getString("version");
                if (json.has("posprinter")) posPrinter = json.getString("posprinter");
                if (json.has("pricelist")) userPricelist = json.getString("pricelist");
                if (json.has("salesgroup")) salesgroup = json.getString("salesgroup");


                // The sales tag goes to prefs directly when present and is left as it was when
                // absent.
                if (json.has("salestag")) {

                    String salestaggroup = json.getString("salestag");
                    prefs.setActiveSalesTag(salestaggroup);

                }

            }

        } catch (JSONException e) {
            statuscode = 0;
            e.printStackTrace();
        }

        // All settings are written together through a new Prefs instance, and the numeric ones
        // pass through Reli.safeInt first.
        if (statuscode > 0) {
            //save the legal
            Prefs pf = new Prefs(this);
            pf.setCoaddress(coaddress);
            pf.setCopin(copin);
            pf.setCophone(cophone);
            pf.setActiveVat(vat);
            pf.setActiveSaleMode(Reli.safeInt(salemode));
            pf.setActiveFSRSaleMode(Reli.safeInt(fsrsalemode));
            pf.setGeofence(Reli.safeInt(geofence));
            pf.setGeoradius(Reli.safeInt(georadius));
            pf.setStrictRoute(Reli.safeInt(strictroute));
            pf.setCategory(Reli.safeInt(category));
            pf.setActiveTerms(Reli.safeInt(multiterms));
            pf.setVersion(Reli.safeInt(version));
            pf.setPosPrinter(Reli.safeInt(posPrinter));
            pf.setUserPL(Reli.safeInt(userPricelist));
            pf.setActiveSalesGroup(salesgroup);


            // With geofence 1, the background and Ng services start only when
            // requestLocationPermissions returns true and Reli reports GPS on; otherwise this
            // method starts nothing and does not retry.
            if(Reli.safeInt(geofence) == 1){

                  if(requestLocationPermissions()){
                      if(Reli.getInstance(this).isGPSon()){
                          //gps is on and ready, we can start our background worker
                          Reli.getInstance(this).startBackgroundService();
                          Reli.getInstance(this).startNgService();
                      }

                  }



            }


        }
        // Status -999 sends an access denied note, then logOut ends the session and the process.
        if (statuscode == -999) {
            Reli.sendNote("access denied", this);
            logOut();
        }
    }


    /**
     * Shows a message matching the kind of Volley error
     */
    public void errorAction(VolleyError error) {

        // Timeouts and lost connections share the network message; error types not listed here
        // show nothing.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this,R.string.network_unavailable,Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this,R.string.cannot_authenticate_device,Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(this,R.string.server_error_try_again,Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this,R.string.network_unavailable,Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this,R.string.bad_data_contact_administrator,Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fine location code is handled here; other codes go only to the superclass.
        switch (requestCode) {

            case Perms.ACCESS_FINE_LOCATION: {
                // An empty result array, which the platform returns when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, Reli.setGPSon is called with GPS_ENABLE_REQUEST and the single-fix
                    // location request from onCreate is started.
                    Reli.getInstance(this).setGPSon(GPS_ENABLE_REQUEST);
                    //we can start collecting location updates
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                } else {

                    Toast.makeText(this, "Location Permission Required", Toast.LENGTH_LONG).show();
                    // Denial closes every activity of the task and ends the process, so the app
                    // cannot be used without location access.
                    finishAffinity();
                    System.exit(0);
                }

            }

        }
    }


    /**
     * Checks fine location through Reli.checkPerm; localLegal uses the returned value to decide
     * whether to start the services.
     */
    private boolean requestLocationPermissions() {

        return Reli.getInstance(this).checkPerm(Manifest.permission.ACCESS_FINE_LOCATION, Perms.ACCESS_FINE_LOCATION, "to be able to make sales");

    }



}
