/*
 * Lists the user's stock issues fetched from the server and lets the user act on them. onCreate
 * reads UID, COID and NAME from the "USERDATA" preferences, and takes the "request" extra as mode
 * (1 titles the screen Stock Requests). fetchOnlineNg posts uid and mode, and updateIssues refills
 * the shared jobs list and builds a fresh adapter over it. Tapping a row can delete or approve its
 * batch through remoteAction, whose reply goes to updateLocal, which shows the result and
 * refetches. Stopping, destroying or backing out of the screen sets result code 999.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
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

public class IssueList extends AppCompatActivity {

    protected Issue currentIssue;
    ArrayAdapter<Issue> bl_adapter;
    /**
     * Backing list shared with each adapter that populateView creates; it is cleared and refilled
     * in place rather than replaced.
     */
    private List<Issue> jobs;
    private String username = "";
    /**
     * Taken from the "request" extra. Row taps act only when it is 0, and it is also sent to the
     * server and passed on to IssueActivity.
     */
    private int mode = 0;
    FloatingActionButton fab;
    SharedPreferences session;
    private Prefs prefs;
    ProgressDialog syncpd;
    ProgressDialog refreshpd;
    int uid = 0;
    int coid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
        Toolbar myToolbar = findViewById(R.id.issue_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        session = getSharedPreferences("USERDATA", MODE_PRIVATE);
        prefs = new Prefs(this);
        syncpd = new ProgressDialog(this);
        refreshpd = new ProgressDialog(this);
        uid = session.getInt("UID", 0);
        mode = getIntent().getIntExtra("request", 0);
        if (mode == 1) {
            getSupportActionBar().setTitle("Stock Requests");
        }
        coid = session.getInt("COID", 0);
        username = session.getString("NAME", "");
        jobs = new ArrayList<Issue>();
        fab = findViewById(R.id.fab_addissue);
        // The add button opens IssueActivity with the same mode the list was opened with.
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent addIssueIntent = new Intent(IssueList.this, IssueActivity.class);
                addIssueIntent.putExtra("request", mode);
                startActivity(addIssueIntent);
            }
        });

        populateIssues();
    }

    /**
     * Registers the tap handler right after starting the fetch. The handler reads jobs at tap
     * time, so it works for rows that arrive later.
     */
    private void populateIssues() {
        fetchOnlineNg();
        registerListener();
    }

    /**
     * Builds a new adapter over jobs on every call. It runs from onResume and after each parsed
     * list reply.
     */
    private void populateView() {

        bl_adapter = new BLAdapter();
        ListView bl = findViewById(R.id.issue_list);
        bl.setAdapter(bl_adapter);
    }

    private void registerListener() {

        ListView tcview = findViewById(R.id.issue_list);

        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View clicked,
                                    int position, long id) {
                // The prompt depends on the status, compared without case, and appears only in
                // mode 0. "Pending" offers deletion with uid, coid and the batch id, and
                // "to_approve" offers approval with only the batch id. Any other status does
                // nothing, and no status can match both checks.
                final Issue tc = jobs.get(position);
                if (TextUtils.equals(tc.getStatus().toLowerCase(), "Pending".toLowerCase()) && mode == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(IssueList.this);
                    builder.setTitle("Delete stock issue?")
                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("uid", "" + uid);
                            params.put("coid", "" + coid);
                            params.put("batchid", tc.getBatch());
                            String apiurl="deleteIssue";
                            remoteAction(apiurl, params);

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                if (TextUtils.equals(tc.getStatus().toLowerCase(), "to_approve".toLowerCase()) && mode == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(IssueList.this);
                    builder.setTitle("Approve stock Request?")
                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("batchid", tc.getBatch());
                            String apiurl="approveRequest";
                            remoteAction(apiurl, params);

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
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

        if (id == R.id.action_main_home) {
            getHome();
        }

        if (id == R.id.action_main_sync) {
            // The list is cleared first so the old rows are gone while the fetch runs.
            if (jobs != null) jobs.clear();
            if (bl_adapter != null) bl_adapter.notifyDataSetChanged();
            fetchOnlineNg();

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on each resume shows whatever is already in jobs without refetching, so an
        // issue added in IssueActivity appears only after a sync or another fetch.
        populateView();
    }

    private void getHome() {
        Intent home = new Intent(this, MainBench.class);
        // Clearing the task leaves MainBench as the only activity, so going back from there does
        // not return here.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
    }

    @Override
    protected void onStop() {
        // 999 is set here, on destroy and on back, so the caller receives it however this screen
        // is left.
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        setResult(999);
        super.onDestroy();
    }

    private class BLAdapter extends ArrayAdapter<Issue> {

        public BLAdapter() {
            super(IssueList.this, R.layout.issue_view, jobs);
        }


        /**
         * Rows are recycled. A view is inflated and its four TextViews are cached in a ViewHolder
         * tag only when convertView is null; otherwise the cached holder is reused, so every row
         * must come from issue_view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Make sure we have a view to work with (may have been given null)
            View jobs_view = convertView;
            ViewHolder vh;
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

            //Find the issue to work with
            Issue co = jobs.get(position);
            if (vh != null && co != null) {

                // The fourth line joins recipient and issuer, and the issuer text already holds
                // "issuer/KD" from parsing.
                vh.line1.setText(co.getIssuedate() + "\n" + co.getStatus());
                vh.line2.setText(getString(R.string.batch_txt) + " : " + co.getBatch());
                vh.line3.setText(co.getSummary());
                vh.line4.setText(getString(R.string.issuedto_txt) + " : " + co.getIssuedto() + "\n" + getString(R.string.issuedfrom_txt) + " : " + co.getIssuedfrom());

            }



            return jobs_view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }
    }


    /**
     * Cached row views, so getView avoids findViewById on recycled rows.
     */
    static class ViewHolder {
        int position;
        TextView line1;
        TextView line2;
        TextView line3;
        TextView line4;

    }

    public void handleVolley(VolleyError error) {
        // Order matters because Volley's NoConnectionError is a subclass of NetworkError; the
        // first branch catches it before the NetworkError branch does. Error types not listed get
        // no toast, but both progress dialogs are still dismissed.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

            Toast.makeText(this, R.string.network_unavailable,
                    Toast.LENGTH_LONG).show();

        } else if (error instanceof AuthFailureError) {

            Toast.makeText(this, R.string.cannot_authenticate_device,
                    Toast.LENGTH_LONG).show();

        } else if (error instanceof ServerError) {

            Toast.makeText(this, R.string.server_error_try_again,
                    Toast.LENGTH_LONG).show();

        } else if (error instanceof NetworkError) {

            Toast
                    .makeText(this, R.string.network_unavailable,
                            Toast.LENGTH_LONG).show();

        } else if (error instanceof ParseError) {

            Toast.makeText(this,
                    R.string.bad_data_contact_administrator, Toast.LENGTH_LONG)
                    .show();
        }
        if (refreshpd != null) refreshpd.dismiss();
        if (syncpd != null) syncpd.dismiss();
    }


    /**
     * Same flow as fetchOnlineNg, but against getStockIssues with the company id instead of uid
     * and mode.
     */
    protected void fetchOnline() {


        String url = this.getResources().getString(
                R.string.base_url) + "getStockIssues/format/json";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        updateIssues(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolley(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("coid", "" + coid);

                return params;
            }
        };

        Reli.getInstance(this).addToRequestQueue(postRequest);

    }

    /**
     * Posts uid and mode as form fields to the base URL plus "getStockIssuesNg/format/json". A
     * reply goes to updateIssues and an error goes to handleVolley.
     */
    protected void fetchOnlineNg() {


        String url = this.getResources().getString(
                R.string.base_url) + "getStockIssuesNg/format/json";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        updateIssues(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolley(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("uid", "" + uid);
                params.put("mode", "" + mode);

                return params;
            }
        };

        Reli.getInstance(this).addToRequestQueue(postRequest);

    }

    /**
     * Only a JSON array replaces the list; an object or other value leaves jobs and the view
     * untouched. An array whose first element is "noissues" leaves jobs empty and redraws an empty
     * list. Each element needs fs_datetime, fs_batchid, issuedto, items, issuer, KD and
     * statustext; fs_operationid is optional. A missing required key throws JSONException, which
     * stops the loop before populateView with only the earlier rows added, and the exception is
     * only printed.
     */
    protected void updateIssues(String response) {
        try {
            Object jt = new JSONTokener(response).nextValue();

            if (jt instanceof  JSONArray){
                // Cleared before parsing so that the reply replaces the previous rows instead of
                // adding to them.
                jobs.clear();
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noissues") ) {



                    for (int i = 0; i < cos.length(); i++) {

                        JSONObject c = cos.getJSONObject(i);

                        Issue in = new Issue();

                        in.setIssuedate(c.getString("fs_datetime"));
                        in.setBatch(c.getString("fs_batchid"));
                        in.setIssuedto(c.getString("issuedto"));
                        in.setSummary(c.getString("items"));
                        in.setIssuedfrom(c.getString("issuer") + "/" + c.getString("KD"));
                        in.setStatus(c.getString("statustext"));
                        if (c.has("fs_operationid")){
                            in.setExtra(c.getString("fs_operationid"));
                        }

                        jobs.add(in);

                    }


                }
                populateView();

            }

            if (refreshpd != null) refreshpd.dismiss();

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

    /**
     * Posts the caller's map unchanged as form fields to the base URL plus actionUrl plus
     * "/format/json". The map is held in a final local because Volley calls getParams later, when
     * it sends the request.
     */
    protected void remoteAction(final String actionUrl, final Map<String, String> aparams) {


        String url = this.getResources().getString(
                R.string.base_url) + actionUrl + "/format/json";
        final Map<String, String> lparams = aparams;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("IssueList", response);
                        updateLocal(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolley(error);
                // The log call has its own try, so a failure there cannot escape the error
                // listener after handleVolley has shown its toast.
                try {
                    Log.d("StockActivity", error.getLocalizedMessage());
                } catch (Exception e) {
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {


                return lparams;
            }
        };

        Reli.getInstance(this).addToRequestQueue(postRequest);

    }

    /**
     * Expects an object such as {"status":"1","data":"Deleted"}, which is shown as "Deleted
     * status:1". A missing key or a non-integer status shows "Status Error" and returns without
     * refetching. An unparseable reply shows the parser's message and also returns. A reply that
     * parses but is not an object keeps the defaults and shows "0 status:0". Every path that gets
     * past the parsing ends in a refetch.
     */
    protected void updateLocal(String response) {
        int statuscode = 0;
        String apidata = "0";


        try {
            Object job = new JSONTokener(response).nextValue();

            if (job instanceof JSONObject) {

                JSONObject reader = new JSONObject(response);
                try {
                    statuscode = Integer.valueOf(reader.getString("status"));
                    apidata = reader.getString("data");


                } catch (Exception e) {
                    Toast.makeText(IssueList.this, "Status Error", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } catch (JSONException e) {
             e.printStackTrace();
            Toast.makeText(IssueList.this, e.getLocalizedMessage() , Toast.LENGTH_LONG).show();
            return;
        }


        // apidata starts as "0", so the fallback text appears only when the server sends an empty
        // data value.
        if (!TextUtils.isEmpty(apidata)) {
            UIhelper.infoWindow(IssueList.this, "Stock Issue", apidata + " status:" + statuscode);
        } else {
            UIhelper.infoWindow(IssueList.this, "Stock Issue", "Oops try again");
        }
        // Cleared before refetching so the old rows are gone while it runs.
        if (jobs != null) jobs.clear();
        if (bl_adapter != null) bl_adapter.notifyDataSetChanged();
        fetchOnlineNg();
    }




}
