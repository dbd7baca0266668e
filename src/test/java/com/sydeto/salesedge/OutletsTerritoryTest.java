/*
 * Robolectric tests of the territory screen in two modes, and of the outlet type and region
 * pickers. In ACTION 1 mode the territory list is cached in RegionDS and then shown from that
 * cache until a menu refresh replaces it. The tests edit the cache directly to prove this, and
 * tapping a territory stores it as the active region and opens the outlets screen. With routes not
 * strict, ACTION 6 instead lets a territory's visit days be chosen and sent. The type picker keeps
 * the same cache-until-refresh rule, and both pickers return their choice as an OK result.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.OutletsHelp.*;
import static com.sydeto.salesedge.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Choosing a territory (CountyActivity) and scheduling its visit days; the pickers TypesActivity
 * and RegionActivity. (AStatesActivity is picked from in IssuesAssetsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class OutletsTerritoryTest {

    /**
     * Reads the whole region cache through a DataSource opened and then closed, so each call sees
     * what the screens last stored.
     */
    private static List<Region> cachedRegions() {
        RegionDS rds = new RegionDS(ctx());
        rds.open();
        List<Region> all = rds.getAllRegions();
        rds.close();
        return all;
    }

    @Test
    public void territoryForOrdersIsCachedRefreshedAndOpensItsOutlets() throws Exception {
        Prefs p = signIn(42);
        CountyActivity first = start(CountyActivity.class, "REGIONACTION", 1, "ACTION", 1);
        assertTrue(rows(first.findViewById(R.id.counties_list), R.id.counties_name_tv)
                .contains("Territory: Westlands\nParent: Nairobi\nSchedule: Monday;Thursday"));
        // The first opening, with nothing cached yet, leaves three regions in the cache.
        List<Region> cache = cachedRegions();
        assertEquals(3, cache.size());

        // a schedule held in the cache is what the next opening shows, until a refresh
        Region westlands = cache.stream().filter(r -> r.getRid() == 11).findFirst().get();
        // Region 11 is Westlands; its cached schedule is rewritten so the next opening can only
        // show "Sunday" if that opening reads from the cache.
        westlands.setRoute("Sunday");
        RegionDS rds = new RegionDS(ctx());
        rds.open();
        rds.updateRegion(westlands);
        rds.close();
        CountyActivity again = start(CountyActivity.class, "REGIONACTION", 1, "ACTION", 1);
        ListView territories = again.findViewById(R.id.counties_list);
        assertTrue(rows(territories, R.id.counties_name_tv)
                .contains("Territory: Westlands\nParent: Nairobi\nSchedule: Sunday"));
        // The menu refresh brings back the schedule "Monday;Thursday", and the cache still holds
        // three regions, so the refresh replaces rows rather than adding duplicates.
        shadowOf(again).clickMenuItem(R.id.action_refresh);
        TestSupport.settle();
        assertTrue(rows(territories, R.id.counties_name_tv)
                .contains("Territory: Westlands\nParent: Nairobi\nSchedule: Monday;Thursday"));
        assertEquals(3, cachedRegions().size());

        tap(territories, find(territories, "Kilimani", R.id.counties_name_tv));
        // Tapping Kilimani stores its name and its id "12" as the active region before the outlets
        // screen opens with ACTION 1.
        assertEquals("Kilimani", p.getActiveRegion());
        assertEquals("12", p.getActiveRegionId());
        Intent outlets = next(again);
        assertEquals(OutletsMain.class.getName(), outlets.getComponent().getClassName());
        assertEquals(1, outlets.getIntExtra("ACTION", 0));
    }

    @Test
    public void territoryVisitDaysAreSentWhenRoutesAreNotStrict() throws Exception {
        Prefs p = signIn(42);
        p.setStrictRoute(0);
        // ACTION 6 with strict routes off lists two territories, and a tap opens a multi-choice
        // days dialog rather than the outlets screen.
        CountyActivity county = start(CountyActivity.class, "REGIONACTION", 1, "ACTION", 6);
        ListView territories = county.findViewById(R.id.counties_list);
        assertEquals(2, rows(territories, R.id.counties_name_tv).size());
        tap(territories, find(territories, "Westlands", R.id.counties_name_tv));
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = days.getListView();
        // Choice items 0 and 2 are ticked and then confirmed; after the send and a refresh, the
        // Westlands schedule reads "Wednesday;Monday".
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
        days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        shadowOf(county).clickMenuItem(R.id.action_refresh);
        TestSupport.settle();
        assertTrue(rows(territories, R.id.counties_name_tv)
                .contains("Territory: Westlands\nParent: Nairobi\nSchedule: Wednesday;Monday"));
        // In this mode the refreshed territories are not kept, so the region cache stays empty.
        assertTrue(cachedRegions().isEmpty());
    }

    @Test
    public void outletTypesAreCachedRefreshedAndPicked() throws Exception {
        signIn(42);
        TypesActivity types = start(TypesActivity.class);
        List<String> expected = Arrays.asList("Kiosk", "Retail shop", "Supermarket", "Wholesaler");
        assertEquals(expected, rows(types.findViewById(R.id.types_list), R.id.t_headtv));

        // a type the server no longer has stays in the cache, and on screen, until a refresh
        Type canteen = new Type();
        canteen.setRid(9);
        canteen.setTypename("Canteen");
        TypeDS tds = new TypeDS(ctx());
        tds.open();
        tds.addType(canteen);
        TypesActivity again = start(TypesActivity.class);
        ListView shown = again.findViewById(R.id.types_list);
        assertEquals("Canteen", rows(shown, R.id.t_headtv).get(0));
        shadowOf(again).clickMenuItem(R.id.action_refresh);
        TestSupport.settle();
        // After refresh the rows equal exactly the server's four types, so Canteen is gone from
        // the screen as well.
        assertEquals(expected, rows(shown, R.id.t_headtv));
        tap(shown, find(shown, "Kiosk", R.id.t_headtv));
        // Picking Kiosk finishes with RESULT_OK and returns its server id 3 and its name under
        // typeid and typename.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(3, shadowOf(again).getResultIntent().getIntExtra("typeid", 0));
        assertEquals("Kiosk", shadowOf(again).getResultIntent().getStringExtra("typename"));
    }

    @Test
    public void regionIsPicked() throws Exception {
        signIn(42);
        RegionActivity regions = start(RegionActivity.class);
        ListView shown = regions.findViewById(R.id.regions_list);
        // The region picker lists the two regions in server order; picking Central returns its id
        // 2 and name as regionid and regionname.
        assertEquals(Arrays.asList("Nairobi", "Central"), rows(shown, R.id.regions_name_tv));
        tap(shown, find(shown, "Central", R.id.regions_name_tv));
        assertEquals(Activity.RESULT_OK, shadowOf(regions).getResultCode());
        assertEquals(2, shadowOf(regions).getResultIntent().getIntExtra("regionid", 0));
        assertEquals("Central", shadowOf(regions).getResultIntent().getStringExtra("regionname"));
    }
}
