/*
 * Covers two screens that read downloaded data. rates opens UpliftActivity for an outlet id and
 * name and waits for its load to finish. The first test downloads the running rates with
 * OfflineHelper, then reads one outlet's single row and another outlet's empty result. The second
 * signs in against the test server and syncs invoices, then opens a delivered invoice and records
 * a return through the DeliOrdersView dialog. It checks the payments row and the Payment screen
 * started afterwards.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.SalesSupport.one;
import static com.sydeto.salesedge.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Running rates for an outlet (UpliftActivity) and the return dialog through DeliOrdersView. */
@RunWith(RobolectricTestRunner.class)
public class SalesRatesReturnsTest {

    /**
     * OID and outletname carry the outlet to UpliftActivity; settling lets its load finish before
     * any rows are read.
     */
    private static UpliftActivity rates(int outlet, String name) {
        Intent in = new Intent(SalesSupport.ctx(), UpliftActivity.class).putExtra("OID", outlet).putExtra("outletname", name);
        UpliftActivity a = Robolectric.buildActivity(UpliftActivity.class, in).setup().get();
        TestSupport.settle();
        return a;
    }

    @Test
    public void runningRatesOfAnOutletShowWithTheirLocalData() throws Exception {
        SalesSupport.signIn();
        // Download 0 stores the running rates this screen lists.
        new OfflineHelper(SalesSupport.ctx()).startDownload(0);
        TestSupport.settle();

        UpliftActivity a = rates(501, "Mama Njeri Shop");
        List<String> r = rows(a.findViewById(R.id.uplift_list), R.id.cp_name_tv, R.id.cp_mini_tv, R.id.cp_mini1_tv);
        // The target 4950 is the run rate 4500 grown by 10%.
        assertEquals("[Details: Grow soda sales 10%\nLocal Data: available, can give discount|SKU: Soda 300ml\n"
                + "Run.Rate: 4500|Growth: 10\nTarget: 4950]", r.toString());

        rates(502, "Westlands Supermarket");
        // An outlet with no rates shows only the no_uplift toast.
        assertEquals(a.getString(R.string.no_uplift), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnEntryOnADeliveredInvoiceIsKeptAsAPaymentRow() throws Exception {
        TestSupport.server();
        TestSupport.signedIn(60, 6, 1, "David Mwangi", "driver@acme.example");
        Invoices inv = Robolectric.buildActivity(Invoices.class).setup().get();
        // Syncing fills the invoice list from the server before a row can be tapped.
        shadowOf(inv).clickMenuItem(R.id.action_main_sync);
        TestSupport.settle();
        ListView list = inv.findViewById(R.id.receipts_list);
        TestSupport.tap(list, TestSupport.find(list, "Westlands Supermarket", R.id.wb_client_tv));
        DeliOrdersView view = SalesSupport.next(inv, DeliOrdersView.class);

        view.findViewById(R.id.return_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.return_type)).setSelection(1);
        ((EditText) d.findViewById(R.id.return_remark)).setText("2 cases damaged");
        // Spinner position 1 is the return type stored below as pmode partial_return.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The return is stored as a payments row against invoice 1001, with amount 0, the typed
        // remark and the signed-in user id 60.
        assertEquals("partial_return|0|2 cases damaged|60", one(
                "SELECT pmode || '|' || pamount || '|' || premark || '|' || puid FROM payments WHERE psid = '1001'"));
        Intent pay = shadowOf(view).getNextStartedActivity();
        assertEquals(Payment.class.getName(), pay.getComponent().getClassName());
        // After saving, the Payment screen opens for the same invoice.
        assertEquals(1001, pay.getIntExtra("SID", 0));
        assertTrue(ShadowToast.showedToast("partial_return"));
    }
}
