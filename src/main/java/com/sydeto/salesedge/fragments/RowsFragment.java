/*
 * Loads the rows of one warehouse aisle from a server with a Volley POST and lists them, letting
 * the user pick one to go deeper in the pager. The queue and row list are created in
 * onActivityCreated, which then fetches, and a later setArguments fetches again for the new aisle.
 * A response is parsed into maintenanceList, and populateView binds BLAdapter and the click
 * handler to it. The adapter, click handler and filter share maintenanceList, o_filtered, current
 * and the filterpass flag, and that flag picks which list positions index. Tapping a row passes
 * the warehouse, area, aisle and row name on to page 4 of the pager.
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

public class RowsFragment extends Fragment {

    /**
     * Stays null until onActivityCreated and again after onDestroyView, and setArguments checks it
     * to decide whether it can fetch at once.
     */
    private RequestQueue requestQueue;
    ArrayAdapter<BinMaintenanceListModel> bl_adapter;
    /**
     * Once a filter with at least one match has been published, this is true and every
     * position-based lookup reads o_filtered instead of maintenanceList.
     */
    boolean filterpass = false;
    private ListView rowsListView;
    private TextView emptyText;
    private ExtendedFloatingActionButton floatingActionButtonExpress;
    /**
     * Owned and refilled by updateList, and also the list BLAdapter is built on, so clearing it
     * here empties what the adapter shows.
     */
    private List<BinMaintenanceListModel> maintenanceList;
    private List<BinMaintenanceListModel> current;
    /**
     * Filter output, and null until a filter has published results.
     */
    private List<BinMaintenanceListModel> o_filtered;
    private String wareHouseId;
    private String areaId;
    private String aisle;
    private String areaName;
    ProgressDialog refreshpd;

    public static RowsFragment newInstance() {
        return new RowsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintenance, container, false);

        rowsListView = view.findViewById(R.id.listView);
        emptyText = view.findViewById(R.id.listEmpty);
        // Starts hidden, and the response and error handlers decide when the empty message
        // appears.
        emptyText.setVisibility(View.GONE);

        floatingActionButtonExpress = view.findViewById(R.id.floatingActionButtonExpress);
        floatingActionButtonExpress.setVisibility(View.GONE);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestQueue = Volley.newRequestQueue(requireContext());
        refreshpd = new ProgressDialog(requireContext());
        maintenanceList = new ArrayList<>();
        // Runs once the queue and list exist, because fetchRows adds to requestQueue and
        // updateList clears maintenanceList.
        fetchRows();
    }

    @Override
    public void setArguments(Bundle args) {
        // Each new argument bundle replaces the warehouse, area, aisle and area name, then starts
        // a fresh row fetch for them once the queue exists; otherwise onActivityCreated fetches.
        super.setArguments(args);
        if (args != null) {
            wareHouseId = args.getString("warehouseId");
            areaId = args.getString("areaId");
            aisle = args.getString("aisle");
            areaName = args.getString("areaName");
            if (requestQueue != null) {
                fetchRows();
            }
        }
    }

    protected void fetchRows() {
        // The endpoint is the base URL resource with "getRows" appended.
        String url = getResources().getString(R.string.base_url_1) + "getRows";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    Log.i("pickDate", String.valueOf("Res: " + response));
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

                // The three keys go out together or not at all, so an aisle missing any of them
                // posts an empty form.
                if (wareHouseId != null && areaId != null && aisle != null) {
                    params.put("warehouseId", wareHouseId);
                    params.put("areaId", areaId);
                    params.put("aisle", aisle);
                }
                return params;
            }
        };
        // Volley delivers both callbacks on the main thread, so the handlers can touch the views
        // directly.
        requestQueue.add(postRequest);
    }

    protected void updateList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only status is checked, and the message value is read but unused, though a missing
            // message key still throws into the catch.
            String isSuccess = jsonObject.getString("status");
            jsonObject.getString("message");
            // The list is emptied before checking status, so a failed status leaves no stale rows
            // behind.
            maintenanceList.clear();

            if (isSuccess.equalsIgnoreCase("success")) {

                // The data value is read as text and parsed again, so it must hold a JSON array. A
                // missing key or a non-array throws, and the catch rebuilds the view and reports
                // bad data.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    BinMaintenanceListModel in = new BinMaintenanceListModel();
                    in.setRowName(jsonObj.getString("rowName"));
                    maintenanceList.add(in);

                    Log.i("pickDate", String.valueOf("List: " + maintenanceList));

                }
                if (maintenanceList != null) {
                    populateView();
                }
            } else {
                // populateView hides the empty text, so the message must be set and shown after it
                // for it to stay visible.
                populateView();
                emptyText.setText("Select Aisle to See Rows");
                emptyText.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            populateView();
            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

    public void handleVolley(VolleyError error) {
        // A timeout or no-connection error shows the same network message as the NetworkError
        // branch further down, so this check must stay ahead of that broader type.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(requireContext(), R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            emptyText.setText("Select Aisle to See Rows");
            emptyText.setVisibility(View.VISIBLE);
        } else if (error instanceof NetworkError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
        // After onActivityCreated the dialog is never null, so every error ends by showing the
        // empty text with whatever it last held.
        if (refreshpd != null) {
            refreshpd.dismiss();
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new adapter on each response rather than notifying the old one, and it reads the
     * lists live through getCount and getItem.
     */
    private void populateView() {
        if (refreshpd != null) {
            refreshpd.dismiss();
            emptyText.setVisibility(View.GONE);
        }

        bl_adapter = new BLAdapter();
        rowsListView.setAdapter(bl_adapter);

        rowsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // The position is looked up in the full list first and replaced by the filtered
                // entry whenever a filter is active.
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
                Bundle dataBundle = new Bundle();
                dataBundle.putString("warehouseId", wareHouseId);
                dataBundle.putString("areaId", areaId);
                dataBundle.putString("aisle", aisle);
                dataBundle.putString("areaName", areaName);
                dataBundle.putString("row", selectedArea.getRowName());
                // This cast assumes the hosting activity has a ViewPager with id view_pager and a
                // MaintenancePagerAdapter, and if the adapter is null the tap does nothing.
                MaintenancePagerAdapter pagerAdapter = (MaintenancePagerAdapter) ((ViewPager) requireActivity().findViewById(R.id.view_pager)).getAdapter();
                if (pagerAdapter != null) {
                    pagerAdapter.switchToFragment(4, dataBundle);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // The always-true predicate cancels every pending request, so no response arrives
            // after the view is gone, and nulling the queue stops setArguments from fetching until
            // onActivityCreated builds a new one.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }

    /**
     * Caches the line's child views so a recycled row skips findViewById, and only the card and
     * item name are filled, while the rest are hidden.
     */
    static class ViewHolder {
        CardView cardView;
        TextView dateTv;
        int position;
        TextView pickListIdTV;
        TextView itemNameTv;
        TextView qtyToPickTv;
        TextView binsTv;
        TextView pickedQtyTv;
        ImageView menuImage;

    }

    private class BLAdapter extends ArrayAdapter<BinMaintenanceListModel> implements Filterable {
        public BLAdapter() {
            // The backing list is passed to the superclass, but getCount and getItem are
            // overridden, so the fragment fields decide what is shown.
            super(requireContext(), R.layout.store_list_line, maintenanceList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vl = convertView;
            ViewHolder v;

            // A null convertView means inflate and tag a new holder, otherwise the holder stored
            // on the recycled view is reused.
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

            // Writes the shared current field, which the click handler also sets, so it always
            // ends up pointing at whichever list was read last.
            if (filterpass) {
                current = o_filtered;
            } else {
                current = maintenanceList;
            }

            BinMaintenanceListModel u = current.get(position);

            if (v != null && u != null) {

                v.cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));

                // Every line repeats the fragment's area name and aisle before the row's own name,
                // for example "Row Name: North - 3 - R1".
                String uploadMsg = "Row Name: "+ areaName + " - "+
                        aisle + " - "+u.getRowName();
                v.itemNameTv.setText(uploadMsg);

                v.pickListIdTV.setVisibility(View.GONE);
                v.dateTv.setVisibility(View.GONE);
                v.qtyToPickTv.setVisibility(View.GONE);
                v.binsTv.setVisibility(View.GONE);
                v.pickedQtyTv.setVisibility(View.GONE);
                v.menuImage.setVisibility(View.GONE);

            }

            return vl;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int size;
            // The count must match the list getView indexes, otherwise current.get(position) would
            // go out of range.
            if (filterpass) {
                size = o_filtered.size();
            } else {
                size = maintenanceList.size();
            }

            return size;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<BinMaintenanceListModel> tempList = new ArrayList<>();
                    // A null constraint leaves values null and count zero.
                    if (constraint != null && maintenanceList != null) {
                        int length = maintenanceList.size();
                        for (int i = 0; i < length; i++) {
                            BinMaintenanceListModel citem = maintenanceList.get(i);
                            // For rows "A1" and "B2" with constraint "a", only "a1" contains "a",
                            // so the result holds one row and getCount becomes 1.
                            if (citem.getRowName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                        }

                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The result is stored even when empty, and for a non-null constraint with no
                    // match o_filtered becomes an empty list.
                    o_filtered = (ArrayList<BinMaintenanceListModel>) results.values;
                    if (results.count > 0) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        // A zero count does not change filterpass, so an earlier active filter
                        // stays in force over the new, possibly empty, o_filtered.
                        notifyDataSetInvalidated();
                    }

                }
            };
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
            // Ids follow the position in whichever list is active, so the same row can have a
            // different id after filtering.
            return (long) position;
        }
    }
}
