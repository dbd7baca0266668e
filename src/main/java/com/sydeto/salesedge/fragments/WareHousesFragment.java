/*
 * Shows the company's warehouses in a list loaded from the server, and lets the user open one or
 * jump to a bin by name. fetchWareHouses posts the company id from shared preferences, updateList
 * parses the reply into maintenanceList, and populateView binds that list through BLAdapter, which
 * reads from o_filtered instead whenever filterpass is set. Tapping a row sends its warehouse id
 * to page 1 of the activity's pager. The floating button loads every bin, and the name the user
 * picks goes to page 6. All requests share one Volley queue, which is emptied when the view is
 * destroyed.
 */
package com.sydeto.salesedge.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import androidx.viewpager.widget.ViewPager;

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
import com.sydeto.salesedge.Models.BinMaintenanceListModel;
import com.sydeto.salesedge.Models.BinStocksListModel;
import com.sydeto.salesedge.Prefs;
import com.sydeto.salesedge.R;
import com.sydeto.salesedge.adapter.MaintenancePagerAdapter;
import com.google.android.material.appbar.MaterialToolbar;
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

public class WareHousesFragment extends Fragment {

    /**
     * maintenanceList holds every warehouse from the last good reply; o_filtered holds the last
     * filter result; current records whichever of the two the last row or click used.
     */
    private List<BinMaintenanceListModel> maintenanceList, o_filtered, current;
    private List<BinStocksListModel> allBins;
    private ListView wareHouseListView;
    private ExtendedFloatingActionButton floatingActionButtonExpress;
    private AlertDialog alertDialog;
    private TextView emptyText;

    private RequestQueue requestQueue;
    ProgressDialog refreshpd;
    ArrayAdapter<BinMaintenanceListModel> bl_adapter;
    /**
     * Once a filter finds matches this stays true, so getCount, getView, getItem and row clicks
     * index into o_filtered instead of maintenanceList.
     */
    boolean filterpass = false;
    /**
     * Company id sent with each warehouse request; 0 unless onActivityCreated finds one stored.
     */
    private int coId = 0;
    private Prefs pfs;

    SharedPreferences session;

    /**
     * Takes no arguments; everything the fragment needs is read from preferences or fetched later.
     */
    public static WareHousesFragment newInstance() {
        WareHousesFragment fragment = new WareHousesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds the list, the floating button and an empty-state label that stays
        // hidden until a load fails or the server reports no success.
        View view = inflater.inflate(R.layout.fragment_maintenance, container, false);
        wareHouseListView = view.findViewById(R.id.listView);
        floatingActionButtonExpress = view.findViewById(R.id.floatingActionButtonExpress);
        emptyText = view.findViewById(R.id.listEmpty);
        emptyText.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The queue, progress dialog and list are made here, after the view exists, because the
        // callbacks below write into views found in onCreateView.
        requestQueue = Volley.newRequestQueue(requireContext());
        refreshpd = new ProgressDialog(requireContext());
        maintenanceList = new ArrayList<>();
        pfs = new Prefs(requireContext());

        session = requireContext().getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        // If no id was stored, the default 0 is sent to the server as "0".
        coId = session.getInt("COID", 0);

        floatingActionButtonExpress.setOnClickListener(view -> {
            fetchAllBins();
        });

        // onResume also runs after this, so the first display starts the warehouse request twice;
        // each reply rebuilds the same list.
        fetchWareHouses();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the warehouses every time the fragment comes back to the foreground, so changes
        // made on other pages show up.
        fetchWareHouses();
    }

