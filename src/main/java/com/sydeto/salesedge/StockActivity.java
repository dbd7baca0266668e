/*
 * Shows the signed-in user's stock list in one of three modes chosen by the ACTION extra: modes 1
 * and 3 read the local StockDS inventory, and mode 2 fetches the main store's stock over HTTP and
 * keeps it only in memory. TCAdapter binds the shared stocks list to the ListView, and the search
 * box filters it by product name into o_filtered. Syncing runs as a chain of Volley POSTs: syncAll
 * sends one row through syncStock and remoteAction, and updateLocal marks that row from the reply
 * and calls syncAll again with the mode the server returns. Menu actions also pull stock returns
 * (checkReturns to updateReturns), replace local stock with the online opening stock
 * (getOnlineDialog to myStock), wipe local stock, or send stock back to the main store. Each
 * network reply is handled on the main thread and ends by redrawing the list from local storage or
 * from memory.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StockActivity extends AppCompatActivity {

    Toolbar tabar;
    /**
     * Rows the list shows. getLocalStocks replaces this with a new list, mainStock appends to it,
     * and onResume empties it. TCAdapter reads it whenever no search filter is active.
     */
    List<Stock> stocks;
    /**
     * Rows matching the latest search. It is read in place of stocks only while filterpass is
     * true, and it is null after a search with a null constraint.
     */
    List<Stock> o_filtered;
    /**
     * The one progress spinner in use. getStocks and the refresh menu item each put a new dialog
     * here, and every path that ends a load or a sync dismisses whatever dialog is stored.
     */
    ProgressDialog tcpd;
    EditText etSearch;
    /**
     * Chooses which list the adapter and the click listener index. publishResults sets it and
     * populateStock clears it, so a fresh adapter always starts on the full list.
     */
    boolean filterpass = false;
    SharedPreferences session;
    private int oid = 0;
    /**
     * User id read from the USERDATA preferences, or -1 when it is missing. It is sent with every
     * request and used to select local rows.
     */
    private int uid = 0;
    /**
     * Mode from the ACTION extra. Mode 2 is the read-only main store view. getOnlineDialog
     * switches it to 1 so that replies are routed to myStock.
     */
    private int action = 0;
    /**
     * Relative path added to base_url by getOnlineStocks. getStocks sets it from the mode on every
     * resume, and getOnlineDialog points it at the opening-stock path.
     */
    String apiurl;
    /**
     * Kept so that populateStock can detach the previous watcher before adding a new one. Without
     * this, every old adapter would go on filtering with each keystroke.
     */
    private TextWatcher searchWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);

        tabar = findViewById(R.id.stock_toolbar);
        setSupportActionBar(tabar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        etSearch = findViewById(R.id.etSearch);
        // A missing extra gives 0, which is treated as having no mode, so the activity asks to
        // close.
        action = getIntent().getIntExtra("ACTION", 0);
        if(action==0){finish();}
        stocks = new ArrayList<Stock>();

        session = getSharedPreferences("USERDATA", MODE_PRIVATE);
        uid = session.getInt("UID", -1);
        // A missing UID gives -1, and any value below 1 means no signed-in user.
        if (uid < 1) {
            finish();
        }
        // This value is replaced in getStocks, which onResume always calls before any fetch uses
        // it.
        apiurl = "stock/" + uid + "/format/json";
        // Mode 3 starts a sync as the screen opens. This runs before onResume builds a spinner, so
        // tcpd is still null here, and the null checks in syncAll skip the dismiss.
        if (action == 3) {
            syncAll(0);
        }
    }

    /**
     * Asks the server for stock returns. It sends the ids that StockDS already holds for this
     * user, so the server can leave those out, and updateReturns stores whatever comes back.
     */
    private void checkReturns() {

        StockDS pds = new StockDS(this);
        pds.open();
        String rids = pds.getReturnsRid( ""+uid);
        pds.close();

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("rids", rids);

        String apiurl = "getStockReturns";
        remoteAction1(apiurl, params);

    }

    /**
     * The list is emptied and reloaded on every resume. This way rows changed by
     * StockDetailsActivity or by a sync show up when the user comes back.
     */
    public void onResume() {
        super.onResume();
        if (stocks != null) {
            stocks.clear();
        }

        getStocks();

    }

    /**
     * Shows a spinner, then loads rows by mode. Modes 1 and 3 read local storage synchronously and
     * dismiss the spinner at once. Mode 2 leaves it up until mainStock or the error listener
     * dismisses it.
     */
    private void getStocks() {
        tcpd = new ProgressDialog(this);
        tcpd.setMessage("" + getString(R.string.fetching_stocks_));
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show();

        // Modes 1 and 3 set apiurl to the field-stock path but then read only local storage, so
        // the path is used only if a later getOnlineStocks call runs first.
        if (action == 1 || action == 3) { //fsr stock

            apiurl = "fsrStock/" + uid + "/format/json";
            getLocalStocks();
        }
        if (action == 2) {//mainstock
            apiurl = "stock/" + uid + "/format/json";
            getOnlineStocks();
        }


    }

    /**
     * Replaces stocks with the local inventory for uid and rebuilds the adapter on it. It runs
     * synchronously on the main thread and dismisses the spinner at the end.
     */
    private void getLocalStocks() {

        StockDS pds = new StockDS(this);
        pds.open();
        stocks = pds.getInventory(uid);
        pds.close();

        if (stocks != null && stocks.size() > 0) {
            populateStock();
        } else {
            Toast.makeText(this, R.string.no_local_inventory, Toast.LENGTH_LONG).show();
            if(stocks!=null){
                populateStock();
            }
        }
        if (tcpd != null) {
            tcpd.dismiss();
        }

    }


    /**
     * Builds a new adapter over the current stocks list. The search watcher and the click listener
     * are attached again because the adapter they refer to has changed.
     */
    private void populateStock() {
        filterpass = false;
        final ArrayAdapter aa = new TCAdapter();
        ListView tcview = findViewById(R.id.stock_list);
        tcview.setAdapter(aa);
        if (searchWatcher != null) {
            etSearch.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                aa.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etSearch.addTextChangedListener(searchWatcher);
        registerListener();
    }

    /**
     * The tapped position is an index into whichever list is showing, so when a search is active
     * the row has to be taken from o_filtered rather than stocks.
     */
    private void registerListener() {
        ListView tcview = findViewById(R.id.stock_list);
        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {

                if (action == 2) {
                    // nothing special incase of displaying main stock
                } else {
                    Stock stock = stocks.get(position);
                    if (filterpass) {
                        stock = o_filtered.get(position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.stocks, menu);

        return true;
    }

    /**
     * In mode 2 every stock-changing item returns true and does nothing. Clear-all is the only
     * item that runs in every mode. Items not handled here fall through to the superclass, which
     * also handles the Up arrow.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_refresh_stock) {
            if (action == 2) {
                // nothing special incase of displaying main stock
                return true;
            } else {
                // The spinner goes up before syncAll(0) so the whole chain of requests is covered.
                // syncAll or the reply handlers dismiss it when the chain stops.
                tcpd = new ProgressDialog(this);
                tcpd.setMessage("" + getString(R.string.sync_stocks_));
                tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                tcpd.show();
                syncAll(0);
            }
        }
        if (id == R.id.action_transfer) {
            if (action == 2) {
                // nothing special incase of displaying main stock
                return true;
            } else {
                Intent stockIntent = new Intent(StockActivity.this, StockDetailsActivity.class);
                stockIntent.putExtra("ACTION",1);
                startActivity(stockIntent);
            }
        }
        if (id == R.id.action_details) {
            if (action == 2) {
                return true;
            } else {
                Intent stockIntent = new Intent(StockActivity.this, StockDetailsActivity.class);
                stockIntent.putExtra("ACTION",2);
                startActivity(stockIntent);
            }
        }
        if (id == R.id.action_returns) {
            if (action == 2) {
                // nothing special incase of displaying main stock
                return true;
            } else {
                checkReturns();
            }
        }

        if (id == R.id.action_close) {
            if (action == 2) {
                // nothing special incase of displaying main stock
                return true;
            } else {
                //alert that all stock will be transferred back to main
                getTransferAllDialog();

            }
        }

        // This wipes local stock in any mode, main-stock view included, once the user confirms.
        if (id == R.id.action_clear_all) {

            getClearDialog();

        }

        if (id == R.id.action_getonline) {

            if (action == 2) {
                // nothing special incase of displaying main stock
                return true;
            } else {
                getOnlineDialog();

            }
        }


        return super.onOptionsItemSelected(item);
    }


    private void getTransferAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.transfer_back_to_main_store_)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // syncAll only queues a request and returns. So syncAll(1), and its
                        // closeStock call, runs before any reply to syncAll(0) arrives. It is held
                        // back, as syncAll(0) is, while an invoice behind the rows is not synced.
                        syncAll(0);
                        StockDS sds = new StockDS(StockActivity.this);
                        sds.open();
                        List<Stock> unposted = sds.getUnpostedStocks("" + uid);
                        sds.close();
                        if (checkTransactions(unposted) == 0) {
                            syncAll(1);
                        }
                    }
                }).setIcon(R.drawable.ic_launcher).show();
    }


    /**
     * After the wipe, the activity restarts with its own intent, so the ACTION extra is kept and
     * onCreate and onResume reload from the now empty table.
     */
    private void getClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_all_stock)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        clearStock();

                        // The intent is read before finish() so that the same extras are passed to
                        // the new instance.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);

                    }
                }).setIcon(R.drawable.ic_launcher).show();
    }

    /**
     * Deletes all local stock, then fetches the opening stock for this user. Setting action to 1
     * makes getOnlineStocks pass the reply to myStock, which writes the rows into local storage.
     */
    private void getOnlineDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.get_online_title).setMessage(R.string.get_online_txt)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        clearStock();
                        action = 1;
                        // This path holds only until the next onResume, where getStocks resets
                        // apiurl from the mode.
                        apiurl = "openningFsrStock/" + uid + "/format/json";
                        getOnlineStocks();
                    }
                }).setIcon(R.drawable.ic_launcher).show();
    }

    /**
     * Opens a short-lived StockDS, deletes every stock row, and closes it. It is used by both the
     * clear-all and the get-online confirmations.
     */
    private void clearStock() {
        StockDS sds = new StockDS(StockActivity.this);
        sds.open();
        sds.deleteallStocks();
        sds.close();
    }

    /**
     * Counts rows whose receipt is not synced yet. Receipt ids pass through Reli.safeInt before
     * the lookup; receipt id 0 (a transfer, tied to no receipt) is passed over.
     */
    private int checkTransactions(List<Stock> notPosted) {
        // Example: three rows whose receipt ids are "0", a synced receipt, and an unsynced receipt
        // give a count of 1. The first is skipped as a transfer and the second passes the isSynced
        // check.
        int count = 0;
        ReceiptDS rds = new ReceiptDS(this);
        rds.open();
        for (Stock s : notPosted) {
            if (Reli.safeInt(s.getReceiptId()) == 0 || rds.isSynced(Reli.safeInt(s.getReceiptId()))) {
                //receipt has been synced
            } else {
                count++;
            }
        }
        rds.close();
        return count;
    }

    private void returnToMain() {

        StockDS pds = new StockDS(this);
        pds.open();
        String buffer = pds.closeBatchStock( uid);
        pds.close();

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("items", buffer);

        Toast.makeText(this, ""+buffer, Toast.LENGTH_SHORT).show();

    }

    /**
     * Sends at most one row per call. In mode 0 the rows are those not yet posted, and this is
     * held back while any invoice behind them is unsynced. In mode 1 the rows come from
     * closeStock. Any other mode leaves the list empty, so the spinner is dismissed and no message
     * shows.
     */
    private void syncAll(int syncMode) {

        List<Stock> notPosted = new ArrayList<>();

        StockDS pds = new StockDS(this);
        pds.open();
        if (syncMode == 0) {
            notPosted = pds.getUnpostedStocks("" + uid);
            int notPostedTransactions = checkTransactions(notPosted);
            // Stopping here keeps stock rows from reaching the server before the invoices they
            // come from. The user has to sync those invoices first.
            if (notPostedTransactions > 0) {
                Toast.makeText(this, "First Sync " + notPostedTransactions + " invoices which are not synced", Toast.LENGTH_LONG).show();
                pds.close();
                if (tcpd != null)
                    tcpd.dismiss();
                return;
            }
        }
        if (syncMode == 1) {
            notPosted = pds.closeStock(uid);
        }
        pds.close();

        // Only the first row is sent. updateLocal calls syncAll again after each positive reply,
        // so the rest of the rows go one request at a time until none are left.
        if (notPosted != null && notPosted.size() >= 1) {
            Stock firstSync = notPosted.get(0);
            syncStock(firstSync, syncMode);//0 is for syncing and 1 for transfer to main store
        } else {
            if (tcpd != null)
                tcpd.dismiss();
            // This point is reached when the chain has drained every row, as well as when there
            // was nothing to send at the start.
            if (syncMode == 0) {
                Toast.makeText(this, R.string.no_records_to_sync, Toast.LENGTH_LONG).show();
            }
            // After a transfer to the main store, the local list is reloaded to show what
            // closeStock left behind.
            if (syncMode == 1) {
                Toast.makeText(this, R.string.stocks_transfered_to_main_store, Toast.LENGTH_LONG).show();
                getLocalStocks();
            }
        }
    }

    private boolean checkUnpostedStocks() {

        boolean exists = false;
        List<Stock> notPosted = new ArrayList<>();


        StockDS pds = new StockDS(this);
        pds.open();
        notPosted = pds.getUnpostedStocks("" + uid);
        pds.close();

        if (notPosted != null && notPosted.size() > 0) {
            exists = true;
        }

        return exists;
    }

    /**
     * Builds the form body for one stock row and posts it to stockSync. The reply goes to
     * updateLocal, which needs the server to echo slid and return the next mode in data.
     */
    private void syncStock(Stock firstSync, int syncMode) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));//user
        params.put("locationid", firstSync.getLocationId());
        params.put("qty", firstSync.getQty());
        params.put("pid", firstSync.getPid());
        params.put("date", firstSync.getStockDate());
        params.put("operid", firstSync.getOperationId());
        // Local row id. updateLocal reads it back from the reply's "slid" field to choose which
        // row to mark.
        params.put("slid", "" + firstSync.getLid());
        params.put("mode", "" + syncMode);
        params.put("batchid", firstSync.getExtra());//for fast syncs via batch

        String apiurl = "stockSync";

        String stringMap = params.toString();

        Log.d("parameters", stringMap);
        remoteAction(apiurl, params);

    }

    /**
     * Sends a GET to base_url plus the apiurl field. The local apiurl variable shadows the field
     * and holds the full URL.
     */
    public void getOnlineStocks() {

        String apiurl = getResources().getString(R.string.base_url) + this.apiurl;

        StringRequest sreq = new StringRequest(

                Request.Method.GET,


                apiurl, new Response.Listener<String>() {


            public void onResponse(String response) {

                // Mode 1 stores the reply in local storage through myStock. Every other mode shows
                // it in memory through mainStock.
                if (action == 1) {
                    myStock(response);
                } else {

                    mainStock(response);
                }
            }


        }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                if (tcpd != null) {
                    tcpd.dismiss();
                }
                errorAction(error);


            } //new Response.ErrorListener
        })   //StringRequest
        {
        }; // inline definition of StringRequest

        // Reli's shared queue runs the request off the main thread, and Volley delivers both
        // listeners back on the main thread.
        Reli.getInstance(this).addToRequestQueue(sreq);

    }

    /**
     * Stores the online opening stock locally and then reloads the list from storage. All rows get
     * the same timestamp, taken once when the reply arrives.
     */
    protected void myStock(String response) {
        Date currDate = new Date(System.currentTimeMillis());
        SimpleDateFormat mf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The pattern gives a 24-hour local time with seconds, so every row inserted by this reply
        // carries an identical value.
        String stockDate = mf.format(currDate);

        StockDS prods = new StockDS(this);
        Log.d("DataEdge", response);

        if (tcpd != null) {
            tcpd.dismiss();
        }

        try {

            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                // The server signals an empty result with a first element of "nostock". That case,
                // an empty array, and a reply that is not an array all leave local storage
                // unchanged.
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nostock")) {

                    for (int i = 0; i < cos.length(); i++) {
                        Stock tc = new Stock();

                        JSONObject c = cos.getJSONObject(i);

                        // Remote id, operation id and coefficient are fixed values for opening
                        // stock. The batch id goes into both the batch id and extra fields, and
                        // syncStock later sends extra as batchid.
                        tc.setRemoteId("1");
                        tc.setQty(c.getString("t_stock"));
                        tc.setName(c.getString("p_name"));
                        tc.setOperationId("11");
                        tc.setLocationId(c.getString("fs_locationid"));
                        tc.setOperation("openning_stock");
                        tc.setPid(c.getString("p_id"));
                        tc.setStockDate(stockDate);
                        tc.setPerCase(c.getString("p_unitper"));
                        tc.setCoef("1");
                        tc.setCategory(c.getString("fs_category"));
                        tc.setBatchId(c.getString("fs_batchid"));
                        tc.setExtra(c.getString("fs_batchid"));
                        tc.setRemark(c.getString("fs_remark"));


                        // The store is opened and closed for each row. If a JSONException is
                        // thrown partway through, rows already added stay stored and the list is
                        // not reloaded.
                        prods.open();
                        prods.addStock(tc);
                        prods.close();
                    }

                    if (stocks != null && stocks.size() > 0) {
                        stocks.clear();
                    }

                    // getLocalStocks assigns a new list and adapter, so the clear just before it
                    // only affects the old list object.
                    getLocalStocks();


                } else {
                    Toast.makeText(this, " no records", Toast.LENGTH_LONG).show();
                }//records

            }    //Response Array
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIhelper.endProgress();


    }

    /**
     * Adds the main store's stock to the in-memory list and redraws it, without writing anything
     * to local storage. The rows are appended, so this relies on onResume having emptied stocks
     * before getStocks fetched them.
     */
    protected void mainStock(String response) {

        if (tcpd != null) {
            tcpd.dismiss();
        }

        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                //you have an array
                JSONArray cos = new JSONArray(response.trim());

                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nostock")) {//records

                    for (int i = 0; i < cos.length(); i++) {
                        Stock tc = new Stock();

                        JSONObject c = cos.getJSONObject(i);

                        tc.setQty(c.getString("t_stock"));
                        tc.setName(c.getString("p_name"));
                        tc.setLocationId(c.getString("is_locationid"));
                        tc.setPid(c.getString("p_id"));
                        tc.setStockDate(c.getString("is_datetime"));
                        tc.setPerCase(c.getString("p_unitper"));

                        // Rows from this reply have no remote id, operation or batch, only the
                        // fields the list and the quantity split need.
                        stocks.add(tc);


                    }




                    populateStock();

                } else {
                    Toast.makeText(this, " no stock records", Toast.LENGTH_LONG).show();
                }//no records

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Turns a Volley error type into a user message. Timeout and no-connection errors are checked
     * first. A plain VolleyError, or any type not listed, shows no message.
     */
    public void errorAction(VolleyError error) {

        UIhelper.endProgress();
        // In Volley, NoConnectionError is a subclass of NetworkError. Both branches show the same
        // network message, so the order of the checks does not change the text.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            //Error indicating that there was an Authentication Failure while performing the request
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            //Error indicating that there was a server error
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            //Error indicating that there was a network error
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();    //Indicates that the server response could not be parsed
        }
    }


    /**
     * Posts the parameters as a form body to base_url plus the action plus "/format/json". The
     * reply is routed by action name: "returnToMain" goes to updateReturnToMain, and every other
     * action, stockSync included, goes to updateLocal.
     */
    protected void remoteAction(final String actionUrl, final Map<String, String> aparams) {
        String url = getResources().getString(R.string.base_url) + actionUrl + "/format/json";
        final Map<String, String> lparams = aparams;
        final String urlCompare = actionUrl;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,


                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("StockActivity", response);
                        // TextUtils.equals also treats two nulls as equal, so a null action would
                        // not match "returnToMain".
                        if (TextUtils.equals(urlCompare, "returnToMain")) {
                            updateReturnToMain(response);
                        } else {
                            updateLocal(response);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        if (tcpd != null) {
                            tcpd.dismiss();
                        }
                        errorAction(error);
                        // The try keeps a failure inside Log.d, such as an error with no message,
                        // from escaping the error listener.
                        try {
                            Log.d("StockActivity", error.getLocalizedMessage());

                        } catch (Exception e) {
                        }
                    }
                }
        ) {
            // Volley calls getParams to build the POST body, so the map has to be complete before
            // the request is queued.
            @Override
            protected Map<String, String> getParams() {
                return lparams;
            }
        };

        Reli.getInstance(this).addToRequestQueue(postRequest);

    }


    /**
     * Same POST shape as remoteAction, but every reply goes to updateReturns. The error path shows
     * a message but dismisses no spinner, since checkReturns does not show one.
     */
    protected void remoteAction1(final String actionUrl, final Map<String, String> aparams) {
        String url = getResources().getString(R.string.base_url) + actionUrl + "/format/json";
        final Map<String, String> lparams = aparams;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,


                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("Stocks", response);

                        updateReturns(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        errorAction(error);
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
     * Parses one stockSync reply. A successful reply marks the local row and starts the next step
     * of the chain. Any parse failure shows a message and returns, which leaves the row unmarked
     * and stops the chain.
     */
    protected void updateLocal(String response) {

        int statuscode = 0;
        int localcode = 0;
        String apidata = "0";

        try {
            Object job = new JSONTokener(response).nextValue();

            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);

                try {

                    // status arrives as a string and must parse as an integer. If it does not, the
                    // chain stops with "Status Error".
                    statuscode = Integer.valueOf(reader.getString("status"));

                } catch (Exception e) {
                    Toast.makeText(this, "Status Error", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // Missing "slid" or "data" fields, or a non-numeric slid, stop the chain. The
                    // exception's message is shown as the toast.
                    localcode = Integer.valueOf(reader.getString("slid"));

                    apidata = reader.getString("data");
                } catch (Exception e) {
                    Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;

        }


        // Only a positive status marks the row, and the status value itself is stored against the
        // "slid" row. A reply that is not a JSON object leaves status 0 and data "0". In that case
        // nothing is marked and the sync stops.
        if (statuscode > 0) {
//success
            StockDS jdl = new StockDS(StockActivity.this);
            jdl.open();
            jdl.updateStockSync(localcode, statuscode);

            jdl.close();
        } else {
            if (tcpd != null) {
                tcpd.dismiss();
            }
            return;
        }


        // Example: the reply {"status":"5","slid":"42","data":"0"} marks local row 42 with 5, then
        // syncAll(0) sends the next unposted row. A data value of "1" would switch the chain to
        // the closeStock rows instead.
        int syncMode = Reli.safeInt(apidata);
        // The server's "data" field picks the next mode, so each positive reply starts the next syncAll
        // call. Mode 0 sends the next unposted row. The chain stops once syncAll finds no rows
        // left.
        syncAll(syncMode);


    }

    /**
     * Parses a returnToMain reply whose data is a comma-separated list of local ids. Each listed
     * row is marked with a status, then the local list is reloaded.
     */
    protected void updateReturnToMain(String response) {

        int statuscode = 0;
        int localcode = 0;
        String apidata = "0";
        try {
            Object job = new JSONTokener(response).nextValue();
            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);
                try {

                    statuscode = Integer.valueOf(reader.getString("status"));

                } catch (Exception e) {
                    Toast.makeText(this, "Status Error", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    apidata = reader.getString("data");
                } catch (Exception e) {
                    Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;

        }

        if (statuscode > 0 && !TextUtils.isEmpty(apidata)) {
            StockDS jdl = new StockDS(this);
            Toast.makeText(this, apidata, Toast.LENGTH_LONG).show();
//update the status codes
            List<String> lids = Arrays.asList(apidata.split(","));
//using the localcodes and gradually increment
            for (String lid : lids) {
                // The status goes up by one for each id. Example: status 7 with data "3,4,5"
                // stores 7 on row 3, 8 on row 4 and 9 on row 5.
                localcode = Reli.safeInt(lid);
                jdl.open();
                jdl.updateBatchStock(localcode, statuscode);
//now increment the statuscode
                jdl.close();
                statuscode++;
            }

            stocks.clear();
            getLocalStocks();
        }

        // The status is still 0 when the reply was not a JSON object or reported status 0. A
        // negative status, or a positive one with empty data, shows neither this message nor the
        // reload.
        if (statuscode == 0) {
            Toast.makeText(this, "Did not return to main", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Stores each returned stock row with the server's own ids, operation and coefficient, then
     * reloads the list from local storage. The "nostock" and empty-array cases leave storage
     * unchanged and show a message.
     */
    protected void updateReturns(String response) {

        StockDS prods = new StockDS(this);
        Log.d("DataEdge", response);

        if (tcpd != null) {
            tcpd.dismiss();
        }

        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {

                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nostock")) {

                    for (int i = 0; i < cos.length(); i++) {
                        Stock tc = new Stock();

                        JSONObject c = cos.getJSONObject(i);

                        // Unlike myStock, the remote id, operation id and coefficient here come
                        // from the server, so returned rows keep the operation the server
                        // recorded.
                        tc.setRemoteId(c.getString("fs_id"));
                        tc.setQty(c.getString("fs_quantity"));
                        tc.setName(c.getString("p_name"));
                        tc.setOperationId(c.getString("fs_operationid"));
                        tc.setLocationId(c.getString("fs_locationid"));
                        tc.setOperation(c.getString("so_name"));
                        tc.setPid(c.getString("p_id"));
                        tc.setStockDate(c.getString("fs_datetime"));
                        tc.setPerCase(c.getString("p_unitper"));
                        tc.setCoef(c.getString("so_coefficient"));
                        tc.setCategory(c.getString("fs_category"));
                        tc.setExtra(c.getString("fs_batchid"));
                        tc.setBatchId(c.getString("fs_batchid"));
                        tc.setRemark(c.getString("fs_remark"));


                        prods.open();
                        prods.addStock(tc);
                        prods.close();
                    }

                    if (stocks != null && stocks.size() > 0) {
                        stocks.clear();
                    }

                    getLocalStocks();


                } else {
                    Toast.makeText(this, " no stock returns", Toast.LENGTH_LONG).show();
                }//records

            }    //Response Array
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIhelper.endProgress();


    }


    /**
     * Starts MainBench as the root of a new task. The two flags clear every activity above it,
     * this one included.
     */
    private void getHome() {

        Intent home = new Intent(StockActivity.this, MainBench.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);


    }

    public boolean onSupportNavigateUp() {
        getHome();

        return true;
    }

    /**
     * getHome already clears the task, and the superclass call then finishes this instance as
     * well.
     */
    @Override
    public void onBackPressed() {
        getHome();
        super.onBackPressed();
    }

    /**
     * Lists rows from stocks, or from o_filtered while filterpass is true. getCount, getItem and
     * getView all check the same flag, so they always agree on which list they read.
     */
    private class TCAdapter extends ArrayAdapter<Stock> implements Filterable {
        public TCAdapter() {
            // The list passed to the superclass is the one stocks refers to at construction. The
            // overridden methods read the stocks field each time, which is why populateStock
            // builds a new adapter whenever that field is replaced.
            super(StockActivity.this, R.layout.stock_line, stocks);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View taxi_view = convertView;

            if (taxi_view == null) {
                taxi_view = getLayoutInflater().inflate(R.layout.stock_line, parent, false);

            }

            Stock activeStock;

            if (filterpass) {
                activeStock = o_filtered.get(position);
            } else {
                activeStock = stocks.get(position);
            }
            double qty = Reli.formatDouble(activeStock.getQty());
            double units = Reli.formatDouble(activeStock.getPerCase());
            // Quantity and per-case are parsed with Reli.formatDouble and split by Stock.getCDP
            // into three parts. Example: parts {2.0, 1.0, 3.0} display as "C-2.0", "D-1.0" and
            // "P-3.0", separated by tabs.
            double alloc[] = Stock.getCDP(qty, units);//cases, dozens,pieces

            TextView namev = taxi_view.findViewById(R.id.s_name_tv);
            namev.setText(activeStock.getName());

            TextView detailsv = taxi_view.findViewById(R.id.s_details_tv);
            detailsv.setText("C-" + alloc[0] + "\t D-" + alloc[1] + "\t P-" + alloc[2] + "\t");


            return taxi_view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * The count must come from the same list that getView indexes, or positions past the end
         * of the filtered list would be requested.
         */
        @Override
        public int getCount() {
            int retval = 0;
            if (filterpass) {
                retval = o_filtered.size();
            } else {
                retval = stocks.size();
            }


            return retval;
        }

        @Override
        public Filter getFilter() {
            // copied on the main thread, since performFiltering runs on a worker thread
            final List<Stock> source = stocks != null ? new ArrayList<>(stocks) : null;

            // onTextChanged asks for a new Filter on every keystroke, so each search works on the
            // stocks snapshot taken at that moment.
            Filter filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults filterResults = new FilterResults();
                    ArrayList<Stock> tempList = new ArrayList<Stock>();
                    //constraint is the result from text you want to filter against.
                    //source (a copy of stocks) is the data set you will filter from
                    if (constraint != null && source != null) {
                        int length = source.size();
                        int i = 0;
                        while (i < length) {
                            Stock citem = source.get(i);
                            // The match is a case-insensitive substring test on the product name,
                            // using the default locale. An empty search text matches every row, so
                            // the whole snapshot becomes o_filtered.
                            if (citem.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                            i++;
                        }
                        //following two lines is very important
                        //as publish result can only take FilterResults objects
                        filterResults.values = tempList;
                        // With a null constraint these fields are never set, so the results carry
                        // null values and a count of 0. publishResults then sets filterpass false
                        // and the full list shows.
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // filterpass is set here and back to false in populateStock, so after
                    // a search the adapter reads from o_filtered. With no match, an empty
                    // list shows.
                    o_filtered = (ArrayList<Stock>) results.values;
                    if (results.count > 0) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        filterpass = o_filtered != null;
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }

        @Override
        public Stock getItem(int position) {
            Stock retval;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else {
                retval = stocks.get(position);
            }
            return retval;
        }

        /**
         * Ids are positions in the list being shown, not stock ids, so they change when the search
         * filter changes.
         */
        @Override
        public long getItemId(int pos) {
            return pos;
        }


    }
}
