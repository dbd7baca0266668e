/*
 * Exercises the outlet add and edit form and the two map screens, acting as Android does: each
 * screen is built from the Intent the previous one started, and results are fed back with
 * receiveResult. pick() runs a list picker end to end, and install() registers a fake app so that
 * implicit intents such as camera capture or a geo view resolve. A saved outlet is checked in two
 * places: in the local database through JDatao, and on the fake server by downloading the rep's
 * outlets again with ownOutlets and then reading the stored copy. Each test signs in a fresh user,
 * and tests that use the camera or location grant those permissions first.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.OutletsHelp.*;
import static com.sydeto.salesedge.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Adding and editing an outlet (BookActivity); MapActivity and ShowmapActivity open. */
@RunWith(RobolectricTestRunner.class)
public class OutletsBookTest {

    /**
     * Sets the field's text directly, with no key events, which is enough for the form to read it
     * on save.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // Reads an EditText's current text, for example the values the pickers filled in.
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** Runs the picker the button starts, as Android would, and hands its result back. */
    private static <T extends Activity> T pick(BookActivity book, int button, Class<T> picker, String row, int rowText,
                                               int list) {
        // The button starts the picker for a result; next() takes that request so the same Intent
        // can later be matched when the result is delivered.
        book.findViewById(button).performClick();
        Intent asked = next(book);
        // Building the picker from the requested Intent gives it the same extras it would get on a
        // device.
        T p = Robolectric.buildActivity(picker, asked).setup().get();
        // Lets the picker's list load before a row is looked up.
        TestSupport.settle();
        ListView lv = p.findViewById(list);
        // find() locates the row whose rowText view shows the given text, and tap() selects it,
        // which makes the picker set its result.
        tap(lv, find(lv, row, rowText));
        // Delivers the picker's result code and Intent to the form as onActivityResult would
        // receive them for that request.
        shadowOf(book).receiveResult(asked, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        return p;
    }

    /** An app on the device whose one screen takes intents that match the filter. */
    private static void install(String app, IntentFilter filter) {
        // The fake screen is named app + ".Main", for example "com.example.camera.Main".
        ComponentName screen = new ComponentName(app, app + ".Main");
        shadowOf(ctx().getPackageManager()).addActivityIfNotPresent(screen);
        // Implicit intents passed to startActivity resolve only to activities that declare
        // CATEGORY_DEFAULT, so without it the filter would match nothing.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(ctx().getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    @Test
    public void newOutletWithPickersMapAddressAndPhotoIsStoredAndSynced() throws Exception {
        signIn(42);
        // Granted up front so the form does not stop to request the camera and location
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Without an app that handles ACTION_IMAGE_CAPTURE, the capture Intent asserted below
        // would have no target.
        install("com.example.camera", new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        BookActivity book = start(BookActivity.class);

        // Each pick fills a form field; the type picker also sets the type id that is checked on
        // the server copy as "3".
        pick(book, R.id.ba_ty_btn, TypesActivity.class, "Kiosk", R.id.t_headtv, R.id.types_list);
        pick(book, R.id.ba_co_btn, CountyActivity.class, "Kilimani", R.id.counties_name_tv, R.id.counties_list);
        assertEquals("Kiosk", text(book, R.id.ba_type));
        assertEquals("Kilimani", text(book, R.id.ba_county));

        // MapActivity hands back the marker's position; without a drawn map it cannot place one
        book.findViewById(R.id.ba_latlong_btn).performClick();
        Intent map = next(book);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("pick location", map.getStringExtra("action"));
        // The map result sends lat and long as strings with an empty placestr; the form then fills
        // the location field itself, and the address asserted below is what it shows for these
        // coordinates.
        shadowOf(book).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("lat", "-1.2951").putExtra("long", "36.7902").putExtra("placestr", ""));
        TestSupport.settle();
        // The form stores the position as "lat,long" joined with a comma and no space.
        assertEquals("-1.2951,36.7902", text(book, R.id.ba_latlong));
        // The expected address keeps its trailing comma, both in the field and in the dialog.
        String address = "Lenana Road,Kilimani,Nairobi,Nairobi County,";
        assertEquals(address, text(book, R.id.ba_location));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(address, shadowOf(confirm).getMessage().toString());
        assertEquals("Confirm Location", shadowOf(confirm).getTitle().toString());
        // Accepting the confirmation keeps the address in place before the photo step.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        book.findViewById(R.id.imageAttach).performClick();
        Intent shot = next(book);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        shadowOf(book).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        type(book, R.id.ba_outlet, "Lenana Corner Kiosk");
        type(book, R.id.ba_phone, "+254711000900");
        type(book, R.id.ba_owner, "Ann Wairimu");
        // Saving syncs the outlet and then opens OutletsList, which the next started Intent must
        // name.
        book.findViewById(R.id.ba_btn).performClick();
        TestSupport.settle();
        assertEquals(OutletsList.class.getName(), next(book).getComponent().getClassName());

        JDatao jd = new JDatao(ctx());
        jd.open();
        // ownOutlets has not run yet in this test, so the first local outlet is taken to be the
        // new one.
        Outlet mine = jd.getAllOutlets().get(0);
        jd.close();
        assertTrue(mine.getRid() > 506);
        // field2 "1" is the local copy's status after a successful sync, the same value the edit
        // test checks.
        assertEquals("1", mine.getField2());
        // field3 holds a Uri string whose path must point to an existing file, so the photo was
        // written to disk.
        assertTrue(new File(android.net.Uri.parse(mine.getField3()).getPath()).isFile());
        // the server holds it with what was picked: it comes back with the rep's outlets
        ownOutlets();
        // stored() reads the copy that the download just wrote, so these fields reflect what the
        // server returned.
        Outlet there = stored(mine.getRid());
        assertEquals("Lenana Corner Kiosk", there.getOname());
        assertEquals("Kiosk", there.getOtype());
        assertEquals("3", there.getOtypeid());
        // The picked county comes back in the ocountry field.
        assertEquals("Kilimani", there.getOcountry());
        assertEquals("-1.2951,36.7902", there.getOlat());
        assertEquals(address, there.getOlocation());
    }

    @Test
    public void incompleteOutletIsEditedOnTheServer() throws Exception {
        Prefs p = signIn(42);
        // Region 13 is the territory whose list contains the incomplete outlet "Makongeni Duka".
        p.setActiveRegionId("13");
        OutletsMain main = start(OutletsMain.class, "ACTION", 1);
        ListView outlets = main.findViewById(R.id.outlets_list);
        tap(outlets, find(outlets, "Makongeni Duka", R.id.wb_client_tv));
        // Tapping an incomplete outlet shows a toast and opens the form instead of the outlet.
        assertEquals(main.getString(R.string.first_edit_the_outlet), ShadowToast.getTextOfLatestToast());
        Intent edit = next(main);
        // addedit 1 puts the form into edit mode for the outlet with remote id 507.
        assertEquals(1, edit.getIntExtra("addedit", 0));
        assertEquals(507, edit.getIntExtra("OID", 0));
        // the local copy's status is stale: the edit's reply brings the server's
        JDatao jd = new JDatao(ctx());
        jd.open();
        // Setting the local status to 0 means the later check of field2 being "1" can only pass if
        // the edit's reply wrote the server's status.
        jd.updateOutletSync(stored(507).getLid(), 507, 0);
        jd.close();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);

        BookActivity book = Robolectric.buildActivity(BookActivity.class, edit).setup().get();
        assertEquals("Makongeni Duka", text(book, R.id.ba_outlet));
        // In edit mode the outlet name is shown but locked.
        assertFalse(book.findViewById(R.id.ba_outlet).isEnabled());
        pick(book, R.id.ba_ty_btn, TypesActivity.class, "Retail shop", R.id.t_headtv, R.id.types_list);
        type(book, R.id.ba_phone, "+254722000507");
        type(book, R.id.ba_owner, "Esther Wambui");
        type(book, R.id.ba_location, "Makongeni Road");
        book.findViewById(R.id.ba_btn).performClick();
        TestSupport.settle();
        assertEquals(OutletsList.class.getName(), next(book).getComponent().getClassName());
        // The edit's reply has set the local status back to "1".
        assertEquals("1", stored(507).getField2());

        OutletsMain again = start(OutletsMain.class, "ACTION", 1);
        // A fresh territory list reads the edited phone number, shown under the contact label.
        assertTrue(rows(again.findViewById(R.id.outlets_list), R.id.wb_region_tv)
                .contains(again.getString(R.string.contact) + " : +254722000507"));
    }

    @Test
    public void theLocationConfirmationStaysAcrossARotation() throws Exception {
        signIn(42);
        // The controller is kept so the activity can be recreated later in the test.
        ActivityController<BookActivity> c = Robolectric.buildActivity(BookActivity.class).setup();
        c.get().findViewById(R.id.ba_latlong_btn).performClick();
        // The map request is answered directly with a position and an empty placestr, as in the
        // add test.
        shadowOf(c.get()).receiveResult(next(c.get()), Activity.RESULT_OK,
                new Intent().putExtra("lat", "-1.2951").putExtra("long", "36.7902").putExtra("placestr", ""));
        TestSupport.settle();
        // recreate() destroys and rebuilds the activity as a configuration change would; the
        // confirmation must then be showing again with the same title and address.
        c.recreate();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals("Lenana Road,Kilimani,Nairobi,Nairobi County,", shadowOf(confirm).getMessage().toString());
        assertEquals("Confirm Location", shadowOf(confirm).getTitle().toString());
    }

    @Test
    public void mapPickerAsksForGpsOnlyWhenItIsOffAndCancelsWithoutAMarker() throws Exception {
        signIn(42);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) ctx().getSystemService(Context.LOCATION_SERVICE);
        // With GPS on, the picker opens without a toast and without sending the user anywhere.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapActivity on = start(MapActivity.class, "action", "pick location");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(next(on));
        // Backing out before any marker is placed must set RESULT_CANCELED, so the form receives
        // no position.
        on.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(on).getResultCode());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MapActivity off = start(MapActivity.class, "action", "pick location");
        // With GPS off, the picker instead starts the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(off).getAction());
    }

    @Test
    public void outletMapOpensWithTheOutletsPositionAndGivesDirections() throws Exception {
        signIn(42);
        // The outlet must be downloaded first so that remote id 501 is found locally with its
        // position.
        ownOutlets();
        OutletActivity outlet = start(OutletActivity.class, "OID", 501, "ACTION", 1);
        outlet.findViewById(R.id.showmap_btn).performClick();
        // Without a location permission, the map button starts nothing.
        assertNull(next(outlet));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        outlet.findViewById(R.id.showmap_btn).performClick();
        Intent show = next(outlet);
        // With coarse location granted, the outlet's position is passed as a "lat,long" string
        // under "latlong".
        assertEquals("-1.2649,36.8025", show.getStringExtra("latlong"));
        ShowmapActivity map = Robolectric.buildActivity(ShowmapActivity.class, show).setup().get();
        // The map screen stays open, so it accepted the latlong extra it was given.
        assertFalse(map.isFinishing());
        // the marker onMapReady would place (Robolectric draws no map); its info window asks for directions
        map.booked = new LatLng(-1.2649, 36.8025);
        // A browsable geo handler is installed so that the directions chooser has a target to
        // offer.
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_BROWSABLE);
        geo.addDataScheme("geo");
        install("com.example.maps", geo);
        map.getDirections();
        Intent chooser = next(map);
        // getDirections wraps a geo ACTION_VIEW in a chooser; the inner Intent's data centres on
        // the marker and labels it "(Outlet)".
        assertEquals("geo:-1.2649,36.8025?q=-1.2649,36.8025(Outlet)",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }
}
