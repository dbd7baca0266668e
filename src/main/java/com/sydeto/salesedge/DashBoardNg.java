/*
 * Shows a sales dashboard: a list of summary cards filled by several POST requests, a bottom-sheet
 * filter, bottom navigation to other screens, and fragments swapped into a container over the
 * list. loadData clears the list, bumps loadGeneration and runs seven runnables that each send one
 * dataset request through postAPI. Each response still on the current generation goes to
 * localDatasetAction, which appends Summary rows. The filter is held twice, in the
 * from/to/fRegion/fGroup fields and in Prefs, and both are written together. The filter sheet
 * fills its spinners through getAPI, and Apply saves the choice and reloads whatever is on screen.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements the date range listener so that the dialog opened by showDateRangePicker reports its
 * choice back through onDateRangeSelected.
 */
public class DashBoardNg extends AppCompatActivity implements DateRangePickerDialog.DateRangePickerListener {

    /**
     * Set only when a filter sheet is built, so it always points at the date label of the most
     * recently opened sheet.
     */
    private TextView textViewDateRange;
    private Spinner spinnerRegion;
    private Spinner spinnerGroup;
Toolbar tabar;
FrameLayout fragmentContainer;
private FloatingActionButton fabFilter;
    /**
     * Backs the region spinner; localRegionAction rebuilds it with "all" as the first entry.
     */
    ArrayList<String> regions;
    ArrayAdapter<String> regionAdapter;
    ArrayList<String> groups;
    ArrayAdapter<String> groupAdapter;
    Prefs prefs;
    // Configuration constants
    private static final int REQUEST_MULTIPLE_PERMISSIONS = 1;
Fragment currentFragment;
    /**
     * Current filter sent with every dataset request; "all" is the default for region and group
     * and matches the first spinner entry.
     */
    private String from="",to="",fRegion="all",fGroup="all";
    private RecyclerView recyclerViewSummaries;
    private SummaryAdapter summaryAdapter;
    /**
     * Shared with SummaryAdapter as the same list instance, so clear and add calls here show up
     * once the adapter is notified.
     */
    private List<Summary> summaries;
    /**
     * Bumped once per loadData. postAPI captures it when the request is made and drops responses
     * from older loads. For example, load 1 is running when Apply starts load 2; a late load-1
     * response carries 1, which is not 2, so it is not appended. It is volatile because the
     * runnables read it on pool threads while the main thread changes it.
     */
    private volatile int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboardng);
        tabar = findViewById(R.id.toolbar);
        setSupportActionBar(tabar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerViewSummaries = findViewById(R.id.recyclerViewSummaries);
fragmentContainer=findViewById(R.id.fragment_container);
        recyclerViewSummaries.setLayoutManager(new LinearLayoutManager(this));

fabFilter=findViewById(R.id.fabFilter);

        // After a recreation the fragment manager may already have restored a fragment into the
        // container; a DataDisplayFragment there gets no filter button.
        currentFragment=getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // check if any fragment is shown
        if(currentFragment instanceof  DataDisplayFragment){
            fabFilter.hide();
        }
          prefs=new Prefs(this);
         regions=new ArrayList<>();
        groups=new ArrayList<>();
        summaries=new ArrayList<>();
        // The adapter wraps the summaries list itself, so later changes only need a notify call.
        summaryAdapter=new SummaryAdapter(summaries);
        recyclerViewSummaries.setAdapter(summaryAdapter);
        // Runs before loadData so the requests use today's range, and after the toolbar is bound
        // because it clears its subtitle; any filter stored in Prefs is overwritten on every
        // creation.
        initFilters();
        // Set click listener for FloatingActionButton
        fabFilter.setOnClickListener(new View.OnClickListener() {
            @Override


            public void onClick(View v) {
                // Show the bottom sheet dialog
                showFilterBottomSheet();
            }
        });

        // Initialize BottomNavigationView
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        // Set item selected listener
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Handle item selection
                switch (item.getItemId()) {
                    case R.id.navigation_approve:
                        tmIssueStocks();
                        return true;
                    // Relaunches the activity, which also resets the filter to today through
                    // initFilters.
                    case R.id.navigation_main:
                        // Handle Main item click
                        restartNg();
                        return true;
                    case R.id.navigation_map:
                        getMaps();
                        return true;
                    case R.id.navigation_users:
                        viewKpis();
                        return true;
                }
                return false;
            }
        });
       // The first load does not wait for the permission answer; the two run independently.
       requestMultiplePermissions();
        loadData();
    }
