/*
 * Supplies a view pager with seven warehouse-maintenance tabs in a fixed order, from warehouses
 * through areas, aisles, rows, racks and shelves to bins, with each title looked up at the same
 * index. The fragment list is the shared state: instantiateItem swaps in the instances the pager
 * actually uses, and switchToFragment puts arguments on the instance at a position before moving
 * the pager there.
 */
package com.sydeto.salesedge.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sydeto.salesedge.R;
import com.sydeto.salesedge.fragments.AislesFragment;
import com.sydeto.salesedge.fragments.AreasFragment;
import com.sydeto.salesedge.fragments.BinsFragment;
import com.sydeto.salesedge.fragments.RacksFragment;
import com.sydeto.salesedge.fragments.RowsFragment;
import com.sydeto.salesedge.fragments.ShelvesFragment;
import com.sydeto.salesedge.fragments.WareHousesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A [FragmentStatePagerAdapter] that returns a fragment corresponding to one of the sections/tabs/pages.
 */
public class MaintenancePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must stay index-aligned with fragmentList; getPageTitle indexes this array by position, so
     * adding a fragment without a title here fails with an index-out-of-bounds error.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[] {
            R.string.warehouses_tab,
            R.string.areas_tab,
            R.string.aisles_tab,
            R.string.rows_tab,
            R.string.racks_tab,
            R.string.shelves_tab,
            R.string.bins_tab
    };
    private final Context mContext;
    /**
     * May be null; switchToFragment checks before moving the pager.
     */
    private final ViewPager mViewPager;
    private final List<Fragment> fragmentList;


    /**
     * All seven fragments are created up front, and getItem returns the held instances, which
     * instantiateItem replaces with any the pager restores, so arguments set later land on the
     * fragment that is shown.
     */
    public MaintenancePagerAdapter(Context context, FragmentManager fm, ViewPager viewPager) {
        super(fm);
        fragmentList = new ArrayList<>();
        mContext = context;
        mViewPager = viewPager;
        fragmentList.add(WareHousesFragment.newInstance());
        fragmentList.add(AreasFragment.newInstance());
        fragmentList.add(AislesFragment.newInstance());
        fragmentList.add(RowsFragment.newInstance());
        fragmentList.add(RacksFragment.newInstance());
        fragmentList.add(ShelvesFragment.newInstance());
        fragmentList.add(BinsFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the held instance; FragmentStatePagerAdapter calls getItem only when it has
        // no saved fragment for this position.
        return fragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Always 7, since the constructor adds seven fragments and nothing removes any.
        return fragmentList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Without this swap, arguments set later through switchToFragment could land on an
        // instance the pager is not showing.
        fragmentList.set(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The list entry is not cleared, so it keeps the destroyed fragment until instantiateItem
        // replaces it.
        super.destroyItem(container, position, object);
    }

    /**
     * position must be 0 to 6; a null args leaves the fragment's current arguments unchanged.
     */
    public void switchToFragment(int position, Bundle args) {
        Fragment fragment = fragmentList.get(position);

        if(args != null)
        {
            // Fragment.setArguments throws IllegalStateException if the fragment is added and its
            // manager has already saved state.
            fragment.setArguments(args);
            Log.d("PageADapter",args.toString());
        }
        // Tells the pager the adapter's data has changed before it moves to the new page.
        notifyDataSetChanged();

        // Skips the move when no pager was given or it has no adapter yet; the true argument
        // animates the scroll.
        if(mViewPager != null && mViewPager.getAdapter() != null)
            mViewPager.setCurrentItem(position, true);
    }
}
