/*
 * Lists the loading sheets for one date and user, fetched by POST from the server into a
 * searchable ListView, and lets the user act on each sheet through a popup menu. onCreate sets
 * today's date and calls fetchPickList, whose response goes through updateList into pickList and
 * then populateView; the date picker and onResume reload the same way. Menu actions open SKU or
 * invoice dialogs, confirm a sheet as picked, or dispatch it to a van through fetchVans,
 * updateVans, viewAllocationDialog and submitAllocateJSONData. A successful submission reloads the
 * list when the Cancel button of its result dialog is pressed. Dialogs and submissions share
 * alertDialog, progressDialog, handlerId and currentVan.
 */
package com.sydeto.salesedge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sydeto.salesedge.Models.PickListModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the loading sheet screen. It sets result code 999 on every exit path it handles
 * (stop, destroy and back), so the calling screen gets the same code however the user leaves.
 */
public class PickList extends AppCompatActivity  {

    /**
     * Becomes true once a search returns a result list; the adapters then read o_filtered
     * instead of pickList until populateView shows a reloaded list.
     */
    boolean filterpass = false;
    /**
     * Search box; populateView attaches a watcher that filters the list on each keystroke.
     */
    EditText etSearch;
    /**
     * Filled by updateList. It is cleared and refilled in place, never replaced, because BLAdapter
     * was built around this same list object and reads it directly.
     */
    private List<PickListModel> pickList;
    /**
     * Single Volley queue for every request on this screen; onDestroy stops it so responses are no
     * longer delivered.
     */
    private RequestQueue requestQueue;
    /**
     * Shown while a dispatch or a picked confirmation is being submitted, and hidden again by
     * removeProgressDialog in every response and error path.
     */
    private ProgressDialog progressDialog;
    Prefs pref;
    /**
     * Built once by populateView; while it is null the ListView has no adapter and the search
     * watcher is not yet attached.
     */
    ArrayAdapter<PickListModel> bl_adapter;
    /**
     * Replaced by a new adapter each time the SKU or invoice dialog opens.
     */
    ArrayAdapter<SKUInvoicesListModel> si_adapter;
    /**
     * The list getView reads the current row from: o_filtered while a search is active, otherwise
     * pickList.
     */
    private List<PickListModel> current;
    /**
     * Result of the last search, set in publishResults on the main thread.
     */
    private List<PickListModel> o_filtered;
    /**
     * Dismissed after each list load by populateView and after any request error by handleVolley.
     */
    ProgressDialog refreshpd ;
    private SharedPreferences sp;
    /**
     * User id read from the "USERDATA" preferences under "UID", 0 when absent; it is sent as
     * userId with the list, dispatch and picked requests.
     */
    private int uid  = 0;
    /**
     * Date sent to the list endpoint in yyyy-MM-dd form; today's date from getDates at start, then
     * the day chosen in the date picker.
     */
    private String dateStart;
    Button buttonDate;
    /**
     * Read from the DISPATCH intent extra; it only chooses the toolbar title.
     */
    private int dispatch = 0;

    // DATA FOR THE HANDLERS LIST
    private List<VansListModel> handlersList;
    /**
     * Rows shown by SKUInvoicesAdapter. updateSKUs and updateInvoices each replace it with a new
     * list, so the dialog shows the data of whichever response arrived last.
     */
    private List<SKUInvoicesListModel> skuInvoicesList;
    // The lines of the SKU list, as PickListPerItem and PickListForm read them
    private List<PickListModel> skuLines;
    /**
     * Row source picked in SKUInvoicesAdapter.getView, in the same way current is for the main
     * list.
     */
    private List<SKUInvoicesListModel> sku_current;
    /**
     * Read by SKUInvoicesAdapter only when filterpass is true and this list is non-null; in every
     * other case skuInvoicesList is used.
     */
    private List<SKUInvoicesListModel> sku_o_filtered;

    /**
     * Latest custom dialog created, whether allocation, SKU or invoices. All dismiss calls go
     * through this field, so they act on whichever dialog was created last.
     */
    private AlertDialog alertDialog;
    /**
     * handlerId is the van id sent as vanId in the dispatch body. It is set by the van picker or
     * by the audit action, and it keeps its value from one dialog to the next until it is set
     * again.
     */
    private String handlerId, handlerName;
    /**
     * Index into handlersList chosen in the van picker; -1 means no choice yet.
     */
    private int selectedHandler = -1;
    /**
     * Button in the allocation dialog that is relabelled and used to open the van picker.
     */
    Button buttonExpiry;
    /**
     * Label in the form "vanId-vanName", shown on the van button in the audit flow.
     */
    private String currentVan = "";

