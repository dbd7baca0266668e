/*
 * Shows the signed-in user's KPI cards in a two-column grid, loaded from a web endpoint.
 * `onCreate` reads the user extras, sets up the toolbar and grid, computes today's date bounds,
 * and then starts the request. The Volley callback turns each JSON object into a `UsersDetails`
 * row in `surveyArrayList`. It then shows either the empty page or a new `KPIAdapter` over that
 * list. Tapping a card opens `KPIWebViewActivity` with the card's URL. A date-range picker can
 * replace the bounds and trigger another load.
 */
package com.sydeto.salesedge;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.sydeto.salesedge.databinding.ActivityKpiDashboardBinding;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

import timber.log.Timber;

public class KPIDashboard extends AppCompatActivity {

    private RequestQueue requestQueue;
    /**
     * Shared between the response callback, which fills it, and the adapter, which is built over
     * this same list.
     */
    private ArrayList<UsersDetails> surveyArrayList = new ArrayList<>();
    private KPIAdapter mAdapter;
    private RecyclerView recViewKPIList;

    private String userId;
    private String firstName;
    private String lastName;

    private ProgressBar progressBar;
    private TextView loadingText;

    /**
     * Start and end of the selected period: today's local midnight and the next midnight by
     * default, or the picker's range.
     */
    private Date dateStart;
    private Date dateEnd;


    private ActivityKpiDashboardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityKpiDashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The queue is created per activity and stopped in `onDestroy`.
        requestQueue = Volley.newRequestQueue(this);
        userId = getIntent().getStringExtra("userId");
        firstName = getIntent().getStringExtra("firstName");
        lastName = getIntent().getStringExtra("lastName");

        // Needs a non-empty `firstName` extra; a missing or empty one makes `charAt(0)` throw and
        // the activity fails to start.
        char txtAbbr = firstName.charAt(0);
        binding.txtAbbreviation.setText(String.valueOf(txtAbbr));
        binding.userName.setText(firstName + " " + lastName);
        // Clears any click listener on the date button, so tapping it does nothing on this screen.
        binding.buttonDateRange.setOnClickListener(null);


        progressBar = binding.progressBar;
        loadingText = binding.loadingText;

