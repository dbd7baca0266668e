/*
 * Binds a list of Summary objects to RecyclerView rows inflated from item_summary. Each row gets
 * the title, value, target, filters and balance as text, and the progress both on a bar and as a
 * percentage label.
 */
package com.sydeto.salesedge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder> {

    /**
     * Held by reference, not copied, so changes to the caller's list appear only after the adapter
     * is notified.
     */
    private List<Summary> summaries;

    public SummaryAdapter(List<Summary> summaries) {
        this.summaries = summaries;
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summary, parent, false);
        return new SummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, final int position) {
        // Every field is set on each bind because holders are reused for other positions.
        Summary summary = summaries.get(position);
        holder.textViewTitle.setText(summary.getTitle());
        holder.textViewActualValue.setText(summary.getValue());
        holder.textViewTargetValue.setText(summary.getTarget());
        holder.textViewFiltersValue.setText(summary.getFilters());
        holder.textViewBalanceValue.setText(summary.getBalance());

        // Set progress and text/label
        holder.progressBar.setProgress(summary.getProgress());
        holder.progressText.setText(summary.getProgress() + "%");
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }

    /**
     * Static, so it holds no reference to the adapter; it caches the row's views found once per
     * inflated row.
     */
    static class SummaryViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewActualValue;
        TextView textViewTargetValue;
        TextView textViewFiltersValue;
        TextView textViewBalanceValue;
        ProgressBar progressBar;
        TextView progressText; // Progress percentage label


        public SummaryViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewActualValue = itemView.findViewById(R.id.textViewActualValue);
            textViewTargetValue = itemView.findViewById(R.id.textViewTargetValue);
            textViewFiltersValue = itemView.findViewById(R.id.textViewFilters);
            textViewBalanceValue = itemView.findViewById(R.id.textViewBalanceValue);
            progressBar = itemView.findViewById(R.id.progressBarStacked);
            progressText = itemView.findViewById(R.id.progressText);
        }
    }
}
