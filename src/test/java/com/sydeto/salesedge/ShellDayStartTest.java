/*
 * Checks day start, which downloads reference data into SQLite. It happens automatically on the
 * first open of the day, when no start date is stored, and on demand from the day-start tile after
 * a confirmation. Results are read back as SQL columns through ShellSupport.column.
 */
package com.sydeto.salesedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Day start (OfflineHelper): reference data downloaded into SQLite, automatically and from the tile. */
@RunWith(RobolectricTestRunner.class)
public class ShellDayStartTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void theFirstOpenOfTheDayDownloadsLoadAndAccounts() {
        // No start date is set here, so building MainBench is by itself enough to start the
        // download and record today as the start date.
        TestSupport.signedIn(60, 6, 1, "David Mwangi", "driver@acme.example");

        Robolectric.buildActivity(MainBench.class).setup();
        TestSupport.settle();

        assertEquals(Reli.getDay(), new Prefs(app).getActiveStartDate());
        // For a driver the automatic download fills payment accounts and load receipts; the
        // remoteid ordering makes the lists comparable.
        assertEquals(Arrays.asList("Cash", "M-Pesa", "Cheque", "Bank transfer"),
                ShellSupport.column("SELECT account FROM accounts ORDER BY remoteid"));
        assertEquals(Arrays.asList("1001", "1002", "1005"),
                ShellSupport.column("SELECT remoteid FROM receipts ORDER BY remoteid"));
    }

    @Test
    public void theDayStartTileDownloadsPricesDiscountsOffersUpliftAndRouteOutlets() {
        TestSupport.signedIn(42, 2, 1, "Peter Kamau", "rep@acme.example");
        // The day is marked as already started, so the open does not download and the later counts
        // come only from the tile.
        new Prefs(app).setActiveStartDate(Reli.getDay());
        MainBench mb = Robolectric.buildActivity(MainBench.class).setup().get();
        TestSupport.settle();

        mb.findViewById(R.id.daystartbtn).performClick();
        TestSupport.settle();
        assertTrue(ShellSupport.dialogText().contains("Do you want to reload data again?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();

        // count(*) comes back as a single row, so the first element of the column is the count.
        assertEquals("6", ShellSupport.column("SELECT count(*) FROM products").get(0));
        assertEquals("2", ShellSupport.column("SELECT count(*) FROM discounts").get(0));
        assertEquals("2", ShellSupport.column("SELECT count(*) FROM offers").get(0));
        // Table rr holds only the route's outlets 501 and 503, while outlets holds all three.
        assertEquals(Arrays.asList("501", "503"), ShellSupport.column("SELECT remoteid FROM rr ORDER BY remoteid"));
        assertEquals(Arrays.asList("501", "502", "503"), ShellSupport.column("SELECT rid FROM outlets ORDER BY rid"));
    }
}
