/*
 * Shows a set of cards for one field user's records and opens DataDisplayFragment for the chosen
 * dataset. onCreateView takes the user id from the FSRID argument (0 when there are no arguments),
 * sets the host activity's toolbar title, shows its filter button and wires each card. Each click
 * stores the user id and dataset number in Prefs as strings and passes them, with a display name,
 * as arguments to the next fragment.
 */
package com.sydeto.salesedge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SellerTransactionsFragment extends Fragment {
    Toolbar toolbar;
    FloatingActionButton fabFilter;
    private Prefs prefs;
    private int fsrId=0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seller_transactions, container, false);
        // The toolbar and filter button belong to the host activity's layout, so requireActivity
        // throws if this fragment is not attached.
        toolbar = requireActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Users Transactions");
        prefs = new Prefs(getActivity());

        toolbar.setSubtitle(null);
        fabFilter = requireActivity().findViewById(R.id.fabFilter);
        fabFilter.show();

        if (getArguments() != null) {
            fsrId = getArguments().getInt("FSRID");
        }

        // Hide the maps card view
        View cardView = view.findViewById(R.id.card_activity_maps);
        // The maps card stays in the layout but is hidden and gets no click listener.
        cardView.setVisibility(View.GONE); // Hide the card view
        // Set click listeners for each card
        setupCardClickListeners(view);

        return view;
    }

    /**
     * Each card passes its own dataset number and a label that becomes DATASETNAME.
     */
    private void setupCardClickListeners(View view) {
        // Log Time
        view.findViewById(R.id.card_activity_logs).setOnClickListener(v -> {
            getDetails(fsrId, 1, "Logs-Timestamp");
        });

        // Outlet Visits
        view.findViewById(R.id.card_outlets).setOnClickListener(v -> {
            getDetails(fsrId, 3, "Visits");
        });

        // Stock Level
        view.findViewById(R.id.card_activity_stocks).setOnClickListener(v -> {
            getDetails(fsrId, 6, "Current Stocks");
        });

        // Sales Invoices
        view.findViewById(R.id.card_activity_sales).setOnClickListener(v -> {
            getDetails(fsrId, 2, "Sales Invoices");
        });

        // SKUs Sold
        view.findViewById(R.id.card_activity_skus).setOnClickListener(v -> {
            getDetails(fsrId, 7, "SKUs Sold");
        });

        // Surveys
        view.findViewById(R.id.card_activity_surveys).setOnClickListener(v -> {
            getDetails(fsrId, 9, "Surveys");
        });
    }

    /**
     * Uses the fsrId field, not the fsr parameter, for both Prefs and the arguments. The
     * transaction replaces whatever is in fragment_container and goes on the back stack, so Back
     * returns to these cards.
     */
    private void getDetails(int fsr, int dataset, String datasetName) {
        DataDisplayFragment ddf = new DataDisplayFragment();
        prefs.setFILTERS_FSR(fsrId + "");
        prefs.setFILTERS_DATASET(dataset + "");

        // Pass the FSRID to the next fragment
        Bundle args = new Bundle();
        args.putInt("FSRID", fsrId);
        args.putInt("DATASET", dataset);
        args.putString("DATASETNAME", datasetName);
        ddf.setArguments(args);

        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, ddf);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

}
