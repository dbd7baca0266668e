/*
 * Lists the users returned for the user id stored in Prefs. The screen GETs the user array on its
 * own Volley queue and turns each row into a UsersDetails object. It then shows the list in a
 * RecyclerView with search. Each time the list is shown, getSurveyList builds a new adapter over
 * the same userList and wires up its territory dialog and its row click. A row click opens
 * KPIDashboard with that user's id and name.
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
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.sydeto.salesedge.databinding.ActivityUsersBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

import timber.log.Timber;

public class Users extends AppCompatActivity {

    /**
     * Filled once by the getUsers response and shared by every adapter that getSurveyList creates.
     */
    private ArrayList<UsersDetails> userList = new ArrayList<>();
    private RequestQueue requestQueue;
    private ProgressBar progressBar;
    private TextView loadingText;
    private RecyclerView recViewUsersList;
    private UsersAdapter mAdapter;
    private SearchView searchView;
    private Prefs pref;
    private ActivityUsersBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= ActivityUsersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This screen's own request queue. It is stopped in onDestroy, so queued work does not
        // outlive the activity.
        requestQueue = Volley.newRequestQueue(this);
        searchView=binding.searchView;
        progressBar=binding.progressBar;
        loadingText=binding.loadingText;
        pref=new Prefs(this);
        initToolbar();
        initComponent();
        // Must follow initComponent, because getUsers hides recViewUsersList, which initComponent
        // assigns.
        getUsers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    private void initComponent() {
        recViewUsersList=binding.recViewUsersList;
        recViewUsersList.setLayoutManager(new LinearLayoutManager(this));
        recViewUsersList.setHasFixedSize(true);
        recViewUsersList.setNestedScrollingEnabled(false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.users_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity. The message and location items do nothing here, and any
        // other item only toasts its title before the superclass call.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if(item.getItemId() == R.id.action_message||item.getItemId() == R.id.action_location) {

        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Users");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    /**
     * Shows the loading state and then fetches. On success, each row is parsed inside its own try,
     * so a bad row is logged and the rest are still added.
     */
    private void getUsers() {
        recViewUsersList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        int userId=pref.getUserid();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://salesapp.example/index.php?/apiv7/getUsers/"+userId,
                null,
                response -> {
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject jsonObj = response.getJSONObject(i);
                            // getString throws when a key is missing, so that row is skipped
                            // in the catch below. The other rows are kept.
                            String id=jsonObj.getString("id");
                            String firstname=jsonObj.getString("first_name");
                            String lastname=jsonObj.getString("last_name");
                            String phone=jsonObj.getString("phone");
                            // territory and notes may be JSON null. isNull turns that into a Java
                            // null, where getString would give the text "null". A null territory
                            // later stops the territories dialog from opening.
                            String territory=jsonObj.isNull("territory") ? null : jsonObj.getString("territory");
                            String notes=jsonObj.isNull("notes") ? null : jsonObj.getString("notes");
                            if (id!=null) {
                                // Get data from JSON payload
                                UsersDetails usersDetails = new UsersDetails();
                                usersDetails.setUid(id);
                                usersDetails.setFirstName(firstname);
                                usersDetails.setLastName(lastname);
                                usersDetails.setPhoneNumber(phone);
                                usersDetails.setTerritories(territory);
                                usersDetails.setNotes(notes);
                                userList.add(usersDetails);

                            }
                        } catch (Exception e) {
                            Timber.tag("tryVolleyExcDiscounts").e(e.getMessage());
                        }
                    }
                    // Search is wired only after a successful load; the list is then shown.
                    setupSearch();
                    getSurveyList();

                },
                error -> {
                    // On failure the progress bar and loading text stay visible and the list stays
                    // hidden.
                    Toast.makeText(getApplicationContext(), "Check Internet Connection and Try Again", Toast.LENGTH_LONG).show();
                    Timber.tag("volleyExcDiscounts").e(error.getMessage());
                }
        );

        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Both query callbacks catch NullPointerException from mAdapter and show a loading toast
     * instead.
     */
    private void setupSearch() {
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the search view rebuilds the list and opens the query field.
                getSurveyList();
                Timber.d("setOnClickListener");
                searchView.setIconified(false);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets the SearchView run its default close behaviour.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    mAdapter.getFilter().filter(query);
                } catch (NullPointerException e) {
                    Toast.makeText(getApplicationContext(), "Loading Distributors Products...", Toast.LENGTH_LONG).show();

                }
                // Returning false lets the SearchView take its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Each text change rebuilds the adapter over the full userList before
                    // filtering, so every filter starts from all users rather than from the
                    // previous result.
                    getSurveyList();
                    mAdapter.getFilter().filter(newText);
                } catch (NullPointerException e) {
                    Toast.makeText(getApplicationContext(), "Loading Distributors Products...", Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });
    }

    /**
     * Swaps the loading views for the list and attaches a fresh adapter with both listeners. It
     * runs after the load, on a click on the search view, and on every query change.
     */
    private void getSurveyList() {
        recViewUsersList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);

        mAdapter = new UsersAdapter(getApplicationContext(), userList);
        recViewUsersList.setAdapter(mAdapter);
        mAdapter.setOnViewAllClickListener((view, obj, position) -> {
            // The dialog opens only for users that have territories.
            if (obj.getTerritories() != null) {
                new MaterialAlertDialogBuilder(this)
                        .setTitle("All Territories")
                        .setMessage(obj.getTerritories())
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            dialog.dismiss();
                        })

                        .show();
            }
        });

        // A row click opens KPIDashboard for that user.
        mAdapter.setOnItemClickListener((view, obj, position) -> {
            // Handle item click here
            Intent intent = new Intent(getApplicationContext(), KPIDashboard.class);
            intent.putExtra("userId", obj.getUid()); // Pass the user's uid to the next activity
            intent.putExtra("firstName", obj.getFirstName()); // Pass the user's first name to the next activity
            intent.putExtra("lastName", obj.getLastName()); // Pass the user's last name to the next activity

            startActivity(intent);
        });

    }
}
