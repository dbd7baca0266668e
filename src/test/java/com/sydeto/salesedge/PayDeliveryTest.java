/*
 * Robolectric tests of a delivery driver's work against the test server. They cover the dispatched
 * invoice list and the payments screen and its sync, and one delivery invoice taking payments, a
 * return and a print. setUp signs in driver 60 and seeds two payment accounts, ids 1 and 2, before
 * any screen opens. invoices() syncs the invoice screen first so that invoice(remoteid) can look
 * up the downloaded receipts. pay() fills whichever payment dialog is showing, and pays() reads
 * back the stored payments.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Delivery invoices, the payments list and its sync, and one delivery invoice: its payment, return and print. */
@RunWith(RobolectricTestRunner.class)
public class PayDeliveryTest {
    /**
     * The application context, set in setUp and used to open every DataSource here.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // The print manager shadow is reset so each test's job count starts from none.
        PayShadowPrintManager.reset();
        TestSupport.signedIn(60, 6, 1, "David Mwangi", "driver@acme.example");
        ctx = RuntimeEnvironment.getApplication();
        // The accounts the sign-in download (OfflineHelper, account) leaves.
        AccountDS ads = new AccountDS(ctx);
        // The array index gives each account its id, so Cash is id 1 and the second name is id 2;
        // the payment spinner lists them as "id:name".
        String[] names = {"Cash", "M-Pesa"};
        for (int i = 0; i < names.length; i++) {
            Account a = new Account();
            a.setRid(i + 1);
            a.setName(names[i]);
            ads.open();
            ads.addAccount(a);
        }
    }

    /** The delivery invoices screen after its menu sync fetched today's dispatch. */
    private Invoices invoices() {
        // Syncing from the menu downloads today's dispatch into local receipts; settle runs before
        // the screen is handed back.
        Invoices inv = Robolectric.buildActivity(Invoices.class).setup().get();
        shadowOf(inv).clickMenuItem(R.id.action_main_sync);
        TestSupport.settle();
        return inv;
    }

    private Receipt invoice(String remoteid) {
        ReceiptDS rds = new ReceiptDS(ctx);
        rds.open();
        // Looks a receipt up by its server invoice id, such as "1005", rather than by its local
        // id.
        Receipt r = rds.getReceipt(remoteid);
        rds.close();
        return r;
    }

    private List<Pay> pays() {
        PayDS pds = new PayDS(ctx);
        pds.open();
        List<Pay> l = pds.getAllPays();
        pds.close();
        return l;
    }

