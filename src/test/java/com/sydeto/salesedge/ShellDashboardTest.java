/*
 * Checks the dashboard tiles for each role: sign a user in with a given role and the day already
 * started, build MainBench, and check which tiles are visible and which screen each tap starts.
 * Visibility is read with isShown, so a tile counts as hidden if it or any parent is hidden.
 * Starts are read from Robolectric's queue of started activities, which tap empties before each
 * click. The roles used are rep 2, admin 1, driver 6, warehouse 8 and manager 4, and company 1
 * throughout.
 */
package com.sydeto.salesedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard tiles (FrontPage) each role sees on the main screen, and where each tap leads. */
@RunWith(RobolectricTestRunner.class)
public class ShellDashboardTest {

    /**
     * The main screen built by open; each test calls open first.
     */
    private MainBench mb;

    @Before
    public void setUp() throws Exception {
        // The test server must be set up before any activity is built, since opening MainBench
        // already makes requests.
        TestSupport.server();
        // The permission is granted before MainBench is built, so checks made during its setup
        // already see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The name and email are empty because these tests look only at tiles, not at the greeting or
     * profile.
     */
    private void open(int uid, int role) {
        TestSupport.signedIn(uid, role, 1, "", "");
        // Today's start date counts as the day already started, so opening the screen does not run
        // the first-of-day download that ShellDayStartTest covers.
        new Prefs(RuntimeEnvironment.getApplication()).setActiveStartDate(Reli.getDay());
        mb = Robolectric.buildActivity(MainBench.class).setup().get();
        TestSupport.settle();
    }

    private void assertShown(boolean shown, int... tiles) {
        for (int id : tiles) {
            // The failure message is the tile's resource entry name, so a broken case names the
            // tile rather than a bare true or false.
            assertEquals(mb.getResources().getResourceEntryName(id), shown, mb.findViewById(id).isShown());
        }
    }

    /** Taps the tile and gives the screen it opened, or null. */
    private Intent tap(int id) {
        // Starts left over from setup or an earlier tap are dropped, so a null result really means
        // this tap started nothing.
        shadowOf(mb).clearNextStartedActivities();
        mb.findViewById(id).performClick();
        TestSupport.settle();
        return shadowOf(mb).getNextStartedActivity();
    }

    /**
     * If the tap starts nothing, tap returns null and this fails with a NullPointerException
     * rather than an assertion message.
     */
    private void assertOpens(int id, Class<?> screen) {
        assertEquals(screen.getName(), tap(id).getComponent().getClassName());
    }

    @Test
    public void aRepSeesTheSalesTilesAndStoreRequests() {
        open(42, 2);

        assertShown(true, R.id.orderbtn, R.id.presalesbtn, R.id.promobtn, R.id.outletsbtn, R.id.invoicesbtn,
                R.id.stockbtn, R.id.discountbtn, R.id.xbtn, R.id.targetsalesbtn, R.id.daystartbtn, R.id.stores_issue);
        assertShown(false, R.id.numbers, R.id.deli_payments, R.id.deli_invoices, R.id.deli_outlets, R.id.wh_pick,
                R.id.receive_stock);
        assertEquals("Request Stock", ((Button) mb.findViewById(R.id.stores_issue)).getText().toString());

        // For a rep this tile is captioned "Request Stock" and passes request 1; for an admin the
        // same tile opens TMIssueList.
        assertEquals(1, tap(R.id.stores_issue).getIntExtra("request", 0));
        assertOpens(R.id.promobtn, CompanyProductsActivity.class);
        assertOpens(R.id.outletsbtn, OutletsList.class);
        assertOpens(R.id.invoicesbtn, WorkBench.class);
        assertOpens(R.id.xbtn, DailyActivity.class);
        assertEquals(1, tap(R.id.stockbtn).getIntExtra("ACTION", 0));
        assertOpens(R.id.discountbtn, DiscountsActivity.class);
        // The targets tile is shown to a rep but starts nothing.
        assertNull(tap(R.id.targetsalesbtn));
        // The company's fsrsalesmode 0 allows pre-sales only.
        assertNull(tap(R.id.orderbtn));
        assertEquals("Not enabled for van sales", ShadowToast.getTextOfLatestToast());
        // Pre-sales first opens an AppCompat confirmation dialog; the route screen starts only
        // after its positive button, so the start is read from the queue afterwards rather than
        // from tap.
        tap(R.id.presalesbtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        Intent route = shadowOf(mb).getNextStartedActivity();
        assertEquals(RoutesActivity.class.getName(), route.getComponent().getClassName());
        // ACTION 2 marks the pre-sales route, and the chosen operation is also saved in Prefs as
        // 1.
        assertEquals(2, route.getIntExtra("ACTION", 0));
        assertEquals(1, new Prefs(mb).getActiveOperation());
    }

    @Test
    public void anAdminSeesTheSalesTilesTeamNumbersAndPayments() {
        open(1, 1);

        assertShown(true, R.id.orderbtn, R.id.presalesbtn, R.id.stockbtn, R.id.daystartbtn, R.id.stores_issue,
                R.id.receive_stock, R.id.numbers, R.id.deli_payments);
        assertShown(false, R.id.targetsalesbtn, R.id.deli_invoices, R.id.deli_outlets);

        assertOpens(R.id.stores_issue, TMIssueList.class);
        // The numbers tile reuses KeyPIActivity, and the apiurl extra picks the team KPI endpoint.
        Intent numbers = tap(R.id.numbers);
        assertEquals(KeyPIActivity.class.getName(), numbers.getComponent().getClassName());
        assertEquals("getTMKPI", numbers.getStringExtra("apiurl"));
        assertOpens(R.id.deli_payments, Payment.class);
    }

    @Test
    public void aDriverSeesTheDeliveryTiles() {
        open(60, 6);

        assertShown(true, R.id.deli_invoices, R.id.deli_outlets, R.id.deli_payments, R.id.deli_loads);
        assertShown(false, R.id.orderbtn, R.id.presalesbtn, R.id.stockbtn, R.id.daystartbtn, R.id.stores_issue,
                R.id.numbers, R.id.targetsalesbtn);

        assertOpens(R.id.deli_invoices, Invoices.class);
        // Delivery outlets pass ACTION -1 and save -1 as the active operation, which is how this
        // screen is kept apart from the rep's sales operations.
        assertEquals(-1, tap(R.id.deli_outlets).getIntExtra("ACTION", 0));
        assertEquals(-1, new Prefs(mb).getActiveOperation());
        assertOpens(R.id.deli_payments, Payment.class);
        Intent loads = tap(R.id.deli_loads);
        // Loads and the warehouse pick tile both open PickList; only this one passes DISPATCH 1.
        assertEquals(PickList.class.getName(), loads.getComponent().getClassName());
        assertEquals(1, loads.getIntExtra("DISPATCH", 0));
    }

    @Test
    public void aWarehouseUserSeesBinsPickAndPutAway() {
        open(743, 8);

        assertShown(true, R.id.wh_bin, R.id.wh_pick, R.id.wh_put);
        assertShown(false, R.id.orderbtn, R.id.stockbtn, R.id.daystartbtn, R.id.stores_issue, R.id.deli_invoices);

        assertOpens(R.id.wh_bin, MaintenanceActivity.class);
        assertOpens(R.id.wh_pick, PickList.class);
        assertOpens(R.id.wh_put, PutAwayList.class);
    }

    @Test
    public void aPickerIsRefusedPutAway() {
        // This user has the same role 8 as the warehouse user above; only the uid differs, yet
        // put-away is refused with a toast and nothing starts.
        open(744, 8);

        assertNull(tap(R.id.wh_put));
        assertEquals("You role is picking operator, ask admin to change", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aManagerGetsTheTeamDashboardInsteadOfTiles() {
        open(338, 4);
        // Opening the screen alone starts DashBoardNg, with no tap, so the queue is read without
        // tap clearing it first.
        assertEquals(DashBoardNg.class.getName(), shadowOf(mb).getNextStartedActivity().getComponent().getClassName());

        assertShown(false, R.id.orderbtn, R.id.presalesbtn, R.id.promobtn, R.id.outletsbtn, R.id.invoicesbtn,
                R.id.stockbtn, R.id.discountbtn, R.id.xbtn, R.id.targetsalesbtn, R.id.daystartbtn, R.id.stores_issue,
                R.id.deli_payments);
        assertFalse(mb.findViewById(R.id.shortcuts_tile_tm).isShown());
        // The frontpage fragment stays visible even though every sales tile and the shortcuts tile
        // are hidden for this role.
        assertTrue(mb.getSupportFragmentManager().findFragmentByTag("frontpage").isVisible());
    }
}
