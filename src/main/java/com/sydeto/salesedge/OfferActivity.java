/*
 * Shows a company's offers in a list, first from the local OfferDS store and then from a server
 * request that refreshes it. onCreate reads the company id from the USERDATA preferences, builds
 * the request path and calls getCoprods, which shows cached offers if there are any and then
 * starts the Volley request through Reli. A successful response goes to localDiscountAction, which
 * clears the shared discounts list, parses the JSON array into Offer objects, stores each one that
 * OfferDS does not yet report and rebinds the list. Failures go to errorAction, which shows a
 * toast. The discounts field backs every TCAdapter, so any reassignment of it must come before
 * populateDiscounts is called.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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

public class OfferActivity extends AppCompatActivity {

    /**
     * Company id taken from preferences; it is 0 when COID was never saved, and the request path
     * is still built with id 0.
     */
    int coid = 0;
    int fromDashboard = 0;
    int receiptId = 0;
    int uid;
    int ecoid;
    String p_trans;

    /**
     * Path relative to the base_url string resource, e.g. "offersv2/id/12/format/json" for company
     * 12.
     */
    String apiurl;

    // Objects
    Offer currentItem;
    OfferDS dataset;
    /**
     * Shared by the activity and each TCAdapter; getView indexes this field directly, so it must
     * be the same list the adapter was built with.
     */
    List<Offer> discounts;
    Toolbar toolbar;
    SharedPreferences preferences;
    /**
     * progressDialog covers the first load and is dismissed by whichever comes first: a cache hit,
     * the response or the error.
     */
    ProgressDialog progressDialog, refreshDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);

        toolbar = findViewById(R.id.cp_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        dataset = new OfferDS(this);

        preferences = getSharedPreferences("USERDATA", MODE_PRIVATE);
        coid = preferences.getInt("COID", 0);
        uid = preferences.getInt("UID", 0);
        ecoid = preferences.getInt("ECOID", 0);

        apiurl = "offersv2/id/" + coid + "/format/json";
        discounts = new ArrayList<Offer>();
        getCoprods();
        refreshDialog = new ProgressDialog(this);


    }


    /**
     * Shows the progress dialog, displays cached offers at once when OfferDS holds any, then
     * always requests fresh ones. With an empty cache the dialog stays up until the network
     * response or the error dismisses it.
     */
    private void getCoprods() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.getString(R.string.fetching_discounts));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        dataset.open();
        discounts = dataset.getAllObjects();
        if (discounts != null && discounts.size() > 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            populateDiscounts();
        }
        // The store is closed before the request starts; localDiscountAction opens and closes it
        // again for each offer it handles.
        dataset.close();

        getCoDiscounts();


    }

    /**
     * Builds a new TCAdapter around the current discounts list on every call, which is how added
     * or cleared entries become visible, and reattaches the click listener.
     */
    private void populateDiscounts() {

        ArrayAdapter<Offer> adapter = new TCAdapter();

        ListView list = findViewById(R.id.discount_list);
        list.setAdapter(adapter);

        registerListener();

    }

    private void registerListener() {
        final ListView list = findViewById(R.id.discount_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A tap only records the chosen offer in currentItem; nothing else follows from it
                // here.
                currentItem = discounts.get(position);


            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.offers, menu);
        return true;
    }


    // ----------------------
    // Menu handlers
    // ----------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Refresh deletes the stored offers, reloads discounts from the store, rebinds the list to
        // show what the store now holds, and then requests fresh offers from the server.
        if (id == R.id.action_refresh_offers) {
            dataset.open();
            dataset.deleteAllObjects();
            discounts = dataset.getAllObjects();
            dataset.close();
            populateDiscounts();
            getCoDiscounts();
        }

        if (id == R.id.action_discounts) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    /*

    "Get CO Discounts" method gets remote CO discounts and adds them to the local database.
     */
    public void getCoDiscounts() {
        // The full URL is base_url followed by apiurl; the response body is handed as text to
        // localDiscountAction, which does all the parsing.
        final String passurl = getResources().getString(R.string.base_url) + apiurl;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, passurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localDiscountAction(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Dismiss the progress dialog
                        if (progressDialog != null) {
                            // The dialog is dismissed here because, with an empty cache, nothing
                            // else closes it when the request fails.
                            progressDialog.dismiss();
                        }
                        errorAction(error);



                    }
                }) {
        };

        // Add request to request queue
        Reli.getInstance(this).addToRequestQueue(stringRequest);
    }


    /*

     "localDiscountAction" converts higher array objects to single entities.
     The entities are saved locally using the OfferDS, then added to the Array List.
     Finally, the "populateDiscounts" method is called to display the data in the list.
      */
    protected void localDiscountAction(String response) {

        // Hide the dialog which shows loading custom message
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Check if array is possible then clear array
        if (discounts != null) {

            // Clearing and rebinding first means a response that is not a JSON array, or that
            // starts with "nodiscounts", leaves the list empty.
            discounts.clear();
            populateDiscounts();
        }

        try {
            // nextValue checks the top-level JSON type; a JSON object or a plain string falls
            // through with no message and no offers.
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONArray) {

                JSONArray coarray = new JSONArray(response.trim());
                if (coarray.length() > 0) {
                    int siz = coarray.length();
                    // A first element equal to "nodiscounts", compared without regard to case,
                    // ends the method with a toast and no offers.
                    if (coarray.getString(0).equalsIgnoreCase("nodiscounts")) {
                        // Notify user that there is no available discounts for this customer then return from this method
                        Toast.makeText(this, "No Offers", Toast.LENGTH_LONG).show();
                        return;
                    }
                    //this is where real deal from array list happen
                    for (int i = 0; i<siz; i++) {

                        Offer p = new Offer();

                        JSONObject jObj =   coarray.getJSONObject(i);
                        // Every key is read with getString, so a missing key throws JSONException
                        // and jumps to the catch; offers handled before that element remain in the
                        // list and in the store.
                        p.setRemoteId(jObj.getString("of_id"));
                        p.setAlias(jObj.getString("of_alias"));
                        p.setPid(jObj.getString("of_pid"));
                        p.setStart(jObj.getString("of_start"));
                        p.setStop(jObj.getString("of_stop"));
                        p.setCriteria(jObj.getString("of_criteria"));
                        p.setOfferprice(jObj.getString("of_price"));
                        p.setDescription(jObj.getString("of_description"));
                        p.setChannelid(jObj.getString("of_channelid"));
                        p.setThreshold(jObj.getString("of_threshold"));
                        p.setOffer(jObj.getString("of_offer"));
                        p.setScope(jObj.getString("of_scope"));
                        p.setSku(jObj.getString("p_name"));
                        p.setCaseCount(jObj.getString("p_unitper"));
                        p.setPrice(jObj.getString("p_priceniv"));
                        // of_channelid feeds both channelid and channel.
                        p.setChannel(jObj.getString("of_channelid"));
                        p.setExtra(jObj.getString("of_cgroups"));
                        p.setMax(jObj.getString("of_max"));
                        p.setMin(jObj.getString("of_min"));
                        p.setMix(jObj.getString("of_mix"));
                        p.setField1(jObj.getString("of_field1"));

                        dataset.open();
                        // logic to determine whether to add to local DB
                        if(!dataset.checkObject(p.getRemoteId())){
                            dataset.addObject(p);
                        }
                        dataset.close();


                        discounts.add(p);
                        // Rebinding after each element makes the list grow one offer at a time;
                        // with three offers the adapter is rebuilt three times.
                        populateDiscounts();

                    }


                } else {
                    // An empty array such as [] ends here.
                    Toast.makeText(this, "No Offers", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }


    /*

     "errorAction" method receives the error and shows a message depending on the type of error.
      */
    public void errorAction(VolleyError error) {
        // The Volley error types are checked in this order, and any other VolleyError subclass
        // shows no message.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

    // ----------------------
    // Toolbar navigation
    // ----------------------
    // Back Navigation for the toolbar icon selection
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    /*

     "TCAdapter" binds each offer in the array list to a discount_line row.
      */
    private class TCAdapter extends ArrayAdapter<Offer> {
        public TCAdapter() {
            // Passes discounts as the adapter's data, so the row count follows that list's size.
            super(OfferActivity.this, R.layout.discount_line, discounts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View itemView = convertView;

            // A recycled row view is reused as it is; only a null convertView is inflated, with
            // attachToRoot false because the ListView adds the row itself.
            if (itemView == null) {
                itemView = getLayoutInflater().inflate(R.layout.discount_line, parent, false);
            }



            Offer currentProduct = discounts.get(position);

            // Fill the Discount name
            TextView textName = itemView.findViewById(R.id.cp_name_tv);
            textName.setText("Type: "+ currentProduct.getAlias());

            // Fill the Other Information
            TextView textMini = itemView.findViewById(R.id.cp_mini_tv);
            // Puts description, channel id and groups on three lines, e.g. "10% off\nCha.
            // 2\nGroups. A,B".
            textMini.setText(currentProduct.getDescription() + "\nCha. " + currentProduct.getChannelid() + "\nGroups. " + currentProduct.getExtra());

            // Fill the Discount's Date
            TextView textMini1 = itemView.findViewById(R.id.cp_mini1_tv);
            textMini1.setText("Start: " + currentProduct.getStart() + "\nEnd: " + currentProduct.getStop());



            return itemView;
        }
    }


}
