/*
 * Loads the shelves for one warehouse location with a Volley POST, turns the JSON reply into
 * BinMaintenanceListModel rows and shows them in a ListView, then passes the chosen shelf to
 * another page of the activity's ViewPager. setArguments fills the location fields.
 * onActivityCreated builds the request queue and list and runs the first fetch, and later
 * setArguments calls refetch only while the queue exists. Replies go through updateList or
 * handleVolley into populateView, which installs a fresh BLAdapter. The adapter and the click
 * handler share maintenanceList, o_filtered and filterpass, and read from the filtered list
 * whenever filterpass is set.
 */
package com.sydeto.salesedge.fragments;

import android.annotation.SuppressLint;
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

/**
 * The location fields below are read by fetchShelves, by the row text and by the click bundle;
 * they stay null until setArguments receives a non-null bundle.
 */
public class ShelvesFragment extends Fragment {
    private RequestQueue requestQueue;
    private TextView emptyText;
    private List<BinMaintenanceListModel> maintenanceList;
    private ListView shelvesListView;
    private ExtendedFloatingActionButton floatingActionButtonExpress;
    ArrayAdapter<BinMaintenanceListModel> bl_adapter;
    /**
     * Created in onActivityCreated and only dismissed in this class; because it is non-null,
     * populateView and handleVolley toggle emptyText.
     */
    ProgressDialog refreshpd;
    private String wareHouseId;
    private String areaId;
    private String aisle;
    private String row;
    private String rack;
    private String areaName;
    /**
     * Set true by the filter once a search finds at least one match; while it is true, getCount,
     * getItem, getView and clicks read o_filtered instead of maintenanceList.
     */
    boolean filterpass = false;
    /**
     * Holds the matches from the last filter run; it becomes null when that run had a null
     * constraint.
     */
    private List<BinMaintenanceListModel> o_filtered;
    /**
     * Points to whichever list getView or the click handler last read from.
     */
    private List<BinMaintenanceListModel> current;

    public ShelvesFragment() {
    }

    /**
     * Takes no arguments; the location must be supplied later through setArguments.
     */
    public static ShelvesFragment newInstance() {
        return new ShelvesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_maintenance, container, false);
        shelvesListView = view.findViewById(R.id.listView);
        emptyText = view.findViewById(R.id.listEmpty);
        // Stays hidden until a reply or an error decides whether the empty message applies.
        emptyText.setVisibility(View.GONE);

