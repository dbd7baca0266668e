/*
 * Feeds a RecyclerView from two parallel lists: maps holding each row's values and view types for
 * the same positions. Header rows show a title and, when their "params" entry holds three
 * semicolon-separated parts, a details button. That button opens a DataDisplayFragment for the
 * document through the given FragmentManager. Every other row is laid out as equal-width text
 * columns, one per map entry. Before the fragment opens, the chosen dataset is written to Prefs,
 * which also supplies the FSR filter passed along with it.
 */
package com.sydeto.salesedge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

public class DataDisplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_DATA   = 1;
    /**
     * Only headers are told apart, so any type other than VIEW_TYPE_HEADER, including this one,
     * gets the data layout.
     */
    private static final int VIEW_TYPE_PARAMS   = 2;
    private final List<Map<String, Object>> dataList;
    /**
     * Must hold an entry for every position in dataList, since getItemViewType indexes it by
     * position.
     */
    private final List<Integer> viewTypes;

    Prefs prefs;
    FragmentManager fragmentManager;

    public DataDisplayAdapter(List<Map<String, Object>> dataList, List<Integer> viewTypes, Prefs prefs, FragmentManager ctx) {
        this.dataList = dataList;
        this.viewTypes = viewTypes;
        this.prefs = prefs;
        fragmentManager = ctx;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Item types other than 0 fall through to row_data_item.
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header_item, parent, false);
            return new DataDisplayAdapter.HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_data_item, parent, false);
            return new DataDisplayAdapter.DataViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == VIEW_TYPE_HEADER) {
                DataDisplayAdapter.HeaderViewHolder headerViewHolder = (DataDisplayAdapter.HeaderViewHolder) holder;
                Map<String, Object> record = dataList.get(position);
                // A header row without a non-empty "header" value keeps whatever text the recycled
                // view last held.
                if (record.containsKey("header") && record.get("header").toString() != null && !record.get("header").toString().isEmpty()) {
                    headerViewHolder.headerTextView.setText(record.get("header").toString());
                }
                if (record.containsKey("params") && record.get("params").toString() != null && !record.get("params").toString().isEmpty()) {
                    // For example, "123;Invoice;4" splits into docId "123", docType "Invoice" and
                    // dataset "4"; any other number of parts hides the button.
                    String parray[] = record.get("params").toString().split(";");
                    if(parray.length==3) {
                        String docId = parray[0];
                        String docType= parray[1];
                        String dataSet= parray[2];
                        headerViewHolder.headerBtn.setVisibility(android.view.View.VISIBLE);
                        // The lambda captures the three parts, so each header's button opens its
                        // own document.
                        headerViewHolder.headerBtn.setOnClickListener(v -> showDetails(docId, docType, dataSet));
                    }else{
                        headerViewHolder.headerBtn.setVisibility(View.GONE);
                    }
                }else{
                    headerViewHolder.headerBtn.setVisibility(View.GONE);
                }
            } else {
                DataDisplayAdapter.DataViewHolder dataViewHolder = (DataDisplayAdapter.DataViewHolder) holder;
                Map<String, Object> record = dataList.get(position);
                // Holders are recycled, so columns from the previous binding are removed before
                // new ones are added.
                dataViewHolder.linearLayoutContainer.removeAllViews(); // Clear previous views
                for (Map.Entry<String, Object> entry : record.entrySet()) {
                    // Every map entry except the header and params keys becomes one column, in the
                    // map's iteration order; for example, three value entries give three columns
                    // of equal width.
                    if(!entry.getKey().equals("header") && !entry.getKey().equals("params")) {
                        TextView textView = new TextView(dataViewHolder.itemView.getContext());
                        textView.setText(entry.getValue().toString());
                        // Equal-weight column layout
                        textView.setLayoutParams(new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                        textView.setPadding(8, 8, 8, 8); // Set padding around each TextView
                        dataViewHolder.linearLayoutContainer.addView(textView);
                    }
                }
            }
        }catch (Exception e) {
            // Any failure while binding, such as a null value, is only logged and leaves the row
            // as far as it was filled.
            e.printStackTrace();
        }
    }

    private void showDetails(String docId, String docType, String dataset) {
        DataDisplayFragment ddf = new DataDisplayFragment();
        Bundle args = new Bundle();
        // The dataset is saved to Prefs as well as passed as an argument.
        prefs.setFILTERS_DATASET(dataset);
        // FSRID comes from the FSR filter saved in Prefs, and both it and the dataset string go
        // through Reli.safeInt; DATASETNAME and DOCTYPE both receive the document type.
        args.putInt("FSRID", Reli.safeInt(prefs.getFILTERS_FSR()));
        args.putInt("DATASET", Reli.safeInt(dataset));
        args.putString("DATASETNAME", docType);
        args.putString("DOCTYPE", docType);
        args.putString("DOCID", docId);
        ddf.setArguments(args);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces the content of the host's fragment_container and adds the change to the back
        // stack, so Back returns to this list.
        fragmentTransaction.replace(R.id.fragment_container, ddf);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerTextView;
        public final ImageButton headerBtn;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTextView = itemView.findViewById(R.id.headerTextView);
            headerBtn = itemView.findViewById(R.id.detailsButton);
        }
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout linearLayoutContainer;

        public DataViewHolder(View itemView) {
            super(itemView);
            linearLayoutContainer = itemView.findViewById(R.id.linearLayoutContainer);
        }
    }
}
