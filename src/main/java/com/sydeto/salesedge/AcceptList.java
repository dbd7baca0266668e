/*
 * Shows stock transfers waiting for the signed-in company to receive, and lets the user accept or
 * reject each one. fetchOnline posts the session's coid to the getAcceptList endpoint, and
 * updateIssues turns a JSON array reply into Receive rows in jobs, which BLAdapter renders over
 * that same list. Tapping a row opens a dialog whose Accept and Reject buttons post uid, coid, the
 * row's reference and an action to acceptRejectReturn through remoteAction. updateLocal reports
 * that reply, empties jobs and fetches again, so the list follows the server after each decision.
 * Back, stop and destroy each set result code 999.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AcceptList extends AppCompatActivity {
    ArrayAdapter<Receive> bl_adapter;
    FloatingActionButton fab;
    /**
     * Shared by reference with every BLAdapter. It is only cleared and refilled in place, never
     * reassigned after onCreate, so each adapter keeps reading the current rows.
     */
    private List<Receive> jobs;
    private String username = "";
    private Prefs prefs;
    /**
     * Dismissed after a list reply is handled and when any request fails.
     */
    ProgressDialog refreshpd,syncpd;
    SharedPreferences session;
    /**
     * Read from the USERDATA preferences in onCreate. coid goes with every list fetch, and both
     * ids go with each accept or reject.
     */
    int uid,coid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
        Toolbar myToolbar = findViewById(R.id.issue_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        session = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        prefs = new Prefs(this);
        syncpd = new ProgressDialog(this);
        refreshpd = new ProgressDialog(this);
        // Missing keys fall back to 0 for the ids and an empty string for the name.
        uid = session.getInt("UID", 0);
        coid = session.getInt("COID", 0);
        username = session.getString("NAME", "");
        jobs = new ArrayList<Receive>();
        fab = findViewById(R.id.fab_addissue);
        // The add button from the shared issue layout is hidden, and rows here can only be
        // accepted or rejected.
        fab.hide();
        populateIssues();
    }

    /**
     * Starts the asynchronous fetch and attaches the row click listener. The adapter is installed
     * separately in onResume and again by updateIssues when the reply arrives.
     */
    private void populateIssues() {
        fetchOnline();
        registerListener();
    }
    /**
     * Renders each Receive as four text lines and reuses recycled rows through a ViewHolder kept
     * in the view's tag.
     */
    private class BLAdapter extends ArrayAdapter<Receive> {
        public BLAdapter() {
            super(AcceptList.this, R.layout.issue_view, jobs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View jobs_view = convertView;
            ViewHolder vh = null;
            if (jobs_view == null) {
                jobs_view = getLayoutInflater().inflate(R.layout.issue_view, parent, false);
                vh = new ViewHolder();
                vh.line1 = jobs_view.findViewById(R.id.line1_tv);
                vh.line2 = jobs_view.findViewById(R.id.line2_tv);
                vh.line3 = jobs_view.findViewById(R.id.line3_tv);
                vh.line4 = jobs_view.findViewById(R.id.line4_tv);
                jobs_view.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            Receive co = jobs.get(position);
            // A null Receive leaves a recycled row showing the text it last held.
            if (vh != null) {
                if (co != null) {
                    // Counts are joined as cases/dozens/pieces=>quantity, so values 2, 1, 5 and 65
                    // show as 2/1/5=>65.
                    String label = co.getRcases() + "/" + co.getRdozens() + "/" + co.getRpieces() + "=>" + co.getRquantity();
                    vh.line1.setText(co.getRdate() + " Ref: " + co.getRref());
                    vh.line2.setText(co.getRfrom());
                    vh.line3.setText(co.getRsku());
                    vh.line4.setText(label);
                }
            }
            return jobs_view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }
    }
    /**
     * Builds a fresh adapter over jobs and binds it to the list. It runs from onResume and after
     * each array reply.
     */
    private void populateView() {
        bl_adapter = new BLAdapter();
        ListView bl = findViewById(R.id.issue_list);
        bl.setAdapter(bl_adapter);
    }
    protected Receive currentIssue;
    private void registerListener() {
        ListView tcview = findViewById(R.id.issue_list);
        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position,
                                    long id) {
                // Kept final so both button handlers send this row's reference.
                final Receive tc = jobs.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(AcceptList.this);
                builder.setTitle("Receive stock?")
                        .setNegativeButton("Reject", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Reject and Accept post the same four fields and differ only in
                                // the action value. The row's getRref value is sent as fsid.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("uid", uid + "");
                                params.put("coid", coid + "");
                                params.put("fsid", tc.getRref());
                                params.put("action", "reject");
                                 String apiurl ="acceptRejectReturn";
                                remoteAction(apiurl, params);
                            }
                        })
                        .setNeutralButton("Do Nothing", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Closes the dialog without sending any request.
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("uid", uid + "");
                                params.put("coid", coid + "");
                                params.put("fsid", tc.getRref());
                                params.put("action", "accept");
                                String apiurl ="acceptRejectReturn";
                                remoteAction(apiurl, params);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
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
        // Home and sync are tested independently, and the item is still passed to the superclass
        // afterwards.
        if (id == R.id.action_main_home) {
            getHome();
        }
        if (id == R.id.action_main_sync) {
            // Clear first, so the old rows are gone while the fetch runs.
            if (jobs != null) {
                jobs.clear();
                bl_adapter.notifyDataSetChanged();
            }
            fetchOnline();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is bound each time the activity comes back to the foreground.
        populateView();
    }
    private void getHome() {
        Intent home = new Intent(this, MainBench.class);
        // Clearing the task leaves MainBench as the only activity, so Back from it does not return
        // to this list.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
    }
    @Override
    protected void onStop() {
        // The same code 999 is also set in onBackPressed and onDestroy.
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        setResult(999);
        super.onDestroy();
    }
    /**
     * Picks a toast by error type, then dismisses both progress dialogs. In Volley,
     * NoConnectionError is a subclass of NetworkError, so it is caught by the first branch, and
     * the later NetworkError branch only sees other network failures. Error types not listed show
     * no toast, but the dialogs are still dismissed.
     */
    public void handleVolley(VolleyError error) {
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
        if (refreshpd != null) {
            refreshpd.dismiss();
        }
        if (syncpd != null) {
            syncpd.dismiss();
        }
    }

    protected void fetchOnline() {
        // The URL is base_url followed by getAcceptList/format/json, and coid travels as a form
        // field from getParams.
        String url = getResources().getString(R.string.base_url) + "getAcceptList" + "/format/json";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        updateIssues(response);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("coid", "" + coid);
                return params;
            }

        };
        // Sent on the queue from Reli. Volley delivers the reply on the main thread to
        // updateIssues, and failures to handleVolley.
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }

    /**
     * Only a JSON array reply is used. An object or scalar reply leaves jobs and the view
     * untouched. The rows replace the contents of jobs.
     */
    protected void updateIssues(String response) {
        try {
            JSONTokener jt = new JSONTokener(response);
            // The reply is parsed once to learn its top-level type and again as an array. An empty
            // or non-JSON reply throws JSONException, which is only printed.
            Object job = jt.nextValue();
            if (job instanceof JSONArray) {
                jobs.clear();
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0) {
                    // A first element equal to noissues, in any letter case, means nothing is
                    // pending, so jobs stays cleared. For an object element, getString returns its
                    // JSON text, so a real row never matches.
                    if (!cos.getString(0).equalsIgnoreCase("noissues")) {
                        for (int i = 0; i < cos.length(); i++) {
                            // Each element must be an object with all eight keys. A missing key
                            // throws and ends the loop. The rows already added stay in jobs, but
                            // populateView is skipped and refreshpd stays open.
                            JSONObject c = cos.getJSONObject(i);
                            Receive in = new Receive();
                            in.setRdate(c.getString("fs_datetime"));
                            in.setRref(c.getString("fs_id"));
                            in.setRfrom(c.getString("issuedfrom"));
                            in.setRsku(c.getString("p_name"));
                            in.setRcases(c.getString("cases"));
                            in.setRdozens(c.getString("dozens"));
                            in.setRpieces(c.getString("pieces"));
                            in.setRquantity(c.getString("fs_quantity"));
                            jobs.add(in);
                        }
                    }
                }
                populateView();
            }
            if (refreshpd != null) {
                refreshpd.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(999);
        super.onBackPressed();
    }
    protected void remoteAction(String actionUrl, Map<String, String> aparams) {
        String url = getResources().getString(R.string.base_url) + actionUrl + "/format/json";
        // The map built in the dialog handler is returned unchanged as the form body.
        final Map<String, String> lparams = aparams;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("AcceptList", response);
                        updateLocal(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolley(error);
                        // The log call is wrapped so that any exception it throws, such as one
                        // from a null message, is ignored.
                        try {
                            Log.d("StockActivity", error.getLocalizedMessage());
                        } catch (Exception e) {
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                return lparams;
            }

        };
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }
    /**
     * Expects an object whose status is an integer string. For {"status":"1","data":"Accepted"}
     * the window shows Accepted status:1. A valid array or scalar reply skips parsing, so the
     * defaults show as 0 status:0. Either way the list is then cleared and fetched again.
     */
    protected void updateLocal(String response) {
        int statuscode = 0;
        String apidata = "0";
        try {
            JSONTokener jt = new JSONTokener(response);
            Object job = jt.nextValue();
            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);
                try {
                    // A missing key or a non-numeric status shows Status Error and returns before
                    // the list is refreshed.
                    statuscode = Integer.valueOf(reader.getString("status"));
                    apidata = reader.getString("data");
                } catch (Exception e) {
                    Toast.makeText(this, "Status Error", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // An empty data string shows Oops try again instead.
        if (!TextUtils.isEmpty(apidata)) {
            UIhelper.infoWindow(this, "Stock Operation", apidata + " status:" + statuscode);
        } else {
            UIhelper.infoWindow(this, "Stock Operation", "Oops try again");
        }
        // Rows are cleared before the refetch so the decided transfer disappears at once, even if
        // the fetch then fails.
        if (jobs != null) {
            jobs.clear();
            bl_adapter.notifyDataSetChanged();
        }
        fetchOnline();
    }
    /**
     * Caches a row's four TextViews so getView can skip findViewById on recycled rows.
     */
    static class ViewHolder {
        TextView line1;
        TextView line2;
        TextView line3;
        TextView line4;
        int position;
    }


}
