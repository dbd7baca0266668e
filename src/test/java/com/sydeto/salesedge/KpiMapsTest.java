package com.sydeto.salesedge;

import static com.sydeto.salesedge.KpiHelp.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The team map and a seller's day route. Robolectric has no Play services, whose maps module hands
 * a screen its map (onMapReady) once the map fragment is up. The tests hand the screen a map that
 * keeps what is drawn on it, and read the markers and the route the screen drew from the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class KpiMapsTest {

    /** Each call made on the map and its parts: the method's name and its first argument. */
    private final List<Object[]> drawn = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signedIn(338, 4, 1, "Samuel Otieno", "asm@acme.example");
        // The camera moves come from a factory that the maps module sets up, as MapsInitializer does.
        CameraUpdateFactory.zza(recorder(ICameraUpdateFactoryDelegate.class));
    }

    /** The dashboard's map tab opens the team map, which marks each member's last position. */
    @Test
    public void teamMapReadsTheTeamsLastPositions() {
        DashBoardNg dash = Robolectric.buildActivity(DashBoardNg.class).setup().get();
        TestSupport.settle();
        dash.findViewById(R.id.navigation_map).performClick();
        Intent started = shadowOf(dash).getNextStartedActivity();
        assertEquals(UsersMap.class.getName(), started.getComponent().getClassName());

        UsersMap a = Robolectric.buildActivity(UsersMap.class, started).setup().get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.users_map) instanceof SupportMapFragment);
        a.onMapReady(new GoogleMap(recorder(IGoogleMapDelegate.class)));
        TestSupport.settle();
        assertEquals(Arrays.asList("Teresa Wanjiru +254700000070 at -1.27,36.81",
                "David Mwangi +254700000060 at -1.3,36.82", "Peter Kamau +254700000042 at -1.2649,36.8025",
                "Grace Njeri +254700000043 at -1.2925,36.787"), markers());

        shadowOf(a).clickMenuItem(R.id.action_list);
        assertEquals("Active Sellers\nTeresa Wanjiru\nphone: +254700000070\n\nDavid Mwangi\nphone: +254700000060\n\n"
                + "Peter Kamau\nphone: +254700000042\n\nGrace Njeri\nphone: +254700000043\n\n\n", dialogText());
    }

    /** A seller's route reads every stop of the seller's last day, in order. */
    @Test
    public void dayRouteReadsTheSellersStops() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserMap.class)
                .putExtra("seller_name", "Peter Kamau").putExtra("uid", 42);
        UserMap a = Robolectric.buildActivity(UserMap.class, i).setup().get();
        assertEquals("Peter Kamau days route", a.getSupportActionBar().getTitle());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.user_map) instanceof SupportMapFragment);
        a.onMapReady(new GoogleMap(recorder(IGoogleMapDelegate.class)));
        TestSupport.settle();
        String d = day(-1);
        List<LatLng> stops = Arrays.asList(new LatLng(-1.264, 36.803), new LatLng(-1.2921, 36.7856),
                new LatLng(-1.2649, 36.8025));
        assertEquals(stops, ((PolygonOptions) first("addPolygon")).getPoints());
        // The first and the last stop have a second marker, with the start or the stop icon.
        assertEquals(Arrays.asList("Day start " + d + " 08:00:00 at -1.264,36.803",
                "Day start " + d + " 08:00:00 at -1.264,36.803",
                "Kilimani Kiosk " + d + " 10:00:00 at -1.2921,36.7856",
                "Mama Njeri Shop " + d + " 12:00:00 at -1.2649,36.8025",
                "Mama Njeri Shop " + d + " 12:00:00 at -1.2649,36.8025"), markers());

        shadowOf(a).clickMenuItem(R.id.action_list);
        assertEquals("Timeline\nDay start\ntime: " + d + " 08:00:00\n\nKilimani Kiosk\ntime: " + d
                + " 10:00:00\n\nMama Njeri Shop\ntime: " + d + " 12:00:00\n\n\n", dialogText());
    }

    /**
     * A stand-in for one of the maps module's interfaces: it keeps each call in drawn and answers
     * with another such stand-in, or with nothing (zero, false, null).
     */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? (Object) (self == args[0])
                        : m.getName().equals("hashCode") ? (Object) System.identityHashCode(self) : type.getName();
            }
            drawn.add(new Object[]{m.getName(), args == null ? null : args[0]});
            Class<?> r = m.getReturnType();
            if (r.isInterface()) {
                return recorder(r);
            }
            return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        }));
    }

    /** The first argument of the first call of the given name. */
    private Object first(String call) {
        for (Object[] c : drawn) {
            if (c[0].equals(call)) {
                return c[1];
            }
        }
        throw new AssertionError("no " + call);
    }

    /** Each marker put on the map, as "title snippet at latitude,longitude". */
    private List<String> markers() {
        List<String> out = new ArrayList<>();
        for (Object[] c : drawn) {
            if (c[0].equals("addMarker")) {
                MarkerOptions o = (MarkerOptions) c[1];
                out.add(o.getTitle() + " " + o.getSnippet() + " at " + o.getPosition().latitude + ","
                        + o.getPosition().longitude);
            }
        }
        return out;
    }

    private static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.alertTitle)).getText() + "\n"
                + ((TextView) d.findViewById(android.R.id.message)).getText();
    }
}
