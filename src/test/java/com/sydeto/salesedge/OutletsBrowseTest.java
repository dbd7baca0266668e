/*
 * Covers the two outlet lists: OutletsList, which shows the locally stored outlets, and
 * OutletsMain, which is scoped to the region id set in Prefs and reacts to a row tap according to
 * its "ACTION" extra. In these tests ACTION 1 opens the outlet, 4 returns the picked outlet to the
 * caller, and 6 schedules visit days for an outlet that has no route. OutletsMain lists region
 * outlets even in tests that never call ownOutlets, while OutletsList is filled only after that
 * download. Each test checks the Intent, the result or the stored outlet that a tap produces.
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
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** All outlets (OutletsList) and the outlets of the active territory (OutletsMain). */
@RunWith(RobolectricTestRunner.class)
public class OutletsBrowseTest {

    @Test
    public void allOutletsListSearchOpenAndAdd() throws Exception {
        signIn(42);
        ownOutlets();
        OutletsList list = start(OutletsList.class);
        ListView outlets = list.findViewById(R.id.outlets_list);
        // The names must appear in exactly this order.
        assertEquals(Arrays.asList("Kilimani Kiosk", "Westlands Supermarket", "Mama Njeri Shop"),
                rows(outlets, R.id.wb_client_tv));

        // The search box is the action view of the search item in the toolbar's menu.
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.wb_toolbar)).getMenu()
                .findItem(R.id.search).getActionView();
        // The upper-case query must still match "Mama Njeri Shop"; false sets the text without
        // submitting it.
        search.setQuery("NJERI", false);
        // Polls until filtering leaves the one matching row, rather than reading the list straight
        // after the query.
        TestSupport.until(() -> rows(outlets, R.id.wb_client_tv).size() == 1);
        tap(outlets, find(outlets, "Mama Njeri Shop", R.id.wb_client_tv));
        Intent open = next(list);
        assertEquals(OutletActivity.class.getName(), open.getComponent().getClassName());
        OutletActivity outlet = Robolectric.buildActivity(OutletActivity.class, open).setup().get();
        TestSupport.settle();
        // The opened outlet's first card line is its name and code joined by "/".
        assertEquals("Mama Njeri Shop/P05100501Z", rows(outlet.findViewById(R.id.jobcard_list), R.id.jc_bodytv).get(0));

        list.findViewById(R.id.fab_addoutlet).performClick();
        Intent add = next(list);
        assertEquals(BookActivity.class.getName(), add.getComponent().getClassName());
        // addedit 0 opens the form for a new outlet; the edit flow passes 1.
        assertEquals(0, add.getIntExtra("addedit", 0));
    }

    @Test
    public void territoryOutletsOpenForSale() throws Exception {
        Prefs p = signIn(42);
        ownOutlets();
        p.setActiveRegionId("11");
        OutletsMain main = start(OutletsMain.class, "ACTION", 1);
        ListView outlets = main.findViewById(R.id.outlets_list);
        // Region 11 lists two outlets, each labelled with its remote id after " - ".
        assertEquals(Arrays.asList("Mama Njeri Shop - 501", "Westlands Supermarket - 502"),
                rows(outlets, R.id.wb_client_tv));
        tap(outlets, find(outlets, "Mama Njeri Shop", R.id.wb_client_tv));
        Intent open = next(main);
        assertEquals(OutletActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(501, open.getIntExtra("OID", 0));
        // ACTION is passed on unchanged, so the outlet screen acts as a sale.
        assertEquals(1, open.getIntExtra("ACTION", 0));
    }

    @Test
    public void territoryOutletPickedIsStoredAndReturned() throws Exception {
        Prefs p = signIn(42);
        p.setActiveRegionId("12");
        OutletsMain main = start(OutletsMain.class, "ACTION", 4);
        ListView outlets = main.findViewById(R.id.outlets_list);
        tap(outlets, find(outlets, "Yaya Mini Mart", R.id.wb_client_tv));
        // With ACTION 4, the tap finishes the list with RESULT_OK and the outlet's remote id and
        // name.
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Intent picked = shadowOf(main).getResultIntent();
        assertEquals(504, picked.getIntExtra("outletid", 0));
        assertEquals("Yaya Mini Mart", picked.getStringExtra("outletname"));
        // The picked outlet is also stored locally, although this test never downloaded any
        // outlets.
        assertTrue(stored(504).getLid() > 0);
    }

    @Test
    public void unplannedOutletGetsVisitDaysOnServer() throws Exception {
        Prefs p = signIn(42);
        p.setActiveRegionId("13");
        OutletsMain main = start(OutletsMain.class, "ACTION", 6);
        ListView outlets = main.findViewById(R.id.outlets_list);
        tap(outlets, find(outlets, "Thika Wholesalers", R.id.wb_client_tv));
        // An outlet that already has a route only gets the route_exists toast, and no dialog
        // opens.
        assertEquals(main.getString(R.string.route_exists), ShadowToast.getTextOfLatestToast());

        tap(outlets, find(outlets, "Makongeni Duka", R.id.wb_client_tv));
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = days.getListView();
        // Items 0 and 2 are checked in that order before the dialog is confirmed.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
        days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // Locally the days are stored with " ; " separators and a trailing one.
        assertEquals("Wednesday ; Monday ; ", stored(507).getOdropvalue());
        // the server's answer replaces the rows: its stored schedule is shown
        assertTrue(rows(main.findViewById(R.id.outlets_list), R.id.wb_planner_tv)
                .contains(main.getString(R.string.scheduled_) + " : Wednesday;Monday"));
    }
}
