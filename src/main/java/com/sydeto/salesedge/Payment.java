/*
 * Shows the payments stored on the device as a list with a count and an amount total. It lists one
 * sale's payments when the launching intent carries a positive SID extra, and all payments
 * otherwise; the menu can switch to today's payments, go home or sync. Each populate method
 * replaces the shared recs list from a fresh PayDS and rebuilds the adapter over it. Sync posts
 * the unsynced payments as one string through remoteAction, and updateLocal stores the remote ids
 * the server returns before reloading. fetchOnline and updatePayments pull the user's payments
 * down and insert or update them by payment id.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Payment extends AppCompatActivity {
    /**
     * Rows currently shown. Each populate method assigns a new list here, so the adapter must be
     * rebuilt whenever it changes.
     */
    private List<Pay> recs;
    private ReceiptDS rd;
    ArrayAdapter<Pay> bl_adapter;
    private FloatingActionButton fab;
    private String gcm;
    /**
     * remoteId holds the SID extra, and a value above 0 limits the list to that sale's payments.
     */
    int uid, coid, ecoid, remoteId, localId, action;
    Prefs prefs;
    /**
     * Dismissed, when non-null, after sync replies and after network errors.
     */
    ProgressDialog syncpd,refreshpd;
    SharedPreferences session,sale_pref;
    private String username="";
    /**
     * Request code sent with the location permission request in checkPerm, so the permission
     * result can be matched to that request.
     */
    private final int LOCATION_PERM=133;
    /**
     * Reassigned to a new PayDS before every read, and each use opens and closes it around a
     * single query.
     */
    PayDS rds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        Toolbar myToolbar = findViewById(R.id.wb_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Intent ci=getIntent();
        // Missing extras default to 0, so without SID the activity lists all payments.
        remoteId=ci.getIntExtra("SID",0);
        action=ci.getIntExtra("ACTION",0);

        prefs = new Prefs(this);
        session= getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        sale_pref=getSharedPreferences("SALE", Context.MODE_PRIVATE);
        syncpd=new ProgressDialog(this);
        refreshpd=new ProgressDialog(this);
        uid = session.getInt("UID", 0);
        // COID defaults to -1 when the session lacks it, while UID defaults to 0.
        coid = session.getInt("COID", -1);
        rd = new ReceiptDS(this);

        //edit mode off
        SharedPreferences.Editor seditor = sale_pref.edit();
        // Resets the SALE preferences each time this screen is created, turning edit mode off and
        // setting the sale URL key to "invoice"; commit writes them synchronously before the list
        // loads.
        seditor.putBoolean("EDITMODE", false);
        seditor.putString("SALEURL", "invoice");
        seditor.commit();
        username = session.getString("NAME", "");

        //fab
        fab = findViewById(R.id.fab_action);
        fab.hide();

        recs=new ArrayList<Pay>();
        // A SID of 0 or below falls through to the all-payments list.
        if(remoteId>0){
            populateInvoicesLocal();
        }else{
            populatePaysLocal();
        }
    }
    private void populateInvoicesLocal(){
        rds=new PayDS(this);
        rds.open();
        recs.clear();
        // Replaces recs with the payments tied to this sale id, passed as a string. Clearing first
        // empties the list that the previous adapter still holds.
        recs=rds.getInvoicePays(remoteId+"");
        rds.close();

        populateView();
        registerClickListener();
    }
    /**
     * Same flow as populateInvoicesLocal but loads every stored payment; it is also the refresh
     * used after a sync or a download.
     */
    private void populatePaysLocal(){
        rds=new PayDS(this);
        rds.open();
        recs.clear();
        recs=rds.getAllPays();
        rds.close();

        populateView();
        registerClickListener();
    }
    private void populateView(){
        // A new adapter is needed because recs now points at a new list object, and an old adapter
        // would keep showing the previous one.
        bl_adapter = new BLAdapter();
        ListView bl = findViewById(R.id.pays_list);
        bl.setAdapter(bl_adapter);
        getCartTotal();
    }
    /**
     * Converts each row's amount string with Reli.formatDouble and sums them. With amounts "100"
     * and "50.5" it shows "#: 2" and "AMT: " followed by Reli.printDouble(150.5); a null or empty
     * list shows a count of 0 and a total of 0.
     */
    private void getCartTotal(){
        double total=0;
        int size=0;
        if(recs!=null&&recs.size()>0) {
            size=recs.size();
            for (Pay row : recs) {
               total+= Reli.formatDouble(row.getAmount());
            }
        }
        ((TextView)findViewById(R.id.pay_nos)).setText("#: "+size);
        ((TextView)findViewById(R.id.pay_amount)).setText("AMT: "+ Reli.printDouble(total));
    }
    private void registerClickListener() {
        ListView bl = findViewById(R.id.pays_list);
        bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                Pay pay = recs.get(position);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.paymenu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Every branch falls through to super, so the framework also sees each item, including
        // home/up.
        if (id == R.id.action_pay_report) {
            getTodayReport();
        }
        if (id == R.id.action_pay_home) {
            getHome();
        }
        if (id == R.id.action_pay_sync) {
            sync();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Posts the unsynced payments. An empty string from getUnsyncedPays means nothing is sent and
     * no message is shown.
     */
    private void sync() {
        rds = new PayDS(this);
        rds.open();
        String data = rds.getUnsyncedPays();
        rds.close();
        if (!TextUtils.isEmpty(data)) {
            String actionUrl = "paysync";
            Map<String, String> params = new HashMap<>();
            // The whole serialized set goes in one "paydata" form field to the "paysync" endpoint,
            // and updateLocal handles the reply.
            params.put("paydata", data);
            Log.d("payload", data);
            remoteAction(actionUrl, params, null);
        }
    }
    /**
     * Replaces the list with today's payments from PayDS; a later successful sync reply resets it
     * to all payments.
     */
    private void getTodayReport(){
        rds=new PayDS(this);
        rds.open();
        recs.clear();
        recs=rds.getDayPays();
        rds.close();

        populateView();
        registerClickListener();
    }
    private void getHome(){
        Intent home=new Intent(this,MainBench.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so MainBench
        // becomes its only entry and back will not return here.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
    }
    @Override
    public void onResume(){
        super.onResume();

    }
    @Override
    protected void onStop() {
        // Result code 999 is set both on stop and on destroy, for any caller that started this
        // activity for a result.
        setResult(999);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        setResult(999);
        super.onDestroy();
    }
    /*
     *Method which processes the result returned from the server after posting payment data
     * marks the payments listed in the reply as synced
     * JSON structure: status, slid (localcode|remotecode rows separated by ;)
     * Example:{"status":"1","slid":"2|189"}
     */
    protected void updateLocal(String response) {
        Log.d("print response:", response);
        if (syncpd != null) {
            syncpd.dismiss();
        }
        // Stays 0 unless a JSON object with a numeric "status" arrives, so array replies and
        // unparsable replies end in the "did not sync" message.
        int statuscode = 0;
        String data="";
        Object json = null;
        try {
            json = new JSONTokener(response).nextValue();
            if (json instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);
                try {
                    // A missing or non-numeric status shows "post failed" and returns before any
                    // row is touched.
                    statuscode = Integer.valueOf(reader.getString("status"));
                }catch (Exception ex){
                    Toast.makeText(this, "post failed", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // Without "slid", data stays empty. Splitting it gives one empty row, which is
                    // skipped, yet the success message still shows.
                    data = reader.getString("slid");
                }catch (Exception ex){
                    Toast.makeText(this, R.string.corrupt_data, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this,e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
        }
        if (statuscode == 1) {//successful
            PayDS jdl = new PayDS(this);
            // For example, "2|189;5|190" splits into rows "2|189" and "5|190", which store remote
            // id "189" on local payment 2 and "190" on local payment 5.
            String[] datas = data.split(";");//rows delimiter
            int localcode, remotecode;
            if (datas != null && datas.length > 0) {
                for (int i = 0; i < datas.length; i++) {
                    // The pipe is escaped because split takes a regular expression. A row that
                    // does not split into exactly two parts is skipped.
                    String[] row = datas[i].split("\\|");
                    Log.d("Paysync", Arrays.toString(row));
                    if (row != null && row.length == 2) {
                        // Both parts go through Reli.safeInt, and the remote code is stored back
                        // as a string.
                        localcode = Reli.safeInt(row[0]);
                        remotecode = Reli.safeInt(row[1]);

                        // The store is opened and closed around each single row update.
                        jdl.open();
                        jdl.updatePaySync(localcode, "" + remotecode);
                        jdl.close();
                    }
                }
            }
            Toast.makeText(this, "Payments synced", Toast.LENGTH_LONG).show();
            // Reloads all payments, even when the screen was opened for one sale, so the synced
            // flags are refreshed.
            populatePaysLocal();
        } else {
            Toast.makeText(this, "Payments did not sync, try later", Toast.LENGTH_LONG).show();
        }
    }
    /*
    *DRY method to do nearly all remote actions
     */
    protected void remoteAction(String actionUrl, Map<String, String> aparams, final Pay pay) {
        // The URL is base_url plus the action plus "/format/json", so "paysync" gives base_url +
        // "paysync/format/json". Every reply goes to updateLocal and every error goes to
        // handleVolley.
        String url = getResources().getString(R.string.base_url) + actionUrl + "/format/json";
        // Held in a final local so that the anonymous request can return it as its POST form
        // fields.
        final Map<String, String> lparams = aparams;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Payments", response);
                        updateLocal(response);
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
                return lparams;
            }
        };
        // Add the request to the RequestQueue.
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }
    //method to handle volley errors
    public void handleVolley(VolleyError error) {
        // Timeout and no-connection errors are tested before the general NetworkError branch, and
        // both produce the same network message. Error types not listed here show no toast, but
        // the dialogs are still dismissed.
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
        // endProgress runs for every error, after the dialogs are dismissed.
        UIhelper.endProgress();
    }
    /**
     * Requests fine location only when it is not already granted; the answer comes back with
     * request code LOCATION_PERM (133).
     */
    public void checkPerm() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted; request it
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERM);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation restarts MainBench as the task root, and returning true marks the event as
        // handled.
        getHome();
        return true;
    }
    @Override
    public void onBackPressed() {
        // getHome starts MainBench first, and then super's default back handling runs for this
        // activity.
        getHome();
        super.onBackPressed();
    }
    /*
        Network call to fetch online payments for uid
        JSON structure: array of objects with pay_id, pay_mode, pay_amount, pay_uid, pay_remark, pay_date, pay_sid
     */
    protected void fetchOnline() {
        // Sends a GET to base_url + "load/" + uid + "/format/json", so uid 7 gives the path
        // "load/7/format/json". Replies go to updatePayments.
        String url = getResources().getString(R.string.base_url) + "load/" + uid + "/format/json";
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ke.co.softedge", response);
                        updatePayments(response);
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
                // No parameters are sent with this request.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Add the request to the RequestQueue.
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }
    /**
     * Acts only on a JSON array; any other top-level value just ends progress. An empty array, or
     * one whose first element equals "noload" in any letter case, shows "no payment loaded".
     */
    protected void updatePayments(String response){
        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                final JSONArray cos = new JSONArray(response.trim());

                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noload")) {

                    PayDS rd = new PayDS(this);
                    Log.d("response_size", "" + cos.length());
                    for (int i = 0; i < cos.length(); i++) {
                        // Every key is read with getString, so a row missing one throws
                        // JSONException and stops the loop. Rows already written stay, and the
                        // list is not reloaded.
                        JSONObject c = cos.getJSONObject(i);
                        Pay jr = new Pay();
                        jr.setPid(c.getString("pay_id"));
                        jr.setMode(c.getString("pay_mode"));
                        jr.setAmount(c.getString("pay_amount"));
                        jr.setUid(c.getString("pay_uid"));
                        jr.setRemark(c.getString("pay_remark"));
                        jr.setDate(c.getString("pay_date"));
                        jr.setSid(c.getString("pay_sid"));
                        rd.open();
                        // Upserts by server payment id: a payment whose pid already exists is
                        // updated, and any other is added.
                        if (rd.checkPay(jr.getPid())) {
                            rd.updatePay(jr);
                        } else {
                            rd.addPay(jr);
                        }
                        rd.close();
                    }
                    populatePaysLocal();
                } else {
                    Toast.makeText(this, "no payment loaded", Toast.LENGTH_LONG).show();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs whether parsing succeeds or fails.
            UIhelper.endProgress();
        }
    }
    /**
     * Renders each payment in the pays_view layout, reusing a recycled row view when one is given.
     */
    private class BLAdapter extends ArrayAdapter<Pay> {
        public BLAdapter() {
            super(Payment.this, R.layout.pays_view, recs);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //Make sure we have a view to work with (may have been given null)
            View recs_view = convertView;
            if (recs_view == null) {
                recs_view = getLayoutInflater().inflate(R.layout.pays_view, parent, false);
            }
            //Find the payment to work with
            Pay co = recs.get(position);
            //date
            TextView datev = recs_view.findViewById(R.id.wb_date_tv);
            datev.setText("Invoice Date: " + co.getDate());
            //client details
            boolean isReturn=false;
            TextView clientnamev = recs_view.findViewById(R.id.wb_client_tv);
            // Looks up the receipt by the payment's sale id on every row draw, opening and closing
            // ReceiptDS each time.
            rd.open();
            Receipt receipt=rd.getReceipt(co.getSid());
            rd.close();
            // full_return and partial_return count as returns: the remark is labelled as the
            // reason and the amount line is left out.
            if(TextUtils.equals(co.getMode(),"full_return")||
                    TextUtils.equals(co.getMode(),"partial_return")){
                isReturn=true;
            }
            clientnamev.setText("Inv.No.:" + receipt.getRsno() + "\nCust.:" + receipt.getRname());
            //mode, reference
            TextView salenov = recs_view.findViewById(R.id.wb_recno_tv);
            if(isReturn){
                salenov.setText("Mode: " + co.getMode() + "\nReason: " + co.getRemark());
            }else {
                salenov.setText("Mode:" + co.getMode() + "\nRef:" + co.getRemark() + "\nPOD:" + co.getExtra());
            }
            //amount;
            TextView locv = recs_view.findViewById(R.id.wb_amount_tv);
            String synced="No";
            // A payment counts as synced when its id is positive, so pid "189" gives Yes and "0"
            // gives No.
            if(Reli.safeInt(co.getPid())>0){
                synced="Yes";
            }
            if(!isReturn) {
                locv.setText("Amount:" + co.getAmount() + "\nSynced:" + synced);
            }else {
                locv.setText("Synced:"+ synced);
            }
            return recs_view;
        }
    }
}