/**
 * Resets the filter to a single day, since from and to both take Reli.getDay(), and mirrors it
 * into Prefs. The label is read back from Prefs, so it shows, for example, "D: X to X  R: all  G:
 * all" with X being that day.
 */
private void initFilters(){
        from= Reli.getDay();
        to= Reli.getDay();
        fRegion="all";
        fGroup="all";


        // update prefs
    prefs.setFILTERS_ACTIVE("all");
    prefs.setFILTERS_REGION(fRegion);
    prefs.setFILTERS_GROUPS(fGroup);
    prefs.setFILTERS_FROM(from);
    prefs.setFILTERS_TO(to);
    // Clears any subtitle so the filter line below is the only filter text shown.
    tabar.setSubtitle(null);
   // display them
    String filters="D: "+prefs.getFILTERS_FROM()+" to "+prefs.getFILTERS_TO()+"  R: "+prefs.getFILTERS_REGION()+"  G: "+prefs.getFILTERS_GROUPS();
    TextView tv=findViewById(R.id.filterTextView);
    tv.setText(filters);
}

    private void tmIssueStocks(){
        // open the stock issue list
        Intent stockIntent=new Intent(this,TMIssueList.class);
        startActivity(stockIntent);
    }
    private void getMaps(){
        // open the users map
        Intent stockIntent=new Intent(this,UsersMap.class);
        startActivity(stockIntent);
    }

    /**
     * Hides the summary list and puts UsersListFragment in the container on the back stack. The
     * filter button stays visible, so Apply can rebuild this fragment. onBackPressed does not pop
     * this fragment; it asks to exit instead.
     */
    private void viewKpis() {
        // View KPIS
        recyclerViewSummaries.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        // Create an instance of your new fragment
        UsersListFragment usersListFragment = new UsersListFragment();

        // Get the FragmentManager
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Begin a fragment transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Replace the existing fragment with your new fragment
        fragmentTransaction.replace(R.id.fragment_container, usersListFragment);

        // Optionally, you can add the transaction to the back stack (allows the user to navigate back)
        fragmentTransaction.addToBackStack(null);

        // Commit the fragment transaction - this will apply the changes
        fragmentTransaction.commit();
    }

    /**
     * Starts a fresh instance and then finishes this one, so all state is rebuilt through
     * onCreate: filters reset and summaries reload.
     */
    private void restartNg(){
        // recreate to refresh layout
        Intent intent = new Intent(this, DashBoardNg.class);
        startActivity(intent);
        finish(); // Finish the current activity

    }
    /**
     * Builds both lookup URLs from the stored category. Request code 0 routes the reply to
     * localGroupAction and 1 to localRegionAction. Both replies arrive later, so a newly opened
     * sheet has empty spinners until they land.
     */
    private void populateOnlineData(){
            String cat = "" + prefs.getCategory();
            String apiurl0 = getResources().getString(R.string.base_url) + "getSalesGroups/" + cat + "/format/json";
            String apiurl1 = getResources().getString(R.string.base_url) + "getSalesRegions/" + cat + "/format/json";
            getAPI(apiurl0,0);
            getAPI(apiurl1,1);
    }
