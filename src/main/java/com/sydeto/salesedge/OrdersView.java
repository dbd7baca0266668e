/*
 * Shows one locally stored receipt with its lines, and lets the user post it through the sync
 * inherited from ReceiptSyncActivity, print it, or delete it while it has no sale number.
 * populateReceipt reloads the receipt and its sales from ReceiptDS and SaleDS on every resume and
 * after each sync reply. It then rebuilds the header, totals, list, sync button state and menu.
 * The sync button shows progress and calls closeSale. The reply arrives later in the updateLocal
 * or updateVanLocal overrides, which end the progress and reload. The empty syncAll stops the
 * chain after this one receipt.
 */
package com.sydeto.salesedge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * One local receipt, opened from WorkBench with RECEIPTLOCAL (the receipt's _id). It shows the
 * header and the lines, posts the receipt with the sync it shares with WorkBench, prints it, and
 * deletes a receipt that is not synced together with its lines, discounts, offers and stock.
 */
public class OrdersView extends ReceiptSyncActivity {
    /**
     * Read only in onCreate, for the user and company ids.
     */
    SharedPreferences session;
    /**
     * The receipt's local _id, or 0 when the extra is absent; it keys the loads, the line query
     * and every delete.
     */
    int localId;
    /**
     * Replaced by populateReceipt; the menu code checks it for null before the first load.
     */
    Receipt receipt;
    /**
     * Replaced on every reload, so the adapter is rebuilt at the same time; SLAdapter hands this
     * list to ArrayAdapter and getView reads the field directly.
     */
    private List<Sale> sales = new ArrayList<>();
    ArrayAdapter<Sale> sl_adapter;
    Button syncbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordersview);
        Toolbar myToolbar = findViewById(R.id.orders_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // prefs, uid and coid are inherited fields that closeSale reads to build the post
        // parameters.
        prefs = new Prefs(this);
        session = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        // uid also scopes the stock rows removed in deleteReceipt.
        uid = session.getInt("UID", 0);
        // Same defaults as WorkBench: a missing company id is sent as -1.
        coid = session.getInt("COID", -1);
        localId = getIntent().getIntExtra("RECEIPTLOCAL", 0);

        // Payment and the day report have no screen behind them here.
        findViewById(R.id.finalpay_btn).setVisibility(View.GONE);
        findViewById(R.id.z_btn).setVisibility(View.GONE);

        // Kept as a field so each reload can enable or disable it.
        syncbtn = findViewById(R.id.ordersync_btn);
        syncbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIhelper.startProgress(OrdersView.this, getString(R.string.sync_may_take_a_while_));
                // The reply comes back asynchronously; progress is ended in updateLocal,
                // updateVanLocal or handleVolley.
                closeSale(receipt);
            }
        });
        Button printbtn = findViewById(R.id.print_btn);
        printbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prints whatever receipt and lines were loaded by the most recent
                // populateReceipt.
                new InternalPrintService(OrdersView.this).printText(receiptText());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up changes made while another screen was in front.
        populateReceipt();
    }

    private void populateReceipt() {
        ReceiptDS rds = new ReceiptDS(this);
        rds.open();
        receipt = rds.getReceipt(localId);
        rds.close();
        SaleDS sds = new SaleDS(this);
        sds.open();
        // SaleDS takes the receipt id as text.
        sales = sds.getReceiptSales("" + localId);
        sds.close();

        TextView namev = findViewById(R.id.sale_name_tv);
        TextView amountv = findViewById(R.id.sale_amount_tv);
        namev.setText(headerText());
        amountv.setText(totalsText());
        // A new adapter is needed because sales now points to a new list.
        sl_adapter = new SLAdapter();
        ListView sl = findViewById(R.id.sales_list);
        sl.setAdapter(sl_adapter);
        // As in WorkBench.syncAll, only a receipt with no sale number and an amount above zero is
        // posted.
        syncbtn.setEnabled(!isSynced() && Reli.formatDouble(receipt.getRamount()) > 0);
        // Delete visibility depends on the sync state just loaded, so the menu is rebuilt.
        invalidateOptionsMenu();
    }

    private boolean isSynced() {
        // updateLocal and updateVanLocal store the server's sno through updateReceiptSync, which
        // makes this true.
        return !TextUtils.isEmpty(receipt.getRsno().trim());
    }

    private String headerText() {
        // Kept only for a synced receipt; it shows the invoice number and the operation type.
        String status = "Invoice#:" + receipt.getRsno() + " Type:" + receipt.getRextra();
        if (!isSynced()) {
            // The checks run in this order, so an amount of "0" reads "incomplete" even when rdata
            // is set.
            if (Reli.formatDouble(receipt.getRamount()) == 0) {
                status = "incomplete";
            } else if (TextUtils.isEmpty(receipt.getRdata())) {
                status = "invoice not closed";
            } else {
                status = "Not Synced";
            }
        }
        return "Client: " + receipt.getRname() + "\nDate: " + receipt.getRdate() + "\n" + status;
    }

    private String totalsText() {
        // Unreadable parts count as 0. Example: amount 100, tax 16 and discount 10 give "106.00".
        double total = Reli.formatDouble(receipt.getRamount()) + Reli.formatDouble(receipt.getRtax()) - Reli.formatDouble(receipt.getRdiscount());
        return "Amount: " + receipt.getRamount() + " Tax: " + receipt.getRtax() + "\nDiscount: " + receipt.getRdiscount() + " Total: " + Reli.printDouble(total);
    }

    private String lineText(Sale co) {
        // An extra of -9999 marks a free-goods line; on other lines extra holds the discount.
        String free = Reli.formatDouble(co.getExtra()) == -9999 ? " (free)" : "";
        return co.getItemname() + free + " " + co.getStringField(co.getQuantity()) + " x " + co.getStringField4(co.getPrice()) + " = " + Reli.printDouble(co.getLineamount());
    }

    /**
     * The printed receipt: company, client, lines and totals, one item per line.
     */
    private String receiptText() {
        // Company name, address, PIN and phone from Prefs head the printout, before the receipt
        // header.
        String text = prefs.getUserco() + "\n" + prefs.getCoaddress() + "\nPIN: " + prefs.getCopin() + " Tel: " + prefs.getCophone() + "\n" + headerText() + "\n";
        for (Sale co : sales) {
            text = text + lineText(co) + "\n";
        }
        return text + totalsText();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // Whole-list actions from the shared menu are hidden on this single-receipt screen.
        menu.findItem(R.id.action_online_invoices).setVisible(false);
        menu.findItem(R.id.action_main_sync).setVisible(false);
        // Only a receipt that is not on the server may be deleted.
        menu.findItem(R.id.action_delete_invoices).setVisible(receipt != null && !isSynced());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // CLEAR_TOP returns to an existing MainBench and drops the screens above it.
        if (id == R.id.action_main_home) {
            Intent oa = new Intent(this, MainBench.class);
            oa.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(oa);
        }
        // Nothing is removed until the dialog's Delete button is pressed.
        if (id == R.id.action_delete_invoices) {
            new AlertDialog.Builder(this)
                    .setTitle("Delete this receipt?")
                    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            deleteReceipt();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the receipt with its lines, discounts, previewed offers and its stock rows at this
     * user's location. WorkBench reloads its list on return.
     */
    private void deleteReceipt() {
        // The line, discount and offer tables are keyed by the receipt id as text; stock is keyed
        // by the int id and the user.
        String recid = "" + localId;
        SaleDS sds = new SaleDS(this);
        sds.open();
        // Dependent rows are removed first and the receipt row last, all through separate
        // open/close pairs with no shared transaction.
        sds.deleteReceiptSale(recid);
        sds.close();
        DiscountedDS dds = new DiscountedDS(this);
        dds.open();
        dds.deleteDiscounts(recid);
        dds.close();
        OfferedTDS otds = new OfferedTDS(this);
        otds.open();
        otds.deleteOffers(recid);
        otds.close();
        StockDS stds = new StockDS(this);
        stds.open();
        stds.deleteReceiptStock(localId, uid);
        stds.close();
        ReceiptDS rds = new ReceiptDS(this);
        rds.open();
        rds.deleteReceipt(receipt);
        rds.close();
        // Closing returns to the calling screen.
        finish();
    }

    /**
     * The reply of this receipt's post: the progress ends, the reply is stored as WorkBench stores
     * it, and the receipt is shown again.
     */
    @Override
    protected void updateLocal(String response) {
        // Progress ends before the stored reply is processed, because super may return early on a
        // bad reply.
        UIhelper.endProgress();
        super.updateLocal(response);
        // The reload shows the new sale number and disables the sync button.
        populateReceipt();
    }

    @Override
    protected void updateVanLocal(String response) {
        // Same order as updateLocal, for van-sale replies.
        UIhelper.endProgress();
        super.updateVanLocal(response);
        populateReceipt();
    }

    /**
     * Only this receipt is posted: there is no next one to send.
     */
    @Override
    protected void syncAll() {
    }

    /**
     * Turns a failed post into a toast by error type. Any other error type shows no toast, but the
     * progress still ends.
     */
    public void handleVolley(VolleyError error) {
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
        UIhelper.endProgress();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like back.
        onBackPressed();
        return true;
    }

    /**
     * Row views are reused through convertView and only inflated when none is given.
     */
    private class SLAdapter extends ArrayAdapter<Sale> {
        public SLAdapter() {
            super(OrdersView.this, R.layout.sale_line, sales);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View sale_view = convertView;
            if (sale_view == null) {
                sale_view = getLayoutInflater().inflate(R.layout.sale_line, parent, false);
            }
            Sale co = sales.get(position);
            boolean free = Reli.formatDouble(co.getExtra()) == -9999;
            TextView namev = sale_view.findViewById(R.id.salea_name_tv);
            namev.setText(co.getItemname() + (free ? " (free goods)" : ""));
            TextView miniv = sale_view.findViewById(R.id.salea_mini_tv);
            // Shows the quantity, the case/dozen/piece tag stored on the line, and the unit price.
            miniv.setText("Qty: " + co.getStringField(co.getQuantity()) + " (" + co.getAllocation() + ") @ " + co.getStringField4(co.getPrice()));
            TextView mini1v = sale_view.findViewById(R.id.salea_mini1_tv);
            mini1v.setText("Amount: " + Reli.printDouble(co.getLineamount()) + " Tax: " + Reli.printDouble(co.getTax())
                    + (free ? "" : " Discount: " + co.getExtra()));
            return sale_view;
        }
    }
}
