package com.sydeto.salesedge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the sales job tests share: the seed rep signed in at an outlet as OutletActivity leaves
 * it, the next screen started as Android would, and SQL counts on the app's own database.
 */
final class SalesSupport {

    static final int UID = 42;

    private SalesSupport() {
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** The seed rep (id 42, company 1) signed in, VAT 16 as the company's login settings give. */
    static Prefs signIn() throws Exception {
        TestSupport.server();
        TestSupport.signedIn(UID, 2, 1, "Peter Kamau", "rep@acme.example");
        Prefs p = new Prefs(ctx());
        p.setActiveVat("16");
        return p;
    }

    /** The prefs OutletActivity.viewOrder / viewPresales set for seed outlet 501 (price list 1). */
    static Prefs atOutlet(int operation, int saleMode) {
        Prefs p = new Prefs(ctx());
        p.setActiveOutletId("501");
        p.setActiveOutletName("Mama Njeri Shop");
        p.setActiveOutletChannel("retail");
        p.setActiveOutletGroup("gold");
        p.setActiveOutletPL("1");
        p.setActiveOperation(operation);
        p.setActiveSaleMode(saleMode);
        p.setOffer(0);
        return p;
    }

    /** OrdersActivity as the outlet's FAB starts it; term 0 means no TERM extra. */
    static OrdersActivity openOrders(int term) {
        Intent in = new Intent(ctx(), OrdersActivity.class);
        in.putExtra("ORID", 501);
        in.putExtra("OLID", 1);
        in.putExtra("ONAME", "Mama Njeri Shop");
        in.putExtra("WORKBENCH", 1);
        if (term > 0) {
            in.putExtra("TERM", term);
        }
        OrdersActivity a = Robolectric.buildActivity(OrdersActivity.class, in).setup().get();
        TestSupport.settle();
        return a;
    }

    /** The activity that from started, checked to be of type cls, built and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent in = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started after " + from.getClass().getSimpleName(), in);
        assertEquals(cls.getName(), in.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, in).setup().get();
        TestSupport.settle();
        return a;
    }

    /** Answers the open POSAlert (cases, dozens, pieces, price per case; null keeps a field) and posts. */
    static void post(String cases, String dozens, String pieces, String price) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no quantity dialog", d);
        set(d, R.id.pa_quantity, cases);
        set(d, R.id.pa_quantity_d, dozens);
        set(d, R.id.pa_quantity_p, pieces);
        set(d, R.id.pa_price, price);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void set(Dialog d, int id, String value) {
        if (value != null) {
            ((EditText) d.findViewById(id)).setText(value);
        }
    }

    /** From an open cart: add item, tap the product, answer the dialog; gives the cart started next. */
    static OrdersActivity addItem(OrdersActivity orders, String product, String cases, String dozens, String pieces,
                                  String price) {
        orders.findViewById(R.id.additem_btn).performClick();
        CompanyProductsActivity cp = next(orders, CompanyProductsActivity.class);
        ListView lv = cp.findViewById(R.id.coprods_list);
        TestSupport.tap(lv, TestSupport.find(lv, product, R.id.cp_name_tv));
        post(cases, dozens, pieces, price);
        return next(cp, OrdersActivity.class);
    }

    /** A stock row at my location, as the stock screens store them. */
    static long stock(String pid, String name, String qty, String coef, String op, String remoteId) {
        return stock(pid, name, qty, coef, op, remoteId, "0", pid.equals("104") ? "48" : pid.equals("101") ? "24" : "12");
    }

    static long stock(String pid, String name, String qty, String coef, String op, String remoteId, String recid,
                      String perCase) {
        Stock s = new Stock();
        s.setPid(pid);
        s.setName(name);
        s.setLocationId("" + UID);
        s.setQty(qty);
        s.setCoef(coef);
        s.setOperationId(op);
        s.setRemoteId(remoteId);
        s.setPerCase(perCase);
        s.setReceiptId(recid);
        s.setStockDate(Reli.getDate());
        StockDS sds = new StockDS(ctx());
        sds.open();
        return sds.addStock(s);
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the dialog shown last, framework or AppCompat. */
    static void answer(int which) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        android.widget.Button b = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(which) : ((AlertDialog) d).getButton(which);
        b.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** One number (or text) from the app's database. */
    static String one(String sql, String... args) {
        Cursor c = new JDBManager(ctx()).getReadableDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    static int count(String sql, String... args) {
        return Integer.parseInt(one("SELECT count(*) FROM (" + sql + ")", args));
    }
}
