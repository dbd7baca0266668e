/*
 * Shows the survey answers recorded for the active outlet and user as a read-only list. onCreate
 * reads the user id from Prefs and starts the load. getsurv raises a spinner, and getHissurv POSTs
 * the outlet id and user id through the Reli request queue. The response lands in
 * historySurveyAction, which rebuilds the shared surv list and binds it through TCAdapter. The
 * adapter reads surv directly, so the list is filled before populatesurv attaches it. A failed
 * request shows a message and closes the screen.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SurveyHistoryList extends AppCompatActivity {

    /**
     * Holds the last row tapped in the list.
     */
    Survey currentItem;
    Toolbar tabar;
    ProgressDialog tcpd,refreshpd;
    int coid=0;
    int uid;
    Prefs pfs;
    String apiurl;
    /**
     * Backing list shared by the parser, the click listener and TCAdapter. historySurveyAction
     * clears it in place, so an adapter built over it keeps reading the same instance.
     */
    List<Survey> surv;
    ProdDS prods;
    int fromDashboard=0,ecoid;
    String p_trans;
    int receiptId = 0;
    SharedPreferences sp;
    int history=1;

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
        // Relative endpoint that getHissurv prefixes with the base_url string resource. The user
        // and outlet travel in the POST body, not in this path.
        apiurl="getSurveyHistory/format/json";
        surv =new ArrayList<>();
        getsurv();
    }

    /**
     * The spinner is shown before the request is queued so it stays up while the response is
     * pending. Both the success and the error path dismiss it.
     */
    private void getsurv() {
        tcpd =new ProgressDialog(this);
        tcpd.setMessage(getString(R.string.fetching_perfomance));
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show();
        getHissurv();
    }

    /**
     * Builds a fresh adapter on each call and registers the click listener again. It runs after a
     * parse whether the loop finished or stopped early.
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
                // position indexes surv directly, which lines up because the adapter was built
                // over this same list.
                currentItem=surv.get(position);
            }
        });
    }

    public void getHissurv(){
        String url = getResources().getString(R.string.base_url)+apiurl;
        // POST form request. The success path hands the raw body to historySurveyAction. The error
        // path dismisses the spinner, shows a message and finishes the activity, so a failed load
        // returns the user to the previous screen.
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        historySurveyAction(response);
                        android.util.Log.d("SurveyHistoryList-->", response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(tcpd!=null){tcpd.dismiss();}
                        errorAction(error);
                        finish();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley calls this when it builds the body, so the outlet id sent is the one
                // active in Prefs at send time. uid is sent as its decimal string.
                Map<String,String> params = new HashMap<>();
                params.put("oid",pfs.getActiveOutletId());
                params.put("uid",uid+"");
                Log.d("SurveyHistoryList-->",pfs.getActiveOutletId()+"vs"+uid);
                return params;
            }
        };
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }

    protected void historySurveyAction(String response){
        // Dismissed first so the spinner goes away on every parse outcome, including the branches
        // that show no list.
        if(tcpd!=null){tcpd.dismiss();}
        // Clearing instead of replacing keeps any adapter already bound to surv pointing at the
        // current data.
        if(surv!=null){
            surv.clear();
        }else{surv =new ArrayList<>();}

        try {
            // nextValue only checks the top-level type. A JSON object or bare string falls through
            // with no list and no message. An unparsable or empty body throws into the catch
            // below.
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                // A first element of "nosurveys", compared case-insensitively, marks an empty
                // result. For example, ["nosurveys"] or [] shows the toast and leaves the list
                // unbound.
                if (cos.length() > 0 && !(cos.getString(0).equalsIgnoreCase("nosurveys"))) {
                    for (int i = 0; i < cos.length(); i++) {
                        Survey tc = new Survey();
                        // A missing key or a non-object element throws JSONException. That ends
                        // the loop; the rows read so far are still shown and a message appears.
                        JSONObject c = cos.getJSONObject(i);
                        tc.setSudAnswer(c.getString("answers"));
                        tc.setSudName(c.getString("surveyName"));
                        tc.setSudCount(c.getString("results_count"));
                        tc.setSudDatetime(c.getString("surveyDate"));
                        tc.setSudOutlet(c.getString("outlet"));
                        surv.add(tc);
                    }
                    populatesurv();
                } else {
                    Toast.makeText(this, "No Surveys Available", Toast.LENGTH_LONG).show();
                }
            }

        }catch(JSONException e) {
            e.printStackTrace();
            // Binds whatever rows were added before the failure, so a bad third element still
            // leaves the first two on screen.
            populatesurv();
            Toast.makeText(this,R.string.bad_data_contact_administrator,Toast.LENGTH_LONG).show(); }
    }

    /**
     * Maps the Volley failure type to a message. TimeoutError and NoConnectionError are tested
     * ahead of NetworkError but give the same text. A failure of none of these types shows no
     * message.
     */
    public void errorAction(VolleyError error){
        if(error instanceof TimeoutError || error instanceof NoConnectionError)
        {
            Toast.makeText(SurveyHistoryList.this,R.string.network_unavailable,Toast.LENGTH_LONG).show();
        } else if(error instanceof AuthFailureError)
        {
            Toast.makeText(SurveyHistoryList.this,R.string.cannot_authenticate_device,Toast.LENGTH_LONG).show();
        } else if(error instanceof ServerError)
        {
            Toast.makeText(SurveyHistoryList.this,R.string.server_error_try_again,Toast.LENGTH_LONG).show();
        } else if(error instanceof NetworkError)
        {
            Toast.makeText(SurveyHistoryList.this,R.string.network_unavailable,Toast.LENGTH_LONG).show();
        } else if(error instanceof ParseError)
        {
            Toast.makeText(SurveyHistoryList.this,R.string.bad_data_contact_administrator,Toast.LENGTH_LONG).show();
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
            // Shows a toast with the given text, then starts another copy of this screen on top of
            // the current one with HISTORY set to 1.
            callHistory("");
        }

        return super.onOptionsItemSelected(item);
    }


    private void callHistory(String msg){
        Toast.makeText(SurveyHistoryList.this,msg, Toast.LENGTH_LONG).show();
        Intent intH = new Intent(SurveyHistoryList.this, SurveyHistoryList.class);
        intH.putExtra("HISTORY",1);
        startActivity(intH);
    }

    private void callSurveys() {
        Intent intH = new Intent(SurveyHistoryList.this, SurveyHistoryList.class);
        intH.putExtra("HISTORY",0);
        startActivity(intH);
    }

    /**
     * Renders each Survey as three label/value pairs in the list_line layout, using the history
     * fields: name, outlet, date, answer and count.
     */
    private class TCAdapter extends ArrayAdapter<Survey> {
        public TCAdapter() {
            super(SurveyHistoryList.this, R.layout.list_line,surv);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Make sure we have a view to work with (may have been given null)
            View adapterview = convertView;
            // Inflates only when no recycled row is offered. A reused row has every TextView
            // overwritten below, so no old text is left behind.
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

            l1.setText("details");
            // Two lines of text: the survey name, then "<outlet> on <date>".
            h1.setText(s.getSudName() + "\n"
                    +s.getSudOutlet() +" on "+ s.getSudDatetime());

            l2.setText("response");
            h2.setText(s.getSudAnswer());

            l3.setText("count");
            h3.setText(s.getSudCount());
            return adapterview;
        }

    }
}
