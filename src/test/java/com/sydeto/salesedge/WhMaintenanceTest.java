package com.sydeto.salesedge;

import static com.sydeto.salesedge.TestSupport.find;
import static com.sydeto.salesedge.TestSupport.row;
import static com.sydeto.salesedge.TestSupport.rows;
import static com.sydeto.salesedge.TestSupport.tap;
import static com.sydeto.salesedge.WhHelp.all;
import static com.sydeto.salesedge.WhHelp.choose;
import static com.sydeto.salesedge.WhHelp.data;
import static com.sydeto.salesedge.WhHelp.dialog;
import static com.sydeto.salesedge.WhHelp.menu;
import static com.sydeto.salesedge.WhHelp.message;
import static com.sydeto.salesedge.WhHelp.pick;
import static com.sydeto.salesedge.WhHelp.press;
import static com.sydeto.salesedge.WhHelp.title;
import static com.sydeto.salesedge.WhHelp.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.sydeto.salesedge.adapter.MaintenancePagerAdapter;
import com.sydeto.salesedge.fragments.AreasFragment;
import com.sydeto.salesedge.fragments.WareHousesFragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The warehouse tree down to bins, Bin Express, a bin's SKUs, transfer, cycle count, print QR. */
@RunWith(RobolectricTestRunner.class)
public class WhMaintenanceTest {

