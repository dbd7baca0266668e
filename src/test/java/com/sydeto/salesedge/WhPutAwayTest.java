/*
 * Robolectric tests of the put-away list, a line's recorded puts and the put form. setUp starts
 * the server, signs in store user 743, opens PutAwayList and waits for its two lines; every test
 * then works from the shared list and lv fields. The tests verify a line and allocate it to a
 * handler, record a put under a different signed-in handler, refuse a decimal quantity and open
 * bin maintenance from the options menu. Saved results are checked through the server's
 * getPutsPerItem data or through WhStored.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.TestSupport.find;
import static com.sydeto.salesedge.TestSupport.row;
import static com.sydeto.salesedge.TestSupport.rows;
import static com.sydeto.salesedge.TestSupport.tap;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.WhStored;

/** Put-away lines of a day, verify, allocate, a line's puts, recording a put, to maintenance. */
@RunWith(RobolectricTestRunner.class)
public class WhPutAwayTest {

    /**
     * Rebuilt by setUp for every test, so no test sees another's screen.
     */
    private PutAwayList list;
    private ListView lv;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signedIn(743, 8, 1, "Wanjiku Store", "wh@acme.example");
        list = Robolectric.buildActivity(PutAwayList.class).setup().get();
        lv = list.findViewById(R.id.users_list);
        // The lines load after setup, so tests start only once both rows are present.
        TestSupport.until(() -> rows(lv).size() == 2);
    }

    /**
     * Types s into the EditText of the TextInputLayout with id layout inside dialog d.
     */
    private static void type(AlertDialog d, int layout, String s) {
        ((TextInputLayout) d.findViewById(layout)).getEditText().setText(s);
    }

    /** Today's lines searched by item; a line verified, then allocated to a handler. */
    @Test
    public void browseVerifyAndAllocateLines() {
        // The two lines are checked together: one of them is already verified, and the next
        // assertion shows it is not the oil line.
        assertTrue(all(lv), all(lv).contains("Item Name: Cooking Oil 1L") && all(lv).contains("Qty To Put: 48")
                && all(lv).contains("Put Qty: 0") && all(lv).contains("Verified: verified"));
        int oil = find(lv, "Cooking Oil 1L");
        assertTrue(!row(lv, oil).contains("Verified"));

        choose(menu(lv, oil), R.id.action_verify);
        AlertDialog v = dialog();
        type(v, R.id.inputLayoutBatchCode, "BT-12");
        v.findViewById(R.id.buttonExpiry).performClick();
        WhHelp.confirmDate(list);
        type(v, R.id.inputLayoutRemark, "Seal intact");
        v.findViewById(R.id.buttonVerify).performClick();
        assertEquals("Confirm Verify?", message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        // The row refreshes after the server accepts the verify, so this waits until the oil row
        // reads verified.
        TestSupport.until(() -> row(lv, oil).contains("Verified: verified"));

        choose(menu(lv, oil), R.id.action_allocate);
        // The earlier verify dialog also has a buttonVerify, so the allocate dialog is recognised
        // by that button reading "Allocate".
        TestSupport.until(() -> dialog() != null && dialog().findViewById(R.id.buttonVerify) != null
                && "Allocate".contentEquals(((Button) dialog().findViewById(R.id.buttonVerify)).getText()));
        AlertDialog al = dialog();
        // In the allocate dialog the expiry button serves as the handler chooser.
        Button users = al.findViewById(R.id.buttonExpiry);
        users.performClick();
        assertEquals("Select Put Away Handler", title(dialog()));
        // The first handler in the list is Hassan Handler, user 746.
        pick(0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Hassan Handler", users.getText().toString());
        al.findViewById(R.id.buttonVerify).performClick();
        assertEquals("Confirm Allocation?", message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        // Allocation is confirmed on the server: receive detail 21, the oil line, gets _allocated
        // set to 746, the chosen handler's id.
        TestSupport.until(() -> "746".equals(WhStored.get("putaways", "ReceiveDetailID", "21", "_allocated")));
        // Lets pending refreshes finish before the search is typed, so the single row checked
        // below comes from the search.
        TestSupport.settle();

        ((EditText) list.findViewById(R.id.etSearch)).setText("soda");
        TestSupport.until(() -> rows(lv).size() == 1);
        assertTrue(row(lv, 0).contains("Item Name: Soda 300ml"));
    }

    /** A line's puts, then a put recorded in a bin chosen from the line's bins, by the signed-in handler. */
    @Test
    public void putsOfALineAndRecordingAPut() throws Exception {
        // Signs in as handler 746 after the list is built but before the per-item screen and form,
        // and the last assertion checks the put is stored under 746.
        TestSupport.signedIn(746, 8, 1, "Hassan Handler", "putaway@acme.example");
        tap(lv, find(lv, "Soda 300ml"));
        Intent next = shadowOf(list).getNextStartedActivity();
        PutAwayPerItem p = Robolectric.buildActivity(PutAwayPerItem.class, next).setup().get();
        ListView puts = p.findViewById(R.id.users_list);
        TestSupport.until(() -> rows(puts).size() == 1);
        assertTrue(row(puts, 0), row(puts, 0).contains("Receive ID: R1") && row(puts, 0).contains("Batch No: BT-90")
                && row(puts, 0).contains("Bin(s): BIN-001"));

        p.findViewById(R.id.floatingActionButtonPick).performClick();
        PutAwayForm f = Robolectric.buildActivity(PutAwayForm.class, shadowOf(p).getNextStartedActivity()).setup().get();
        // The form opens with 48 remaining to put for this line.
        assertEquals("48", ((TextInputLayout) f.findViewById(R.id.inputLayoutQuantityRemaining)).getEditText().getText().toString());
        f.findViewById(R.id.buttonBinCode).performClick();
        assertEquals("Select Bin Code", title(dialog()));
        // The chooser lists the line's bins; index 1 is the second, BIN-002.
        pick(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("BIN-002", ((Button) f.findViewById(R.id.buttonBinCode)).getText().toString());
        ((TextInputLayout) f.findViewById(R.id.inputLayoutBatchNo)).getEditText().setText("BT-91");
        ((TextInputLayout) f.findViewById(R.id.inputLayoutQuantityPicked)).getEditText().setText("10");
        f.findViewById(R.id.buttonSubmit).performClick();
        TestSupport.until(f::isFinishing);
        assertEquals("Put 10 away", ShadowToast.getTextOfLatestToast());
        // Receive detail 22 is the soda line; its puts are searched by batch number for the one
        // just recorded.
        JSONObject put = with(data("getPutsPerItem", "receiveDetailId", "22"), "BatchNo", "BT-91");
        assertNotNull(put);
        assertEquals("BIN-002", put.getString("Bin"));
        assertEquals("10", put.getString("PutQty"));
        assertEquals("746", WhStored.get("puts", "BatchNo", "BT-91", "_uid"));
    }

    /** A decimal quantity to put is refused with a message and the form stays open. */
    @Test
    public void decimalPutQuantityIsRefused() {
        tap(lv, find(lv, "Soda 300ml"));
        PutAwayPerItem p = Robolectric.buildActivity(PutAwayPerItem.class, shadowOf(list).getNextStartedActivity()).setup().get();
        p.findViewById(R.id.floatingActionButtonPick).performClick();
        PutAwayForm f = Robolectric.buildActivity(PutAwayForm.class, shadowOf(p).getNextStartedActivity()).setup().get();
        f.findViewById(R.id.buttonBinCode).performClick();
        pick(0);
        press(DialogInterface.BUTTON_POSITIVE);
        ((TextInputLayout) f.findViewById(R.id.inputLayoutBatchNo)).getEditText().setText("BT-91");
        TextInputLayout qty = f.findViewById(R.id.inputLayoutQuantityPicked);
        qty.getEditText().setText("2.5");
        f.findViewById(R.id.buttonSubmit).performClick();
        // A quantity with a fraction is refused with an error on the field itself, and nothing is
        // submitted.
        assertEquals("Enter a whole number", String.valueOf(qty.getError()));
        assertFalse(f.isFinishing());
    }

    /** The options menu's Maintenance opens bin maintenance in place of the put-away list. */
    @Test
    public void maintenanceFromPutAway() {
        // Maintenance starts MaintenanceActivity and finishes the put-away list, so Back does not
        // return to it.
        shadowOf(list).clickMenuItem(R.id.action_maintenance);
        assertEquals(MaintenanceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