    /** Fills the payment dialog that is showing (account 2, M-Pesa) and posts it. */
    private static void pay(String amount, String ref, String pod) {
        // settle runs first so the dialog opened by the preceding click is the latest alert
        // dialog.
        TestSupport.settle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.pay_amount)).setText(amount);
        ((EditText) d.findViewById(R.id.pay_ref)).setText(ref);
        ((EditText) d.findViewById(R.id.pay_pod)).setText(pod);
        Spinner mode = d.findViewById(R.id.payment_mode);
        // Every spinner item is scanned and item "2:M-Pesa" is selected; if no item matches, the
        // spinner keeps its default account.
        for (int i = 0; i < mode.getCount(); i++) {
            if (mode.getItemAtPosition(i).equals("2:M-Pesa")) {
                mode.setSelection(i);
            }
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    @Test
    public void todaysDispatchIsListedAndAnInvoiceOpens() {
        Invoices inv = invoices();
        ListView list = inv.findViewById(R.id.receipts_list);
        // Invoice 1003 was dispatched on an earlier day, so only the three from today are listed.
        assertEquals(3, list.getAdapter().getCount());   // 1005, 1002, 1001; 1003 left yesterday
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Kilimani Kiosk", text(row, R.id.wb_client_tv));
        // The balance is the total less the amount paid: 3340.80 − 1000 = 2340.8.
        assertEquals("Total: 3340.80\nPaid: 1000.0 Bal: 2340.8", text(row, R.id.wb_recno_tv));

        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(inv).getNextStartedActivity();
        assertEquals(DeliOrdersView.class.getName(), next.getComponent().getClassName());
        // The opened invoice is identified by its local id under RECEIPTLOCAL, which must match
        // the stored receipt for invoice 1002.
        assertEquals(invoice("1002").getLocalid(), next.getIntExtra("RECEIPTLOCAL", 0));
    }

    @Test
    public void unsyncedPaymentsAreSynced() {
        invoices();
        // A payment whose post did not get through: stored as Invoices.onPAClick stores it.
        Pay p = new Pay();
        // The payment has no server id yet, so the payments screen must list it as not synced.
        p.setDate(Reli.getDate());
        p.setSid("1001");
        p.setMode("1:Cash");
        p.setAmount("500");
        p.setUid("60");
        PayDS pds = new PayDS(ctx);
        pds.open();
        pds.addPay(p);

        Payment pm = Robolectric.buildActivity(Payment.class).setup().get();
        // The header shows the total of the listed payments with two decimals, here the single
        // 500.
        assertEquals("AMT: 500.00", ((TextView) pm.findViewById(R.id.pay_amount)).getText().toString());
        ListView list = pm.findViewById(R.id.pays_list);
        assertEquals("Amount:500\nSynced:No", text(list.getAdapter().getView(0, null, list), R.id.wb_amount_tv));

        shadowOf(pm).clickMenuItem(R.id.action_pay_sync);
        TestSupport.settle();
        // After the sync the row is rebuilt; it must now name invoice INV-1001 and its customer
        // and show Synced:Yes.
        assertEquals("Payments synced", ShadowToast.getTextOfLatestToast());
        list = pm.findViewById(R.id.pays_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Inv.No.:INV-1001\nCust.:Westlands Supermarket", text(row, R.id.wb_client_tv));
        assertEquals("Amount:500\nSynced:Yes", text(row, R.id.wb_amount_tv));
    }

    @Test
    public void oneDeliveryInvoiceShowsDeliveredQuantitiesTakesPaymentAndReturnAndPrints() {
        invoices();
        Intent in = new Intent(ctx, DeliOrdersView.class).putExtra("RECEIPTLOCAL", invoice("1005").getLocalid());
        DeliOrdersView dv = Robolectric.buildActivity(DeliOrdersView.class, in).setup().get();
        ListView list = dv.findViewById(R.id.sales_list);
        assertEquals(2, list.getAdapter().getCount());
        // The two lines' order is not fixed, so the sugar line is found by item id 106; its
        // delivered quantity field shows 5.
        int sugar = ((Sale) list.getAdapter().getItem(0)).getItemid().equals("106") ? 0 : 1;
        View row = list.getAdapter().getView(sugar, null, list);
        assertEquals("5", ((EditText) row.findViewById(R.id.deliqty)).getText().toString());

        // paid in two parts: the first leaves the invoice partly paid, the second settles it
        dv.findViewById(R.id.delipay_btn).performClick();
        pay("7000", "CHQ 0", "");
        // The first part payment sets the tender to 7000.0 and leaves the invoice "partial".
        assertEquals("7000.0", invoice("1005").getTender());
        assertEquals("partial", invoice("1005").getPaid());
        dv.findViewById(R.id.delipay_btn).performClick();
        pay("335.2", "CHQ 1", "Signed J. Otieno");
        assertEquals("Payment Posted", ShadowToast.getTextOfLatestToast());
        // The second part brings the tender to 7000 + 335.2 = 7335.2, and the invoice is then
        // marked "yes".
        assertEquals("7335.2", invoice("1005").getTender());
        assertEquals("yes", invoice("1005").getPaid());
        // The newest stored payment carries an id assigned by the server, which must be above 3.
        assertTrue(Reli.safeInt(pays().get(0).getPid()) > 3);   // the server's payment id
        // Settling the invoice opens the payments screen, whose first row shows the last payment's
        // mode, reference and proof of delivery.
        Intent next = shadowOf(dv).getNextStartedActivity();
        assertEquals(Payment.class.getName(), next.getComponent().getClassName());
        Payment pm = Robolectric.buildActivity(Payment.class, next).setup().get();
        ListView pays = pm.findViewById(R.id.pays_list);
        View paid = pays.getAdapter().getView(0, null, pays);
        assertEquals("Mode:2:M-Pesa\nRef:CHQ 1\nPOD:Signed J. Otieno", text(paid, R.id.wb_recno_tv));
        assertEquals("Amount:335.2\nSynced:Yes", text(paid, R.id.wb_amount_tv));

        dv.findViewById(R.id.return_btn).performClick();
        TestSupport.settle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) d.findViewById(R.id.return_type)).setSelection(1);
        ((EditText) d.findViewById(R.id.return_remark)).setText("2 bottles broken");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        Pay ret = pays().get(0);
        assertEquals("partial_return", ret.getMode());
        assertEquals("2 bottles broken", ret.getRemark());
        assertEquals("1005", ret.getSid());

        dv.findViewById(R.id.deliprint_btn).performClick();
        // Printing queues exactly one job with the print manager.
        List<PrintJob> jobs = ((PrintManager) dv.getSystemService(Context.PRINT_SERVICE)).getPrintJobs();
        assertEquals(1, jobs.size());
        assertTrue(jobs.get(0).isQueued());
    }
}
