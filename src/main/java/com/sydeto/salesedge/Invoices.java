/*
 * Shows a list of delivery invoices kept in the local receipt store, either for one outlet or for
 * all, and downloads invoices from the server into that store. A POST for a day or a validated
 * date range returns flat rows, one per invoice line. updateInvoices groups these rows into
 * receipts and sale lines, saves them, then rebuilds the list. Search text runs the adapter's
 * filter, and the shared filterpass flag with o_filtered decides whether the count, rows and
 * clicks read the filtered copy or recs. Tapping a row opens its delivery view by local receipt
 * id.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

/**
 * Receives the picked range through DateRangePickerListener, so downloadInvoices can register this
 * activity with the picker dialog.
 */
public class Invoices extends InvoicePayActivity implements DateRangePickerDialog.DateRangePickerListener {

    /**
     * Comes from the "OID" extra; a value above zero makes onCreate show that outlet's stored
     * receipts and start a download straight away.
     */
    int remoteId;
    int localId;

    int action;
    /**
     * While true, getCount, getItem, getView and the click handler index into o_filtered instead
     * of recs; only populateView sets it back to false.
     */
    boolean filterpass = false;


    /**
     * Replaced, not refilled, by the populate methods, so a new adapter must be bound after each
     * reload for the list to show the new contents.
     */
    private List<Receipt> recs;
    /**
     * Set only in publishResults and may be null when a filter produced no result list.
     */
    private List<Receipt> o_filtered;


    ArrayAdapter<Receipt> bl_adapter;
    int ecoid;

    SharedPreferences session;
    SharedPreferences sale_pref;

    /**
     * Only dismissed here, in handleVolley; it is never shown in this class.
     */
    ProgressDialog refreshpd;

    private String username = "";

    EditText itSearch;

    ReceiptDS rds;

    Prefs prefs;

    private String gcm;

    /**
     * Reads the launch extras and stored user data, marks the sale preferences as not in edit
     * mode, then loads either the outlet's receipts plus a download or all stored receipts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoices);
        //toolbar
        Toolbar myToolbar = findViewById(R.id.wb_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        itSearch = findViewById(R.id.itSearch);
        //passed parameters
        Intent ci = getIntent();
        remoteId = ci.getIntExtra("OID", 0);
        localId = ci.getIntExtra("LID", 0);
        action = ci.getIntExtra("ACTION", 0);

        // starts services and progress dialog
        prefs = new Prefs(this);
        session = getSharedPreferences("USERDATA", 0);
        sale_pref = getSharedPreferences("SALE", 0);


        syncpd = new ProgressDialog(this);
        refreshpd = new ProgressDialog(this);


        // user specific details
        uid = session.getInt("UID", 0);
        coid = session.getInt("COID", -1);


        // commit writes synchronously, so the EDITMODE and SALEURL values are stored before any
        // screen opened from this list reads them.
        SharedPreferences.Editor seditor = sale_pref.edit();
        seditor.putBoolean("EDITMODE", false);
        seditor.putString("SALEURL", "invoice");
        seditor.commit();

        username = session.getString("NAME", "");

        // initialize
        recs = new ArrayList<Receipt>();

        // With no outlet id no request is made; the list shows only what is already stored until
        // the sync or download menu items are used.
        if (remoteId > 0) {
            populateOutletsLocal();
            // The empty end date is sent as the "enddate" parameter; whatever reply comes back
            // ends in populateReceiptsLocal, which lists every stored receipt.
            fetchOnline(Reli.getDay(), "");
        } else
            populateReceiptsLocal();
    }

    /**
     * Opens the receipt store only long enough to read this outlet's receipts, then binds a fresh
     * adapter and click listener over the new list.
     */
    private void populateOutletsLocal() {
        rds = new ReceiptDS(this);
        rds.open();
        // Empties the list the current adapter still holds before the reference is swapped for the
        // query result.
        recs.clear();
        recs = rds.getOutletDReceipts(remoteId);
        rds.close();

        populateView();
        registerClickListener();
    }

    /**
     * Same flow as populateOutletsLocal but loads every stored receipt; updateInvoices and its
     * error path both end here.
     */
    private void populateReceiptsLocal() {
        rds = new ReceiptDS(this);
        rds.open();
        recs.clear();
        recs = rds.getAllDReceipts();
        rds.close();

        populateView();
        registerClickListener();
    }

