/*
 * Runs the stock flows under Robolectric: a rep's request list and request form, the approval and
 * deletion of entries by the TM, an issue to a rep picked through FSRList, and a returned load
 * accepted from the dashboard. Each test signs in as the role the screen serves and, where the
 * screen reads one, passes the "request" extra. It waits with TestSupport.settle wherever a click
 * leads to server work. Outcomes are checked three ways: in the list rows, in the message of the
 * dialog that follows, and in server lists read back through post.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.IssuesHelp.post;
import static com.sydeto.salesedge.TestSupport.find;
import static com.sydeto.salesedge.TestSupport.row;
import static com.sydeto.salesedge.TestSupport.rows;
import static com.sydeto.salesedge.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Stock requests, issues, approving/deleting them, and stock sent back. */
@RunWith(RobolectricTestRunner.class)
public class IssuesStockTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /**
     * The request value is passed through unchanged. With 1, IssueList titles itself "Stock
     * Requests"; the TM's issue form gets 0.
     */
    private static Intent in(Class<?> c, int request) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("request", request);
    }

    /** Taps a button of the newest androidx dialog and waits for what it sent. */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // The button's action reaches the server, and its reply is shown in a newer dialog, so
        // settle must run before dialogText reads it.
        TestSupport.settle();
    }

    private static String dialogText() {
        // This reads the message of whichever dialog is newest, which after press is the reply,
        // for example "Request approved status:1".
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** A rep sees his stock requests, and the FAB opens a new request. */
    @Test
    public void repSeesHisStockRequests() {
        TestSupport.signedIn(42, 2, 1, "Peter Kamau", "rep@acme.example");
        IssueList a = Robolectric.buildActivity(IssueList.class, in(IssueList.class, 1)).setup().get();
        TestSupport.settle();

        ListView lv = a.findViewById(R.id.issue_list);
        assertEquals("Stock Requests", a.getSupportActionBar().getTitle());
        // Exactly one request comes back for this rep; its row shows its state, the product line
        // and the code B3.
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(row(lv, 0), row(lv, 0).contains("to_approve") && row(lv, 0).contains("Soda 300ml x48")
                && row(lv, 0).contains("B3"));

        a.findViewById(R.id.fab_addissue).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IssueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("request", 0));
    }

    /** The TM approves a rep's request and deletes a pending issue. */
    @Test
    public void issuerApprovesARequestAndDeletesAnIssue() {
        TestSupport.signedIn(70, 7, 1, "Teresa Wanjiru", "tm@acme.example");
        TMIssueList a = Robolectric.buildActivity(TMIssueList.class).setup().get();
        TestSupport.settle();
        ListView lv = a.findViewById(R.id.issue_list);

        // Tapping a row opens a confirmation; its positive button approves B3, and the row then
        // shows Pending. For B2 the same steps delete the entry, so it leaves the list.
        tap(lv, find(lv, "B3"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Request approved status:1", dialogText());
        assertTrue(row(lv, find(lv, "B3")).contains("Pending"));

        tap(lv, find(lv, "B2"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Issue deleted status:1", dialogText());
        assertFalse(rows(lv).toString(), rows(lv).toString().contains("B2"));
    }

    /** Fills IssueAlert for the product row named and posts it. */
    private static void order(IssueActivity a, String product, String cases, String price) {
        // Tapping the product opens a platform android.app.AlertDialog, not the androidx one that
        // press casts to, so its fields and button are reached directly.
        ListView lv = a.findViewById(R.id.issuestock_list);
        tap(lv, find(lv, product));
        // Idling lets the tapped row's dialog appear before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.pa_quantity)).setText(cases);
        ((EditText) d.findViewById(R.id.pa_price)).setText(price);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling applies the entered cases and price to the row before the caller checks it or
        // posts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A rep requests two cases of juice; the request reaches his manager. */
    @Test
    public void repRequestsStock() throws Exception {
        TestSupport.signedIn(42, 2, 1, "Peter Kamau", "rep@acme.example");
        IssueActivity a = Robolectric.buildActivity(IssueActivity.class, in(IssueActivity.class, 1)).setup().get();
        TestSupport.settle();

        // Two cases are entered. The row shows C-2, and the server list below holds "Juice 1L
        // x24", that is 2 cases of 12 units.
        order(a, "Juice 1L", "2", "1200");
        ListView lv = a.findViewById(R.id.issuestock_list);
        assertTrue(row(lv, find(lv, "Juice 1L")).contains("C-2"));

        shadowOf(a).clickMenuItem(R.id.action_post_issue);
        TestSupport.settle();
        assertTrue(a.isFinishing());
        // The request must show up in the manager's list, read here for uid 70 with mode 0.
        assertTrue(post("getStockTMIssuesNg", "uid", "70", "mode", "0").contains("Juice 1L x24"));
    }

    /** The TM picks a rep through FSRList and issues him sugar beyond the store's count. */
    @Test
    public void issuerIssuesStockToARep() throws Exception {
        TestSupport.signedIn(70, 7, 1, "Teresa Wanjiru", "tm@acme.example");
        TMIssueActivity a = Robolectric.buildActivity(TMIssueActivity.class, in(TMIssueActivity.class, 0)).setup().get();
        TestSupport.settle();

        a.findViewById(R.id.issue_user_btn).performClick();
        // The user button starts FSRList for a result. The picker is built from that intent, and
        // its result is fed back so the chosen rep's name fills issue_fsr.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        FSRList f = Robolectric.buildActivity(FSRList.class, pick).setup().get();
        TestSupport.settle();
        ListView users = f.findViewById(R.id.fsrs_list);
        tap(users, find(users, "Peter"));
        shadowOf(a).receiveResult(pick, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertEquals("Peter Kamau", ((TextView) a.findViewById(R.id.issue_fsr)).getText().toString());

        // Sixty cases are issued and come back as "Sugar 1kg x600", that is 10 units a case,
        // together with the picked rep's name.
        order(a, "Sugar 1kg", "60", "1300");
        shadowOf(a).clickMenuItem(R.id.action_post_issue);
        TestSupport.settle();
        assertTrue(a.isFinishing());
        String issued = post("getStockIssuesNg", "uid", "70", "mode", "0");
        assertTrue(issued, issued.contains("Sugar 1kg x600") && issued.contains("Peter Kamau"));
    }

    /** The store, from its dashboard tile, accepts a rep's returned stock; the return leaves the list. */
    @Test
    public void storeAcceptsReturnedStock() throws Exception {
        TestSupport.signedIn(1, 1, 1, "Alice Admin", "admin@acme.example");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new Prefs(RuntimeEnvironment.getApplication()).setActiveStartDate(Reli.getDay());
        MainBench mb = Robolectric.buildActivity(MainBench.class).setup().get();
        TestSupport.settle();
        // Any intents started while MainBench was being set up are cleared, so the next one read
        // is the one started by the receive_stock tile.
        shadowOf(mb).clearNextStartedActivities();
        mb.findViewById(R.id.receive_stock).performClick();
        Intent start = shadowOf(mb).getNextStartedActivity();
        assertEquals(AcceptList.class.getName(), start.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(AcceptList.class, start).setup().get();
        TestSupport.settle();
        ListView lv = a.findViewById(R.id.issue_list);
        assertTrue(row(lv, 0), row(lv, 0).contains("Grace Njeri") && row(lv, 0).contains("Juice 1L")
                && row(lv, 0).contains("1/0/0=>12"));

        // Accepting the only return empties the list, and the server's accept list for coid 1 no
        // longer holds the product.
        tap(lv, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Return accepted status:1", dialogText());
        assertEquals(0, lv.getAdapter().getCount());
        assertFalse(post("getAcceptList", "coid", "1").contains("Juice"));
    }
}
