/*
 * Lists warehouse bins and runs stock actions on them. On creation it loads either one shelf's
 * bins (getBins) or the bins that match a name (getBinDetails). It then sends one getBinStocks
 * request per bin, and a bin joins maintenanceList only when its stock reply arrives, with the
 * ListView rebuilt each time. Each row's popup menu can show the bin's SKUs, print its QR code, or
 * start a transfer or a cycle count. A transfer first loads allBins, then opens a dialog whose
 * choices are kept in the skuId, destBin and quantityToTransfer fields until transferJsonData
 * reads them. A cycle count builds BLAdapterC, which resets the shared jsonObjectsList that
 * cycleCountJsonData later sends, and alertDialog always holds the custom dialog opened last.
 */
package com.sydeto.salesedge.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import com.sydeto.salesedge.BarcodeScanner;
import com.sydeto.salesedge.InternalPrintService;
import com.sydeto.salesedge.Models.BinMaintenanceListModel;
import com.sydeto.salesedge.Models.BinStocksListModel;
import com.sydeto.salesedge.Prefs;
import com.sydeto.salesedge.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BinsFragment extends Fragment {
    /**
     * Volley queue used by every fetch and submit; it is created in onCreate because the first
     * fetch is issued there, and onDestroy cancels everything on it and stops it.
     */
    private RequestQueue requestQueue;
    /**
     * Dismissed by populateView and handleVolley; while it is non-null, those methods also hide or
     * show emptyText.
     */
    ProgressDialog refreshpd;
    /**
     * Bins with their SKU lists, in the order their stock replies arrive rather than the order the
     * server listed them; BLAdapter is constructed over this same list.
     */
    private List<BinMaintenanceListModel> maintenanceList;
    private ListView binsListView;
    private TextView emptyText;
    private ExtendedFloatingActionButton floatingActionButtonExpress;
    private ProgressDialog progressDialog;
    /**
     * Whichever of maintenanceList or o_filtered the adapter read from last; getView reassigns it
     * on every bind.
     */
    private List<BinMaintenanceListModel> current;
    /**
     * Result of the last filter run; read only while filterpass is true.
     */
    private List<BinMaintenanceListModel> o_filtered;
    /**
     * When true, getCount, getItem and getView read o_filtered instead of maintenanceList;
     * publishResults sets it to true and never back to false.
     */
    boolean filterpass = false;
    /**
     * Replaced by a new BLAdapter on every populateView call.
     */
    ArrayAdapter<BinMaintenanceListModel> bl_adapter;
    /**
     * The custom dialog (stocks, transfer or count) built last; dismiss icons, Cancel buttons and
     * submit result dialogs close whichever dialog it holds when they are pressed.
     */
    private AlertDialog alertDialog;
    /**
     * Every bin returned by getAllBins, rebuilt on each transfer start; it supplies the
     * destination suggestions and the name-to-location lookup in setDestBin.
     */
    private List<BinStocksListModel> allBins;
    /**
     * Destination field of the open transfer dialog, kept as a field so onActivityResult can write
     * a scanned code into it.
     */
    private AutoCompleteTextView inputLayoutTo;
    /**
     * Transfer choices carried from dialog callbacks to transferJsonData: destBin is a location
     * id, skuId the chosen SKU and quantityToTransfer the text entered.
     */
    private String destBin, skuId, skuName, quantityToTransfer;
    /**
     * Index into the bin's allowedSkus of the radio choice in the SKU picker; -1 means nothing is
     * chosen yet.
     */
    private int selectedBin = -1;
    /**
     * Request code passed to the barcode scanner and matched again in onActivityResult.
     */
    private final int GETBINCODE = 555;
    /**
     * Tag on every getBinStocks request, so a new bin list reply can cancel stock replies still
     * pending from an earlier load before they add stale bins.
     */
    private static final String STOCKS_TAG = "binStocks";

    /**
     * Filled from the fragment arguments; a non-null binName selects the name search, and the
     * other six are sent to getBins only when none of them is null.
     */
    private String binName, wareHouseId, areaName, areaId, aisle, row, rack, shelf;

    /**
     * Returns a fragment with no arguments, so onCreate runs fetchBins and its getParams sends no
     * location fields.
     */
    public static BinsFragment newInstance() {
        return new BinsFragment();
    }

    /**
     * Copies the arguments into fields as soon as they are set, so they are already there when
     * onCreate picks which fetch to run. A missing key leaves its field null. Once the page is
     * added, new arguments load at once, like the other tabs.
     */
    @Override
    public void setArguments(Bundle args){
        super.setArguments(args);
        if (args != null) {
            binName = args.getString("binName");
            wareHouseId = args.getString("warehouseId");
            areaName = args.getString("areaName");
            areaId = args.getString("areaId");
            aisle = args.getString("aisle");
            row = args.getString("row");
            rack = args.getString("rack");
            shelf = args.getString("shelf");
            if (isAdded()) {
                // Before the fragment is added, only the fields are set and onCreate issues the
                // fetch, so the load is not sent twice.
                if (binName != null) fetchBinsFromSearch(); else fetchBins();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here and not only in onActivityCreated, because the fetch issued a few lines below
        // already needs the queue.
        this.requestQueue = Volley.newRequestQueue(requireContext());
        this.refreshpd = new ProgressDialog(this.requireContext());
        this.maintenanceList = new ArrayList<>();
        progressDialog = new ProgressDialog(this.requireContext());
        // binName chooses between the name search and the shelf listing; both paths end in per-bin
        // stock requests.
        if (binName != null){
            fetchBinsFromSearch();
        }else {
            fetchBins();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses a generic list layout; the empty text and the floating button start hidden, and
        // only the failure paths show emptyText again.
        View view = inflater.inflate(R.layout.fragment_maintenance, container, false);

        this.binsListView = view.findViewById(R.id.listView);
        this.emptyText = view.findViewById(R.id.listEmpty);
        emptyText.setVisibility(View.GONE);
        floatingActionButtonExpress =  view.findViewById(R.id.floatingActionButtonExpress);
        floatingActionButtonExpress.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replaces both progress dialogs and the list made in onCreate with new instances; the
        // queue from onCreate is kept. The replies to the onCreate fetch then fill whichever list
        // this field holds when they arrive.
        if (this.requestQueue == null) this.requestQueue = Volley.newRequestQueue(requireContext());
        this.refreshpd = new ProgressDialog(this.requireContext());
        this.maintenanceList = new ArrayList<>();
        progressDialog = new ProgressDialog(this.requireContext());
    }

    /**
     * POSTs to getBins; the reply goes to updateList and any Volley error to handleVolley.
     */
    protected void fetchBins() {
        String url = this.getResources().getString(R.string.base_url_1) + "getBins";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // response
                    Log.i("pickDate", "Res: " + response);
                    updateList(response);
                },
                error -> {
                    Log.i("pickDate", String.valueOf("Err: " + error));
                    handleVolley(error);
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:

                if (wareHouseId != null && areaId != null && aisle != null && row != null && rack != null && shelf != null) {
                    params.put("warehouseId", wareHouseId);
                    params.put("areaId", areaId);
                    params.put("aisle", aisle);
                    params.put("row", row);
                    params.put("rack", rack);
                    params.put("shelf", shelf);
                    Log.d("Bin Params", params.toString());
                }

                return params;
            }
        };
        requestQueue.add(postRequest);
    }

    /**
     * Expects an object with status, message and data, where data holds an array of bins that each
     * have locationId, binName, capacity and status. A missing key throws into the catch, which
     * only logs, so the bins after it get no stock request while those before it already have one.
     * Bins are not added here; updateStocksList adds each one when its stock reply arrives.
     */
    protected void updateList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            // Cleared before parsing so a refresh does not append to the entries of the previous
            // load, and redrawn at once so no row of the previous shelf stays on screen.
            requestQueue.cancelAll(STOCKS_TAG);
            maintenanceList.clear();
            populateView();

            // Status is compared case-insensitively, so "Success" and "SUCCESS" both count as
            // success.
            if (isSuccess.equalsIgnoreCase("success")) {

                // getString on an array value returns its JSON text, which is parsed again here; a
                // data value that is a string holding a JSON array also works.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    BinMaintenanceListModel in = new BinMaintenanceListModel();
                    in.setLocationId(jsonObj.getString("locationId"));
                    in.setBinName(jsonObj.getString("binName"));
                    in.setWhlCapacity(jsonObj.getString("capacity"));
                    in.setWhlStatus(jsonObj.getString("status"));

                    // The model is handed to the stock request and reaches the list only through
                    // that request's reply.
                    fetchBinsStocks(in, jsonObj.getString("locationId"));
                }
            }else{
                // populateView hides emptyText, so the text and visibility are set after it to
                // leave the message on screen.
                populateView();
                emptyText.setText("Select Shelf to See Bins");
                emptyText.setVisibility(View.VISIBLE);
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getResources needs an attached context, so nothing is sent while the fragment is not added;
     * setArguments can call this at any time.
     */
    protected void fetchBinsFromSearch() {
        if (!isAdded()) return;
        String url = this.getResources().getString(R.string.base_url_1) + "getBinDetails";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // response
                    Log.i("pickDate", "Res: " + response);
                    updateListFromSearch(response);
                },
                error -> {
                    Log.i("pickDate", String.valueOf("Err: " + error));
                    handleVolley(error);
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:

                if (binName != null) {
                    // Sent only when set; with no binName the request carries no parameters.
                    params.put("binName", binName);
                }

                return params;
            }
        };
        requestQueue.add(postRequest);
    }

    /**
     * Same reply format as updateList; each bin is added when its stock reply comes back.
     */
    protected void updateListFromSearch(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            // Unlike updateList, the view is not redrawn after the clear; the screen changes on
            // the first stock reply or in the failure branch below.
            requestQueue.cancelAll(STOCKS_TAG);
            maintenanceList.clear();

            if (isSuccess.equalsIgnoreCase("success")) {

                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    BinMaintenanceListModel in = new BinMaintenanceListModel();
                    in.setLocationId(jsonObj.getString("locationId"));
                    in.setBinName(jsonObj.getString("binName"));
                    in.setWhlCapacity(jsonObj.getString("capacity"));
                    in.setWhlStatus(jsonObj.getString("status"));

                    // As in updateList, each bin joins the list only when its stock reply arrives.
                    fetchBinsStocks(in, jsonObj.getString("locationId"));
                }
            }else{
                populateView();
                emptyText.setText("Select Shelf to See Bins");
                emptyText.setVisibility(View.VISIBLE);
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One request per bin; in is captured, so each reply attaches its SKUs to the right model even
     * when replies arrive out of order.
     */
    protected void fetchBinsStocks(BinMaintenanceListModel in, String binId) {
        String url = this.getResources().getString(R.string.base_url_1) + "getBinStocks";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // response
                    Log.i("pickDate", "Res: " + response);
                    updateStocksList(in, response);
                },
                error -> {
                    Log.i("pickDate", String.valueOf("Err: " + error));
                    handleVolley(error);
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:

                if (binId != null) {
                    params.put("bin_id", binId);
                }

                return params;
            }
        };
        // Shares the tag that updateList and updateListFromSearch cancel, so replies from an
        // earlier load are dropped when a new list arrives.
        postRequest.setTag(STOCKS_TAG);
        requestQueue.add(postRequest);
    }
    /**
     * Each reply rebuilds the whole adapter through populateView, so a shelf with N bins is
     * redrawn N times. On a non-success status the bin is still added, with an empty SKU list.
     */
    protected void updateStocksList(BinMaintenanceListModel in, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            // A new list for each bin, so bins never share SKU entries.
            List<BinStocksListModel> allowedSkus = new ArrayList<>();

            if (isSuccess.equalsIgnoreCase("success")) {

                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                // Each entry needs skuid, sku_name and sku_qty; a missing key throws into the
                // catch, and then this bin is never added to the list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    BinStocksListModel inS = new BinStocksListModel();
                    inS.setWhlSkuId(jsonObj.getString("skuid"));
                    inS.setWhlSkuName(jsonObj.getString("sku_name"));
                    inS.setWhlSkuQty(jsonObj.getString("sku_qty"));

                    allowedSkus.add(inS);
                    Log.i("binsWithStocks", "allowedSkus: " + allowedSkus.toString());
                }

                in.setAllowedSkus(allowedSkus);
                // Bins appear in reply order; for example, if bin B's stock reply comes before bin
                // A's, B is shown first.
                maintenanceList.add(in);
                Log.i("binsWithStocks", "maintenanceList: " + maintenanceList.toString());
                if (maintenanceList != null) {
                    populateView();
                }
            }else{
                // The bin gets an empty list, never null, so getView and the dialogs can call
                // methods on getAllowedSkus without a null check.
                in.setAllowedSkus(allowedSkus);
                maintenanceList.add(in);
                if (maintenanceList != null) {
                    populateView();
                }
                // One toast per failing bin, so a shelf whose bins all fail shows one toast for
                // each of them.
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh BLAdapter over maintenanceList on each call, instead of notifying the old
     * one, and hides emptyText whenever refreshpd exists; callers that want emptyText visible must
     * set it after this call.
     */
    private void populateView() {
        if (refreshpd != null) {
            this.refreshpd.dismiss();
            this.emptyText.setVisibility(View.GONE);
        }
        this.bl_adapter = new BLAdapter();

        this.binsListView.setAdapter(this.bl_adapter);

        // The click only points current at the list the adapter reads (o_filtered while filterpass
        // is true); row actions go through the popup menu set in getView.
        binsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BinMaintenanceListModel model = maintenanceList.get(position);
                current = maintenanceList;
                if (filterpass) {
                    BinMaintenanceListModel model1 = o_filtered.get(position);
                    current = o_filtered;
                }
            }
        });
    }

    /**
     * ArrayAdapter backed by maintenanceList, with getCount, getItem and getView switched to
     * o_filtered once a filter has matched.
     */
    private class BLAdapter extends ArrayAdapter<BinMaintenanceListModel> implements Filterable {
        public BLAdapter() {
            super(requireContext(), R.layout.store_list_line, maintenanceList);
        }

        /**
         * Row views are reused through convertView, with their child views cached in a ViewHolder
         * stored as the view's tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vl = convertView;

            ViewHolder v;

            if (vl == null) {
                vl = getLayoutInflater().inflate(R.layout.store_list_line, parent, false);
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

            // Chosen again on every bind, so a filter published between binds takes effect on the
            // next redraw.
            if (filterpass) {
                current = o_filtered;
            } else {
                current = maintenanceList;
            }

            final BinMaintenanceListModel u = current.get(position);
            Log.i("binsWithStocks", "current: " + u.toString());
            if (v != null && u != null) {
                BinMaintenanceListModel uf = u;
                // Set on every bind so recycled rows all get the same white card.
                v.cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
                // The location part comes from the fragment arguments. In search mode those may be
                // null, and then only the bin name is shown.
                v.binsTv.setText("Bin: " + (areaName != null ? areaName + " - " + aisle + " - " + row + " - " + rack + " - " + shelf + " - " : "") + u.getBinName());
                v.pickListIdTV.setText("Capacity: " + u.getWhlCapacity());
                // getAllowedSkus is never null here, because updateStocksList sets a list on each
                // bin before adding it.
                if (!u.getAllowedSkus().isEmpty()){
                    v.itemNameTv.setVisibility(View.VISIBLE);
                    StringBuffer allowedSkusStringBuffer = new StringBuffer();
                    for (int skuIndex=0; skuIndex < u.getAllowedSkus().size(); skuIndex++){
                        // Each SKU name is wrapped in a one-item list, so truncateList returns it
                        // unchanged and no ellipsis is added; for example, "Soap" stays "Soap".
                        String binSkus = truncateList(List.of(u.getAllowedSkus().get(skuIndex).getWhlSkuName()), 5);
                        allowedSkusStringBuffer.append(binSkus).append("\n");
                    }
                    // Each name ends with a newline, so two SKUs A and B give "Bin Skus: A\nB\n".
                    v.itemNameTv.setText("Bin Skus: " + allowedSkusStringBuffer);
                }else{
                    v.itemNameTv.setVisibility(View.GONE);
                }
                v.dateTv.setVisibility(View.GONE);
                v.pickedQtyTv.setVisibility(View.GONE);
                v.qtyToPickTv.setVisibility(View.GONE);

                // Set again on every bind and capturing this position's model, so a recycled row
                // acts on the bin it currently shows.
                v.menuImage.setOnClickListener(view -> {
                    PopupMenu popupMenu = new PopupMenu(requireContext(), view);
                    popupMenu.getMenuInflater().inflate(R.menu.binpopmenu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        if (menuItem.getItemId() == R.id.action_stock) {
                            // Handle stock action for this item
                            viewStocksDialog(uf);
                        } else if (menuItem.getItemId() == R.id.action_transfer) {
                            // Handle transfer action for this item
                            fetchAllBins(uf);
                        } else if (menuItem.getItemId() == R.id.action_count) {
                            // Handle count action for this item
                            openCountDialog(uf);
                        }
                        else if (menuItem.getItemId() == R.id.action_print_qr) {
                            // Handle print action for this item
                            new MaterialAlertDialogBuilder(requireContext())
                                    .setTitle("Print QR Code for " + uf.getBinName())
                                    .setMessage("Confirm Print?")
                                    .setPositiveButton("Confirm", (dialog, which) -> {
                                        // The bin name itself is the content printed as the QR
                                        // code.
                                        new InternalPrintService(requireActivity()).printQrCode(uf.getBinName());
                                    })
                                    .setNegativeButton("Cancel", (dialog, which) -> {
                                        //Do nothing
                                        dialog.dismiss();
                                    })
                                    .show();
                        }

                        return true;
                    });
                    popupMenu.show();
                });
            }
            return vl;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Must match the list getItem and getView index, otherwise the ListView would ask for
         * positions past the end of the list in use.
         */
        @Override
        public int getCount() {
            if (filterpass) {
                return o_filtered.size();
            } else {
                return maintenanceList.size();
            }
        }

        /**
         * Returns a new Filter on each call. It matches bins whose binName contains the
         * constraint, ignoring case, scanning maintenanceList rather than the previous result; for
         * example, "a-1" matches "A-10" and "A-1".
         */
        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    final ArrayList<BinMaintenanceListModel> tempList =new ArrayList<BinMaintenanceListModel>();
                    BinMaintenanceListModel citem;
                    // A null constraint leaves values null and count 0, which publishResults
                    // treats as no match.
                    if(constraint != null && maintenanceList != null) {
                        int length= maintenanceList.size();
                        int i=0;
                        while(i <length) {
                            citem= maintenanceList.get(i);
                            if(citem.getBinName().toLowerCase().contains(constraint.toString().toLowerCase()))
                                tempList.add(citem);
                            i++;
                        }
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Assigned even when nothing matched; filterpass then keeps its old value, so
                    // the list keeps reading from its previous source.
                    o_filtered = (ArrayList<BinMaintenanceListModel>)results.values;
                    if (results.count > 0) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
        /**
         * The position serves as the id, because the models carry no numeric id here.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public BinMaintenanceListModel getItem(int position) {
            // Reads the same list getCount uses, so positions stay in range for both.
            BinMaintenanceListModel retval;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else {
                retval = maintenanceList.get(position);
            }
            return retval;
        }

        /**
         * Joins the first maxItems entries with ", " and appends "..." when there are more; for
         * example, names a–g with maxItems 5 give "a, b, c, d, e...", and a null or empty list
         * gives "".
         */
        private String truncateList(List<String> skuList, int maxItems) {
            if (skuList == null || skuList.isEmpty()) {
                return "";
            }

            // Find the actual list size (min of list size and maxItems)
            int actualSize = Math.min(skuList.size(), maxItems);

            // Extract the first few items from the list
            List<String> truncatedList = skuList.subList(0, actualSize);

            // Join the elements with commas and spaces
            String truncatedString = TextUtils.join(", ", truncatedList);

            // Add ellipsis (...) if there are more items
            if (skuList.size() > maxItems) {
                truncatedString += "...";
            }

            return truncatedString;
        }
    }
    // Method to show viewStocks dialog
    private void viewStocksDialog(BinMaintenanceListModel uf){
        // Create a custom dialog to show stocks
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);
        // Inflate the custom dialog layout
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.bin_stocks_custom_dialog, viewGroup, false);

        ImageView imageDismiss = dialogView.findViewById(R.id.image_dismiss);
        // alertDialog is read when the icon is clicked, and it is assigned below before the dialog
        // is shown.
        imageDismiss.setOnClickListener(v -> {alertDialog.dismiss();});

        TextView stocksTv = dialogView.findViewById(R.id.stocksTv);
        // Listed bins always have a list, so an empty one gives blank text rather than "Empty SKU
        // List".
        if(uf.getAllowedSkus() != null){
            StringBuffer allowedSkusStringBuffer = new StringBuffer();
            for (BinStocksListModel sku : uf.getAllowedSkus()){
                allowedSkusStringBuffer.append(sku.getWhlSkuName()).append("\n");
            }
            stocksTv.setText(String.valueOf(allowedSkusStringBuffer));
        } else {
            stocksTv.setText("Empty SKU List");
        }

        // Display the custom dialog
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    // Method to perform stock transfer dialog
    private void stockTransferDialog(BinMaintenanceListModel uf){
        // Create a custom dialog to display stock transfer screen
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Runs only after updateAllBins has filled allBins. skuId and destBin are fields and are
        // reset here, so values from an earlier dialog do not carry over.
        skuId = null;
        destBin = null;
        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.bin_transfer_custom_dialog, viewGroup, false);

        ImageView imageDismiss = dialogView.findViewById(R.id.image_dismiss);
        imageDismiss.setOnClickListener(v -> {alertDialog.dismiss();});

        TextView binToInstruction = dialogView.findViewById(R.id.binToInstruction);
        binToInstruction.setVisibility(View.GONE);
        TextInputLayout inputLayoutFrom = dialogView.findViewById(R.id.inputLayoutFrom);
        inputLayoutTo = dialogView.findViewById(R.id.inputLayoutTo);
        ImageView scanBinCode = dialogView.findViewById(R.id.scanBinCode);
        Button buttonProdTransfer = dialogView.findViewById(R.id.buttonProdTransfer);
        TextInputLayout inputLayoutQuantityToTransfer = dialogView.findViewById(R.id.inputLayoutQuantityToTransfer);
        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        Button buttonTransfer = dialogView.findViewById(R.id.buttonTransfer);

        // "Bin" is prepended with no separator, so bin A1 shows "BinA1"; the field is disabled and
        // only shows the source bin.
        inputLayoutFrom.getEditText().setText("Bin"+uf.getBinName());
        inputLayoutFrom.getEditText().setEnabled(false);

        ArrayList<String> binArrayList = new ArrayList<>();
        // Suggestions are the names of every bin from getAllBins, in the order the server sent
        // them.
        for(BinStocksListModel bin : allBins){
            binArrayList.add(bin.getName());
        }
        String[] binArray = binArrayList.toArray(new String[0]);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),  android.R.layout.simple_list_item_1, binArray);
        inputLayoutTo.setAdapter(adapter);

        inputLayoutTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position is within the filtered suggestions, so look the bin up by its name
                setDestBin((String) adapterView.getItemAtPosition(position));
            }
        });

        // The scanned code comes back through onActivityResult under GETBINCODE, which fills
        // inputLayoutTo and destBin.
        scanBinCode.setOnClickListener(view -> {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent tin = new Intent(requireContext(), BarcodeScanner.class);
                startActivityForResult(tin, GETBINCODE);
            } else {
                Toast toast = Toast.makeText(requireContext(), "Your device is outdated", Toast.LENGTH_LONG);
                toast.show();
            }
        });

        buttonProdTransfer.setOnClickListener(view -> {
            // allowedSkus is never null for listed bins, so an empty list still opens a picker
            // with no entries.
            if(uf.getAllowedSkus() == null){
                Toast.makeText(requireContext(), "No bin stocks available", Toast.LENGTH_SHORT).show();
                return;
            }

            ArrayList<CharSequence> charSequenceArrayList = new ArrayList<>();
            for(BinStocksListModel sku : uf.getAllowedSkus()){
                charSequenceArrayList.add(sku.getWhlSkuName());
            }
            CharSequence[] array = charSequenceArrayList.toArray(new CharSequence[0]);
            // Reset each time the picker opens, so a radio choice from an earlier picker does not
            // count as a selection.
            selectedBin = -1;
            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle("Select Stock To Transfer")
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (selectedBin == -1){
                                Toast.makeText(requireContext(), "No stocks selected", Toast.LENGTH_LONG).show();
                            }else{
                                // Stores the chosen SKU and prefills the quantity with its full
                                // stock, for example "12"; the user may lower it before
                                // transferring.
                                skuId = uf.getAllowedSkus().get(selectedBin).getWhlSkuId();
                                skuName = uf.getAllowedSkus().get(selectedBin).getWhlSkuName();

                                buttonProdTransfer.setText(skuName);
                                inputLayoutQuantityToTransfer.getEditText().setText(uf.getAllowedSkus().get(selectedBin).getWhlSkuQty());
                            }
                        }
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        //Do nothing
                        dialog.dismiss();
                    })
                    .setSingleChoiceItems(array, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A radio click only records the index; pressing Select commits it.
                            selectedBin = which;
                        }
                    })
                    .show();
        });

        buttonCancel.setOnClickListener(view -> {
            alertDialog.dismiss();
        });

        // Checks run in order: destination text present and found in allBins, then a SKU chosen,
        // then a quantity entered; the first failure stops the transfer.
        buttonTransfer.setOnClickListener(view -> {
            String inputLayoutToText = inputLayoutTo.getText().toString().trim();
            if (TextUtils.isEmpty(inputLayoutToText)) {
                inputLayoutTo.setError("Enter/Scan Destination Bin");
                return;
            }
            // The typed text is looked up again, so an exact, case-sensitive bin name works even
            // when no suggestion was picked.
            setDestBin(inputLayoutToText);
            if (destBin == null) {
                inputLayoutTo.setError("Enter/Scan Destination Bin");
                return;
            }
            //If no error
            inputLayoutTo.setError(null);

            if (skuId == null) {
                Toast.makeText(requireContext(), "Select Stock to Transfer", Toast.LENGTH_LONG).show();
                return;
            }

            String inputLayoutQuantityToTransferText = inputLayoutQuantityToTransfer.getEditText().getText().toString().trim();
            //If empty
            if (TextUtils.isEmpty(inputLayoutQuantityToTransferText)) {
                inputLayoutQuantityToTransfer.setError("Provide Qty To Transfer");
                return;
            }
            //If no error
            quantityToTransfer = inputLayoutQuantityToTransferText;
            // Disabling the error also clears any message set by an earlier empty-quantity
            // attempt.
            inputLayoutQuantityToTransfer.setErrorEnabled(false);

            // Proceed with the stock transfer process

            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle("Transfer Request")
                    .setMessage("Confirm Transfer?")
                    .setPositiveButton("Confirm", (dialog, which) -> {
                        progressDialog.setTitle("Please wait");
                        progressDialog.setMessage("Submitting...");
                        progressDialog.show();

                        // transferJsonData reads destBin, skuId and quantityToTransfer at confirm
                        // time, so all three must be set by the checks above.
                        JSONObject transferJsonData = this.transferJsonData(uf.getLocationId());
                        submitTransferJsonData(transferJsonData);

                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        //Do nothing
                        dialog.dismiss();
                    })
                    .show();
        });

        // Display the custom dialog
        builder.setView(dialogView);
        // Replaces any dialog held before, so later dismiss calls act on this transfer dialog.
        alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Loads every bin with GET getAllBins before opening the transfer dialog; errors only show a
     * toast here and do not go through handleVolley.
     */
    protected void fetchAllBins(BinMaintenanceListModel uf) {
        String url = this.getResources().getString(R.string.base_url_1) + "getAllBins";

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // response
                    Log.i("pickDate", "Res: " + response);
                    updateAllBins(uf, response);
                },
                error -> {
                    Log.i("pickDate", String.valueOf("Err: " + error));
                    Toast.makeText(requireContext(), "An Error has occurred: " + error, Toast.LENGTH_LONG).show();
                }
        );
        requestQueue.add(postRequest);
    }
    /**
     * allBins is replaced before parsing; a reply whose entries lack locationId or name throws
     * into the catch, leaving a partial list and no dialog.
     */
    protected void updateAllBins(BinMaintenanceListModel uf, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");
            allBins = new ArrayList<>();

            // The transfer dialog opens only on success; an empty data array still opens it, and
            // then no destination can be resolved.
            if (isSuccess.equalsIgnoreCase("success")) {

                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    BinStocksListModel bins = new BinStocksListModel();
                    bins.setLocationId(jsonObj.getString("locationId"));
                    bins.setName(jsonObj.getString("name"));

                    allBins.add(bins);
                }

                if (allBins != null) {
                    stockTransferDialog(uf);
                }
            }else{
                new MaterialAlertDialogBuilder(requireContext())
                        .setTitle("Transfer Bins")
                        .setMessage("No bins to conduct transfer")
                        .setPositiveButton("Confirm", (dialog, which) -> {
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            //Do nothing
                            dialog.dismiss();
                        })
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the bin's SKUs with editable counts. BLAdapterC resets jsonObjectsList to one entry
     * per SKU, the quantity listener writes edits into those entries by position, and Submit sends
     * them all through cycleCountJsonData.
     */
    private void openCountDialog(BinMaintenanceListModel uf){
        // Create a custom dialog for cycle counting
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);
        // Inflate the custom dialog layout
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.bin_cycle_count_custom_dialog, viewGroup, false);

        ImageView imageDismiss = dialogView.findViewById(R.id.image_dismiss);
        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        Button buttonSubmit = dialogView.findViewById(R.id.buttonSubmit);
        TextInputLayout inputLayoutPhysicalQuantity = dialogView.findViewById(R.id.inputLayoutPhysicalQuantity);

        inputLayoutPhysicalQuantity.requestFocus();

        // Must be built before Submit can be pressed, because building it refills the
        // jsonObjectsList that cycleCountJsonData sends.
        blc_adapter = new BLAdapterC(this.requireContext(), uf.getAllowedSkus());
        cycleCountRV = dialogView.findViewById(R.id.rVCycleCounting);
        cycleCountRV.setAdapter(blc_adapter);
        blc_adapter.setOnProductQuantityChangeListener(new BLAdapterC.OnProductQuantityChangeListener() {
            @Override
            public void onProductQuantityChange(int position, String productQty, BinStocksListModel obj) {
                try {
                    // Positions line up because the constructor built jsonObjectsList in the same
                    // order as the SKUs; productQty is a parsed integer as text, so "007" is saved
                    // as "7" and blank as "0".
                    jsonObjectsList.get(position).put("physicalCount", productQty.toString());
                } catch (JSONException e) {
                    // ignore error
                }
            }
        });

        imageDismiss.setOnClickListener(v -> {alertDialog.dismiss();});

        buttonCancel.setOnClickListener(view -> {
            alertDialog.dismiss();
        });

        buttonSubmit.setOnClickListener(view -> {
            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle("Confirm")
                    .setMessage("Confirm Count?")
                    .setPositiveButton("Confirm", (dialog, which) -> {
                        progressDialog.setTitle("Please wait");
                        progressDialog.setMessage("Submitting...");
                        progressDialog.show();

                        JSONObject cycleCountJsonData = this.cycleCountJsonData(uf.getLocationId());
                        submitCycleCountJsonData(cycleCountJsonData);
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        //Do nothing
                        dialog.dismiss();
                    })
                    .show();
        });

        // Display the custom dialog
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * RecyclerView adapter for the count dialog. Its constructor refills the fragment's
     * jsonObjectsList, and each row's text watcher reports edited counts through the listener.
     */
    public class BLAdapterC extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<BinStocksListModel> items;
        private Context ctx;

        public interface OnProductQuantityChangeListener {
            void onProductQuantityChange(int position, String productQty, BinStocksListModel obj);
        }
        /**
         * Set by openCountDialog after construction; while it is null, edits are not recorded.
         */
        private OnProductQuantityChangeListener onProductQuantityChangeListener;

        public void setOnProductQuantityChangeListener(OnProductQuantityChangeListener onProductQuantityChangeListener) {
            this.onProductQuantityChangeListener = onProductQuantityChangeListener;
        }
        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class OriginalViewHolder extends RecyclerView.ViewHolder {
            /**
             * watcher keeps the listener attached to this row, so onBindViewHolder can remove it
             * before binding another SKU.
             */
            public TextView skuId;
            public TextView skuName;
            public TextView skuCurrentQty;
            public TextInputLayout inputLayoutPhysicalQuantity;
            public TextWatcher watcher;

            public OriginalViewHolder(View v) {
                super(v);
                skuId =  v.findViewById(R.id.skuId);
                skuName =  v.findViewById(R.id.skuName);
                skuCurrentQty =  v.findViewById(R.id.skuCurrentQty);
                inputLayoutPhysicalQuantity =  v.findViewById(R.id.inputLayoutPhysicalQuantity);
            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public BLAdapterC(Context context, List<BinStocksListModel> list) {
            items = list;
            ctx = context;

            jsonObjectsList.clear();
            for (BinStocksListModel bin : items){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("skuid",bin.getWhlSkuId());
                    // The count starts at the system quantity, so an untouched row submits its
                    // stock value unchanged.
                    jsonObject.put("physicalCount",bin.getWhlSkuQty());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonObjectsList.add(jsonObject);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = (View) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cycle_counting_list_line, parent, false);
            RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // onCreateViewHolder only creates OriginalViewHolder, so this check always passes
            // here.
            if (holder instanceof OriginalViewHolder) {
                final OriginalViewHolder view = (OriginalViewHolder) holder;

                final BinStocksListModel u = items.get(position);

                // - get element from your dataset at this position
                // - replace the contents of the view with that element
                view.skuId.setText(u.getWhlSkuId());
                view.skuName.setText(u.getWhlSkuName());
                view.skuCurrentQty.setText(u.getWhlSkuQty());
                // A reused row still carries the watcher of the SKU it showed before; it goes first,
                // so neither the setText below nor later typing lands on that other SKU.
                view.inputLayoutPhysicalQuantity.getEditText().removeTextChangedListener(view.watcher);

                try {
                    // Shows the saved count rather than the stock value, so rows scrolled out and
                    // back keep what the user typed.
                    view.inputLayoutPhysicalQuantity.getEditText().setText(jsonObjectsList.get(position).getString("physicalCount"));
                } catch (JSONException e) {
                    // ignore error
                }
                view.inputLayoutPhysicalQuantity.getEditText().addTextChangedListener(view.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Non-numeric or out-of-range text such as "1.5", "abc" or "99999999999"
                        // throws NumberFormatException and is ignored, keeping the previous saved
                        // count; empty text saves "0".
                        try {
                            String productQty = editable.toString().trim();
                            int prodQty;
                            if (!productQty.equals("")) {
                                prodQty = Integer.parseInt(productQty);
                            } else {
                                prodQty = 0;
                            }

                            // Ensure that position is a valid index of your data source (items) and onProductQuantityChangeListener is not null
                            if (position >= 0 && position < items.size() && onProductQuantityChangeListener != null) {
                                onProductQuantityChangeListener.onProductQuantityChange(position, String.valueOf(prodQty), items.get(position));
                            }
                        } catch (NumberFormatException ignored) {}
                    }
                });

            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // items is the bin's allowedSkus, which is never null for listed bins.
            return items.size();
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply from the scanner fills the destination text, and destBin
        // follows it, as a picked suggestion sets it.
        if (requestCode == GETBINCODE && resultCode == Activity.RESULT_OK) {
            inputLayoutTo.setText(data.getStringExtra("barcode"));
            setDestBin(data.getStringExtra("barcode"));
        }
    }

    /**
     * Sets destBin to the location of the bin in allBins named name, or null when none is. The
     * first bin with that name wins, so two bins sharing a name both resolve to the first one's
     * location. destBin is set when a suggestion is picked, a bin scanned, or Transfer is pressed
     * with typed text.
     */
    private void setDestBin(String name) {
        destBin = null;
        for (BinStocksListModel bin : allBins) {
            // The comparison is exact and case-sensitive, so "a1" does not match a bin named "A1".
            if (bin.getName() != null && bin.getName().equals(name)) {
                destBin = bin.getLocationId();
                break;
            }
        }
    }
    /**
     * Builds the transfer body from fromBinID (the source bin's locationId), toBinID, skuID, the
     * quantity text and the user id made into a string; it returns null only if a put throws.
     */
    private JSONObject transferJsonData(String binLoc) {
        JSONObject submitTransferData = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fromBinID", binLoc);
            jsonObject.put("toBinID", destBin);
            jsonObject.put("skuID", skuId);
            jsonObject.put("qtyToTransfer", quantityToTransfer);
            jsonObject.put("userId",  "" + new Prefs(requireContext()).getUserid());

            submitTransferData = jsonObject;
        } catch (JSONException e) {
            // Handle the exception if needed
        }
        return submitTransferData;
    }

    /**
     * Sends the body as JSON with POST. Both status outcomes dismiss the progress dialog and show
     * the server message, and that dialog's Cancel also closes the dialog held in alertDialog.
     */
    private void submitTransferJsonData(JSONObject jsonObject) {
        Log.i("jsonObject", "jsonObject: " + jsonObject.toString());

        String url = this.getResources().getString(R.string.base_url_1) + "postStockTransfer";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // response string
                            JSONObject jsonResponse = response;
                            // A reply without status or message goes to the catch, which only
                            // logs, so removeProgressDialog is not reached on that path.
                            String isSuccess = jsonResponse.getString("status");
                            String message = jsonResponse.getString("message");

                            if (isSuccess.equalsIgnoreCase("success")) {
                                removeProgressDialog();
                                new MaterialAlertDialogBuilder(requireContext())
                                        .setTitle("Transfer Success")
                                        .setMessage(message)
                                        .setNegativeButton("Cancel", (dialog, which) -> {
                                            alertDialog.dismiss();
                                            dialog.dismiss();
                                        })
                                        .show();
                            } else {
                                removeProgressDialog();
                                new MaterialAlertDialogBuilder(requireContext())
                                        .setTitle("Transfer Error!")
                                        .setMessage(message)
                                        .setNegativeButton("Cancel", (dialog, which) -> {
                                            alertDialog.dismiss();
                                            dialog.dismiss();
                                        })
                                        .show();
                            }

                        } catch (JSONException e) {
                            // exception
                            Log.i("pickDate", String.valueOf("JSON Catch" + e.getMessage()));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error. For example.. VolleyError.
                Log.i("pickDate", String.valueOf(error));
                // On a network or HTTP failure the progress dialog is removed, but the transfer
                // dialog stays open so the user can retry.
                removeProgressDialog();
                Toast.makeText(requireContext(), "Submit Failed: " + error, Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Body is userId, binId and data, an array of {skuid, physicalCount}; the entries are the same
     * objects the count watchers edit, so it sends whatever counts are current.
     */
    private JSONObject cycleCountJsonData(String binId) {
        JSONObject submitTransferData = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", "" + new Prefs(requireContext()).getUserid());
            jsonObject.put("binId", binId);
            //create sub json array
            JSONArray jsonCountArray = new JSONArray();
            for (JSONObject jsonObj : jsonObjectsList){
                jsonCountArray.put(jsonObj);
            }
            jsonObject.put("data", jsonCountArray);
            submitTransferData = jsonObject;
        } catch (JSONException e) {
            // Handle the exception if needed
        }
        return submitTransferData;
    }

    /**
     * One object per SKU of the bin in the open count dialog; BLAdapterC clears and refills it and
     * its listener edits it, and cycleCountJsonData reads it.
     */
    private List<JSONObject> jsonObjectsList = new ArrayList<>();
    /**
     * Same reply handling as submitTransferJsonData: the server message is shown, and that
     * dialog's Cancel also closes the count dialog held in alertDialog.
     */
    private void submitCycleCountJsonData(JSONObject jsonObject) {
        Log.i("jsonObjectCycleCount", "jsonObject: " + jsonObject.toString());

        String url = this.getResources().getString(R.string.base_url_1) + "postCycleCount";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // response string
                            JSONObject jsonResponse = response;
                            String isSuccess = jsonResponse.getString("status");
                            String message = jsonResponse.getString("message");

                            if (isSuccess.equalsIgnoreCase("success")) {
                                // Called in both branches; a reply missing status or message skips
                                // it through the catch.
                                removeProgressDialog();
                                new MaterialAlertDialogBuilder(requireContext())
                                        .setTitle("CycleCount Success")
                                        .setMessage(message)
                                        .setNegativeButton("Cancel", (dialog, which) -> {
                                            alertDialog.dismiss();
                                            dialog.dismiss();
                                        })
                                        .show();
                            } else {
                                removeProgressDialog();
                                new MaterialAlertDialogBuilder(requireContext())
                                        .setTitle("CycleCount Error!")
                                        .setMessage(message)
                                        .setNegativeButton("Cancel", (dialog, which) -> {
                                            alertDialog.dismiss();
                                            dialog.dismiss();
                                        })
                                        .show();
                            }

                        } catch (JSONException e) {
                            // exception
                            Log.i("pickDate", String.valueOf("JSON Catch" + e.getMessage()));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error. For example.. VolleyError.
                Log.i("pickDate", String.valueOf(error));
                removeProgressDialog();
                Toast.makeText(requireContext(), "Submit Failed: " + error, Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Adapter and list of the count dialog opened last; the next count dialog replaces them.
     */
    private BLAdapterC blc_adapter;
    private RecyclerView cycleCountRV;

    private void removeProgressDialog() {
        // Make sure to dismiss the dialog when needed
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels every pending request with a filter that accepts all of them, then stops the
        // queue, so Volley delivers no reply to a destroyed fragment.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
        super.onDestroy();
    }
    /**
     * Maps Volley error types to feedback. NoConnectionError is a NetworkError, so it is caught by
     * the first test before the general NetworkError branch; ServerError shows the empty-list text
     * instead of a toast.
     */
    public void handleVolley(VolleyError error) {

        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
            Toast.makeText(this.requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(requireContext(), R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            emptyText.setText("Select Shelf to See Bins");
            emptyText.setVisibility(View.VISIBLE);
        } else if (error instanceof NetworkError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
        // refreshpd is non-null after onCreate, so this runs for every error and makes emptyText
        // visible when no bin is listed.
        if (refreshpd != null) {
            // emptyText is shown only when no bin has been added yet, so a failed stock request
            // for one bin does not hide bins already listed.
            refreshpd.dismiss();
            if (maintenanceList.isEmpty()) this.emptyText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Child views of one store_list_line row, cached in the row's tag by BLAdapter.getView so they
     * are looked up only once per row view.
     */
    static class ViewHolder {
        TextView pickListIdTV, dateTv, itemNameTv, binsTv, qtyToPickTv, pickedQtyTv;
        CardView cardView;
        ImageView menuImage;
        int position;
    }
}
