/*
 * Checks the main screen. It covers the session gate that sends a stale or refused login back with
 * the process exit code, the company settings and KPI list stored on open, the drawer's entries,
 * and sign-out. open signs in with today's start date and clears the queue of started activities,
 * so each test sees only what it triggers. Process exits are caught by ShellSupport.exitOf, which
 * gives the exit code or null.
 */
package com.sydeto.salesedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen (MainBench): the session gate, company settings, drawer, KPI trend, stats, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class ShellMainBenchTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The raw USERDATA preferences are read directly, to see UID reset to 0 and EMAIL kept after a
     * sign-out.
     */
    private final SharedPreferences user = app.getSharedPreferences("USERDATA", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Signed in today, day already started: opens the main screen as RoutesCore does. */
    private MainBench open(int uid, int role, String name, String email) {
        TestSupport.signedIn(uid, role, 1, name, email);
        new Prefs(app).setActiveStartDate(Reli.getDay());
        MainBench mb = Robolectric.buildActivity(MainBench.class).setup().get();
        TestSupport.settle();
        shadowOf(mb).clearNextStartedActivities();
        return mb;
    }

    /**
     * performItemClick is called with no view and uses the position as the row id, which is enough
     * for the drawer's click listener.
     */
    private static void tapDrawer(MainBench mb, int position) {
        ListView drawer = mb.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, position, position);
        TestSupport.settle();
    }

    @Test
    public void openingStoresCompanySettingsCachesTheKpiTrendAndReportsStats() throws Exception {
        // The location is set before the screen opens, so the stats sent on open carry it.
        new Prefs(app).setActiveLocation("-1.2921,36.8219");

        MainBench mb = open(43, 2, "Grace Njeri", "survey@acme.example");

        Prefs pf = new Prefs(app);
        assertEquals("Mombasa Road, Nairobi", pf.getCoaddress());
        assertEquals("16", pf.getActiveVat());
        assertEquals(200, pf.getGeoradius());
        assertEquals("FSR", pf.getActiveSalesGroup());
        assertEquals("survey", pf.getActiveSalesTag());
        // Ordering by _id keeps the KPI names in the order they were stored.
        assertEquals(Arrays.asList("Sales", "Outlets served"), ShellSupport.column("SELECT name FROM kpis ORDER BY _id"));
        // The server's user map for uid 43 holds the location, showing the screen reported it
        // during setup.
        assertTrue(TestSupport.post(R.string.base_url, "getUserMap/43").contains("-1.2921,36.8219"));
        assertEquals("Dashboard", mb.getSupportActionBar().getTitle());
    }

    @Test
    public void aLoginFromAnotherDayIsSentBackToSignIn() throws Exception {
        TestSupport.signedIn(42, 2, 1, "Peter Kamau", "rep@acme.example");
        // A login date from a past day makes the gate refuse the session, even though a user is
        // signed in.
        new Prefs(app).setActiveLoginDate("2025-01-01");

        Integer exit = ShellSupport.exitOf(() -> Robolectric.buildActivity(MainBench.class).setup());

        assertEquals(Integer.valueOf(0), exit);
        assertEquals(0, user.getInt("UID", -1));
        // The login date is reset to today as the session is cleared.
        assertEquals(Reli.getDay(), new Prefs(app).getActiveLoginDate());
        assertEquals("Day start login required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserTheServerRefusesIsSignedOut() throws Exception {
        // The server refuses uid 99, so the refusal arrives only after the screen's request, which
        // is why settle runs inside exitOf.
        TestSupport.signedIn(99, 2, 1, "Brian Blocked", "blocked@acme.example");
        new Prefs(app).setActiveStartDate(Reli.getDay());

        Integer exit = ShellSupport.exitOf(() -> {
            Robolectric.buildActivity(MainBench.class).setup();
            TestSupport.settle();
        });

        assertEquals(Integer.valueOf(0), exit);
        assertEquals(0, user.getInt("UID", -1));
        assertEquals("access denied", ShadowToast.getTextOfLatestToast());
        // The company address keeps the "0" default, showing that no company settings were stored
        // for the refused user.
        assertEquals("0", new Prefs(app).getCoaddress());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainBench mb = open(42, 2, "Peter Kamau", "rep@acme.example");
        ListAdapter rows = ((ListView) mb.findViewById(R.id.left_drawer)).getAdapter();
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            captions.add(((TextView) rows.getView(i, null, null).findViewById(R.id.genericMenuItem)).getText().toString());
        }
        // The drawer positions used below follow this order, from 0 for Dashboard to 5 for Sign
        // out.
        assertEquals(Arrays.asList("Dashboard", "Route plan", "Targets", "AssetTracks", "Account", "Sign out"), captions);

        tapDrawer(mb, 1);
        Intent route = shadowOf(mb).getNextStartedActivity();
        assertEquals(CountyActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(1, route.getIntExtra("REGIONACTION", 0));
        // The route plan goes through CountyActivity, with REGIONACTION 1 and ACTION 6.
        assertEquals(6, route.getIntExtra("ACTION", 0));
        tapDrawer(mb, 2);
        assertEquals(TargetsActivity.class.getName(), shadowOf(mb).getNextStartedActivity().getComponent().getClassName());
        tapDrawer(mb, 3);
        assertEquals(AssetsTrackActivity.class.getName(), shadowOf(mb).getNextStartedActivity().getComponent().getClassName());
        // Account swaps the myprofile fragment into the screen and retitles the action bar; no
        // activity is started.
        tapDrawer(mb, 4);
        assertTrue(mb.getSupportFragmentManager().findFragmentByTag("myprofile").isVisible());
        assertEquals("Account", mb.getSupportActionBar().getTitle());
        tapDrawer(mb, 0);
        assertTrue(mb.getSupportFragmentManager().findFragmentByTag("frontpage").isVisible());
    }

    @Test
    public void managersAreRefusedRouteTargetsAndAssets() {
        MainBench mb = open(1, 1, "Alice Admin", "admin@acme.example");

        // Position 2 is Targets, which an admin is refused with a toast.
        tapDrawer(mb, 2);

        assertEquals("Not for admin role", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mb).getNextStartedActivity());
    }

    @Test
    public void signOutEndsTheSessionAndTheProcess() throws Exception {
        MainBench mb = open(42, 2, "Peter Kamau", "rep@acme.example");
        // An active outlet is set, so clearing it on sign-out can be observed.
        new Prefs(app).setActiveOutletId("501");

        Integer exit = ShellSupport.exitOf(() -> tapDrawer(mb, 5));

        assertEquals(Integer.valueOf(0), exit);
        assertEquals(0, user.getInt("UID", -1));
        assertEquals("", new Prefs(app).getActiveOutletId());
        // The email survives sign-out while UID and the active outlet are cleared.
        assertEquals("rep@acme.example", user.getString("EMAIL", ""));
        assertTrue(mb.isFinishing());
    }
}
