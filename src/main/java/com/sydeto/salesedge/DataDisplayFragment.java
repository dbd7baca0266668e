/*
 * Shows one server-side dataset as a searchable list of header and detail cards. onCreateView
 * reads the dataset code and document filters from the arguments. rootData then posts them, with
 * the user and date filters from Prefs. The reply comes back through postAPI into
 * localDatasetAction, which turns each JSON object into rows with DataViewHelper.getDataList and
 * hands them to displayData. displayData shows the totals and column captions and builds the
 * adapter. After that, each search query rebuilds filteredList from dataList and builds a fresh
 * adapter over it.
 */
package com.sydeto.salesedge;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataDisplayFragment extends Fragment {

    /**
     * Every row parsed from the last reply, in reply order. A map with a "header" key is a header
     * row and any other map is a detail row. Search filters from this list and leaves it
     * unchanged.
     */
    private List<Map<String, Object>> dataList;
    /**
     * The rows on screen. The adapter is built over this list and over a view-type list taken from
     * it at the same moment, so each change here is followed by a new adapter.
     */
    private List<Map<String, Object>> filteredList;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private DataDisplayAdapter adapter;
    private Prefs prefs;
    private int fsrId = 0;
    /**
     * Dataset code sent to the server and passed to DataViewHelper to choose which JSON fields
     * become rows. It stays 0 unless the arguments set it.
     */
    private int dataset=0;
    private String docId="";
    private String docType="";
    /**
     * Sum of each reply object's "total" field and the count of reply objects. The count is of
     * objects, not rows: a header and its detail count once. Both are reset on each non-empty
     * reply.
     */
    private double sumDataset=0.0;
    private int countDataset=0;

    private View currentView;
    private Toolbar toolbar;
    private FloatingActionButton fabFilter;
    private LinearLayout columnsCard;
    private TextView textTotals;

    public DataDisplayFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_data_display, container, false);

        // Initialize Views Within the Fragment
        recyclerView = view.findViewById(R.id.recyclerView);
        searchView = view.findViewById(R.id.searchView);
        String datasetName = "Transactions";
        prefs = new Prefs(requireActivity());
        // Without arguments the defaults stand: dataset 0, empty document filters and the title
        // "Transactions".
        if(getArguments()!=null){
            fsrId=getArguments().getInt("FSRID");
            dataset =getArguments().getInt("DATASET");
            datasetName=getArguments().getString("DATASETNAME");
            if(getArguments().containsKey("DOCTYPE"))
                docType=getArguments().getString("DOCTYPE");
            if(getArguments().containsKey("DOCID"))
                docId=getArguments().getString("DOCID");
        }
        // Stores the dataset code as text in Prefs before the request is built.
        prefs.setFILTERS_DATASET(""+dataset);
        // Get references to the toolbar and FAB from the hosting activity (need to hide FAB)
        toolbar = requireActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(datasetName);
        toolbar.setSubtitle(null);
        // Pick up columns dynamically
        fabFilter=requireActivity().findViewById(R.id.fabFilter);
        fabFilter.hide();
        columnsCard=view.findViewById(R.id.linearLayoutColumns);
        textTotals=view.findViewById(R.id.totalTextView);

        // Retrieve data from your data source
        dataList = new ArrayList<>();
        // dataList must exist before the request goes out, because the reply fills it in place.
        rootData();
        currentView = view;
        return view;
    }

    /**
     * Adds one equally weighted caption per key of the record, in the map's iteration order, so
     * the captions line up as columns. Each call appends to columnsCard without clearing it.
     */
    private void addCard(Map<String, Object> record){
        for (Map.Entry<String, Object> entry : record.entrySet()) {
            // Create a TextView for the column name
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,  // Width (0 for equal distribution)
                    ViewGroup.LayoutParams.WRAP_CONTENT // Height
            );
            params.weight = 1; // Each TextView will have an equal weight
            textView.setLayoutParams(params);

            textView.setText(entry.getKey());
            textView.setTextSize(12);
            textView.setPadding(2,2,2,2);

            // Add the TextView to the LinearLayout
            columnsCard.addView(textView);
        }
    }

    /**
     * Runs once per non-empty reply. Captions come from the first detail row only, so the detail
     * rows are taken to share its keys; if every row is a header, no captions are added. The list
     * shown is a new list over the same maps, so search can clear it without touching dataList.
     */
    private void displayData(List<Map<String, Object>> dataList) {
        //Show total
        textTotals.setText("Total "+sumDataset+"\t\t\t\t\t\tCount "+countDataset);
        //Show card upon selecting the first row
        for(Map<String, Object> record : dataList){
            if(record.containsKey("header"))
                continue;
            //Add card
            try{
                addCard(record);
            }catch(Exception e){e.printStackTrace();}
            break;
        }
        // Initialize filteredList with the original data
        filteredList = new ArrayList<>(dataList);
        // Initialize the adapter with view types
        setupRecyclerView();
        setupSearchView();
    }

    /**
     * Builds a new adapter over filteredList, a view-type list taken from it now, Prefs and the
     * activity's fragment manager.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        adapter = new DataDisplayAdapter(filteredList,getViewTypes(filteredList),prefs,fragmentManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Filters on every keystroke as well as on submit, so the list follows the text as it is
     * typed.
     */
    private void setupSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterData(query);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                filterData(newText);
                return true;
            }
        });
    }

    private void filterDataWorking(String query) {
        Log.d("Search", "Query: " + query);
        if (query.isEmpty()) {
            filteredList.clear();
            filteredList.addAll(dataList); // Reset the list
        }
        else {
            filteredList.clear();
            // Optimized Search - Keep track of matches
            for (Map<String, Object> item : dataList) {
                boolean matchFound = false;
                // Search all values within the map
                for (Object value : item.values()) {
                    // Handle potential null values or non-string values
                    if (value != null && !value.toString().isEmpty() &&
                            value.toString().toLowerCase().contains(query.toLowerCase())) {
                        matchFound = true;
                        break; // Stop searching once a match is found
                    }
                }

                if (matchFound) {
                    Log.d("Search", "Match found: " + item.toString());
                    filteredList.add(item); // Add the item if a match is found
                }
            }
        }
        adapter.notifyDataSetChanged(); // Update the RecyclerView

    }

    /**
     * An empty query restores every row. Otherwise a detail row matches when any non-empty value
     * contains the query, ignoring case, and a header matches on its own "header" text. A matched
     * detail row brings along the header that sits just before it. Example: rows [H1, R1, H2, R2]
     * with a query found only in R2 give [H2, R2]. If the query is in both H2 and R2, H2 is added
     * at its own index, and the identity check stops it being added again for R2.
     */
    private void filterData(String query) {
        Log.d("Search", "Query: " + query);

        filteredList.clear();
        if (query.isEmpty()) {
            filteredList.addAll(dataList);
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                Map<String, Object> item = dataList.get(i);
                boolean matchFound = false;

                if (!item.containsKey("header")) {
                    for (Object value : item.values()) {
                        if (value != null) {
                            String valueString = value.toString();
                            if (!valueString.isEmpty() && valueString.toLowerCase().contains(query.toLowerCase())) {
                                matchFound = true;
                                break;
                            }
                        }
                    }
                } else {
                    String headerValue = item.get("header").toString();
                    if (headerValue != null && headerValue.toLowerCase().contains(query.toLowerCase())) {
                        matchFound = true;
                    }
                }

                if (matchFound) {
                    // Add the header if this is an item card and the header is not already listed
                    if (i > 0 && dataList.get(i - 1).containsKey("header")
                            && (filteredList.isEmpty() || filteredList.get(filteredList.size() - 1) != dataList.get(i - 1))) {
                        filteredList.add(dataList.get(i - 1));
                    }
                    // Add the current item (whether it's a header or item card)
                    filteredList.add(item);
                }
            }
        }

        // A new adapter, so that the row types follow the filtered rows.
        setupRecyclerView();
    }

    // Create a list to track view types based on the data structure (0 = header, 1 = item)
    private List<Integer> getViewTypes(List<Map<String, Object>> data) {
        List<Integer> viewTypes = new ArrayList<>();

        for (Map<String, Object> map : data) {
            if(map.containsKey("header")){
                viewTypes.add(0);
            }else{
                viewTypes.add(1);
            }
        }
        return viewTypes;
    }

    /**
     * Builds the form fields from the Prefs filters and this fragment's arguments. docType and
     * docId go as empty strings when they were not given.
     */
    private void rootData(){
        Map<String, String> params = new HashMap<>();
        params.put("uid", ""+prefs.getFILTERS_FSR());
        params.put("from", prefs.getFILTERS_FROM());
        params.put("to", prefs.getFILTERS_TO());
        params.put("dataset", ""+dataset);
        params.put("doctype", docType);
        params.put("docid", docId);
        Log.d("params--->",params.toString());
        String xtUrl = this.getResources().getString(R.string.base_url)+"getUserViews/format/json";
        postAPI(xtUrl, params, 0);
    }

    /**
     * Volley sends what getParams returns as the form body of the POST. The reply reaches
     * localDatasetAction on the listener callback.
     */
    public void postAPI(final String apiurl, final Map<String, String> params, final int action){
        StringRequest sreq = new StringRequest(Request.Method.POST, apiurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the user has gone back and the fragment is detached.
                if (!isAdded())
                    return;
                localDatasetAction(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
            @Override
            protected Map<String, String> getParams(){return params;}
        };
        //Singleton Class
        Reli.getInstance(requireActivity()).addToRequestQueue(sreq);
    }

    protected void localDatasetAction(String resp) {
        Log.d("DashNG::LoadData-->", resp);
        //Read the JSON response as json string
        try {
            // nextValue tells an array reply from any other kind. Nothing changes when the reply
            // is not an array, is empty, or its first element is the text "nodata" in any letter
            // case.
            Object json = new JSONTokener(resp).nextValue();
            if (json instanceof JSONArray) {
                JSONArray cos = new JSONArray(resp.trim());
                if (cos.length() > 0 && (!cos.getString(0).equalsIgnoreCase("nodata"))) {
                    //Clear sum and count
                    countDataset=0;
                    sumDataset=0.0;
                    //Clear List
                    if(dataList!=null){dataList.clear();}
                    for (int i = 0; i < cos.length(); i++) {
                        JSONObject c = cos.getJSONObject(i);
                        // One object can add two rows (header and detail), while countDataset
                        // rises by one per object. Example: two dataset-2 objects give four rows
                        // and count 2, with the sum made of the two formatDouble results. A
                        // JSONException inside the loop ends it: rows added so far stay in
                        // dataList, but displayData is not reached.
                        dataList.addAll(DataViewHelper.getDataList(c,dataset));
                        countDataset++;
                        if(c.has("total"))
                            sumDataset += Reli.formatDouble(c.getString("total"));
                    }
                    displayData(dataList);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
