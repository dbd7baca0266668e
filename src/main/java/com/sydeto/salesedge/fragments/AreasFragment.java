/*
 * Loads the areas of a warehouse into a filterable list and, on a tap, hands the chosen area to a
 * later pager page. setArguments stores the warehouse id. The fetch that onActivityCreated starts,
 * or any later setArguments once the Volley queue exists, posts that id to getAreas, and
 * updateList turns the reply into maintenanceList. populateView then installs a fresh BLAdapter
 * and tap handler with filterpass reset, and both choose between maintenanceList and o_filtered by
 * that flag. onDestroyView stops the queue and sets it to null, after which setArguments only
 * stores the id.
 */
package com.sydeto.salesedge.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.sydeto.salesedge.R;
import com.sydeto.salesedge.adapter.MaintenancePagerAdapter;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreasFragment extends Fragment {
    /**
     * The only context this screen needs; it goes to getAreas as the request body and is forwarded
     * in the bundle built on a tap.
     */
    private String wareHouseId;
    /**
     * Filled by updateList and shared by reference with every adapter populateView builds, so it
     * is cleared and refilled rather than replaced.
     */
    private List<BinMaintenanceListModel> maintenanceList;
    /**
     * Null before onActivityCreated and after onDestroyView; setArguments fetches only while it is
     * set.
     */
    private RequestQueue requestQueue;
    private TextView emptyText;
    private ExtendedFloatingActionButton floatingActionButtonExpress;
    ArrayAdapter<BinMaintenanceListModel> bl_adapter;
    /**
     * Created in onActivityCreated and only dismissed here; being non-null is what lets
     * populateView and handleVolley change the empty text.
     */
    ProgressDialog refreshpd;
    private ListView areasListView;
    /**
     * While true, getCount, getItem, getView and the tap handler read o_filtered; populateView
     * clears it for each new list.
     */
    boolean filterpass = false;
    /**
     * o_filtered is the last filter result; current is scratch state set just before an index
     * lookup.
     */
    private List<BinMaintenanceListModel> current, o_filtered;

    public static AreasFragment newInstance() {
        return new AreasFragment();
    }

    //region //methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the shared maintenance layout with the empty message and the floating button
        // hidden; the button is never shown here.
        View view = inflater.inflate(R.layout.fragment_maintenance, container, false);
        areasListView = view.findViewById(R.id.listView);
        emptyText = view.findViewById(R.id.listEmpty);
        emptyText.setVisibility(View.GONE);
        floatingActionButtonExpress = view.findViewById(R.id.floatingActionButtonExpress);
        floatingActionButtonExpress.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialize Volley RequestQueue
        requestQueue = Volley.newRequestQueue(requireContext());
        refreshpd = new ProgressDialog(requireContext());
        // Must exist before fetchAreas, since updateList clears and fills it and the adapter wraps
        // it.
        maintenanceList = new ArrayList<>();
        // First fetch, sending whatever id setArguments stored earlier, or an empty body if none
        // was set.
        fetchAreas();
    }

    /**
     * Every non-null bundle overwrites wareHouseId and refetches once the view is set up; a missing
     * key leaves it null.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            wareHouseId = args.getString("warehouseId");
            Log.i("areaFetchMaintenance2", String.valueOf(wareHouseId));
            if (requestQueue != null) {
                fetchAreas();
            }
        }
    }

    // Method to fetch data from the API
    public void fetchAreas() {
        Log.i("areaFetchMaintenance", String.valueOf(wareHouseId));

        // The base_url_1 string resource with getAreas appended, sent as a form POST.
        final String url = getResources().getString(R.string.base_url_1) + "getAreas";

        // Volley delivers both callbacks on the main thread, so they may update views directly.
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, response -> {
            // Handle the API response
            Log.i("pickDate", "Res: " + response);
            updateList(response);
        }, error -> {
            // Handle errors
            Log.i("pickDate", String.valueOf("Err: " + error));
            handleVolley(error);
        }) {
            // Called by Volley when it builds the body, so the id is read at send time.
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();

                // Without a warehouse id an empty body is posted.
                if (wareHouseId != null) {
                    params.put("warehouseId", wareHouseId);
                }

                return params;
            }

        };

        // Add the request to the RequestQueue
        requestQueue.add(postRequest);
    }

    //update
    protected void updateList(final String response) {
        // Expects an object with status, message and data. getString throws on a missing key, so a
        // missing status or message stops here and the list is emptied with a message.
        try {
            final JSONObject jsonObject = new JSONObject(response);
            final String isSuccess = jsonObject.getString("status");
            jsonObject.getString("message");
            maintenanceList.clear();
            // Compared ignoring case; any other status shows the warehouse prompt over an empty
            // list.
            if (isSuccess.equalsIgnoreCase("success")) {

                // data is read as text and parsed again, so a JSON array or a string holding one
                // are both accepted; anything else throws.
                final JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObj = jsonArray.getJSONObject(i);
                    final BinMaintenanceListModel in = new BinMaintenanceListModel();

                    // All three keys are required; one missing throws and the list is emptied with
                    // a message. The stored names are never null, which the filter
                    // relies on.
                    in.setWhAreaId(jsonObj.getString("areaId"));
                    in.setWhAreaName(jsonObj.getString("areaName"));
                    in.setWhAreaType(jsonObj.getString("areaType"));

                    maintenanceList.add(in);
                    Log.i("pickDate", String.valueOf("List: " + maintenanceList));
                }
                if (maintenanceList != null) {
                    populateView();
                }

            } else {
                // populateView hides the empty text, so the prompt is set and shown only after it.
                populateView();
                emptyText.setText("Select WareHouse to See Areas");
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The try may already have added rows before failing; clearing them keeps a partial
            // list off the screen.
            maintenanceList.clear();
            populateView();
            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checked top to bottom, first match wins. NoConnectionError extends NetworkError in Volley,
     * so the first test takes it with the network toast and the NetworkError branch only sees
     * other network failures. A ServerError shows the select-warehouse prompt instead of a toast
     * and leaves the list untouched.
     */
    public void handleVolley(@NonNull VolleyError volleyError) {
        if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (volleyError instanceof AuthFailureError) {
            Toast.makeText(requireContext(), R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (volleyError instanceof ServerError) {
            emptyText.setText("Select WareHouse to See Areas");
            emptyText.setVisibility(View.VISIBLE);
        } else if (volleyError instanceof NetworkError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (volleyError instanceof ParseError) {
            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
        // After onActivityCreated this is always non-null, so every error type ends with the empty
        // text visible.
        if (refreshpd != null) {
            emptyText.setVisibility(View.VISIBLE);
            refreshpd.dismiss();
        }

    }

    //populateView
    private void populateView() {
        // Builds a new adapter around the shared maintenanceList on each call and clears the
        // filter state left from the previous list.
        if (refreshpd != null) {
            refreshpd.dismiss();
            emptyText.setVisibility(View.GONE);
        }
        // Without this, getCount would keep using o_filtered from the old list and positions would
        // point at rows that no longer exist.
        filterpass = false;
        bl_adapter = new BLAdapter();
        areasListView.setAdapter(bl_adapter);
        areasListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {

                // position is read against the list the adapter shows; once filtered, tapping row
                // 1 of the matches for cold picks the second match, not the second area overall.
                BinMaintenanceListModel selectedArea = maintenanceList.get(position);
                current = maintenanceList;
                if (filterpass) {
                    selectedArea = o_filtered.get(position);
                    current = o_filtered;
                }

                current = maintenanceList;
                if (filterpass) {
                    selectedArea = o_filtered.get(position);
                    current = o_filtered;
                }
                // Create the bundle
                Bundle dataBundle = new Bundle();
                // These are the keys AislesFragment.setArguments reads; areaId and areaName come
                // from the tapped row, the warehouse id from this fragment.
                dataBundle.putString("warehouseId", wareHouseId);
                dataBundle.putString("areaId", selectedArea.getWhAreaId());
                dataBundle.putString("areaName", selectedArea.getWhAreaName());

                // Switch to the next page and pass the bundle
                MaintenancePagerAdapter pagerAdapter = (MaintenancePagerAdapter) ((ViewPager) requireActivity().findViewById(R.id.view_pager)).getAdapter();
                if (pagerAdapter != null) {
                    // Hands the bundle to pager page 2 through the pager adapter.
                    pagerAdapter.switchToFragment(2, dataBundle);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling every request before dropping the queue means no reply reaches updateList
        // once the view is gone.
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
    }

    //endregion
    //ViewHolder
    static class ViewHolder {
        /**
         * Caches the row's view lookups in each inflated row's tag; position is never assigned
         * here.
         */
        CardView cardView;
        TextView dateTv, pickListIdTV, itemNameTv, qtyToPickTv, binsTv, pickedQtyTv;
        ImageView menuImage;
        int position;
    }

    //BLAdapter
    private class BLAdapter extends ArrayAdapter<BinMaintenanceListModel> implements Filterable {
        public BLAdapter() {
            // ArrayAdapter gets maintenanceList, but the count, item and view methods are
            // overridden to follow filterpass instead.
            super(requireContext(), R.layout.store_list_line, maintenanceList);
        }

        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            View view = convertView;

            ViewHolder holder;
            // Only a newly inflated row does the lookups; recycled rows take their holder from the
            // tag.
            if (view == null) {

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

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Same choice as getCount, so position is in range for the list read here.
            if (filterpass) {
                current = o_filtered;
            } else {
                current = maintenanceList;
            }
            BinMaintenanceListModel item = current.get(position);


            if (holder != null) {
                if (item != null) {


                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
                    // The date and pick-list fields are reused for id and type; an area 7 named
                    // Cold of type Freezer shows Id: 7, Area Name: Cold and Area Type: Freezer.
                    holder.dateTv.setText("Id: " + item.getWhAreaId());
                    holder.itemNameTv.setText("Area Name: " + item.getWhAreaName());
                    holder.pickListIdTV.setText("Area Type: " + item.getWhAreaType());


                    // The remaining fields of the shared row layout are hidden on every bind.
                    holder.qtyToPickTv.setVisibility(View.GONE);
                    holder.binsTv.setVisibility(View.GONE);
                    holder.pickedQtyTv.setVisibility(View.GONE);
                    holder.menuImage.setVisibility(View.GONE);
                }
            }
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            // on data change
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // getItem and getView must pick their list by the same flag, or positions valid here
            // could overrun the other list.
            return filterpass ? o_filtered.size() : maintenanceList.size();
        }

        @NonNull
        @Override
        public Filter getFilter() {
            // A fresh Filter per call; performFiltering runs on a worker thread and reads
            // maintenanceList directly, and publishResults runs on the main thread.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null constraint or list leaves values null and count 0.
                    List<BinMaintenanceListModel> tempList = new ArrayList<>();

                    // keeps the areas whose name contains the constraint, ignoring case
                    if (constraint != null && maintenanceList != null) {
                        int length = maintenanceList.size();
                        int i = 0;
                        while (i < length) {
                            BinMaintenanceListModel citem = maintenanceList.get(i);
                            // For example, the constraint co keeps Cold and Dock but not Yard.
                            if (citem.getWhAreaName().toLowerCase().contains(constraint.toString().toLowerCase()))
                                tempList.add(citem);
                            i++;
                        }
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // filterpass is true whenever the filter returned a list, even an empty one.
                    o_filtered = (List<BinMaintenanceListModel>) results.values;
                    filterpass = o_filtered != null;
                    // With an empty result getCount returns 0 and the view is invalidated; a null
                    // result sets filterpass false, so the full list shows again.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else
                        notifyDataSetInvalidated();
                }
            };
        }

        @Override
        public BinMaintenanceListModel getItem(int position) {
            BinMaintenanceListModel retval;
            if (filterpass)
                retval = o_filtered.get(position);
            else
                retval = maintenanceList.get(position);
            return retval;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever filtering changes the shown list.
            return position;
        }

    }
}
