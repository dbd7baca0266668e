/*
 * Lists the stored receipts, either for one outlet when the caller passes a positive LID extra
 * (looked up by the OID extra) or else for the logged-in user, and opens a receipt's detail screen
 * on tap. The menu goes home, syncs unsynced receipts, downloads invoices for a date range or
 * deletes downloaded receipts. Each load replaces the shared recs list and builds a new adapter
 * over it. The adapter and the click listener both index into that list. Downloaded invoice rows
 * are grouped into receipts plus sale lines. Sync responses update a receipt and start the next
 * sync round.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WorkBench extends ReceiptSyncActivity implements DateRangePickerDialog.DateRangePickerListener {
    /**
     * session supplies UID, COID and NAME; sale_pref holds the sale flags reset in onCreate.
     */
    SharedPreferences session, sale_pref;

    // progress dialog
    ProgressDialog refreshpd;
    /**
     * Opened and closed around each query, never held open between calls.
     */
    ReceiptDS rds;
    ArrayAdapter<Receipt> bl_adapter;
    /**
     * Replaced, not mutated, on each load; the adapter and click listener must both see the
     * current list, so populateView runs after every replacement.
     */
    private List<Receipt> recs;
    int onlineInv = 0;
    /**
     * Opened and closed once per row bind in BLAdapter.getView.
     */
    private KraModel kram;
    private String username = "";
    private String gcm;
    /**
     * Both default to 0 when the extra is missing; localId 0 selects the user-wide listing.
     */
    int remoteId, localId;

    int action, ecoid;
    private FloatingActionButton fab;
    private ProgressBar progressBar;
    /**
     * Request code passed with the location permission request in checkPerm.
     */
    private final int LOCATION_PERM = 133;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_bench);
        Toolbar myToolbar = findViewById(R.id.wb_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // get data passed by the caller
        Intent ci = getIntent();
        remoteId = ci.getIntExtra("OID", 0);
        localId = ci.getIntExtra("LID", 0);
        action = ci.getIntExtra("ACTION", 0);
        // prefs, syncpd, uid and coid are inherited fields filled here before any sync can run.
        prefs = new Prefs(this);
        // preference objects
        session = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        sale_pref = getSharedPreferences("SALE", Context.MODE_PRIVATE);
        syncpd = new ProgressDialog(this);
        refreshpd = new ProgressDialog(this);

        uid = session.getInt("UID", 0);
        // uid falls back to 0 and coid to -1 when no login data is stored.
        coid = session.getInt("COID", -1);

        // Each time the bench opens, the sale flags are reset to EDITMODE false and SALEURL
        // "invoice"; commit writes synchronously.
        SharedPreferences.Editor seditor = sale_pref.edit();
        seditor.putBoolean("EDITMODE", false);
        seditor.putString("SALEURL", "invoice");
        seditor.commit();

        this.username = session.getString("NAME", "");
        kram = new KraModel(this);

        progressBar = findViewById(R.id.progressBar);
        fab = findViewById(R.id.fab_action);
        fab.hide();

        // Must be non-null before the populate methods call recs.clear().
        recs = new ArrayList<>();
        // Same mode choice as in onResume, so both entry points show the same listing.
        if (this.localId > 0) {
            this.populateOutletsLocal();
        } else {
            this.populateReceiptsLocal();
        }
    }

    private void populateOutletsLocal() {
        rds = new ReceiptDS(this);
        rds.open();
        // Empties the previous list, which the old adapter still wraps, before the field is
        // pointed at the fresh query result.
        recs.clear();
        this.recs = rds.getOutletReceipts(this.remoteId);
        rds.close();
        // Must follow the reassignment so the new adapter wraps the new list.
        this.populateView();
        this.registerClickListener();
    }

    private void populateReceiptsLocal() {
        rds = new ReceiptDS(this);
        rds.open();
        recs.clear();
        // The user id is passed as a string; with no login data this is "0".
        this.recs = rds.getUserReceipts(String.valueOf(this.uid));
        rds.close();
        this.populateView();
        this.registerClickListener();
    }

    private void populateView() {
        // adapter
        this.bl_adapter = new WorkBench.BLAdapter();
        // populate
        ListView bl = findViewById(R.id.receipts_list);
        bl.setAdapter(this.bl_adapter);
    }

    private void registerClickListener() {
        // register onclick
        ListView bl = findViewById(R.id.receipts_list);
        bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // Reads the field at click time; positions line up only because the adapter was
                // built over this same list.
                Receipt ct = recs.get(position);
                viewReceipt(ct);
            }
        });
    }

    protected void viewReceipt(Receipt out) {
        // Only the local database id is handed to OrdersView.
        Intent dc = new Intent(this, OrdersView.class);
        dc.putExtra("RECEIPTLOCAL", out.getLocalid());
        startActivity(dc);
    }

    @Override
    public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
        // Format dates to a readable string (e.g., "yyyy-MM-dd")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Dates are formatted with the default locale and re-parsed in isValidDateRange, so both
        // calls must use the same pattern.
        String startDateStr = format.format(startDate.getTime());
        String endDateStr = format.format(endDate.getTime());

        // Validate the date range
        if (!isValidDateRange(startDateStr, endDateStr)) {
            return;
        }

        fetchOnline(startDateStr, endDateStr);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // Only delegates to the superclass.
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The branches are independent checks; every path still returns the superclass result.
        if (id == R.id.action_main_home) {
            getHome();
        }
        if (id == R.id.action_main_sync) {
            // The progress started here is ended inside syncAll on every path.
            UIhelper.startProgress(WorkBench.this, getString(R.string.sync_may_take_a_while_));
            syncAll();
        }
        if (id == R.id.action_online_invoices) {
            downLoadInvoices();
        }
        if (id == R.id.action_delete_invoices) {
            deleteInvoices();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getHome() {
        Intent oa = new Intent(WorkBench.this, MainBench.class);
        // CLEAR_TOP brings an existing MainBench forward and finishes the activities above it.
        oa.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(oa);
    }

    private void downLoadInvoices() {
        // Create and show the dialog
        DateRangePickerDialog dateRangePickerDialog = new DateRangePickerDialog();
        // This activity receives the chosen range through onDateRangeSelected.
        dateRangePickerDialog.setListener(this);
        dateRangePickerDialog.show(getSupportFragmentManager(), "date_range_picker");
    }

    private boolean isValidDateRange(String startDateStr, String endDateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // Parsing the formatted strings gives local midnight for each day, so the comparisons
            // are whole days.
            long startDate = format.parse(startDateStr).getTime();
            long endDate = format.parse(endDateStr).getTime();
            long currentDate = format.parse(format.format(System.currentTimeMillis())).getTime();

            // Calculate the maximum end date (7 days from start date)
            long maxEndDate = startDate + (7 * 24 * 60 * 60 * 1000); // 7 days in milliseconds

            // Validate that end date is not before start date
            if (endDate < startDate) {
                Toast.makeText(this, "end date cannot be less that startdate", Toast.LENGTH_SHORT).show();
                return false;
            }

            // Validate that the date range is not more than 7 days
            if (endDate > maxEndDate) {
                Toast.makeText(this, "the date range should not esceed 7 days", Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        } catch (Exception e) {
            // Parse errors reject the range without a toast.
            return false;
        }
    }


    private void deleteInvoices() {
        // Removes the receipts deleteOnlineReceipt targets, then always reloads the user-wide
        // listing, even in outlet mode.
        rds = new ReceiptDS(this);
        rds.open();
        recs.clear();
        rds.deleteOnlineReceipt();
        rds.close();
        this.populateReceiptsLocal();
    }

    /**
     * Sends at most one receipt per call. Each successful response calls syncAll again, which reloads
     * the unsynced receipts from the database, so receipts go out one per round trip until none
     * with an empty sale number and a positive amount is left.
     */
    @Override
    protected void syncAll() {
        rds = new ReceiptDS(this);
        rds.open();
        recs.clear();
        // Reloaded on every call, so each round sees the state left by the previous sync response.
        this.recs = rds.getunsyncedReceipts(String.valueOf(this.uid));
        rds.close();
        // sync first record
        if (this.recs == null || this.recs.size() < 1) {
            UIhelper.endProgress();
            Toast.makeText(this, R.string.no_records_to_sync, Toast.LENGTH_LONG).show();
            this.populateReceiptsLocal();
            return;
        } else {
            UIhelper.endProgress();
            // The message shows the unsynced count, for example "3 records to sync".
            UIhelper.startProgress(this, this.recs.size() + " records to sync");
            // sync a new list
            ArrayList<Receipt> inner = new ArrayList<>();
            for (Receipt row : this.recs) {
                // Only receipts with no sale number and a positive amount qualify. An amount of
                // "0" is skipped, while "150" with an empty number is picked.
                if (TextUtils.isEmpty(row.getRsno()) && Reli.formatDouble(row.getRamount()) > 0) {
                    inner.add(row);
                }
            }
            // If nothing qualifies, nothing is sent and the method only refreshes the view.
            if (inner.size() > 0) {
                // Only the first qualifying receipt goes out this round.
                Receipt firstSync = inner.get(0);
                this.closeSale(firstSync);
            }
        }
        // Progress ends here whether or not a receipt was handed to closeSale.
        UIhelper.endProgress();
        //update receipt view
        if (this.bl_adapter != null) {
            // Refreshes the old adapter before populateReceiptsLocal replaces it with one over the
            // user listing.
            this.bl_adapter.notifyDataSetChanged();
        }
        this.populateReceiptsLocal();
    }

    private void getStocks(int stockAction) {
        Intent stockIntent = new Intent(this, StockActivity.class);
        // The caller's action code goes to StockActivity under the same ACTION key.
        stockIntent.putExtra("ACTION", stockAction);
        startActivity(stockIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume shows changes made in OrdersView after returning.
        if (this.localId > 0) {
            this.populateOutletsLocal();
        } else {
            this.populateReceiptsLocal();
        }
    }

    @Override
    protected void onStop() {
        // set result code
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        setResult(999);
        super.onDestroy();
    }

    protected void updateLocalDb(String response) {
        // The defaults mean nothing is updated: status 0 fails the check below.
        int statuscode = 0, localcode = 0;
        String salesno = "0";
        try {
            // Only a top-level JSON object is read; an array or bare value leaves statuscode 0.
            Object job = new JSONTokener(response).nextValue();
            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);
                // retrieve the status code, sale no & local id
                try {
                    // A failure here keeps the values read so far. Only a status above zero
                    // updates the record and runs syncAll again.
                    statuscode = Integer.valueOf(reader.getString("status"));
                    salesno = reader.getString("sno");
                    localcode = Integer.valueOf(reader.getString("slid")); // the receipts database id,local
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example status "1" and slid "5" run updateReceiptSync(5, 1, sno) and then syncAll.
        // If status parses but slid fails, the update runs with localcode 0.
        if (statuscode > 0) {
            // success sync
            ReceiptDS jdl = new ReceiptDS(this);
            jdl.open();
            jdl.updateReceiptSync(localcode, statuscode, salesno);
            jdl.close();
            // recurse
            this.syncAll();
        }
    }

    protected void fetchOnline(String date, String endDate) {
        // Hidden again by the error listener or by updateInvoices' finally block.
        progressBar.setVisibility(View.VISIBLE);
        String invoiceDate = date;
        String invoiceEndDate = endDate;
        // The endpoint is base_url followed by "getInvoices/format/json".
        String url = this.getResources().getString(R.string.base_url) + "getInvoices/format/json";
        Log.d("Invoices Log", url);
        // Get a response
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // response
                Log.d("Invoices Log", response);
                updateInvoices(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                progressBar.setVisibility(View.GONE);
                handleVolley(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as POST form fields uid, from and to, with the dates in yyyy-MM-dd form.
                Map<String, String> params = new HashMap<>();
                params.put("uid", "" + uid);
                params.put("from", invoiceDate);
                params.put("to", invoiceEndDate);
                Log.d("dispatchParams", params.toString());
                return params;
            }
        };
        // add to request queue for execution
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }

    protected void updateInvoices(String response) {
        String re = response;
        // print response
        Log.d("Invoices Response", re);
        try {
            // The top-level type picks the branch: an object carries status and message, and an
            // array carries invoice rows.
            Object jt = new JSONTokener(re).nextValue();
            if (jt instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) jt;
                // A missing or non-boolean status throws, which is caught below. An object with
                // status true does nothing further and only reaches finally.
                boolean status = jsonObject.getBoolean("status");
                String message = jsonObject.getString("message");
                if (!status) {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            if (jt instanceof JSONArray) {
                re = re.trim();
                JSONArray cos = new JSONArray(re);
                // The first element is read as a string. A payload such as ["noload"], or an empty
                // array, gives the "no invoices found" toast.
                if (cos.length() > 0 && !cos.getString(0).contains("noload")) {
                    ReceiptDS rd = new ReceiptDS(this);
                    rd.open();
                    // Previously downloaded receipts are removed before the download is stored;
                    // local receipts are kept.
                    rd.deleteOnlineReceipt(); // new full load
                    rd.close();
                    // let the whole response loop through
                    SaleDS sd = new SaleDS(this);
                    Log.d("response_size", "" + cos.length());
                    // lOrderid holds the previous row's order id. Rows of one order must be
                    // adjacent: ids A, A, B make receipt A on row 0, add row 1's sale to it, then
                    // make receipt B.
                    String lOrderid = "0", rOrderid;
                    // Carries the receipt's local id to every sale line that follows it until the
                    // order id changes.
                    long lid = 0;
                    for (int i = 0; i < cos.length(); i++) {
                        JSONObject c = cos.getJSONObject(i);
                        // getString throws on a missing key, ending the loop; rows already stored
                        // stay in the database.
                        rOrderid = c.getString("ode_id");
                        Log.d("Invoices:LocalvsRemote", lOrderid + " vs " + rOrderid);
                        // a new order id starts a new receipt
                        if (!TextUtils.equals(lOrderid, rOrderid)) {
                            Receipt jr = new Receipt();
                            // populate with remote data
                            Log.d("new Receipt Object", rOrderid);
                            jr.setRemoteid(rOrderid);
                            jr.setRdate(c.getString("ode_date"));
                            jr.setRname(c.getString("ode_name"));
                            jr.setRamount(c.getString("ode_amount"));
                            jr.setRdata(c.getString("ode_data"));
                            jr.setRsno(c.getString("ode_invoiceno"));
                            // optString yields an empty string when ode_printed is absent, unlike
                            // the getString calls that throw.
                            jr.setRextra(c.optString("ode_printed"));
                            jr.setRremark(c.getString("saleperson"));
                            jr.setRuid(c.getString("ode_uid"));
                            jr.setRoutletid(c.getString("ode_cid"));
                            jr.setRdiscount(c.getString("ode_discount"));
                            jr.setRtax(c.getString("ode_tax"));
                            jr.setChange(c.getString("ode_change"));
                            // The tender is normalised through formatDouble before being stored as
                            // text.
                            jr.setTender("" + Reli.formatDouble(c.getString("ode_tender")));
                            jr.setPaid(c.getString("ode_paid"));
                            rd.open();
                            // create receipt
                            if (rd.checkReceipt(jr.getRemoteid())) { //item exists, update it
                                jr.setLocalid(rd.getReceipt(jr.getRemoteid()).getLocalid());
                                rd.updateReceipt(jr);
                                lid = jr.getLocalid();
                            } else {
                                // add new item
                                lid = rd.addReceipt(jr);
                            }
                            rd.close();
                        }
                        lOrderid = rOrderid;
                        // add sales to database
                        Sale sale = new Sale();
                        // Each line is linked to its receipt through the local id as a string.
                        sale.setReceiptid("" + lid);
                        sale.setItemid(c.getString("item_id"));
                        sale.setItemname(c.getString("item_desc"));

                        sale.setQuantity(Reli.formatDouble(c.getString("od_quantity")));
                        sale.setPrice(Reli.formatDouble(c.getString("od_price")));
                        sale.setTax(Reli.formatDouble(c.getString("od_tax")));
                        sale.setLineamount(Reli.formatDouble(c.getString("od_line")));
                        sale.setExtra(c.getString("od_discount"));
                        sale.setAllocation(c.getString("allocation"));
                        sale.setExtradata(c.getString("od_deliqty")); // treat extradata as delivered qty
                        sd.open();
                        // Each row adds a sale line; this loop does not check for existing lines.
                        sd.addSale(sale);
                        sd.close();
                    }
                    // populate to view
                    this.populateReceiptsLocal();
                    progressBar.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, "no invoices  found", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every outcome, including the early return on status false and JSON errors.
            progressBar.setVisibility(View.GONE);
            UIhelper.endProgress();
        }
    }

    public void handleVolley(VolleyError error) {
        //Handle Volley error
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
        // dismiss refresh pd if its open
        // dismiss sync pd
        if (refreshpd != null) {
            // Both dialogs are dismissed whether or not they are showing.
            refreshpd.dismiss();
        }
        if (syncpd != null) {
            syncpd.dismiss();
        }
    }

    public void checkPerm() {
        // The request is made only when the permission is not yet granted, and the result carries
        // code LOCATION_PERM.
        if (ContextCompat.checkSelfPermission(WorkBench.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(WorkBench.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERM);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up always goes to MainBench and reports the navigation as handled.
        this.getHome();
        return true;
    }

    @Override
    public void onBackPressed() {
        this.getHome();
        // After starting MainBench, the default back handling finishes this activity.
        super.onBackPressed();
    }

    /**
     * getView reads rows from the outer recs field, so it is correct only while that field is the
     * list passed to the constructor.
     */
    private class BLAdapter extends ArrayAdapter<Receipt> {
        public BLAdapter() {
            super(WorkBench.this, R.layout.receipts_view, recs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when offered and inflates receipts_view otherwise.
            View recs_view = convertView;
            // make sure we Have a View
            if (recs_view == null) {
                // we need to create a View
                recs_view = getLayoutInflater().inflate(R.layout.receipts_view, parent, false);
            }
            // Find the receipt to work with.
            Receipt co = recs.get(position);

            // date
            TextView datev = recs_view.findViewById(R.id.wb_date_tv);
            datev.setText("Date: " + co.getRdate());

            Kra kra = new Kra();
            kram.open();
            // Looks up the tax invoice by remote id on every bind, opening and closing the model
            // each time.
            kra = kram.getTaxInvoice(co.getRemoteid());
            kram.close();
            String signed = "";
            // The signature suffix is appended to the amount only when the tax invoice has a
            // non-empty QR code.
            if (kra != null && !TextUtils.isEmpty(kra.getQrcode())) {
                signed = "\nSigned by " + kra.getCusn() + "\nINV: " + kra.getCuin();
            }
            // client name
            TextView clientnamev = recs_view.findViewById(R.id.wb_client_tv);
            clientnamev.setText("Client: " + co.getRname());

            // invoice number
            TextView salenov = recs_view.findViewById(R.id.wb_recno_tv);
            // Assumes getRsno is non-null. A blank number is treated as an unsynced receipt.
            if (!co.getRsno().trim().equalsIgnoreCase("")) { // we have an invoice number
                salenov.setText("Invoice#:" + co.getRsno() + " Type:" + co.getRextra());
            } else {
                // no invoice number exists, receipt not synced
                if (Reli.formatDouble(co.getRamount()) == 0) {
                    salenov.setText("incomplete, click to delete");
                } else if (TextUtils.isEmpty(co.getRdata())) {
                    salenov.setText("invoice not closed, click to delete");
                } else {
                    // specify reason for not synching
                    salenov.setText("Invoice#:" + co.getRsno() + "\nNot Synced, use menu to sync");
                }
            }
            // amount
            TextView locv = recs_view.findViewById(R.id.wb_amount_tv);
            // The amount line also carries the signature text when one was found.
            locv.setText("Amount:" + co.getRamount() + signed);
            return recs_view;
        }
    }
}
