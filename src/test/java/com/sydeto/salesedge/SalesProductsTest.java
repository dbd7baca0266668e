/*
 * Checks CompanyProductsActivity both as a price list and as the picker that puts items into the
 * cart of OrdersActivity. priceList builds the screen from an intent and waits until its list has
 * rows, so each test starts with the catalogue loaded. An intent carrying FROMDASHBOARD=1 opens it
 * from the dashboard, and one without it opens it for the current outlet. Tests read the visible
 * rows through shown, count the products table, and check the toast of each refusal, sharing prefs
 * from a fresh sign-in.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.SalesSupport.count;
import static com.sydeto.salesedge.TestSupport.find;
import static com.sydeto.salesedge.TestSupport.rows;
import static com.sydeto.salesedge.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The price list, and an item into the cart with its refusals. */
@RunWith(RobolectricTestRunner.class)
public class SalesProductsTest {

    private Prefs prefs;

    @Before
    public void setUp() throws Exception {
        prefs = SalesSupport.signIn();
    }

    /**
     * Returns only after the list adapter exists and holds at least one row, which the download
     * fills.
     */
    private CompanyProductsActivity priceList(Intent in) {
        CompanyProductsActivity a = Robolectric.buildActivity(CompanyProductsActivity.class, in).setup().get();
        ListView lv = a.findViewById(R.id.coprods_list);
        TestSupport.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return a;
    }

    private static Intent dashboard() {
        return new Intent(SalesSupport.ctx(), CompanyProductsActivity.class).putExtra("FROMDASHBOARD", 1);
    }

    /**
     * Each row joins the name and price TextViews with "|".
     */
    private static List<String> shown(CompanyProductsActivity a) {
        return rows(a.findViewById(R.id.coprods_list), R.id.cp_name_tv, R.id.cp_mini_tv);
    }

