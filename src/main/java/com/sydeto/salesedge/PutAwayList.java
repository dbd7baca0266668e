/*
 * Shows the put-away rows for one day and lets the signed-in user verify or allocate each row on a
 * server. fetchPutAwayList posts the date held in dateStart and the user id, updateList refills
 * putAwayList in place, and populateView builds BLAdapter once and afterwards only refreshes it.
 * The adapter, the row click handler and the search filter all choose between putAwayList and the
 * filtered o_filtered through the shared filterpass flag. Each row's popup menu opens either the
 * verification form or, after loading handlers, the allocation form; both forms share alertDialog
 * and buttonExpiry, and a successful submit reloads the list. Tapping a row stores it as JSON in
 * shared preferences and opens PutAwayPerItem.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import androidx.core.content.ContextCompat;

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
import com.sydeto.salesedge.Models.PutAwayListModel;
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

public class PutAwayList extends AppCompatActivity {

    EditText etSearch;
    Button buttonDate;
    /**
     * Dismissed whenever a list load finishes (populateView) or fails (handleVolley).
     */
    ProgressDialog refreshpd;
    /**
     * Spinner for the verify and allocate submits; shown on confirm and closed by
     * removeProgressDialog when the server answers or the request fails.
     */
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private List<PutAwayListModel> putAwayList;
    ArrayAdapter<PutAwayListModel> bl_adapter;
    /**
     * True once the search filter has published a result list; from then on getCount, getItem,
     * getView and the row click read o_filtered instead of putAwayList. populateView sets it back
     * to false on every reload.
     */
    boolean filterpass = false;
    /**
     * Sent as the "date" parameter of every list request, in yyyy-MM-dd form; it starts as today
     * and is replaced by the toolbar date picker.
     */
    private String dateStart;
    /**
     * Last result list produced by the search filter; it is read only while filterpass is true.
     */
    private List<PutAwayListModel> o_filtered;
    /**
     * Whichever list was last used to bind a row or to handle a click; written by getView and by
     * the item click handler.
     */
    private List<PutAwayListModel> current;
    /**
     * The verification or allocation form that is currently open; the dismiss, cancel and confirm
     * handlers and the error dialogs' Cancel act on whatever this holds at click time.
     */
    private AlertDialog alertDialog;
    /**
     * Batch code, expiry and remark are copied here from the verification form so verifyJSONData
     * can read them without access to the dialog's views.
     */
    private String batchCodeText;
    private String expDate;
    private String remarkText;
    /**
     * Points to the button of the most recently opened form: the expiry picker in verification,
     * the handler picker in allocation. showExpDatePicker writes its label through this field.
     */
    Button buttonExpiry;
    /**
     * Handlers from the last getPutHandlers response, in server order; the picker's ticked index
     * maps straight into this list.
     */
    private List<PutHandlersListModel>putHandlersList;
    /**
     * Server id of the chosen handler, sent as allocatedUserId; null until a handler is picked in
     * the open allocation form.
     */
    private String handlerId;
    private String handlerName;
    /**
     * Index ticked in the handler picker, or -1 when nothing is ticked; reset to -1 each time the
     * picker opens.
     */
    private int selectedHandler = -1;
    /**
     * Copy of putAwayList taken on each keystroke; volatile because the filter reads it on the
     * Filter's worker thread while the UI thread may replace it.
     */
    private volatile List<PutAwayListModel> filterSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away_list);

        Toolbar myToolbar = findViewById(R.id.users_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("PutAwayList");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        etSearch = findViewById(R.id.etSearch);
        buttonDate = findViewById(R.id.buttonDate);

        // One queue serves every request on this screen and is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        progressDialog = new ProgressDialog(PutAwayList.this);
        refreshpd = new ProgressDialog(PutAwayList.this);

        putAwayList = new ArrayList<>();
        // Result code 999 is set here and again in onStop and onDestroy, so an activity that
        // started this one for a result receives 999 however this screen closes.
        this.setResult(999);

        // Fills dateStart with today before the first request, because getParams reads it when the
        // request is sent.
        getDates();
        buttonDate.setOnClickListener(view -> showDatePicker());

        fetchPutAwayList();
    }

    /**
     * Builds today's date in the device time zone; the time fields are zeroed, but only the
     * yyyy-MM-dd part reaches dateStart, so the result is just the local calendar day.
     */
    private void getDates(){
        Calendar cStart = Calendar.getInstance();
        cStart.set(Calendar.HOUR_OF_DAY, 0);
        cStart.set(Calendar.MINUTE, 0);
        cStart.set(Calendar.SECOND, 0);
        cStart.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(cStart.getTime());
        dateStart = date;
    }

    private void showDatePicker(){
        // Create the date picker
        MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select date")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .build();

        // Show the date picker
        datePicker.show(getSupportFragmentManager(), "datePicker");

        // Handle the selected date
        datePicker.addOnPositiveButtonClickListener(selection -> {
            // Use the selection to get the selected date as milliseconds
            // Convert milliseconds to a date format you prefer
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The picker's selection is the chosen day at midnight UTC, so formatting in UTC keeps
            // that day. In the device zone a user west of UTC would get the day before; for
            // example, midnight UTC is 19:00 of the previous evening at UTC-5.
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = utcFormat.format(new Date(selection));
            // Update the button text with the selected date
            buttonDate.setText("Date: " + date);
            // A new date replaces the filter date and reloads at once; the search text is kept,
            // and the new rows show unfiltered.
            dateStart = date;

            fetchPutAwayList();
        });
    }

    /**
     * Sends a form-encoded POST to the base URL plus "getPutaways"; Volley delivers the reply on
     * the main thread to updateList, or the failure to handleVolley.
     */
    protected void fetchPutAwayList() {
        Log.i("pickDate","Date: "+dateStart);

        String url = getResources().getString(R.string.base_url_1)+"getPutaways";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, response -> {
            Log.i("pickDate","Res: "+response);
            updateList (response);
        }, error -> {
            Log.i("pickDate",String.valueOf("Err: "+error));
            handleVolley(error);
        }) {

            // Volley calls getParams when it builds the request body, so the date and user id are
            // read then, not when the request object is created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("date", dateStart);
                // The user id from Prefs is turned into a string by concatenating it with "".
                params.put("userId", "" + new Prefs(PutAwayList.this).getUserid());
                return params;
            }
        };

        requestQueue.add(postRequest);
    }

    /**
     * Expects a JSON object with "status", "message" and, on success, "data" holding the rows. A
     * status other than "success" (in any letter case) only toasts the server's message and leaves
     * the current rows in place; a JSONException, such as one from a missing key, is printed and
     * nothing is shown.
     */
    protected void updateList (String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            if (isSuccess.equalsIgnoreCase("success")) {

                // Cleared and refilled in place rather than replaced, because BLAdapter was built
                // over this same list object and getCount and getItem read it directly.
                putAwayList.clear();
                // Reading "data" with getString and parsing it again accepts either a JSON array
                // or a string holding array text, since getString returns an array's JSON text.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                // Each row must carry all nine keys; any absent key throws and stops the loop.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    PutAwayListModel in = new PutAwayListModel();
                    in.setDate(jsonObj.getString("Date"));
                    in.setReceiveID(jsonObj.getString("ReceiveID"));
                    in.setReceiveDetailID(jsonObj.getString("ReceiveDetailID"));
                    in.setItemId(jsonObj.getString("ItemId"));
                    in.setItemName(jsonObj.getString("ItemName"));
                    in.setQtyToPut(jsonObj.getString("QtyToPut"));
                    in.setBins(jsonObj.getString("Bins"));
                    in.setPutQty(jsonObj.getString("PutQty"));
                    in.setStatus(jsonObj.getString("Status"));
                    putAwayList.add(in);
                    Log.i("pickDate",String.valueOf("List: "+putAwayList));
                }
                // Volley already answers on the main thread, so runOnUiThread runs populateView at
                // once.
                runOnUiThread (this::populateView);
            } else {
                Toast.makeText(this,message,Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps Volley failure types to toasts; TimeoutError and NoConnectionError are tested first,
     * and any other NetworkError gives the same network message. Failure types not listed show no
     * toast, but the refresh spinner is dismissed in every case.
     */
    public void handleVolley(VolleyError error) {
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this, R.string.network_unavailable , Toast.LENGTH_LONG).show ();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device , Toast.LENGTH_LONG).show ();
        } else if (error instanceof ServerError) {
            Toast.makeText(this, R.string.server_error_try_again , Toast.LENGTH_LONG).show ();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this, R.string.network_unavailable , Toast.LENGTH_LONG).show ();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator , Toast.LENGTH_LONG).show ();
        }
        if (refreshpd != null) refreshpd.dismiss();
    }

    private void populateView() {
        if (refreshpd != null) refreshpd.dismiss();
        // Each reload shows the full list again by clearing filterpass; o_filtered is left as it
        // is and is only read again after a new search publishes.
        filterpass = false;
        // The adapter and its listeners are created once, on the first successful load; later
        // loads only notify the existing adapter.
        if (bl_adapter == null) {
            bl_adapter = new BLAdapter ();
            ListView bl = findViewById(R.id.users_list);
            bl.setAdapter(bl_adapter);

            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The snapshot is taken on the UI thread so the background filter loops over a
                    // list that a later reload cannot clear under it.
                    filterSource = new ArrayList<>(putAwayList);
                    // Filtering runs asynchronously; the results arrive in publishResults on the
                    // UI thread.
                    bl_adapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View clicked, int position,
                                        long id) {

                    // position indexes the list currently shown: putAwayList normally, o_filtered
                    // once filterpass is set.
                    PutAwayListModel tc = putAwayList.get(position);
                    current = putAwayList;

                    if (filterpass) {
                        tc = o_filtered.get(position);
                        current = o_filtered;
                    }

                    // The chosen row is written as Gson JSON under the key "putAwayListModel" in
                    // the "PickerModule" preferences file; apply updates the in-memory preferences
                    // before returning, so the value is already in place when PutAwayPerItem
                    // starts.
                    SharedPreferences pref = getSharedPreferences("PickerModule", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(tc);
                    editor.putString("putAwayListModel", json);
                    editor.apply();

                    Intent act2 = new Intent(PutAwayList.this, PutAwayPerItem.class);
                    startActivity(act2);
                }
            });
        } else {
            bl_adapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.puthome, menu);
        return true;
    }

    /**
     * Home closes this screen; the maintenance item opens MaintenanceActivity and closes this one,
     * so back does not return here; any other item only toasts its title. The superclass result is
     * returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_maintenance) {
            Intent intent = new Intent(PutAwayList.this, MaintenanceActivity.class);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(),item.getTitle(),Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, such as after PutAwayPerItem or
        // MaintenanceActivity closes; on first start this follows the request already made in
        // onCreate.
        fetchPutAwayList();

    }

    @Override
    protected void onStop() {
        this.setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        this.setResult(999);
        // Stopping the queue halts its dispatcher threads, so queued requests no longer run once
        // the activity is destroyed.
        requestQueue.stop();
        super.onDestroy();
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

    /**
     * Opens the verification form for one row. A valid submit needs a batch code, a picked expiry
     * and a remark, checked in that order; each failure leaves the form open with an error or a
     * toast. Confirming asks a second time, then shows the spinner, closes the form and posts the
     * values.
     */
    private void viewVerificationDialog(String receiveDetailsId, int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.verify_allocate_custom_dialog, viewGroup, false);

        ImageView imageDismiss = dialogView.findViewById(R.id.image_dismiss);
        // The dismiss handlers read alertDialog when clicked; it is assigned below, before the
        // dialog can be shown.
        imageDismiss.setOnClickListener(v -> alertDialog.dismiss());

        MaterialToolbar materialToolbar = dialogView.findViewById(R.id.toolbarTitle);
        materialToolbar.setTitle("Verification");
        expDate = null;

        TextInputLayout inputLayoutBatchCode = dialogView.findViewById(R.id.inputLayoutBatchCode);
        // Stored in the field so showExpDatePicker can relabel this form's button.
        buttonExpiry = dialogView.findViewById(R.id.buttonExpiry);
        TextInputLayout inputLayoutRemark = dialogView.findViewById(R.id.inputLayoutRemark);
        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        Button buttonVerify = dialogView.findViewById(R.id.buttonVerify);

        buttonExpiry.setOnClickListener(view -> showExpDatePicker());

        buttonCancel.setOnClickListener(view -> alertDialog.dismiss());

        buttonVerify.setOnClickListener(view -> {
            // The text is trimmed, so a batch code of only spaces counts as empty.
            String inputLayoutBatchCodeText = inputLayoutBatchCode.getEditText().getText().toString().trim();

            if (TextUtils.isEmpty(inputLayoutBatchCodeText)){
                inputLayoutBatchCode.setError("Enter Batch Code");
                return;
            }else {
                inputLayoutBatchCode.setError(null);
                batchCodeText = inputLayoutBatchCodeText;
            }

            // expDate is cleared each time the dialog opens, so only an expiry picked in this
            // dialog passes this check.
            if (expDate == null){
                Toast.makeText(getApplicationContext(), "Select Expiry Date", Toast.LENGTH_LONG).show();
                return;
            }

            String inputLayoutRemarkText = inputLayoutRemark.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(inputLayoutRemarkText)){
                inputLayoutRemark.setError("Enter Remark");
                return;
            }else {
                inputLayoutRemark.setError(null);
                remarkText = inputLayoutRemarkText;
            }

            MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(this);
            builder1.setTitle("Verify")
                    .setMessage("Confirm Verify?")
                    .setPositiveButton("Confirm", (dialog, which) -> {
                        progressDialog.setTitle("Please wait");
                        progressDialog.setMessage("Submitting...");
                        progressDialog.show();
                        // The form is closed before sending, so after a server error its entries
                        // are gone and the row's menu must be used again.
                        alertDialog.dismiss();
                        // The values reach the JSON through the fields batchCodeText, expDate and
                        // remarkText set above.
                        JSONObject verifyJsonData = verifyJSONData(receiveDetailsId);
                        submitVerifyJSONData(verifyJsonData, receiveDetailsId, position);
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        // Handle the negative button click, if needed
                        dialog.dismiss();
                    })
                    .show();
        });

        // Set the view to the builder
        builder.setView(dialogView);

        alertDialog = builder.create();
        alertDialog.show();
    }

    private void showExpDatePicker(){
        // Create the date picker
        MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select date")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .build();

        // Show the date picker
        datePicker.show(getSupportFragmentManager(), "datePicker");

        // Handle the selected date
        datePicker.addOnPositiveButtonClickListener(selection -> {
            // Use the selection to get the selected date as milliseconds
            // Convert milliseconds to a date format you prefer
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Same UTC formatting as the list date picker, so the stored expiry is the day that
            // was tapped.
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = utcFormat.format(new Date(selection));
            // Update the button text with the selected date
            buttonExpiry.setText("Date: " + date);
            expDate = date;
        });
    }

    /**
     * Builds the verification body from the fields filled by the form, with the user id from Prefs
     * as a string. If any put threw, the caught exception leaves the method returning null.
     */
    private JSONObject verifyJSONData(String receiveDetailsId) {
        JSONObject submitTransferData = null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", "" + new Prefs(this).getUserid());
            jsonObject.put("batchCode", batchCodeText);
            jsonObject.put("expiryDate", expDate);
            jsonObject.put("remark", remarkText);
            jsonObject.put("receiveDetailsId", receiveDetailsId);

            submitTransferData = jsonObject;
        } catch (JSONException ignored) {

        }

        return submitTransferData;
    }

    /**
     * Posts the JSON body to "postVerification" and expects a JSON object with "status" and
     * "message". On "success" the spinner closes and the list reloads to show the new status;
     * otherwise the server's message appears in an error dialog. A network or parse failure closes
     * the spinner and toasts the Volley error.
     */
    private void submitVerifyJSONData(JSONObject jsonObject, String receiveDetailsId, int position) {
        Log.i("jsonObject","jsonObject: "+jsonObject.toString());
        String url = getResources().getString(R.string.base_url_1)+"postVerification";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // the response is already constructed as a JSONObject!
                        try {
                            JSONObject jsonResponse = response;

                            String isSuccess = jsonResponse.getString("status");
                            String message = jsonResponse.getString("message");
                            if (isSuccess.equalsIgnoreCase("success")){
                                removeProgressDialog();
                                fetchPutAwayList();
                            }else {
                                removeProgressDialog();
                                MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(PutAwayList.this);
                                builder1.setTitle("Verification Error!")
                                        .setMessage(message)
                                        .setNegativeButton("Cancel", (dialog, which1) -> {
                                            alertDialog.dismiss();
                                            dialog.dismiss();
                                        })
                                        .show();

                            }

                        } catch (JSONException e) {
                            // A reply without "status" or "message" is only logged.
                            Log.i("pickDate",String.valueOf("JSON Catch"+e.getMessage()));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("pickDate",String.valueOf(error));
                        removeProgressDialog();
                        Toast.makeText(getApplicationContext(),"Submit Failed: " + error,Toast.LENGTH_LONG).show();
                        error.printStackTrace();

                    }
                });

        requestQueue.add(jsonObjectRequest);


    }

    /**
     * Loads the handler list with a GET to "getPutHandlers"; on a reply, updatePutHandlers opens
     * the allocation form. A failure only toasts the Volley error text.
     */
    protected void fetchPutHandlers(String receiveDetailsId, int position) {

        String url = getResources().getString(R.string.base_url_1)+"getPutHandlers";
        StringRequest postRequest = new StringRequest(Request.Method.GET, url, response -> {
            // receiveDetailsId and position are carried through the callback to the allocation
            // form.
            updatePutHandlers(receiveDetailsId, position, response);
        }, error -> {
            Log.i("pickDate",String.valueOf("Err: "+error));
            Toast.makeText(getApplicationContext(),"An Error has occurred: "+error,Toast.LENGTH_LONG).show();
        });

        requestQueue.add(postRequest);
    }

    /**
     * Replaces putHandlersList with a fresh list on every call, then fills it from "data" with
     * each entry's "id" and "name". On "success" the allocation form opens even when the array is
     * empty, so the picker may list no names; any other status shows a "No users to allocate"
     * dialog.
     */
    protected void updatePutHandlers(String receiveDetailsId, int position, String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");
            putHandlersList = new ArrayList<>();

            if (isSuccess.equalsIgnoreCase("success")) {
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                putHandlersList.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    PutHandlersListModel bins = new PutHandlersListModel();

                    bins.setId(jsonObj.getString("id"));
                    bins.setName(jsonObj.getString("name"));
                    putHandlersList.add(bins);

                }
                if(putHandlersList != null){
                    viewAllocationDialog(receiveDetailsId, position);
                }
            } else {
                MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(this);
                builder1.setTitle("Put Handlers")
                        .setMessage("No users to allocate")
                        .setNegativeButton("Cancel", (dialog, which1) -> {
                            dialog.dismiss();
                        })
                        .show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the verification layout as the allocation form: the batch code and remark fields are
     * hidden, the expiry button becomes the handler picker and the verify button becomes Allocate.
     * Confirming posts the chosen handler for this row.
     */
    private void viewAllocationDialog(String receiveDetailsId, int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.verify_allocate_custom_dialog, viewGroup, false);

        ImageView imageDismiss = dialogView.findViewById(R.id.image_dismiss);
        imageDismiss.setOnClickListener(v -> alertDialog.dismiss());

        MaterialToolbar materialToolbar = dialogView.findViewById(R.id.toolbarTitle);
        materialToolbar.setTitle("Allocation");
        handlerId = null;

        TextInputLayout inputLayoutBatchCode = dialogView.findViewById(R.id.inputLayoutBatchCode);
        TextInputLayout inputLayoutRemark = dialogView.findViewById(R.id.inputLayoutRemark);
        inputLayoutBatchCode.setVisibility(View.GONE);
        inputLayoutRemark.setVisibility(View.GONE);
        // Reassigning buttonExpiry points the shared field at this form's button.
        buttonExpiry = dialogView.findViewById(R.id.buttonExpiry);
        buttonExpiry.setText("Select Users");

        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        Button buttonVerify = dialogView.findViewById(R.id.buttonVerify);
        buttonVerify.setText("Allocate");

        buttonExpiry.setOnClickListener(view -> {
            if(putHandlersList == null){
                Toast.makeText(getApplicationContext(), "No users available", Toast.LENGTH_SHORT).show();
                return;
            }

            ArrayList<CharSequence> charSequenceArrayList = new ArrayList<>();

            // Names are added in list order, so the picker's index equals the index in
            // putHandlersList. For example, ticking the third name gives which = 2, and Select
            // reads putHandlersList.get(2).
            for (PutHandlersListModel user: putHandlersList){
                charSequenceArrayList.add(user.getName());
            }

            CharSequence[] userNames = charSequenceArrayList.toArray(new CharSequence[0]);

            // Clearing the index makes Select without a tick take the -1 branch, even if a name
            // was ticked in an earlier picker.
            this.selectedHandler = -1;

            MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(this);
            builder1.setTitle("Select Put Away Handler")
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Returning here does not keep the picker open, since dialog buttons
                            // close it after their listener runs; handlerId keeps its earlier
                            // value.
                            if(selectedHandler == -1) {
                                Toast.makeText(getApplicationContext(), "No stocks selected", Toast.LENGTH_LONG).show();
                                return;
                            }else{
                                handlerId = putHandlersList.get(selectedHandler).getId();
                                handlerName = putHandlersList.get(selectedHandler).getName();
                                buttonExpiry.setText(handlerName);

                            }

                        }
                    })
                    .setNegativeButton("Cancel", (dialog, which1) -> {
                        dialog.dismiss();
                    })
                    .setSingleChoiceItems(userNames, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedHandler = which;
                        }
                    })
                    .show();


        });

        buttonCancel.setOnClickListener(view -> alertDialog.dismiss());

        buttonVerify.setOnClickListener(view -> {
            // handlerId is cleared each time the dialog opens and set only by the picker, so only
            // a handler chosen in this dialog passes this check.
            if (handlerId == null){
                Toast.makeText(getApplicationContext(), "Select Put Away Handler", Toast.LENGTH_LONG).show();
                return;
            }

            MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(this);
            builder1.setTitle("Allocate")
                    .setMessage("Confirm Allocation?")
                    .setPositiveButton("Confirm", (dialog, which) -> {
                        progressDialog.setTitle("Please wait");
                        progressDialog.setMessage("Submitting...");
                        progressDialog.show();
                        alertDialog.dismiss();
                        // The handlerId chosen above is read from the field by allocateJSONData.
                        JSONObject allocateJsonData = allocateJSONData(receiveDetailsId);
                        submitAllocateJSONData(allocateJsonData, receiveDetailsId, position);
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        // Handle the negative button click, if needed
                        dialog.dismiss();
                    })
                    .show();
        });

        // Set the view to the builder
        builder.setView(dialogView);

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds the allocation body with the admin id, the chosen handlerId and the row id; it
     * returns null only if a put threw.
     */
    private JSONObject allocateJSONData(String receiveDetailsId) {
        JSONObject submitTransferData = null;

        try {
            JSONObject jsonObject = new JSONObject();
            // The signed-in user, as in the fetch and verification requests.
            jsonObject.put("storeAdminId", "" + new Prefs(this).getUserid());
            jsonObject.put("allocatedUserId", handlerId);
            jsonObject.put("receiveDetailsId", receiveDetailsId);

            submitTransferData = jsonObject;
        } catch (JSONException ignored) {

        }

        return submitTransferData;
    }

    /**
     * Same flow as submitVerifyJSONData, but posts to "postAllocation" and titles its error dialog
     * "Allocation Error!"; success closes the spinner and reloads the list.
     */
    private void submitAllocateJSONData(JSONObject jsonObject, String receiveDetailsId, int position) {
        Log.i("jsonObject","jsonObject: "+jsonObject.toString());
        String url = getResources().getString(R.string.base_url_1)+"postAllocation";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // the response is already constructed as a JSONObject!
                        try {
                            JSONObject jsonResponse = response;

                            String isSuccess = jsonResponse.getString("status");
                            String message = jsonResponse.getString("message");
                            if (isSuccess.equalsIgnoreCase("success")){
                                removeProgressDialog();
                                fetchPutAwayList();
                            }else {
                                removeProgressDialog();
                                MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(PutAwayList.this);
                                builder1.setTitle("Allocation Error!")
                                        .setMessage(message)
                                        .setNegativeButton("Cancel", (dialog, which1) -> {
                                            alertDialog.dismiss();
                                            dialog.dismiss();
                                        })
                                        .show();

                            }

                        } catch (JSONException e) {
                            Log.i("pickDate",String.valueOf("JSON Catch"+e.getMessage()));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("pickDate",String.valueOf(error));
                        removeProgressDialog();
                        Toast.makeText(getApplicationContext(),"Submit Failed: " + error,Toast.LENGTH_LONG).show();
                        error.printStackTrace();

                    }
                });

        requestQueue.add(jsonObjectRequest);


    }

    /**
     * Checks isShowing so it can run from any response path, including when the spinner is no
     * longer up.
     */
    private void removeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Holds one row's views so a recycled row skips the findViewById lookups; kept as the row
     * view's tag.
     */
    static class ViewHolder {
        CardView cardView;
        TextView dateTv;
        TextView pickListIdTV;
        TextView itemNameTv;
        TextView qtyToPickTv;
        TextView binsTv;
        TextView pickedQtyTv;
        ImageView menuImage;
    }

    /**
     * Adapter over putAwayList that also serves the filtered list: getCount, getItem and getView
     * all check filterpass and read o_filtered when it is set. Its filter is built once and cached
     * in the filter field.
     */
    private class BLAdapter extends ArrayAdapter<PutAwayListModel> implements Filterable {

        private Filter filter;

        public BLAdapter(){
            // Passing putAwayList makes the superclass hold the same list object that updateList
            // clears and refills.
            super (PutAwayList.this, R.layout.put_list_line, putAwayList);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vl = convertView;

            final ViewHolder v;
            // A new row is inflated only when no recycled view is offered; otherwise its
            // ViewHolder is read back from the tag.
            if (vl == null) {
                vl = getLayoutInflater().inflate (R.layout.put_list_line, parent, false);
                v = new ViewHolder();
                v.cardView = vl.findViewById(R.id.mainCardView);
                v.dateTv = vl.findViewById(R.id.dateTv);
                v.pickListIdTV = vl.findViewById(R.id.pickListIdTV);
                v.itemNameTv = vl.findViewById(R.id.itemNameTv);
                v.qtyToPickTv = vl.findViewById(R.id.qtyToPickTv);
                v.binsTv = vl.findViewById(R.id.binsTv);
                v.pickedQtyTv = vl.findViewById(R.id.pickedQtyTv);
                v.menuImage = vl.findViewById(R.id.menu_icon);
                vl.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }

            // Must pick the same list as getCount so that position stays in range.
            if (filterpass) {
                current = o_filtered;
            } else {
                current = putAwayList;
            }

            final PutAwayListModel u = current.get(position);

            if (v != null && u != null) {

                final PutAwayListModel uf = u;
                // The background is reset on every bind, since a recycled card may come from
                // another row.
                v.cardView.setCardBackgroundColor(ContextCompat.getColor(PutAwayList.this, R.color.white));

                // A null status, or "not_checked" in any letter case, shows only the date; any
                // other status is appended. For example, status "Checked" gives "Date: <date> -
                // Verified: Checked".
                if (u.getStatus() != null){
                    if (!u.getStatus().equalsIgnoreCase("not_checked")){
                        v.dateTv.setText("Date: "+u.getDate() + " - Verified: "+ u.getStatus());
                    }else {
                        v.dateTv.setText("Date: "+u.getDate());
                    }
                }else {
                    v.dateTv.setText("Date: "+u.getDate());
                }
                v.pickListIdTV.setText("Receive ID: " + u.getReceiveID());
                v.itemNameTv.setText("Item Name: "+u.getItemName());
                v.qtyToPickTv.setText("Qty To Put: "+u.getQtyToPut());
                v.binsTv.setText("Bin(s): "+u.getBins());
                v.pickedQtyTv.setText("Put Qty: "+u.getPutQty());

                // Set on every bind so a recycled icon opens the menu for the row now shown,
                // captured as uf and position.
                v.menuImage.setOnClickListener(view -> {
                    PopupMenu popupMenu = new PopupMenu(getApplicationContext(), view);
                    MenuInflater menuInflater = popupMenu.getMenuInflater();
                    menuInflater.inflate(R.menu.putawaypopmenu, popupMenu.getMenu());

                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        // Verify opens its form straight away, while allocate first loads the
                        // handlers from the server.
                        if (menuItem.getItemId() == R.id.action_verify) {
                            viewVerificationDialog(uf.getReceiveDetailID(), position);
                        } else if (menuItem.getItemId() == R.id.action_allocate) {
                            fetchPutHandlers(uf.getReceiveDetailID(), position);
                        }
                        return true;
                    });


                    // showing popup menu
                    popupMenu.show();
                });
            }
            return vl;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount(){
            int retval = 0;
            if (filterpass) {
                retval = o_filtered.size();
            } else {
                retval = putAwayList.size();
            }
            return retval;
        }

        @Override
        public Filter getFilter() {
            // Created once and reused, so every keystroke filters with the same Filter instance.
            if (filter != null) return filter;
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<PutAwayListModel> tempList = new ArrayList<PutAwayListModel>();
                    List<PutAwayListModel> source = filterSource;
                    if (constraint != null && source != null) {
                        int length = source.size();
                        int i = 0;
                        while (i < length) {
                            PutAwayListModel citem = source.get(i);
                            if (citem.getItemName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                            i++;
                        }

                        //following two lines is very important
                        //as publish result can only take FilterResults users
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence contraint, FilterResults results) {
                    // o_filtered takes whatever the filter produced, even when nothing matched;
                    // filterpass only turns true here, and when no result list is produced the view
                    // is invalidated while filterpass keeps its earlier value.
                    o_filtered =  (ArrayList<PutAwayListModel> )results.values;
                    if (o_filtered != null) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }

        @Override
        public PutAwayListModel getItem(int position) {
            PutAwayListModel retval = null;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else {
                retval = putAwayList.get(position);
            }
            return retval;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Plain holder for one handler from getPutHandlers: the id is sent as allocatedUserId and the
     * name is shown in the picker. As a non-static inner class, each instance is tied to an
     * instance of this activity.
     */
    public class PutHandlersListModel {

        private String id;
        private String name;

        // Getter and Setter methods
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
    }

}
