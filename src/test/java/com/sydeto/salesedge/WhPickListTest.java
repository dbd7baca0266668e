/*
 * Robolectric tests of the loading-sheet screen against the server TestSupport starts before each
 * test. They cover today's sheets, the seller search, choosing a date and the dispatch view for
 * role 6. They also cover the SKU and invoice dialogs of a sheet and the row-menu actions offered
 * to a picker, a store admin and an auditor. The open() helper signs in and sets the active sales
 * group before building the screen, then waits for the three sheets. Tests that change a sheet
 * check its new Status by reading the server's getPicklists data for TODAY, so the screen and that
 * query must use the same date.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.TestSupport.find;
import static com.sydeto.salesedge.TestSupport.rows;
import static com.sydeto.salesedge.WhHelp.all;
import static com.sydeto.salesedge.WhHelp.choose;
import static com.sydeto.salesedge.WhHelp.data;
import static com.sydeto.salesedge.WhHelp.dialog;
import static com.sydeto.salesedge.WhHelp.menu;
import static com.sydeto.salesedge.WhHelp.message;
import static com.sydeto.salesedge.WhHelp.pick;
import static com.sydeto.salesedge.WhHelp.press;
import static com.sydeto.salesedge.WhHelp.title;
import static com.sydeto.salesedge.WhHelp.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Loading sheets of a day, their SKUs and invoices, confirm picked, dispatch, audit. */
@RunWith(RobolectricTestRunner.class)
public class WhPickListTest {

    /**
     * The local date of the test run as yyyy-MM-dd; it is compared with the date button, the saved
     * dispatch date and the getPicklists query.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /** Signs in a warehouse user (role 8) of the given store group and opens the loading sheets. */
    private static ListView open(int uid, String name, String group) {
        TestSupport.signedIn(uid, 8, 1, name, "x@acme.example");
        // Sets the group before the activity is built, so it is already in place while the screen
        // starts and fills its row menus.
        new Prefs(RuntimeEnvironment.getApplication()).setActiveSalesGroup(group);
        PickList a = Robolectric.buildActivity(PickList.class).setup().get();
        ListView lv = a.findViewById(R.id.users_list);
        // The three sheets load after setup, and callers look rows up by text, so this waits for
        // all of them.
        TestSupport.until(() -> rows(lv).size() == 3);
        return lv;
    }

    /** Today's loading sheets, searched by seller; a date picked reloads; role 6 sees its van's sheets. */
    @Test
    public void loadingSheetsOfTheDay() {
        TestSupport.signedIn(744, 8, 1, "Paul Picker", "picker@acme.example");
        PickList a = Robolectric.buildActivity(PickList.class).setup().get();
        ListView lv = a.findViewById(R.id.users_list);
        TestSupport.until(() -> rows(lv).size() == 3);
        assertEquals("Loading Sheet", a.getSupportActionBar().getTitle());
        // all() joins the text of every row, so each contains() below passes if any sheet shows
        // that text.
        String shown = all(lv);
        assertTrue(shown, shown.contains("Doc.ID: PL1") && shown.contains("Doc.ID: PL3")
                && shown.contains("Invoice Count: 2") && shown.contains("Sellers(s): Peter Kamau"));

        ((EditText) a.findViewById(R.id.etSearch)).setText("grace");
        TestSupport.until(() -> rows(lv).size() == 1);
        assertTrue(all(lv).contains("Doc.ID: PL2"));

        a.findViewById(R.id.buttonDate).performClick();
        // Accepting the picker unchanged chooses today, which the button then shows as "Date: "
        // plus TODAY and saves as the dispatch date.
        WhHelp.confirmDate(a);
        TestSupport.until(() -> ((Button) a.findViewById(R.id.buttonDate)).getText().toString().equals("Date: " + TODAY));
        assertEquals(TODAY, new Prefs(a).getDispatchDate());

        // Re-signs in as role 6 while the first screen is still alive; only the new activity built
        // afterwards is checked.
        TestSupport.signedIn(60, 6, 1, "David Mwangi", "driver@acme.example");
        // The DISPATCH extra turns the same activity into the dispatch view, titled "Dispatch",
        // with one sheet whose row names its van.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PickList.class).putExtra("DISPATCH", 1);
        PickList d = Robolectric.buildActivity(PickList.class, in).setup().get();
        ListView dl = d.findViewById(R.id.users_list);
        TestSupport.until(() -> rows(dl).size() == 1);
        assertEquals("Dispatch", d.getSupportActionBar().getTitle());
        assertTrue(all(dl), all(dl).contains("Doc.ID: PL3") && all(dl).contains("Van: Paul Picker"));
    }

    /** A search that matches no seller shows no sheets, not the whole day. */
    @Test
    public void searchMatchingNoSellerShowsNoSheets() {
        ListView lv = open(744, "Paul Picker", "STORE_PICKER");
        // Lets pending work finish before the search is typed, so the empty list checked next is
        // the search's own result.
        TestSupport.settle();
        ((EditText) lv.getRootView().findViewById(R.id.etSearch)).setText("nobody");
        TestSupport.until(() -> rows(lv).isEmpty());
    }