    /**
     * Sends a form-encoded POST to the base URL plus "getWarehouses". Volley delivers the reply on
     * the main thread, to updateList on success or to handleVolley on failure.
     */
    protected void fetchWareHouses(){
        String url = getResources().getString(R.string.base_url_1) + "getWarehouses";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    Log.i("pickDate", "Res: "+response);
                    updateList(response);
                },
                error -> {
                    Log.i("pickDate", String.valueOf("Err: "+error));
                    handleVolley(error);
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The id is sent as text; for example, coId 12 becomes companyId=12.
                params.put("companyId", coId+"");
                return params;
            }
        };
        requestQueue.add(postRequest);
    }

    /**
     * Expects {"status", "message", "data"}. A status other than "success" (case ignored) shows
     * the server message and leaves the previous list in place. A JSONException redraws the list
     * as it stands, so a failure partway through the loop shows the rows read so far, and tells
     * the user.
     */
    protected void updateList(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");
            String message = jsonObject.getString("message");

            if(isSuccess.equalsIgnoreCase("success")){
                maintenanceList.clear();
                // getString gives the text form of the data value, which is then parsed again as
                // an array of warehouse objects.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    BinMaintenanceListModel item = new BinMaintenanceListModel();
                    // Every row needs warehouseId, warehouseName and description; a missing key
                    // throws JSONException, which sends control to the catch below.
                    item.setWhId(jsonObj.getString("warehouseId"));
                    item.setWhName(jsonObj.getString("warehouseName"));
                    item.setWhDesc(jsonObj.getString("description"));
                    maintenanceList.add(item);

                    Log.i("pickDate", String.valueOf("List: "+maintenanceList));
                }

                if(maintenanceList != null){
                    populateView();
                }
            }else{
                emptyText.setVisibility(View.VISIBLE);
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            populateView();
            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps Volley's error subclasses to user messages. TimeoutError and NoConnectionError are
     * tested before NetworkError, so they get the network message without relying on the later
     * branch. Any other error type shows no toast, but still dismisses the progress dialog and
     * reveals the empty label.
     */
    public void handleVolley(VolleyError error) {
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(requireContext(), R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(requireContext(), R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }

        if (refreshpd != null) {
            refreshpd.dismiss();
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new adapter on each call. It wraps the same maintenanceList object, so the rows
     * show whatever that list holds now.
     */
    private void populateView(){
        if(refreshpd != null)
            refreshpd.dismiss();

        bl_adapter = new BLAdapter();
        wareHouseListView.setAdapter(bl_adapter);

        wareHouseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts rows in the list as drawn, so when a filter is active the model
                // is read again from o_filtered, where that position belongs.
                BinMaintenanceListModel maintenanceModel = maintenanceList.get(position);
                current = maintenanceList;

                if(filterpass){
                    maintenanceModel = o_filtered.get(position);
                    current = o_filtered;
                }

                Bundle dataBundle = new Bundle();
                dataBundle.putString("warehouseId", maintenanceModel.getWhId());

                // The pager is looked up in the host activity, and its adapter is cast to
                // MaintenancePagerAdapter; if no adapter is set yet, the tap does nothing.
                MaintenancePagerAdapter pagerAdapter = (MaintenancePagerAdapter) ((ViewPager) requireActivity().findViewById(R.id.view_pager)).getAdapter();
                if (pagerAdapter != null) {
                    pagerAdapter.switchToFragment(1, dataBundle);
                }
            }
        });

    }

    /**
     * A GET to "getAllBins" with no parameters. Failures show the raw error text instead of going
     * through handleVolley.
     */
    protected void fetchAllBins(){
        String url = getResources().getString(R.string.base_url_1) + "getAllBins";

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    Log.i("pickDate", "Res: "+response);
                    updateAllBins(response);
                },
                error -> {
                    Log.i("pickDate", String.valueOf("Err: "+error));
                    Toast.makeText(requireContext(), "An Error has occurred: "+error, Toast.LENGTH_LONG).show();
                }
        );
        requestQueue.add(postRequest);
    }

    protected void updateAllBins(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");

            // A new list is made on every reply, so bins from an earlier tap never mix with the
            // current ones.
            allBins = new ArrayList<>();

            if(isSuccess.equalsIgnoreCase("success")){
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                allBins.clear();
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    BinStocksListModel bins = new BinStocksListModel();
                    bins.setLocationId(jsonObj.getString("locationId"));
                    bins.setName(jsonObj.getString("name"));

                    allBins.add(bins);
                }

                if(allBins != null){
                    // A successful reply opens the picker even when the array is empty; the field
                    // then simply offers no suggestions.
                    stockTransferDialog();
                }
            }else{
                // A non-success status shows a small dialog with only a Cancel button instead of
                // the picker.
                new MaterialAlertDialogBuilder(requireContext())
                        .setTitle("Transfer Bins")
                        .setMessage("No bins to conduct transfer")
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
            }
        }
        catch (JSONException e) {
            // A malformed reply is only printed to the log; the user sees no dialog and no
            // message.
            e.printStackTrace();
        }
    }

    /**
     * Reuses the bin transfer dialog layout but hides every control except the close icon, the
     * title and the destination field. Only the destination field, an autocomplete of bin names,
     * stays usable.
     */
    private void stockTransferDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.bin_transfer_custom_dialog, viewGroup, false);

        ImageView imageDismiss = dialogView.findViewById(R.id.image_dismiss);
        // alertDialog is assigned at the end of this method; the click can only happen after show,
        // so by then the field holds this dialog.
        imageDismiss.setOnClickListener(view -> alertDialog.dismiss());

        MaterialToolbar toolbar = dialogView.findViewById(R.id.toolbarTitle);
        toolbar.setTitle("Bin Express");

        AutoCompleteTextView inputLayoutTo = dialogView.findViewById(R.id.inputLayoutTo);
        TextView binFrom = dialogView.findViewById(R.id.binFrom);
        TextInputLayout inputLayoutFrom = dialogView.findViewById(R.id.inputLayoutFrom);
        ImageView scanBinCode = dialogView.findViewById(R.id.scanBinCode);
        Button buttonProdTransfer = dialogView.findViewById(R.id.buttonProdTransfer);
        TextInputLayout inputLayoutQuantityToTransfer = dialogView.findViewById(R.id.inputLayoutQuantityToTransfer);
        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        Button buttonTransfer = dialogView.findViewById(R.id.buttonTransfer);

        binFrom.setVisibility(View.GONE);
        inputLayoutFrom.setVisibility(View.GONE);
        scanBinCode.setVisibility(View.GONE);
        buttonProdTransfer.setVisibility(View.GONE);
        inputLayoutQuantityToTransfer.setVisibility(View.GONE);
        buttonCancel.setVisibility(View.GONE);
        buttonTransfer.setVisibility(View.GONE);

        ArrayList<String> binArrayList = new ArrayList<>();
        for(BinStocksListModel bin : allBins){
            binArrayList.add(bin.getName());
        }
        // Suggestions are bin names only; locationId is not passed on, so the next page receives
        // the name alone.
        String[] binArray = binArrayList.toArray(new String[]{});
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, binArray);
        inputLayoutTo.setAdapter(adapter);

        inputLayoutTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle dataBundle = new Bundle();
                // position refers to the filtered suggestions, so read the name from the adapter
                dataBundle.putString("binName", (String) adapterView.getItemAtPosition(position));

                MaintenancePagerAdapter pagerAdapter = (MaintenancePagerAdapter) ((ViewPager) requireActivity().findViewById(R.id.view_pager)).getAdapter();
                if (pagerAdapter != null) {
                    // Page 6 receives the chosen bin name, and the dialog closes only if the pager
                    // adapter was found.
                    pagerAdapter.switchToFragment(6, dataBundle);
                    alertDialog.dismiss();
                }
            }
        });

        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Array adapter whose data source depends on filterpass. getCount, getView and getItem must
     * all read the same list, or positions would point into the wrong one.
     */
    private class BLAdapter extends ArrayAdapter<BinMaintenanceListModel> implements Filterable{
        public BLAdapter(){
            super(requireContext(), R.layout.store_list_line, maintenanceList);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                // Rows are only inflated when there is no view to recycle; the holder saves the
                // lookups so recycled rows skip findViewById.
                view = getLayoutInflater().inflate(R.layout.store_list_line, parent, false);

                holder = new ViewHolder();

                holder.cardView = view.findViewById(R.id.mainCardView);
                holder.dateTv = view.findViewById(R.id.dateTv);
                holder.pickListIdTV = view.findViewById(R.id.pickListIdTV);
                holder.itemNameTv = view.findViewById(R.id.itemNameTv);
                holder.qtyToPickTv = view.findViewById(R.id.qtyToPickTv);
                holder.binsTv = view.findViewById(R.id.binsTv);
                holder.pickedQtyTv = view.findViewById(R.id.pickedQtyTv);
                holder.menuImage = view.findViewById(R.id.menu_icon);

                view.setTag(holder);
            }
            else{
                holder = (ViewHolder) view.getTag();
            }

            if(filterpass){
                current = o_filtered;
            }
            else{
                current = maintenanceList;
            }

            // position is valid here only because getCount reports the size of this same list.
            BinMaintenanceListModel binMaintenanceListModel = current.get(position);

            if(holder == null || binMaintenanceListModel == null)
                return view;

            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
            // The row layout is shared with a different list, so its fields are reused: dateTv
            // shows the id, itemNameTv the name, pickListIdTV the description, and the rest are
            // hidden.
            holder.dateTv.setText("Id: "+binMaintenanceListModel.getWhId());
            holder.itemNameTv.setText("Name: "+binMaintenanceListModel.getWhName());
            holder.pickListIdTV.setText("Desc: "+binMaintenanceListModel.getWhDesc());
            holder.qtyToPickTv.setVisibility(View.GONE);
            holder.binsTv.setVisibility(View.GONE);
            holder.pickedQtyTv.setVisibility(View.GONE);

            // The click listener is replaced each time the row is bound, so a recycled row's menu
            // always belongs to its current warehouse.
            holder.menuImage.setOnClickListener(view1 -> {
                PopupMenu popupMenu = new PopupMenu(requireContext(), view1);
                popupMenu.getMenuInflater().inflate(R.menu.warehousepopmenu, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(item -> {
                    item.getItemId();
                    return true;
                });
                popupMenu.show();
            });

            return view;
        }

        @Override
        public void notifyDataSetChanged(){
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With a filter active, the count is the number of matches, e.g. 2 of 10 warehouses.
            return filterpass ? o_filtered.size() : maintenanceList.size();
        }

        @Override
        public Filter getFilter() {
            // Filter runs performFiltering on a worker thread and publishResults on the main
            // thread, so the shared o_filtered and filterpass fields are only written on the main
            // thread.
            Filter filter = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // With zero matches, filterpass keeps its old value and the adapter is
                    // invalidated instead of refreshed.
                    o_filtered = (ArrayList<BinMaintenanceListModel>) results.values;

                    if (results.count > 0) {
                        filterpass = true;
                        BLAdapter.this.notifyDataSetChanged();

                    } else {
                        BLAdapter.this.notifyDataSetInvalidated();
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults fresults = new FilterResults();
                    ArrayList<BinMaintenanceListModel> temp = new ArrayList<>();

                    // A null constraint returns empty results, with values null and count 0.
                    if (constraint == null || maintenanceList == null)
                        return fresults;

                    int fl = maintenanceList.size();
                    BinMaintenanceListModel ffitem;
                    String filterpattern;
                    for (int i = 0; i < fl; i++) {
                        ffitem = maintenanceList.get(i);
                        // A case-insensitive substring match on the warehouse name. For example,
                        // "ma" matches "Main Store" and "Mumbai", but not "North Depot".
                        filterpattern = ffitem.getWhName().toLowerCase();

                        //Add item to temp array if name contains constraint text
                        if (filterpattern.contains(constraint.toString().toLowerCase())) {
                            temp.add(ffitem);
                        }

                    }

                    fresults.values = temp;
                    fresults.count = temp.size();

                    return fresults;
                }
            };
            return filter;
        }

        @Override
        public BinMaintenanceListModel getItem(int position) {
            BinMaintenanceListModel retval;
            if (filterpass) {
                retval = o_filtered.get(position);
            } else {
                retval = maintenanceList.get(position);
            }

            return retval;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable across filtering or reloads.
            return position;
        }
    }


    /**
     * Holds the views of one inflated row, stored as the row's tag.
     */
    static class ViewHolder {
        int position;
        CardView cardView;
        TextView dateTv;
        TextView pickListIdTV;
        TextView itemNameTv;
        TextView qtyToPickTv;
        TextView binsTv;
        TextView pickedQtyTv;

        ImageView menuImage;
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // Cancels every pending request, so no callback calls requireContext or touches views
            // after the view is gone. The queue is then stopped and dropped.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }
}
