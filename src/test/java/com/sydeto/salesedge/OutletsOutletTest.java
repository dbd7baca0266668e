/*
 * Tests OutletActivity, the single-outlet screen, whose floating action button acts according to
 * the "ACTION" extra but only after its gates pass: survey done, customer approved, outlet synced,
 * no credit block, and within the geofence. open() starts the screen by remote id, while start
 * with "LID" opens an outlet that exists only locally. fab() presses the button and settles, and
 * card() reads the job card's body texts, which tests address by position. newOutlet and sync
 * create an unsynced local outlet and push it, so that sync, reload and the day's download can all
 * be checked in the local database through stored(). Each test signs in a fresh rep first.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.OutletsHelp.*;
import static com.sydeto.salesedge.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** One outlet (OutletActivity): card, chart, sync, reload, location check and the FAB's gates. */
@RunWith(RobolectricTestRunner.class)
public class OutletsOutletTest {

    private static OutletActivity open(int oid, int action) {
        // The outlet is looked up by its remote id, the "OID" extra.
        return start(OutletActivity.class, "OID", oid, "ACTION", action);
    }

    private static void fab(OutletActivity a) {
        a.findViewById(R.id.fab_action).performClick();
        TestSupport.settle();
    }

    private static List<String> card(OutletActivity a) {
        // The card's body texts in list order; tests read index 7 as visit days, 8 as credit and
        // terms, and 9 as debt.
        return rows(a.findViewById(R.id.jobcard_list), R.id.jc_bodytv);
    }

