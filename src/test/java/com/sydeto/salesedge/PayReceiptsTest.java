/*
 * Robolectric tests of the workbench, which lists, syncs and downloads receipts, and of one
 * receipt opened in OrdersView. receipt() stores a receipt with a single line of price 720 and tax
 * 16, closing it as OrdersActivity would when asked. stored() and lines() read back a receipt and
 * its lines by local id, and pick() answers whichever date picker is showing. Download tests
 * answer the two date pickers the menu opens in turn, first the start date and then the end date.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** The workbench (WorkBench) and one receipt (OrdersView). */
@RunWith(RobolectricTestRunner.class)
public class PayReceiptsTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        PayShadowPrintManager.reset();
        TestSupport.signedIn(42, 2, 1, "Peter Kamau", "rep@acme.example");
        ctx = RuntimeEnvironment.getApplication();
    }

    /** A receipt as OrdersActivity leaves it: one line, then closed (rdata, amount, tax) unless open. */
    private Receipt receipt(String uid, String outlet, String name, String type, String item, String qty, boolean close) {
        // The receipt is dated now and added first, because its line needs the local id that the
        // insert returns; the long id is narrowed to int.
        Receipt r = new Receipt(name, outlet, Reli.getDate(), uid, 0);
        r.setRextra(type);
        ReceiptDS rds = new ReceiptDS(ctx);
        rds.open();
        r.setLocalid((int) (long) rds.addReceipt(r));
        SaleDS sds = new SaleDS(ctx);
        sds.open();
        // One line at price 720 with tax 16: for a quantity of 2 the amount is 1440, and with tax
        // the total is 1670.40.
        Sale s = new Sale(item, "" + r.getLocalid(), qty, "720", "16");
        s.setItemname("Soda 300ml");
        sds.addSale(s);
        sds.open();
        // Only a closed receipt gets rdata built from its lines; an open one keeps none until it
        // is closed.
        if (close) {
            r.setRdata(sds.getDataSales("" + r.getLocalid()));
        }
        r.setRamount(sds.getAmount("" + r.getLocalid()));
        r.setRtax(sds.getTax("" + r.getLocalid()));
        // Amount and tax are summed from the stored lines, and the discount is fixed at "0.0"
        // before the receipt is written back.
        r.setRdiscount("0.0");
        sds.close();
        rds.open();
        rds.updateReceipt(r);
        rds.close();
        return r;
    }

    private Receipt stored(int lid) {
        ReceiptDS rds = new ReceiptDS(ctx);
        rds.open();
        Receipt r = rds.getReceipt(lid);
        rds.close();
        return r;
    }

    private List<Sale> lines(int lid) {
        SaleDS sds = new SaleDS(ctx);
        sds.open();
        List<Sale> l = sds.getReceiptSales("" + lid);
        sds.close();
        return l;
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static void pick(Calendar day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, as updateDate expects, so the fields pass straight
        // through.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    @Test
    public void workbenchListsMyReceiptsAndOneOutletsAndOpensOne() {
        Receipt mine = receipt("42", "501", "Mama Njeri Shop", "sale", "101", "2", true);
        receipt("42", "502", "Westlands Supermarket", "order", "101", "1", true);
        receipt("43", "504", "Yaya Mini Mart", "sale", "101", "1", true);

        WorkBench all = Robolectric.buildActivity(WorkBench.class).setup().get();
        ListView list = all.findViewById(R.id.receipts_list);
        // Three receipts are stored but only the two made by user 42, the one signed in, are
        // listed.
        assertEquals(2, list.getAdapter().getCount());

        // As Action.java names the extras: OID = outlet remote id, LID = its local id.
        Intent one = new Intent(ctx, WorkBench.class).putExtra("OID", 501).putExtra("LID", 3);
        WorkBench outlet = Robolectric.buildActivity(WorkBench.class, one).setup().get();
        list = outlet.findViewById(R.id.receipts_list);
        // With OID 501, only that outlet's receipt is listed; its amount is 2 × 720 = 1440.0 and
        // it is not yet synced.
        assertEquals(1, list.getAdapter().getCount());
        View v = row(list, 0);
        assertEquals("Client: Mama Njeri Shop", text(v, R.id.wb_client_tv));
        assertEquals("Invoice#:\nNot Synced, use menu to sync", text(v, R.id.wb_recno_tv));
        assertEquals("Amount:1440.0", text(v, R.id.wb_amount_tv));

        list.performItemClick(v, 0, 0);
        Intent next = shadowOf(outlet).getNextStartedActivity();
        assertEquals(OrdersView.class.getName(), next.getComponent().getClassName());
        assertEquals(mine.getLocalid(), next.getIntExtra("RECEIPTLOCAL", 0));
    }

    @Test
    public void syncSendsEveryUnsyncedReceiptAndKeepsTheServersSerial() {
        Receipt sale = receipt("42", "501", "Mama Njeri Shop", "sale", "101", "2", true);
        Receipt order = receipt("42", "502", "Westlands Supermarket", "order", "102", "3", true);
        WorkBench wb = Robolectric.buildActivity(WorkBench.class).setup().get();

        shadowOf(wb).clickMenuItem(R.id.action_main_sync);
        TestSupport.settle();

        for (Receipt r : new Receipt[]{sale, order}) {
            Receipt s = stored(r.getLocalid());
            // Each sent receipt gets a server id above the seeded 1005 and a serial of "INV-" plus
            // that id.
            assertTrue(Reli.safeInt(s.getRemoteid()) > 1005);
            assertEquals("INV-" + s.getRemoteid(), s.getRsno());
        }
        // Once everything is sent, the toast reports that nothing is left to sync.
        assertEquals(ctx.getString(R.string.no_records_to_sync), ShadowToast.getTextOfLatestToast());
        ListView list = wb.findViewById(R.id.receipts_list);
        assertEquals(2, list.getAdapter().getCount());
        Receipt s = stored(order.getLocalid());
        // Row 0 is the order, which was stored second; its text gives the server serial and the
        // type.
        assertEquals("Invoice#:" + s.getRsno() + " Type:order", text(row(list, 0), R.id.wb_recno_tv));
    }

    @Test
    public void invoicesOfADateRangeAreDownloaded() {
        WorkBench wb = Robolectric.buildActivity(WorkBench.class).setup().get();
        shadowOf(wb).clickMenuItem(R.id.action_online_invoices);
        TestSupport.settle();
        Calendar from = Calendar.getInstance();
        // The range runs from three days ago to today, which takes in INV-1001, 1002 and 1005 but
        // not the older 1004.
        from.add(Calendar.DATE, -3);
        pick(from);
        pick(Calendar.getInstance());

        ListView list = wb.findViewById(R.id.receipts_list);
        assertEquals(3, list.getAdapter().getCount());   // INV-1001, 1002 and 1005; 1004 is older
        ReceiptDS rds = new ReceiptDS(ctx);
        rds.open();
        Receipt r = rds.getReceipt("1005");
        rds.close();
        assertEquals("INV-1005", r.getRsno());
        List<Sale> l = lines(r.getLocalid());
        assertEquals(2, l.size());
        Sale sugar = l.get(0).getItemid().equals("106") ? l.get(0) : l.get(1);
        // The downloaded line's extradata holds the delivered quantity, 5 for the sugar line of
        // invoice 1005.
        assertEquals("5", sugar.getExtradata());   // delivered quantity
    }

    /** A receipt not yet sent survives an invoice download. */
    @Test
    public void aDownloadKeepsTheReceiptsNotYetSynced() {
        Receipt mine = receipt("42", "502", "Westlands Supermarket", "sale", "101", "2", true);
        WorkBench wb = Robolectric.buildActivity(WorkBench.class).setup().get();
        shadowOf(wb).clickMenuItem(R.id.action_online_invoices);
        TestSupport.settle();
        // A range of today only downloads INV-1005, and the local unsynced receipt still keeps its
        // own local id.
        pick(Calendar.getInstance());
        pick(Calendar.getInstance());

        ListView list = wb.findViewById(R.id.receipts_list);
        assertEquals(2, list.getAdapter().getCount());   // INV-1005 and the unsynced receipt
        assertEquals(mine.getLocalid(), stored(mine.getLocalid()).getLocalid());
    }

    /** A line discount posted with a receipt comes back with the invoice downloaded. */
    @Test
    public void aSyncedLineDiscountIsDownloadedAgain() {
        // The receipt is left open so that rdata is built after the line discount of 144 is
        // applied, and the sync sends that discount.
        Receipt r = receipt("42", "501", "Mama Njeri Shop", "sale", "101", "2", false);
        SaleDS sds = new SaleDS(ctx);
        sds.open();
        sds.updateItemDiscount("" + r.getLocalid(), "101", "144");
        r.setRdata(sds.getDataSales("" + r.getLocalid()));
        sds.close();
        ReceiptDS rds = new ReceiptDS(ctx);
        rds.open();
        rds.updateReceipt(r);
        WorkBench wb = Robolectric.buildActivity(WorkBench.class).setup().get();
        shadowOf(wb).clickMenuItem(R.id.action_main_sync);
        TestSupport.settle();
        String remote = stored(r.getLocalid()).getRemoteid();

        shadowOf(wb).clickMenuItem(R.id.action_online_invoices);
        TestSupport.settle();
        pick(Calendar.getInstance());
        pick(Calendar.getInstance());
        rds.open();
        // Downloaded again by its server id, the line's extra holds the discount as "144.0".
        assertEquals("144.0", lines(rds.getReceipt(remote).getLocalid()).get(0).getExtra());
        rds.close();
    }

    /** An invoice whose lines come back after another invoice keeps all its lines. */
    @Test
    public void aDownloadedInvoiceSeenAgainGetsItsLaterLines() throws Exception {
        JSONArray rows = new JSONArray();
        // Invoice 1001's lines arrive split by a line of invoice 1002, with every other field set
        // to "1".
        String[][] seq = {{"1001", "101"}, {"1002", "104"}, {"1001", "102"}};
        for (String[] s : seq) {
            JSONObject c = new JSONObject();
            for (String k : "ode_date,ode_name,ode_amount,ode_data,ode_invoiceno,saleperson,ode_discount,ode_tax,ode_change,ode_tender,ode_paid,item_desc,od_quantity,od_price,od_tax,od_line,od_discount,allocation,od_deliqty".split(",")) {
                c.put(k, "1");
            }
            c.put("ode_id", s[0]).put("ode_uid", "42").put("ode_cid", "502").put("item_id", s[1]);
            rows.put(c);
        }
        WorkBench wb = Robolectric.buildActivity(WorkBench.class).setup().get();
        Invoices inv = Robolectric.buildActivity(Invoices.class).setup().get();
        for (int screen = 0; screen < 2; screen++) {
            // Both screens keep the lines of earlier downloads; start each from none.
            new JDBManager(ctx).getWritableDatabase().delete("sales", null, null);
            if (screen == 0) {
                wb.updateInvoices(rows.toString());
            } else {
                inv.updateInvoices(rows.toString());
            }
            ReceiptDS rds = new ReceiptDS(ctx);
            rds.open();
            int lid = rds.getReceipt("1001").getLocalid();
            rds.close();
            // Invoice 1001 gets both of its lines, and no line is stored under local id 0.
            assertEquals(2, lines(lid).size());
            assertEquals(0, lines(0).size());
        }
    }

    @Test
    public void oneReceiptIsShownSyncedPrintedOrDeletedWhenOpen() {
        Receipt r = receipt("42", "501", "Mama Njeri Shop", "sale", "101", "2", true);
        Intent in = new Intent(ctx, OrdersView.class).putExtra("RECEIPTLOCAL", r.getLocalid());
        OrdersView ov = Robolectric.buildActivity(OrdersView.class, in).setup().get();
        ListView list = ov.findViewById(R.id.sales_list);
        assertEquals(1, list.getAdapter().getCount());
        // Until the receipt is sent, its header ends with "Not Synced".
        assertTrue(((TextView) ov.findViewById(R.id.sale_name_tv)).getText().toString().endsWith("Not Synced"));

        ov.findViewById(R.id.ordersync_btn).performClick();
        TestSupport.settle();
        Receipt s = stored(r.getLocalid());
        assertEquals("INV-" + s.getRemoteid(), s.getRsno());
        assertTrue(((TextView) ov.findViewById(R.id.sale_name_tv)).getText().toString().endsWith("Invoice#:" + s.getRsno() + " Type:sale"));
        // After the sync the header shows the server serial, and the sync button is disabled.
        assertFalse(ov.findViewById(R.id.ordersync_btn).isEnabled());

        ov.findViewById(R.id.print_btn).performClick();
        List<PrintJob> jobs = ((PrintManager) ov.getSystemService(Context.PRINT_SERVICE)).getPrintJobs();
        assertEquals(1, jobs.size());
        assertTrue(jobs.get(0).isQueued());
        // The page shows the receipt line by line, each a text size (12) below the last.
        ShadowCanvas page = shadowOf(PayShadowPdfDocument.PAGES.get(0));
        // Nine text lines are drawn; event 6 is the seventh line, so its y is 7 × 12 = 84.
        assertEquals(9, page.getTextHistoryCount());
        assertEquals("Client: Mama Njeri Shop", page.getDrawnTextEvent(3).text);
        assertEquals("Soda 300ml 2 x 720 = 1440.00", page.getDrawnTextEvent(6).text);
        assertEquals(84, page.getDrawnTextEvent(6).y, 0.01);
        // The total is 1440 plus 16% tax, 230.40, which gives 1670.40.
        assertEquals("Discount: 0.0 Total: 1670.40", page.getDrawnTextEvent(8).text);

        // An open receipt can be deleted; confirming closes the screen and removes both the
        // receipt and its lines.
        Receipt open = receipt("42", "502", "Westlands Supermarket", "sale", "101", "1", false);
        in = new Intent(ctx, OrdersView.class).putExtra("RECEIPTLOCAL", open.getLocalid());
        OrdersView ov2 = Robolectric.buildActivity(OrdersView.class, in).setup().get();
        shadowOf(ov2).clickMenuItem(R.id.action_delete_invoices);
        Dialog d = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(ov2.isFinishing());
        // A lookup of the deleted local id returns a receipt whose local id is -1.
        assertEquals(-1, stored(open.getLocalid()).getLocalid());
        assertEquals(0, lines(open.getLocalid()).size());
    }
}
