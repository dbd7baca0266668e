/*
 * Drives OrdersActivity through three endings of an outlet visit under Robolectric, each after a
 * fresh sign-in kept in prefs. Each test sets the outlet with SalesSupport.atOutlet, opens the
 * orders screen and adds lines through the product picker. It then closes a sale, closes a
 * pre-sale order or records a no-sale, and checks the receipts, sales and stocks tables with SQL.
 * The active receipt id is read from prefs before each ending, because every successful ending
 * resets it to an empty string and the id is still needed to find the stored receipt.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.SalesSupport.count;
import static com.sydeto.salesedge.SalesSupport.next;
import static com.sydeto.salesedge.SalesSupport.one;
import static com.sydeto.salesedge.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A sale, a pre-sale order with a credit term, and a no-sale at an outlet (OrdersActivity). */
@RunWith(RobolectricTestRunner.class)
public class SalesOrdersTest {

    private Prefs prefs;

    @Before
    public void setUp() throws Exception {
        prefs = SalesSupport.signIn();
    }

    /**
     * Reads the text of a TextView inside a dialog; the cast fails if the id names another kind of
     * view.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void vanSalePreviewsPromotionsClosesBooksStockAndShowsTheReceipt() {
        SalesSupport.atOutlet(0, 1);
        // The day's downloads of the rules, as MainBench's OfflineHelper runs them.
        OfflineHelper oh = new OfflineHelper(SalesSupport.ctx());
        oh.startDownload(1);
        oh.startDownload(2);
        TestSupport.settle();
        SalesSupport.stock("102", "Water 500ml", "48", "1", "7", "2");
        SalesSupport.stock("104", "Biscuits 100g", "48", "1", "7", "3");

        OrdersActivity orders = SalesSupport.openOrders(0);
        orders = SalesSupport.addItem(orders, "Water 500ml", "2", null, null, "360");
        orders = SalesSupport.addItem(orders, "Biscuits 100g", "1", null, null, "960");
        // Each row joins the name and summary TextViews with "|". Water's 2 cases come out as 24
        // units at 30, so 720, and Biscuits' 1 case as 48 units at 20, so 960.
        List<String> lines = rows(orders.findViewById(R.id.sales_list), R.id.salea_name_tv, R.id.salea_mini_tv);
        assertEquals(2, lines.size());
        assertTrue(lines.toString(), lines.contains("Water 500ml|Qty: 24 (2/0/0) @ 30")
                && lines.contains("Biscuits 100g|Qty: 48 (1/0/0) @ 20"));
        // The total is 720 + 960 = 1680, and 268.8 is 16% of 1680.
        String total = ((TextView) orders.findViewById(R.id.sale_amount_tv)).getText().toString();
        assertTrue(total, total.contains("1680") && total.contains("268.8"));

        // Tapping the amount opens the discount sheet as a dialog; idling the main looper lets it
        // show before it is read.
        orders.findViewById(R.id.sale_amount_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The basket discount of the seed applies; its offers need volumes this cart does not have.
        assertEquals("Discounts: 168.00", text(sheet, R.id.discount_name_tv));
        // 10% of 1680 is 168, so the one basket row carries the whole discount shown above it.
        assertEquals("[10% on baskets of 1000 to 50000|Amount: 168.0]",
                rows(sheet.findViewById(R.id.presales_discount_list), R.id.cp_mini_tv, R.id.cp_mini1_tv).toString());
        // Read before closing, since the close clears the active receipt.
        String rec = prefs.getActiveReceiptId();

        orders.findViewById(R.id.closesale_btn).performClick();
        // next returns the screen the close started, which the rest of the test reads.
        OrdersView view = next(orders, OrdersView.class);
        assertEquals("", prefs.getActiveReceiptId());
        assertEquals("sale", one("SELECT rextra FROM receipts WHERE _id = ?", rec));
        // The gross 1680 and the 168 discount are stored in separate columns; the amount is not
        // netted.
        assertEquals(1680.0, Double.parseDouble(one("SELECT ramount FROM receipts WHERE _id = ?", rec)), 0.001);
        assertEquals(168.0, Double.parseDouble(one("SELECT rdiscount FROM receipts WHERE _id = ?", rec)), 0.001);
        // Booked against my store, not posted yet.
        assertEquals(2, count("SELECT * FROM stocks WHERE recid = ? AND remoteid = '0' AND coef = '-1'", rec));
        StockDS sds = new StockDS(view);
        sds.open();
        // Water had 48 stocked and 24 sold, leaving 24; Biscuits had 48 and sold 48, leaving 0.
        assertEquals(24.0, sds.getInventoryPerItem("102"), 0.001);
        assertEquals(0.0, sds.getInventoryPerItem("104"), 0.001);
        sds.close();

        String header = ((TextView) view.findViewById(R.id.sale_name_tv)).getText().toString();
        // The header starts with the outlet's client name and ends with the receipt's sync state,
        // still not synced.
        assertTrue(header, header.startsWith("Client: Mama Njeri Shop") && header.endsWith("Not Synced"));
        // Both cart lines carry over to the receipt view.
        assertEquals(2, ((ListView) view.findViewById(R.id.sales_list)).getAdapter().getCount());
    }

    @Test
    public void preSaleOrderKeepsItsTermAndBooksNoStock() {
        SalesSupport.atOutlet(1, 1);
        OrdersActivity orders = SalesSupport.openOrders(2);
        // Closing with an empty cart only shows a toast and starts no screen.
        orders.findViewById(R.id.closesale_btn).performClick();
        assertEquals(orders.getString(R.string.no_items_to_invoice), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(orders).getNextStartedActivity());

        orders = SalesSupport.addItem(orders, "Biscuits 100g", "2", null, null, "960");
        String rec = prefs.getActiveReceiptId();
        orders.findViewById(R.id.closesale_btn).performClick();
        // Waiting for the receipt view ensures the close has finished before the database is
        // queried.
        next(orders, OrdersView.class);
        assertEquals("order", one("SELECT rextra FROM receipts WHERE _id = ?", rec));
        // The stored term is "2", the value given to openOrders above.
        assertEquals("2", one("SELECT terms FROM receipts WHERE _id = ?", rec));
        // Two cases of biscuits at 960 make 1920, stored as the text "1920.0".
        assertEquals("1920.0", one("SELECT ramount FROM receipts WHERE _id = ?", rec));
        // Unlike the van sale, this order writes no stock row at all.
        assertEquals(0, count("SELECT * FROM stocks"));
    }

    @Test
    public void noSaleKeepsTheReasonDropsTheLinesAndEndsTheVisit() {
        SalesSupport.atOutlet(0, 0);
        OrdersActivity orders = SalesSupport.openOrders(0);
        orders = SalesSupport.addItem(orders, "Juice 1L", "1", null, null, "1200");
        String rec = prefs.getActiveReceiptId();

        // The no-sale button opens a dialog with a reason spinner and a text field.
        orders.findViewById(R.id.nosale_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.nosale_spinner)).setSelection(4);
        // Idling after the selection runs any work it posted before the reason is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) d.findViewById(R.id.nosale_reason)).setText("Shop being renovated");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Saving a no-sale finishes the orders screen.
        assertTrue(orders.isFinishing());
        assertEquals("Shop being renovated", one("SELECT rremark FROM receipts WHERE _id = ?", rec));
        // The receipt keeps the typed remark while its amount drops to "0" and its sales rows are
        // deleted.
        assertEquals("0", one("SELECT ramount FROM receipts WHERE _id = ?", rec));
        assertEquals(0, count("SELECT * FROM sales WHERE receiptid = ?", rec));
        assertEquals("", prefs.getActiveReceiptId());
    }
}
