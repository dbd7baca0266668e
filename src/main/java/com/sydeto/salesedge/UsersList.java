/*
 * Loads the signed-in user's field users from the server and shows them in a searchable ListView.
 * onCreate reads the user id from the USERDATA preferences and starts a Volley GET. The response
 * is parsed into User objects that are appended to jobs, and the list is rebuilt. The search box
 * filters a copy of jobs into o_filtered. The flag filterpass then decides whether the count, the
 * items, the row views and the clicks read jobs or o_filtered. The sync menu item clears jobs and
 * fetches again.
 */
package com.sydeto.salesedge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UsersList extends AppCompatActivity {
    // define controls
    SharedPreferences session;
    private Prefs prefs;
    /**
     * Both ids come from the USERDATA preferences and default to 0 when missing. Only uid is used
     * in the request URL.
     */
    int uid, coid;
    int globalPos;
    FloatingActionButton fab;
    ProgressDialog syncpd, refreshpd;
    EditText etSearch;

    /**
     * jobs holds every user loaded, and o_filtered holds the latest filter result. Which one the
     * list shows depends on filterpass.
     */
    private List<User> jobs, o_filtered;
    private List<User> current;
    /**
     * When true, count, item, view and click lookups all use o_filtered; when false, they use
     * jobs. It is set by a filter result and cleared when a response is loaded.
     */
    boolean filterpass = false;
    private String username = "";
    ArrayAdapter<User> bl_adapter;
    protected Issue currentIssue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userslist);
        // get toolbar

        Toolbar myToolbar = findViewById(R.id.users_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        etSearch = findViewById(R.id.etSearch);
        session = getSharedPreferences("USERDATA", MODE_PRIVATE);
        prefs = new Prefs(this);

        syncpd = new ProgressDialog(this);
        refreshpd = new ProgressDialog(this);
        uid = session.getInt("UID", 0);

        coid = session.getInt("COID", 0);
        username = session.getString("NAME", "");

        jobs = new ArrayList<>();


        // Starts the network fetch and attaches the row click listener. The adapter itself is
        // built in onResume, so the list is empty until updateUsers fills jobs and rebuilds it.
        populateFSRs();

    }

    private void populateFSRs() {
        fetchOnlineNg();

        registerListener();
    }

    /**
     * Each call builds a new adapter over jobs and sets it on the ListView, replacing the old one.
     */
    private void populateView() {

        bl_adapter = new BLAdapter();
        ListView bl = findViewById(R.id.users_list);
        bl.setAdapter(bl_adapter);

        // Every call adds one more watcher. All of them read the bl_adapter field at keystroke
        // time, so after several rebuilds each keystroke runs the newest adapter's filter several
        // times.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // getFilter is called again on every keystroke, so each filter run works on a
                // fresh copy of jobs.
                bl_adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void registerListener() {
        ListView tcview = findViewById(R.id.users_list);
        // The ListView position indexes o_filtered once a filter has run, and jobs otherwise.
        tcview.setOnItemClickListener((parent, clicked, position, id) -> {
            if (filterpass) {
                User u = o_filtered.get(position);
                current = o_filtered;

            } else {
                User user = jobs.get(position);
                current = jobs;
            }
            // Records the clicked position and the list it indexes.
            globalPos = position;


        });

    }

    private void getMaps(int id) {


    }

    /**
     * Opens KeyPIActivity for the current month, using the start and day values from Reli. The
     * user id is passed as a string extra.
     */
    private void getUserPerfomance(User u) {
        Intent month = new Intent(this, KeyPIActivity.class);
        month.putExtra("from", Reli.getMonthStart());
        month.putExtra("to", Reli.getMonthDay());
        month.putExtra("apiurl", "getKPI");
        month.putExtra("uid", "" + u.getId());
        startActivity(month);
    }


    private void getStocks(int id) {


    }


    private void getSales(int id) {


    }

    private void getSurveys(int id) {


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        if (id == R.id.action_main_home) {
            getHome();
        }
        // jobs is cleared first because updateUsers appends. Without the clear, a sync would show
        // every user twice.
        if (id == R.id.action_main_sync) {
            if (jobs != null) {
                jobs.clear();
                bl_adapter.notifyDataSetChanged();
            }
            fetchOnlineNg();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter on every resume. filterpass is not reset here, so a filter that was
        // active before the pause still decides what the new adapter shows.
        populateView();
    }

    private void getHome() {
        Intent home = new Intent(this, MainBench.class);
        // These flags clear the task, so back from the home screen does not return here.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
    }

    @Override
    protected void onStop() {
        // Sets result code 999 before stopping, for a caller that started this screen for a
        // result. onDestroy sets the same code.
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        setResult(999);
        super.onDestroy();
    }

    /**
     * Maps a Volley failure to a toast. Errors of any other type show nothing, but both progress
     * dialogs are still dismissed.
     */
    public void handleVolley(VolleyError error) {
        // Timeout and no-connection errors are checked before the general NetworkError branch.
        // Both branches show the same network-unavailable message.
        if ((error instanceof TimeoutError || error instanceof NoConnectionError)) {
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

        if (refreshpd != null) {
            refreshpd.dismiss();
        }
        if (syncpd != null) {
            syncpd.dismiss();
        }
    }

    protected void fetchOnlineNg() {

        // With uid 42, the URL is the base_url resource followed by
        // "getUserswithEvents/42/format/json".
        String url = getResources().getString(R.string.base_url) + "getUserswithEvents" + "/" + uid + "/" + "format/json";

        // A success goes to updateUsers and a failure to handleVolley. Volley delivers both on the
        // main thread, so they can touch views directly.
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                response -> updateUsers(response), this::handleVolley) {
        };
        Reli.getInstance(this).addToRequestQueue(postRequest);

    }

    protected void updateUsers(String response) {
        try {

            // The response's top-level type is checked first. A JSON object or a plain string
            // skips parsing, leaves the list as it was and only dismisses the dialog.
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                // The text is parsed a second time, trimmed, to get the array itself.
                JSONArray cos = new JSONArray(response.trim());
                // a first element of "nofsrs" means there are no users
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nofsrs")) {
                    for (int i = 0; i < cos.length(); i++) {
                        JSONObject c = cos.getJSONObject(i);

                        User in = new User();
                        // A missing key throws JSONException and abandons the rest of the array.
                        // Rows already added stay in jobs and are shown, with an error toast.
                        in.setId(Reli.safeInt(c.getString("id")));
                        in.setFirstName(c.getString("first_name"));
                        in.setLastName(c.getString("last_name"));
                        // The combined name is the only field the list filter matches against.
                        in.setName(c.getString("first_name") + " " + c.getString("last_name"));
                        in.setType(c.getString("salesgroup"));

                        in.setCompany(c.getString("company"));
                        in.setRegion(c.getString("region"));
                        in.setEventString(c.getString("eventName"));
                        // getView highlights a row when this value contains "red".
                        in.setColorCode(c.getString("colorCode"));

                        in.setEmail(c.getString("email"));
                        in.setPhone(c.getString("phone"));
                        in.setMvid(c.getString("vehicleid"));
                        jobs.add(in);
                    }
                }

                // After a load, the full jobs list is shown again. The adapter is rebuilt, but
                // text already in the search box is not reapplied.
                filterpass = false;
                populateView();


            }
            if (refreshpd != null) {
                refreshpd.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
            filterpass = false;
            populateView();
            if (refreshpd != null) {
                refreshpd.dismiss();
            }
        }

    }

    /**
     * Caches a row's view lookups in its tag, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        int position;
        TextView l1;
        TextView h1;
        TextView l2;
        TextView h2;
        TextView l3;
        TextView h3;
        ImageView limage;
        CardView cardView;
        ImageView menuImage;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    @SuppressLint({"SetTextI18n", "InflateParams"})
    private class BLAdapter extends ArrayAdapter<User> implements Filterable {

        public BLAdapter() {
            // jobs is handed to the ArrayAdapter, but getCount, getItem and getView read the
            // activity's lists directly.
            super(UsersList.this, R.layout.list_line, jobs);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View vl = convertView;
            ViewHolder v;
            // A new row is inflated and its holder cached only when there is no recycled view to
            // reuse.
            if (vl == null) {
                vl = getLayoutInflater().inflate(R.layout.list_line, parent, false);
                v = new ViewHolder();
                v.cardView = vl.findViewById(R.id.mainCardView);
                v.l1 = vl.findViewById(R.id.label_list_h1);
                v.h1 = vl.findViewById(R.id.list_h1);
                v.l2 = vl.findViewById(R.id.label_list_h2);
                v.h2 = vl.findViewById(R.id.list_h2);
                v.l3 = vl.findViewById(R.id.label_list_h3);
                v.h3 = vl.findViewById(R.id.list_h3);
                v.limage = vl.findViewById(R.id.coprods_logo);
                v.menuImage = vl.findViewById(R.id.menu_icon);
                vl.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }
            // Picks the list by the same rule as getCount, so position stays within its bounds.
            if (filterpass) {
                current = o_filtered;
            } else {
                current = jobs;
            }

            User u = current.get(position);
            if (v != null && u != null) {
                // Every row is reset to white first, so a recycled row that was pink for a
                // red-flagged user does not stay pink.
                v.cardView.setCardBackgroundColor(ContextCompat.getColor(UsersList.this, R.color.white));

                v.menuImage.setOnClickListener(view -> {
                    // The popup is anchored to the tapped icon, and each bind replaces the icon's
                    // listener.
                    PopupMenu popupMenu = new PopupMenu(UsersList.this, view);
                    popupMenu.getMenuInflater().inflate(R.menu.popmenu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        int selectedId = menuItem.getItemId();

                        return false;
                    });
                    popupMenu.show();

                });
                // String concatenation shows any null field as "null" in these lines.
                String personal = "Phone:" + u.getPhone() + " Email:" + u.getEmail() + " Group:" + u.getType();
                String oper = "Reg:" + u.getRouteregion() + " SUBD:" + u.getCompany() + " MV:" + u.getMvid();

                v.h1.setText(personal);
                v.l1.setText(u.getFirstName() + " " + u.getLastName());
                v.h2.setText(oper);
                v.l2.setText("Operational details");
                v.l3.setText("UserEvents");
                v.h3.setText(u.getEventString());

                if (v.limage != null) {
                    v.limage.setImageResource(R.drawable.ic_account);
                }

                // highlight users flagged red
                if(u.getColorCode().contains("red")){
                    // Red-flagged users get a light red card background.
                    v.cardView.setCardBackgroundColor(Color.parseColor("#FFCDD2"));
                }


            }
            return vl;
        }

        @Override
        public Filter getFilter() {
            // copied on the main thread, since performFiltering runs on a worker thread
            final List<User> source = jobs != null ? new ArrayList<>(jobs) : null;
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<User> tempList = new ArrayList<>();
                    //constraint is the text to filter against, source (a copy of jobs) is the data set to filter from
                    if (constraint != null && source != null) {
                        int length = source.size();
                        int i = 0;
                        while (i < length) {
                            User citem = source.get(i);
                            // An empty constraint is contained in every name, so clearing the
                            // search box yields all users with filterpass set to true.
                            if ((citem.getName()).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                            i++;
                        }

                        // values and count are set only when both the constraint and the source
                        // exist; otherwise values stays null.
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // filterpass is set by any result, even one with zero matches. A missing
                    // result keeps its previous value while o_filtered is replaced, and the list
                    // is invalidated.
                    o_filtered = (ArrayList<User>) results.values;
                    if (results.values != null) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else notifyDataSetInvalidated();
                }
            };
        }

        @Override
        public int getCount() {
            // Size follows the same flag as getItem and getView. For example, 12 loaded users with
            // 3 matches gives 3.
            return filterpass ? o_filtered.size() : jobs.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, so it changes whenever filtering reorders or
            // removes rows.
            return position;
        }

        @Override
        public User getItem(int position) {
            // Reads the same list as getView, so getItem(position) is the user drawn at that row.
            User retval;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else {
                retval = jobs.get(position);
            }
            return retval;
        }

    }


}
