/*
 * Drives OrdersActivity under Robolectric to check the discount and free-goods rules when a cart
 * is closed and when its total is tapped for a preview. setUp signs in user RulesDataTest.UID and
 * sets VAT 16 with outlet channel retail and group gold, which the saved rules match. Each test
 * saves rules with RulesDataTest's builders and fills a cart through cart. It then either closes
 * the cart with closed or taps the total, and reads the stored rows back through the data-source
 * classes.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The discount and free-goods rules as the cart (OrdersActivity) applies them on close and previews
 * them from its total, with worked cases.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesOrdersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private Prefs prefs;

    @Before
    public void setUp() throws Exception {
        // No request is made here; this gives the app a fresh Reli (its cart writer) for this test.
        TestSupport.server();
        TestSupport.signedIn(RulesDataTest.UID, 1, 1, "Jane Rep", "rep@acme.example");
        prefs = new Prefs(ctx);
        prefs.setActiveVat("16");
        prefs.setActiveOutletChannel("retail");
        prefs.setActiveOutletGroup("gold");
        prefs.setActiveSaleMode(0);
        RulesDataTest.product(ctx, "12", "Soda", "24");
        RulesDataTest.product(ctx, "15", "Water", "12");
    }

    /**
     * Opens a cart for outlet 77 as OutletActivity does, puts the lines "itemid:qty:unitprice" into
     * it as CompanyProductsActivity does, and comes back to the cart with no extras.
     */
    private OrdersActivity cart(int operation, String... lines) {
        prefs.setActiveOperation(operation);
        // The first launch, with ORID and ONAME, opens the cart's receipt, whose id addCart below
        // reads from Prefs. The second launch, without extras, shows the filled cart.
        Intent open = new Intent(ctx, OrdersActivity.class).putExtra("ORID", 77).putExtra("ONAME", "Shop A");
        Robolectric.buildActivity(OrdersActivity.class, open).setup();
        for (String l : lines) {
            String[] f = l.split(":");
            Reli.getInstance(ctx).addCart(f[0], prefs.getActiveReceiptId(), f[1], f[2], "16");
        }
        return Robolectric.buildActivity(OrdersActivity.class, new Intent(ctx, OrdersActivity.class)).setup().get();
    }

    private Receipt closed(OrdersActivity a) {
        // Closing has to start OrdersView with the receipt's local id in RECEIPTLOCAL; that id is
        // then used to load the stored receipt.
        a.findViewById(R.id.closesale_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrdersView.class.getName(), next.getComponent().getClassName());
        ReceiptDS rds = new ReceiptDS(ctx);
        rds.open();
        Receipt r = rds.getReceipt(next.getIntExtra("RECEIPTLOCAL", 0));
        rds.close();
        return r;
    }

    private List<String> discountedRows() {
        DiscountedDS dds = new DiscountedDS(ctx);
        dds.open();
        List<String> out = new ArrayList<>();
        for (Discounted d : dds.getAllObjects()) {
            // Rows are not filtered by order, so a test sees every discount recorded.
            out.add(d.getOrderid() + ":" + d.getDiscountid() + "=" + d.getAmount() + "@" + d.getOperation());
        }
        dds.close();
        return out;
    }

    /** The basket slab (1000) on a sale, previewed and then closed: recorded once, lines share it. */
    @Test
    public void closingASaleStoresTheBasketDiscountAndTheLinesTaxOnTheirShares() {
        // Slab 7 gives 10 % on amounts from 100 to 5000, and the cart totals 2 x 50 + 30 = 130.
        RulesDataTest.save(ctx, RulesDataTest.discount("7", "1000", "100", "5000", "10", "0"));
        OrdersActivity a = cart(0, "12:2:50", "15:1:30");
        // The preview tap comes before closing, so the single row below shows the discount is
        // recorded only once.
        a.findViewById(R.id.sale_amount_tv).performClick();

        Receipt r = closed(a);
        assertEquals("130.0", r.getRamount());
        assertEquals("13.0", r.getRdiscount());
        // 100 and 30 carry 10.0 and 3.0 of the 13.0; tax 16 % of (100 - 10) + (30 - 3).
        assertEquals(14.4 + 4.32, Reli.formatDouble(r.getRtax()), 1e-9);
        assertEquals("[" + r.getLocalid() + ":7=13.0@sales]", discountedRows().toString());
        SaleDS sds = new SaleDS(ctx);
        sds.open();
        assertEquals("10.0", sds.getSale("" + r.getLocalid(), "12").getExtra());
        assertEquals("3.0", sds.getSale("" + r.getLocalid(), "15").getExtra());
        sds.close();
        // Closing the sale clears the active receipt id.
        assertEquals("", prefs.getActiveReceiptId());
    }

    /** A van sale of 7 with "3 get 1": 2 free units are added and booked out of the van stock. */
    @Test
    public void closingAVanSaleAddsTheFreeGoodsAndBooksThemOutOfStock() {
        prefs.setActiveSaleMode(1);
        // Van location UID starts with 20 units. Selling 7 under "3 get 1" yields 7 / 3 = 2 free
        // units of the same product.
        RulesDataTest.stock(ctx, "12", "20", "1", RulesDataTest.UID);
        RulesDataTest.save(ctx, RulesDataTest.offer("5", "12", "12", "0", "3", "1"));
        Receipt r = closed(cart(0, "12:7:50"));

        assertEquals("350.0", r.getRamount());
        SaleDS sds = new SaleDS(ctx);
        sds.open();
        List<String> lines = new ArrayList<>();
        for (Sale s : sds.getReceiptSales("" + r.getLocalid())) {
            lines.add(s.getItemid() + " x" + s.getStringField(s.getQuantity()) + " @" + s.getStringField(s.getPrice())
                    + " " + s.getExtra() + " " + s.getAllocation());
        }
        sds.close();
        // The free line has price 0, extra -9999 and allocation 2.0/0.0/0.0; the sold line has an
        // empty allocation.
        assertEquals("[12 x2 @0 -9999 2.0/0.0/0.0, 12 x7 @50 0 ]", lines.toString());

        StockDS sd = new StockDS(ctx);
        sd.open();
        assertEquals("20 - 7 sold - 2 free", 11.0, sd.checkInventory("12", 0, RulesDataTest.UID), 0);
        sd.close();
        OfferedDS ods = new OfferedDS(ctx);
        ods.open();
        Offered given = ods.getAllObjects().get(0);
        ods.close();
        assertEquals(r.getLocalid() + ":5:12=2.0", given.getOrderid() + ":" + given.getOfferid() + ":" + given.getSkuid() + "=" + given.getAmount());
    }

    /** Tapping an order's total lists its discounts and free goods without adding free lines. */
    @Test
    public void tappingTheTotalPreviewsDiscountsAndFreeGoodsOfAnOrder() {
        Discount slab = RulesDataTest.discount("7", "1000", "100", "5000", "10", "0");
        slab.setDesc("10% on 100-5000");
        RulesDataTest.save(ctx, slab);
        RulesDataTest.save(ctx, RulesDataTest.offer("5", "12", "12", "0", "3", "1"));
        // Operation 1 with a total of 7 x 10 + 60 = 130. The slab's 10 % gives 13.0, and the offer
        // gives 2 free units of Soda.
        OrdersActivity a = cart(1, "12:7:10", "15:1:60");

        a.findViewById(R.id.sale_amount_tv).performClick();
        a.findViewById(R.id.sale_amount_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Discounts: 13.00", ((TextView) sheet.findViewById(R.id.discount_name_tv)).getText().toString());
        assertEquals("[10% on 100-5000|Amount: 13.0]",
                rows(sheet.findViewById(R.id.presales_discount_list), R.id.cp_mini_tv, R.id.cp_mini1_tv).toString());
        assertEquals("Offers: 1", ((TextView) sheet.findViewById(R.id.offer_name_tv)).getText().toString());
        assertEquals("[Buy 3 get 1|Soda Qty: 2.0]",
                rows(sheet.findViewById(R.id.presales_offer_list), R.id.cp_mini_tv, R.id.cp_mini1_tv).toString());

        String rec = prefs.getActiveReceiptId();
        // The preview records the discount under operation orders for the open receipt and adds no
        // free line.
        assertEquals("[" + rec + ":7=13.0@orders]", discountedRows().toString());
        SaleDS sds = new SaleDS(ctx);
        sds.open();
        assertEquals("no free line yet", 2, sds.getReceiptSales(rec).size());
        sds.close();
    }
}