    /** A sheet's SKUs and its invoices, each in a dialog. */
    @Test
    public void skusAndInvoicesOfASheet() {
        ListView lv = open(744, "Paul Picker", "STORE_PICKER");
        int pl1 = find(lv, "PL1");

        ListView skus = WhHelp.skus(lv, pl1);
        assertEquals("Loading Sheet SKUs", ((Toolbar) dialog().findViewById(R.id.toolbarTitle)).getTitle());
        assertTrue(all(skus), all(skus).contains("Name: Soda 300ml|Qty: 12") && all(skus).contains("Name: Biscuits 100g|Qty: 3"));
        // Dismissed so that the dialog() calls below find the invoices dialog instead.
        dialog().dismiss();

        choose(menu(lv, pl1), R.id.action_invoices);
        // The invoices dialog shows only after its data loads, so the wait must come before
        // reading it.
        TestSupport.until(() -> dialog() != null && dialog().isShowing());
        // The invoices dialog reuses the SKU list's view id for its own list.
        ListView invs = dialog().findViewById(R.id.sku_list);
        assertEquals("Loading Sheet Invoices", ((Toolbar) dialog().findViewById(R.id.toolbarTitle)).getTitle());
        assertEquals(2, rows(invs).size());
        assertTrue(all(invs), all(invs).contains("Inv No: INV-1001|Customer: Westlands Supermarket")
                && all(invs).contains("FSRs: Peter Kamau"));
    }

    /** A picker confirms a pending sheet as picked; it comes back not_checked. */
    @Test
    public void pickerConfirmsASheetPicked() throws Exception {
        ListView lv = open(744, "Paul Picker", "STORE_PICKER");
        PopupMenu m = menu(lv, find(lv, "PL1"));
        // A picker's menu for a pending sheet offers Confirm and hides Verify/Allocate, the
        // admin's action.
        assertTrue(m.getMenu().findItem(R.id.action_confirm).isVisible());
        assertFalse(m.getMenu().findItem(R.id.action_verify_allocate).isVisible());
        choose(m, R.id.action_confirm);
        assertEquals("Confirm Picked?", message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        // The success dialog appears after the server replies, so the wait comes before it is
        // closed with the negative button.
        TestSupport.until(() -> title(dialog()).equals("Picked Success"));
        press(DialogInterface.BUTTON_NEGATIVE);
        // After the picker confirms, the server lists PL1 with Status not_checked.
        assertEquals("not_checked", with(data("getPicklists", "date", TODAY), "PicklistID", "PL1").getString("Status"));
    }

    /** The store admin dispatches a picked sheet to a chosen van. */
    @Test
    public void adminDispatchesASheetToAVan() throws Exception {
        ListView lv = open(743, "Wanjiku Store", "STORE_ADMIN");
        PopupMenu m = menu(lv, find(lv, "PL2"));
        // The store admin's menu for picked sheet PL2 offers Verify/Allocate, which opens the
        // dispatch dialog.
        assertTrue(m.getMenu().findItem(R.id.action_verify_allocate).isVisible());
        choose(m, R.id.action_verify_allocate);
        TestSupport.until(() -> dialog() != null && dialog().findViewById(R.id.buttonExpiry) != null);
        AlertDialog dispatch = dialog();
        // The dispatch dialog reuses the expiry button as its van chooser and the verify button as
        // its submit.
        Button van = dispatch.findViewById(R.id.buttonExpiry);
        van.performClick();
        assertEquals("Select Van", title(dialog()));
        // Index 1 is the second entry of the van list, which is why the button then reads "Van 2".
        pick(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Van 2", van.getText().toString());
        dispatch.findViewById(R.id.buttonVerify).performClick();
        assertEquals("Confirm Dispatch?", message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.until(() -> title(dialog()).equals("Dispatch Success"));
        assertTrue(message(dialog()).contains("dispatched to Van 2"));
        // Dispatching moves PL2 to Status check_1 on the server.
        assertEquals("check_1", with(data("getPicklists", "date", TODAY), "PicklistID", "PL2").getString("Status"));
    }

    /** The auditor audits a dispatched sheet; its van is fixed and it becomes completed. */
    @Test
    public void auditorAuditsADispatchedSheet() throws Exception {
        ListView lv = open(745, "Ann Auditor", "STORE_AUDIT");
        PopupMenu m = menu(lv, find(lv, "PL3"));
        assertTrue(m.getMenu().findItem(R.id.action_audit).isVisible());
        choose(m, R.id.action_audit);
        TestSupport.until(() -> dialog() != null && dialog().findViewById(R.id.buttonExpiry) != null);
        AlertDialog audit = dialog();
        // When auditing, the van chooser is disabled, so the sheet's existing van cannot be
        // changed.
        assertFalse(audit.findViewById(R.id.buttonExpiry).isEnabled());
        audit.findViewById(R.id.buttonVerify).performClick();
        // The positive button answers the confirmation that submit raises; the audit then shows
        // the same "Dispatch Success" title as a dispatch.
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.until(() -> title(dialog()).equals("Dispatch Success"));
        assertEquals("completed", with(data("getPicklists", "date", TODAY), "PicklistID", "PL3").getString("Status"));
    }
}
