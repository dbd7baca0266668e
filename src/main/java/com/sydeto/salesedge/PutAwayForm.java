/*
 * Lets the user record how many units of one received item were put into a bin, then posts that
 * record to the server. onCreate reads the item from the PickerModule shared preferences, where it
 * is saved as JSON, fills the read-only fields and builds the bin list from the item's
 * comma-separated bins. The bin comes from a pick dialog or a barcode scan, and the batch number
 * is typed or scanned; both scans return through onActivityResult. Submit checks the bin, the
 * batch and the quantity, builds the body in createPickedJsonData and sends it with Volley in
 * submitPickedJsonData, which closes the screen only when the server reports success.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.sydeto.salesedge.Models.PutAwayListModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PutAwayForm extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private PutAwayListModel putAwayListModel;
    /**
     * Filled once in onCreate from the saved model's bins; its indexes match the rows of the bin
     * pick dialog.
     */
    private List<BinsListModel> availableBins;
    /**
     * Holds the row chosen in the bin dialog, or -1 when none is chosen; it is reset to -1 each
     * time the dialog opens.
     */
    private int selectedBin = -1;

    private Button buttonBinCode;
    private ImageView scanBinCode, scanBatchNumber;

    private TextInputLayout inputLayoutPicklistId, inputLayoutPicklistItemName, inputLayoutQuantityRemaining, inputLayoutQuantityPicked, inputLayoutBatchNo;
    private Button buttonSubmit;
    /**
     * binCode is set by the dialog or by a bin scan. batchNo and qtyPicked are copied from their
     * fields only after their checks pass, just before the request body is built.
     */
    private String binCode, batchNo, qtyPicked;
    /**
     * Whole units still to put away, computed once in onCreate. It stays 0 when no saved model
     * exists, so every positive quantity then fails the upper-bound check.
     */
    private int qtyRemaining;

    private RequestQueue requestQueue;
    /**
     * Request codes that tell onActivityResult which field a scanned barcode belongs to.
     */
    private final int GETBINCODE = 555, GETBATCHCODE = 444;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away_form);

        Toolbar myToolbar = findViewById(R.id.users_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("Put Away Form");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        requestQueue = Volley.newRequestQueue(this);
        progressDialog = new ProgressDialog(this);

        SharedPreferences pref = getSharedPreferences("PickerModule", MODE_PRIVATE);
        Gson gson = new Gson();
        // Without a saved model the screen opens with empty fields and no bins.
        String json = pref.getString("putAwayListModel", null);

        if (json != null) {
            putAwayListModel = gson.fromJson(json, PutAwayListModel.class);
        } else {
            putAwayListModel = null;
        }
        availableBins = new ArrayList<>();
        inputLayoutPicklistId = findViewById(R.id.inputLayoutPicklistId);
        inputLayoutPicklistItemName = findViewById(R.id.inputLayoutPicklistItemName);
        inputLayoutQuantityRemaining = findViewById(R.id.inputLayoutQuantityRemaining);

        buttonBinCode = findViewById(R.id.buttonBinCode);
        scanBinCode = findViewById(R.id.scanBinCode);

        inputLayoutBatchNo = findViewById(R.id.inputLayoutBatchNo);
        scanBatchNumber = findViewById(R.id.scanBatchNumber);

        inputLayoutQuantityPicked = findViewById(R.id.inputLayoutQuantityPicked);
        buttonSubmit = findViewById(R.id.buttonSubmit);

        if (putAwayListModel != null) {
            inputLayoutPicklistId.getEditText().setText(putAwayListModel.getReceiveID());
            inputLayoutPicklistId.getEditText().setEnabled(false);

            inputLayoutPicklistItemName.getEditText().setText(putAwayListModel.getItemName());
            inputLayoutPicklistItemName.getEditText().setEnabled(false);

            // Both quantities arrive as text, and the difference is truncated toward zero:
            // qtyToPut "10" and putQty "3.5" give 6.5 and then 6. Text that is not a number throws
            // NumberFormatException here.
            qtyRemaining = (int) (Double.parseDouble(putAwayListModel.getQtyToPut()) - Double.parseDouble(putAwayListModel.getPutQty()));
            inputLayoutQuantityRemaining.getEditText().setText(String.valueOf(qtyRemaining));
            inputLayoutQuantityRemaining.getEditText().setEnabled(false);

            // Splits on commas without trimming, so "A1, B2" yields "A1" and " B2". An empty bins
            // string still yields one entry, the empty string.
            for (String bin : putAwayListModel.getBins().split(",")) {
                availableBins.add(new BinsListModel(bin));
            }
        }

        buttonBinCode.setOnClickListener(view -> {
            if (availableBins.isEmpty()) {
                Toast.makeText(PutAwayForm.this, "No bins available", Toast.LENGTH_SHORT).show();
            } else {

                ArrayList<CharSequence> charSequenceArrayList = new ArrayList<>();

                for (BinsListModel binCode : availableBins) {
                    charSequenceArrayList.add(binCode.getBin());
                }

                CharSequence[] charSequences = charSequenceArrayList.toArray(new CharSequence[0]);
                // Cleared so that a choice from an earlier opening of the dialog is not applied
                // when the user presses Select without tapping a row.
                selectedBin = -1;

                new MaterialAlertDialogBuilder(PutAwayForm.this)
                        .setTitle("Select Bin Code")
                        .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {// Respond to positive button press
                                if (selectedBin == -1) {
                                    Toast.makeText(PutAwayForm.this, "No bin code selected", Toast.LENGTH_LONG).show();
                                } else {
                                    // The row index from the single-choice list follows the same
                                    // order as availableBins, so this picks the tapped bin.
                                    binCode = availableBins.get(selectedBin).getBin();
                                    buttonBinCode.setText(binCode);
                                }
                            }
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                        .setSingleChoiceItems(charSequences, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {// Remember the chosen bin
                                selectedBin = which;
                            }
                        })
                        .show();
            }
        });

        scanBinCode.setOnClickListener(view -> {
            // The scanner is started only on API 23 or later; its result arrives in
            // onActivityResult with this request code.
            if (Build.VERSION.SDK_INT >= 23) {
                Intent tin = new Intent(PutAwayForm.this, BarcodeScanner.class);
                startActivityForResult(tin, GETBINCODE);

            } else {
                Toast.makeText(this, "Your device is outdated",Toast.LENGTH_LONG).show();
            }
        });

        // Uses the same scanner as the bin button; only GETBATCHCODE tells the two results apart.
        scanBatchNumber.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= 23) {
                Intent tin = new Intent(PutAwayForm.this, BarcodeScanner.class);
                startActivityForResult(tin, GETBATCHCODE);

            } else {
                Toast.makeText(this, "Your device is outdated",Toast.LENGTH_LONG).show();
            }
        });

        buttonSubmit.setOnClickListener(view -> {

            // Checks run in order: bin, batch number, then quantity. The first failure stops
            // submission.
            if (TextUtils.isEmpty(binCode)) {
                Toast.makeText(PutAwayForm.this, "Select/Scan Bin Code", Toast.LENGTH_LONG).show();
                return;
            }
            // The batch number is read from the field at submit time, so a value written there by
            // a scan is picked up too.
            String inputLayoutBatchNoText = inputLayoutBatchNo.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(inputLayoutBatchNoText)) {
                inputLayoutBatchNo.setError("Enter/Scan Batch No");
                return;
            } else {
                batchNo = inputLayoutBatchNoText;
                inputLayoutBatchNo.setErrorEnabled(false);
            }

            String inputLayoutQuantityPickedText = inputLayoutQuantityPicked.getEditText().getText().toString().trim();
            int quantityPicked;
            try {
                // An empty field becomes 0 only so that parsing cannot fail; the emptiness check
                // below reports it. Text such as "2.5" or "abc" is rejected here.
                quantityPicked = TextUtils.isEmpty(inputLayoutQuantityPickedText) ? 0 : Integer.parseInt(inputLayoutQuantityPickedText);
            } catch (NumberFormatException e) {
                inputLayoutQuantityPicked.setError("Enter a whole number");
                return;
            }
            if (TextUtils.isEmpty(inputLayoutQuantityPickedText)) {
                inputLayoutQuantityPicked.setError("Enter Qty Picked");
                return;
            } else if (quantityPicked <= 0) {
                new MaterialAlertDialogBuilder(PutAwayForm.this)
                        .setTitle("Quantity Issue Notice")
                        .setMessage("Quantity should be above zero")
                        .setNegativeButton("Ok", (dialog, which) -> dialog.dismiss())
                        .show();
            } else if (quantityPicked > qtyRemaining) {
                new MaterialAlertDialogBuilder(PutAwayForm.this)
                        .setTitle("Quantity Issue Notice")
                        .setMessage("Quantity should not exceed " + qtyRemaining)
                        .setNegativeButton("Ok", (dialog, which) -> dialog.dismiss())
                        .show();
            } else {
                // The trimmed text is sent rather than the parsed int, so "007" reaches the server
                // as typed.
                qtyPicked = inputLayoutQuantityPickedText;
                inputLayoutQuantityPicked.setErrorEnabled(false);

                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("Submitting...");
                // The progress dialog stays up until removeProgressDialog runs in one of the
                // response callbacks.
                progressDialog.show();

                JSONObject pickedJsonData = createPickedJsonData();
                submitPickedJsonData(pickedJsonData);
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so that requests still waiting are not sent after the
        // screen is gone.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        if (requestcode == GETBINCODE && resultcode == RESULT_OK) {
            // A scanned bin is taken as is, even when it is not in availableBins, and it replaces
            // any choice made in the dialog.
            binCode = data.getStringExtra("barcode");
            buttonBinCode.setText(binCode);
        }
        if (requestcode == GETBATCHCODE && resultcode == RESULT_OK) {
            inputLayoutBatchNo.getEditText().setText(data.getStringExtra("barcode"));
        }
    }

    /**
     * Builds the POST body from the saved model and the values checked at submit. expiryDate is
     * filled with the current date in yyyy-MM-dd form, not with user input. Returns null if any
     * put throws JSONException.
     */
    private JSONObject createPickedJsonData() {
        JSONObject submitPickedList = null;
        try {
            JSONObject jsonObject = new JSONObject();
            Date currentDate = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String yearMonthDate = formatter.format(currentDate);
            // Concatenating with an empty string sends the user id as a JSON string.
            jsonObject.put("userId", "" + new Prefs(this).getUserid());
            jsonObject.put("receiveId", putAwayListModel.getReceiveID());
            jsonObject.put("itemId", putAwayListModel.getItemId());
            jsonObject.put("batchNo", batchNo);
            jsonObject.put("binAddress", binCode);
            jsonObject.put("putQty", qtyPicked);
            jsonObject.put("receiveDetailId", putAwayListModel.getReceiveDetailID());
            jsonObject.put("expiryDate", yearMonthDate);

            submitPickedList = jsonObject;

        } catch (JSONException e) {
        }
        return submitPickedList;
    }

    /**
     * Posts the body to postPutItems under base_url_1. The response must carry status and message.
     * A status equal to success, ignoring case, shows the message and closes the screen; any other
     * status keeps the form open for another try. A missing key only dismisses the progress dialog
     * and logs; a network error also shows a toast.
     */
    private void submitPickedJsonData(JSONObject jsonObject) {

        Log.i("pickDate", String.valueOf(jsonObject.toString()));
        String url = getResources().getString(R.string.base_url_1) + "postPutItems";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonResponse) {
                try {
                    String isSuccess = jsonResponse.getString("status");
                    String message = jsonResponse.getString("message");

                    if (isSuccess.equalsIgnoreCase("success")) {
                        removeProgressDialog();
                        Toast.makeText(PutAwayForm.this, message, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        removeProgressDialog();
                        Toast.makeText(PutAwayForm.this, "Submit Failed: " + message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    removeProgressDialog();
                    Log.i("pickDate", String.valueOf("JSON Catch" + e.getMessage()));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("pickDate", String.valueOf(error));

                removeProgressDialog();
                Toast.makeText(PutAwayForm.this, "Submit Failed: " + error, Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Wraps one bin code string and serves only the selection list on this screen.
     */
    public class BinsListModel {
        private String bin;

        public BinsListModel(String bin) {
            this.bin = bin;
        }

        public String getBin() {
            return bin;
        }
    }

    /**
     * Guarded so that any callback can call it, even when the dialog is not showing.
     */
    private void removeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
