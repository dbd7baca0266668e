package com.sydeto.salesedge;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.sydeto.salesedge.adapter.MaintenancePagerAdapter;
import com.sydeto.salesedge.databinding.ActivityMaintenanceBinding;
import com.sydeto.salesedge.databinding.FragmentMainMaintenanceBinding;

/**
 * Bin maintenance: tabs over the seven pages of MaintenancePagerAdapter (warehouses, areas, aisles,
 * rows, racks, shelves, bins). The pages find the pager through R.id.view_pager and move each other
 * on with switchToFragment.
 */
public class MaintenanceActivity extends AppCompatActivity {

    private ActivityMaintenanceBinding binding;
    private FragmentMainMaintenanceBinding mainBinding;
    private MaintenancePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMaintenanceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The tabs, toolbar and pager go straight into the frame.
        mainBinding = FragmentMainMaintenanceBinding.inflate(getLayoutInflater(), binding.maintenanceFrameLayout, true);
        setSupportActionBar(mainBinding.toolbarWorkBench);
        getSupportActionBar().setTitle("Maintenance");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The default offscreen limit of 1 keeps the next page attached, which switchToFragment
        // needs when a page hands its selection on.
        pagerAdapter = new MaintenancePagerAdapter(this, getSupportFragmentManager(), mainBinding.viewPager);
        mainBinding.viewPager.setAdapter(pagerAdapter);
        mainBinding.tabs.setupWithViewPager(mainBinding.viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
