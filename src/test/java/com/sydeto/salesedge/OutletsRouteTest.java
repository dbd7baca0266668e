/*
 * Robolectric tests of today's sales route and the delivery route. Each test signs in, opens the
 * screen, drives it through its menu items and taps, and reads the rows it shows back as text. The
 * route tests compare against plannedToday, which rebuilds from the current weekday the seed
 * outlets expected for rep 42. The refresh tests call TestSupport.settle before they read the
 * list, and the nearest test also sets the fused location shadow before the screen starts. The
 * delivery tests sign in driver 60 and expect dispatched invoices shown as "outlet - invoice
 * number".
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.OutletsHelp.*;
import static com.sydeto.salesedge.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Today's route (RoutesActivity) and the delivery route (DeliRoutes). */
@RunWith(RobolectricTestRunner.class)
public class OutletsRouteTest {

    /** Rep 42's seed outlets planned for today, newest stored first as the list shows them. */
    private static List<String> plannedToday() {
        // The weekday name comes from the default locale, and the checks below are substring
        // matches against lists of English day names. Each matched name is a whole word in its
        // list, so "Tuesday" never matches in the Monday list.
        String day = new SimpleDateFormat("EEEE").format(new Date());
        List<String> out = new ArrayList<>();
        // Kilimani Kiosk is planned on every day, so the expected list is never empty; on a Sunday
        // it is the only row.
        out.add("Kilimani Kiosk - 503");
        // Westlands Supermarket is added before Mama Njeri Shop to keep the list's order, so on a
        // Wednesday the result is Kilimani Kiosk - 503 then Mama Njeri Shop - 501.
        if ("Tuesday Thursday Saturday".contains(day)) {
            out.add("Westlands Supermarket - 502");
        }
        if ("Monday Wednesday Friday".contains(day)) {
            out.add("Mama Njeri Shop - 501");
        }
        return out;
    }

