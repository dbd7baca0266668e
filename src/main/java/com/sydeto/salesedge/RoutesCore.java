/*
 * Signs a user in against a remote user endpoint and, once an id is stored, opens the dashboard.
 * onCreate checks USERDATA for a saved UID; if one exists, the sign-in form is hidden and
 * MainBench is started, with the messaging registration service started first when GIDSENT is
 * still false. Otherwise verifyEntry validates the fields, getUserSignup copies them into pass and
 * email, and registerRemote posts them. registerLocal parses the reply, saves the profile and
 * opens the dashboard, while handleVolley reports transport errors. A local broadcast receiver,
 * registered only while resumed, reports the registration outcome and also opens the dashboard.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoutesCore extends AppCompatActivity {
    /**
     * Action of the local broadcast that gcmbr listens for between onResume and onPause.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    protected BroadcastReceiver gcmbr;
    ProgressDialog pd, pd2;
    int uid, bootid, coid, tyid, oid;
    Boolean gidsent;
    EditText tyview, outletview, emailview, passview;
    private Prefs pref;
    TextInputLayout newpassview;
    String pass, email, username, outletname, gid, tyname;
    SharedPreferences sp_settings, sp_user;
    private final int GET_EVENTS_COMPANY = 300;
    private final int GET_REGION = 400;
    private final int GET_OUTLET = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes_core);
        sp_user = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        // receives the messaging registration result
        gcmbr = new BroadcastReceiver() {
            // Reads GIDSENT again from USERDATA instead of from the intent, so the toast reflects
            // whatever value was stored before the broadcast; the duration 1 is the value of
            // Toast.LENGTH_LONG.
            @Override
            public void onReceive(Context context, Intent intent) {
                if (pd2 != null) pd2.dismiss();
                gidsent = sp_user.getBoolean("GIDSENT", false);
                if (gidsent) {
                    Toast.makeText(getApplicationContext(), R.string.setup_complete, 1).show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.messaging_setup_not_complete_will_try_on_next_startup, 1).show();
                }
                getDashBoard();
            }
        };
        // finish only schedules the close; the rest of onCreate still runs, so the views are still
        // looked up when Play services are missing.
        if (!Reli.checkPlayServices(this)) {
            Toast.makeText(getApplicationContext(), R.string.please_install_google_play_services_so_as_to_use_this_app, Toast.LENGTH_LONG).show();
            finish();
        }
        emailview = findViewById(R.id.email);
        passview = findViewById(R.id.pass);
        bootid = sp_user.getInt("UID", 0);
        newpassview = findViewById(R.id.newPass);

        // From Android N upward the password is read from the TextInputLayout newPass, so the
        // plain pass field is hidden here; verifyEntry and getUserSignup pick the field by the
        // same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            passview.setVisibility(View.GONE);
        }
        // check gcm setup
        gidsent = sp_user.getBoolean("GIDSENT", false);
        pref = new Prefs(this);
        // registerLocal stores a positive UID after a successful sign-in, so a later launch skips
        // the form and goes straight to the dashboard.
        if (bootid > 0) {
            hideSignup();
            // The registration service is started only while GIDSENT is false; both branches then
            // open the dashboard.
            if (!gidsent) {
                getGCM();
                getDashBoard();
            } else {
                getDashBoard();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.routes_core, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handler for the sign-in button. It checks connectivity first, then requires at least 3
     * trimmed characters of email and 2 of password; for example, "ab" as the email stops here
     * with the info window. getUserSignup must run before registerRemote, because the request's
     * getParams reads the pass and email fields it fills.
     */
    public void verifyEntry(View v) {
        if (!Reli.isOnline(this)) {
            Toast.makeText(getApplicationContext(), R.string.missing_internet_connection, 1).show();
            return;
        }
        String emailtxt = emailview.getText().toString().trim();
        String passtxt;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            passtxt = newpassview.getEditText().getText().toString().trim();
        } else passtxt = passview.getText().toString().trim();
        if (emailtxt.length() < 3 || passtxt.length() < 2) {
            UIhelper.infoWindow(this, getString(R.string.notice), getString(R.string.missing_key_entries));
            return;
        }
        getUserSignup();
        // The spinner stays up until registerLocal or handleVolley dismisses it.
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.singing_you_up));
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setProgress(0);
        pd.show();
        registerRemote();
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        // 999 is the request code getDashBoard uses, so closing MainBench also closes this
        // activity and the user doesn't land back on the sign-in screen.
        if (requestcode == 999) { // returning from the dashboard
            finish();
        }
    }

    /**
     * Used when a stored UID means no sign-in is needed; showSignup brings the form back after a
     * rejected sign-in.
     */
    protected void hideSignup() {
        findViewById(R.id.welcometv).setVisibility(View.INVISIBLE);
        findViewById(R.id.pass).setVisibility(View.INVISIBLE);
        findViewById(R.id.email).setVisibility(View.INVISIBLE);
        findViewById(R.id.signinbtn).setVisibility(View.INVISIBLE);
        findViewById(R.id.newPass).setVisibility(View.INVISIBLE);
    }

    protected void showSignup() {
        findViewById(R.id.welcometv).setVisibility(View.VISIBLE);
        findViewById(R.id.newPass).setVisibility(View.VISIBLE);
        findViewById(R.id.email).setVisibility(View.VISIBLE);
        findViewById(R.id.signinbtn).setVisibility(View.VISIBLE);
    }

    protected void getUserSignup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pass = newpassview.getEditText().getText().toString();
        } else pass = ((EditText) findViewById(R.id.pass)).getText().toString().trim();
        email = ((EditText) findViewById(R.id.email)).getText().toString().trim();
        Prefs pf = new Prefs(this);
        // Only a mask of the password is kept, as long as it is: the profile shows no more.
        pf.setUserpin(pass.replaceAll(".", "*"));
        pf.setUsername(email);
    }

    /**
     * Parses the JSON reply. A positive "status" is taken as the user's id and saved as UID and
     * through Prefs.setUserid. Name, company, email, role and coid are read only in that case;
     * otherwise role keeps its default of 2 and coid keeps its previous value.
     */
    protected void registerLocal(String response) {
        int statuscode = 0;
        String name = "";
        String coname = "";
        String email = "";
        int role = 2;
        try {
            JSONObject json = new JSONObject(response.trim());
            statuscode = Integer.valueOf(json.getString("status"));
            if (statuscode > 0) {
                name = json.getString("name");
                coname = json.getString("coname");
                email = json.getString("email");
                role = Integer.valueOf(json.getString("role"));
                coid = Reli.safeInt(json.getString("coid"));
            }

        } catch (JSONException e) {
            // If a key is missing after status has been parsed, statuscode stays positive, so the
            // success branch runs with the defaults for the fields not yet read; a malformed reply
            // leaves statuscode at 0 and the failure branch runs.
            e.printStackTrace();
        }
        if (statuscode > 0) {
            Prefs pf = new Prefs(this);
            pf.setUserfullname(name);
            pf.setUserco(coname);
            pf.setUserid(statuscode);
            pf.setUseremail(email);

            // The profile goes both to Prefs and to USERDATA, where onCreate later looks for UID;
            // the PASS key is removed from USERDATA.
            SharedPreferences.Editor e = sp_user.edit();
            e.putInt("UID", statuscode);
            e.putInt("COID", coid);
            e.putInt("TYID", tyid);
            e.putInt("OID", oid);
            e.putInt("ECOID", coid);
            e.remove("PASS");
            e.putString("EMAIL", email);
            e.putString("NAME", name);
            e.putInt("ROLE", role);
            pref.setRole(role);
            // commit writes synchronously, so UID is stored before the dashboard is started below.
            e.commit();
            username = name;
            getGCM();
            Toast.makeText(RoutesCore.this, name + ", " + getString(R.string.welcome), Toast.LENGTH_SHORT).show();
            if (pref != null) {
                pref.setActiveLoginDate(Reli.getDay());
            }
            getDashBoard();
        } else {
            // Both branches show the form again; uid only picks the message.
            if (uid == 0) {
                showSignup();
                Toast.makeText(this, R.string.log_on_failed_credentials_not_matching, Toast.LENGTH_LONG).show();
            } else {
                showSignup();
                Toast.makeText(this, R.string.signup_failed_access_denied, Toast.LENGTH_SHORT).show();

            }
        }
        if (pd != null) pd.dismiss();
    }

    // attempt to sign up using remote search
    protected void registerRemote() {
        VolleyLog.DEBUG = true;
        String url = getResources().getString(R.string.base_url)
                + "user/format/json";
        // A POST with form parameters built in getParams, which Volley calls when the request is
        // sent, so pass and email already hold the values from getUserSignup. Volley delivers both
        // listeners on the main thread, which lets registerLocal and handleVolley touch views and
        // dialogs.
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        if (!TextUtils.isEmpty(response)) {
                            Log.d("RouteCore", response);
                        }
                        registerLocal(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolley(error, pd);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pass", pass);
                params.put("email", email);
                return params;
            }
        };
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }

    protected void getDashBoard() {
        Intent wb = new Intent(this, MainBench.class);
        startActivityForResult(wb, 999);
    }


    @Override
    protected void onResume() {
        // Because the receiver is registered here and removed in onPause, a broadcast sent while
        // this activity is paused or stopped is not received.
        super.onResume();
        // register GCM registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(gcmbr,
                new IntentFilter(REGISTRATION_COMPLETE));
    }

    @Override
    protected void onPause() {
        // unregister GCM registration complete receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gcmbr);
        super.onPause();
    }

    protected void getGCM() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

    /**
     * Opens CountyActivity with the subregion endpoint under request code GET_REGION.
     */
    public void getTerritory(View v) {
        Intent taxicoin = new Intent(this, CountyActivity.class);
        taxicoin.putExtra("apiurl", "subregion/format/json");
        startActivityForResult(taxicoin, GET_REGION);
    }

    /**
     * Passes tyid as SUBREGION, along with ACTION 4 and the outlet endpoint, under request code
     * GET_OUTLET.
     */
    public void getOutlet(View v) {
        Intent taxicoin = new Intent(this, OutletsMain.class);
        taxicoin.putExtra("SUBREGION", tyid);
        taxicoin.putExtra("ACTION", 4);
        taxicoin.putExtra("apiurl", "outlet/format/json");
        startActivityForResult(taxicoin, GET_OUTLET);
    }

    /**
     * Maps each Volley error type to a toast, and other VolleyError types show nothing. The dialog
     * passed in is dismissed whatever the error type, so the sign-in spinner does not stay on
     * screen after a failed request.
     */
    public void handleVolley(VolleyError error, ProgressDialog pd) {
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
        if (pd != null) pd.dismiss();
    }
}
