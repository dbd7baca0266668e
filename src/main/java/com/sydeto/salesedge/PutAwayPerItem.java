/*
 * Shows the put-away rows recorded for one received item line. onCreate loads a PutAwayListModel
 * saved as JSON under "putAwayListModel" in the "PickerModule" preferences. fetchPickedItemsList
 * then posts that row's receive detail id and the user id to the getPutsPerItem endpoint.
 * updateList parses the reply into perItemPutList, the same list BLAdapter was built on, and
 * populateView binds or refreshes the ListView. The fetch runs from both onCreate and onResume,
 * and the floating button writes the model back before opening PutAwayForm.
 */
package com.sydeto.salesedge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sydeto.salesedge.Models.PutAwayListModel;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PutAwayPerItem extends AppCompatActivity {
    /**
     * Created on the first populateView call and reused afterwards; it stays null until a
     * successful reply has been parsed.
     */
    ArrayAdapter<PutAwayListModel> bl_adapter;
    ProgressDialog refreshpd;
    private RequestQueue requestQueue;
    /**
     * Set by getView to whichever list it last read from, o_filtered or perItemPutList.
     */
    private List<PutAwayListModel> current;
    /**
     * This is the backing list passed to BLAdapter's constructor; it is only cleared and refilled
     * in place, so the adapter keeps reading the same instance.
     */
    private List<PutAwayListModel> perItemPutList;
    /**
     * Filled by publishResults; while filterpass is true, getCount, getItem and getView all read
     * this list instead of perItemPutList.
     */
    private List<PutAwayListModel> o_filtered;
    boolean filterpass = false;
    /**
     * The selected row read from preferences; when it is null no request is sent and the list
     * stays empty.
     */
    private PutAwayListModel putAwayListModel;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private ExtendedFloatingActionButton floatingActionButtonPick;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away_per_item);
        Toolbar myToolbar = findViewById(R.id.users_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("PutAway Per Item List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pref = getSharedPreferences("PickerModule", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = pref.getString("putAwayListModel", null);
        // getString returns the null default when nothing was saved under the key, which leaves
        // the model null.
        if (json != null) {
            putAwayListModel = gson.fromJson(json, PutAwayListModel.class);
        } else {
            putAwayListModel = null;
        }

        floatingActionButtonPick = findViewById(R.id.floatingActionButtonPick);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        refreshpd = new ProgressDialog(this);
        perItemPutList = new ArrayList<>();
        // Called here and again from onResume, so opening the screen sends two requests; each
        // successful reply replaces the list contents.
        fetchPickedItemsList();

        floatingActionButtonPick.setOnClickListener((View.OnClickListener) view -> {

            if (putAwayListModel != null) {
                // Writes the model back under the same key it was read from, then starts
                // PutAwayForm whether or not a model exists.
                pref = getSharedPreferences("PickerModule", Context.MODE_PRIVATE);
                String jsonForm = gson.toJson(putAwayListModel);
                editor = pref.edit();
                editor.putString("putAwayListModel", jsonForm);
                editor.apply();
            }
            Intent form = new Intent(this, PutAwayForm.class);
            startActivity(form);
        });

    }

    protected void fetchPickedItemsList() {
        // Without a selected row there is no receiveDetailId to send, so no request is made.
        if (putAwayListModel == null) {
            return;
        }
        String url = getResources().getString(R.string.base_url) +
                "getPutsPerItem";

        // Volley passes the body to updateList on success and the VolleyError to handleVolley on
        // failure.
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, response -> {

            Log.i("pickDate", "Res: " + response);
            updateList(response);

        }, error -> {
            Log.i("pickDate", String.valueOf("Err: " + error));

            handleVolley(error);

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("receiveDetailId", putAwayListModel.getReceiveDetailID());
                // Concatenating with "" turns the id into a String before it goes into the map.
                params.put("userId", "" + new Prefs(PutAwayPerItem.this).getUserid());
                return params;
            }
        };

        requestQueue.add(postRequest);
    }


    /**
     * Expects a JSON object with "status", "message" and "data", where "data" is an array of rows.
     * Rows replace the list only when status equals "success", ignoring case; otherwise the
     * message is shown and the list is left as it was. A missing key stops parsing. If that
     * happens partway through the rows, the list is also left as it was.
     */
    protected void updateList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            if (isSuccess.equalsIgnoreCase("success")) {
                // getString on the array value yields its JSON text, which is then parsed again
                // into a JSONArray.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                List<PutAwayListModel> rows = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    PutAwayListModel in = new PutAwayListModel();

                    in.setDate(jsonObj.getString("Date"));
                    in.setReceiveID(jsonObj.getString("ReceiveID"));
                    in.setReceiveDetailID(jsonObj.getString("ReceiveDetailID"));
                    in.setItemName(jsonObj.getString("ItemName"));
                    // The BatchNo field is stored through setQtyToPut, and getView shows that
                    // value under the label "Batch No".
                    in.setQtyToPut(jsonObj.getString("BatchNo"));
                    in.setBins(jsonObj.getString("Bin"));
                    in.setPutQty(jsonObj.getString("PutQty"));

                    rows.add(in);
                    Log.i("pickDate", String.valueOf("List: " + rows));
                }
                // Clearing and refilling, rather than assigning a new list, keeps the adapter
                // bound to the instance it was created with.
                perItemPutList.clear();
                perItemPutList.addAll(rows);
                runOnUiThread(this::populateView);

            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses a toast from the VolleyError subclass and dismisses the progress dialog in every
     * case; subclasses not listed show no toast. NoConnectionError extends NetworkError, so it is
     * caught by the first branch, and both branches show the same network message.
     */
    public void handleVolley(VolleyError error) {
        //displaying the error in toast if occurred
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
        if (refreshpd != null)
            refreshpd.dismiss();


    }


    /**
     * The first call creates BLAdapter over perItemPutList and attaches it to the ListView; later
     * calls only notify it, because the adapter already holds the refilled list.
     */
    private void populateView() {
        if (refreshpd != null)
            refreshpd.dismiss();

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

        // Requests the list again each time the screen returns to the foreground.
        fetchPickedItemsList();

    }

    @Override
    protected void onStop() {
        // Result code 999 goes to an activity that started this one for a result.
        setResult(999);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        setResult(999);
        // Stopping the queue halts its dispatchers, so queued requests are no longer sent once the
        // activity is destroyed.
        if (requestQueue != null)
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
     * Holds a row's views, found once when the row is inflated and stored as its tag, so recycled
     * rows skip the findViewById calls.
     */
    static class ViewHolder {

        TextView qtyToPickTv;
        TextView itemNameTv;
        TextView binsTv;
        CardView cardView;
        TextView dateTv;
        TextView pickListIdTV;
        TextView pickedQtyTv;

        int position;
    }

    /**
     * Adapter over perItemPutList that switches to o_filtered once a filter has matched. getCount,
     * getItem and getView all choose their list from filterpass, so a given position refers to the
     * same row in each of them.
     */
    private class BLAdapter extends ArrayAdapter<PutAwayListModel> implements Filterable {
        public BLAdapter() {
            super(PutAwayPerItem.this, R.layout.list_line, perItemPutList);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vl = convertView;
            ViewHolder v;
            // A null convertView means no recycled row is available, so a row is inflated and its
            // holder attached.
            if (vl == null) {

                vl = getLayoutInflater().inflate(R.layout.list_line, parent, false);
                v = new ViewHolder();

                v.cardView = vl.findViewById(R.id.mainCardView);
                v.dateTv = vl.findViewById(R.id.dateTv);
                v.pickListIdTV = vl.findViewById(R.id.pickListIdTV);
                v.itemNameTv = vl.findViewById(R.id.itemNameTv);
                v.qtyToPickTv = vl.findViewById(R.id.qtyToPickTv);
                v.binsTv = vl.findViewById(R.id.binsTv);
                v.pickedQtyTv = vl.findViewById(R.id.pickedQtyTv);

                vl.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }

            if (filterpass) {

                current = o_filtered;

            } else {

                current = perItemPutList;
            }

            PutAwayListModel u = current.get(position);

            if (v != null && u != null) {
                v.cardView.setCardBackgroundColor(ContextCompat.getColor(PutAwayPerItem.this, R.color.white));
                v.dateTv.setText("Date: " + u.getDate());
                if (u.getReceiveID() != null)
                    v.pickListIdTV.setText("Receive ID: " + u.getReceiveID());
                v.itemNameTv.setText("Item Name: " + u.getItemName());
                v.qtyToPickTv.setText("Batch No: " + u.getQtyToPut());
                v.binsTv.setText("Bin(s): " + u.getBins());
                v.pickedQtyTv.setText("Picked Qty: " + u.getPutQty());
            }
            return vl;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            if (filterpass) {
                return o_filtered.size();
            } else
                return perItemPutList.size();

        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<PutAwayListModel> tempList = new ArrayList<PutAwayListModel>();
                    if (constraint != null && perItemPutList != null) {
                        int length = perItemPutList.size();
                        for (int i = 0; i < length; i++) {
                            PutAwayListModel citem = perItemPutList.get(i);
                            if (citem.getItemName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);

                            }
                        }
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();

                    }
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // When the count is 0 the adapter is invalidated and filterpass keeps its
                    // earlier value.
                    o_filtered = (ArrayList<PutAwayListModel>) results.values;
                    if (results.count > 0) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        @Override
        public PutAwayListModel getItem(int position) {
            PutAwayListModel retval;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else
                retval = perItemPutList.get(position);
            return retval;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so an id follows the row's place in the current list,
            // not the row itself.
            return position;
        }
    }


}
