/*
 * Lets the user pick an asset state from a list and returns the choice to the calling activity.
 * States are read from the local assetstates table through AStatesModel. When that table is empty,
 * or after the refresh menu item clears it, the states are fetched as JSON with a Volley GET
 * request, stored row by row, and the list is reloaded from the table. The otlist field is shared
 * by the adapter and the click listener, so a list position maps to the same AStates object in
 * both. A tap puts stateId and stateName into the result intent with RESULT_OK and finishes the
 * activity.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AStatesActivity extends AppCompatActivity {
    /**
     * Holds the states last read from the table; getList replaces it, and populateTypes then
     * builds a new adapter over the new list.
     */
    List<AStates> otlist;
    /**
     * Stays null until the first online fetch, which is why both response paths check it before
     * dismissing.
     */
    ProgressDialog progressDialog;
    Toolbar oToolbar;
    String[][] typelines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_types);

        oToolbar = findViewById(R.id.ty_toolbar);
        setSupportActionBar(oToolbar);

        otlist = new ArrayList<AStates>();
        getList();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Reads the cache first so the network is used only when the table has no rows; after a
     * successful download localCountyAction calls back here, which then finds rows and shows them.
     */
    private void getList(){
        AStatesModel pds = new AStatesModel(this);
        pds.open();
        otlist = pds.getAllObjects();
        pds.close();
        if(otlist != null && otlist.size() > 0){
            populateTypes();
        }else{
            getOnlineTypes();
        }
    }

    private void getOnlineTypes(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.fetching_types));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        getTypes();
    }

    private void populateTypes(){
        ArrayAdapter<AStates> jc_adapter = new JCAdapter();
        ListView jl=findViewById(R.id.types_list);
        jl.setAdapter(jc_adapter);
        registerListener();
    }

    private void registerListener(){
        ListView tcview = findViewById(R.id.types_list);
        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                // pos indexes otlist directly, which matches the tapped row because the adapter
                // was built over that same list.
                AStates tc = otlist.get(pos);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("stateId", tc.getAs_id());
                resultIntent.putExtra("stateName", tc.getAs_name());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.action_refresh) {
            refreshItems();
        }
        // Refresh is handled above, but the value returned comes from the superclass rather than
        // true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clearing the table before fetching means the reload in localCountyAction shows only the
     * server's rows; if the fetch fails, the table stays empty until a later fetch succeeds.
     */
    private void refreshItems() {
        AStatesModel pds = new AStatesModel(this);
        pds.open();
        pds.deleteAllObjects();
        pds.close();
        getOnlineTypes();
    }

    public void getTypes(){
        // Builds the endpoint by appending the path to the base_url string resource; the request
        // is handed to the queue from Reli.getInstance and answered asynchronously through the two
        // listeners.
        String apiurl = getResources().getString(R.string.base_url) + "assetstates/format/json";

        StringRequest sreq = new StringRequest(Request.Method.GET, apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localCountyAction(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                errorAction(error);
            }
        }
        ){
        };
        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    /**
     * Dismisses the spinner, then accepts only a JSON array whose first element is not the notypes
     * marker (compared without case); an empty array or any other shape leaves the list unchanged.
     */
    protected void localCountyAction(String response){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        try {
            // nextValue reads only the first JSON value, so a reply that is an object or plain
            // text is skipped without building an array.
            Object jt = new JSONTokener(response).nextValue();
            if(jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if(cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("notypes")) {
                    AStatesModel pds = new AStatesModel(this);
                    for (int i = 0; i < cos.length(); i++) {
                        AStates tc = new AStates();
                        JSONObject c = cos.getJSONObject(i);
                        tc.setAs_id(c.getString("stateId"));
                        tc.setAs_name(c.getString("stateName"));
                        tc.setAs_desc(c.getString("stateDescription"));
                        tc.setAt_name(c.getString("typeName"));
                        tc.setAt_id(c.getString("typeId"));
                        tc.setAt_desc(c.getString("typeDescription"));
                        // The database is opened again for every row because addObject closes it
                        // after each insert.
                        pds.open();
                        pds.addObject(tc);
                        pds.close();
                    }
                    getList();
                }
            }
        }catch (JSONException e) {
            // A missing key in any row stops the loop; rows stored before it stay in the table,
            // but getList is not reached, so nothing is shown until the list is loaded again.
            e.printStackTrace();
        }
    }

    public void errorAction(VolleyError error){
        // Timeout and no-connection are tested before NetworkError because Volley's
        // NoConnectionError is a subclass of NetworkError and would otherwise get the generic
        // network message; errors of any other type show no toast.
        if ( error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this, R.string.connection_unavailable, Toast.LENGTH_LONG).show();
        }else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        }else if (error instanceof ServerError) {
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reuses convertView when one is offered and shows state name, state description and type name
     * on three lines of a single TextView.
     */
    private class JCAdapter extends ArrayAdapter<AStates>{
        public JCAdapter() {
            super (AStatesActivity.this,R.layout.type_line,otlist );
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View type_line = convertView;
            if (type_line ==null) {
                type_line = getLayoutInflater().inflate(R.layout.type_line, parent,false);                                
            }                                                            
            AStates obj = AStatesActivity.this.otlist.get(position);
            TextView tname = type_line.findViewById(R.id.t_headtv);
            tname.setText(obj.getAs_name() + "\n" + obj.getAs_desc() + "\n" + obj.getAt_name());
            return type_line;
        }        
    }
}
