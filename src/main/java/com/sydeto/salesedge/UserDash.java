/*
 * Shows one user's KPI summaries in a list. When the view is created, the fragment reads the user
 * id from its arguments and takes over the host activity's toolbar and filter button. It then
 * fires six POSTs to the same getUserDash endpoint, each asking for a different dataset number.
 * The six tasks run on worker threads of a short-lived thread pool, but each one only queues a
 * Volley request. Each answer goes through localDatasetAction, which appends rows to the shared
 * summaries list and refreshes the adapter, so rows from different datasets arrive in whatever
 * order the server answers.
 */
package com.sydeto.salesedge;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UserDash extends Fragment {

    private Prefs prefs;
    private RecyclerView recyclerViewSummaries;
    private SummaryAdapter summaryAdapter;
    /**
     * Backing list shared with summaryAdapter. loadData empties it, and each dataset response
     * appends to it, so one load ends with the rows of all six datasets in one list.
     */
    private List<Summary> summaries;

    /**
     * Sent as uid in every dataset request. It stays 0 when the fragment is created without
     * arguments.
     */
    private int fsrId=0;
    private String from = "", to = "";
    /**
     * Region and group labels written into each summary's filter string. Both start as all.
     */
    private String fRegion ="all", fGroup="all";
    private Spinner spinnerRegion, spinnerGroup;
    private ArrayList<String> regions, groups;
    private TextView textViewDateRange;
    private ArrayAdapter<String> regionAdapter, groupAdapter;
    private Toolbar tabar;
    private FloatingActionButton fabFilter;
    FloatingActionButton fabfilter;
    Toolbar toolbar;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. The user id
     * comes in through the FSRID argument instead.
     */
    public UserDash() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userdash, container, false);

        if (getArguments() != null) {
            fsrId = getArguments().getInt("FSRID");
        }

        // The toolbar and the filter button belong to the host activity, so this fragment retitles
        // and reuses them. The activity layout must contain both ids, or findViewById returns null
        // and the next call throws.
        toolbar = requireActivity().findViewById(R.id.toolbar);

        toolbar.setTitle("Users KPIS");
        toolbar.setSubtitle(null);
        fabFilter = requireActivity().findViewById(R.id.fabFilter);
        fabFilter.show();
        // The navigation icon acts as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Lets this fragment add items to the activity's options menu.
        setHasOptionsMenu(true);

        recyclerViewSummaries = view.findViewById(R.id.recyclerViewUserSummaries);
        recyclerViewSummaries.setLayoutManager(new LinearLayoutManager(getContext()));

        // Prefs must exist before loadData, because every fetch task reads the date range from it.
        prefs = new Prefs(requireContext());

        //init our lists
        regions = new ArrayList<>();
        groups = new ArrayList<>();
        summaries = new ArrayList<>();

        // The adapter wraps this same list object, so rows appended later show up once
        // notifyDataSetChanged is called.
        summaryAdapter = new SummaryAdapter(summaries);
        recyclerViewSummaries.setAdapter(summaryAdapter);

        // Must run last: the fetch tasks and their responses use prefs, summaries and
        // summaryAdapter.
        loadData();

        return view;
    }


    /**
     * Clears the old rows and starts all six dataset fetches, so calling it again replaces the
     * previous data instead of adding to it.
     */
    private void loadData() {

        //empty our summaries before loading new ones.
        if (summaries != null) {
            summaries.clear();
        }

        if (summaryAdapter != null) {
            // Shows the empty list at once, before any new rows arrive.
            summaryAdapter.notifyDataSetChanged();
        }

        // Fixed pool of seven threads, one more than the six tasks, so every task can start
        // immediately. The pool is shut down right after the tasks are submitted. That lets them
        // finish but accepts no new work, so each load builds a new pool.
        Executor exec = new ThreadPoolExecutor(7, 7, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

        exec.execute(new FetchSales());
        exec.execute(new FetchVisits());
        exec.execute(new FetchEco());
       exec.execute(new FetchOutlets());
        exec.execute(new FetchBP());
        exec.execute(new FetchLPPC());

        ((ThreadPoolExecutor) exec).shutdown();
    }//loadData

    private void getAPI(String apiurl, final int request) {
        final String pathFull = apiurl;
        StringRequest sreq = new StringRequest(Request.Method.GET, pathFull,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getContext(), "GET API ERROR:"+error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
        };
        Reli.getInstance(requireContext()).addToRequestQueue(sreq);
    }
    /**
     * Queues a form POST. Volley asks getParams for the body when it builds the request, so the
     * map is read then, not at call time. A successful response goes to localDatasetAction, and a
     * failure adds no rows.
     */
    public void postAPI(String apiurl, final Map<String, String> params, final int action) {

        final String pathFull = apiurl;
        StringRequest sreq = new StringRequest(Request.Method.POST, pathFull,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localDatasetAction(response);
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
                // The caller's map becomes the form fields, which for the fetch tasks are uid,
                // from, to and dataset.
                return params;
            }
        };
        // requireContext throws if the fragment is no longer attached when a worker thread reaches
        // this line.
        Reli.getInstance(requireContext()).addToRequestQueue(sreq);

    }


    /**
     * Turns one dataset response into summary rows. Only a JSON array is used; an object or a bare
     * value adds nothing. An array whose first element is the text nodata counts as an empty
     * dataset.
     */
    protected void localDatasetAction(String response) {
        try {
            // Parse the JSON-formatted response
            Object jt = new JSONTokener(response).nextValue();

            if (jt instanceof JSONArray) {

                //You have a list
                JSONArray cos = new JSONArray(response.trim());

                //iterate through returned object

                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nodata")) {

                    // All rows of one response share this string. With range F to T and both
                    // filters left at all, each row gets "F to T|all|all".
                    String filters = prefs.getFILTERS_FROM() + " to " + prefs.getFILTERS_TO() + "|" + fRegion + "|" + fGroup;

                    // Each element must be an object with title, target, actual and balance keys.
                    // A missing key throws JSONException, which ends the loop: rows added before
                    // it stay in the list, but the refresh below is skipped.
                    for (int i = 0; i < cos.length(); i++) {
                        final JSONObject c = cos.getJSONObject(i);

                        String title = c.getString("title");
                        String target = c.getString("target");
                        String actual = c.getString("actual");

                        String balance = c.getString("balance");
                        // When Reli.formatDouble gives 0 for the target, the server's balance is
                        // replaced. For example, a server balance of -150 is shown as 0.
                        if (Reli.formatDouble(target) == 0) {
                            balance = "0";
                        }
                        summaries.add(new Summary(title, target, actual, balance, filters));


                    }//for

                    // One refresh per dataset response, after all of its rows are added.
                    summaryAdapter.notifyDataSetChanged();


                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }//catch json

    }//local

    /**
     * Dataset 5. All six Fetch tasks build the same four fields and differ only in the dataset
     * number. Each runs on a pool thread but only queues the POST, so the thread is done as soon
     * as the request is queued.
     */
    private class FetchOutlets implements Runnable {

        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            // Appending the empty string turns the int id into its decimal text for the form
            // field.
            params.put("uid", fsrId + "");
            params.put("from", prefs.getFILTERS_FROM());
            params.put("to", prefs.getFILTERS_TO());
            params.put("dataset", "5");

            long id = Thread.currentThread().getId();

            // All six tasks post to the same path under base_url; the server tells them apart by
            // the dataset field.
            String url = getResources().getString(R.string.base_url) + "getUserDash/format/json";
            // The tag carries the pool thread id, so the six requests can be told apart in the
            // log.
            Log.d("Thread" + id, url);
            postAPI(url, params, 0);
        }

    }

    /**
     * Dataset 2, submitted first in loadData.
     */
    private class FetchSales implements Runnable {

        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("uid", fsrId + "");
            params.put("from", prefs.getFILTERS_FROM());
            params.put("to", prefs.getFILTERS_TO());
            params.put("dataset", "2");

            long id = Thread.currentThread().getId();

            String url = getResources().getString(R.string.base_url) + "getUserDash/format/json";
            Log.d("Thread" + id, url);
            postAPI(url, params, 0);
        }

    }


    /**
     * Dataset 30, submitted last in loadData.
     */
    private class FetchLPPC implements Runnable {

        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("uid", fsrId + "");
            params.put("from", prefs.getFILTERS_FROM());
            params.put("to", prefs.getFILTERS_TO());
            params.put("dataset", "30");

            long id = Thread.currentThread().getId();

            String url = getResources().getString(R.string.base_url) + "getUserDash/format/json";
            Log.d("Thread" + id, url);
            postAPI(url, params, 0);
        }

    }
    /**
     * Dataset 3, with the same fields as the other tasks.
     */
    private class FetchVisits implements Runnable {

        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("uid", fsrId + "");
            params.put("from", prefs.getFILTERS_FROM());
            params.put("to", prefs.getFILTERS_TO());
            params.put("dataset", "3");

            long id = Thread.currentThread().getId();

            String url = getResources().getString(R.string.base_url) + "getUserDash/format/json";
            Log.d("Thread" + id, url);
            postAPI(url, params, 0);
        }

    }



    /**
     * Dataset 4, with the same fields as the other tasks.
     */
    private class FetchEco implements Runnable {

        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("uid", fsrId + "");
            params.put("from", prefs.getFILTERS_FROM());
            params.put("to", prefs.getFILTERS_TO());
            params.put("dataset", "4");

            long id = Thread.currentThread().getId();

            String url = getResources().getString(R.string.base_url) + "getUserDash/format/json";
            Log.d("Thread" + id, url);
            postAPI(url, params, 0);
        }

    }

    /**
     * Dataset 20, with the same fields as the other tasks.
     */
    private class FetchBP implements Runnable {

        @Override
        public void run() {
            Map<String, String> params = new HashMap<>();
            params.put("uid", fsrId + "");
            params.put("from", prefs.getFILTERS_FROM());
            params.put("to", prefs.getFILTERS_TO());
            params.put("dataset", "20");

            long id = Thread.currentThread().getId();

            String url = getResources().getString(R.string.base_url) + "getUserDash/format/json";
            Log.d("Thread" + id, url);
            postAPI(url, params, 0);
        }

    }
}
