/*
 * Exercises the stock screens against the test server after a fresh sign-in. Rows are seeded with
 * SalesSupport.stock, screens are opened with an ACTION extra through screen, menu items are
 * clicked through menu, and confirmation dialogs are answered with answer. Both screen and menu
 * settle pending work before the test reads the list. Results are checked in the list rows, read
 * as name and details, and in the stocks table, whose operationid, coef, remoteid and locationid
 * show what was booked and whether it was posted. ACTION 1 opens my store or the incoming
 * transfers, and 2 opens the main store or the ledger.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.SalesSupport.UID;
import static com.sydeto.salesedge.SalesSupport.answer;
import static com.sydeto.salesedge.SalesSupport.count;
import static com.sydeto.salesedge.SalesSupport.one;
import static com.sydeto.salesedge.SalesSupport.stock;
import static com.sydeto.salesedge.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * My store and the main store (StockActivity), opening stock, stock sync, returns, transfer
 * back and clear; an incoming transfer accepted or declined, the ledger and purge
 * (StockDetailsActivity); the delivery stock screen (DeliStockActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SalesStockTest {

    @Before
    public void setUp() throws Exception {
        SalesSupport.signIn();
    }

    /**
     * Builds and sets up the activity with the ACTION extra, then settles so its loads and
     * downloads are done before it returns.
     */
    private static <T extends Activity> T screen(Class<T> cls, int action) {
        T a = Robolectric.buildActivity(cls, new Intent(SalesSupport.ctx(), cls).putExtra("ACTION", action)).setup().get();
        TestSupport.settle();
        return a;
    }

    /**
     * Each row joins the name and details TextViews with "|".
     */
    private static List<String> shown(Activity a) {
        return rows(a.findViewById(R.id.stock_list), R.id.s_name_tv, R.id.s_details_tv);
    }

    /**
     * Settling after the click lets the menu action's background work and its toasts finish.
     */
    private static void menu(Activity a, int id) {
        shadowOf(a).clickMenuItem(id);
        TestSupport.settle();
    }

    @Test
    public void myStoreShowsNetStockSyncsSalesAndLoadsOpeningStock() {
        // The receipt is stored first so that the sale's stock row can refer to its id.
        Receipt r = new Receipt();
        r.setRsno("INV-9");
        r.setRamount("240");
        ReceiptDS rds = new ReceiptDS(SalesSupport.ctx());
        rds.open();
        long rec = rds.addReceipt(r);
        stock("104", "Biscuits 100g", "48", "1", "11", "1");
        // The sale row takes 12 of the 48 stocked and refers to the receipt; its id is kept to
        // check the sync below.
        long sale = stock("104", "Biscuits 100g", "12", "-1", "3", "0", "" + rec, "48");

        StockActivity a = screen(StockActivity.class, 1);
        // The issue and the sale net into a single Biscuits line.
        assertEquals("[Biscuits 100g|C-0.0\t D-3.0\t P-0.0\t]", shown(a).toString());

        menu(a, R.id.action_refresh_stock);
        // The toast says nothing is left to sync, while the next line shows the sale row was
        // posted by this same action.
        assertEquals(a.getString(R.string.no_records_to_sync), ShadowToast.getTextOfLatestToast());
        // The posted row now holds a remote id above 7 instead of '0'.
        assertTrue(Integer.parseInt(one("SELECT remoteid FROM stocks WHERE _id = ?", "" + sale)) > 7);

        // Opening stock comes from the server's movements, the sale just synced included: 48 - 12.
        // Soda's return is left out: Returns brings it.
        menu(a, R.id.action_getonline);
        // Confirms the opening-stock download.
        answer(DialogInterface.BUTTON_POSITIVE);
        TestSupport.settle();
        List<String> r2 = shown(a);
        assertEquals(r2.toString(), 3, r2.size());
        assertTrue(r2.toString(), r2.contains("Biscuits 100g|C-0.0\t D-3.0\t P-0.0\t"));
        assertTrue(r2.toString(), r2.contains("Soda 300ml|C-4.0\t D-0.0\t P-0.0\t"));
        // All three remaining rows are opening stock (operation 11) at location 42.
        assertEquals(3, count("SELECT * FROM stocks WHERE operationid = '11' AND locationid = '42'"));
        // The earlier issue and sale rows are gone; only the three downloaded rows remain.
        assertEquals(3, count("SELECT * FROM stocks"));
    }

    @Test
    public void transferBackToMainStorePostsEveryProductAndEmptiesMyStore() {
        stock("101", "Soda 300ml", "24", "1", "11", "1");
        stock("102", "Water 500ml", "12", "1", "11", "1");
        StockActivity a = screen(StockActivity.class, 1);
        assertEquals(2, shown(a).size());

        menu(a, R.id.action_close);
        answer(DialogInterface.BUTTON_POSITIVE);
        TestSupport.settle();
        // showedToast matches any toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast(a.getString(R.string.stocks_transfered_to_main_store)));
        assertEquals(0, shown(a).size());
        // One posted outgoing row (operation 8, coef -1) is written per product, two in all.
        assertEquals(2, count("SELECT * FROM stocks WHERE operationid = '8' AND coef = '-1' AND remoteid <> '0'"));
    }

    /** While a sale's invoice is not synced, the transfer back is held back with the sync. */
    @Test
    public void noTransferBackWhileAnInvoiceIsNotSynced() {
        ReceiptDS rds = new ReceiptDS(SalesSupport.ctx());
        rds.open();
        Receipt r = new Receipt();
        r.setRamount("240");
        // This receipt gets no rsno and stays unsynced, and the sale row below refers to it.
        long rec = rds.addReceipt(r);
        stock("104", "Biscuits 100g", "48", "1", "11", "1");
        stock("104", "Biscuits 100g", "12", "-1", "3", "0", "" + rec, "48");
        StockActivity a = screen(StockActivity.class, 1);

        menu(a, R.id.action_close);
        answer(DialogInterface.BUTTON_POSITIVE);
        TestSupport.settle();
        // The message counts the unsynced invoices, one here, and no operation-8 row is written.
        assertEquals("First Sync 1 invoices which are not synced", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT * FROM stocks WHERE operationid = '8'"));
    }

    /** A first search that matches no product shows no rows, not the whole store. */
    @Test
    public void aSearchWithNoMatchShowsNoRows() {
        stock("101", "Soda 300ml", "24", "1", "11", "1");
        StockActivity a = screen(StockActivity.class, 1);
        assertEquals(1, shown(a).size());

        ((EditText) a.findViewById(R.id.etSearch)).setText("tea");
        TestSupport.settle();
        assertEquals(0, shown(a).size());
    }

    /** A transfer round that fails leaves its row unposted; the next Sync sends it. */
    @Test
    public void aFailedTransferRoundIsSentByTheNextSync() throws Exception {
        stock("101", "Soda 300ml", "24", "1", "11", "1");
        StockActivity a = screen(StockActivity.class, 1);
        // The transfer is confirmed with the network off, so its round cannot reach the server.
        TestSupport.offline(() -> {
            menu(a, R.id.action_close);
            answer(DialogInterface.BUTTON_POSITIVE);
        });
        assertEquals(a.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        // The transfer row is still written locally, with remoteid '0'.
        assertEquals(1, count("SELECT * FROM stocks WHERE operationid = '8' AND remoteid = '0'"));

        menu(a, R.id.action_refresh_stock);
        // Back online, Sync posts the held row and then reports nothing more to send.
        assertEquals(a.getString(R.string.no_records_to_sync), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT * FROM stocks WHERE operationid = '8' AND remoteid <> '0'"));
    }

    /** After the opening stock, Returns adds Soda's return once: 96 issued and 12 returned. */
    @Test
    public void returnsAreFetchedOnce() {
        StockActivity a = screen(StockActivity.class, 1);
        menu(a, R.id.action_getonline);
        answer(DialogInterface.BUTTON_POSITIVE);
        TestSupport.settle();
        menu(a, R.id.action_returns);
        // After the return is fetched, Soda's line changes and a new operation-4 row holds remote
        // id 4.
        assertTrue(shown(a).toString(), shown(a).contains("Soda 300ml|C-4.0\t D-1.0\t P-0.0\t"));
        assertEquals("4", one("SELECT remoteid FROM stocks WHERE operationid = '4'"));

        menu(a, R.id.action_returns);
        // The second fetch finds nothing new; the expected toast text begins with a space.
        assertEquals(" no stock returns", ShadowToast.getTextOfLatestToast());
        // The three opening rows plus the one return make four, so nothing was added twice.
        assertEquals(4, count("SELECT * FROM stocks"));
    }

    @Test
    public void clearAllEmptiesTheStoreAndReopensTheScreen() {
        stock("101", "Soda 300ml", "24", "1", "11", "1");
        StockActivity a = screen(StockActivity.class, 1);
        menu(a, R.id.action_clear_all);
        // No settle follows: the clear and the restart of the screen happen within the click.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("SELECT * FROM stocks"));
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(StockActivity.class.getName(), again.getComponent().getClassName());
        // The restart keeps ACTION 1, so my store reopens.
        assertEquals(1, again.getIntExtra("ACTION", 0));
    }

    @Test
    public void mainStoreListsTheServersStock() {
        StockActivity a = screen(StockActivity.class, 2);
        List<String> r = shown(a);
        // The main store lists all six of the server's products.
        assertEquals(6, r.size());
        assertTrue(r.toString(), r.contains("Soda 300ml|C-100.0\t D-0.0\t P-0.0\t"));
    }

    @Test
    public void acceptingAnIncomingTransferAddsItToMyStore() {
        StockDetailsActivity a = screen(StockDetailsActivity.class, 1);
        List<String> r = shown(a);
        assertEquals(1, r.size());
        // The incoming batch shows as one row with its batch number and each product's quantity.
        assertTrue(r.get(0), r.get(0).contains("Batch No.B2|Juice 1L x24; Cooking Oil 1L x12"));

        TestSupport.tap(a.findViewById(R.id.stock_list), 0);
        // In this dialog the negative button accepts the batch, as the toast below shows.
        answer(DialogInterface.BUTTON_NEGATIVE);
        TestSupport.settle();
        assertEquals("Stock accepted", ShadowToast.getTextOfLatestToast());
        // Accepting writes one row per product of batch B2, under operation 7 at location 42.
        assertEquals(2, count("SELECT * FROM stocks WHERE operationid = '7' AND locationid = '42' AND batchid = 'B2'"));
        StockDS sds = new StockDS(a);
        sds.open();
        assertEquals(24.0, sds.getInventoryPerItem("103"), 0.001);
        sds.close();
        // The screen now shows the ledger, and the server has no batch left for me.
        assertTrue(shown(a).get(0).contains("Operation: issue\nSynced: true"));
        // Reopening finds no batch left, so the screen shows a toast and finishes itself.
        StockDetailsActivity again = screen(StockDetailsActivity.class, 1);
        assertEquals("No stock issued", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    /** Offline, the batch stays and the spinner goes; declining then stores nothing. */
    @Test
    public void offlineKeepsTheBatchAndDeclineStoresNothing() {
        StockDetailsActivity a = screen(StockDetailsActivity.class, 1);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        TestSupport.tap(a.findViewById(R.id.stock_list), 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(a.getString(R.string.no_connectivity), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shown(a).size());
        // The progress dialog is dismissed even though nothing was sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A connected Wi-Fi network is restored before the second attempt.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        TestSupport.tap(a.findViewById(R.id.stock_list), 0);
        // The positive button declines the batch.
        answer(DialogInterface.BUTTON_POSITIVE);
        TestSupport.settle();
        assertEquals("Stock not accepted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(a).size());
        // Declining writes no stock row and removes the batch from the list.
        assertEquals(0, count("SELECT * FROM stocks"));
        assertTrue(screen(StockDetailsActivity.class, 1).isFinishing());
    }

    /** Purge removes the products whose stock is used up and keeps the rest. */
    @Test
    public void ledgerListsNewestFirstAndPurgeRemovesExhaustedProducts() {
        stock("104", "Biscuits 100g", "48", "1", "7", "5");
        stock("104", "Biscuits 100g", "48", "-1", "3", "0");
        stock("102", "Water 500ml", "12", "1", "7", "9");
        // Biscuits get 48 in and 48 out and Water 12 in, so only Biscuits nets to zero.
        StockDetailsActivity a = screen(StockDetailsActivity.class, 2);
        List<String> r = shown(a);
        assertEquals(3, r.size());
        // Water, seeded last, is listed first; its row shows synced, with 9, the last value of its
        // seed.
        assertTrue(r.get(0), r.get(0).contains("SKU: Water 500ml\nOperation: \nSynced: true - 9|C-1.0\tD-0.0\tP-0.0\t"));
        // The second row is the Biscuits sale, seeded with remote id 0 and shown as not synced.
        assertTrue(r.get(1), r.get(1).contains("SKU: Biscuits 100g\nOperation: \nSynced: false"));

        menu(a, R.id.action_stock_purge);
        assertEquals(1, shown(a).size());
        // Every Biscuits row is deleted, since its stock is used up.
        assertEquals(0, count("SELECT * FROM stocks WHERE pid = '104'"));
        // Water's single row stays, booked at the signed-in user's location UID.
        assertEquals(1, count("SELECT * FROM stocks WHERE pid = '102' AND locationid = ?", "" + UID));
    }

    /** The delivery stock screen, which nothing in the app starts, loads opening stock like StockActivity. */
    @Test
    public void deliveryStockScreenLoadsOpeningStock() {
        DeliStockActivity a = screen(DeliStockActivity.class, 1);
        // With an empty store, the screen opens with the no_local_inventory toast.
        assertEquals(a.getString(R.string.no_local_inventory), ShadowToast.getTextOfLatestToast());
        menu(a, R.id.action_getonline);
        answer(DialogInterface.BUTTON_POSITIVE);
        TestSupport.settle();
        List<String> r = shown(a);
        // The download yields the same three opening rows that StockActivity gets.
        assertEquals(r.toString(), 3, r.size());
        assertTrue(r.toString(), r.contains("Water 500ml|C-4.0\t D-0.0\t P-0.0\t"));
    }
}
