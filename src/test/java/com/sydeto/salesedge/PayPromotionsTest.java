/*
 * Robolectric tests of the discounts screen and of the offers screen reached from its menu, both
 * with rep 42 signed in against the test server. Each screen downloads on opening, lists two
 * entries, and caches them in its own DataSource.
 */
package com.sydeto.salesedge;

import static com.sydeto.salesedge.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The company's discounts and the offers, each from its own screen. */
@RunWith(RobolectricTestRunner.class)
public class PayPromotionsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signedIn(42, 2, 1, "Peter Kamau", "rep@acme.example");
    }


    @Test
    public void discountsAreListedAndCached() {
        // The discounts download runs on opening; settle runs before the list and the cache are
        // read.
        DiscountsActivity a = Robolectric.buildActivity(DiscountsActivity.class).setup().get();
        TestSupport.settle();

        ListView list = a.findViewById(R.id.discount_list);
        assertEquals(2, list.getAdapter().getCount());
        // Each row shows the discount's name and a summary line with its type and the groups it
        // applies to.
        assertEquals("10% on baskets of 1000 to 50000", row(list, 0, R.id.cp_name_tv));
        assertEquals("Type:Basket Groups:all all", row(list, 0, R.id.cp_mini_tv));
        DiscountDS ds = new DiscountDS(a);
        ds.open();
        // The cache holds the same two discounts that are shown.
        assertEquals(2, ds.getAllObjects().size());
        ds.close();
    }

    @Test
    public void offersOpenFromTheDiscountsMenu() {
        DiscountsActivity d = Robolectric.buildActivity(DiscountsActivity.class).setup().get();
        TestSupport.settle();
        shadowOf(d).clickMenuItem(R.id.action_offers);
        // The offers menu item starts OfferActivity, which is then built from that same intent.
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), next.getComponent().getClassName());

        OfferActivity a = Robolectric.buildActivity(OfferActivity.class, next).setup().get();
        TestSupport.settle();
        ListView list = a.findViewById(R.id.discount_list);
        assertEquals(2, list.getAdapter().getCount());
        OfferDS ds = new OfferDS(a);
        ds.open();
        Offer water = ds.getObjectByRemote("2");
        ds.close();
        // Offers may be listed in either order, so the row index of the offer with remote id 2 is
        // found before its text is checked.
        int i = list.getAdapter().getItem(0) instanceof Offer
                && ((Offer) list.getAdapter().getItem(0)).getRemoteId().equals("2") ? 0 : 1;
        assertEquals("Type: Water bonus", row(list, i, R.id.cp_name_tv));
        assertEquals("Buy 24 bottles of water, get 2 free\nCha. retail\nGroups. gold", row(list, i, R.id.cp_mini_tv));
        // Its min and max are read from the cached offer, not from the row.
        assertEquals("1", water.getMin());
        assertEquals("4", water.getMax());
    }
}
