package com.sydeto.salesedge;

import static com.sydeto.salesedge.KpiHelp.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The team map and a seller's day route. Robolectric has no Play services map, so the map
 * fragment never calls onMapReady; the tests make the call onMapReady makes next (getMap) and
 * follow the reply through the parsing up to the first drawing call, which needs that map.
 */
@RunWith(RobolectricTestRunner.class)
public class KpiMapsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signedIn(338, 4, 1, "Samuel Otieno", "asm@acme.example");
    }

    /** The dashboard's map tab opens the team map, which reads each member's last position. */
    @Test
    public void teamMapReadsTheTeamsLastPositions() {
        DashBoardNg dash = Robolectric.buildActivity(DashBoardNg.class).setup().get();
        TestSupport.settle();
        dash.findViewById(R.id.navigation_map).performClick();
        Intent started = shadowOf(dash).getNextStartedActivity();
        assertEquals(UsersMap.class.getName(), started.getComponent().getClassName());

        UsersMap a = Robolectric.buildActivity(UsersMap.class, started).setup().get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.users_map) instanceof SupportMapFragment);
        a.getMap();
        NullPointerException drawing = assertThrows(NullPointerException.class, TestSupport::settle);
        assertTrue(drawing.getMessage(), drawing.getMessage().contains("GoogleMap.addMarker"));

        shadowOf(a).clickMenuItem(R.id.action_list);
        assertEquals("Active Sellers\nTeresa Wanjiru\nphone: +254700000070\n\n\n", dialogText());
    }

    /** A seller's route reads every stop of the seller's last day, in order. */
    @Test
    public void dayRouteReadsTheSellersStops() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserMap.class)
                .putExtra("seller_name", "Peter Kamau").putExtra("uid", 42);
        UserMap a = Robolectric.buildActivity(UserMap.class, i).setup().get();
        assertEquals("Peter Kamau days route", a.getSupportActionBar().getTitle());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.user_map) instanceof SupportMapFragment);
        a.getMap();
        NullPointerException drawing = assertThrows(NullPointerException.class, TestSupport::settle);
        assertTrue(drawing.getMessage(), drawing.getMessage().contains("GoogleMap.addPolygon"));

        shadowOf(a).clickMenuItem(R.id.action_list);
        String d = day(-1);
        assertEquals("Timeline\nDay start\ntime: " + d + " 08:00:00\n\nKilimani Kiosk\ntime: " + d
                + " 10:00:00\n\nMama Njeri Shop\ntime: " + d + " 12:00:00\n\n\n", dialogText());
    }

    private static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.alertTitle)).getText() + "\n"
                + ((TextView) d.findViewById(android.R.id.message)).getText();
    }
}
