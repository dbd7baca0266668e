/*
 * Lists the surveys the current user can fill in at the active outlet and opens the form for a
 * tapped one. onCreate puts the user id into the GET path and starts the load. getsurv shows a
 * spinner, and getCosurv queues the request through Reli. mainSurveyAction parses the array, keeps
 * only surveys that match the principal and channel from Prefs, and binds them through TCAdapter.
 * The same surv list backs the adapter and the click listener, so a row position maps straight to
 * a Survey. mainSurveyAction also writes a survey flag to Prefs when no survey remains to show.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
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

public class SurveyList extends AppCompatActivity {

    Survey currentItem;
    Toolbar tabar;
    ProgressDialog tcpd,refreshpd;
    int coid=0;
    int uid;
    Prefs pfs;
    String apiurl;
    /**
     * Filled only by mainSurveyAction and read by index from both the adapter and the click
     * listener.
     */
    List<Survey> surv;
    ProdDS prods;
    int fromDashboard=0,ecoid;
    String p_trans;
    int receiptId = 0;
    SharedPreferences sp;
    /**
     * Chooses both the click behaviour and the adapter layout. It is initialised to 0 here, which
     * gives the fill-in list; the other branch in TCAdapter renders history fields.
     */
    int history=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surv);

        tabar=findViewById(R.id.surv_toolbar);
        setSupportActionBar(tabar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pfs=new Prefs(this);
        uid=pfs.getUserid();
        // Unlike the history screen, the user id goes in the URL path and the request carries no
        // body.
        apiurl="getSurveys/"+uid+"/format/json";
        Log.d("Survey-->url",apiurl);
        surv =new ArrayList<>();
        getsurv();
    }

    private void getsurv() {
        tcpd =new ProgressDialog(this);
        tcpd.setMessage(getString(R.string.fetching_perfomance));
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show();
        getCosurv();
    }

    /**
     * Builds a fresh adapter and attaches the click listener again each time a response has been
     * parsed.
     */
    private void populatesurv() {
        ArrayAdapter <Survey> aa=new TCAdapter();
        ListView tcview= findViewById(R.id.surv_list);
        tcview.setAdapter(aa);
        registerListener();
    }

    private void registerListener() {
        ListView tcview= findViewById(R.id.surv_list);
        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                currentItem=surv.get(position);
                // With history at 0 a tap opens the form. Any other value only records the row.
                if(history==0) {
                    getForm(currentItem);
                }
            }
        });
    }

    /**
     * Passes su_id under the surveyId extra key, which FormActivity has to read under that exact
     * name.
     */
    protected void getForm(Survey sur) {
        Intent intent= new Intent(getApplicationContext(),FormActivity.class);
        intent.putExtra("surveyId",sur.getSuId());
        startActivity(intent);
    }

    public void getCosurv(){
        // This local variable shadows the apiurl field and puts the base_url resource in front of
        // the relative path.
        String apiurl=getResources().getString(R.string.base_url)+this.apiurl;
        StringRequest sreq=new StringRequest(
                Request.Method.GET,apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mainSurveyAction(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the spinner is dismissed and a message is shown, but the
                        // activity stays open without a list. The history screen finishes instead.
                        if(tcpd!=null){tcpd.dismiss();}
                        errorAction(error);
                    }
                }
        ){};
        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    protected void mainSurveyAction(String response){
        if(tcpd!=null){tcpd.dismiss();}
        if(surv!=null){
            surv.clear();
        }else{surv =new ArrayList<>();}
        // pri (the Prefs category) and cha (the active outlet's channel) are read once per
        // response and used for every row.
        int pri = pfs.getCategory();
        String cha = pfs.getActiveOutletChannel();
        try {
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0 && !(cos.getString(0).equalsIgnoreCase("nosurveys"))) {
                    // A missing key throws JSONException and stops the loop. In that case the
                    // rows kept so far are shown along with an error message.
                    for (int i = 0; i < cos.length(); i++) {
                        Survey tc = new Survey();
                        JSONObject c = cos.getJSONObject(i);
                        String lchannel = c.getString("channel");
                        // su_pid arrives as a string and is converted with Reli.safeInt before the
                        // comparisons below.
                        int pid = Reli.safeInt(c.getString("su_pid"));
                        Log.d("Survey-->url",pri+" vs "+pid);
                        // Principal must match when both are set; channel must be "all" or the outlet's
                        if(pri>0 && pid>0){
                            if(pri==pid){
                                // TextUtils.equals accepts null, so an unset outlet channel
                                // matches only "all" and never throws here.
                                if( TextUtils.equals(lchannel, "all") || TextUtils.equals(lchannel,cha)){
                                    tc.setSuId(c.getString("su_id"));
                                    tc.setSuName(c.getString("su_name"));
                                    tc.setSuDesc(c.getString("su_desc"));
                                    tc.setSuStart(c.getString("su_start"));
                                    tc.setSuEnd(c.getString("su_end"));
                                    tc.setSuCoid(c.getString("su_coid"));
                                    tc.setSuSrid(c.getString("su_srid"));
                                    tc.setSuPid(c.getString("su_pid"));
                                    tc.setSuExtra(c.getString("su_extra"));
                                    tc.setSuStatus(c.getString("su_status"));
                                    tc.setSuUserId(c.getString("su_userid"));
                                    tc.setSuChaid(c.getString("channel"));
                                    tc.setSuGroups(c.getString("su_groups"));
                                    tc.setSuPri(c.getString("principal"));
                                    tc.setSuType(c.getString("su_type"));
                                    surv.add(tc);
                                } else{Log.d("Survey-->url",lchannel+" vs "+cha);}
                            }
                        }else{
                            // Same field copy as the principal branch above, so any change to the
                            // Survey fields read must be made in both blocks.
                            if( TextUtils.equals(lchannel, "all") || TextUtils.equals(lchannel,cha)){
                                tc.setSuId(c.getString("su_id"));
                                tc.setSuName(c.getString("su_name"));
                                tc.setSuDesc(c.getString("su_desc"));
                                tc.setSuStart(c.getString("su_start"));
                                tc.setSuEnd(c.getString("su_end"));
                                tc.setSuCoid(c.getString("su_coid"));
                                tc.setSuSrid(c.getString("su_srid"));
                                tc.setSuPid(c.getString("su_pid"));
                                tc.setSuExtra(c.getString("su_extra"));
                                tc.setSuStatus(c.getString("su_status"));
                                tc.setSuUserId(c.getString("su_userid"));
                                tc.setSuChaid(c.getString("channel"));
                                tc.setSuGroups(c.getString("su_groups"));
                                tc.setSuPri(c.getString("principal"));
                                tc.setSuType(c.getString("su_type"));
                                surv.add(tc);
                            } else{Log.d("Survey-->url",lchannel+" vs "+cha);}
                        }
                    }
                    // The adapter is bound even when the filter left surv empty, which replaces
                    // any earlier adapter with an empty one.
                    populatesurv();
                    if(surv!=null) {
                        // Sets the flag to 1 when every row was filtered out. This method only
                        // ever writes 1 and never resets the flag.
                        if (surv.isEmpty()) { pfs.setSurveyFlag(1); }
                    }else {
                        pfs.setSurveyFlag(1);
                    }
                } else {
                    Toast.makeText(this, "No Surveys Available", Toast.LENGTH_LONG).show();
                    // An empty array or a "nosurveys" marker also counts as no surveys, so the
                    // flag is set without binding a list.
                    pfs.setSurveyFlag(1);
                }
            }

        }catch(JSONException e) {
            e.printStackTrace();
            // Rows kept before the failure are bound. The flag is set only when the failure
            // happened before any row was kept.
            populatesurv();
            if (surv.isEmpty()) { pfs.setSurveyFlag(1); }
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same mapping as the history screen: timeouts and lost connections share the network message,
     * and an unlisted failure type shows no message.
     */
    public void errorAction(VolleyError error){
        if(error instanceof TimeoutError || error instanceof NoConnectionError)
        {
            Toast.makeText(SurveyList.this,R.string.network_unavailable,Toast.LENGTH_LONG).show();
        } else if(error instanceof AuthFailureError)
        {
            Toast.makeText(SurveyList.this,R.string.cannot_authenticate_device,Toast.LENGTH_LONG).show();
        } else if(error instanceof ServerError)
        {
            Toast.makeText(SurveyList.this,R.string.server_error_try_again,Toast.LENGTH_LONG).show();
        } else if(error instanceof NetworkError)
        {
            Toast.makeText(SurveyList.this,R.string.network_unavailable,Toast.LENGTH_LONG).show();
        } else if(error instanceof ParseError)
        {
            Toast.makeText(SurveyList.this,R.string.bad_data_contact_administrator,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the main; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.survey, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_survey_history) {
            callHistory();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the history screen with no extras. That screen builds its own request from Prefs.
     */
    private void callHistory(){
        Intent intH = new Intent(SurveyList.this, SurveyHistoryList.class);
        startActivity(intH);
    }


    /**
     * Binds surv to the list_line layout with three label/value pairs per row. It reads whichever
     * field set the history flag selects.
     */
    private class TCAdapter extends ArrayAdapter<Survey> {
        public TCAdapter() {
            super(SurveyList.this, R.layout.list_line,surv);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Make sure we have a view to work with (may have been given null)
            View adapterview = convertView;
            // Inflates only when no recycled row is offered. Every TextView is rewritten below, so
            // a reused row shows no old text.
            if (adapterview == null) {
                // Get the layout from XML into code
                adapterview = getLayoutInflater().inflate(R.layout.list_line, parent, false);
            }
            Survey s = surv.get(position);

            TextView l1 = adapterview.findViewById(R.id.label_list_h1);
            TextView h1 = adapterview.findViewById(R.id.list_h1);


            TextView l2 = adapterview.findViewById(R.id.label_list_h2);
            TextView h2 = adapterview.findViewById(R.id.list_h2);

            TextView l3 = adapterview.findViewById(R.id.label_list_h3);
            TextView h3 = adapterview.findViewById(R.id.list_h3);

            // Shows the survey name with its principal, then the description, then the channel
            // followed by the groups.
            if(history==0) {
                l1.setText("name");
                h1.setText(s.getSuName()+" by "+s.getSuPri());

                l2.setText("details");
                h2.setText(s.getSuDesc());

                l3.setText("group(s)");
                h3.setText(s.getSuChaid()+" "+s.getSuGroups());
            }else{
                // Shows the history fields that the history screen fills in. mainSurveyAction sets
                // only the su_* fields, so these are not set for its rows.
                l1.setText("details");
                h1.setText(s.getSudName() + "\n"
                        +s.getSudOutlet() +" on "+ s.getSudDatetime());

                l2.setText("response");
                h2.setText(s.getSudAnswer());

                l3.setText("count");
                h3.setText(s.getSudCount());
            }
            return adapterview;
        }

    }
}
