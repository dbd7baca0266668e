/*
 * Loads the racks of one warehouse row from a server and shows them as a clickable, filterable
 * list. The row identifiers arrive in the fragment arguments, and fetchRacks sends them as a
 * Volley POST. updateList parses the JSON reply into maintenanceList and rebuilds the adapter
 * through populateView, while handleVolley reports failed requests. The parser, the adapter and
 * the filter all share maintenanceList, and filterpass with o_filtered decides whether rows and
 * clicks read the full list or the filtered one. A click hands the row identifiers plus the chosen
 * rack name to the activity's ViewPager adapter.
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

// Fragment to fetch and display the racks of a row for bin maintenance
public class RacksFragment extends Fragment {
    /**
     * Master list of parsed racks. It is created once in onActivityCreated and then cleared and
     * refilled in place, so each new BLAdapter is backed by the same instance.
     */
    private List<BinMaintenanceListModel> maintenanceList;
    private TextView emptyText;
    private ListView racksListView;
    private ExtendedFloatingActionButton floatingActionButtonExpress;
    private RequestQueue requestQueue;
    private String wareHouseId, areaId, aisle, row,areaName;
    ArrayAdapter<BinMaintenanceListModel> bl_adapter;
    ProgressDialog refreshpd;
    /**
     * Whichever list the adapter or the click listener last read from, maintenanceList or
     * o_filtered.
     */
    private List<BinMaintenanceListModel> current;
    /**
     * Filter matches from publishResults. It is null when the filter ran with a null constraint.
     */
    private List<BinMaintenanceListModel> o_filtered;
    /**
     * Becomes true after the first filter pass with at least one match. From then on getCount,
     * getItem, getView and clicks read o_filtered instead of maintenanceList. Nothing in the
     * fragment sets it back to false.
     */
    boolean filterpass = false;

    public static RacksFragment newInstance() {
        return new RacksFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintenance, container, false);
        racksListView = view.findViewById(R.id.listView);
        emptyText = view.findViewById(R.id.listEmpty);
        emptyText.setVisibility(View.GONE);
        floatingActionButtonExpress = view.findViewById(R.id.floatingActionButtonExpress);
        floatingActionButtonExpress.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The queue must exist before fetchRacks runs, because fetchRacks adds to it without a
        // null check.
        requestQueue = Volley.newRequestQueue(requireContext());
        refreshpd = new ProgressDialog(requireContext());
        maintenanceList = new ArrayList<>();
        fetchRacks();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // These keys match the ones written into the bundle on a click, so the next page
            // receives the same row identifiers under the same names.
            wareHouseId = args.getString("warehouseId");
            areaId = args.getString("areaId");
            aisle = args.getString("aisle");
            row = args.getString("row");
            areaName = args.getString("areaName");
            // Once the queue exists, this sends a request every time non-null arguments arrive, as
            // well as the one sent from onActivityCreated; before that, onActivityCreated fetches.
            if (requestQueue != null) {
                fetchRacks();
            }
        }
    }

    // Fetch Racks Data
    protected void fetchRacks() {
        // The endpoint is the base_url_1 string resource with "getRacks" appended.
        String url = getResources().getString(R.string.base_url_1) + "getRacks";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    Log.i("pickDate", "Res: " + response);
                    updateList(response);
                },
                error -> {
                    Log.i("pickDate", String.valueOf("Err: " + error));
                    handleVolley(error);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // All four identifiers must be present. If any is null, the POST goes out with an
                // empty body, and the server's reply decides what is shown.
                if (wareHouseId != null && areaId != null && aisle != null && row != null) {
                    params.put("warehouseId", wareHouseId);
                    params.put("areaId", areaId);
                    params.put("aisle", aisle);
                    params.put("row", row);
                }
                return params;
            }
        };
        requestQueue.add(postRequest);
    }

    // Update List Racks Data
    protected void updateList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // "status" and "message" are read before the list is cleared. If either key is
            // missing, the JSONException skips the clear and keeps the previous racks.
            String isSuccess = jsonObject.getString("status");
            jsonObject.getString("message");
            maintenanceList.clear();
            // The comparison ignores case, so "SUCCESS" and "Success" are both accepted.
            if (isSuccess.equalsIgnoreCase("success")) {
                // The "data" value is read as text and then parsed as a JSON array. Each element
                // must be an object.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    BinMaintenanceListModel in = new BinMaintenanceListModel();
                    // An entry without "rackName" throws, which ends the loop. Entries added
                    // before it stay in the list, and the catch refreshes the shown adapter.
                    in.setRackName(jsonObj.getString("rackName"));

                    maintenanceList.add(in);
                    Log.i("pickDate", String.valueOf("List: " + maintenanceList));
                }

                // Runs even when the array is empty. Then the adapter shows no rows and emptyText
                // stays hidden.
                if (maintenanceList != null) {
                    populateView();
                }

            } else {
                // The list was already cleared above, so this shows an empty list. emptyText is
                // made visible after populateView because populateView hides it.
                populateView();
                emptyText.setText("Select Row to See Racks");
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (bl_adapter != null) {
                bl_adapter.notifyDataSetChanged();
            }
        }
    }

    // Handle Volley Errors
    public void handleVolley(VolleyError error) {
        // Timeouts and missing connections produce the same toast as a general NetworkError below.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(requireContext(), R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            // A server error shows the same hint text as a non-success status instead of a toast.
            emptyText.setText("Select Row to See Racks");
            emptyText.setVisibility(View.VISIBLE);
        } else if (error instanceof NetworkError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
        // refreshpd is created in onActivityCreated, so once the fragment is attached this block
        // makes emptyText visible for every error type.
        if (refreshpd != null) {
            refreshpd.dismiss();
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    //Populate listview
    private void populateView() {
        // Hides emptyText whenever the dialog exists. Callers that want the message must set it
        // visible after this call.
        if (refreshpd != null) {
            refreshpd.dismiss();
            emptyText.setVisibility(View.GONE);
        }
        // A fresh adapter is built on each update. Any filter state in filterpass and o_filtered
        // carries over to it.
        bl_adapter = new BLAdapter();
        racksListView.setAdapter(bl_adapter);
        // The clicked position indexes into maintenanceList, or into o_filtered once filterpass is
        // set. This matches what getView drew at that position.
        racksListView.setOnItemClickListener((parent, clicked, position, id) -> {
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
            dataBundle.putString("row", row);
            dataBundle.putString("areaName", areaName);
            dataBundle.putString("rack", selectedArea.getRackName());
            // The pager is looked up in the host activity, so this fragment expects to live inside
            // a layout with R.id.view_pager.
            ViewPager viewPager = requireActivity().findViewById(R.id.view_pager);
            MaintenancePagerAdapter pagerAdapter = (MaintenancePagerAdapter) viewPager.getAdapter();
            if (pagerAdapter != null) {
                // The row identifiers, the area name and the rack name are handed to the pager.
                pagerAdapter.switchToFragment(5, dataBundle);
            }
        });
    }

    /**
     * Caches the child views of one store_list_line row so recycled rows skip the findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView dateTv;
        TextView pickListIdTV;
        TextView itemNameTv, qtyToPickTv, binsTv, pickedQtyTv;
        ImageView menuImage;
        int position;
        CardView cardView;
    }

    private class BLAdapter extends ArrayAdapter<BinMaintenanceListModel> implements Filterable {
        public BLAdapter() {
            // maintenanceList is passed as the backing list, but getCount and getItem are
            // overridden so that the filtered list can take its place.
            super(requireContext(), R.layout.store_list_line, maintenanceList);
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
            View vl = convertView;
            ViewHolder v;
            // Views are inflated only when there is no recycled view. Otherwise the holder stored
            // as the tag is reused.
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

            if (filterpass) {
                current = o_filtered;
            } else {
                current = maintenanceList;
            }

            BinMaintenanceListModel u = current.get(position);
            if (v != null && u != null) {
                v.cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
                // For example, areaName "A", aisle "1", row "2" and rack "R3" give "Rack Name: A -
                // 1 - 2 - R3".
                v.itemNameTv.setText("Rack Name: " + areaName + " - " + aisle + " - " + row + " - " + u.getRackName());
                // The shared row layout carries fields for other lists. They are hidden here so
                // that only the rack title shows.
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
            // The count comes from the same list getView reads, which keeps positions and row data
            // in step.
            int num;
            if (filterpass) {
                num = o_filtered.size();
            } else {
                num = maintenanceList.size();
            }
            return num;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            // Each call returns a new Filter. The filtering step only reads maintenanceList and
            // builds a new list, and the shared fields are changed only in publishResults.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<BinMaintenanceListModel> tempList = new ArrayList<>();
                    BinMaintenanceListModel citem;
                    //constraint is the text to filter rack names against.
                    //maintenanceList is the master data set being filtered.
                    if (constraint != null && maintenanceList != null) {
                        int length = maintenanceList.size();
                        int i = 0;
                        while (i < length) {
                            citem = maintenanceList.get(i);
                            // The match is a case-insensitive substring test. For example, "ab"
                            // matches "Rack-AB1" but not "R-A-B". A rack whose name is null would
                            // throw here.
                            if (citem.getRackName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                            i++;
                        }
                        //publishResults only receives FilterResults objects
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence contraint, FilterResults results) {
                    o_filtered = (ArrayList<BinMaintenanceListModel>) results.values;
                    // With no matches, filterpass keeps its previous value and the view is
                    // invalidated instead of being refreshed.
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
        public long getItemId(int id) {
            // Row ids are just positions, so an id is not tied to a rack once the list is
            // refiltered or reloaded.
            return id;
        }
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // Pending rack requests are cancelled so their callbacks do not reach the destroyed
            // views. Setting the queue to null stops setArguments from fetching until
            // onActivityCreated builds a new queue.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }
}