    /**
     * Taken from getRole. Role 6 switches the list endpoint and the row label.
     */
    private int userRole = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView and before any view lookup.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pick_list);

        Toolbar myToolbar = findViewById(R.id.users_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // GET DISPATCH VAL
        dispatch = getIntent().getIntExtra("DISPATCH", 0);

        // DISPATCH 0 or a missing extra gives "Loading Sheet"; any other value gives "Dispatch".
        if (dispatch == 0) {
            getSupportActionBar().setTitle("Loading Sheet");
        }else {
            getSupportActionBar().setTitle("Dispatch");
        }

        // These calls come after the earlier pair and win, so the toolbar ends up without an up
        // arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        etSearch = findViewById(R.id.etSearch);
        buttonDate = findViewById(R.id.buttonDate);

        // Created before fetchPickList below, which adds the first request to this queue.
        requestQueue = Volley.newRequestQueue(this);
        progressDialog = new ProgressDialog(this);

        pref = new Prefs(this);
        sp = this.getSharedPreferences("USERDATA", 0);
        // Mode 0 is MODE_PRIVATE.
        uid = sp.getInt("UID", 0);

        refreshpd = new ProgressDialog(this);
        pickList = new ArrayList<>();

        // Read before the first fetch so that fetchPickList picks the right endpoint from the
        // start.
        userRole = pref.getRole();

        // Must run before fetchPickList, because getParams reads dateStart and would otherwise
        // send a null date.
        getDates();

        buttonDate.setOnClickListener(view -> showDatePicker());

        // onResume also calls fetchPickList, so a fresh launch sends the request twice; both
        // responses refill the same pickList.
        fetchPickList();

    }

    /**
     * Sets dateStart to today's date in the device's default time zone, for example in the pattern
     * yyyy-MM-dd. Zeroing the time fields does not change the formatted day. The date saved by the
     * picker through pref is not read here, so every new instance starts from today.
     */
    private void getDates(){

        Calendar cStart = Calendar.getInstance();

        cStart.set(Calendar.HOUR_OF_DAY,0);
        cStart.set(Calendar.MINUTE,0);
        cStart.set(Calendar.SECOND,0);
        cStart.set(Calendar.MILLISECOND,0);

        String date = new SimpleDateFormat("yyyy-MM-dd")
                .format(cStart.getTime());
        dateStart = date;
    }

    /**
     * MaterialDatePicker returns the chosen day as UTC midnight in milliseconds. Formatting it in
     * UTC gives back the same calendar day; formatting it in a zone west of UTC would give the
     * previous day.
     */
    private void showDatePicker() {
        MaterialDatePicker<Long> datePicker =
                MaterialDatePicker.Builder.datePicker()
                        .setTitleText("Select date")
                        .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                        .build();

        // The listener is added after show, but it still works because it can only fire when the
        // user taps OK later.
        datePicker.show(getSupportFragmentManager(), "datePicker");

        datePicker.addOnPositiveButtonClickListener(selection -> {
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd");
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = utcFormat.format(new Date(selection));
            buttonDate.setText("Date: "+date);
            dateStart = date;
            // Saves the chosen date in prefs, then reloads the list for that date.
            pref.setDispatchDate(date);
            fetchPickList();
        });
    }

    /**
     * Posts date and userId as form parameters. A success response goes to updateList, and any
     * error goes to handleVolley, which shows a toast and dismisses refreshpd.
     */
    protected void fetchPickList() {

        String url;
        url = getResources().getString(R.string.base_url_1) + "getPicklists";

        // The delivery role loads from getVanPicklists and every other role from getPicklists,
        // with the same parameters and the same response format.
        if (userRole == Perms.ROLE_DELIVERY) {
            url = getResources().getString(R.string.base_url_1) + "getVanPicklists";
        }

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // response
                    Log.i("pickDate", "Res: "+ response);
                    updateList(response);
                },
                error -> {
                    // error
                    Log.i("pickDate", String.valueOf("Err: "+ error));
                    handleVolley(error);
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so dateStart is read when the
                // request is sent, not when it is created.
                Map<String, String> params = new HashMap<>();

                params.put("date", dateStart);
                params.put("userId", "" + uid);
                Log.i("pickParams", params.toString());
                return params;
            }
        };

        requestQueue.add(postRequest);
    }

    /**
     * Expects a JSON object with status, message and data. status is compared to "success"
     * ignoring case. The getString and getInt calls throw JSONException when a key is missing,
     * which ends parsing; the exception is only printed and populateView is not called.
     */
    protected void updateList(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            if (isSuccess.equalsIgnoreCase("success")) {
                // Cleared only on success, so an error reply leaves the rows already shown.
                pickList.clear();

                // getString returns the JSON text of the data value, and it is parsed again as an
                // array. This accepts data both as a real array and as a string holding one.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    PickListModel in = new PickListModel();
                    in.setPicklistID(jsonObj.getString("PicklistID"));
                    in.setDate(jsonObj.getString("Date"));
                    in.setfSRS(jsonObj.getString("FSRS"));
                    in.setCustomers(jsonObj.getString("Customers"));
                    in.setOrderIDs(jsonObj.getString("OrderIDs"));
                    in.setPickerId(jsonObj.getString("PickerId"));
                    in.setPickerName(jsonObj.getString("PickerName"));
                    in.setStatus(jsonObj.getString("Status"));
                    // InvoiceCount is read as an int, and getInt also accepts a numeric string;
                    // every other field is kept as a string.
                    in.setInvoiceCount(jsonObj.getInt("InvoiceCount"));
                    in.setVanId(jsonObj.getString("VanId"));
                    in.setVanName(jsonObj.getString("VanName"));

                    pickList.add(in);
                    Log.i("pickDate", String.valueOf("List: "+ pickList));
                }

                // run on ui thread to manipulate the view
                runOnUiThread(this::populateView);

            }else {
                // The server's message is shown and the current rows stay on screen.
                Toast.makeText(this, message,  Toast.LENGTH_LONG).show();
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a Volley error into a toast. The order matters: in Volley NoConnectionError is a
     * subclass of NetworkError, so it is caught by the first test. Error types not listed here
     * show no toast but still dismiss refreshpd.
     */
    public void handleVolley(VolleyError error) {

        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
            Toast.makeText(PickList.this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(PickList.this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(PickList.this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        }
        else if (error instanceof NetworkError) {
            Toast.makeText(PickList.this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        }
        else if (error instanceof ParseError) {
            Toast.makeText(PickList.this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }

        if (refreshpd != null) {
            refreshpd.dismiss();
        }
    }

    /**
     * The adapter and the search watcher are created only on the first call. Later calls drop
     * the search and notify, so the watcher is never added twice.
     */
    private void populateView() {

        if (refreshpd != null){
            refreshpd.dismiss();
        }
        // Clearing filterpass makes the adapter show the whole reloaded list, even when etSearch
        // still holds text.
        filterpass = false;

        if (bl_adapter == null) {
            bl_adapter = new BLAdapter();
            ListView bl = findViewById(R.id.users_list);
            bl.setAdapter(bl_adapter);
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // getFilter builds a new Filter on each call, so each keystroke filters a
                    // fresh snapshot of pickList.
                    bl_adapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            bl_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back to the front, for example after PickListPerItem
        // closes, so statuses changed there show up here.
        fetchPickList();
    }

    @Override
    protected void onStop() {
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        setResult(999);
        // Stops the shared queue, so no listener of this activity runs after it is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    public boolean onSupportNavigateUp(){
        // Back from the toolbar takes the same path as the system back button, including
        // setResult(999).
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(999);
        super.onBackPressed();
    }

    //GET VANS FOR ALLOCATION/DISPATCH
    protected void fetchVans(String picklistDetailID, int position) {

        // Plain GET with no parameters. On success updateVans fills handlersList and opens the
        // allocation dialog; on error the error text is shown in a toast.
        String url = getResources().getString(R.string.base_url_1) + "getVans";

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                response -> updateVans(picklistDetailID, position,response),
                error -> {
                    // error
                    Log.i("pickDate", String.valueOf("Err: "+ error));
                    Toast.makeText(getApplicationContext(),"An Error has occurred: "+error, Toast.LENGTH_LONG ).show();
                }
        );

        requestQueue.add(postRequest);
    }

    /**
     * Parses the van list. handlersList is replaced before the status check, so vans from an
     * earlier call are never reused. On a non-success status a "No vans to dispatch" dialog is
     * shown and the allocation dialog is not opened.
     */
    protected void updateVans(String picklistDetailID, int position, String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");

            handlersList = new ArrayList<>();

            if (isSuccess.equalsIgnoreCase("success")) {
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                PickList.this.handlersList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    VansListModel bins = new VansListModel();
                    bins.setId(jsonObj.getString("va_id"));
                    bins.setName(jsonObj.getString("va_name"));
                    bins.setReg(jsonObj.getString("va_reg"));
                    // Vans are kept in server order; the picker labels are built in the same
                    // order, so a picker index maps directly into this list.
                    PickList.this.handlersList.add(bins);
                }

                if (handlersList != null){

                    // A success with an empty data array still opens the dialog; the van picker
                    // then has no entries.
                    viewAllocationDialog(picklistDetailID, position);
                }
            } else {
                new MaterialAlertDialogBuilder(this)
                        .setTitle("Vans")
                        .setMessage("No vans to dispatch")
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            dialog.dismiss();
                        }).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //VIEW ALLOCATION DIALOG
    private void viewAllocationDialog(String picklistDetailID, int position) {

        // Reuses the verify and allocate layout for dispatch: the batch code and remark inputs are
        // hidden, and the expiry button becomes the van chooser.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // Passing the content view as parent with attachToRoot false lets the layout's root
        // parameters resolve without adding the view to the screen.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.verify_allocate_custom_dialog, viewGroup, false);
        ImageView imageDismiss = dialogView.findViewById(R.id.image_dismiss);
        // alertDialog is assigned further down before the dialog is shown, so it is set by the
        // time this button can be tapped.
        imageDismiss.setOnClickListener(v -> alertDialog.dismiss());

        MaterialToolbar toolbar = dialogView.findViewById(R.id.toolbarTitle);
        toolbar.setTitle("Dispatch");

        TextInputLayout inputLayoutBatchCode = dialogView.findViewById(R.id.inputLayoutBatchCode);
        TextInputLayout inputLayoutRemark = dialogView.findViewById(R.id.inputLayoutRemark);
        inputLayoutBatchCode.setVisibility(View.GONE);
        inputLayoutRemark.setVisibility(View.GONE);

        buttonExpiry = dialogView.findViewById(R.id.buttonExpiry);
        buttonExpiry.setText("Select Van");
        // In the audit flow the van is fixed. The button shows currentVan and cannot open the
        // picker, so handlerId keeps the row's van set by the audit action.
        if (TextUtils.equals(pref.getActiveSalesGroup(), "STORE_AUDIT")){
            buttonExpiry.setText(currentVan);
            buttonExpiry.setEnabled(false);
        }

        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        Button buttonVerify = dialogView.findViewById(R.id.buttonVerify);
        buttonVerify.setText("Dispatch");

        buttonExpiry.setOnClickListener(view -> {

            if (handlersList == null) {
                Toast.makeText(getApplicationContext(), "No vans available", Toast.LENGTH_SHORT).show();
                return;
            }

            // Each label is "name - reg", built in the same order as handlersList so the chosen
            // index points to the right van.
            ArrayList<CharSequence> charSequenceArrayList = new ArrayList<>();
            for (VansListModel van : handlersList){
                charSequenceArrayList.add(van.getName() + " - " + van.getReg());
            }
            CharSequence[] array = charSequenceArrayList.toArray(new CharSequence[0]);
            // Reset so that closing the picker without choosing cannot reuse an index from an
            // earlier opening.
            selectedHandler = -1;

            new MaterialAlertDialogBuilder(this)
                    .setTitle("Select Van")
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Pressing Select without choosing an entry leaves handlerId and the
                            // button label as they were.
                            if (selectedHandler == -1) {
                                Toast.makeText(getApplicationContext(), "No van selected", Toast.LENGTH_LONG).show();
                            }else {
                                handlerId = handlersList.get(selectedHandler).getId();
                                handlerName = handlersList.get(selectedHandler).getName();

                                buttonExpiry.setText(handlerName);
                            }
                        }
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setSingleChoiceItems(array, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only records the choice; handlerId changes when Select is pressed.
                            selectedHandler = which;
                        }
                    })
                    .show();
        });

        buttonCancel.setOnClickListener(view -> {
            alertDialog.dismiss();
        });

        buttonVerify.setOnClickListener(view -> {

            // Only STORE_ADMIN must pick a van. Other groups can submit while handlerId is
            // still null.
            boolean isManager = TextUtils.equals(pref.getActiveSalesGroup(), "STORE_ADMIN");

            if (handlerId == null && isManager) {
                Toast.makeText(getApplicationContext(), "Select Van", Toast.LENGTH_LONG).show();
                return;
            }

            new MaterialAlertDialogBuilder(this)
                    .setTitle("Dispatch")
                    .setMessage("Confirm Dispatch?")
                    .setPositiveButton("Confirm", (dialog, which) -> {

                        progressDialog.setTitle("Please wait");
                        progressDialog.setMessage("Submitting...");
                        progressDialog.show();

                        // The allocation dialog is closed before the request is sent, and the
                        // progress dialog stays up until a response or error arrives.
                        if (alertDialog != null){
                            if (alertDialog.isShowing()){
                                alertDialog.dismiss();
                            }
                        }

                        // allocateJSONData reads handlerId at this moment, so the body holds the
                        // van that was chosen last.
                        JSONObject allocateJsonData = this.allocateJSONData(picklistDetailID);
                        this.submitAllocateJSONData(allocateJsonData);

                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    }).show();

        });

        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
    }

    //DATA FOR ALLOCATION/DISPATCH
    private JSONObject allocateJSONData(String picklistDetailID){

        // JSONObject.put throws only for a null key or a non-finite number, and neither happens
        // here, so the result is non-null in practice.
        JSONObject submitTransferData = null;

        try {
            JSONObject jsonObject = new JSONObject();
            // userId is sent as a string here, while confirmPickJSONData sends it as a number.
            jsonObject.put("userId", "" + uid);
            jsonObject.put("picklistId", picklistDetailID);
            // org.json removes the key when the value is null, so a null handlerId means the body
            // has no vanId field at all.
            jsonObject.put("vanId", handlerId);
            jsonObject.put("remark", "");

            submitTransferData = jsonObject;
        }catch (JSONException ignored) {
        }

        return submitTransferData;
    }

    //SUBMIT ALLOCATION/DISPATCH
    private void submitAllocateJSONData(JSONObject jsonObject ){

        Log.i("jsonObject", "jsonObject: "+ jsonObject.toString());

        // Dispatch uses the postPickVerification endpoint with a JSON body, unlike the
        // form-encoded list and SKU requests.
        String url = getResources().getString(R.string.base_url_1) + "postPickVerification";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONObject jsonResponse = response;
                            String isSuccess = jsonResponse.getString("status");
                            String message = jsonResponse.getString("message");

                            // On success and on failure, the progress dialog is removed and the
                            // server message is shown. Only the success dialog reloads the list,
                            // and only when its Cancel button is pressed.
                            if (isSuccess.equalsIgnoreCase("success")) {

                                removeProgressDialog();

                                new MaterialAlertDialogBuilder(PickList.this)
                                        .setTitle("Dispatch Success")
                                        .setMessage(message)
                                        .setNegativeButton("Cancel", (dialog, which) -> {
                                            // alertDialog was already dismissed when the user
                                            // confirmed, so this guarded dismiss only matters if
                                            // another dialog has been created since.
                                            if (alertDialog != null){
                                                if (alertDialog.isShowing()){
                                                    alertDialog.dismiss();
                                                }
                                            }
                                            dialog.dismiss();
                                            fetchPickList();
                                        })
                                        .show();

                            }else {

                                removeProgressDialog();

                                new MaterialAlertDialogBuilder(PickList.this)
                                        .setTitle("Dispatch Error!")
                                        .setMessage(message)
                                        .setNegativeButton("Cancel", (dialog, which) -> {
                                            if (alertDialog != null){
                                                if (alertDialog.isShowing()){
                                                    alertDialog.dismiss();
                                                }
                                            }
                                            dialog.dismiss();
                                        })
                                        .show();
                            }

                        } catch (JSONException e) {
                            Log.i("pickDate", String.valueOf("JSON Catch" + e.getMessage()));
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("pickDate", String.valueOf(error));
                // A network or HTTP error hides the progress dialog and shows the error text; the
                // list is not reloaded.
                removeProgressDialog();
                Toast.makeText(getApplicationContext(), "Submit Failed: "+ error, Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Safe to call when nothing is showing; both checks guard against a null or hidden dialog.
     */
    private void removeProgressDialog(){
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    //GET SKUS PER LOADING SHEET
    protected void fetchSKUs(String picklistId) {

        // Posts picklistId as a form parameter; the response goes to updateSKUs with the same id.
        String url = getResources().getString(R.string.base_url_1) + "getPicklistSkus";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // response
                    Log.i("pickDate", "Res: "+ response);
                    updateSKUs(response, picklistId);
                },
                error -> {
                    // error
                    Log.i("pickDate", String.valueOf("Err: "+ error));
                    handleVolley(error);
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("picklistId", picklistId);

                return params;
            }
        };

        requestQueue.add(postRequest);
    }

    /**
     * Builds two lists in a single loop, so they line up by index: skuInvoicesList for display and
     * skuLines for the tap hand-off. For example, tapping the third row sends skuLines.get(2),
     * which came from the same JSON element as the third displayed row. The picklist id on each
     * line is the request's id, not a value from the response.
     */
    protected void updateSKUs(String response, String picklistId) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");

            // Both lists are replaced on every response, even on a non-success status.
            skuInvoicesList = new ArrayList<>();
            skuLines = new ArrayList<>();

            if (isSuccess.equalsIgnoreCase("success")) {
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    SKUInvoicesListModel bins = new SKUInvoicesListModel();
                    bins.setsKU(jsonObj.getString("SKU"));
                    bins.setProductName(jsonObj.getString("ProductName"));
                    bins.setQuantity(jsonObj.getString("Quantity"));
                    bins.setPickedQuantity(jsonObj.getString("PickedQuantity"));
                    bins.setStatus(jsonObj.getString("Status"));
                    skuInvoicesList.add(bins);
                    PickListModel line = new PickListModel();
                    line.setPicklistID(picklistId);
                    line.setPicklistDetailID(jsonObj.getString("PicklistDetailID"));
                    line.setItemId(jsonObj.getString("ItemId"));
                    // The name and quantities are copied from the display model, so both lists
                    // hold the same values.
                    line.setItemName(bins.getProductName());
                    line.setQtyToPick(bins.getQuantity());
                    line.setPickedQty(bins.getPickedQuantity());
                    line.setBins(jsonObj.getString("Bins"));
                    skuLines.add(line);
                }

                if (skuInvoicesList != null){

                    // A success with an empty data array still opens the dialog with no rows.
                    viewSKUDialog();
                }

                else {
                    new MaterialAlertDialogBuilder(this)
                            .setTitle("Loading Sheet SKUs")
                            .setMessage("No sku enlisted")
                            .setNegativeButton("Cancel", (dialog, which) -> {
                                dialog.dismiss();
                            }).show();

                }

            } else {
                new MaterialAlertDialogBuilder(this)
                        .setTitle("Loading Sheet SKUs")
                        .setMessage("No sku enlisted")
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            dialog.dismiss();
                        }).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //GET INVOICES PER LOADING SHEET
    protected void fetchInvoices(String picklistId, String date) {

        // Sends the row's picklist id and its date string as form parameters.
        String url = getResources().getString(R.string.base_url_1) + "getInvoices";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // response
                    Log.i("pickDate", "Res: "+ response);
                    updateInvoices(response);
                },
                error -> {
                    // error
                    Log.i("pickDate", String.valueOf("Err: "+ error));
                    handleVolley(error);
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("picklistId", picklistId);
                params.put("date", date);

                return params;
            }
        };

        requestQueue.add(postRequest);
    }

    /**
     * Fills only the invoice fields of SKUInvoicesListModel, so the product name and quantity stay
     * null and the adapter hides those two rows. skuLines is not touched, and the invoice dialog
     * has no row tap that would read it.
     */
    protected void updateInvoices(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");

            skuInvoicesList = new ArrayList<>();

            if (isSuccess.equalsIgnoreCase("success")) {
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    SKUInvoicesListModel bins = new SKUInvoicesListModel();
                    bins.setInvoiceId(jsonObj.getString("invoice_id"));
                    bins.setInvoice(jsonObj.getString("invoice"));
                    bins.setDate(jsonObj.getString("date"));
                    // sku_count is kept as a string and shown as it is.
                    bins.setSkuCount(jsonObj.getString("sku_count"));
                    bins.setCustomerName(jsonObj.getString("customer_name"));
                    bins.setSeller(jsonObj.getString("seller"));
                    bins.setCreatedBy(jsonObj.getString("created_by"));
                    bins.setVan(jsonObj.getString("van"));
                    bins.setPicklistId(jsonObj.getString("picklist_id"));
                    skuInvoicesList.add(bins);
                }

                if (skuInvoicesList != null){

                    Log.i("skuInvoicesList", "skuInvoicesList: "+ skuInvoicesList.toString());

                    viewInvoicesDialog();
                }

                else {
                    new MaterialAlertDialogBuilder(this)
                            .setTitle("Loading Sheet Invoices")
                            .setMessage("No invoices enlisted")
                            .setNegativeButton("Cancel", (dialog, which) -> {
                                dialog.dismiss();
                            }).show();

                }

            } else {
                new MaterialAlertDialogBuilder(this)
                        .setTitle("Loading Sheet Invoices")
                        .setMessage("No invoices enlisted")
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            dialog.dismiss();
                        }).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the alertDialog reference, so later dismiss calls act on this dialog. A tapped line
     * goes to PickListPerItem as Gson JSON in the "PickerModule" preferences under
     * "pickListModel", as PutAwayList hands on a put-away line.
     */
    private void viewSKUDialog() {

        // Opened by updateSKUs once skuInvoicesList and skuLines have been rebuilt for one
        // picklist.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.sku_custom_dialog, viewGroup, false);
        ImageView imageDismiss = dialogView.findViewById(R.id.image_dismiss);
        imageDismiss.setOnClickListener(v -> alertDialog.dismiss());

        MaterialToolbar toolbar = dialogView.findViewById(R.id.toolbarTitle);
        toolbar.setTitle("Loading Sheet SKUs");

        // The new adapter is given the current skuInvoicesList, the list this dialog was opened
        // for.
        si_adapter = new SKUInvoicesAdapter();
        ListView bl = dialogView.findViewById(R.id.sku_list);
        bl.setAdapter(si_adapter);
        bl.setOnItemClickListener((parent, view, position, id) -> {
            getSharedPreferences("PickerModule", 0).edit()
                    .putString("pickListModel", new Gson().toJson(skuLines.get(position))).apply();
            startActivity(new Intent(PickList.this, PickListPerItem.class));
        });

        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Same layout and adapter type as viewSKUDialog; only the title, the data loaded into
     * skuInvoicesList and the line tap (none here) differ.
     */
    private void viewInvoicesDialog() {

        // Opened by updateInvoices after skuInvoicesList holds the invoice rows.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.sku_custom_dialog, viewGroup, false);
        ImageView imageDismiss = dialogView.findViewById(R.id.image_dismiss);
        imageDismiss.setOnClickListener(v -> alertDialog.dismiss());

        MaterialToolbar toolbar = dialogView.findViewById(R.id.toolbarTitle);
        toolbar.setTitle("Loading Sheet Invoices");

        si_adapter = new SKUInvoicesAdapter();
        ListView bl = dialogView.findViewById(R.id.sku_list);
        bl.setAdapter(si_adapter);

        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
    }

    //DATA FOR CONFIRMATION OF PICKED LOADING SHEET
    private JSONObject confirmPickJSONData(String picklistId){

        // Returns the body for postPickedLoading; for the reason given in allocateJSONData, put
        // cannot throw here.
        JSONObject submitTransferData = null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("picklistId", picklistId);
            // Sent as a number, unlike the string userId in the dispatch body.
            jsonObject.put("userId", uid);

            submitTransferData = jsonObject;
        }catch (JSONException ignored) {
        }

        return submitTransferData;
    }

    //SUBMIT CONFIRMATION OF PICKED LOADING SHEET
    private void submitPickJSONData(JSONObject jsonObject ){

        Log.i("jsonObject", "jsonObject: "+ jsonObject.toString());

        // Confirms a whole sheet as picked. It is reached only from the Confirm dialog of the row
        // menu.
        String url = getResources().getString(R.string.base_url_1) + "postPickedLoading";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONObject jsonResponse = response;
                            String isSuccess = jsonResponse.getString("status");
                            String message = jsonResponse.getString("message");

                            // Same handling as the dispatch response: the progress dialog goes
                            // away in both branches, and only the success dialog's Cancel reloads
                            // the list.
                            if (isSuccess.equalsIgnoreCase("success")) {

                                removeProgressDialog();

                                new MaterialAlertDialogBuilder(PickList.this)
                                        .setTitle("Picked Success")
                                        .setMessage(message)
                                        .setNegativeButton("Cancel", (dialog, which) -> {
                                            if (alertDialog != null){
                                                if (alertDialog.isShowing()){
                                                    alertDialog.dismiss();
                                                }
                                            }
                                            dialog.dismiss();
                                            fetchPickList();
                                        })
                                        .show();
                            }else {

                                removeProgressDialog();

                                new MaterialAlertDialogBuilder(PickList.this)
                                        .setTitle("Picked Error!")
                                        .setMessage(message)
                                        .setNegativeButton("Cancel", (dialog, which) -> {
                                            if (alertDialog != null){
                                                if (alertDialog.isShowing()){
                                                    alertDialog.dismiss();
                                                }
                                            }
                                            dialog.dismiss();
                                        })
                                        .show();
                            }

                        } catch (JSONException e) {
                            Log.i("pickDate", String.valueOf("JSON Catch" + e.getMessage()));
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("pickDate", String.valueOf(error));
                // On failure the progress dialog is removed and the list is not reloaded.
                removeProgressDialog();
                Toast.makeText(getApplicationContext(), "Submit Failed: "+ error, Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Used by both adapters and stored as the row view's tag. BLAdapter fills the card and pick
     * list fields; SKUInvoicesAdapter fills the si_ fields.
     */
    static class ViewHolder{
        CardView cardView;
        TextView dateTv;
        TextView pickListIdTV;
        TextView pickListOrderIdsTV;
        TextView pickListFSRsTV;
        TextView invoiceCountTv;
        ImageView menu_icon;
        /**
         * Taken when the row is inflated, before any status colour is set, so pending rows can be
         * given the default back when the view is reused.
         */
        ColorStateList defaultCardColor;
        TextView si_name, si_qty, si_number, si_customer, si_date, si_sku_count, si_fsr;
    }

    //VAN RESPONSES
    public class VansListModel {

        /**
         * Filled from va_id, va_name and va_reg in the getVans response.
         */
        private String id;
        private String name;
        private String reg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReg() {
            return reg;
        }

        public void setReg(String reg) {
            this.reg = reg;
        }
    }

    //SKU INVOICES RESPONSES
    public class SKUInvoicesListModel {
        //SKU
        private String pickedQuantity;
        /**
         * Set only by updateSKUs; in invoice rows it stays null.
         */
        private String status;
        //SKU LOADING SHEET
        private String sKU;
        /**
         * The SKU, product name and quantity are set only by updateSKUs. The adapter shows product
         * name and quantity, hiding each one whose value is null.
         */
        private String productName;
        private String quantity;
        //INVOICES RESPONSES
        private String invoiceId;
        private String invoice;
        private String date;
        private String skuCount;
        private String customerName;
        private String seller;
        private String createdBy;
        private String van;
        /**
         * Parsed from invoice rows but not shown by the adapter.
         */
        private String picklistId;

        public String getsKU() {
            return sKU;
        }

        public void setsKU(String sKU) {
            this.sKU = sKU;
        }


        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }


        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }


        public String getPickedQuantity() {
            return pickedQuantity;
        }

        public void setPickedQuantity(String pickedQuantity) {
            this.pickedQuantity = pickedQuantity;
        }


        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }


        public String getInvoice() {
            return invoice;
        }

        public void setInvoice(String invoice) {
            this.invoice = invoice;
        }


        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }


        public String getSkuCount() {
            return skuCount;
        }

        public void setSkuCount(String skuCount) {
            this.skuCount = skuCount;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }


        public String getSeller() {
            return seller;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }


        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }


        public String getVan() {
            return van;
        }

        public void setVan(String van) {
            this.van = van;
        }


        public String getPicklistId() {
            return picklistId;
        }

        public void setPicklistId(String picklistId) {
            this.picklistId = picklistId;
        }
    }

    /**
     * Adapter for both the SKU and the invoice dialog. The constructor hands super the
     * skuInvoicesList current at that moment, while getCount, getItem and getView read the field
     * on each call; since a new adapter is made per dialog, the two agree.
     */
    private class SKUInvoicesAdapter extends ArrayAdapter<SKUInvoicesListModel> {
        public SKUInvoicesAdapter() {
            super(PickList.this, R.layout.sku_invoices_list, skuInvoicesList);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vl = convertView;
            ViewHolder v;
            if (vl == null){
                // A new row gets a holder with only the si_ views looked up; the card fields stay
                // null and are not used here.
                vl = getLayoutInflater().inflate(R.layout.sku_invoices_list, parent, false);
                v = new ViewHolder();
                v.si_name = vl.findViewById(R.id.si_name);
                v.si_qty = vl.findViewById(R.id.si_qty);
                v.si_number = vl.findViewById(R.id.si_number);
                v.si_customer = vl.findViewById(R.id.si_customer);
                v.si_date = vl.findViewById(R.id.si_date);
                v.si_sku_count = vl.findViewById(R.id.si_sku_count);
                v.si_fsr = vl.findViewById(R.id.si_fsr);
                vl.setTag(v);
            } else {
                v = (ViewHolder)convertView.getTag();
            }

            // filterpass is shared with the pick list search; the SKU list has no filtered copy of its own
            if (filterpass && sku_o_filtered != null){
                sku_current = sku_o_filtered;
            } else {
                sku_current = skuInvoicesList;
            }

            // position is always below getCount, which is measured on the same list this line
            // reads.
            SKUInvoicesListModel u = sku_current.get(position);
            if (v != null && u != null) {

                // Each field shows its label and value, or hides its view when null. A SKU row
                // therefore shows name and quantity, and an invoice row shows invoice number,
                // customer, date, SKU count and seller.
                if (u.getProductName() != null){
                    v.si_name.setText("Name: "+u.getProductName());
                }else {
                    v.si_name.setVisibility(View.GONE);
                }

                if (u.getQuantity() != null) {
                    v.si_qty.setText("Qty: "+u.getQuantity());
                }else {
                    v.si_qty.setVisibility(View.GONE);
                }

                if (u.getInvoice() != null) {
                    v.si_number.setText("Inv No: "+u.getInvoice());
                }else {
                    v.si_number.setVisibility(View.GONE);
                }

                if (u.getCustomerName() != null) {
                    v.si_customer.setText("Customer: "+u.getCustomerName());
                }else {
                    v.si_customer.setVisibility(View.GONE);
                }

                if (u.getDate() != null) {
                    v.si_date.setText("Inv Date: "+u.getDate());
                }else {
                    v.si_date.setVisibility(View.GONE);
                }

                if (u.getSkuCount() != null) {
                    v.si_sku_count.setText("Sku Count: "+u.getSkuCount());
                }else {
                    v.si_sku_count.setVisibility(View.GONE);
                }

                if (u.getSeller() != null) {
                    // The seller value is shown under the "FSRs" label.
                    v.si_fsr.setText("FSRs: "+u.getSeller());
                }else {
                    v.si_fsr.setVisibility(View.GONE);
                }
            }

            return vl;
        }

        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Uses the same choice of list as getView, so the count matches the rows that can be
         * drawn.
         */
        public int getCount() {

            int size;

            if (filterpass && sku_o_filtered != null) {
                size = sku_o_filtered.size();
            } else {
                size = skuInvoicesList.size();
            }
            return size;
        }

        public SKUInvoicesListModel getItem(int position) {
            SKUInvoicesListModel retval;
            if (filterpass && sku_o_filtered != null) {
                retval = sku_o_filtered.get(position);
            } else {
                retval = skuInvoicesList.get(position);
            }
            return retval;
        }

        /**
         * Row ids are simply positions, and they change whenever the list is filtered or reloaded.
         */
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Main list adapter. getCount, getItem and getView all switch between pickList and o_filtered
     * by filterpass, which lets the search show a subset without changing pickList.
     */
    private class BLAdapter extends ArrayAdapter<PickListModel> implements Filterable {
        public BLAdapter() {
            // super holds the same pickList object that updateList refills in place.
            super(PickList.this, R.layout.list_line_pl, pickList);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vl = convertView;
            ViewHolder v;
            if (vl == null){
                vl = getLayoutInflater().inflate(R.layout.list_line_pl, parent, false);
                v = new ViewHolder();
                v.cardView = vl.findViewById(R.id.mainCardView);
                v.defaultCardColor = v.cardView.getCardBackgroundColor();
                v.dateTv = vl.findViewById(R.id.dateTv);
                v.pickListIdTV = vl.findViewById(R.id.pickListIdTV);
                v.pickListOrderIdsTV = vl.findViewById(R.id.pickListOrderIdsTV);
                v.invoiceCountTv = vl.findViewById(R.id.invoiceCountTv);
                v.pickListFSRsTV = vl.findViewById(R.id.pickListFSRsTV);
                v.menu_icon = vl.findViewById(R.id.menu_icon);
                vl.setTag(v);
            } else {
                v = (ViewHolder)convertView.getTag();
            }

            // When filterpass is true, o_filtered is non-null, because publishResults sets the
            // flag only for a non-null result.
            if (filterpass){
                current = o_filtered;
            } else {
                current = pickList;
            }

            PickListModel u = current.get(position);
            if (v != null && u != null) {

                // The row model captured by the menu lambdas below, so each popup acts on the
                // sheet of the row it belongs to.
                PickListModel uf = u;

                // The checks run in order and later matches override earlier ones. Any non-pending
                // status starts green, then not_checked, check_1 and completed set their own
                // colours. Pending rows get the card's default colour.
                if (!uf.getStatus().equalsIgnoreCase("pending")){
                    // The status text is compared ignoring case, so "Pending" and "PENDING" are
                    // both treated as pending.
                    v.cardView.setCardBackgroundColor (Color.parseColor("#CCFFCC"));
                } else {
                    v.cardView.setCardBackgroundColor(v.defaultCardColor);
                }
                if (uf.getStatus().equalsIgnoreCase("not_checked")){
                    v.cardView.setCardBackgroundColor (Color.parseColor("#FFF4E6"));
                }
                if (uf.getStatus().equalsIgnoreCase("check_1")){
                    v.cardView.setCardBackgroundColor (Color.parseColor("#FFCCCC"));
                }
                if (uf.getStatus().equalsIgnoreCase("completed")){
                    v.cardView.setCardBackgroundColor (Color.parseColor("#CCFFCC"));
                }

                v.dateTv.setText("Date: "+ u.getDate());
                // Each bind rewrites all five text views, so a reused view never shows an earlier
                // row's text.
                v.pickListIdTV.setText("Doc.ID: "+ u.getPicklistID());
                v.pickListOrderIdsTV.setText("Order IDs: "+ u.getOrderIDs());
                v.invoiceCountTv.setText("Invoice Count: "+ u.getInvoiceCount());
                v.pickListFSRsTV.setText("Sellers(s): "+ u.getfSRS());

                // Overwritten on every row bind; the audit action sets it again from the row whose
                // menu was tapped.
                currentVan = u.getVanId() + "-" + u.getVanName();
                // For the delivery role the seller line also shows the picker name under the label
                // "Van".
                if (userRole == Perms.ROLE_DELIVERY) {
                    v.pickListFSRsTV.setText("Sellers(s): " + u.getfSRS() + "\nVan: " + u.getPickerName());
                }

                v.menu_icon.setVisibility(View.VISIBLE);
                // A new listener is set on every bind, so a reused view opens the menu for the row
                // now shown, not for the row it showed before.
                v.menu_icon.setOnClickListener(view -> {

                    PopupMenu popupMenu = new PopupMenu(getApplicationContext(), view);
                    popupMenu.getMenuInflater().inflate(R.menu.picklistpopmenu, popupMenu.getMenu());

                    // The four action items are hidden first and then shown only for a matching
                    // group and status; the SKUs and Invoices items keep their inflated
                    // visibility. For example, a STORE_ADMIN user sees the verify item on a
                    // not_checked row, and on a pending row sees none of the four.
                    popupMenu.getMenu().findItem(R.id.action_verify_allocate).setVisible(false);

                    MenuItem pickerMenuItem = popupMenu.getMenu().findItem(R.id.action_confirm);
                    pickerMenuItem.setVisible(false);

                    MenuItem verifyMenuItem = popupMenu.getMenu().findItem(R.id.action_verify_allocate);
                    verifyMenuItem.setVisible(false);

                    MenuItem auditMenuItem = popupMenu.getMenu().findItem(R.id.action_audit);
                    auditMenuItem.setVisible(false);

                    // STORE_PICKER, STORE_HANDLER and STORE_PUTAWAY follow the same rule: the
                    // picked confirm item appears only on pending sheets.
                    if (TextUtils.equals(pref.getActiveSalesGroup(), "STORE_PICKER")){
                        if (uf.getStatus().equalsIgnoreCase("pending")){
                            pickerMenuItem.setVisible(true);
                        }
                    }

                    if (TextUtils.equals(pref.getActiveSalesGroup(), "STORE_HANDLER")){
                        if (uf.getStatus().equalsIgnoreCase("pending")){
                            pickerMenuItem.setVisible(true);
                        }
                    }

                    if (TextUtils.equals(pref.getActiveSalesGroup(), "STORE_PUTAWAY")){
                        if (uf.getStatus().equalsIgnoreCase("pending")){
                            pickerMenuItem.setVisible(true);
                        }
                    }


                    // Dispatch is offered to STORE_ADMIN only on sheets with status not_checked.
                    if (TextUtils.equals(pref.getActiveSalesGroup(), "STORE_ADMIN")){
                        if (uf.getStatus().equalsIgnoreCase("not_checked")){
                            verifyMenuItem.setVisible(true);
                        }
                    }

                    // The audit item appears for STORE_AUDIT only on sheets with status check_1;
                    // it then opens the same dispatch flow with the van fixed.
                    if (TextUtils.equals(pref.getActiveSalesGroup(), "STORE_AUDIT")){
                        if (uf.getStatus().equalsIgnoreCase("check_1")){
                            auditMenuItem.setVisible(true);
                        }
                    }

                    // Each menu id leads to one action: verify and audit both fetch vans, SKUs and
                    // Invoices load their dialogs, and confirm asks before sending the picked
                    // confirmation.
                    popupMenu.setOnMenuItemClickListener(menuItem -> {

                        if (menuItem.getItemId() == R.id.action_verify_allocate) {
                            fetchVans(uf.getPicklistID(), position);
                        }

                        if (menuItem.getItemId() == R.id.action_skus) {
                            fetchSKUs(uf.getPicklistID());
                        }

                        if (menuItem.getItemId() == R.id.action_invoices) {
                            // The row's date string is sent together with the picklist id.
                            fetchInvoices(uf.getPicklistID(), uf.getDate());
                        }

                        if (menuItem.getItemId() == R.id.action_confirm) {

                            new MaterialAlertDialogBuilder(PickList.this)
                                    .setTitle("Pick")
                                    .setMessage("Confirm Picked?")
                                    .setPositiveButton("Confirm", (dialog, which) -> {

                                        progressDialog.setTitle("Please wait");
                                        progressDialog.setMessage("Submitting...");
                                        // The progress dialog stays up until submitPickJSONData
                                        // gets a response or an error.
                                        progressDialog.show();

                                        JSONObject confirmPickJsonData = PickList.this.confirmPickJSONData(uf.getPicklistID());
                                        PickList.this.submitPickJSONData(confirmPickJsonData);

                                    })
                                    .setNegativeButton("Cancel", (dialog, which) -> {
                                        dialog.dismiss();
                                    }).show();
                        }

                        if (menuItem.getItemId() == R.id.action_audit) {
                            currentVan = uf.getVanId() + "-" + uf.getVanName();
                            // handlerId is set to this row's van before the vans are fetched, so
                            // the dispatch body carries it even though the van button is disabled
                            // in this flow.
                            handlerId = uf.getVanId();
                            fetchVans(uf.getPicklistID(), position);
                        }
                        // Returning true marks the click as handled for every item.
                        return true;
                    });
                    popupMenu.show();
                });

            }
            return vl;
        }

        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Counts the same list that getItem and getView read, chosen by filterpass.
         */
        public int getCount() {

            int size;

            if (filterpass) {
                size = o_filtered.size();
            } else {
                size = pickList.size();
            }
            return size;
        }

        public PickListModel getItem(int position) {
            PickListModel retval;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else {
                retval = pickList.get(position);
            }
            return retval;
        }

        public long getItemId(int position) {
            return position;
        }

        public Filter getFilter() {
            // performFiltering runs on a background thread and reads a copy of pickList taken
            // here on the main thread.
            // publishResults runs on the main thread, where the adapter reads o_filtered.
            final List<PickListModel> source = pickList != null ? new ArrayList<>(pickList) : null;
            Filter filter = new Filter() {
                @SuppressLint("DefaultLocale")
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults filterResults = new FilterResults();
                    ArrayList<PickListModel> tempList = new ArrayList<PickListModel>();
                    PickListModel citem;

                    // Matching ignores case on both sides: typing "y7" keeps a sheet whose sellers
                    // text is "X12, Y7". An empty constraint matches every row, since every string
                    // contains "", so clearing the box gives back a full copy while filterpass
                    // stays true.
                    if (constraint != null && source != null) {
                        int length = source.size();
                        for (int i = 0; i < length; i++) {
                            citem = source.get(i);
                            //TODO - ADD CUSTOMER NAME FILTER
                            if (citem.getfSRS().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                        }
                        // Set only inside the null check, so a null constraint leaves values null
                        // and count 0.
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Any result list, even an empty one, switches the adapter over to
                    // o_filtered. A null constraint yields null values and a count of 0.
                    o_filtered = (ArrayList<PickListModel>) results.values;
                    if (o_filtered != null) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        // With no result list, filterpass and o_filtered keep their earlier state
                        // and the view is told to redraw.
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }
}
