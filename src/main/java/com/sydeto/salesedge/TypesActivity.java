/*
 * Shows a list of outlet types to pick from and hands the chosen one back to the activity that
 * started it. On creation it reads cached types through TypeDS; if there are none it downloads
 * them with Volley, stores them, and reads the table again to build the list. Tapping an item
 * finishes with RESULT_OK and the type's remote id and name as extras. The refresh menu action
 * empties the local table and downloads again. The adapter and the click listener both index the
 * same otlist, so a list position maps straight to one of its entries.
 */
package com.sydeto.salesedge;

import android.app.Activity;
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

public class TypesActivity extends AppCompatActivity {

    Toolbar oToolbar;
    /**
     * Spinner shown during a download; the success and error callbacks both dismiss it.
     */
    ProgressDialog tcpd ;

    /**
     * Types currently shown; JCAdapter and the click listener both read it by position, so it is
     * only replaced just before a new adapter is built.
     */
    List<Type> otlist;
    String[][] typelines;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_types);

        oToolbar = findViewById(R.id.ty_toolbar);
        setSupportActionBar(oToolbar);

        // Starts empty so the list is never null before the first load.
        this.otlist = new ArrayList<Type>();
        getList();
    }






    @Override
    protected void onPause() {
        super.onPause();

    }



    ////////////////////////////////////////////////////////////////////
    //////////////////// Database Methods Start Here ///////////////////
    ////////////////////////////////////////////////////////////////////

    private void getList(){

        // Loads cached types; a non-empty result is shown, an empty one starts a download. After a
        // successful download stores rows, localCountyAction calls this again and that second pass
        // finds and shows them.
        TypeDS pds = new TypeDS(this);
        pds.open();
        this.otlist = pds.getAllTypes();
        pds.close();
        if (this.otlist!=null && this.otlist.size()>0){
            populateTypes();
        }
        else{
            getOnlineTypes();
        }

    }




    ////////////////////////////////////////////////////////////////////
    //////////////////// Databse Methods End Here//////////////////////
    ////////////////////////////////////////////////////////////////////

    private void getOnlineTypes(){
        // A new dialog is made for each download and kept in tcpd so the callbacks can dismiss it.
        tcpd = new ProgressDialog(this);
        tcpd.setMessage(getString(R.string.fetching_types));
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show();

        // The request runs asynchronously, so the spinner stays until one of its callbacks fires.
        getTypes();
    }


    private void populateTypes(){

        // Each call builds a new adapter over the current otlist, so the view always shows the
        // latest load.
        ArrayAdapter<Type> jc_adapter = new JCAdapter();
        ListView jl = findViewById(R.id.types_list);
        jl.setAdapter(jc_adapter);
        // The listener reads otlist, so it is attached once the adapter over that list is set.
        registerListener();


    }

    ////////////////////////////////////////////////////////////////////
    //////////////////// Listener Methods Start Here ///////////////////
    ////////////////////////////////////////////////////////////////////

    private void registerListener(){

        ListView tcview = findViewById(R.id.types_list);


        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Position indexes otlist directly, and the adapter shows it in the same typename
                // order.
                Type tc = otlist.get(position);
                Intent resultIntent = new Intent();
                // The caller receives the remote id as an int extra "typeid" and the name as
                // "typename".
                resultIntent.putExtra("typeid", tc.getRid());
                resultIntent.putExtra("typename",tc.getTypename());
                setResult(Activity.RESULT_OK, resultIntent);
                finish();

            }
        });
    }

    ////////////////////////////////////////////////////////////////////
    //////////////////// Listener Methods  Methods End Here/////////////
    ////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////
    //////////////////// Action Bar Methods Start Here//////////////////
    ////////////////////////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the refresh item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            refreshItems();
        }

        // The refresh item also falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Empties the local table before downloading, so the next getList sees only fresh rows; if the
     * download fails the table stays empty while the list keeps its old entries, and the next
     * getList starts another download.
     */
    private void refreshItems() {

        TypeDS pds = new TypeDS(this);
        pds.open();
        pds.deleteAllTypes();
        pds.close();

        getOnlineTypes();


    }

    ////////////////////////////////////////////////////////////////////
    //////////////////// Action Bar Methods End Here ///////////////////
    ////////////////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////////////////
    //////////////////// Work Starts Here //////////////////////////////
    ////////////////////////////////////////////////////////////////////

    public void getTypes() {
        // The endpoint is the base_url string resource followed by "outletTypes/format/json".
        String apiurl = getResources().getString(R.string.base_url) + "outletTypes/format/json";

        StringRequest sreq = new StringRequest(

                Request.Method.GET,
                apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Volley delivers this on the main thread, so parsing and storing also run
                        // there.
                        localCountyAction(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Checked in case no spinner was created.
                        if (tcpd != null) {
                            tcpd.dismiss();
                        }

                        errorAction(error);
                    }
                }
        ) {

        };

        // Hands the request to the queue kept by Reli; nothing here waits for the reply.
        Reli.getInstance(this).addToRequestQueue(sreq);

    }


    /**
     * Handles the downloaded body. Only a top-level JSON array is processed; any other value just
     * dismisses the spinner. An empty array, or one whose first element is the text "notypes",
     * stores nothing and leaves the list as it was; otherwise each element must carry ot_name,
     * ot_desc and ot_id.
     */
    protected void localCountyAction(String response) {

        if (tcpd!=null){
            tcpd.dismiss();
        }



        try {
            // nextValue reads the first JSON value only to learn its kind; the array itself is
            // parsed again from the trimmed text.
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());

                // The "notypes" marker is checked only on the first element.
                if (cos.length() > 0 && !(cos.getString(0).equalsIgnoreCase("notypes"))) {
                    TypeDS pds = new TypeDS(this);
                    List<Type> parsed = new ArrayList<Type>();

                    for (int i = 0; i < cos.length(); i++) {
                        Type tc = new Type();
                        JSONObject c = cos.getJSONObject(i);

                        //FETCH DATA//

                        tc.setTypename(c.getString("ot_name"));
                        tc.setTypedesc(c.getString("ot_desc"));
                        // ot_id is read as text and converted: "12" gives 12, while a non-numeric
                        // id throws NumberFormatException, caught below.
                        tc.setRid(Integer.valueOf(c.getString("ot_id")));

                        parsed.add(tc);



                    }

                    // Every element is parsed before any is stored.
                    for (Type t : parsed) {
                        // Each insert gets its own open and close because addType closes the
                        // handle after inserting.
                        pds.open();
                        pds.addType(t);
                        pds.close();
                    }

                    // Reads the table again, so the list shows the stored rows with their local
                    // ids.
                    getList();
                }
            }


        } catch (JSONException | NumberFormatException e) {
            // A bad element stops the loop before anything is stored, and a message is shown.
            e.printStackTrace();
            Toast.makeText(this,R.string.bad_data_contact_administrator,Toast.LENGTH_LONG).show();
        }
    }




    /**
     * Maps Volley error classes to messages; NoConnectionError extends NetworkError, so it must be
     * tested first or the connection message would never show. Errors of any other class show
     * nothing.
     */
    public void errorAction(VolleyError error) {
        if (    (error instanceof TimeoutError) ||
                (error instanceof NoConnectionError)
                ) {
            Toast.makeText(this,R.string.connection_unavailable,Toast.LENGTH_LONG).show();
        }
        else if (error instanceof AuthFailureError) {
            Toast.makeText(this,R.string.cannot_authenticate_device,Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(this,R.string.server_error_try_again,Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this,R.string.network_unavailable,Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this,R.string.bad_data_contact_administrator,Toast.LENGTH_LONG).show();
        }
    }


    ////////////////////////////////////////////////////////////////////
    //////////////////// Work Ends Here ////////////////////////////////
    ////////////////////////////////////////////////////////////////////



    private class JCAdapter extends ArrayAdapter<Type> {
        /**
         * Backed by otlist with the type_line layout, so its count and positions follow that list.
         */
        public JCAdapter() {
            super(TypesActivity.this, R.layout.type_line, otlist);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row view when the list offers one and inflates a new one only when
            // none is given.
            View type_line = convertView;
            // make sure we have the view, we want to work on - using layou-inflater
            if (type_line == null) {
                type_line = getLayoutInflater().inflate(R.layout.type_line, parent, false);
            }

            // define the Type to be used for this List Item.
            Type obj = otlist.get(position);

            // Only the type name is shown; the description is not displayed.
            TextView tname = type_line.findViewById(R.id.t_headtv);
            tname.setText(obj.getTypename());



            return type_line;
        }

    }



}
