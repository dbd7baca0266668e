/*
 * Shows a searchable list of users fetched from the server, and lets each row open a dashboard or
 * a transactions screen for that user. onCreateView reads the session ids, then fetchOnlineUsers
 * posts the saved filter preferences to the server. updateUsers parses the JSON reply into User
 * rows appended to jobs and binds them through BLAdapter. Typing in the search box runs the
 * adapter's filter, which stores matches in o_filtered and sets filterpass; after that, getCount,
 * getItem and getView read o_filtered instead of jobs. Each row's menu icon replaces this fragment
 * with UserDash or SellerTransactionsFragment, passing the user's id as FSRID.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UsersListFragment extends Fragment {
    View fragView;
    private Prefs prefs;
    /**
     * jobs holds every parsed user and is the list the adapter is built over. o_filtered holds the
     * last filter result. current points at whichever of the two was last read for display or a
     * click.
     */
    private List<User> jobs, current, o_filtered;
    protected Issue currentIssue;
    SharedPreferences session;
    /**
     * uid and coid come from the USERDATA preferences, with 0 when absent; uid is placed in
     * request URLs. globalPos keeps the position of the last tapped row.
     */
    int uid, coid, globalPos;
    ArrayAdapter<User> bl_adapter;
    EditText etSearch;
    TextView filterText;
    /**
     * Set true by the first filter run that returns a list, and set back to false only when a
     * reply fails to parse; while true, positions index o_filtered rather than jobs.
     */
    boolean filterpass = false;

    Toolbar toolbar;
    FloatingActionButton fabFilter;

    ProgressDialog syncpd, refreshpd;
    private String username = "";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userslist, container, false);
        // The filter banner, toolbar and filter button belong to the host activity, so they are
        // looked up there and not in the inflated view; only filterText is null-checked.
        filterText = getActivity().findViewById(R.id.filterTextView1);

        if(null != filterText){
        filterText.setVisibility(View.VISIBLE);
        filterText.setText("");}

        toolbar = ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
        toolbar.setTitle("Users List");
        toolbar.setSubtitle("3 dots to access kpis/txns");
        fabFilter = requireActivity().findViewById(R.id.fabFilter);
        fabFilter.show();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        setHasOptionsMenu(true);
        etSearch = view.findViewById(R.id.etSearch);
        // Session values must be read before populateFSRs runs, because fetchOnlineUsers builds
        // its URL from uid.
        session = requireActivity().getSharedPreferences("USERDATA", 0);
        prefs = new Prefs(requireContext());
        syncpd = new ProgressDialog(requireContext());
        refreshpd = new ProgressDialog(requireContext());
        uid = session.getInt("UID", 0);
        coid = session.getInt("COID", 0);
        username = session.getString("NAME", "");
        // jobs must exist before any reply arrives, since updateUsers appends to it and BLAdapter
        // is constructed over it.
        jobs = new ArrayList<>();
        filterpass = false;
        current = new ArrayList<>();
        populateFSRs(view);
        // Kept so that updateUsers, which runs later from the network callback, and onResume can
        // find the list view again.
        fragView = view;
        return view;
    }


    private void populateFSRs(View view) {
        // The request is only queued here and the list is filled later by updateUsers; the click
        // listener is attached straight away.
        fetchOnlineUsers();
        registerListener(view);

    }


    private void populateView(final View view) {
        // A new adapter is built over jobs on each call, so the list shows whatever jobs holds at
        // that moment; this runs from onResume and after each reply.
        bl_adapter = new BLAdapter();
        ListView bl = view.findViewById(R.id.fragment_users_list);
        bl.setAdapter(bl_adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters the full jobs list against the whole text in the box, not
                // against the previous result.
                bl_adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void registerListener(View view) {
        ListView tcview = view.findViewById(R.id.fragment_users_list);

        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // Positions index whichever list the adapter shows: o_filtered once a filter has
                // run, otherwise jobs.
                User user = jobs.get(position);
                current = jobs;
                if (filterpass) {
                    user = o_filtered.get(position);
                    current = o_filtered;
                }
                // The index refers to the list that current now points to, either jobs or
                // o_filtered.
                globalPos = position;
            }
        });
    }


    /**
     * Opens KeyPIActivity for one user over the current month, using Reli's month-start and
     * month-day values as the range, the endpoint name getKPI, and the user id as a string.
     */
    private void getUserPerformance(User user) {
        Intent month = new Intent(getActivity(), KeyPIActivity.class);
        month.putExtra("from", Reli.getMonthStart());
        month.putExtra("to", Reli.getMonthDay());
        month.putExtra("apiurl", "getKPI");
        month.putExtra("uid", "" + user.getId());
        startActivity(month);
    }

    @Override
    public void onResume() {
        super.onResume();
        populateView(fragView);
    }


    /**
     * Maps each Volley error type to a toast. NoConnectionError is a subclass of NetworkError, so
     * the first branch catches it before the NetworkError branch. Other error types show no toast.
     * Both progress dialogs are dismissed in every case.
     */
    public void handleVolley(VolleyError error) {
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(requireContext(), R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(requireContext(), R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
        if (refreshpd != null) refreshpd.dismiss();
        if (syncpd != null) syncpd.dismiss();
    }

    protected void fetchOnlineNg() {
        // A GET with uid in the path; its reply goes through the same updateUsers parse as the
        // POST path, so it must have the same row shape.
        String url = getResources().getString(R.string.base_url) + "getUserswithEvents/" + uid + "/format/json";
        // Request a string response from the provided URL.
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    updateUsers(response);
                },
                this::handleVolley);
        Reli.getInstance(requireContext()).addToRequestQueue(postRequest);
    }

    protected void fetchOnlineUsers() {
        String url = getResources().getString(R.string.base_url) + "getTMUsers/" + uid + "/format/json";
        // The filter values are sent as POST form fields. The uid field comes from Prefs, while
        // the URL path uses the session uid.
        Map<String, String> params = new HashMap<>();
        params.put("from", prefs.getFILTERS_FROM());
        params.put("to", prefs.getFILTERS_TO());
        params.put("region", prefs.getFILTERS_REGION());
        params.put("group", prefs.getFILTERS_GROUPS());
        params.put("active", prefs.getFILTERS_ACTIVE());
        params.put("uid", "" + prefs.getUserid());
        postAPI(url, params, 0);

    }

    /**
     * action selects what happens to a successful reply. Only 0, which fetchOnlineUsers uses, is
     * handled; any other value drops the response. Errors for every action go to handleVolley.
     */
    public void postAPI(String apiurl, final Map<String, String> params, final int action) {
        // Request a string response from the provided URL.
        StringRequest postRequest = new StringRequest(Request.Method.POST, apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (action == 0) {
                            updateUsers(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolley(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams to build the form-encoded POST body, so the map given to
                // postAPI is what gets sent.
                return params;
            }
        };
        Reli.getInstance(requireContext()).addToRequestQueue(postRequest);
    }


    protected void updateUsers(String response) {

        try {
            // The tokener only looks at the first value to see whether the reply is an array. An
            // object or any other value skips both parsing and rebinding, leaving only the dialog
            // dismissal.
            JSONTokener tokener = new JSONTokener(response);
            Object structure;

            structure = tokener.nextValue();
            if (structure instanceof JSONArray) {
                // The trimmed text is parsed again as a whole array; the tokener's value was used
                // only for the type check.
                JSONArray cos = new JSONArray(response.trim());

                // a first element of "nofsrs" marks an empty result
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nofsrs")) {
                    // Every element must be an object with all the keys read below. A missing key
                    // throws JSONException: rows added so far stay in jobs and are shown, with an
                    // error toast.
                    for (int i = 0; i < cos.length(); i++) {
                        JSONObject c = cos.getJSONObject(i);
                        User in = new User();
                        in.setId(Reli.safeInt(c.getString("id")));

                        in.setFirstName(c.getString("first_name"));
                        in.setLastName(c.getString("last_name"));
                        // This combined name is the field the search filter matches against.
                        in.setName(c.getString("first_name") + " " + c.getString("last_name"));
                        in.setType(c.getString("salesgroup"));
                        in.setCompany(c.getString("company"));
                        in.setRegion(c.getString("region"));
                        int noOfDays = Reli.safeInt(c.getString("noOfDays"));
                        int daysPresent = Reli.safeInt(c.getString("daysPresent"));
                        // Absent days are noOfDays minus daysPresent. For example, 22 and 18 give
                        // a row text of 22, 18 and 4, each separated by four tabs, which lines up
                        // under the Days, Present and Absent labels set in getView.
                        int absent = noOfDays - daysPresent;
                        in.setEventString("" + noOfDays + "\t\t\t\t" + daysPresent + "\t\t\t\t" + absent);
                        in.setColorCode(c.getString("colorCode"));
                        in.setEmail(c.getString("email"));
                        in.setPhone(c.getString("phone"));
                        in.setMvid(c.getString("vehicleid"));
                        jobs.add(in);
                    }
                }
                // The list is rebound even for an empty or marker-only reply, so the screen always
                // reflects jobs.
                populateView(fragView);
            }
            if (refreshpd != null) refreshpd.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
            // Resetting filterpass makes the adapter show jobs again, including any rows parsed
            // before the failing element.
            filterpass = false;
            populateView(fragView);
            if (refreshpd != null) refreshpd.dismiss();
        }
    }


    /**
     * Caches a row's child views on the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        CardView cardView;
        TextView l1, h1, l2, h2, l3, h3;
        ImageView limage, menuImage;
        int position;
    }

    /**
     * jobs is handed to the ArrayAdapter base class, but getCount, getItem and getView each choose
     * between jobs and o_filtered through filterpass.
     */
    private class BLAdapter extends ArrayAdapter<User> implements Filterable {

        public BLAdapter() {
            super(requireContext(), R.layout.list_line, jobs);
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vl = convertView;
            ViewHolder v;
            // A null convertView means a new row has to be inflated; otherwise the holder stored
            // in its tag is reused.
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

            // current is switched here too, so this method and the click handler agree on which
            // list a position indexes.
            if (filterpass) {
                current = o_filtered;
            } else {
                current = jobs;
            }
            User u = current.get(position);
            if (v != null && u != null) {
                final User uo = u;
                // The background is reset to white first, because a recycled row may still carry
                // the red tint from another user.
                v.cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));

                // The listener is replaced on each bind and captures uo, so the menu acts on the
                // user this row shows now.
                v.menuImage.setOnClickListener(view -> {
                    PopupMenu popupMenu = new PopupMenu(requireContext(), view);
                    popupMenu.getMenuInflater().inflate(R.menu.popmenu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        switch (menuItem.getItemId()) {
                            case R.id.action_kpi:
                                getKPI(uo.getId());
                                // The banner is updated after the screen change has been queued,
                                // so it shows the name of the chosen user.
                                setFilteredUser(uo.getFirstName()+" "+uo.getLastName());
                                return true;
                            case R.id.action_transcations:
                                getPages(uo.getId());
                                setFilteredUser(uo.getFirstName()+" "+uo.getLastName());
                                return true;
                            default:
                                return false;
                        }
                    });
                    popupMenu.show();
                });

                String personal = "Phone:" + u.getPhone() + " Email:" + u.getEmail() + " Group:" + u.getType();
                String oper = "Reg:" + u.getRouteregion() + " SUBD:" + u.getCompany() + " MV:" + u.getMvid();
                v.l1.setText(u.getFirstName() + " " + u.getLastName());
                v.h1.setText(personal);
                v.l2.setText("Operational details");
                v.h2.setText(oper);
                v.l3.setText("Days\tPresent\tAbsent");

                v.h3.setText(u.getEventString());
                v.limage.setImageResource(R.drawable.ic_account);
                // Any colorCode containing "red" tints the card light red; other values leave it
                // white.
                if(u.getColorCode().contains("red")) v.cardView.setCardBackgroundColor(Color.parseColor("#FFCDD2"));
            }

            return vl;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Follows the same filterpass switch as getItem, so after a filter run the count is
            // the size of the filtered list.
            return filterpass ? o_filtered.size() : jobs.size();
        }

        @Override
        public Filter getFilter() {
            // copied on the main thread, since performFiltering runs on a worker thread
            final List<User> source = jobs != null ? new ArrayList<>(jobs) : null;
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // With a null constraint, values stays null and count stays 0, which
                    // publishResults treats as an invalidation.
                    FilterResults filterResults = new FilterResults();
                    ArrayList<User> tempList = new ArrayList<>();
                    // match users by name, ignoring case
                    if (constraint != null && source != null) {
                        int length = source.size();
                        for (int i = 0; i < length; i++) {
                            User citem = source.get(i);
                            // Both sides are lower-cased, so a constraint of "AN" matches any name
                            // containing "an"; an empty constraint matches every user.
                            if (citem.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                        }
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();


                    }
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // o_filtered is replaced even when values is null. In that case filterpass
                    // keeps its old value and the list is invalidated instead of refreshed.
                    o_filtered = (ArrayList<User>) results.values;
                    if (results.values != null) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }


        @Override
        public User getItem(int position) {
            User retval = null;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else {
                retval = jobs.get(position);
            }
            return retval;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so an id changes when filtering changes which user sits at
            // that position.
            return position;
        }
    }

    /**
     * Writes "SR:" and the given name into the host activity's banner, if the banner exists.
     */
    private void setFilteredUser(String fullnames) {
        if(filterText!=null) filterText.setText("SR:" + fullnames);
    }

    /**
     * Replaces the activity's fragment_container with a UserDash for this user and adds the change
     * to the back stack. Back then returns to this list, whose onCreateView builds a new jobs list
     * and fetches it again.
     */
    private void getKPI(int fsrid) {
        UserDash userDashFragment = new UserDash();

        // Pass the selected user's id to the dashboard
        android.os.Bundle args = new Bundle();
        args.putInt("FSRID", fsrid);
        userDashFragment.setArguments(args);
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, userDashFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
    /**
     * Works like getKPI but opens SellerTransactionsFragment; both pass the user's id under the
     * FSRID key.
     */
    private void getPages( int fsrid) {
        SellerTransactionsFragment stf = new SellerTransactionsFragment();

        // Pass the selected user's id to the transactions list
        android.os.Bundle args = new Bundle();
        args.putInt("FSRID", fsrid);
        stf.setArguments(args);
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, stf);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    private void getStocks(int uid){

    }
    private void getSurveys(int uid){

    }

}