    /**
     * Built in setUp; its pager holds one fragment per level of the tree.
     */
    private MaintenanceActivity act;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // Comes first so that the activity's requests go through the new Reli queue, the one whose
        // in-flight count the waits watch.
        TestSupport.server();
        PayShadowPrintManager.reset();
        // Stored before the activity is built on the next line, so the screen starts as a
        // signed-in seed user's.
        TestSupport.signedIn(743, 8, 1, "Wanjiku Store", "wh@acme.example");
        act = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
        pager = act.findViewById(R.id.view_pager);
        // page(0) is null until the fragment's view exists, and rows treats null as empty, so the
        // wait simply loops until the two seed warehouses appear.
        TestSupport.until(() -> rows(page(0)).size() == 2);
    }

    /** The list of tab n, once its page exists. */
    private ListView page(int n) {
        // getView is null before the fragment's view is created; callers pass that null on to
        // rows, which yields no rows.
        View v = ((MaintenancePagerAdapter) pager.getAdapter()).getItem(n).getView();
        return v == null ? null : v.findViewById(R.id.listView);
    }

    /** Taps the row of the current tab that shows s, and waits until tab next shows its rows. */
    private ListView down(String s, int next, int count) {
        // The tab shown now is the one tapped, so down chains naturally from level to level.
        ListView lv = page(pager.getCurrentItem());
        tap(lv, find(lv, s));
        // Waiting on both the tab index and the exact row count means a wrong count fails after 15
        // s rather than passing on a half-filled list.
        TestSupport.until(() -> pager.getCurrentItem() == next && rows(page(next)).size() == count);
        return page(next);
    }

    /** Picks a bin name from the suggestions of a bin field, as a tap on the drop-down would. */
    private static void suggest(AutoCompleteTextView to, String name) {
        to.setText(name);
        // Exactly one suggestion is required, so the name must match a single bin; a broader name
        // would never satisfy the wait.
        TestSupport.until(() -> to.getAdapter().getCount() == 1);
        to.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // The drop-down list is reached through the private mPopup field so that the item click
        // runs the listener a real tap would.
        ListView l = ((ListPopupWindow) ReflectionHelpers.getField(to, "mPopup")).getListView();
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, l.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Bin Express: types a bin's name on the Warehouses tab, picks it, and waits for the Bins tab to show it. */
    private ListView express(String bin) {
        // The Express button belongs to the warehouses fragment, so tab 0 must be current before
        // requireView, which throws when the view is missing.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((MaintenancePagerAdapter) pager.getAdapter()).getItem(0).requireView()
                .findViewById(R.id.floatingActionButtonExpress).performClick();
        TestSupport.until(() -> dialog() != null && dialog().findViewById(R.id.inputLayoutTo) != null);
        suggest(dialog().findViewById(R.id.inputLayoutTo), bin);
        // "Capacity" is accepted besides "Bin Skus" because a bin whose stock is refused shows no
        // SKUs, as with BIN-301 below.
        TestSupport.until(() -> pager.getCurrentItem() == 6 && all(page(6)).contains(bin)
                && (all(page(6)).contains("Bin Skus") || all(page(6)).contains("Capacity")));
        shadowOf(Looper.getMainLooper()).idle();
        return page(6);
    }

    /** Warehouse → area → aisle → row → rack → shelf → its bins, each row naming its place. */
    @Test
    public void browseTheTreeDownToBins() {
        assertTrue(all(page(0)), all(page(0)).contains("Main Warehouse"));
        ListView areas = down("Main Warehouse", 1, 2);
        assertTrue(all(areas), all(areas).contains("Area Name: Bulk Storage"));
        ListView aisles = down("Bulk Storage", 2, 2);
        assertTrue(all(aisles), all(aisles).contains("Aisle Name: Bulk Storage - A01"));
        ListView rws = down("A01", 3, 2);
        assertTrue(all(rws), all(rws).contains("Row Name: Bulk Storage - A01 - R01"));
        ListView racks = down("R01", 4, 1);
        assertTrue(row(racks, 0), row(racks, 0).contains("Rack Name: Bulk Storage - A01 - R01 - K01"));
        ListView shelves = down("K01", 5, 2);
        assertTrue(all(shelves), all(shelves).contains("Shelf Name: Bulk Storage - A01 - R01 - K01 - S02"));
        // "S01" matches only the first shelf, whose two bins are BIN-001 and BIN-002.
        ListView bins = down("S01", 6, 2);
        String b = row(bins, find(bins, "BIN-001"));
        assertTrue(b, b.contains("Bin: Bulk Storage - A01 - R01 - K01 - S01 - BIN-001") && b.contains("Capacity: 100")
                && b.contains("Soda 300ml") && b.contains("Water 500ml"));
        assertTrue(all(bins), all(bins).contains("S01 - BIN-002"));

        // Back on the shelves tab; the wait checks that the racks tab still holds its single rack
        // before the second shelf is tapped.
        pager.setCurrentItem(5);
        TestSupport.until(() -> rows(page(4)).size() == 1);
        bins = down("S02", 6, 1);
        assertTrue(all(bins), all(bins).contains("K01 - S02 - BIN-003"));
    }

    /**
     * Bin Express, then on the bin: its SKUs, transfers to a picked then a scanned bin, and print QR.
     * A cycle count on a bin of six SKUs keeps each count on its SKU when the rows are scrolled and
     * reused. A bin whose stock the server refuses is listed without SKUs; its count dialog opens empty.
     */
    @Test
    public void binExpressThenSkusTransferCountAndPrint() throws Exception {
        ListView bins = express("BIN-001");
        assertEquals(1, rows(bins).size());

        choose(menu(bins, 0), R.id.action_stock);
        // The stock dialog lists one SKU name per line, each ending in a newline.
        assertEquals("Soda 300ml\nWater 500ml\n", ((TextView) dialog().findViewById(R.id.stocksTv)).getText().toString());
        dialog().dismiss();

        choose(menu(bins, 0), R.id.action_transfer);
        TestSupport.until(() -> dialog() != null && dialog().findViewById(R.id.buttonTransfer) != null);
        AlertDialog t = dialog();
        t.findViewById(R.id.buttonProdTransfer).performClick();
        assertEquals("Select Stock To Transfer", title(dialog()));
        pick(0);
        press(DialogInterface.BUTTON_POSITIVE);
        TextInputLayout qty = t.findViewById(R.id.inputLayoutQuantityToTransfer);
        // Picking the first stock fills the quantity with its 120 units.
        assertEquals("120", qty.getEditText().getText().toString());
        suggest(t.findViewById(R.id.inputLayoutTo), "BIN-002");
        qty.getEditText().setText("20");
        t.findViewById(R.id.buttonTransfer).performClick();
        assertEquals("Confirm Transfer?", message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.until(() -> title(dialog()).equals("Transfer Success"));
        // 120 less the 20 moved leaves 100 of SKU 101 in bin 1, and bin 2 now holds those 20.
        assertEquals("100", with(data("getBinStocks", "bin_id", "1"), "skuid", "101").getString("sku_qty"));
        assertEquals("20", with(data("getBinStocks", "bin_id", "2"), "skuid", "101").getString("sku_qty"));
        press(DialogInterface.BUTTON_NEGATIVE);

        choose(menu(bins, 0), R.id.action_transfer);
        TestSupport.until(() -> dialog() != null && dialog().findViewById(R.id.buttonTransfer) != null);
        t = dialog();
        t.findViewById(R.id.buttonProdTransfer).performClick();
        pick(0);
        press(DialogInterface.BUTTON_POSITIVE);
        t.findViewById(R.id.scanBinCode).performClick();
        // The scan button starts an activity for a result; the test answers it as a scanner would,
        // with the bin code in the "barcode" extra.
        ShadowActivity.IntentForResult scan = shadowOf(act).getNextStartedActivityForResult();
        shadowOf(act).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", "BIN-004"));
        ((TextInputLayout) t.findViewById(R.id.inputLayoutQuantityToTransfer)).getEditText().setText("7");
        t.findViewById(R.id.buttonTransfer).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.until(() -> title(dialog()).equals("Transfer Success"));
        assertEquals("Moved 7 to BIN-004", message(dialog()));
        press(DialogInterface.BUTTON_NEGATIVE);

        choose(menu(bins, 0), R.id.action_print_qr);
        assertEquals("Print QR Code for BIN-001", title(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        // Pressing Print queues exactly one job, labelled with the bin's name.
        List<PrintJob> jobs = ((PrintManager) act.getSystemService(Context.PRINT_SERVICE)).getPrintJobs();
        assertEquals(1, jobs.size());
        assertEquals("BIN-001", jobs.get(0).getInfo().getLabel());
        assertTrue(jobs.get(0).isQueued());

        bins = express("BIN-401");
        choose(menu(bins, find(bins, "BIN-401")), R.id.action_count);
        AlertDialog c = dialog();
        RecyclerView rv = c.findViewById(R.id.rVCycleCounting);
        TestSupport.until(() -> rv.getChildCount() > 0);
        ((TextInputLayout) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inputLayoutPhysicalQuantity))
                .getEditText().setText("7");
        // Scrolling far down and back makes the RecyclerView reuse its row views; the count typed
        // into row 0 must still belong to SKU 101 afterwards.
        rv.scrollBy(0, 5000);
        rv.scrollBy(0, -5000);
        c.findViewById(R.id.buttonSubmit).performClick();
        assertEquals("Confirm Count?", message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.until(() -> title(dialog()).equals("CycleCount Success"));
        JSONArray counted = data("getBinStocks", "bin_id", "9");
        // Only SKU 101 was typed (7); the server holds 12 to 16 for SKUs 102 to 106.
        String[] expected = {"7", "12", "13", "14", "15", "16"};
        for (int i = 0; i < 6; i++) {
            assertEquals("SKU " + (101 + i), expected[i], with(counted, "skuid", String.valueOf(101 + i)).getString("sku_qty"));
        }
        press(DialogInterface.BUTTON_NEGATIVE);

        bins = express("BIN-301");
        // The server refuses this bin's stock, and the app shows the block as a toast.
        assertEquals("Bin BIN-301 is blocked", ShadowToast.getTextOfLatestToast());
        int blocked = find(bins, "BIN-301");
        assertTrue(row(bins, blocked), !row(bins, blocked).contains("Bin Skus"));
        choose(menu(bins, blocked), R.id.action_count);
        // With no stock loaded, the count dialog opens with an empty list.
        assertEquals(0, ((RecyclerView) dialog().findViewById(R.id.rVCycleCounting)).getAdapter().getItemCount());
    }

    /** A destination bin typed in full, not picked from the suggestions, receives the transfer. */
    @Test
    public void transferToATypedBin() throws Exception {
        ListView bins = express("BIN-001");
        // The Bin Express dialog is still the latest one, so the wait below must look for a
        // different dialog.
        AlertDialog search = dialog();
        choose(menu(bins, 0), R.id.action_transfer);
        TestSupport.until(() -> dialog() != search && dialog().findViewById(R.id.buttonTransfer) != null);
        AlertDialog t = dialog();
        t.findViewById(R.id.buttonProdTransfer).performClick();
        pick(0);
        press(DialogInterface.BUTTON_POSITIVE);
        ((AutoCompleteTextView) t.findViewById(R.id.inputLayoutTo)).setText("BIN-002");
        ((TextInputLayout) t.findViewById(R.id.inputLayoutQuantityToTransfer)).getEditText().setText("20");
        t.findViewById(R.id.buttonTransfer).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Either title ends the wait, so a refused transfer fails on the assertion with the
        // server's message rather than on a timeout.
        TestSupport.until(() -> title(dialog()).equals("Transfer Success") || title(dialog()).equals("Transfer Error!"));
        assertEquals(message(dialog()), "Transfer Success", title(dialog()));
        assertEquals("20", with(data("getBinStocks", "bin_id", "2"), "skuid", "101").getString("sku_qty"));
    }

    /** The list of the page of type t that the activity shows, found through its fragments. */
    private static ListView shown(MaintenanceActivity a, Class<?> t) {
        // The fragments are found through the fragment manager because after recreate the restored
        // fragments are the ones it holds; the result is null until a view exists.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (t.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.listView);
            }
        }
        return null;
    }

    /** After the screen is recreated, as on rotation, a tapped warehouse still shows its areas. */
    @Test
    public void treeStillBrowsesAfterRecreate() {
        // A second activity, separate from the one built in setUp, so that recreating it leaves
        // act untouched.
        ActivityController<MaintenanceActivity> c = Robolectric.buildActivity(MaintenanceActivity.class).setup();
        c.recreate();
        MaintenanceActivity again = c.get();
        TestSupport.until(() -> rows(shown(again, WareHousesFragment.class)).size() == 2);
        ListView warehouses = shown(again, WareHousesFragment.class);
        tap(warehouses, find(warehouses, "Main Warehouse"));
        TestSupport.until(() -> rows(shown(again, AreasFragment.class)).size() == 2);
        String areas = all(shown(again, AreasFragment.class));
        assertTrue(areas, areas.contains("Area Name: Bulk Storage"));
    }
}