    @Test
    public void saleOpensOrdersForTheOutlet() throws Exception {
        Prefs p = signIn(42);
        ownOutlets();
        OutletActivity a = open(501, 1);
        List<String> card = card(a);
        assertEquals("Mama Njeri Shop/P05100501Z", card.get(0));
        assertEquals("retail - Retail shop", card.get(1));
        // Visit days are joined with ";" and no spaces.
        assertEquals("Monday;Wednesday;Friday", card.get(7));
        assertEquals(View.VISIBLE, a.findViewById(R.id.chart).getVisibility());
        fab(a);
        Intent orders = next(a);
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());
        // Orders receive both ids: ORID is the remote id 501, and OLID is the local row id.
        assertEquals(501, orders.getIntExtra("ORID", 0));
        assertEquals(stored(501).getLid(), orders.getIntExtra("OLID", 0));
        assertEquals("Mama Njeri Shop", orders.getStringExtra("ONAME"));
        assertEquals(1, orders.getIntExtra("WORKBENCH", 0));
        // Starting a sale also records the active outlet, as a string, and operation 0 in Prefs.
        assertEquals("501", p.getActiveOutletId());
        assertEquals(0, p.getActiveOperation());
    }

    @Test
    public void saleWaitsForTheSurveyAndTheApproval() throws Exception {
        Prefs p = signIn(43);
        ownOutlets();
        // With the "survey" sales tag, the button requires the outlet to be in the day's survey
        // list.
        p.setActiveSalesTag("survey");
        OutletActivity a = open(504, 1);
        fab(a);
        assertEquals("Hey there ! please complete the survey first", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        // Day surveys are a comma-separated list of remote ids; once 504 is listed, the sale goes
        // through.
        p.setDaySurveys("504,505");
        fab(a);
        assertEquals(504, next(a).getIntExtra("ORID", 0));

        // 505 is surveyed too but not approved, so the approval gate alone stops it.
        OutletActivity unapproved = open(505, 1);
        fab(unapproved);
        assertEquals(a.getString(R.string.customer_not_approved), ShadowToast.getTextOfLatestToast());
        assertNull(next(unapproved));
    }

    /** An outlet as the add form stores it, with the rep, the company and the email: its local id. */
    private static int newOutlet() {
        Outlet o = new Outlet("Kiosk", "Hurlingham Kiosk", "Ann Wairimu", "+254711000900", "Kilimani", "12",
                "3", "-1.2960,36.7990", "Argwings Kodhek Road", "thursday", "", "2026-03-02 09:00:00", "Stall 2", 1, 42);
        o.setField1("ann@kiosk.example");
        JDatao jd = new JDatao(ctx());
        jd.open();
        // addOutlet's id is unboxed as a long and then narrowed to int for the LID extra.
        return (int) (long) jd.addOutlet(o);
    }

    /** Taps Sync on the outlet's screen and gives the remote id the outlet got. */
    private static int sync(OutletActivity a, int lid) {
        a.findViewById(R.id.syncoutlet_btn).performClick();
        TestSupport.settle();
        // Once a sync succeeds, the Sync button is disabled.
        assertFalse(a.findViewById(R.id.syncoutlet_btn).isEnabled());
        JDatao jd = new JDatao(ctx());
        jd.open();
        // The remote id is read back from the local row, which the sync updated.
        return jd.getOutlet(lid).getRid();
    }

    @Test
    public void unsyncedOutletIsSyncedBeforeSale() throws Exception {
        signIn(42);
        int lid = newOutlet();
        OutletActivity a = start(OutletActivity.class, "LID", lid, "ACTION", 1);
        // An outlet that exists only locally has nothing on the server to reload, so the reload
        // button is gone.
        assertEquals(View.GONE, a.findViewById(R.id.reload_btn).getVisibility());
        fab(a);
        // The sale gate refuses an unsynced outlet and tells the rep to press Sync.
        assertEquals(a.getString(R.string.not_synced_press_sync), ShadowToast.getTextOfLatestToast());
        int rid = sync(a, lid);
        assertTrue(rid > 506);
        // the server now holds it as the rep's outlet: the day's download brings it back
        ownOutlets();
        assertEquals("Hurlingham Kiosk", stored(rid).getOname());
    }

    @Test
    public void creditBlockIsLiftedByReloadingTheOutlet() throws Exception {
        signIn(42);
        ownOutlets();
        Outlet stale = stored(502);
        // A bad debt of 5000 is written only to the local copy, which makes the credit gate block
        // the sale.
        stale.setObaddebt("5000");
        JDatao jd = new JDatao(ctx());
        jd.open();
        jd.updateOutlet(stale);
        jd.close();
        OutletActivity a = open(502, 1);
        fab(a);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This is a credit customer"));
        assertNull(next(a));
        a.findViewById(R.id.reload_btn).performClick();
        TestSupport.settle();
        // Reloading replaces the debts with the server's values, and the block is lifted.
        assertEquals(" Current debt: 12000\nBad debt: 0", card(a).get(9));
        fab(a);
        assertEquals(502, next(a).getIntExtra("ORID", 0));
    }

    @Test
    public void reloadKeepsTheOutletsLocalFields() throws Exception {
        signIn(42);
        int lid = newOutlet();
        // The outlet is synced first, so it can be reopened and reloaded by its remote id.
        int rid = sync(start(OutletActivity.class, "LID", lid, "ACTION", 1), lid);
        OutletActivity a = open(rid, 1);
        a.findViewById(R.id.reload_btn).performClick();
        TestSupport.settle();
        Outlet kept = stored(rid);
        // The email, rep and company stay as they were locally after the reload.
        assertEquals("ann@kiosk.example", kept.getField1());
        assertEquals(42, kept.getOuid());
        assertEquals(1, kept.getOcoid());
        // still this outlet's receipts only: WorkBench lists them by its local id
        shadowOf(a).clickMenuItem(R.id.action_outlet_trans);
        // The transactions screen receives the original local id, so it still lists this outlet's
        // receipts.
        assertEquals(lid, next(a).getIntExtra("LID", 0));
    }

    @Test
    public void presaleAsksForOneOfTheReloadedTerms() throws Exception {
        Prefs p = signIn(42);
        ownOutlets();
        // With active terms set, the presale button (ACTION 2) asks for pay terms before opening
        // orders.
        p.setActiveTerms(1);
        OutletActivity a = open(502, 2);
        a.findViewById(R.id.reload_btn).performClick();
        TestSupport.settle();
        // The terms come back as a ";"-separated list with a trailing ";", which gives the spinner
        // two entries.
        assertEquals("Credit Limit: 100000\nPay Terms : 30 days;7 days;", card(a).get(8));
        fab(a);
        AlertDialog terms = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Spinner choice = terms.findViewById(R.id.terms_select);
        assertEquals(2, choice.getCount());
        choice.setSelection(1);
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        Intent orders = next(a);
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(502, orders.getIntExtra("ORID", 0));
        // Choosing the second entry sends TERM 2, and the presale sets active operation 1.
        assertEquals(2, orders.getIntExtra("TERM", 0));
        assertEquals(1, p.getActiveOperation());
    }

    @Test
    public void ordersMenuOpensOrdersForTheOutlet() throws Exception {
        signIn(42);
        ownOutlets();
        OutletActivity a = open(501, 1);
        shadowOf(a).clickMenuItem(R.id.action_orders);
        Intent orders = next(a);
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(501, orders.getIntExtra("ORID", 0));
    }

    @Test
    public void deleteMenuRemovesTheLocalOutletAndCloses() throws Exception {
        signIn(42);
        ownOutlets();
        // ACTION 0 opens the outlet without any sale intent, just for viewing or deleting.
        OutletActivity a = open(503, 0);
        shadowOf(a).clickMenuItem(R.id.action_delete_outlet);
        assertTrue(a.isFinishing());
        // After deletion, the lookup of 503 returns an outlet with lid -1, while 501 remains
        // stored.
        assertEquals(-1, stored(503).getLid());
        assertTrue(stored(501).getLid() > 0);
    }

    @Test
    public void awayFromTheOutletTheSaleButtonGoesAndTheCheckIsReported() throws Exception {
        Prefs p = signIn(42);
        ownOutlets();
        p.setGeofence(1);
        p.setGeoradius(200);
        // The geofence is on with a 200 radius, and the rep's position is set away from outlet
        // 501.
        p.setActiveLocation("-1.2921,36.7856");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) ctx().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        OutletActivity a = open(501, 1);
        // The location check appears as a dialog whose message reports the distance.
        TextView check = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(check.getText().toString().contains("Distance: "));
        assertTrue(((FloatingActionButton) a.findViewById(R.id.fab_action)).isOrWillBeHidden());
        String reported;
        // Reads the fake server's user map directly to prove the check was reported with the rep's
        // position and the outlet's name.
        try (InputStream in = new URL(ctx().getString(R.string.base_url) + "getUserMap/42/format/json").openStream()) {
            reported = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(reported, reported.contains("\"us_geo\":\"-1.2921,36.7856\",\"us_oname\":\"Mama Njeri Shop\""));
    }

    @Test
    public void outletScreensGetTheOutletUnderTheNamesTheyRead() throws Exception {
        signIn(42);
        ownOutlets();
        int lid = stored(501).getLid();
        OutletActivity a = open(501, 1);
        shadowOf(a).clickMenuItem(R.id.action_outlet_trans);
        Intent trans = next(a);
        assertEquals(WorkBench.class.getName(), trans.getComponent().getClassName());
        assertEquals(501, trans.getIntExtra("OID", 0));
        // WorkBench gets both the remote id and the local id of the outlet.
        assertEquals(lid, trans.getIntExtra("LID", 0));

        // The deli_null view opens UpliftActivity, whose first rate row must name the uplift
        // details.
        a.findViewById(R.id.deli_null).performClick();
        Intent rates = next(a);
        UpliftActivity uplift = org.robolectric.Robolectric.buildActivity(UpliftActivity.class, rates).setup().get();
        TestSupport.settle();
        assertTrue(rows(uplift.findViewById(R.id.uplift_list), R.id.cp_name_tv).get(0)
                .startsWith("Details: Grow soda sales 10%"));

        // With ACTION -1, the button opens Invoices with both ids instead of orders.
        OutletActivity inv = open(501, -1);
        fab(inv);
        Intent invoices = next(inv);
        assertEquals(Invoices.class.getName(), invoices.getComponent().getClassName());
        assertEquals(501, invoices.getIntExtra("OID", 0));
        assertEquals(lid, invoices.getIntExtra("LID", 0));
    }
}
