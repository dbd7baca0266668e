/*
 * Records one pick against a stored pick-list line and posts it to the server. onCreate reads the
 * line (saved as JSON under "pickListModel" in "PickerModule") and the user id (from "USERDATA"),
 * fills read-only fields, and splits the line's comma-separated bins into choices for the bin
 * dialog. The bin code comes from that dialog or from a barcode scan returned through
 * onActivityResult, and the batch number is typed or scanned. Submit checks bin, batch and
 * quantity in that order, then createPickedJsonData builds the body from fields set during the
 * checks and submitPickedJsonData posts it with Volley, finishing the screen only when the server
 * reports success.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.sydeto.salesedge.Models.PickListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PickListForm extends AppCompatActivity {

    private TextInputLayout inputLayoutPicklistId, inputLayoutPicklistItemName,
            inputLayoutQuantityRemaining, inputLayoutBatchNo, inputLayoutQuantityPicked;

    private ImageView scanBinCode, scanBatchNumber;
    private PickListModel pickListModel;
    /**
     * Holds the bins in the order they appear in the stored line, so an index from the choice
     * dialog maps straight back into this list.
     */
    private List<BinsListModel> availableBins;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private Button buttonBinCode, buttonSubmit;
    private SharedPreferences sp;

    /**
     * selectedBin is -1 while nothing is chosen in the dialog, and uid stays 0 when "UID" is
     * missing from preferences.
     */
    private int selectedBin = -1, uid = 0;
    /**
     * Request codes let onActivityResult tell a bin scan apart from a batch scan, since both
     * launch the same scanner activity.
     */
    private final int GETBINCODE = 555;
    private final int GETBATCHCODE = 444;
    /**
     * These are set by bin selection or scanning and by the submit checks, and
     * createPickedJsonData reads them, so they must be filled before it runs.
     */
    private String binCode, batchNo, qtyPicked;
    /**
     * Computed once in onCreate; with no stored line it stays 0, so every positive quantity is
     * then rejected as exceeding it.
     */
    private int qtyRemaining;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_list_form);
        Toolbar myToolbar = findViewById(R.id.users_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("Pick Form");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        requestQueue = Volley.newRequestQueue(PickListForm.this);
        progressDialog = new ProgressDialog(PickListForm.this);


        SharedPreferences pref = this.getSharedPreferences("PickerModule", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = pref.getString("pickListModel", null); // getting String
        sp = this.getSharedPreferences("USERDATA", 0);
        uid = sp.getInt("UID", 0);

        // With nothing saved the model stays null, the fields stay empty and the bin list stays
        // empty, so the bin button only shows "No bins available".
        if (json != null) {
            pickListModel = gson.fromJson(json, PickListModel.class);
        } else {
            pickListModel = null;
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


        if (pickListModel != null) {
            inputLayoutPicklistId.getEditText().setText(pickListModel.getPicklistID());
            inputLayoutPicklistId.getEditText().setEnabled(false);
            inputLayoutPicklistItemName.getEditText().setText(pickListModel.getItemName());
            inputLayoutPicklistItemName.getEditText().setEnabled(false);
            // Both values are parsed as doubles and the difference is truncated, e.g. to pick "10"
            // with "3.5" already picked gives 6.5, stored as 6.
            qtyRemaining = ((int) (Double.parseDouble(pickListModel.getQtyToPick()) - Double.parseDouble(pickListModel.getPickedQty())));
            inputLayoutQuantityRemaining.getEditText().setText(String.valueOf(qtyRemaining));
            inputLayoutQuantityRemaining.getEditText().setEnabled(false);

            // A bins value of "A1,B2" yields two entries, in that order.
            String[] binsArray = pickListModel.getBins().split(",");
            for (String bin : binsArray) {
                availableBins.add(new BinsListModel(bin));
            }

        }

        buttonBinCode.setOnClickListener(v -> {
            if (availableBins == null || availableBins.isEmpty()) {
                Toast.makeText(PickListForm.this, "No bins available", Toast.LENGTH_SHORT).show();
            } else {
                ArrayList<CharSequence> charSequenceArrayList = new ArrayList<>();
                for (BinsListModel binCode : availableBins) {
                    charSequenceArrayList.add(binCode.getBin());
                }

                CharSequence[] array = charSequenceArrayList.toArray(new CharSequence[]{});

                // Reset on each opening so a choice from an earlier, cancelled dialog cannot be
                // applied by pressing Select.
                selectedBin = -1;
                new MaterialAlertDialogBuilder(PickListForm.this).setTitle("Select Bin Code")
                        .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Pressing Select without tapping an item leaves the index at -1,
                                // so only a toast is shown and binCode keeps its earlier value.
                                if (selectedBin == -1) {
                                    Toast.makeText(PickListForm.this, "No bin code selected", Toast.LENGTH_LONG).show();
                                } else {
                                    // The index is valid for availableBins because the dialog's
                                    // array was built from that list in the same order.
                                    binCode = availableBins.get(selectedBin).getBin();
                                    buttonBinCode.setText(binCode);
                                }
                            }
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setSingleChoiceItems(array, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectedBin = which;
                            }
                        })
                        .show();


            }

        });

        scanBinCode.setOnClickListener(view -> {
            // The scanner is started only on API level 23 (M) or newer; older devices just get a
            // toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent tin = new Intent(PickListForm.this, BarcodeScanner.class);
                startActivityForResult(tin, GETBINCODE);
            } else {
                Toast.makeText(this, "Your device is outdated", Toast.LENGTH_LONG).show();
            }
        });

        scanBatchNumber.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent tin = new Intent(PickListForm.this, BarcodeScanner.class);
                startActivityForResult(tin, GETBATCHCODE);
            } else {
                Toast.makeText(this, "Your device is outdated", Toast.LENGTH_LONG).show();
            }
        });

        buttonSubmit.setOnClickListener(view -> {

            // Checks run in order: bin, batch number, then quantity. Each failure stops before
            // the next check.
            if (TextUtils.isEmpty(binCode)) {
                Toast.makeText(PickListForm.this, "Select/Scan Bin Code", Toast.LENGTH_LONG).show();
                return;
            }
            // The field may hold typed text or a value filled in by a batch scan.
            String inputLayoutBatchNoText = inputLayoutBatchNo.getEditText().getText().toString().trim();

            if (TextUtils.isEmpty(inputLayoutBatchNoText)) {
                inputLayoutBatchNo.setError("Enter/Scan Batch No");
            } else {
                // Stored in the field that createPickedJsonData reads, and the field's error is
                // cleared.
                batchNo = inputLayoutBatchNoText;
                inputLayoutBatchNo.setErrorEnabled(false);

                String inputLayoutQuantityPickedText = inputLayoutQuantityPicked.getEditText().getText().toString().trim();

                if (TextUtils.isEmpty(inputLayoutQuantityPickedText)) {
                    inputLayoutQuantityPicked.setError("Enter Qty Picked");
                } else {
                    int quantityPicked;
                    try {
                        // Only whole numbers parse; input such as "2.5" shows an error and stops
                        // the submit.
                        quantityPicked = Integer.parseInt(inputLayoutQuantityPickedText);
                    } catch (NumberFormatException e) {
                        inputLayoutQuantityPicked.setError("Enter a whole number");
                        return;
                    }
                    // With 6 remaining, 0 or less is refused here, 7 is refused by the next check,
                    // and 1 to 6 are accepted.
                    if (quantityPicked <= 0) {
                        new MaterialAlertDialogBuilder(PickListForm.this)
                                .setTitle("Quantity Issue Notice")
                                .setMessage("Quantity should be above zero")
                                .setNegativeButton("Ok", (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();
                    } else if (quantityPicked > qtyRemaining) {
                        new MaterialAlertDialogBuilder(PickListForm.this)
                                .setTitle("Quantity Issue Notice")
                                .setMessage("Quantity should not exceed " + String.valueOf(qtyRemaining))
                                .setNegativeButton("Ok", (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();
                    } else {
                        // The trimmed text, not the parsed int, is what goes into the request body
                        // as pickedQty.
                        qtyPicked = inputLayoutQuantityPickedText;
                        inputLayoutQuantityPicked.setErrorEnabled(false);


                        // The progress dialog is shown before the request and closed by
                        // removeProgressDialog in the response and error callbacks.
                        progressDialog.setTitle("Please wait");
                        progressDialog.setMessage("Submitting...");
                        progressDialog.show();
                        JSONObject pickedJsonData = createPickedJsonData();
                        submitPickedJsonData(pickedJsonData);
                    }
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so queued requests are not sent after the activity is
        // gone.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        // A cancelled scan returns a result other than RESULT_OK and leaves the current values
        // unchanged.
        if (requestcode == GETBINCODE && resultcode == RESULT_OK) {
            // A scanned bin replaces any dialog choice and is not checked against availableBins.
            binCode = data.getStringExtra("barcode");
            buttonBinCode.setText(binCode);
        }
        if (requestcode == GETBATCHCODE && resultcode == RESULT_OK) {
            // Only the text field is filled; batchNo itself is set from that field on submit.
            inputLayoutBatchNo.getEditText().setText(data.getStringExtra("barcode"));
        }

    }


    /**
     * One bin code taken from the stored line, used to build the dialog's choices and to read back
     * the chosen code.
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
     * Builds the POST body from the user id, ids from the stored line, and the batch, bin and
     * quantity captured during the submit checks.
     */
    private JSONObject createPickedJsonData() {
        JSONObject submitPickedList = null;
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("userId", uid);
            jsonObject.put("picklistId", pickListModel.getPicklistID());
            jsonObject.put("itemId", pickListModel.getItemId());
            jsonObject.put("batchNo", batchNo);
            jsonObject.put("binAddress", binCode);
            jsonObject.put("pickedQty", qtyPicked);
            jsonObject.put("pickListDetailId", pickListModel.getPicklistDetailID());

            submitPickedList = jsonObject;
        } catch (JSONException e) {

        }
        return submitPickedList;
    }

    private void submitPickedJsonData(JSONObject jsonObject) {
        Log.i("pickDate", String.valueOf(jsonObject.toString()));
        // The endpoint is the base_url_1 string resource followed by "postPickedItem".
        String url = this.getResources().getString(R.string.base_url_1) + "postPickedItem";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws JSONException when "status" or "message" is missing, which
                    // is handled below as a failed submit.
                    String isSuccess = response.getString("status");
                    String message = response.getString("message");
                    // Matching is case-insensitive; on success the form closes, otherwise it stays
                    // open with its values so the user can adjust and resubmit.
                    if (isSuccess.equalsIgnoreCase("success")) {
                        removeProgressDialog();
                        Toast.makeText(PickListForm.this, message, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        removeProgressDialog();
                        Toast.makeText(PickListForm.this, "Submit Failed: " + message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.i("pickDate", String.valueOf("JSON Catch" + e.getMessage()));
                    removeProgressDialog();
                    Toast.makeText(PickListForm.this, "Submit Failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error HTTP responses land here; the dialog is closed and
                // the error text shown.
                Log.i("pickDate", String.valueOf(error));
                removeProgressDialog();
                Toast.makeText(PickListForm.this, "Submit Failed: " + error, Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    private void removeProgressDialog() {
        // The isShowing check keeps this harmless when the dialog was never shown or was already
        // dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
