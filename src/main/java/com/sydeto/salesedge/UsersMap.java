/*
 * Shows users' last known positions as markers on a Google map, and opens a per-user map when a
 * marker's info window is tapped. onCreate reads the session uid to build the endpoint path.
 * onMapReady frames the camera and only then fetches users, so mMap is already set when markers
 * are added. handleSellersResponse parses the JSON array into UserLoc entries kept in sellers and
 * tags each marker with its entry, which the info-window listener reads back. The toolbar's list
 * action shows the same sellers as a text dialog.
 */
package com.sydeto.salesedge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UsersMap extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    private Toolbar tabar;
    private SharedPreferences sp;
    private int coid, uid;
    String jsonString = "";
    String apiurl = "";
    /**
     * Filled by handleSellersResponse and read by simpleList, so it stays empty until a reply has
     * been parsed.
     */
    private List<UserLoc> sellers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usersmap);
        tabar = findViewById(R.id.usersmap_toolbar);
        setSupportActionBar(tabar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Obtain the MapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.users_map);
        mapFragment.getMapAsync(this);
        sp = this.getSharedPreferences("USERDATA", 0);

        coid = sp.getInt("COID", 0);

        uid = sp.getInt("UID", 0);
        // Only the relative path is stored here; getMap puts the base_url resource in front of it.
        apiurl = "getUsersMap/"+uid;

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Define the bounds around Kenya
        LatLngBounds kenyaBounds = new LatLngBounds(
                new LatLng(-4.67677, 33.90912),  // Southwest boundary
                new LatLng(4.62, 41.89978)       // Northeast boundary
        );

        // Apply padding to the bounds to make sure edges are not cut off when zooming
        int padding = 100;

        // Move the camera to show Kenya with padding
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The overload that takes a width and height is used, because the plain bounds update
        // fails if the map has not been laid out yet. The screen's pixel size is passed as the map
        // size, with 100 pixels of padding.
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(kenyaBounds, width, height, padding));


        // Fetching starts only here, so mMap is non-null by the time markers are added.
        getMap();
    }

    private void handleSellersResponse(String response) {
        try {
            JSONTokener tokener = new JSONTokener(response);
            Object structure;


            structure = tokener.nextValue();
            if (structure instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());

                // A first element of "nomaps" marks an empty result; an empty array also adds
                // nothing.
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nomaps")) {
                    for (int i = 0; i < cos.length(); i++) {
                        // Each row has its own try, so a row with a missing field is skipped while
                        // the remaining rows still get markers.
                        try {
                        JSONObject jsonObject = cos.getJSONObject(i);
                        // skip users without a known position
                        if (!TextUtils.equals(jsonObject.getString("us_geo").trim(), "0,0")) {

                            // A position that Reli.parseLatLng cannot turn into a LatLng comes
                            // back as null, and the row is then dropped.
                            LatLng location = Reli.parseLatLng(jsonObject.getString("us_geo"));
                            if (location != null) {
                                String name = jsonObject.getString("fullname");
                                String phone = jsonObject.getString("phone");
                                int sellerid = Reli.safeInt(jsonObject.getString("us_uid"));
                                UserLoc seller = new UserLoc(name, phone, location);
                                seller.setSellerid(sellerid);

                                sellers.add(seller);

                                Marker marker = mMap.addMarker(new MarkerOptions().position(location).title(name).snippet(phone));
                                // The tag links the marker to its UserLoc so the info-window
                                // listener can find the seller.
                                marker.setTag(seller);
                            }
                        }
                        } catch (JSONException e) {
                            // A row with a missing field is skipped.
                            e.printStackTrace();
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
            // Set a listener to handle clicks on marker info windows
            mMap.setOnInfoWindowClickListener(marker -> {
                // Get the seller associated with the clicked marker
                UserLoc seller = (UserLoc) marker.getTag();
                // This listener is installed after any parse outcome, including a failed one.
                // Markers without a UserLoc tag are ignored; for the rest, the seller's name and
                // numeric id are passed to UserMap.
                if (seller != null) {
                    // Open the map of the selected seller
                    Intent intent = new Intent(UsersMap.this, UserMap.class);
                    intent.putExtra("seller_name", seller.getName());
                    intent.putExtra("uid", seller.getSellerid());
                    startActivity(intent);
                }
            });
    }


    /**
     * Builds one block per seller, with the name, then the phone, then a blank line, and shows it
     * in an info dialog. For example, two sellers give "A\nphone: 1\n\nB\nphone: 2\n\n\n"; before
     * any reply arrives, only the final newline is shown.
     */
    public void simpleList() {
        String promoBuffer = "";
        if (sellers != null) {


            for (UserLoc row : sellers) {
                LatLng loc = row.getLocation();
                promoBuffer += row.getName() + "\nphone: " + row.getPhone() + "\n\n";
            }
        }
        promoBuffer += "\n";
        UIhelper.infoWindow(this, "Active Sellers", promoBuffer);
    }


    public void getMap() {
        // This local variable is the full URL; the field of the same name keeps only the path.
        String apiurl = getResources().getString(R.string.base_url) + this.apiurl;
        StringRequest sreq = new StringRequest(Request.Method.GET, apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleSellersResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorAction(error);
            }
        }) {
        };
        Reli.getInstance(this).

                addToRequestQueue(sreq);
    }

    /**
     * Uses the same error-to-toast mapping as the list screen's handler; error types not listed
     * show nothing.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only action_list is handled here, and every item is still passed on to the superclass.
        if (id == R.id.action_list) {
            simpleList();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled the same way as the Back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
