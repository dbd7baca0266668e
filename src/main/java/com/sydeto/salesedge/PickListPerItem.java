/*
 * Shows the picked items recorded against one pick-list detail and lets the user verify an entry
 * with a batch code, an expiry date and a remark. onCreate restores a PickListModel from the
 * "PickerModule" shared preferences. fetchPickedItemsList then posts its detail ID and the user
 * id, updateList parses the reply into perItemPickList, and populateView binds that list to the
 * ListView through BLAdapter. A row's popup opens viewVerificationDialog, whose inputs land in
 * fields read by verifyJSONData. submitVerifyJSONData posts them and refetches the list on
 * success.
 */
package com.sydeto.salesedge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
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
import com.sydeto.salesedge.Models.PickListModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickListPerItem extends AppCompatActivity {
    /**
     * Created once by the first populateView call and reused afterwards, so later fetches only
     * notify it.
     */
    ArrayAdapter<PickListModel> bl_adapter;
    ProgressDialog refreshpd;
    private com.sydeto.salesedge.Prefs pfs;
    /**
     * Stays 0 until onCreate reads it from Prefs; it is sent as a string in both the fetch and the
     * verify requests.
     */
    private int userId = 0;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private RequestQueue requestQueue;
    private ExtendedFloatingActionButton floatingActionButtonPick;
    /**
     * Selected pick-list entry restored from shared preferences; its detail ID is the key for
     * every fetch, and the floating button writes it back before opening the form.
     */
    private com.sydeto.salesedge.Models.PickListModel pickListModel;
    /**
     * Backing list for the adapter; it is created in onCreate before the first fetch, and
     * updateList clears and refills this same instance, so the adapter keeps its reference.
     */
    private List<PickListModel> perItemPickList;

    /**
     * Holds the row's child views so a recycled row skips repeated findViewById lookups; stored as
     * the row view's tag.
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
     * Serves rows from either the full list or the filtered list, chosen by filterpass; getItem,
     * getCount and getView all apply the same switch, so they always agree on which list is shown.
     */
    private class BLAdapter extends ArrayAdapter<PickListModel> implements Filterable {
        @Override // android.widget.Adapter
        public PickListModel getItem(int position) {


            PickListModel retval;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else {
                retval = perItemPickList.get(position);
            }

            return retval;
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            return position;
        }


        BLAdapter() {
            super(PickListPerItem.this, R.layout.pick_list_line, perItemPickList);
        }
        @Override // android.widget.ArrayAdapter, android.widget.Adapter
        @SuppressLint({"InflateParams"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder v;
            View vl = convertView;


            // A new row is inflated and its holder attached as a tag only when there is no view to
            // recycle; otherwise the holder is read back from the recycled view's tag.
            if (convertView == null) {
                vl = getLayoutInflater().inflate(R.layout.pick_list_line, parent, false);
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
            }
            else {
                v = (ViewHolder) convertView.getTag();
            }

            // Resolves the list for this call into the shared field current, using the same rule
            // as getItem.
            if (filterpass) {
                current = o_filtered;
            } else {
                current = perItemPickList;
            }
            final com.sydeto.salesedge.Models.PickListModel u;
                u =  current.get(position);

            if (v != null && u != null) {
                final com.sydeto.salesedge.Models.PickListModel uf = u;

                // The background is reset to white on every bind, because recycled cards can come
                // from any earlier row.
                @ColorInt int color = ContextCompat.getColor(PickListPerItem.this, R.color.white);
                v.cardView.setCardBackgroundColor(color);
                v.dateTv.setText("Date: "+u.getDate());
                if (u.getPicklistID() != null) {
                    v.pickListIdTV.setText("Picklist ID: "+u.getPicklistID());
                }
                v.itemNameTv.setText("Item Name: " + u.getItemName());
                // The "Batch No" label reads qtyToPick, because updateList stores the server's
                // BatchNo value in that property.
                v.qtyToPickTv.setText("Batch No: " + u.getQtyToPick());
                v.binsTv.setText("Bin(s): " + u.getBins());
                v.pickedQtyTv.setText("Pick Qty: "+u.getPickedQty());

                // Each bind installs a fresh listener that captures this row's model and position,
                // so a recycled view never acts on a stale entry.
                v.menuImage.setOnClickListener(view -> {

                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(getApplicationContext(), view);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.picklistpopmenu, popup.getMenu());
                    // The shared popup menu also has an allocate action; it is hidden on this
                    // screen and only verify is handled.
                    popup.getMenu().findItem(R.id.action_allocate).setVisible(false);
                    //adding click listener
                    popup.setOnMenuItemClickListener(item -> {
                        // Verify opens the dialog with this row's detail and transaction IDs; any
                        // other menu item is consumed without effect.
                        if (item.getItemId() == R.id.action_verify) {
                            viewVerificationDialog(uf.getPicklistDetailID(),uf.getTransactionId(), position);
                        }
                        return true;
                    });
                    //displaying the popup
                    popup.show();
                });
            }
            return vl;
        }

        @Override // android.widget.ArrayAdapter
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
        /**
         * Must report the size of the same list that getView indexes, or the ListView would ask
         * for positions beyond its end.
         */
        @Override
        public int getCount() {
            int size;
            if (filterpass) {
                size = o_filtered.size();
            } else {
                size = perItemPickList.size();
            }
            return size;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<com.sydeto.salesedge.Models.PickListModel> tempList = new ArrayList<>();
                    // With a null constraint or no list, the results stay empty with count 0.
                    // Otherwise names are matched case-insensitively as substrings, for example
                    // "ab" matches both "Tab" and "ABC".
                    if (constraint != null && perItemPickList != null) {
                        int length = perItemPickList.size();

                        // match item names in the pick list
                        for (int i = 0; i < length; i++) {
                            com.sydeto.salesedge.Models.PickListModel citem = perItemPickList.get(i);
                            if (citem.getItemName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                        }

                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;

                }

                // A positive count switches the adapter to the filtered list. With zero matches
                // the filtered list is still replaced, but filterpass keeps its previous value and
                // the adapter is only invalidated.
                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    o_filtered = (ArrayList<com.sydeto.salesedge.Models.PickListModel>) filterResults.values;
                    if (filterResults.count > 0) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };

        }
    }

    /**
     * Scratch reference set by getView on every bind; it is not read anywhere else.
     */
    private List<com.sydeto.salesedge.Models.PickListModel> current;
    private List<com.sydeto.salesedge.Models.PickListModel> o_filtered;
    boolean filterpass = false;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    /**
     * Verification inputs kept as fields so that the dialog's click handler, the date picker
     * callback and verifyJSONData can share them. expDate stays null until a date is confirmed.
     */
    private String remarkText, expDate, batchCodeText;
    Button buttonExpiry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_list_per_item);

        Toolbar myToolbar = findViewById(R.id.users_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("Pick Per Item List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The model is passed between screens as Gson JSON under the "pickListModel" key. If
        // nothing is stored, it stays null.
        pref = getSharedPreferences("PickerModule", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = pref.getString("pickListModel", null);
        if (json != null) {
            pickListModel = gson.fromJson(json, com.sydeto.salesedge.Models.PickListModel.class);
        } else {
            pickListModel = null;
        }

        floatingActionButtonPick = findViewById(R.id.floatingActionButtonPick);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        progressDialog = new ProgressDialog(this);

        pfs = new com.sydeto.salesedge.Prefs(this);
        userId = pfs.getUserid();
        refreshpd = new ProgressDialog(this);
        perItemPickList = new ArrayList<>();

        // Runs here and again in onResume, which follows onCreate, so the first launch posts the
        // request twice. updateList clears the list first, so the rows are not duplicated.
        fetchPickedItemsList();


        // Saves the current model back to the same preference key before opening PickListForm, so
        // the form can read the same entry from preferences.
        floatingActionButtonPick.setOnClickListener(view -> {
            if (pickListModel != null) {
                //setup pref to save Picklist data
                pref = this.getSharedPreferences("PickerModule", Context.MODE_PRIVATE);
                String jsonForm = gson.toJson(pickListModel);
                editor = pref.edit();
                editor.putString("pickListModel", jsonForm);
                editor.apply();
            }
            Intent form = new Intent(this, com.sydeto.salesedge.PickListForm.class);
            startActivity(form);
        });
    }

    /**
     * Posts form parameters to the getPickedItems endpoint and hands the raw string reply to
     * updateList. Failures go to handleVolley. getParams dereferences pickListModel, so the model
     * must have been restored from preferences first.
     */
    protected void fetchPickedItemsList() {
        {
            String url = getResources().getString(R.string.base_url_1) + "getPickedItems";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url, response -> {
                Log.i("pickDate", "Res: " + response);
                updateList(response);
            }, error -> {

                Log.i("pickDate", String.valueOf("Err: " + error));
                //handle volley returns
                handleVolley(error);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("pickListDetailId", pickListModel.getPicklistDetailID());
                    params.put("userId",""+userId);
                    return params;
                }
            };
            requestQueue.add(postRequest);
        }
    }

    /**
     * Expects a JSON object with "status", "message" and "data". Only a status of "success", in
     * any case, replaces the list; any other status shows the message as a toast and leaves the
     * list unchanged.
     */
    protected void updateList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            if (isSuccess.equalsIgnoreCase("success")) {
                // Clearing before the refill keeps repeated fetches from onResume and from a
                // successful verification from stacking duplicate rows.
                perItemPickList.clear();
                // "data" is read as text and parsed again, which accepts both an embedded array
                // and an array encoded as a string.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    com.sydeto.salesedge.Models.PickListModel in = new com.sydeto.salesedge.Models.PickListModel();

                    // Any missing key throws a JSONException that is only logged. Rows parsed
                    // before it stay in the list, and populateView is then not called for this
                    // response.
                    in.setDate(jsonObj.getString("Date"));
                    in.setPicklistID(jsonObj.getString("PicklistID"));
                    in.setPicklistDetailID(jsonObj.getString("PicklistDetailID"));
                    in.setTransactionId(jsonObj.getString("TransactionId"));
                    in.setItemName(jsonObj.getString("ItemName"));
                    in.setQtyToPick(jsonObj.getString("BatchNo"));
                    in.setBins(jsonObj.getString("Bin"));
                    in.setPickedQty(jsonObj.getString("PickedQty"));

                    perItemPickList.add(in);
                    Log.i("pickDate", String.valueOf("List: " + perItemPickList));
                }
                // Binds or refreshes the adapter on the UI thread once the whole array has been
                // parsed.
                runOnUiThread(this::populateView);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //handle volley responses
    public void handleVolley(VolleyError error) {
        // Volley's NoConnectionError extends NetworkError, so it must be tested first. Both cases
        // show the same network message, and error types not listed here show no toast.
        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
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

        // The refresh dialog is dismissed for every error type, including those that show no
        // toast.
        if (refreshpd != null) {
            refreshpd.dismiss();
        }
    }

    /**
     * The first call creates the adapter and attaches it to the list view. Later calls reuse it,
     * and because it shares perItemPickList, a notification is enough to show refreshed data.
     */
    private void populateView() {
        if (refreshpd != null) {
            refreshpd.dismiss();
        }
        if (bl_adapter == null) {
            bl_adapter = new BLAdapter();

            ListView bl = findViewById(R.id.users_list);
            bl.setAdapter(bl_adapter);
        } else {
            bl_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchPickedItemsList();
    }

    @Override
    protected void onStop() {
        // Result code 999 is set on stop, on destroy and on back, so the caller gets it however
        // the screen is left.
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        setResult(999);
        // Stops the queue so that pending fetch and verify callbacks are not dispatched after the
        // activity is gone.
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

        setResult(999);
        super.onBackPressed();
    }
    /**
     * Builds the verification dialog. Every button handler reads the alertDialog field when it is
     * clicked, which is after builder.create at the end of this method assigns it. The position
     * argument is not used here.
     */
    private void viewVerificationDialog(String pickListDetailsId, String transactionId, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.verify_allocate_custom_dialog, viewGroup, false);

        ImageView imageDismiss = dialogView.findViewById(R.id.image_dismiss);

        imageDismiss.setOnClickListener(v -> alertDialog.dismiss());

        MaterialToolbar toolbar = dialogView.findViewById(R.id.toolbarTitle);
        toolbar.setTitle("Verification");

        final TextInputLayout inputLayoutBatchCode = dialogView.findViewById(R.id.inputLayoutBatchCode);
        buttonExpiry = dialogView.findViewById(R.id.buttonExpiry);
        final TextInputLayout inputLayoutRemark = dialogView.findViewById(R.id.inputLayoutRemark);
        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        Button buttonVerify = dialogView.findViewById(R.id.buttonVerify);


        // The picker writes its result into expDate and onto this button, which is stored in a
        // field so the callback can reach it.
        buttonExpiry.setOnClickListener(view -> showExpDatePicker());

        buttonCancel.setOnClickListener(view -> alertDialog.dismiss());

        // Validation runs in order: batch code, then expiry date, then remark. The first failure
        // shows its error and stops, and a passing field has its earlier error cleared.
        buttonVerify.setOnClickListener(view -> {
            String inputLayoutBatchCodeText = inputLayoutBatchCode.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(inputLayoutBatchCodeText)) {
                inputLayoutBatchCode.setError("Enter Batch Code");
                return;
            }
            inputLayoutBatchCode.setError(null);
            batchCodeText = inputLayoutBatchCodeText;

            if (expDate == null) {
                Toast.makeText(getApplicationContext(), "Select Expiry Date", Toast.LENGTH_LONG).show();
                return;
            }
            String inputLayoutRemarkText = inputLayoutRemark.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(inputLayoutRemarkText)) {
                inputLayoutRemark.setError("Enter Remark");
                return;
            }
            inputLayoutRemark.setError(null);
            remarkText = inputLayoutRemarkText;

            // A second confirmation dialog guards the submit; only Confirm sends the request, and
            // Cancel leaves the verification dialog open.
            new MaterialAlertDialogBuilder(PickListPerItem.this)
                    .setTitle("Verify")
                    .setMessage("Confirm Verify?")
                    .setPositiveButton("Confirm", (dialog, which) -> {

                        // The progress dialog is shown before the request is queued.
                        // submitVerifyJSONData dismisses it on success, on a failure status and on
                        // an error, but not when parsing the reply throws.
                        progressDialog.setTitle("Please wait");
                        progressDialog.setMessage("Submitting...");
                        progressDialog.show();
                        //dismiss the verification dialog
                        alertDialog.dismiss();

                        JSONObject verifyJsonData = verifyJSONData(pickListDetailsId,transactionId);
                        submitVerifyJSONData(verifyJsonData);

                    })
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                    .show();
        });

        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens a Material date picker that defaults to today, measured in UTC milliseconds.
     */
    private void showExpDatePicker() {
        MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select date")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .build();
        datePicker.show(getSupportFragmentManager(), "datePicker");

        datePicker.addOnPositiveButtonClickListener(selection -> {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The picker's selection is midnight UTC of the chosen day, so formatting in UTC keeps
            // that calendar day. A local zone behind UTC would show the previous date.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = sdf.format(new Date(selection));

            buttonExpiry.setText("Date: " +date);
            expDate = date;
        });
    }

    /**
     * Packs the shared verification fields and the row's IDs into the request body. The detail ID
     * goes under the key "loadingDetailsId". The method returns null only if a put throws.
     */
    private JSONObject verifyJSONData(String pickListDetailsId, String transactionId) {

        JSONObject submitTransferData = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", ""+userId);
            jsonObject.put("batchCode", batchCodeText);
            jsonObject.put("expiryDate", expDate);
            jsonObject.put("remark", remarkText);
            jsonObject.put("loadingDetailsId",pickListDetailsId);
            jsonObject.put("transactionId",transactionId);

            submitTransferData = jsonObject;
        } catch (JSONException ignored) {
        }
        return submitTransferData;
    }
    private void submitVerifyJSONData(JSONObject jsonObject) {
        Log.i("jsonObject", "jsonObject: " + jsonObject.toString());
        // Posts to the base_url endpoint, while the list fetch uses base_url_1.
        String url = getResources().getString(R.string.base_url) + "postPickVerification";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String isSuccess = response.getString("status");
                            String message = response.getString("message");
                            // On success the list is fetched again, so the verified row's new
                            // state appears without leaving the screen.
                            if (isSuccess.equalsIgnoreCase("success")) {
                                removeProgressDialog();
                                fetchPickedItemsList();
                                Toast.makeText(getApplicationContext(), "Submit success: " + message, Toast.LENGTH_LONG).show();
                            } else {
                                removeProgressDialog();
                                // Shows the server message in a dialog whose Cancel closes both
                                // this dialog and the verification dialog, which the confirm step
                                // has usually already closed.
                                new MaterialAlertDialogBuilder(PickListPerItem.this)
                                        .setTitle("Verification Error!")
                                        .setMessage(message)
                                        .setNegativeButton("Cancel", (dialog, which) -> {
                                            alertDialog.dismiss();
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

                // Transport or HTTP failure: the progress dialog is closed and the error text is
                // shown as a toast.
                Log.i("pickDate", String.valueOf(error));
                removeProgressDialog();
                Toast.makeText(getApplicationContext(), "Submit Failed: " + error, Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        });
        requestQueue.add(jsonObjectRequest);

    }
    /**
     * Dismisses only a showing dialog, so it is harmless to call from any of the response paths.
     */
    private void removeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
