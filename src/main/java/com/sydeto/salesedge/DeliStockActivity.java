/*
 * Lists the stock held for the user whose id is stored in the USERDATA preferences. It moves stock
 * rows between a local StockDS store and a remote JSON API through Volley requests. The ACTION
 * extra picks the source: local rows for 1 and 3, a live server list for 2, and 3 also starts a
 * sync as soon as the screen is created. Each list load builds a new TCAdapter over the shared
 * stocks field, and the search box switches that adapter to a filtered copy kept in o_filtered.
 * Syncing is a chain: syncAll posts one row, updateLocal marks it and calls syncAll again, until a
 * query finds no rows, a reply is rejected or a request fails.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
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

/**
 * Volley delivers responses and errors on the main thread, so the fields below are read and
 * written from UI callbacks; only performFiltering runs elsewhere, and it reads a copy of stocks.
 */
public class DeliStockActivity extends AppCompatActivity {

    /**
     * True while the adapter reads o_filtered instead of stocks. populateStock resets it to false,
     * and any filter result that carries a list, even an empty one, sets it to true.
     */
    boolean filterpass = false;
    /**
     * Spinner shared by list loads and syncs. It is replaced whenever a new load or refresh
     * starts, and each path that ends a request dismisses it if it is set.
     */
    ProgressDialog tcpd;
    /**
     * Rows shown while no filter is on. The adapter's count, items and views index into it, and
     * getLocalStocks replaces it with a new list on each load.
     */
    List<Stock> stocks;
    /**
     * Result of the last filter run, indexed by list position while filterpass is true.
     */
    List<Stock> o_filtered;
    /**
     * Path appended to the base_url resource by getOnlineStocks. getStocks and getOnlineDialog
     * assign it before each fetch.
     */
    String apiurl;
    EditText etSearch;
    SharedPreferences session;
    Toolbar tabar;
    /**
     * action is read once from the intent, and only getOnlineDialog changes it, to 1. The value 2
     * makes most menu items and row clicks do nothing.
     */
    private int oid = 0, uid = 0, action = 0;
    /**
     * Kept so populateStock can detach the previous watcher. Without that, each reload would add
     * another watcher that still filters an older adapter.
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
        // A missing ACTION extra reads as 0 and closes the screen.
        action = getIntent().getIntExtra("ACTION", 0);
        if (action == 0)
            finish();
        //stock actions
        //local stock=1, online stock=2, sync all=3
        stocks = new ArrayList<Stock>();
        session = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        // A uid below 1, including the -1 default when no UID is stored, closes the screen.
        uid = session.getInt("UID", -1);
        if (uid < 1) finish();
        // Initial path for the server list; getStocks overwrites it for the current action before
        // any fetch.
        apiurl = "stock/" + uid + "/format/json";
        //if the action is sync all
        if (action == 3) {
            // Starts a mode 0 sync at once. onResume still runs after onCreate and loads the local
            // list, so the list load and the first sync request both go ahead.
            this.syncAll(0);
        }
    }

    /**
     * Posts the uid and the rids string from getReturnsRid to getStockReturns. remoteAction1 hands
     * the reply to updateReturns, which saves each returned row locally and reloads the list.
     */
    private void checkReturns() {
        StockDS pds = new StockDS(this);
        pds.open();
        String rids = pds.getReturnsRid("" + uid);
        pds.close();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("rids", rids);
        String apiurl = "getStockReturns";
        this.remoteAction1(apiurl, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before reloading because mainStock appends to this same list. Without the clear,
        // coming back to the screen in online mode would repeat every row.
        if (stocks != null) stocks.clear();
        this.getStocks();
    }

    private void getStocks() {
        // The spinner is dismissed by getLocalStocks on the local path. On the online path,
        // mainStock or myStock dismisses it, or the error listener does.
        tcpd = new ProgressDialog(this);
        tcpd.setMessage(getString(R.string.fetching_stocks_));
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show();
        //get local data
        if (action == 1 || action == 3) {
            apiurl = "fsrStock/" + uid + "/format/json";
            this.getLocalStocks();
        }
        //get data from api
        if (action == 2) {//get live data
            apiurl = "stock/" + uid + "/format/json";
            this.getOnlineStocks();
        }
    }

    /**
     * Loads this uid's inventory into a new stocks list and builds a new adapter over it. An empty
     * list shows a toast but still rebuilds the adapter, so rows shown earlier disappear.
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
            if (stocks != null)
                populateStock();
        }
        if (this.tcpd != null) tcpd.dismiss();
    }

    /**
     * Builds a new adapter over the current stocks list and replaces the search watcher. Both are
     * needed because stocks may point to a different list than the one the last adapter was built
     * on.
     */
    private void populateStock() {
        // Starts the new adapter on the full list. Text left in the search box is not applied
        // again until it changes.
        filterpass = false;
        final ArrayAdapter<Stock> aa = new TCAdapter();
        final ListView tcview = findViewById(R.id.stock_list);
        tcview.setAdapter(aa);
        if (searchWatcher != null) etSearch.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs the filter on each edit. Clearing the box gives an empty string, which
                // every name contains, so the full list comes back as a filtered copy and
                // filterpass stays true.
                aa.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etSearch.addTextChangedListener(searchWatcher);
        this.registerListener();
    }

    private void registerListener() {
        ListView tcview = findViewById(R.id.stock_list);
        tcview.setOnItemClickListener(//defined onitemclick listener
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                        // Rows from the server list (action 2) do nothing on click.
                        if (action == 2) return;
                        Stock stock;
                        stock = stocks.get(position);
                        // While a filter is on, the list view shows o_filtered, so the clicked
                        // position refers to that list.
                        if (filterpass)
                            stock = o_filtered.get(position);
                    }
                });
    }

    /**
     * Reads either stocks or o_filtered directly, according to filterpass, instead of its own
     * backing list. getCount, getItem and getView must all check the same flag, or positions and
     * counts would disagree.
     */
    private class TCAdapter extends ArrayAdapter<Stock> implements Filterable {

        public TCAdapter() {
            // Hands the list to ArrayAdapter, but the overrides below read the activity's fields
            // instead.
            super(DeliStockActivity.this, R.layout.stock_line, stocks);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View taxi_view = convertView;
            // Reuses the recycled row view when the list offers one and inflates a new row only
            // when it does not.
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
            // Stock.getCDP turns the quantity and the per-case units into figures that are shown,
            // in order, as C-, D- and P- on the detail line.
            double alloc[] = Stock.getCDP(qty, units);
            TextView namev = ((TextView) taxi_view.findViewById(R.id.s_name_tv));
            namev.setText(activeStock.getName());
            TextView detailsv = ((TextView) taxi_view.findViewById(R.id.s_details_tv));
            detailsv.setText("C-" + alloc[0] + "\t D-" + alloc[1] + "\t P-" + alloc[2] + "\t");
            return taxi_view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int size = 0;
            // The count follows the same flag as getItem and getView, so all three read the same
            // list.
            if (filterpass) {
                size = o_filtered.size();
            } else {
                size = stocks.size();
            }
            return size;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            // copied on the main thread, since performFiltering runs on a worker thread
            final List<Stock> source = stocks != null ? new ArrayList<>(stocks) : null;
            Filter stateAdapterFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence tc) {
                    final FilterResults filterResults = new FilterResults();
                    ArrayList<Stock> tempList = new ArrayList<Stock>();
                    // A null constraint or a null source leaves values null. publishResults then
                    // invalidates the list instead of showing an empty match.
                    if (tc != null && source != null) {
                        int length = source.size();
                        int i = 0;
                        while (i < length) {
                            Stock citem = source.get(i);
                            // Case-insensitive substring match on the name. For example, with the
                            // names "Milk 1L", "Soy Milk" and "Bread", typing "MILK" keeps the
                            // first two, and getCount then returns 2.
                            if (citem.getName().toLowerCase().contains(tc.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                            i++;
                        }
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // o_filtered is only read while filterpass is true. A result with a list, even
                    // an empty one, sets filterpass; a null result invalidates the list and leaves
                    // filterpass as it was.
                    o_filtered = (ArrayList<Stock>) results.values;
                    if (results.values != null) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else notifyDataSetInvalidated();
                }
            };
            return stateAdapterFilter;
        }

        @Override
        public Stock getItem(int position) {
            Stock retval = null;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else {
                retval = stocks.get(position);
            }
            return retval;
        }

        /**
         * Ids are list positions, so they change whenever the list or the filter changes.
         */
        public long getItemId(int position) {
            return position;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.stocks, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch below except clear-all returns at once when action is 2. The online view
        // therefore only allows clearing, and every other item falls through to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_refresh_stock) {
            if (action == 2) return true;
            // Refresh shows its own spinner. syncAll dismisses it when it stops early or finds
            // nothing, updateLocal dismisses it on a rejected row, and the error listener
            // dismisses it on a failed request.
            this.tcpd = new ProgressDialog(this);
            this.tcpd.setMessage(getString(R.string.sync_stocks_));
            this.tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.tcpd.show();
            this.syncAll(0);
        }

        if (id == R.id.action_transfer) {
            if (action == 2) return true;
            Intent stockIntent = new Intent(this, StockDetailsActivity.class);
            // StockDetailsActivity receives ACTION 1 from the transfer item and ACTION 2 from the
            // details item.
            stockIntent.putExtra("ACTION", 1);
            startActivity(stockIntent);
        }

        if (id == R.id.action_details) {
            if (action == 2) return true;
            Intent stockIntent = new Intent(this, StockDetailsActivity.class);
            stockIntent.putExtra("ACTION", 2);
            startActivity(stockIntent);
        }

        if (id == R.id.action_returns) {
            if (action == 2) return true;
            this.checkReturns();
        }
        if (id == R.id.action_close) {
            if (action == 2) return true;
            this.getTransferAllDialog();
        }
        if (id == R.id.action_clear_all) {
            // This item is not guarded by action, so it also runs in the online view.
            this.getClearDialog();
        }

        if (id == R.id.action_getonline) {
            if (action == 2) return true;
            this.getOnlineDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getTransferAllDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.transfer_back_to_main_store_)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both calls return as soon as their first request is queued, so the sync
                        // and the transfer start without waiting for each other. The transfer is
                        // held back, as the sync is, while an invoice behind the rows is not synced.
                        syncAll(0);//sync
                        // Reads the unposted rows again right after syncAll(0) has queued its
                        // first request, so the same unsynced invoices that stop the sync also
                        // stop the transfer.
                        StockDS sds = new StockDS(DeliStockActivity.this);
                        sds.open();
                        List<Stock> unposted = sds.getUnpostedStocks("" + uid);
                        sds.close();
                        if (checkTransactions(unposted) == 0) {
                            syncAll(1);//transfer
                        }
                    }

                })
                .setIcon(R.drawable.ic_launcher).show();
    }

    private void getClearDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_all_stock)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes every local stock row through clearStock. It then restarts the
                        // activity with its original intent, so onCreate and onResume run again
                        // with the same ACTION.
                        clearStock();
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }

                })
                .setIcon(R.drawable.ic_launcher).show();
    }


    private void getOnlineDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.get_online_title)
                .setMessage(R.string.get_online_txt)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears local rows before the download so that myStock's inserts replace
                        // the old stock instead of adding to it. Setting action to 1 sends the
                        // reply to myStock. No spinner is shown for this fetch.
                        clearStock();
                        action = 1;
                        apiurl = "openningFsrStock/" + uid + "/format/json";
                        getOnlineStocks();
                    }

                })
                .setIcon(R.drawable.ic_launcher).show();
    }

    private void clearStock() {

        StockDS sds = new StockDS(this);
        sds.open();
        sds.deleteallStocks();
        sds.close();

    }

    /**
     * Counts how many of the given stock rows point to a receipt that is not yet synced. Receipt id
     * 0 (a transfer, tied to no receipt) is passed over.
     */
    private int checkTransactions(List<Stock> notPosted) {
        // One ReceiptDS connection serves the whole loop. For example, rows with receipt ids "0",
        // "15" and "22", where receipt 15 is synced and 22 is not, give a count of 1.
        ReceiptDS rds = new ReceiptDS(this);
        rds.open();
        int count = 0;
        for (Stock s : notPosted) {
            String sid = s.getReceiptId();
            if (Reli.safeInt(sid) == 0 || rds.isSynced(Reli.safeInt(sid))) continue;
            else count += 1;
        }
        rds.close();
        return count;
    }

    private void returnToMain() {
        StockDS pds = new StockDS(this);
        pds.open();
        String buffer = pds.closeBatchStock(uid);
        pds.close();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("items", buffer);


        Toast.makeText(this, "" + buffer, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts or continues the sync chain, one row per call. Mode 0 takes the unposted rows but
     * refuses to start while any of them belongs to an unsynced invoice; mode 1 takes the rows
     * returned by closeStock. Only the first row is posted, and updateLocal calls syncAll again
     * after each accepted row, so rows leave one request at a time in list order.
     */
    private void syncAll(int syncMode) {
        List<Stock> notPosted = new ArrayList<Stock>();
        StockDS pds = new StockDS(this);
        pds.open();

        if (syncMode == 0) {
            notPosted = pds.getUnpostedStocks("" + uid);
            int notPostedTransactions = this.checkTransactions(notPosted);
            if (notPostedTransactions > 0) {
                pds.close();
                if (this.tcpd != null) tcpd.dismiss();
                Toast.makeText(DeliStockActivity.this, "First Sync " + notPostedTransactions + " invoices which are not synced", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // closeStock runs again on every step of a transfer chain. A mode other than 0 or 1 leaves
        // the list empty, so the branch below ends the chain with no toast.
        if (syncMode == 1) notPosted = pds.closeStock(uid);//transfer to main

        pds.close();

        // An empty list ends the chain. Mode 0 reports that nothing is left to sync, and mode 1
        // reports the transfer as done and reloads the local rows.
        if (notPosted == null || notPosted.size() < 1) {
            if (this.tcpd != null) tcpd.dismiss();
            if (syncMode == 0) Toast.makeText(this, R.string.no_records_to_sync, Toast.LENGTH_LONG).show();
            if (syncMode == 1) {
                Toast.makeText(this, R.string.stocks_transfered_to_main_store, Toast.LENGTH_LONG).show();
                this.getLocalStocks();
            }
            return;
        } else {
            Stock firstSync = notPosted.get(0);
            this.syncStock(firstSync, syncMode);
        }
    }

    private boolean checkUnpostedStocks() {
        boolean exists = false;
        List<Stock> notPosted = new ArrayList<Stock>();
        StockDS pds = new StockDS(this);
        pds.open();
        notPosted = pds.getUnpostedStocks("" + uid);
        pds.close();
        if (notPosted != null && notPosted.size() > 0) exists = true;
        return exists;
    }

    /**
     * Posts a single row to stockSync. slid carries the local row id, which updateLocal reads back
     * from the reply to mark that row. mode carries syncMode, and batchid comes from getExtra,
     * which myStock and updateReturns fill with fs_batchid.
     */
    private void syncStock(Stock firstSync, int syncMode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("locationid", firstSync.getLocationId());
        params.put("qty", firstSync.getQty());
        params.put("pid", firstSync.getPid());
        params.put("date", firstSync.getStockDate());
        params.put("operid", firstSync.getOperationId());
        params.put("slid", "" + firstSync.getLid());
        params.put("mode", "" + syncMode);
        params.put("batchid", firstSync.getExtra());
        String apiurl = "stockSync";
        String stringMap = params.toString();
        Log.d("parameters", stringMap);
        this.remoteAction(apiurl, params);
    }


    /**
     * Fetches apiurl with GET. The reply goes to myStock when action is 1 and to mainStock
     * otherwise. Errors dismiss the spinner and are reported by errorAction.
     */
    public void getOnlineStocks() {
        String apiurl = this.getResources().getString(R.string.base_url) + this.apiurl;
        com.android.volley.toolbox.StringRequest sreq = new com.android.volley.toolbox.StringRequest(Request.Method.GET, apiurl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (action == 1) {
                            myStock(response);
                        } else {
                            mainStock(response);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (tcpd != null) tcpd.dismiss();
                errorAction(error);
            }
        }) {


        };
        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    /**
     * Saves each server row as a local opening-stock row dated now in "yyyy-MM-dd HH:mm:ss" form.
     * Each row gets the fixed remote id "1", operation id "11" and coefficient "1". The local list
     * is then reloaded.
     */
    protected void myStock(String response) {
        Date currDate = new Date(System.currentTimeMillis());
        SimpleDateFormat mf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String stockDate = mf.format(currDate);
        StockDS prods = new StockDS(this);
        Log.d("DataEdge", response);
        // The spinner is dismissed before parsing, so a reply that fails to parse also clears it.
        if (tcpd != null) tcpd.dismiss();
        try {
            // JSONTokener reads the top-level value first. A reply that is not an array, such as
            // an object, is ignored without a toast.
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                // A first element that reads "nostock", in any letter case, means the server had
                // no rows.
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nostock")) {
                    for (int i = 0; i < cos.length(); i++) {
                        Stock tc = new Stock();
                        JSONObject c = cos.getJSONObject(i);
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

                        //store the new product
                        prods.open();
                        // The store is opened and closed around each insert. A JSONException ends
                        // the loop, which keeps the rows already saved and skips the reload.
                        prods.addStock(tc);
                        prods.close();
                    }
                    if (stocks != null && stocks.size() > 0) stocks.clear();
                    getLocalStocks();
                } else {
                    Toast.makeText(this, " no records", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UIhelper.endProgress();
    }

    //fetch main stock data
    protected void mainStock(String response) {
        // Builds rows in memory only, appending them to stocks, and writes nothing to the local
        // store. The same non-array and "nostock" checks as myStock apply.
        if (tcpd != null) tcpd.dismiss();
        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nostock")) {
                    for (int i = 0; i < cos.length(); i++) {
                        Stock tc = new Stock();
                        JSONObject c = cos.getJSONObject(i);
                        tc.setQty(c.getString("t_stock"));
                        tc.setName(c.getString("p_name"));
                        tc.setLocationId(c.getString("is_locationid"));
                        tc.setPid(c.getString("p_id"));
                        tc.setStockDate(c.getString("is_datetime"));
                        tc.setPerCase(c.getString("p_unitper"));

                        //store the new product
                        stocks.add(tc);
                    }
                    populateStock();
                } else {
                    Toast.makeText(this, " no stock records", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handling the error from the web api call
     */
    public void errorAction(VolleyError error) {
        UIhelper.endProgress();
        // Timeouts and lost connections are tested first. NoConnectionError is a NetworkError
        // subclass in Volley, so the later NetworkError branch only gets other network failures.
        // An error of any other type shows no toast.
        if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof com.android.volley.AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof com.android.volley.ServerError) {
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof com.android.volley.NetworkError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof com.android.volley.ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param actionUrl - the api url for this function
     * @param aparams   -request parameter
     */
    protected void remoteAction(String actionUrl, final Map<String, String> aparams) {
        // Builds the URL by appending the action and "/format/json" to base_url and sends the
        // parameters as a form body through getParams. A reply to "returnToMain" goes to
        // updateReturnToMain, and every other reply goes to updateLocal.
        String url = this.getResources().getString(R.string.base_url) + actionUrl + "/format/json";
        final Map<String, String> lparams = aparams;
        final String urlCompare = actionUrl;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("StockActivity", response);
                        if (TextUtils.equals(urlCompare, "returnToMain")) {
                            updateReturnToMain(response);
                        } else {
                            updateLocal(response);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (tcpd != null) tcpd.dismiss();
                        errorAction(error);
                        // The error message can be null, which Log.d does not accept, so a failure
                        // while logging is swallowed.
                        try {
                            Log.d("StockActivity", error.getLocalizedMessage());
                        } catch (Exception e) {


                        }
                    }
                }

        ) {
            //the parameter is defined here
            @Override
            protected Map<String, String> getParams() {
                return lparams;
            }
        };
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }


    /**
     * Uses the same POST form as remoteAction, but always passes the reply to updateReturns and
     * does not touch the spinner on error.
     */
    protected void remoteAction1(String actionUrl, final Map<String, String> aparams) {
        String url = this.getResources().getString(R.string.base_url) + actionUrl + "/format/json";
        final Map<String, String> lparams = aparams;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Stocks", response);
                        updateReturns(response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorAction(error);
                    }
                }

        ) {
            //the parameter is defined here
            @Override
            protected Map<String, String> getParams() {
                return lparams;
            }
        };
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }


    /**
     * Handles one stockSync reply shaped like {"status":"3","slid":"42","data":"0"}. status must
     * parse as an integer, slid names the local row, and data picks the next sync mode. With those
     * values, row 42 gets updateStockSync(42, 3), and syncAll(0) then posts the next row.
     */
    protected void updateLocal(String response) {
        int statuscode = 0, localcode = 0;
        String apidata = "0";
        try {
            Object job = new JSONTokener(response).nextValue();
            // A reply that is valid JSON but not an object skips parsing and leaves status at 0,
            // so the chain stops below. A non-numeric status or a missing slid or data field stops
            // it with a toast before any row is touched.
            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);

                try {
                    statuscode = Integer.valueOf(reader.getString("status"));
                } catch (Exception e) {
                    Toast.makeText(DeliStockActivity.this, "Status Error", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    localcode = Integer.valueOf(reader.getString("slid"));
                    apidata = reader.getString("data");
                } catch (Exception e) {
                    Toast.makeText(DeliStockActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    return;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(DeliStockActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // A status of 0 or below leaves the row unmarked and ends the chain here.
        if (statuscode > 0) {
            StockDS jdl = new StockDS(this);
            jdl.open();
            jdl.updateStockSync(localcode, statuscode);
            jdl.close();
        } else {
            if (tcpd != null) tcpd.dismiss();
            return;
        }

        //sync next after success
        int syncMode = Reli.safeInt(apidata);
        this.syncAll(syncMode);
    }


    /**
     * Handles a reply whose data field lists local row ids separated by commas. Each id gets
     * updateBatchStock with the status, and the status rises by one per id: for status 7 and data
     * "4,9", row 4 gets 7 and row 9 gets 8. The list is then reloaded.
     */
    protected void updateReturnToMain(String response) {
        int statuscode = 0, localcode = 0;
        String apidata = "0";
        try {
            Object job = new JSONTokener(response).nextValue();
            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);

                try {
                    statuscode = Integer.valueOf(reader.getString("status"));
                } catch (Exception e) {
                    Toast.makeText(DeliStockActivity.this, "Status Error", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    apidata = reader.getString("data");
                } catch (Exception e) {
                    Toast.makeText(DeliStockActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    return;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(DeliStockActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        if (statuscode > 0 && !TextUtils.isEmpty(apidata)) {
            //update batch field
            StockDS jdl = new StockDS(this);
            Toast.makeText(this, apidata, Toast.LENGTH_LONG).show();
            List<String> lids = Arrays.asList(apidata.split(","));
            for (String lid : lids) {
                localcode = Reli.safeInt(lid);
                jdl.open();
                jdl.updateBatchStock(localcode, statuscode);
                jdl.close();
                statuscode += 1;
            }

            stocks.clear();
            this.getLocalStocks();
        }
        // Only a status of exactly 0, which includes a reply that is not an object, shows this
        // toast.
        if (statuscode == 0) {
            Toast.makeText(this, "Did not return to main", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves each returned row locally with its server id, operation, coefficient and batch, then
     * reloads the list. It applies the same non-array and "nostock" checks as myStock.
     */
    protected void updateReturns(String response) {
        StockDS prods = new StockDS(this);
        Log.d("DataEdge", response);
        if (tcpd != null) tcpd.dismiss();
        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nostock")) {
                    for (int i = 0; i < cos.length(); i++) {
                        Stock tc = new Stock();
                        JSONObject c = cos.getJSONObject(i);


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

                        //store the new product
                        prods.open();
                        prods.addStock(tc);
                        prods.close();
                    }
                    if (stocks != null && stocks.size() > 0) stocks.clear();
                    getLocalStocks();//get after sync
                } else {
                    Toast.makeText(this, " no stock returns", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UIhelper.endProgress();
    }


    /**
     * Opens MainBench as a new task and clears the current one. Both the Up button and Back lead
     * here.
     */
    private void getHome() {
        Intent home = new Intent(this, MainBench.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
    }

    @Override
    public boolean onSupportNavigateUp() {
        getHome();
        return true;
    }

    @Override
    public void onBackPressed() {
        getHome();
        // The superclass call still runs after the home screen is launched and finishes this
        // activity.
        super.onBackPressed();
    }
}