private void getOnlineKPIS(){
}
    /**
     * Can be called again while earlier requests are still pending; the generation bump is what
     * keeps their replies out of the freshly cleared list.
     */
    public void loadData() {
        // Clear existing data
        if (summaries != null) {
            summaries.clear();
        }
        if (summaryAdapter != null) {
            summaryAdapter.notifyDataSetChanged();
        }
        // Must happen before any runnable calls postAPI, so every request of this load captures
        // the new value.
        loadGeneration++;
      // Seven core threads for seven tasks, so all start at once. Each task only builds its form
      // map and queues a Volley request, so the threads finish quickly.
      ThreadPoolExecutor executor=new ThreadPoolExecutor(7,
              7,
              60L,
              TimeUnit.SECONDS,
              new LinkedBlockingQueue<Runnable>());
        executor.execute(new FetchSales());
        executor.execute(new FetchUsers());
        executor.execute(new FetchVisits());
        executor.execute(new FetchEco());
        executor.execute(new FetchOutlets());
        executor.execute(new FetchBP());
        executor.execute(new FetchLPPC());
     // Initiates an orderly shutdown by disallowing new tasks
        executor.shutdown();
    }



    /**
     * Each call inflates a new sheet and points the spinner and date-label fields at its views.
     * Lookup replies and date picks then write into the latest sheet.
     */
    private void showFilterBottomSheet() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_filter, null);
        bottomSheetDialog.setContentView(bottomSheetView);

        // Initialize UI elements
         ImageButton buttonDateRange =bottomSheetView.findViewById(R.id.buttonDateRange);
        textViewDateRange = bottomSheetView.findViewById(R.id.textViewDateRange);
        // Starts from the current field values, which may have been changed by an earlier pick
        // that was never applied.
        textViewDateRange.setText(from+" to "+to);
        spinnerRegion = bottomSheetView.findViewById(R.id.spinnerRegion);
        spinnerGroup = bottomSheetView.findViewById(R.id.spinnerGroup);
        RadioGroup radioGroup = bottomSheetView.findViewById(R.id.radioGroup);
        // Spinners receive their adapters only when these replies arrive; until then
        // getSelectedItem returns null.
        populateOnlineData();
        Button buttonApplyFilter = bottomSheetView.findViewById(R.id.buttonApplyFilter);
        // Set click listener for date range button
        buttonDateRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the custom date range picker dialog
                showDateRangePicker();
            }
        });


        // Set checked change listener for radio group
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioActive:
                    // Active selected
                    prefs.setFILTERS_ACTIVE("active");
                    break;
                case R.id.radioInactive:
                    // Inactive selected
                    prefs.setFILTERS_ACTIVE("inactive");
                    break;
                case R.id.radioAll:
                    // All selected
                    prefs.setFILTERS_ACTIVE("all");
                    break;
            }
        });
        // Set click listener for buttonApplyFilter
        buttonApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dates are already in the fields and Prefs from onDateRangeSelected, so Apply
                // only reads region and group.
                try {
                    // Get selected region and group
                    Object selRegion = spinnerRegion.getSelectedItem();
                    Object selGroup = spinnerGroup.getSelectedItem();
                    // A null selection, when the lookup reply has not arrived yet, keeps the
                    // previous region or group.
                    if (selRegion != null) fRegion = selRegion.toString();
                    if (selGroup != null) fGroup = selGroup.toString();

                    prefs.setFILTERS_GROUPS(fGroup);
                    prefs.setFILTERS_REGION(fRegion);


                    // Close the bottom sheet dialog
                    bottomSheetDialog.dismiss();
                    // Check the currently open fragment
                    currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    // Built from Prefs after the writes above, so the label shows exactly what was
                    // saved.
                    String filters="D: "+prefs.getFILTERS_FROM()+" to "+prefs.getFILTERS_TO()+"  R: "+prefs.getFILTERS_REGION()+"  G: "+prefs.getFILTERS_GROUPS();
                    TextView tv=findViewById(R.id.filterTextView);
                    tv.setText(filters);

                    // reload whatever is currently shown
                    if(currentFragment instanceof  UsersListFragment){
                        Fragment newFragment = new UsersListFragment();
                        // Replace the current fragment with the new one
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_container, newFragment);
                        transaction.commit();

                    }else

                        if(currentFragment instanceof UserDash){
                            Fragment newFragment = new UserDash();
                            // Passes the same arguments on, so the rebuilt fragment shows the same
                            // subject under the new filter.
                            newFragment.setArguments(currentFragment.getArguments());
                            // Replace the current fragment with the new one
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, newFragment);
                            transaction.commit();

                        }else
                        if(!(currentFragment instanceof  DataDisplayFragment)){
                            // reload the summaries
                            loadData();;
                    }

                }catch(Exception e){
// Any failure is only printed; the sheet may already have been dismissed by then.
e.printStackTrace();
                }





            }

        });

        // Show the bottom sheet dialog
        bottomSheetDialog.show();
    }

    private void showDateRangePicker() {
        DateRangePickerDialog dateRangePickerDialog = new DateRangePickerDialog();
        // Set before show, so the dialog's result reaches onDateRangeSelected.
        dateRangePickerDialog.setListener(this); // Set the listener
        dateRangePickerDialog.show(getSupportFragmentManager(), "date_range_picker");
    }

    /**
     * Formats both ends as yyyy-MM-dd and stores them in the fields and Prefs. Nothing reloads
     * here; the new range takes effect only when Apply is pressed. The label written is the one on
     * the latest sheet.
     */
    @Override
    public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
        // Handle the selected date range here
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String startDateStr = dateFormat.format(startDate.getTime());
        String endDateStr = dateFormat.format(endDate.getTime());
      from=startDateStr;
      to=endDateStr;

       prefs.setFILTERS_FROM(from);
        prefs.setFILTERS_TO(to);


        textViewDateRange.setText(startDateStr + " to " + endDateStr);
    }


        /**
         * Sends a GET through the shared Reli queue; Volley delivers the callbacks on the main
         * thread. The request code picks the handler, and a code other than 0 or 1 drops the
         * reply.
         */
        public void getAPI(String apiurl, int request) {


                StringRequest sreq = new StringRequest(Request.Method.GET, apiurl,
                        new Response.Listener<String>() {


                            @Override
                            public void onResponse(String response) {
                                switch(request){
                                    case 0:
                                        localGroupAction(response);
                                        break;
                                    case 1:
                                        localRegionAction(response);
                                        break;

                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                     // Any exception while showing the error toast is swallowed, so a failed
                     // lookup never ends the activity.
                     try{
                         Toast.makeText(DashBoardNg.this, "GET API ERROR:"+error.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                     }catch(Exception e){

                     }

                    }
                }) {

                };
           Reli.getInstance(this).addToRequestQueue(sreq);


        }

        /**
         * The map is sent as form fields through getParams(). Every response of the current load
         * is handed to localDatasetAction, whatever the action value.
         */
        public void postAPI(String apiurl, final Map<String, String> params ,int action) {
                // Captured on the calling pool thread when the request is built, not when the
                // reply arrives.
                final int generation = loadGeneration;

                StringRequest stringRequest = new StringRequest(Request.Method.POST, apiurl,
                        new Response.Listener<String>() {
                            @Override


                            public void onResponse(String response) {
                                // A reply from a load that has since been restarted would put old
                                // rows into the new list, so it is dropped.
                                if (generation != loadGeneration) return;
                                localDatasetAction(response);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Errors from old loads are dropped for the same reason, so only
                                // the current load can show a toast.
                                if (generation == loadGeneration) {
                                    Toast.makeText(DashBoardNg.this, "Failed to load data: " + error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {


                        // Sends the caller's map as the form body; each runnable builds a fresh
                        // map, so requests never share one.
                        return params;
                    }
                };

               Reli.getInstance(this).addToRequestQueue(stringRequest);


        }

    /**
     * JSONTokener only checks the top-level type. An object or plain value skips parsing, and only
     * an array is parsed again from the trimmed text. An empty array or a first element equal to
     * "noregions" (any case) keeps the previous list. Otherwise the list is rebuilt, for example
     * [{"r_name":"North"},{"r_name":"South"}] becomes ["all","North","South"]. A JSONException
     * midway leaves the entries added so far.
     */
    protected void localRegionAction(String response) {
        try {
            Object json = new JSONTokener(response).nextValue();
          if (json instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
              if(cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noregions")) {
                if (regions != null) {
                    regions.clear();
                }
                  // add all option
                  regions.add("all");
                  for (int i = 0; i < cos.length(); i++) {
                      JSONObject c = cos.getJSONObject(i);
                      regions.add(c.getString("r_name"));
                  }

              }
            }
            }
        catch (JSONException e) {
            // JSON error
            e.printStackTrace();
        }
       // A new adapter is set even when parsing was skipped or failed, so the spinner shows
       // whatever the list holds. The selection returns to fRegion when present, otherwise it
       // stays on the first entry.
       if(regions!=null) {
    regionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, regions);
    regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerRegion.setAdapter(regionAdapter);
    int regionPos = regions.indexOf(fRegion);
    if (regionPos >= 0) spinnerRegion.setSelection(regionPos);
}
    }
    /**
     * Same flow as localRegionAction, with "nogroups" as the empty marker and sg_name as the field
     * read from each element.
     */
    protected void localGroupAction(String response) {
        try {
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if(cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nogroups")) {
                    if (groups != null) {
                        groups.clear();
                    }
                    // add all option
                    groups.add("all");
                    for (int i = 0; i < cos.length(); i++) {
                        JSONObject c = cos.getJSONObject(i);
                        groups.add(c.getString("sg_name"));
                    }

                }
            }
        }
        catch (JSONException e) {
            // JSON error
            e.printStackTrace();
        }
        if(groups!=null) {
            groupAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, groups);
            groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerGroup.setAdapter(groupAdapter);
            // Keeps the applied group selected when the sheet is reopened, as long as the new list
            // still contains it.
            int groupPos = groups.indexOf(fGroup);
            if (groupPos >= 0) spinnerGroup.setSelection(groupPos);
        }
    }
    /**
     * This methods performs an action after successfully having
     * requested a response from an api that returns json
     * containing needed records for this activity
     *
     * @param response
     */
    protected void localDatasetAction(String response) {
        // Logs the whole raw reply under a fixed tag.
        Log.d("DashNG::LoadData-->",response);
        try {
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                // An empty array or a first element equal to "nodata" (any case) adds nothing, so
                // that dataset simply has no cards.
                if(cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nodata")) {

                    String title, target, actual, balance;
                    // prepare filter string
                    String filters="D: "+from+" to "+to+"  R: "+fRegion+"  G: "+fGroup;
                    for (int i = 0; i < cos.length(); i++) {
                        JSONObject c = cos.getJSONObject(i);
                        title = c.getString("title");
                        target = c.getString("target");
                        actual = c.getString("actual");
                        balance = c.getString("balance");
                        // When the target parses to zero the balance is shown as "0". For example,
                        // target "0", actual "120" and balance "-120" give a card with balance
                        // "0".
                        if (Reli.formatDouble(target) == 0) {
                            // no target we can not compute balance
                            balance = "0";
                        }
                        // Appends to the rows of replies that arrived earlier; nothing here
                        // removes rows, only loadData clears them.
                        summaries.add(new Summary(title, target, actual, balance, filters));
                    }
                    summaryAdapter.notifyDataSetChanged();
                }
            }
        }
        catch (JSONException e) {
            // JSON error
            e.printStackTrace();
        }

    }

@Override
    public boolean onSupportNavigateUp(){
        // The toolbar up arrow follows the same rules as the back button.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {

       // Any fragment other than UsersListFragment is popped normally. UsersListFragment or an
       // empty container leads to the exit prompt.
       currentFragment=getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if(currentFragment!=null&&!(currentFragment instanceof  UsersListFragment)){
            super.onBackPressed();
            // Back at the summaries (e.g. from settings): show them and the filter button again.
            if(getSupportFragmentManager().findFragmentById(R.id.fragment_container)==null){
                recyclerViewSummaries.setVisibility(View.VISIBLE);
                fabFilter.show();
            }
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit)

                .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Stop bg services

                        if(prefs.getGeofence()==1) {
                            Reli.getInstance(DashBoardNg.this).stopBackgroundService();
                        }
                        try {
                            Reli.getInstance(DashBoardNg.this).stopNgService();
                        }catch(Exception e){
e.printStackTrace();
                        }
                       endApp();

                    }
                })
                .setIcon(R.drawable.ic_launcher)
                .show();

    }
    /**
     * Closes every activity in the task and then ends the process, so no lifecycle cleanup runs
     * after this.
     */
    public void endApp(){
        finishAffinity();
        System.exit(0);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tm_side_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int menu_id = item.getItemId();

        switch (menu_id) {
            // The two menu actions are handled here; any other item, including home, goes to the
            // superclass.
            case R.id.action_tm_logout:
                this.logOut();
                return true;
            case R.id.action_tm_settings:
                this.getAccount();
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }

//accessAccount settings

    private void getAccount(){

        // Unlike viewKpis this also hides the filter button, so Apply cannot run over the settings
        // screen. The entry is on the back stack, and onBackPressed restores the list and button
        // once it is popped.
        recyclerViewSummaries.setVisibility(View.GONE);
        fabFilter.hide();
        fragmentContainer.setVisibility(View.VISIBLE);
        // Create an instance of your new fragment
        MyFragment settingsFrag = new MyFragment();

        // Get the FragmentManager
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Begin a fragment transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Replace the existing fragment with your new fragment
        fragmentTransaction.replace(R.id.fragment_container,  settingsFrag);

        // Optionally, you can add the transaction to the back stack (allows the user to navigate back)
        fragmentTransaction.addToBackStack(null);

        // Commit the fragment transaction - this will apply the changes
        fragmentTransaction.commit();



    }

    /**
     * Clears the active outlet, receipt and region and sets the stored UID to 0. The filter Prefs
     * are left as they are. commit writes synchronously, which matters because the process is
     * ended right after, where apply could lose the write.
     */
    private  void logOut(){
        // clear active region
        Prefs prefs = new Prefs(this);
        prefs.setActiveOutletId("");
        prefs.setActiveOutletName("");
        prefs.setActiveReceiptId("");
        prefs.setActiveRegion("");
        prefs.setActiveRegionId("");
        SharedPreferences session = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        if (session != null) {
            SharedPreferences.Editor ed = session.edit();
            ed.putInt("UID", 0);
            ed.commit();
        }
        finishAffinity();
        System.exit(0);
    }

    // Method to request multiple permissions
    private void requestMultiplePermissions() {
        // All four are asked for in one request; the system prompts only for those not yet
        // granted, and the answer arrives with this request code.
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
        };

        ActivityCompat.requestPermissions(this, permissions, REQUEST_MULTIPLE_PERMISSIONS);
    }
    // Handle permission request result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_MULTIPLE_PERMISSIONS:
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all permissions granted by default
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_MEDIA_IMAGES, PackageManager.PERMISSION_GRANTED);

                // Update the map with the permissions granted or denied by the user
                for (int i = 0; i < permissions.length; i++) {
                    // The system's results overwrite the defaults one by one, in the order they
                    // were requested.
                    perms.put(permissions[i], grantResults[i]);
                }

                // Check if all permissions are granted
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        &&perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ) {

                } else {
                    // Permissions denied, handle accordingly
                    Toast.makeText(this, "You have denied some permissions you will need to enable them in settings , thanks ", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
// a runnable for fetching visits data
private class FetchVisits implements Runnable {
    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + prefs.getUserid());
        params.put("from", from);
        params.put("to", to);
        params.put("region", fRegion);
        params.put("group", fGroup);
        params.put("dataset", "3");

        long id = Thread.currentThread().getId();
        String url = getResources().getString(R.string.base_url) + "getMainDash/format/json";
        Log.d("Thread" + id, url);

        postAPI(url, params, 0);
    }
}
    // a runnable for fetching user data
    private class FetchUsers implements Runnable {
        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("uid", "" + prefs.getUserid());
            params.put("from", from);
            params.put("to", to);
            params.put("region", fRegion);
            params.put("group", fGroup);
            params.put("dataset", "1");

            long id = Thread.currentThread().getId();
            String url = getResources().getString(R.string.base_url) + "getMainDash/format/json";
            Log.d("Thread" + id, url);

            postAPI(url, params, 0);
        }
    }

    // a runnable for fetching sales data
    private class FetchSales implements Runnable {
        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("uid", "" + prefs.getUserid());
            params.put("from", from);
            params.put("to", to);
            params.put("region", fRegion);
            params.put("group", fGroup);
            params.put("dataset", "2");

            long id = Thread.currentThread().getId();
            String url = getResources().getString(R.string.base_url) + "getMainDash/format/json";
            Log.d("Thread" + id, url);

            postAPI(url, params, 0);
        }
    }

    // a runnable for fetching Active Outlets data
    private class FetchOutlets implements Runnable {
        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("uid", "" + prefs.getUserid());
            params.put("from", from);
            params.put("to", to);
            params.put("region", fRegion);
            params.put("group", fGroup);
            params.put("dataset", "5");

            long id = Thread.currentThread().getId();
            String url = getResources().getString(R.string.base_url) + "getMainDash/format/json";
            Log.d("Thread" + id, url);

            postAPI(url, params, 0);
        }
    }
    // a runnable for fetching LPPC data
    private class FetchLPPC implements Runnable {
        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("uid", "" + prefs.getUserid());
            params.put("from", from);
            params.put("to", to);
            params.put("region", fRegion);
            params.put("group", fGroup);
            params.put("dataset", "30");

            long id = Thread.currentThread().getId();
            String url = getResources().getString(R.string.base_url) + "getMainDash/format/json";
            Log.d("Thread" + id, url);

            postAPI(url, params, 0);
        }
    }
    // a runnable for fetching collections data
    private class FetchEco implements Runnable {
        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("uid", "" + prefs.getUserid());
            params.put("from", from);
            params.put("to", to);
            params.put("region", fRegion);
            params.put("group", fGroup);
            params.put("dataset", "4");

            long id = Thread.currentThread().getId();
            String url = getResources().getString(R.string.base_url) + "getMainDash/format/json";
            Log.d("Thread" + id, url);

            postAPI(url, params, 0);
        }
    }
    // a runnable for fetching bp subjects data
    private class FetchBP implements Runnable {
        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("uid", "" + prefs.getUserid());
            params.put("from", from);
            params.put("to", to);
            params.put("region", fRegion);
            params.put("group", fGroup);
            params.put("dataset", "20");

            long id = Thread.currentThread().getId();
            String url = getResources().getString(R.string.base_url) + "getMainDash/format/json";
            Log.d("Thread" + id, url);

            postAPI(url, params, 0);
        }
    }


}
