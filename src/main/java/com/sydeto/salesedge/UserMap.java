/*
 * Shows one seller's route on a map. It takes the user id and name from the launching intent and
 * waits for the map to be ready. It then GETs getUserMap with that id and turns the returned array
 * into two parallel lists, one of coordinates and one of stop details. drawSellerPath draws the
 * points as a filled polygon, with a marker per stop and extra start and end icons. The list menu
 * item shows the same stops as text, and request failures are turned into messages by error type.
 */
package com.sydeto.salesedge;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UserMap extends AppCompatActivity implements OnMapReadyCallback {

    private String apiurl = "";
    private int uid=0;
    private String sellerName;
    Toolbar tabar;

    /**
     * Null until onMapReady. The fetch starts only after that, so drawing never runs before the
     * map exists.
     */
    private GoogleMap mMap;

    /**
     * pathPoints and pathObjects are filled together, so index i in one matches index i in the
     * other; drawSellerPath depends on that pairing.
     */
    private List<LatLng> pathPoints;
    private List<UserLoc> pathObjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermap);

        tabar = findViewById(R.id.usermap_toolbar);
        setSupportActionBar(tabar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sellerName = getIntent().getStringExtra("seller_name");
        // A missing uid extra gives 0, which makes the path getUserMap/0.
        uid = getIntent().getIntExtra("uid", 0);
        // Relative path only; getMap puts base_url in front of it.
        apiurl = "getUserMap/" + uid;

        pathPoints = new ArrayList<>();
        pathObjects = new ArrayList<>();

        // A missing seller_name extra shows as "null days route", because concatenating a null
        // String gives the text null.
        getSupportActionBar().setTitle(sellerName + " days route");

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.user_map);
        // The map fragment is declared in the layout. getMapAsync calls onMapReady on this
        // activity once the map can be used.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The fetch starts here so that localMap can draw straight onto mMap.
        getMap();
    }

    /**
     * Draws nothing for an empty list. The polygon closes the path back to its first point, and
     * the camera centres on that first point at zoom 15.
     */
    private void drawSellerPath() {
        //process the map polygon

        if (!pathPoints.isEmpty()) {
            PolygonOptions opts = new PolygonOptions();
            // The fill colour is ARGB: green with alpha 0x55 out of 0xFF, about one third opaque.
            opts.addAll(pathPoints).fillColor(0x5500FF00).strokeWidth(5);
            mMap.addPolygon(opts);
            //zoom to first point
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pathPoints.get(0), 15));

            BitmapDescriptor start = BitmapDescriptorFactory.fromResource(R.drawable.ic_play_arrow_black_24dp);
            BitmapDescriptor stop = BitmapDescriptorFactory.fromResource(R.drawable.ic_pause_black_24dp);
            //place pins on the polygon
            for (int i = 0; i < pathPoints.size(); i++) {
                LatLng point = pathPoints.get(i);
                String title = pathObjects.get(i).getWaypoint();
                String snippet = pathObjects.get(i).getWaytime();

                // Every stop gets a default marker. The first and last stops also get a second
                // marker at the same spot with the start or stop icon. With a single stop, i is
                // both first and last, so three markers land on that point.
                mMap.addMarker(new MarkerOptions().position(point).title(title).snippet(snippet));
                if(i==0){
                    mMap.addMarker(new MarkerOptions().position(point).title(title).snippet(snippet).icon(start));
                }
                if (i==pathPoints.size()-1) {
                    mMap.addMarker(new MarkerOptions().position(point).title(title).snippet(snippet).icon(stop));
                }

            }//for all waypoints


        }//check for path
    }//drawSeller Path

    /**
     * Builds the timeline text: each stop's name, then a "time:" line, with a blank line after
     * each stop and one extra newline at the end. With no stops loaded, the text is just that
     * newline.
     */
    public void simpleList() {

        String promoBuffer = "";

        if (pathObjects != null) {
            for (UserLoc row : pathObjects) {
                String waypointBuff = "";
                LatLng loc = row.getLocation();
                waypointBuff = row.getWaypoint() +
                        "\ntime: " + row.getWaytime();

                promoBuffer += waypointBuff + "\n\n";

            }
        }
        promoBuffer += "\n";

        UIhelper.infoWindow(this, "Timeline", promoBuffer);

    }

    //====================== API
    public void getMap() {

        // This local shadows the field of the same name: the field holds only the path, the local
        // holds the full URL.
        String apiurl = getResources().getString(R.string.base_url) + this.apiurl;

        StringRequest sreq = new StringRequest(Request.Method.GET, apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localMap(response);

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorAction(error);
                    }
                }
        ) {


        };

        // Uses the request queue held by Reli, not a queue owned by this activity.
        Reli.getInstance(this).addToRequestQueue(sreq);


    }//getMap

    /**
     * Accepts only a JSON array; the text nomaps as its first element means there is no route. A
     * row whose us_geo gives null from Reli.parseLatLng is skipped without touching either list,
     * which keeps the two lists aligned.
     */
    protected void localMap(String response) {
        try {
            // Parse the JSON-formatted response
            Object jt = new JSONTokener(response).nextValue();

            if (jt instanceof JSONArray) {

                //You have a list
                JSONArray cos = new JSONArray(response.trim());

                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nomaps")) {
                    //iterate through returned object

                    for (int i = 0; i < cos.length(); i++) {

                        //setup temp location for use
                        UserLoc tc = new UserLoc();
                        LatLng in = null;

                        final JSONObject c = cos.getJSONObject(i);
                        in = Reli.parseLatLng(c.getString("us_geo"));
                        if (in != null) {
                            tc.setLocation(in);
                            tc.setWaypoint(c.getString("us_oname"));
                            tc.setPhone(c.getString("phone"));
                            tc.setName(c.getString("fullname"));
                            tc.setWaytime(c.getString("us_date"));
                            //add tc to proper variable global lists

                            pathPoints.add(in);
                            pathObjects.add(tc);

                        }//in!=null

                    }//iterate

                    // Drawn once, after all rows are read.
                    drawSellerPath();

                }//contains data

            }

        } catch (JSONException e) {

            e.printStackTrace();
            // Draw the stops that were read before the bad row and tell the user the data is incomplete.
            drawSellerPath();
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }//catch json


    }//local

    /**
     * Maps Volley error types to messages. In Volley, NoConnectionError is a subclass of
     * NetworkError, so its branch must come before the NetworkError test to be reached. Any other
     * error type shows nothing.
     */
    public void errorAction(VolleyError error) {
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

    //================ end API

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // action_list opens the timeline text. The call still falls through to the superclass, so
        // other items keep their default handling.
        if (id == R.id.action_list) {
            simpleList();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
