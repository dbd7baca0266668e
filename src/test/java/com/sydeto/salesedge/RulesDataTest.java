/*
 * Checks the pricing and stock rules through the app's data-source classes on Robolectric's
 * SQLite. Each test builds its rows with the static builders here and reads the results back
 * through the same classes. setUp signs in user 4 and sets VAT 16, operation 0 and sale mode 0 in
 * Prefs. It also adds product 12 (24 units a case) and product 15 (12 a case), which most cases
 * rely on. The builders are static so that RulesOrdersTest can reuse them with its own Context.
 * Expected values are traced from the receipt lines: for example, 12:2:50 and 15:1:30 give line
 * amounts 100 and 30.
 */
package com.sydeto.salesedge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rules the data classes carry, through the DAO classes on SQLite: stock nets from coef, the
 * discount calculators and the free-goods offers with worked cases, and
 * receipt amounts and tax. (The basket slab and the preview/close of a cart are in RulesOrdersTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class RulesDataTest {
    /**
     * Signed-in user id, also used as the stock location for the inventory checks; RulesOrdersTest
     * reads it too.
     */
    static final int UID = 4;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private Prefs prefs;

    /**
     * Runs before each test. The tax figures assume VAT 16 and sale mode 0, which the van test
     * switches to 1.
     */
    @Before
    public void setUp() {
        TestSupport.signedIn(UID, 1, 1, "Jane Rep", "rep@acme.example");
        prefs = new Prefs(ctx);
        prefs.setActiveVat("16");
        prefs.setActiveOperation(0);
        prefs.setActiveSaleMode(0);
        product(ctx, "12", "Soda", "24");
        product(ctx, "15", "Water", "12");
    }

    // ---- data through the app's DS classes ----

    static void product(Context ctx, String rid, String name, String unitsPer) {
        // The rid string is parsed to the product's int id. unitsPer is the units per case that
        // the cases offer divides by, so 50 units of product 12 at 24 a case make 2 cases.
        Product p = new Product(Integer.parseInt(rid), name, "100", "1", "", "");
        p.setPunitsper(unitsPer);
        ProdDS pds = new ProdDS(ctx);
        pds.open();
        pds.addProduct(p);
    }

    /** A receipt for outlet 77 with lines "itemid:qty:unitprice" at VAT 16. */
    Receipt receipt(String... lines) {
        ReceiptDS rds = new ReceiptDS(ctx);
        rds.open();
        // The receipt is dated now and belongs to user UID. The local id returned by addReceipt is
        // what links each Sale row to it.
        Receipt r = new Receipt("Shop A", "77", Reli.getDate(), "" + UID);
        r.setLocalid(rds.addReceipt(r).intValue());
        SaleDS sds = new SaleDS(ctx);
        for (String l : lines) {
            // Each line splits into item id, quantity and unit price; the fifth Sale argument is
            // the VAT rate 16.
            String[] f = l.split(":");
            sds.open();
            sds.addSale(new Sale(f[0], "" + r.getLocalid(), f[1], f[2], "16"));
        }
        return r;
    }

    /**
     * Builds an unsaved discount. group selects the rule kind the tests exercise: 1000 basket
     * slab, 3000/4000 uplift, 5000 SKU amount, 10000 SKU volume, 20000/21000 target, and 40000
     * group volume. min and max bound the amount or quantity, pct is the rate, and cat lists
     * ';'-separated item ids, with "0" meaning none.
     */
    static Discount discount(String rid, String group, String min, String max, String pct, String cat) {
        Discount d = new Discount();
        d.setRemoteid(rid);
        d.setGroup(group);
        d.setMinimum(min);
        d.setMaximum(max);
        d.setPercentage(pct);
        d.setCategory(cat);
        d.setDesc("rule " + group);
        // The 2000 to 2099 window keeps the rule active today unless a test moves the end.
        d.setStart("2000-01-01 00:00:00");
        d.setEnd("2099-12-31 23:59:59");
        // Channel and group "all" match any outlet unless a test overrides them.
        d.setChaname("all");
        d.setExtra("all");
        return d;
    }

    static Discount save(Context ctx, Discount d) {
        DiscountDS ds = new DiscountDS(ctx);
        ds.open();
        ds.addObject(d);
        return d;
    }

    /**
     * Builds an unsaved offer on product pid that gives product give. With criteria 1, cases of
     * pid are counted; with 0, units are counted. Each threshold reached yields offer free units.
     * Min and max of 0 impose no volume range, as the cases test shows.
     */
    static Offer offer(String rid, String pid, String give, String criteria, String threshold, String free) {
        Offer o = new Offer();
        o.setRemoteId(rid);
        o.setPid(pid);
        o.setOfferprice(give);
        o.setCriteria(criteria);
        o.setThreshold(threshold);
        o.setOffer(free);
        o.setMix("0");
        o.setMax("0");
        o.setMin("0");
        o.setSku("Soda");
        o.setDescription("Buy " + threshold + " get " + free);
        o.setChannel("retail");
        o.setChannelid("retail");
        o.setExtra("all");
        // Start and stop are today's date, so the offer is active today unless a test moves stop.
        o.setStart(Reli.getDay());
        o.setStop(Reli.getDay());
        return o;
    }

    static Offer save(Context ctx, Offer o) {
        OfferDS ds = new OfferDS(ctx);
        ds.open();
        ds.addObject(o);
        return o;
    }

    /**
     * Adds one stock movement at the location. Coef "1" is booked as opening stock and any other
     * coef as a sale; the inventory nets qty times coef.
     */
    static void stock(Context ctx, String pid, String qty, String coef, int location) {
        Stock s = new Stock();
        s.setRemoteId("1");
        s.setPid(pid);
        s.setQty(qty);
        s.setCoef(coef);
        s.setLocationId("" + location);
        s.setOperationId(coef.equals("1") ? "11" : "3");
        s.setOperation(coef.equals("1") ? "openning_stock" : "sale");
        s.setStockDate(Reli.getDate());
        StockDS sd = new StockDS(ctx);
        sd.open();
        sd.addStock(s);
    }

    /**
     * A null iid takes the four-argument getDiscount, which the SKU test shows tests item 0 only;
     * otherwise the given item is tested. Both calls use channel retail and group gold.
     */
    double discountOf(Receipt r, String iid) {
        DiscountDS ds = new DiscountDS(ctx);
        ds.open();
        double d = iid == null ? ds.getDiscount(r, "retail", 0, "gold")
                : ds.getDiscount(r, "retail", 0, "gold", iid);
        ds.close();
        return d;
    }

    /**
     * Applies the active offers to the receipt and returns the free quantity given. It returns
     * -1.0 when a van sale is short of stock.
     */
    double offersOf(Receipt r) {
        OfferDS ds = new OfferDS(ctx);
        ds.open();
        double d = ds.getOffer(r, "retail", 0, "gold");
        ds.close();
        return d;
    }

    Sale line(Receipt r, String iid) {
        SaleDS sds = new SaleDS(ctx);
        sds.open();
        Sale s = sds.getSale("" + r.getLocalid(), iid);
        sds.close();
        return s;
    }

    List<Sale> lines(Receipt r) {
        SaleDS sds = new SaleDS(ctx);
        sds.open();
        List<Sale> l = sds.getReceiptSales("" + r.getLocalid());
        sds.close();
        return l;
    }

    /** "discountid=amount@operation[extra]" per discounted row of the receipt, sorted. */
    List<String> discounted(Receipt r) {
        DiscountedDS dds = new DiscountedDS(ctx);
        dds.open();
        List<String> out = new ArrayList<>();
        for (Discounted d : dds.getAllObjects()) {
            // Only rows of this receipt are kept, because a test may create several receipts.
            if (d.getOrderid().equals("" + r.getLocalid())) {
                out.add(d.getDiscountid() + "=" + d.getAmount() + "@" + d.getOperation()
                        + (d.getExtra() == null || d.getExtra().isEmpty() ? "" : "[" + d.getExtra() + "]"));
            }
        }
        dds.close();
        // Sorted so the expected strings do not depend on row order.
        java.util.Collections.sort(out);
        return out;
    }

    // ---- stock ----

    @Test
    public void stockNetIsQuantityTimesCoefPerProductAtTheLocation() {
        // At location 4, product 12 nets 10 - 4 = 6 and product 15 nets 3 - 3 = 0. The 100 units
        // at location 5 must not count.
        stock(ctx, "12", "10", "1", UID);
        stock(ctx, "12", "4", "-1", UID);
        stock(ctx, "15", "3", "1", UID);
        stock(ctx, "15", "3", "-1", UID);
        stock(ctx, "12", "100", "1", 5);

        StockDS sd = new StockDS(ctx);
        sd.open();
        List<Stock> inv = sd.getInventory(UID);
        assertEquals("only products with stock left", 1, inv.size());
        assertEquals("12", inv.get(0).getPid());
        assertEquals(6.0, Reli.formatDouble(inv.get(0).getQty()), 0);
        // checkInventory returns what is left after taking the quantity: 6 - 8 = -2.
        assertEquals("shortfall of 8 against 6 on hand", -2.0, sd.checkInventory("12", 8, UID), 0);
        sd.close();
    }

    // ---- discounts ----

    @Test
    public void activeDiscountsMatchChannelOrAllGroupSubstringAndDateWindow() {
        // Only rule 1 and rule 2 are active. Rule 1 has channel retail and group gold, which is
        // found in "silver,gold"; rule 2 is all/all. Rule 3 is wholesale, rule 4 needs platinum,
        // and rule 5 ended in 2001.
        Discount a = discount("1", "1000", "0", "1", "1", "0");
        a.setChaname("retail");
        a.setExtra("gold");
        Discount c = discount("3", "1000", "0", "1", "1", "0");
        c.setChaname("wholesale");
        Discount d = discount("4", "1000", "0", "1", "1", "0");
        d.setExtra("platinum");
        Discount e = discount("5", "1000", "0", "1", "1", "0");
        e.setEnd("2001-01-01 00:00:00");
        for (Discount x : new Discount[]{a, discount("2", "1000", "0", "1", "1", "0"), c, d, e}) {
            save(ctx, x);
        }
        DiscountDS ds = new DiscountDS(ctx);
        ds.open();
        List<String> ids = new ArrayList<>();
        for (Discount x : ds.getActiveDiscounts("retail", "silver,gold")) {
            ids.add(x.getRemoteid());
        }
        ds.close();
        assertEquals("[1, 2]", ids.toString());
    }

    @Test
    public void skuRuleDiscountsOnlyAListedItemWithinItsAmountRange() {
        // The lines amount to 100 and 30. Rule 7 gives 5 % on amounts from 50 to 500 for items 12
        // and 15.
        Receipt r = receipt("12:2:50", "15:1:30");
        save(ctx, discount("7", "5000", "50", "500", "5", "12;15"));

        assertEquals("the 4-argument call tests item 0, which the list lacks", 0.0, discountOf(r, null), 0);
        // For item 12, 5 % of 100 gives 5.0, stored as the line's extra, and its tax becomes 16 %
        // of (100 - 5) = 15.2. Item 15 keeps extra "0" because only the tested item is discounted.
        assertEquals(5.0, discountOf(r, "12"), 0);
        Sale s12 = line(r, "12");
        assertEquals("5.0", s12.getExtra());
        assertEquals(15.2, s12.getTax(), 1e-9);
        assertEquals("7", s12.getDiscountid());
        assertEquals("5", s12.getDiscountper());
        assertEquals("0", line(r, "15").getExtra());
        assertEquals("[7=5.0@sales]", discounted(r).toString());
    }

    @Test
    public void volumeRulesCountQuantitiesAndShareTheGroupDiscountByLine() {
        // SKU volume (10000): quantities 2 + 1 reach the minimum 3, max 0 = no limit; 2 % of 130.
        Receipt r = receipt("12:2:50", "15:1:30");
        save(ctx, discount("8", "10000", "3", "0", "2", "12;15"));
        assertEquals(2.6, discountOf(r, "12"), 1e-9);
        assertEquals("2.6", line(r, "12").getExtra());
        assertEquals("0", line(r, "15").getExtra());

        // Group volume (40000): same 2.6, shared 2.0 / 0.6, each line's tax on its own share.
        DiscountDS ds = new DiscountDS(ctx);
        ds.open();
        // Rule 8 is removed so that only the group rule applies to the second receipt.
        ds.deleteAllObjects();
        ds.close();
        save(ctx, discount("9", "40000", "3", "0", "2", "12;15"));
        Receipt g = receipt("12:2:50", "15:1:30");
        // The group rule splits by line amount: 2 % of 100 = 2.0 and 2 % of 30 = 0.6.
        assertEquals(2.6, discountOf(g, null), 1e-9);
        assertEquals("2.0", line(g, "12").getExtra());
        assertEquals("0.6", line(g, "15").getExtra());
        assertEquals((100 - 2.0) * 0.16, line(g, "12").getTax(), 1e-9);
        assertEquals((30 - 0.6) * 0.16, line(g, "15").getTax(), 1e-9);
    }

    @Test
    public void targetRulesCompareWithTheOutletsTarget() {
        Outlet o = new Outlet();
        o.setRid(77);
        o.setOname("Shop A");
        // Feeds the target checks: 10000 is the target, and 7000 is added to the receipt's 3500
        // for the monthly check.
        o.setOlong("10000:7000");
        JDatao jd = new JDatao(ctx);
        jd.open();
        jd.addOutlet(o);
        Discount weekly = discount("20", "20000", "0", "0", "5", "0");
        // Growth 30 sets the weekly bar at 30 % of the target.
        weekly.setGrowth("30");
        save(ctx, weekly);
        save(ctx, discount("21", "21000", "0", "0", "5", "0"));

        // 3500 on the receipt: weekly 30 % of 10000 = 3000 <= 3500; monthly 3500 + 7000 >= 10000.
        Receipt r = receipt("12:35:100");
        // Each rule gives 5 % of 3500 = 175. The monthly row's extra carries the current yyyy-MM
        // and the group 21000.
        assertEquals(175.0 + 175.0, discountOf(r, null), 1e-9);
        String month = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());
        assertEquals("[20=175.0@sales, 21=175.0@sales[" + month + ":21000]]", discounted(r).toString());
        assertEquals("175.0", line(r, "12").getExtra());
    }

    @Test
    public void upliftRulesCompareTheAmountWithVatWithTheGrowthValue() {
        UpliftDS uds = new UpliftDS(ctx);
        uds.open();
        // Gives outlet 77 two growth values, 1000 and 1100, which the 1160 total with VAT has to
        // reach.
        for (String[] u : new String[][]{{"31", "0", "1000"}, {"32", "12", "1100"}}) {
            Uplift up = new Uplift();
            up.setRemoteId(u[0]);
            up.setOutletId("77");
            up.setExtra(u[1]);
            up.setGrowthvalue(u[2]);
            uds.addObject(up);
        }
        uds.close();
        save(ctx, discount("30", "3000", "0", "0", "5", "0"));
        save(ctx, discount("40", "4000", "0", "0", "5", "12;"));

        // 1000 + 16 % VAT = 1160 reaches both 1000 and 1100; 5 % of the pre-tax 1000 each.
        Receipt r = receipt("12:10:100");
        assertEquals(100.0, discountOf(r, null), 1e-9);
        assertEquals("[30=50.0@sales, 40=50.0@sales]", discounted(r).toString());
        // The line's extra is 50.0, and its tax is taken on 1000 less that 50.0.
        assertEquals("50.0", line(r, "12").getExtra());
        assertEquals((1000 - 50.0) * 0.16, line(r, "12").getTax(), 1e-9);
    }

    // ---- offers ----

    @Test
    public void activeOffersMatchChannelSubstringGroupAndInclusiveDates() {
        // Offer 4 stopped yesterday and fails the inclusive date test, while offer 1, stopping
        // today, passes. Offer 2 lacks retail and offer 3 needs platinum.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 86400000L));
        String[][] rows = {{"1", "retail;wholesale", "gold", Reli.getDay()}, {"2", "wholesale", "all", Reli.getDay()},
                {"3", "retail", "platinum", Reli.getDay()}, {"4", "retail", "all", yesterday}};
        for (String[] x : rows) {
            Offer o = offer(x[0], "12", "12", "0", "3", "1");
            o.setChannel(x[1]);
            o.setExtra(x[2]);
            o.setStop(x[3]);
            save(ctx, o);
        }
        OfferDS ds = new OfferDS(ctx);
        ds.open();
        List<String> ids = new ArrayList<>();
        for (Offer o : ds.getActiveOffers("retail", "silver,gold")) {
            ids.add(o.getRemoteId());
        }
        ds.close();
        assertEquals("[1]", ids.toString());
    }

    @Test
    public void casesOfferGivesWholeCasesOfTheOfferedSkuAsAFreeLine() {
        // criteria 1: 50 units of 12 (24 a case) = 2 cases; threshold 2, offer 1 -> 1 case of 15 (12 units).
        save(ctx, offer("5", "12", "15", "1", "2", "1"));
        // 50 units / 24 per case = 2 whole cases. Threshold 2 gives 1 case of product 15, which is
        // 12 units, as a zero-priced line marked -9999.
        Receipt r = receipt("12:50:10");
        assertEquals(1.0, offersOf(r), 0);
        Sale free = line(r, "15");
        assertEquals(12.0, free.getQuantity(), 0);
        assertEquals(0.0, free.getPrice(), 0);
        assertEquals(0.0, free.getLineamount(), 0);
        assertEquals("-9999", free.getExtra());
        assertEquals("5", free.getOfferid());
        assertEquals("1.0/0.0/0.0", free.getAllocation());
        assertEquals("2.0", free.getDiscountper());
    }

    @Test
    public void offerIsSkippedBelowItsThresholdOrOutsideItsVolumeRange() {
        // Counts units (criteria 0) with threshold 3 and a volume range of 2 to 20.
        Offer o = offer("6", "12", "12", "0", "3", "1");
        o.setMin("2");
        o.setMax("20");
        save(ctx, o);

        // Quantity 2 is below threshold 3 and 25 exceeds max 20. Quantity 10 gives 10 / 3 = 3
        // whole free units as one extra line.
        Receipt below = receipt("12:2:10");
        Receipt over = receipt("12:25:10");
        Receipt within = receipt("12:10:10");
        assertEquals(0.0, offersOf(below), 0);
        assertEquals(0.0, offersOf(over), 0);
        assertEquals(3.0, offersOf(within), 0);
        assertEquals(1, lines(below).size());
        assertEquals(1, lines(over).size());
        assertEquals(2, lines(within).size());
    }

    @Test
    public void vanOfferShortOfStockStopsWithTheShortfall() {
        // Sale mode 1 makes offers draw on van stock at location UID, which holds only 1 unit.
        prefs.setActiveSaleMode(1);
        stock(ctx, "12", "1", "1", UID);
        save(ctx, offer("7", "12", "12", "0", "3", "1"));
        Receipt r = receipt("12:7:10");

        // Seven units at "3 get 1" call for 2 free. The call returns -1.0 and shows a toast
        // instead of adding a line.
        assertEquals(-1.0, offersOf(r), 0);
        assertEquals("Soda to allocate: 1.0", ShadowToast.getTextOfLatestToast());
        assertEquals("no free line", 1, lines(r).size());
    }

    // ---- receipt amounts ----

    @Test
    public void receiptTotalsAddRoundedLineAmountsAndTaxAndMergedLines() {
        // 3 x 33.333 = 99.999 rounds to 100.0, and 16 % of it, 15.99984, rounds to 16.0, while the
        // unit price stays unrounded.
        Receipt r = receipt("12:3:33.333", "15:1:30");
        Sale s12 = line(r, "12");
        assertEquals("amount rounds 99.999", 100.0, s12.getLineamount(), 0);
        assertEquals("tax rounds 15.99984", 16.0, s12.getTax(), 0);
        assertEquals(33.333, s12.getPrice(), 0);

        SaleDS sds = new SaleDS(ctx);
        sds.open();
        sds.mergeSale(new Sale("12", "" + r.getLocalid(), "2", "33.333", "16"), s12);
        sds.open();
        String rec = "" + r.getLocalid();
        Sale merged = sds.getSale(rec, "12");
        assertEquals(5.0, merged.getQuantity(), 0);
        assertEquals(33.333, merged.getPrice(), 0);
        assertEquals(100 + 66.67 + 30, Reli.formatDouble(sds.getAmount(rec)), 1e-9);
        assertEquals(16 + 10.67 + 4.8, Reli.formatDouble(sds.getTax(rec)), 1e-9);
        assertEquals("196.67", sds.getFormattedAmount(rec));
        // getData writes itemid:qty:price:tax for each line, each followed by a comma.
        assertTrue(sds.getData(rec).contains("12:5:33.333:26.67,"));
        sds.close();
    }
}
