/*
 * Shows KPI records as cards in a RecyclerView and narrows them with a text filter. Two list
 * references are kept: `items` is the full set given to the constructor, and `dataListFiltered` is
 * what is shown. `getItemCount` and `onBindViewHolder` read only the shown list. The `Filter`
 * builds a new shown list from `items` and swaps it in, then asks the RecyclerView to rebind every
 * card. A card tap passes the record at that position to the listener the host registered.
 */
package com.sydeto.salesedge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class KPIAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The full, unfiltered list that the filter always starts from, so clearing the query brings
     * every row back.
     */
    private List<UsersDetails> items;

    /**
     * The rows currently displayed; positions passed to `onBindViewHolder` and to click callbacks
     * index into this list.
     */
    private List<UsersDetails> dataListFiltered;

    /**
     * Taps are ignored until a listener is set, because the click handler checks for null before
     * calling it.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView kpiName, kpiTarget, kpiActual, kpiBal, kpiProducer, kpiPercent, kpiNotes;
        public CardView cardParent;

        /**
         * Looks up each child view once per holder, so binding can set text without repeated
         * `findViewById` calls.
         */
        public OriginalViewHolder(View v) {
            super(v);
            kpiName = v.findViewById(R.id.kpiName);
            kpiTarget = v.findViewById(R.id.kpiTarget);
            kpiActual = v.findViewById(R.id.kpiActual);
            kpiBal = v.findViewById(R.id.kpiBal);
            kpiProducer = v.findViewById(R.id.kpiProducer);
            kpiPercent = v.findViewById(R.id.kpiPercent);
            kpiNotes = v.findViewById(R.id.kpiNotes);
            cardParent = v.findViewById(R.id.cardParentIndicator);
        }
    }

    public KPIAdapter(Context context, List<UsersDetails> items) {
        this.items = items;
        // Both fields start as the same list object, so before any filtering the shown rows are
        // exactly the caller's list.
        this.dataListFiltered = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `attachToRoot` is false because the RecyclerView attaches the inflated card itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.kpi_dashboard, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;

            // Reads from the filtered list, so after filtering, position 0 is the first match
            // rather than the first KPI overall.
            final UsersDetails p = dataListFiltered.get(position);

            try{
                view.kpiName.setText(p.getKpiName());
                view.kpiTarget.setText(p.getKpiTarget());
                view.kpiActual.setText(p.getKpiActual());
                view.kpiBal.setText(p.getKpiBalance());
                view.kpiProducer.setText(p.getKpiProducer());
                view.kpiPercent.setText(p.getKpiPercentage());
                view.kpiNotes.setText(p.getKpiDetails());
            }catch (NullPointerException e){ }

            view.cardParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The row is looked up when the tap happens, not when the card is bound,
                        // using the position captured at bind time.
                        mOnItemClickListener.onItemClick(view, dataListFiltered.get(position), position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Counts the filtered list, so an empty match shows no cards.
        return dataListFiltered.size();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, UsersDetails obj, int position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Per the `Filter` contract, this runs on a worker thread, and only its return
                // value is handed to `publishResults`.
                String charString = charSequence.toString();
                List<UsersDetails> result;
                // An empty query returns the full list object itself rather than a copy.
                if (charString.isEmpty()) {
                    result = items;
                } else {
                    List<UsersDetails> filteredList = new ArrayList<>();
                    // Lowercases both sides and matches a substring of the KPI name, so the query
                    // "sal" matches a name "Total Sales".
                    for (UsersDetails row : items) {

                        // case-insensitive match on the KPI name
                        if (row.getKpiName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; it replaces the shown list and triggers a full rebind,
                // with no item-level animations.
                dataListFiltered = (ArrayList<UsersDetails>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