    /**
     * Resets filterpass so the new adapter starts on the full list, even if a search was active
     * before the reload.
     */
    private void populateView() {
        filterpass = false;
        bl_adapter = new BLAdapter();
        ListView bl = findViewById(R.id.receipts_list);
        bl.setAdapter(bl_adapter);
        // A new watcher is attached on every call, so each keystroke asks the current adapter for
        // a filter built from a copy of recs at that moment.
        itSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bl_adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Maps a tapped position to the same list the adapter is drawing, so rows still open the right
     * receipt while a search is active.
     */
    private void registerClickListener() {
        ListView bl = findViewById(R.id.receipts_list);
        bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                Receipt ct = recs.get(position);
                if (filterpass)
                    ct = o_filtered.get(position);
                viewReceipt(ct);
            }
        });
    }



    /**
     * DeliOrdersView receives only the local row id under "RECEIPTLOCAL", so receipts are opened
     * by their local id, not their server id.
     */
    protected void viewReceipt(Receipt out) {

        Intent dc = new Intent(this, DeliOrdersView.class);
        dc.putExtra("RECEIPTLOCAL", out.getLocalid());
        startActivity(dc);
    }

    private void invoiceOptions(Receipt ct) {

        new AlertDialog.Builder(this)
                .setTitle("Delivery/Payment Entry ?")

                .setNegativeButton("Full Delivery", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })

                .setNeutralButton("Returns Entry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })

                .setPositiveButton("Partial Delivery", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })


                .setIcon(R.drawable.ic_launcher)
                .show();
    }

    /**
     * Opens Payment with the server id converted by Reli.safeInt under "SID"; viewInvoice below
     * builds the same intent.
     */
    protected void viewPayment(Receipt ct) {

        Intent openWin = new Intent(this, Payment.class);
        openWin.putExtra("SID", Reli.safeInt(ct.getRemoteid()));
        startActivity(openWin);
    }

    protected void viewInvoice(Receipt ct) {
        Intent openWin = new Intent(this, Payment.class);
        openWin.putExtra("SID", Reli.safeInt(ct.getRemoteid()));
        startActivity(openWin);
    }


    /**
     * Turns both picked days into yyyy-MM-dd strings, which are checked and then sent unchanged as
     * the date and enddate request parameters.
     */
    @Override
    public void onDateRangeSelected(Calendar startDate, Calendar endDate) {

        // Format the dates to string
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String startDateStr = format.format(startDate.getTime());
        String endDateStr = format.format(endDate.getTime());


        if (!isValidDateRange(startDateStr, endDateStr)) {
            return;
        }

        // Use the dates as needed
        fetchOnline(startDateStr, endDateStr);
    }


    /**
     * Parses each string back to midnight in the default time zone, so the checks compare whole
     * days; a parse failure returns false with no toast.
     */
    private boolean isValidDateRange(String startDateStr, String endDateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            long startDate = format.parse(startDateStr).getTime();
            long endDate = format.parse(endDateStr).getTime();
            // Formatting and then reparsing the current time drops the clock part, so today is
            // midnight of the current day.
            long today = format.parse(format.format(System.currentTimeMillis())).getTime(); // Today's date
            // 7 * 24 * 60 * 60 * 1000 is 604800000, which fits in an int before being added to the
            // long; a start on day D allows an end up to D+7.
            long maxEndDate = startDate + (7 * 24 * 60 * 60 * 1000); // Maximum end date (7 days after start date)

            // An end date of today or later is rejected, so every accepted range ends on yesterday
            // at the latest.
            if (endDate >= today) {
                Toast.makeText(this, "choose dates in the past, not today", Toast.LENGTH_SHORT).show();
                return false;
            }

            // A one-day range passes, because start equal to end is allowed here.
            if (endDate < startDate) {
                Toast.makeText(this, "end date cannot be less that startdate", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (endDate > maxEndDate) {
                Toast.makeText(this, "the date range should not esceed 7 days", Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }


    //-----actionbar stuff--------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // The shared home menu is reused, with its delete-invoices item hidden on this screen.
        menu.findItem(R.id.action_delete_invoices).setVisible(false);
        return true;
    }

    /**
     * Each matching action runs, and the item is still passed to the superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_main_home) {
            getHome();
        }
        // Shows the progress indicator before the request; updateInvoices ends it in its finally
        // block and handleVolley ends it on a network failure.
        if (id == R.id.action_main_sync) {
            UIhelper.startProgress(this, getString(R.string.sync_may_take_a_while_));
            fetchOnline(Reli.getDay(), "");
        }
        if (id == R.id.action_online_invoices) {
            downloadInvoices();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getHome() {

        Intent home = new Intent(this, MainBench.class);
        // NEW_TASK with CLEAR_TASK drops the current back stack, so MainBench becomes the only
        // screen in the new task.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
    }
    private void downloadInvoices() {

        DateRangePickerDialog dateRangePickerDialog = new DateRangePickerDialog();
        dateRangePickerDialog.setListener(this);
        dateRangePickerDialog.show(getSupportFragmentManager(), "date_range_picker");

    }

    /**
     * Opens Payment without an "SID" extra, unlike viewPayment.
     */
    @Override
    protected void fetchPayments() {
        Intent payIntent = new Intent(this, Payment.class);
        startActivity(payIntent);
    }

    //region status and results
    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    protected void onStop() {
        // Result code 999 is set every time the activity stops, and again in onDestroy.
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        setResult(999);
        super.onDestroy();
    }

    //region network error handling
    public void handleVolley(VolleyError error) {
        // In Volley, NoConnectionError is a subclass of NetworkError, so it is caught here before
        // the NetworkError branch; both show the same message.
        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
            // cannot connect timer exceeded
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            //error
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            //error
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            //error
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            //error
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }

        // Error types not matched above get no toast, but the dialogs and the UIhelper progress
        // are still closed.
        if (refreshpd != null)
            refreshpd.dismiss();
        if (syncpd != null)
            syncpd.dismiss();
        UIhelper.endProgress();
    }


    /**
     * Asks for fine location only when it is not yet granted, using LOCATION_PERM as the request
     * code for the permission callback.
     */
    public void checkPerm() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERM);
        }
    }

    /**
     * An instance final field, so it is already set when checkPerm reads it even though it is
     * declared below the method.
     */
    private final int LOCATION_PERM = 0x85;

    @Override
    public boolean onSupportNavigateUp() {
        getHome();
        return true;
    }

    /**
     * Starts MainBench with a cleared task before the default back handling finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        getHome();
        super.onBackPressed();
    }


    //region populate sales view
    protected void fetchOnline(String date , String endDate) {
        // Sends a POST built from the base_url_1 resource; the success reply goes to
        // updateInvoices and any failure goes to handleVolley.
        String url = getResources().getString(R.string.base_url_1) + "dispatchInvoices/format/json";
        Log.d("Invoices Log", url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Invoices Log",response);
                updateInvoices(response);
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
                params.put("uid", uid + "");

                params.put("date", date);
                params.put("enddate", endDate);

                Log.d("dispatchParams",params.toString());
                return params;
            }
        };//end anonymous class StringRequest
        // Queued on the shared queue from Reli.getInstance, so both callbacks run later on the
        // main thread, not inside this call.
        Reli.getInstance(this).addToRequestQueue(postRequest);

    }

    /**
     * A JSON object with status false shows its message and stops; an object with no status throws
     * and lands in the catch; an object with status true reaches neither branch and changes
     * nothing. Only an array is stored.
     */
    protected void updateInvoices(String response) {
        Log.d("Invoices Response",response);

        try {
            Object jt = new JSONTokener(response).nextValue();

            if (jt instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) jt;
                boolean status = jsonObject.getBoolean("status");
                String message =  jsonObject.getString("message");
                if(!status){
                    Toast.makeText(this,message, Toast.LENGTH_LONG).show();
                    return;
                }
            }

            if (jt instanceof JSONArray) {

                // The trimmed text is parsed again as an array rather than reusing the value
                // already read.
                JSONArray cos = new JSONArray(response.trim());

                //trap empty jobcards from json
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noload")) {
                    JSONObject c;

                    //Database operation mode
                    ReceiptDS rd = new ReceiptDS(this);
                    rd.open();

                    //remove previously downloaded receipts from table; local receipts are kept
                    rd.deleteOnlineReceipt();
                    rd.close();


                    //receipt breakdown
                    SaleDS sd = new SaleDS(this);
                    // Rows belong to the same receipt while ode_id repeats; for ids 5, 5, 7, two
                    // receipts are written, two sale lines get receipt 5's local id and one gets
                    // 7's. Because lOrderid starts at "0", a first row with id "0" adds no receipt
                    // and its line gets lid 0.
                    String lOrderid="0",rOrderid;
                    long lid = 0;

                    Log.d("response_size", cos.length() + "");
                    for (int i = 0; i < cos.length(); i++) {
                        //single line
                        c = cos.getJSONObject(i);
                        // Only consecutive rows are grouped, so an id that returns later goes
                        // through checkReceipt again and updates the receipt rather than adding it
                        // twice.
                        rOrderid = c.getString("ode_id");
                        Log.d("Invoices:LocalvsRemote", lOrderid + " vs " + rOrderid);

                        if (!TextUtils.equals(lOrderid, rOrderid)) {
                            Receipt jr = new Receipt();
                            Log.d("new Receipt Object", rOrderid);
                            jr.setRemoteid(rOrderid);
                            jr.setRdate(c.getString("ode_date"));
                            jr.setRname(c.getString("ode_name"));
                            jr.setRamount(c.getString("ode_amount"));

                            jr.setRdata(c.getString("ode_data"));
                            jr.setRsno(c.getString("ode_invoiceno"));
                            // ode_printed is the only header field read with optString; any other
                            // missing key throws, ending the loop with the rows already saved left
                            // in the store.
                            jr.setRextra(c.optString("ode_printed"));

                            jr.setRremark(c.getString("saleperson"));
                            jr.setRuid(c.getString("ode_uid"));
                            jr.setRoutletid(c.getString("ode_cid"));

                            jr.setRdiscount(c.getString("ode_discount"));
                            jr.setRtax(c.getString("ode_tax"));

                            jr.setChange(c.getString("ode_change"));
                            // The tender is normalised through Reli.formatDouble and stored as the
                            // text of that number.
                            jr.setTender(Reli.formatDouble(c.getString("ode_tender")) + "");
                            jr.setPaid(c.getString("ode_paid"));

                            rd.open();
                            // add or update a single receipt
                            if (rd.checkReceipt(jr.getRemoteid())) {
                                jr.setLocalid(rd.getReceipt(jr.getRemoteid()).getLocalid());
                                rd.updateReceipt(jr);
                                lid = jr.getLocalid();
                            } else
                                lid = rd.addReceipt(jr);
                            rd.close();

                        }
                        lOrderid = rOrderid;

                        //load line items
                        Sale sale = new Sale();
                        sale.setReceiptid(lid + "");
                        sale.setItemid(c.getString("item_id"));
                        sale.setItemname(c.getString("item_desc"));

                        sale.setQuantity(Reli.formatDouble(c.getString("od_quantity")));
                        sale.setPrice(Reli.formatDouble(c.getString("od_price")));
                        sale.setTax(Reli.formatDouble(c.getString("od_tax")));
                        sale.setLineamount(Reli.formatDouble(c.getString("od_line")));
                        sale.setExtra(c.getString("od_discount"));

                        sale.setAllocation(c.getString("allocation"));

                        //onhand values
                        sale.setExtradata(c.getString("od_deliqty"));

                        sd.open();
                        sd.addSale(sale);
                        sd.close();

                    } //end json sales line loop

                    // Rebuilds the list from all stored receipts, resets any active search and
                    // rebinds the adapter.
                    populateReceiptsLocal();
                } else {
                    //nothing to load
                    Toast.makeText(this, "no invoices loaded", Toast.LENGTH_LONG).show();
                }

            } //isArray
        } // trycatch

        catch (JSONException e) {
            // A parse or missing-key failure shows a toast and reloads from the store, so any rows
            // saved before the failure appear in the list.
            e.printStackTrace();
            Toast.makeText(this, "invoices could not be loaded", Toast.LENGTH_LONG).show();
            populateReceiptsLocal();
        }
        finally {
            //Finish progressdialog
            UIhelper.endProgress();
        }

    }//end update views
    //endregion

    private class BLAdapter extends ArrayAdapter<Receipt> {


        /**
         * recs is handed to the superclass, but the overridden getCount, getItem and getView read
         * recs or o_filtered themselves.
         */
        public BLAdapter() {
            super(Invoices.this, R.layout.invoices_view, recs);
        }

        /**
         * Reuses a recycled row when one is given and picks the receipt from the same list
         * getCount reports, so positions stay in range.
         */
        @Override
        public View getView(int position, View recs_view, ViewGroup parent) {

            if (recs_view == null)
                recs_view = getLayoutInflater().inflate(R.layout.invoices_view, parent, false);

            Receipt co;

            if (filterpass)
                co = o_filtered.get(position);
            else
                co = recs.get(position);
            TextView datev = recs_view.findViewById(R.id.wb_date_tv);

            datev.setText(co.getRdate() + "\n" + co.getRsno());

            TextView clientnamev = recs_view.findViewById(R.id.wb_client_tv);
            clientnamev.setText(co.getRname());

            TextView salenov = recs_view.findViewById(R.id.wb_recno_tv);
            TextView locv = recs_view.findViewById(R.id.wb_amount_tv);

            String amount = co.getRamount();
            String discount = co.getRdiscount();
            String taxstr = co.getRtax();

            double tax = Reli.formatDouble(taxstr);
            // The total is amount plus tax minus discount, rounded to two places; for amount 100,
            // tax 16.004 and discount 5 it is 111.004, times 100 is 11100.4, rounded to 11100,
            // giving 111.0.
            double total = (Reli.formatDouble(amount) + tax - Reli.formatDouble(discount));
            total = (double) Math.round(total * 100) / 100;

            String baseUrl = getResources().getString(R.string.base_url);
            salenov.setText("Total: " + Reli.printDouble(total) + "\nPaid: " + co.getTender() + " Bal: " + co.getChange());

            // When the base_url resource contains this literal, the paid and balance parts are
            // dropped and only the total is shown.
            if (baseUrl.contains("sampleclient"))
                salenov.setText("Total: " + Reli.printDouble(total));

            locv.setText("Remark(s): " + co.getRremark());

            return recs_view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Must return the size of the same list that getItem and getView index, or the list would
         * ask for positions that do not exist.
         */
        @Override
        public int getCount() {
            int retval;
            if (filterpass)
                retval = o_filtered.size();
            else
                retval = recs.size();

            return retval;
        }

        @Override
        public Filter getFilter() {
            // copied on the main thread, since performFiltering runs on a worker thread
            final List<Receipt> source = recs != null ? new ArrayList<>(recs) : null;
            Filter itemfilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<Receipt> tempList = new ArrayList<Receipt>();
                    // A null constraint leaves values null, so publishResults only invalidates the
                    // list. An empty string is contained in every text, so every receipt is kept
                    // and filterpass still becomes true.
                    if (constraint != null && source != null) {
                        int length = source.size();

                        Receipt citem;
                        for (int i = 0; i < length; i++) {
                            citem = source.get(i);
                            boolean nameCheck = citem.getRname().toLowerCase().contains(constraint.toString().toLowerCase());
                            boolean fsrCheck = citem.getRremark().toLowerCase().contains(constraint.toString().toLowerCase());
                            boolean invnoCheck = citem.getRsno().toLowerCase().contains(constraint.toString().toLowerCase());
                            boolean dateCheck = citem.getRdate().toLowerCase().contains(constraint.toString().toLowerCase());
                            if (nameCheck || invnoCheck || dateCheck || fsrCheck)
                                tempList.add(citem);
                        }
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }

                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Once a search has run, even with no match, filterpass stays true up to the
                    // next populateView, and getCount, getItem, getView and the click handler read
                    // o_filtered. A missing result invalidates the view without changing filterpass.
                    o_filtered = (ArrayList<Receipt>) results.values;
                    if (results.values != null) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }

                }
            };
            return itemfilter;
        }//end filter

        /**
         * Mirrors getCount so the adapter returns the receipt drawn at the position.
         */
        @Override
        public Receipt getItem(int position) {

            Receipt retval;
            if (filterpass)
                retval = o_filtered.get(position);
            else
                retval = recs.get(position);
            return retval;
        }

        /**
         * Returns the position itself as the id, so ids shift whenever the filter changes which
         * receipts are listed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    } //end adapter
}