    @Test
    public void priceListFromDashboardDownloadsSearchesAndRefreshes() {
        CompanyProductsActivity a = priceList(dashboard());
        List<String> r = shown(a);
        assertEquals(6, r.size());
        // 720 a case without VAT, 16% VAT; sugar has tax status 0 and shows its price as stored.
        assertTrue(r.toString(), r.contains("Name: Soda 300ml\nPriceList: Standard|Price: 835.2\n"));
        assertTrue(r.toString(), r.contains("Name: Sugar 1kg\nPriceList: Standard|Price: 1300.0\n"));
        // Downloading from the dashboard stores all six products.
        assertEquals(6, count("SELECT * FROM products"));

        SearchView sv = (SearchView) ((Toolbar) a.findViewById(R.id.cp_toolbar)).getMenu()
                .findItem(R.id.search).getActionView();
        // Setting the query without submitting still filters; until waits for the list to narrow
        // to one row.
        sv.setQuery("juice", false);
        TestSupport.until(() -> shown(a).size() == 1);
        assertTrue(shown(a).get(0).startsWith("Name: Juice 1L"));

        ListView lv = a.findViewById(R.id.coprods_list);
        // From the dashboard a tap does not open the picker; it only points to the toolbar
        // refresh.
        tap(lv, 0);
        assertEquals(a.getString(R.string.use_toolbar_to_refresh_prices), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        shadowOf(a).clickMenuItem(R.id.action_refresh_coproduct);
        // The refresh reports six records, yet the table still holds six, so refreshed rows
        // replace the old ones instead of adding to them.
        TestSupport.until(() -> "6 records added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, count("SELECT * FROM products"));
    }

    /** An outlet whose price list matches no stored product must not duplicate the catalogue. */
    @Test
    public void fallbackDownloadForAnUnknownPriceListKeepsOneRowPerProduct() {
        priceList(dashboard());
        // The outlet's price list is set after the dashboard download, so its fallback download
        // runs against an already filled table.
        SalesSupport.atOutlet(1, 0).setActiveOutletPL("2");
        priceList(new Intent(SalesSupport.ctx(), CompanyProductsActivity.class));
        TestSupport.settle();
        assertEquals(6, count("SELECT * FROM products"));
        // Remote id 101 is Soda, as the cart test below shows; a single row means no second copy
        // was inserted.
        assertEquals(1, count("SELECT * FROM products WHERE remoteid = '101'"));
    }

    /** In a van sale, refresh empties the store and downloads the products again. */
    @Test
    public void refreshInAVanSaleDownloadsTheProductsAgain() {
        priceList(dashboard());
        SalesSupport.atOutlet(0, 1);
        CompanyProductsActivity a = priceList(new Intent(SalesSupport.ctx(), CompanyProductsActivity.class));
        // Clearing old toasts means the wait below is met only by this refresh's own message.
        ShadowToast.reset();

        shadowOf(a).clickMenuItem(R.id.action_refresh_coproduct);
        TestSupport.until(() -> "6 records added".equals(ShadowToast.getTextOfLatestToast()));
        // Emptying and reloading ends with six rows again, neither zero nor twelve.
        assertEquals(6, count("SELECT * FROM products"));
    }

    @Test
    public void pickedCasesAndLooseUnitsGoIntoTheCart() {
        SalesSupport.atOutlet(1, 0);
        OrdersActivity orders = SalesSupport.openOrders(0);
        // Soda: 24 a case at 720; loose units go at retail 40 less VAT (34.48), and merge into one line.
        orders = SalesSupport.addItem(orders, "Soda 300ml", "2", null, "5", "720");
        // Two cases of 24 plus 5 loose units make 53; 2 × 720 + 5 × 34.48 gives 1612.41, and 16%
        // of that is 257.99.
        List<String> lines = rows(orders.findViewById(R.id.sales_list), R.id.salea_name_tv, R.id.salea_mini_tv,
                R.id.salea_mini1_tv);
        assertEquals(1, lines.size());
        assertEquals("Soda 300ml|Qty: 53 (2/0/5|2/0/5) @ 30|Amount: 1612.41 Tax: 257.99", lines.get(0));
        // The stored quantity is in units, 53, not in cases.
        assertEquals("53", SalesSupport.one("SELECT quantity FROM sales WHERE receiptid = ? AND itemid = '101'",
                prefs.getActiveReceiptId()));
    }

    @Test
    public void cartRefusesWithoutReceiptZeroValuesAndShortVanStock() {
        SalesSupport.atOutlet(0, 1);
        priceList(dashboard());
        // An empty active receipt makes the picker refuse any item.
        prefs.setActiveReceiptId("");
        CompanyProductsActivity a = priceList(new Intent(SalesSupport.ctx(), CompanyProductsActivity.class));
        ListView lv = a.findViewById(R.id.coprods_list);

        tap(lv, find(lv, "Biscuits", R.id.cp_name_tv));
        SalesSupport.post("1", null, null, "960");
        // With no active receipt the entry is refused before its quantities are looked at.
        assertEquals(a.getString(R.string.receipt_not_valid), ShadowToast.getTextOfLatestToast());

        prefs.setActiveReceiptId("7");
        tap(lv, find(lv, "Biscuits", R.id.cp_name_tv));
        // With a receipt id set, empty quantity fields count as zero and are refused.
        SalesSupport.post("", null, "", "960");
        assertEquals(a.getString(R.string.cannot_accept_zero_values), ShadowToast.getTextOfLatestToast());

        // Van sale: 48 biscuits in my store, 60 asked.
        SalesSupport.stock("104", "Biscuits 100g", "48", "1", "11", "1");
        tap(lv, find(lv, "Biscuits", R.id.cp_name_tv));
        SalesSupport.post("1", "1", null, "960");
        String advice = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The shortfall is 60 asked less 48 in store, which gives 12.
        assertTrue(advice, advice.contains("Biscuits 100g stock is less, reduce sale by 12.0 item(s)"));

        // None of the three attempts wrote a sales row or left the price list.
        assertEquals(0, count("SELECT * FROM sales"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
