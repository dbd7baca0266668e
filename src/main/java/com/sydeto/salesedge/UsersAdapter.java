/*
 * Shows a list of UsersDetails in a RecyclerView and filters it by name. The adapter keeps two
 * lists: items holds every user, and dataListFiltered holds the users currently shown. Row
 * binding, the item count and both click callbacks all read dataListFiltered. The Filter from
 * getFilter rebuilds dataListFiltered from items on a worker thread and then redraws the list on
 * the main thread. Clicks reach a listener only if the matching setter has been called before the
 * click.
 */
package com.sydeto.salesedge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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

public class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * The list is kept by reference, not copied. dataListFiltered starts as this same list and
     * goes back to it whenever the search text is empty.
     */
    private List<UsersDetails> items;

    private List<UsersDetails> dataListFiltered;
    private Context ctx;
    /**
     * Both listeners are read at click time, so setting one after rows are bound still takes
     * effect. While a listener is null, its clicks are dropped.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnViewAllClickListener mOnViewAllClickListener;


    public interface OnItemClickListener {

        void onItemClick(View view, UsersDetails obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public interface OnViewAllClickListener {
        void onViewClick(View view, UsersDetails obj, int position);
    }

    public void setOnViewAllClickListener(final OnViewAllClickListener mOnViewAllClickListener) {
        this.mOnViewAllClickListener = mOnViewAllClickListener;
    }

    public UsersAdapter(Context context, List<UsersDetails> items) {
        this.items = items;
        this.dataListFiltered = items;
        this.ctx = context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView userName, userPhone, territoryList, territoryListAll, notes;

        public CardView cardParent;

        public OriginalViewHolder(View v) {
            super(v);
            userName = v.findViewById(R.id.userName);
            userPhone = v.findViewById(R.id.userPhone);

            territoryList = v.findViewById(R.id.territoryList);
            territoryListAll = v.findViewById(R.id.territoryListAll);

            notes = v.findViewById(R.id.notes);

            cardParent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // attachToRoot is false because RecyclerView attaches the returned view itself. Passing
        // parent still lets the layout params of users_list apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.users_list, parent, false);
        vh = new OriginalViewHolder(v);

        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;

            // position indexes the filtered list. With the query "an" and matches Anna and Dean,
            // position 1 is Dean even if Dean sits much later in items.
            final UsersDetails p = dataListFiltered.get(position);
            // Any NullPointerException in this block is caught and ignored. Fields not yet reached
            // keep whatever a recycled holder showed before, and the click listeners below are
            // still attached.
            try {
                // String concatenation turns a null first or last name into the text "null" and
                // does not throw.
                view.userName.setText((p.getFirstName() + " " + p.getLastName()));
                view.userPhone.setText(p.getPhoneNumber());

                if (p.getTerritories() != null) {
                    // show at most five territories
                    String[] territoriesList = p.getTerritories().split(",");
                    // Given "North,South,East,West,Central,Coast", this shows "North, South, East,
                    // West, Central...". An empty string splits into one empty element, so the row
                    // shows blank text but stays visible.
                    String territories = truncateList(List.of(territoriesList), 5);
                    view.territoryList.setVisibility(View.VISIBLE);
                    view.territoryListAll.setVisibility(View.VISIBLE);
                    view.territoryList.setText(territories);
                } else {
                    view.territoryListAll.setVisibility(View.GONE);
                    view.territoryList.setVisibility(View.GONE);
                }

                if (p.getNotes() != null) {
                    view.notes.setVisibility(View.VISIBLE);
                    view.notes.setText(p.getNotes());
                } else {
                    view.notes.setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {

            }


            // Each bind replaces the previous listeners. They look up dataListFiltered at click
            // time using the position captured here.
            view.territoryListAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnViewAllClickListener != null) {
                        mOnViewAllClickListener.onViewClick(view, dataListFiltered.get(position), position);
                    }
                }
            });

            view.cardParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, dataListFiltered.get(position), position);
                    }
                }
            });
        }
    }

    /**
     * Joins up to maxItems entries with ", " and adds "..." only when entries were dropped. A null
     * or empty list gives "".
     */
    private String truncateList(List<String> distProds, int maxItems) {
        if (distProds == null || distProds.isEmpty()) {
            return "";
        }

        // Math.min keeps subList within bounds when the list is shorter than maxItems. For
        // example, 3 entries with a limit of 5 gives subList(0, 3).
        int actualSize = Math.min(distProds.size(), maxItems);
        List<String> truncatedList = distProds.subList(0, actualSize);
        String truncatedString = TextUtils.join(", ", truncatedList);

        // Exactly maxItems entries get no ellipsis; six entries with a limit of 5 do.
        if (distProds.size() > maxItems) {
            truncatedString += "...";
        }

        return truncatedString;
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so it must always match what onBindViewHolder
        // indexes.
        return dataListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on every call. performFiltering runs off the main thread and
        // reads only items, while publishResults runs on the main thread and is the only place
        // that swaps dataListFiltered.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<UsersDetails> result;
                if (charString.isEmpty()) {
                    // An empty query hands back the full list itself, not a copy.
                    result = items;
                } else {
                    List<UsersDetails> filteredList = new ArrayList<>();
                    for (UsersDetails row : items) {

                        // match on first or last name
                        if (row.getFirstName().toLowerCase().contains(charString.toLowerCase()) || row.getLastName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The displayed list is replaced as a whole, so every row is redrawn rather than
                // animated.
                dataListFiltered = (ArrayList<UsersDetails>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