    @Test
    public void refreshStoresTodaysRouteAndOpensAnOutlet() throws Exception {
        signIn(42);
        RoutesActivity routes = start(RoutesActivity.class, "ACTION", 1);
        // A freshly started screen is refreshed from its menu; after settle the list must hold
        // exactly today's planned outlets, in order.
        shadowOf(routes).clickMenuItem(R.id.action_refresh_route);
        TestSupport.settle();
        ListView outlets = routes.findViewById(R.id.outlets_list);
        assertEquals(plannedToday(), rows(outlets, R.id.wb_client_tv));
        tap(outlets, find(outlets, "Kilimani Kiosk", R.id.wb_client_tv));
        // The intent started by the tap carries the outlet's remote id as OID and passes on the
        // screen's own ACTION extra of 1 unchanged.
        Intent open = next(routes);
        assertEquals(OutletActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(503, open.getIntExtra("OID", 0));
        assertEquals(1, open.getIntExtra("ACTION", 0));
    }

    @Test
    public void aRefreshThatFailsKeepsTheStoredRoute() throws Exception {
        signIn(42);
        RoutesActivity routes = start(RoutesActivity.class, "ACTION", 1);
        // The first refresh succeeds and stores the route; the second runs inside
        // TestSupport.offline, and the list must still match today's plan afterwards.
        shadowOf(routes).clickMenuItem(R.id.action_refresh_route);
        TestSupport.settle();
        TestSupport.offline(() -> shadowOf(routes).clickMenuItem(R.id.action_refresh_route));
        assertEquals(plannedToday(), rows(routes.findViewById(R.id.outlets_list), R.id.wb_client_tv));
    }

    @Test
    public void deleteAfterASearchEmptiesTheListAndATapThereDoesNothing() throws Exception {
        signIn(42);
        ownOutlets();
        RoutesActivity routes = start(RoutesActivity.class, "ACTION", 1);
        SearchView search = (SearchView) ((Toolbar) routes.findViewById(R.id.wb_toolbar)).getMenu()
                .findItem(R.id.route_search).getActionView();
        search.setQuery("Kilimani", false);
        // Typing into the toolbar's search view narrows the list to the one Kilimani row; the test
        // waits until that row alone remains before it deletes.
        TestSupport.until(() -> rows(routes.findViewById(R.id.outlets_list), R.id.wb_client_tv).size() == 1);
        shadowOf(routes).clickMenuItem(R.id.action_delete_route);
        // Deleting the route after the search leaves the list with no rows at all.
        assertEquals(new ArrayList<String>(), rows(routes.findViewById(R.id.outlets_list), R.id.wb_client_tv));

        // A finger on the list where the Kilimani Kiosk row stood.
        ListView list = routes.findViewById(R.id.outlets_list);
        TestSupport.layout(list);
        // A down event and then an up event 50 ms later at the same point (20, 20) make a tap on
        // the list where the filtered row was drawn.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        // The main looper is run one second ahead so that a click handled after a delay would have
        // started its activity before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no rows left, the tap must start nothing, so no next intent is queued.
        assertNull(next(routes));
    }

    @Test
    public void progressShowsTheReceiptsDateAndAmount() throws Exception {
        Prefs p = signIn(42);
        p.setVersion(5);
        RoutesActivity routes = start(RoutesActivity.class, "ACTION", 1);
        shadowOf(routes).clickMenuItem(R.id.action_refresh_route);
        TestSupport.settle();
        // A receipt for outlet 503 of 2880 is stored after the route refresh, so the progress view
        // must pick it up from storage.
        Receipt sale = new Receipt("Kilimani Kiosk", "503", "2026-03-02 10:15:00", "42");
        sale.setRamount("2880");
        ReceiptDS rds = new ReceiptDS(ctx());
        rds.open();
        rds.addReceipt(sale);
        shadowOf(routes).clickMenuItem(R.id.action_progress_route);
        // Progress shows one row, and its location text joins the location label, the outlet's
        // road, a line break, then the receipt's date and amount.
        assertEquals(1, rows(routes.findViewById(R.id.outlets_list), R.id.wb_location_tv).size());
        assertEquals(routes.getString(R.string.location) + " : Argwings Kodhek Road\n2026-03-02 10:15:00 2880",
                rows(routes.findViewById(R.id.outlets_list), R.id.wb_location_tv).get(0));
    }

    @Test
    public void nearestListsTodaysOutletsClosestFirst() throws Exception {
        // Not strict, the route is every outlet planned today in the rep's territories. On every day
        // that holds Kilimani Kiosk, where the rep stands, and Yaya Mini Mart, 160 m away; Yaya Mini
        // Mart is stored later, so the list shows it above the kiosk until the list is sorted.
        signIn(42).setStrictRoute(0);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location("fused");
        here.setLatitude(-1.2921);
        here.setLongitude(36.7856);
        // The fused location shadow's last fix is set before the screen starts, so the nearest
        // sort measures from the rep's spot at Kilimani Kiosk.
        ShadowFusedLocation.last = here;
        RoutesActivity routes = start(RoutesActivity.class, "ACTION", 1);
        shadowOf(routes).clickMenuItem(R.id.action_refresh_route);
        TestSupport.settle();
        ListView outlets = routes.findViewById(R.id.outlets_list);
        List<String> stored = rows(outlets, R.id.wb_client_tv);
        // Before sorting, the first row is not the kiosk, which shows that the order checked below
        // comes from the nearest sort.
        assertNotEquals("Kilimani Kiosk - 503", stored.get(0));
        shadowOf(routes).clickMenuItem(R.id.action_near_route);
        TestSupport.settle();
        List<String> near = rows(outlets, R.id.wb_client_tv);
        // Sorting reorders the rows without dropping or adding any, so the size is unchanged and
        // the two closest outlets lead.
        assertEquals(stored.size(), near.size());
        assertEquals(Arrays.asList("Kilimani Kiosk - 503", "Yaya Mini Mart - 504"), near.subList(0, 2));
    }

    @Test
    public void deliveryRouteListsTodaysDispatchedInvoicesAndOpensTheirOutlets() throws Exception {
        TestSupport.server();
        TestSupport.signedIn(60, 6, 1, "David Mwangi", "driver@acme.example");
        // ACTION -1 opens the delivery route; its three rows pair each outlet with its dispatched
        // invoice number, newest first.
        DeliRoutes deli = start(DeliRoutes.class, "ACTION", -1);
        ListView outlets = deli.findViewById(R.id.outlets_list);
        assertEquals(java.util.Arrays.asList("Westlands Supermarket - INV-1001", "Kilimani Kiosk - INV-1002",
                "Mama Njeri Shop - INV-1005"), rows(outlets, R.id.wb_client_tv));
        tap(outlets, find(outlets, "Kilimani Kiosk", R.id.wb_client_tv));
        Intent open = next(deli);
        assertEquals(OutletActivity.class.getName(), open.getComponent().getClassName());
        // Tapping a delivery row opens the outlet by its remote id, 503 for Kilimani Kiosk, as the
        // sales route does.
        assertEquals(503, open.getIntExtra("OID", 0));
    }

    @Test
    public void deliveryRouteStillListsTheDispatchedOutletsWhenTheScreenComesBack() throws Exception {
        TestSupport.server();
        TestSupport.signedIn(60, 6, 1, "David Mwangi", "driver@acme.example");
        ActivityController<DeliRoutes> deli = Robolectric.buildActivity(DeliRoutes.class,
                new Intent(ctx(), DeliRoutes.class).putExtra("ACTION", -1)).setup();
        TestSupport.settle();
        // The screen is paused and resumed after its first load, so the rows checked are the ones
        // shown once it comes back.
        deli.pause().resume();
        List<String> shown = rows(deli.get().findViewById(R.id.outlets_list), R.id.wb_client_tv);
        // The rows are sorted by natural text order before comparing, so only which invoices are
        // shown is checked, not their order after the resume.
        shown.sort(null);
        assertEquals(Arrays.asList("Kilimani Kiosk - INV-1002", "Mama Njeri Shop - INV-1005",
                "Westlands Supermarket - INV-1001"), shown);
    }
}
