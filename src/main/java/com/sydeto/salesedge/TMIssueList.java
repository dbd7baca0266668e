/*
 * Lists stock issues, or stock requests when the "request" extra is 1, for the user whose ids are
 * kept in the USERDATA preferences, and lets the user delete or approve a row. fetchOnlineNg posts
 * uid and mode to the server, and updateIssues parses the JSON array reply into jobs and rebinds a
 * BLAdapter built over that same list. In mode 0, tapping a pending row offers delete and a
 * to_approve row offers approval; either choice goes through remoteAction, whose reply updateLocal
 * shows in a dialog before clearing the list and fetching again. Network failures from both
 * requests end in handleVolley.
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

public class TMIssueList extends AppCompatActivity {
    
    private Prefs prefs;
    SharedPreferences session;
    /**
     * BLAdapter is built over this same list object, so filling or clearing it and then notifying
     * or rebinding the adapter changes the rows on screen.
     */
    private List<Issue> jobs;
    protected Issue currentIssue;
    FloatingActionButton fab;
    ArrayAdapter<Issue> bl_adapter;
    ProgressDialog refreshpd, syncpd;
    int uid, coid;
    private String username = "";
    /**
     * 0 for stock issues and 1 for stock requests; sent to the server as "mode", passed on to
     * TMIssueActivity, and row actions are offered only when it is 0.
     */
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
        Toolbar myToolbar = findViewById(R.id.issue_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        session = this.getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        prefs = new Prefs(this);
        syncpd = new ProgressDialog(this);
        refreshpd = new ProgressDialog(this);
        // A missing session value gives 0 for each id and an empty name.
        uid = this.session.getInt("UID", 0);
        mode = getIntent().getIntExtra("request", 0);
        if( mode == 1) {
            getSupportActionBar().setTitle("Stock Requests");
        }
        coid = session.getInt("COID", 0);
        this.username = session.getString("NAME", "");
        jobs = new ArrayList<>();
        fab = findViewById(R.id.fab_addissue);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addIssueIntent = new Intent(TMIssueList.this,TMIssueActivity.class);
                // Passes the mode on, so the form opens as an issue or a request to match this
                // list.
                addIssueIntent.putExtra("request", mode);
                startActivity(addIssueIntent);
            }
        });
        // The fetch runs asynchronously, so the list is still empty here; the click listener reads
        // jobs only when a row is tapped.
        populateIssues();
    }

    private void populateIssues(){
        fetchOnlineNg();
        registerListener();
    }

    private void populateView() {
        // Builds a new adapter on each call, from onResume and after each parsed reply, always
        // over the current jobs list.
        bl_adapter = new BLAdapter();
        ListView bl = findViewById(R.id.issue_list);
        bl.setAdapter(bl_adapter);
    }

    private void registerListener() {
        ListView tcview = findViewById(R.id.issue_list);
        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // pos indexes jobs directly, since the adapter shows jobs in list order.
                final Issue tc = jobs.get(pos);
                // Status is compared case-insensitively, so "Pending" matches too. A status can
                // match at most one of the two checks, so at most one dialog opens; NO only closes
                // it.
                if (TextUtils.equals(tc.getStatus().toLowerCase(),"PENDING".toLowerCase()) && mode == 0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TMIssueList.this);
                    builder.setTitle("Delete stock issue?")
                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            })
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Delete sends uid, coid and the row's batch id, while
                                    // approval sends only uid and batch id.
                                    Map<String, String> params = new HashMap<>();
                                    params.put("uid", "" + uid);
                                    params.put("coid", "" + coid);
                                    params.put("batchid", tc.getBatch());
                                    String apiurl = "deleteIssue";
                                    remoteAction(apiurl, params);
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
                if (TextUtils.equals(tc.getStatus().toLowerCase(),"to_approve".toLowerCase())  && mode == 0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TMIssueList.this);
                    builder.setTitle("Approve stock Request?")
                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            })
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Map<String, String> params = new HashMap<>();
                                    params.put("uid", "" + uid);
                                    params.put("batchid", tc.getBatch());
                                    String apiurl = "approveRequest";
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
        getMenuInflater().inflate(R.menu.home, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_main_home) {
            getHome();
        }
        // The list is emptied first so the old rows are gone while the fetch runs.
        if (id == R.id.action_main_sync) {
            // onResume has already built bl_adapter before any menu item can be chosen, so it is
            // set when jobs is cleared here.
            if (jobs != null) {
                jobs.clear();
                bl_adapter.notifyDataSetChanged();
            }
            fetchOnlineNg();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public  void onResume()
    {
        super.onResume();
        // Rebinds without refetching, so a row added in TMIssueActivity appears only after a sync
        // or an action's refetch.
        populateView();
    }

    private void getHome() {
        Intent home = new Intent(this, MainBench.class);
        // Clearing the task leaves MainBench as the only activity in the new task.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
    }

    @Override
    protected void onStop()
    {
        // Result code 999 is set on both stop and destroy for any caller that started this screen
        // for a result.
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        setResult(999);
        super.onDestroy();
    }

    public void handleVolley(VolleyError error)
    {
        // NoConnectionError is a NetworkError in Volley, so it is caught here first; both give the
        // same message. Error types not listed show no toast, but both dialogs are still
        // dismissed.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();

        } else if (error instanceof NetworkError) {
            Toast.makeText(this,R.string.network_unavailable,Toast.LENGTH_LONG).show();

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

        // The server path is appended to the base_url string resource.
        String url = getResources().getString(R.string.base_url) + "getStockTMIssuesNg/format/json";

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
                Map<String, String> params = new HashMap<>();
                params.put("uid", "" + uid);
                params.put("mode",""+ mode);


                return params;
            }
        };

        // Queued on the shared Reli queue; Volley delivers either callback on the main thread, so
        // they may touch views.
        Reli.getInstance(TMIssueList.this).addToRequestQueue(postRequest);

    }

    /**
     * Expects a JSON array of issue objects and replaces the contents of jobs with them. An empty
     * array, or a first element equal to "noissues" in any
     * case, leaves jobs empty but still rebinds. A non-array response leaves the list and view
     * untouched. A missing key throws JSONException: rows before it stay added, and the rebind and
     * dismiss are skipped.
     */
    protected void updateIssues( String response) {

        try {
            // nextValue reads only the top-level value, which tells an array from an object or a
            // plain string before the full parse.
            Object jt =new JSONTokener(response).nextValue();
            if(jt instanceof JSONArray) {
                this.jobs.clear();
                JSONArray cos = new JSONArray(response.trim());
                // An object element yields its JSON text from getString, so only a bare "noissues"
                // string in first place stops the loop.
                if(  cos.length()>0 && !cos.getString(0).equalsIgnoreCase("noissues")) {
                    for (int i = 0; i < cos.length(); i++) {
                        JSONObject c = cos.getJSONObject(i);

                        Issue in = new Issue();
                        in.setIssuedate(c.getString("fs_datetime"));
                        in.setBatch(c.getString("fs_batchid"));
                        in.setIssuedto(c.getString("issuedto"));
                        in.setSummary(c.getString("items"));
                        // The two fields are joined with a slash: issuer "Store A" and KD "7" give
                        // "Store A/7".
                        in.setIssuedfrom(c.getString("issuer") + "/" + c.getString("KD"));
                        in.setStatus(c.getString("statustext"));
                        // fs_operationid is optional; without it the Issue's extra is left unset.
                        if( c.has("fs_operationid")) {
                            in.setExtra( c.getString("fs_operationid") );
                        }
                        this.jobs.add(in);
                    }
                }
                populateView();
            }
            // Reached for any reply that parses, array or not.
            if (refreshpd != null) {
                refreshpd.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow takes the same route as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, MainBench is started on a cleared
        // task.
        getHome();
    }

    protected void remoteAction( String actionUrl, Map<String, String> aparams) {
        // For example, "deleteIssue" posts to base_url followed by "deleteIssue/format/json".
        String url = getResources().getString(R.string.base_url) + actionUrl + "/format/json";
        // The map is held in a final local so the anonymous request can return it as its form
        // fields.
        final Map<String, String> lparams = aparams;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TMIssueList", response);

                        updateLocal(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolley(error);

                        // Any exception from the logging call is swallowed, so the error path ends
                        // after handleVolley's toast and dismissals.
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
     * Expects an object such as {"status":"1","data":"Deleted"}, which shows "Deleted status:1". A
     * missing or non-numeric status toasts "Status Error" and returns without refetching, as does
     * malformed JSON, which toasts the parser message. A reply that is valid JSON but not an
     * object keeps the defaults and shows "0 status:0". In every case that reaches the dialog, the
     * list is cleared and fetched again.
     */
    protected void updateLocal( String response ){
        int statuscode = 0;
        String apidata = "0";
        try {
            Object job =new JSONTokener(response).nextValue();
            if(job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);
                try {
                    statuscode =  Integer.valueOf(reader.getString("status"));
                    apidata =  reader.getString("data");
                }catch(Exception e){
                    Toast.makeText(TMIssueList.this, "Status Error",Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(TMIssueList.this, e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
            return;
        }
        // Only an empty data string gets the "Oops try again" text.
        if( !TextUtils.isEmpty(apidata) ) {
            UIhelper.infoWindow(TMIssueList.this, "Stock Issue", apidata+ " status:"+ statuscode);
        }else{
            UIhelper.infoWindow(TMIssueList.this, "Stock Issue", "Oops try again");
        }
        // Cleared before the refetch so the old rows are gone while it runs.
        if (jobs != null) {
            jobs.clear();
            bl_adapter.notifyDataSetChanged();
        }
        fetchOnlineNg();
    }

    /**
     * Caches a row's four text views as the row view's tag, so a recycled row skips the
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView line1;
        TextView line2;
        TextView line3;
        TextView line4;
        int position;
    }

    private class BLAdapter extends ArrayAdapter<Issue> {

        public BLAdapter() {
            super(TMIssueList.this, R.layout.issue_view, jobs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Make sure we have a view to work with (may have been given one)
            View jobs_view = convertView;
            ViewHolder vh;
            // A new row is inflated and tagged; a recycled convertView already carries its
            // ViewHolder from an earlier call.
            if (jobs_view == null ) {
                jobs_view = getLayoutInflater().
                        inflate(R.layout.issue_view, parent, false);
                vh = new ViewHolder();
                vh.line1 = jobs_view.findViewById(R.id.line1_tv);
                vh.line2 = jobs_view.findViewById(R.id.line2_tv);
                vh.line3 = jobs_view.findViewById(R.id.line3_tv);
                vh.line4 = jobs_view.findViewById(R.id.line4_tv);
                jobs_view.setTag(vh);

            } else{
                vh = (ViewHolder) convertView.getTag();

            }
            Issue co = jobs.get(position);

            if( vh != null && co != null ) {
                // The first line stacks the issue date over its status.
                vh.line1.setText(co.getIssuedate()
                        + "\n" + co.getStatus()
                );
                vh.line2.setText(getString(R.string.batch_txt) + " : " + co.getBatch());
                vh.line3.setText(co.getSummary());
                // Issued-to and issued-from go on two lines of the same view, each after its label
                // string resource.
                vh.line4.setText(getString(R.string.issuedto_txt) + " : " + co.getIssuedto() + "\n"+
                        getString(R.string.issuedfrom_txt) + " : " + co.getIssuedfrom());

            }
            return (jobs_view);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

    }

}