        floatingActionButtonExpress = view.findViewById(R.id.floatingActionButtonExpress);
        // The express button in this layout is hidden on this page.
        floatingActionButtonExpress.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The queue and the list must exist before fetchShelves runs, since the fetch adds to the
        // queue and updateList clears the list.
        requestQueue = Volley.newRequestQueue(requireContext());
        refreshpd = new ProgressDialog(requireContext());
        maintenanceList = new ArrayList<>();
        fetchShelves();
    }

    /**
     * Copies the location from the bundle. If this runs before onActivityCreated, the queue is
     * still null, so the values are only stored and the first fetch uses them. If it runs
     * afterwards, the list is reloaded for the new location.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            wareHouseId = args.getString("warehouseId");
            areaId = args.getString("areaId");
            aisle = args.getString("aisle");
            row = args.getString("row");
            rack = args.getString("rack");
            areaName = args.getString("areaName");
            if (requestQueue != null) {
                fetchShelves();
            }
        }
    }


    @SuppressWarnings("Convert2Lambda")
    protected void fetchShelves() {
        String jobUrl = getResources().getString(R.string.base_url_1) + "getShelves";
        StringRequest postRequest =
                new StringRequest(Request.Method.POST, jobUrl, response -> {
                    Log.i("pickDate", "Res: " + response);
                    updateList(response);

                }, error -> {
                    Log.i("pickDate", String.valueOf("Err: " + error));
                    handleVolley(error);
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        // The five location values are sent only when all of them are present, and
                        // otherwise the body is empty; areaName is never part of the request.
                        if (wareHouseId != null && areaId != null && aisle != null && row != null && rack != null) {
                            params.put("warehouseId", wareHouseId);
                            params.put("areaId", areaId);
                            params.put("aisle", aisle);
                            params.put("row", row);
                            params.put("rack", rack);
                        }
                        return params;
                    }
                };
        requestQueue.add(postRequest);
    }

    /**
     * Expects an object with status, message and data, where data holds an array of objects that
     * each have a shelfName. A missing key makes org.json throw JSONException, which the catch
     * below handles.
     */
    protected void updateList(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            String isSuccess = jsonObject.getString("status");
            // The message is not used, but reading it still requires the key to exist.
            jsonObject.getString("message");
            // The list is cleared before the status is checked, so any non-success reply leaves no
            // shelves. A JSONException midway shows the cleared or partly filled list with an error
            // message.
            maintenanceList.clear();
            if (isSuccess.equalsIgnoreCase("success")) {
                // The data value is read as a string and then parsed again as an array.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    BinMaintenanceListModel in = new BinMaintenanceListModel();
                    in.setShelfName(jsonObj.getString("shelfName"));
                    maintenanceList.add(in);
                    Log.i("pickDate", String.valueOf("List: " + maintenanceList));

                }

                if (maintenanceList != null) {
                    populateView();

                }
            } else {
                // populateView hides emptyText, so the message has to be set and shown after that
                // call, not before it.
                populateView();
                emptyText.setText("Select Rack to See Shelves");
                emptyText.setVisibility(View.VISIBLE);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            populateView();
            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the Volley error type to a toast, except ServerError, which shows the select-rack
     * message in the list area instead. An error that matches none of the branches shows no toast.
     */
    public void handleVolley(VolleyError error) {
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG)
                    .show();

        } else if (error instanceof AuthFailureError) {

            Toast.makeText(requireContext(), R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();

        } else if (error instanceof ServerError) {

            emptyText.setText("Select Rack to See Shelves");
            emptyText.setVisibility(View.VISIBLE);

        } else if (error instanceof NetworkError) {

            Toast.makeText(requireContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();

        } else if (error instanceof ParseError) {

            Toast.makeText(requireContext(), R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();

        }

        // Whatever the error, emptyText is then shown with its current text, because refreshpd is
        // set before any fetch.
        if (refreshpd != null) {
            refreshpd.dismiss();
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new BLAdapter over maintenanceList on every call and rebinds the click listener, so
     * the list shows the current contents and follows the current filter flag.
     */
    private void populateView() {
        if (refreshpd != null) {
            refreshpd.dismiss();
            emptyText.setVisibility(View.GONE);
        }
        bl_adapter = new BLAdapter();
        shelvesListView.setAdapter(bl_adapter);

        shelvesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // The item is looked up in the full list first and replaced by the filtered match
                // when filterpass is set, so position is read against the list the adapter is
                // showing.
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

                // shelves data
                Bundle dataBundle = new Bundle();
                // The bundle repeats the whole location so the next page receives it together with
                // the chosen shelf; for example, shelf S1 in rack R1 arrives with warehouseId,
                // areaId, aisle, row, rack and areaName alongside it.
                dataBundle.putString("warehouseId", wareHouseId);
                dataBundle.putString("areaId", areaId);
                dataBundle.putString("aisle", aisle);
                dataBundle.putString("row", row);
                dataBundle.putString("rack", rack);
                dataBundle.putString("areaName", areaName);
                dataBundle.putString("shelf",selectedArea.getShelfName());

                ViewPager viewPager = requireActivity().findViewById(R.id.view_pager);
                MaintenancePagerAdapter pagerAdapter = (MaintenancePagerAdapter) viewPager.getAdapter();
                if (pagerAdapter != null) {
                    // Nothing happens if the pager has no adapter.
                    pagerAdapter.switchToFragment(6, dataBundle);
                }

            }
        });

    }


    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // Cancelling every pending request keeps late replies from reaching updateList or
            // handleVolley after the views are gone, and nulling the queue stops setArguments from
            // fetching.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }


    // nested class for view holder
    static class ViewHolder {
        /**
         * Caches the row views of store_list_line so a recycled row skips findViewById; this page
         * fills only itemNameTv and hides the rest.
         */
        TextView dateTv;
        TextView pickListIdTV;
        TextView itemNameTv;
        TextView qtyToPickTv;
        TextView binsTv;
        TextView pickedQtyTv;
        ImageView menuImage;
        CardView cardView;
        int position;
    }


    /**
     * Passes maintenanceList to ArrayAdapter, but getCount, getItem and getView choose their list
     * from filterpass themselves.
     */
    private class BLAdapter extends ArrayAdapter<BinMaintenanceListModel> implements Filterable {
        public BLAdapter() {
            super(requireContext(), R.layout.store_list_line, maintenanceList);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater layoutInflater = getLayoutInflater();
                view = layoutInflater.inflate(R.layout.store_list_line, parent, false);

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
                // A recycled row carries its holder in its tag, which was set when the row was
                // inflated.
                holder = (ViewHolder) convertView.getTag();
            }

            if (filterpass) {
                current = o_filtered;
            } else {
                current = maintenanceList;
            }
            // position is valid only because getCount uses the same filterpass choice, so both
            // sizes refer to one list.
            BinMaintenanceListModel item = current.get(position);

            if (holder != null && item != null) {

                // Rows are recycled, so each bind resets the card colour and the hidden views
                // rather than relying on the row's earlier state.
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));

                // The text is built from the fragment's areaName, aisle, row and rack plus the
                // item's shelf name. For example "A", "3", "2", "R1" and "S1" give
                // "Shelf Name: A - 3 - 2 - R1 - S1".
                holder.itemNameTv.setText("Shelf Name: " + areaName + " - " + aisle+ " - " + row+ " - " + rack + " - " + item.getShelfName());
                holder.pickListIdTV.setVisibility(View.GONE);
                holder.dateTv.setVisibility(View.GONE);
                holder.qtyToPickTv.setVisibility(View.GONE);
                holder.binsTv.setVisibility(View.GONE);
                holder.pickedQtyTv.setVisibility(View.GONE);
                holder.menuImage.setVisibility(View.GONE);

            }

            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Must agree with getItem and getView, or the ListView would ask for positions beyond
            // the list being read.
            return (filterpass) ? o_filtered.size() : maintenanceList.size();
        }

        @Override
        public Filter getFilter() {
            // Matches a case-insensitive substring of each shelf name against the full list, so
            // the constraint "s1" keeps S1 and S10 but drops S2. Android runs performFiltering on
            // a worker thread and publishResults on the main thread.
            Filter areafilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<BinMaintenanceListModel> tempList = new ArrayList<>();
                    // constraint is the result from text you want to filter against.
                    // objects is your data set you will filter from
                    if (constraint != null && maintenanceList != null) {
                        int length = maintenanceList.size();
                        int i = 0;
                        while (i < length) {
                            BinMaintenanceListModel citem = maintenanceList.get(i);
                            if (citem.getShelfName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                            i++;
                        }
                        // publishResults only receives the FilterResults members
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence contraint, FilterResults results) {
                    // When the constraint was null, values stays null and count is 0, so
                    // o_filtered becomes null.
                    o_filtered = (ArrayList<BinMaintenanceListModel>) results.values;
                    // With no matches, filterpass keeps its earlier value and the list view is
                    // only invalidated.
                    if (results.count > 0) {
                        filterpass = true;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return areafilter;
        }

        @Override
        public BinMaintenanceListModel getItem(int position) {
            BinMaintenanceListModel retval;
            // Uses the same list choice as getCount, so an index below getCount always falls
            // inside the list it reads.
            retval = (filterpass) ? o_filtered.get(position) : maintenanceList.get(position);
            return retval;
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }
    }
}