        // Order matters: `getKPIs` uses `recViewKPIList`, `progressBar` and `loadingText`, which
        // must already be assigned by the lines above and by `initComponent`.
        initToolbar();
        initComponent();
        getDates();
        getKPIs();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue from dispatching further requests once the activity is gone.
        requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.users_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() != R.id.action_message && item.getItemId() != R.id.action_location) {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Dashboard");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    private void initComponent() {
        recViewKPIList = binding.recViewKPIList;
        // Two columns, with 8dp gaps converted to pixels for the current screen density.
        recViewKPIList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recViewKPIList.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(getApplicationContext(), 8), true));
        recViewKPIList.setHasFixedSize(true);
        // Turns off the grid's own nested scrolling, so scroll gestures are not handed on to a
        // scrolling parent.
        recViewKPIList.setNestedScrollingEnabled(false);
    }

    /**
     * Shows the loading layout in place of the grid, with the spinner and loading text hidden, so
     * only the empty-state content remains.
     */
    private void showEmptyPage() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        recViewKPIList.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }

    /**
     * Example: called at any time of day, `dateStart` becomes that day's 00:00:00.000 in the
     * device time zone and `dateEnd` the calendar day after it.
     */
    private void getDates(){
        Calendar cStart = Calendar.getInstance();
        Timber.d("C START 1 ==> %s", cStart.getTime());

        cStart.set(Calendar.HOUR_OF_DAY, 0);
        cStart.set(Calendar.MINUTE, 0);
        cStart.set(Calendar.SECOND, 0);
        cStart.set(Calendar.MILLISECOND, 0);

        Timber.d("C START 2 ==> %s", cStart.getTime() );
        dateStart = cStart.getTime();

        // Adds a calendar day rather than a fixed 24 hours, so a daylight-saving change still
        // lands on the next midnight.
        cStart.add(Calendar.DAY_OF_MONTH, 1);
        Timber.d("C START 3 ==> %s", cStart.getTime() );
        dateEnd = cStart.getTime();
    }

    /**
     * Limits the range picker to days between a fixed start date and now, both computed in UTC.
     */
    private void selectDate() {
        Calendar cEnd = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar cStart = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cStart.set(2020, Calendar.JULY, 24);

        // Build constraints.
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
        // The upper bound is the current instant, so future days cannot be picked.
        constraintsBuilder.setEnd(cEnd.getTimeInMillis());
        constraintsBuilder.setStart(cStart.getTimeInMillis());

        builder.setCalendarConstraints(constraintsBuilder.build());

        final MaterialDatePicker<?> picker = builder.build();
        picker.show(getSupportFragmentManager(), picker.toString());


        // Runs only when the user confirms; cancelling leaves the current bounds and the loaded
        // cards unchanged.
        picker.addOnPositiveButtonClickListener(selection -> {
            Pair<Long, Long> selected = (Pair) selection;

            //the newDate is returned in UTC timezone GMT+00:00
            dateStart = new Date(selected.first);
            dateEnd = new Date(selected.second);

            Timber.d("dateStart =>> %s", dateStart.toString());
            Timber.d("dateEnd =>> %s", dateEnd.toString());

            // Removes the time and zone text when it appears in exactly one of these two forms,
            // leaving the weekday, month, day and year with a comma before the year.
            String startDateFormatted = dateStart.toString().replace(" 03:00:00 GMT+03:00 ", ", ").replace(" 03:00:00 EAT ", ", ");
            String endDateFormatted = dateEnd.toString().replace(" 03:00:00 GMT+03:00 ", ", ").replace(" 03:00:00 EAT ", ", ");

            binding.buttonDateRange.setText(startDateFormatted + " - "+ endDateFormatted);
            // Reloads with the new range shown on the button.
            getKPIs();
        });
    }

    private void getKPIs() {

        // Hides the grid and shows the spinner until the callback picks either the empty page or
        // the list.
        recViewKPIList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);

        // A GET request with no body, with the user id appended as the last path segment.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,"https://kpi.example/index.php?/apiv7/getKPI/"+userId, null,
                response -> {

                    try {
                        // `getString` throws if a key is missing. The catch below then ends the
                        // loop, so rows parsed before the bad object are kept and later ones are
                        // skipped.
                        for (int i = 0; i < response.length(); i++) {
                            // Get current json object
                            JSONObject jsonObj = response.getJSONObject(i);

                            // Get the current KPI (json object) data
                            String kpi_producer = jsonObj.getString("kpi_producer");
                            String kpi_name = jsonObj.getString("kpi_name");
                            String kpi_actual = jsonObj.getString("kpi_actual");
                            String kpi_balance = jsonObj.getString("kpi_balance");
                            String kpi_percent = jsonObj.getString("kpi_percent");
                            String kpi_target = jsonObj.getString("kpi_target");
                            String kpi_notes = jsonObj.getString("kpi_notes");
                            String kpi_url = jsonObj.getString("kpi_url");

                            if (kpi_name != null) {

                                UsersDetails usersDetails =  new UsersDetails();
                                usersDetails.setKpiProducer(kpi_producer);
                                usersDetails.setKpiName(kpi_name);
                                usersDetails.setKpiActual(kpi_actual);
                                usersDetails.setKpiBalance(kpi_balance);
                                usersDetails.setKpiPercentage(kpi_percent);
                                usersDetails.setKpiTarget(kpi_target);
                                usersDetails.setKpiDetails(kpi_notes);
                                usersDetails.setKpiUrl(kpi_url);

                                surveyArrayList.add(usersDetails);
                            }

                        }
                    } catch (Exception e) {
                        // Only logs the error; the check below still decides what to show from
                        // whatever rows were added.
                        Timber.tag("tryVolleyExcDiscounts").e(e.getMessage());

                    }
                    // An empty array, or a failure on the very first object, leads to the empty
                    // page rather than an empty grid.
                    if (surveyArrayList.isEmpty()) {
                        showEmptyPage();
                    } else {
                        getSurveyList();
                    }
                }, error -> {
                    // Network or HTTP failures show the empty page and a short toast.
                    Timber.tag("volleyExcDiscounts").e(error.getMessage());
                    showEmptyPage();
                    Toast.makeText(getApplicationContext(), "Could not load KPIs", Toast.LENGTH_SHORT).show();
                });

        requestQueue.add(jsonArrayRequest);

    }

    private void getSurveyList() {

        recViewKPIList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);

        // A new adapter is built on each successful load, wrapping the activity's own list rather
        // than a copy.
        mAdapter = new KPIAdapter(getApplicationContext(), surveyArrayList);
        recViewKPIList.setAdapter(mAdapter);

        // Each card opens the web view with that row's `kpi_url`.
        mAdapter.setOnItemClickListener((view, obj, position) -> {

            Intent intentKpiWebView = new Intent(this, KPIWebViewActivity.class);
            intentKpiWebView.putExtra("url", obj.getKpiUrl());
            startActivity(intentKpiWebView);

        });

    }

}
