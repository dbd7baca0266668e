package com.sydeto.salesedge;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart for one outlet. It opens a new receipt, or resumes the active one, as a "sale"
 * (operation 0) or an "order" (operation 1). Items come from CompanyProductsActivity, which starts
 * this screen again after each add with no extras. Closing applies the discounts and offers, books
 * van stock and stores the amounts on the receipt, then shows it in OrdersView.
 */
public class OrdersActivity extends AppCompatActivity implements NosaleAlert.PAListener {
    Prefs prefs;
    SharedPreferences session;
    int uid, outletRid, term;
    String outletName;
    Receipt receipt;
    String recId = "";
    private List<Sale> sales = new ArrayList<>();
    ArrayAdapter<Sale> sl_adapter;
    TextView saleName, saleAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        Toolbar myToolbar = findViewById(R.id.orders_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        prefs = new Prefs(this);
        session = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        uid = session.getInt("UID", 0);

        // ORID, ONAME and TERM come from OutletActivity; after an add they are absent and the
        // active receipt is used.
        Intent ci = getIntent();
        outletRid = ci.getIntExtra("ORID", 0);
        outletName = ci.getStringExtra("ONAME");
        term = ci.getIntExtra("TERM", 0);

        saleName = findViewById(R.id.sale_name_tv);
        saleAmount = findViewById(R.id.sale_amount_tv);
        // No code gives the date and events pickers a meaning, so they stay hidden.
        findViewById(R.id.prod_time_layout).setVisibility(View.GONE);
        findViewById(R.id.spin_title).setVisibility(View.GONE);
        findViewById(R.id.prod_events_spinner).setVisibility(View.GONE);

        if (!openReceipt()) {
            Toast.makeText(this, R.string.receipt_not_valid, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        Button additem = findViewById(R.id.additem_btn);
        additem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem();
            }
        });
        Button closesale = findViewById(R.id.closesale_btn);
        closesale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSale();
            }
        });
        Button nosale = findViewById(R.id.nosale_btn);
        nosale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new NosaleAlert();
                newFragment.setArguments(new Bundle());
                newFragment.show(getFragmentManager(), "nosale");
            }
        });
        // A tap on the total previews the discounts and free goods of the cart.
        saleAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewPromotions();
            }
        });
    }

    /**
     * With an outlet, the active receipt is resumed when it is still open for the same outlet,
     * operation and term; otherwise a new receipt is stored and made active. Without an outlet the
     * active receipt is used. Returns false when there is no receipt to work on.
     */
    private boolean openReceipt() {
        String type = prefs.getActiveOperation() == 1 ? Action.ORDERTXT : Action.SALETXT;
        ReceiptDS rds = new ReceiptDS(this);
        rds.open();
        Receipt active = rds.getReceipt(Reli.safeInt(prefs.getActiveReceiptId()));
        if (outletRid > 0 && !(active.getLocalid() > 0 && TextUtils.isEmpty(active.getRdata())
                && TextUtils.equals(active.getRoutletid(), "" + outletRid)
                && TextUtils.equals(active.getRextra(), type)
                && TextUtils.equals(active.getTerms(), "" + term))) {
            active = new Receipt(outletName, "" + outletRid, Reli.getDate(), "" + uid, term);
            active.setRextra(type);
            active.setField1(prefs.getActivePIN());
            // addReceipt closes the database.
            long lid = rds.addReceipt(active);
            active.setLocalid((int) lid);
            prefs.setActiveReceiptId("" + lid);
        }
        rds.close();
        receipt = active;
        recId = "" + receipt.getLocalid();
        return receipt.getLocalid() > 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lines are added by CompanyProductsActivity, so the cart is read again on every return.
        if (receipt != null) {
            populateSales();
        }
    }

    private void populateSales() {
        SaleDS sds = new SaleDS(this);
        sds.open();
        sales = sds.getReceiptSales(recId);
        String amount = sds.getFormattedAmount(recId);
        String tax = Reli.printDouble(Reli.formatDouble(sds.getTax(recId)));
        sds.close();
        saleName.setText(receipt.getRname() + " - " + receipt.getRextra());
        saleAmount.setText("Amount: " + amount + "\nTax: " + tax);
        sl_adapter = new SLAdapter();
        ListView sl = findViewById(R.id.sales_list);
        sl.setAdapter(sl_adapter);
    }

    private void addItem() {
        Intent pin = new Intent(this, CompanyProductsActivity.class);
        pin.putExtra("ttype", receipt.getRextra());
        // This cart closes, because CompanyProductsActivity starts a new one after the add; so no
        // stale cart of the receipt is left behind to be closed twice.
        startActivity(pin);
        finish();
    }

    /**
     * Removes what an earlier preview or close attempt left on the receipt, so the rules run once:
     * free-goods lines (extra -9999), the line discounts and the discounted rows.
     */
    private void resetPromotions() {
        SaleDS sds = new SaleDS(this);
        sds.open();
        for (Sale row : sds.getReceiptSales(recId)) {
            if (Reli.formatDouble(row.getExtra()) == -9999) {
                sds.deleteSale(row);
            }
        }
        sds.resetSalesDiscount(recId);
        sds.close();
        DiscountedDS dds = new DiscountedDS(this);
        dds.open();
        dds.deleteDiscounts(recId);
        dds.close();
    }

    private double applyDiscounts() {
        DiscountDS ds = new DiscountDS(this);
        ds.open();
        double discount = ds.getDiscount(receipt, prefs.getActiveOutletChannel(), prefs.getActiveOperation(), prefs.getActiveOutletGroup());
        ds.close();
        return discount;
    }

    private double applyOffers(int temp) {
        OfferDS ods = new OfferDS(this);
        ods.open();
        double offers = ods.getOffer(receipt, prefs.getActiveOutletChannel(), temp, prefs.getActiveOutletGroup());
        ods.close();
        return offers;
    }

    /**
     * Runs the discount rules and the offers in preview mode (offeredtemp), then lists both in the
     * discount_offers sheet. Closing the sale runs them again for real.
     */
    private void previewPromotions() {
        resetPromotions();
        double discount = applyDiscounts();
        OfferedTDS otds = new OfferedTDS(this);
        otds.open();
        otds.deleteOffers(recId);
        otds.close();
        applyOffers(1);

        DiscountedDS dds = new DiscountedDS(this);
        dds.open();
        List<Discounted> discounts = dds.getPreviewDiscounts(recId);
        dds.close();
        otds.open();
        List<Offered> offers = otds.getPreviewOffers(recId);
        otds.close();

        List<String[]> discountRows = new ArrayList<>();
        for (Discounted row : discounts) {
            discountRows.add(new String[]{row.getDescription(), "Amount: " + row.getAmount()});
        }
        List<String[]> offerRows = new ArrayList<>();
        for (Offered row : offers) {
            // getPreviewOffers puts the product name in skuid; the amount is in units.
            offerRows.add(new String[]{row.getDescription(), row.getSkuid() + " Qty: " + row.getAmount()});
        }

        BottomSheetDialog sheet = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.discount_offers, null);
        sheet.setContentView(sheetView);
        TextView discountName = sheetView.findViewById(R.id.discount_name_tv);
        discountName.setText("Discounts: " + Reli.printDouble(discount));
        TextView offerName = sheetView.findViewById(R.id.offer_name_tv);
        offerName.setText("Offers: " + offerRows.size());
        ListView discountList = sheetView.findViewById(R.id.presales_discount_list);
        discountList.setAdapter(new PreviewAdapter(discountRows));
        ListView offerList = sheetView.findViewById(R.id.presales_offer_list);
        offerList.setAdapter(new PreviewAdapter(offerRows));
        sheet.show();
    }

    /**
     * Discounts and offers are applied, van stock is booked, and the receipt gets its item data,
     * amount, tax and discount. The receipt is then no longer active and OrdersView shows it.
     * In a van sale a stock shortage for free goods stops the close (OfferDS shows the toast).
     */
    private void closeSale() {
        SaleDS sds = new SaleDS(this);
        sds.open();
        boolean hasSales = sds.checkSale(receipt.getLocalid());
        sds.close();
        if (!hasSales) {
            Toast.makeText(this, R.string.no_items_to_invoice, Toast.LENGTH_LONG).show();
            return;
        }
        resetPromotions();
        double discount = applyDiscounts();

        String rdata = "";
        boolean van = prefs.getActiveOperation() == 0 && prefs.getActiveSaleMode() == 1;
        if (van) {
            // Stock rows of an earlier attempt are dropped before the lines are booked again.
            // The free goods are booked by getOffer itself, so they are added after this.
            StockDS stds = new StockDS(this);
            stds.open();
            stds.deleteReceiptStock(receipt.getLocalid(), uid);
            stds.close();
            sds.open();
            rdata = sds.closeSalesStockNg(recId, this);
            sds.close();
        }
        if (applyOffers(0) < 0) {
            return;
        }
        sds.open();
        if (!van) {
            rdata = sds.getDataSales(recId);
        }
        receipt.setRdata(rdata);
        receipt.setRamount(sds.getAmount(recId));
        receipt.setRtax(sds.getTax(recId));
        sds.close();
        receipt.setRdiscount("" + (double) Math.round(discount * 100) / 100);

        ReceiptDS rds = new ReceiptDS(this);
        rds.open();
        rds.updateReceipt(receipt);
        rds.close();
        prefs.setActiveReceiptId("");

        Intent dc = new Intent(this, OrdersView.class);
        dc.putExtra("RECEIPTLOCAL", receipt.getLocalid());
        startActivity(dc);
        finish();
    }

    /**
     * A no-sale keeps the reason on the receipt with amount 0 and no lines, and ends the visit.
     */
    @Override
    public void onPAClick(DialogFragment dialog) {
        NosaleAlert na = (NosaleAlert) dialog;
        SaleDS sds = new SaleDS(this);
        sds.open();
        sds.deleteReceiptSale(recId);
        sds.close();
        receipt.setRremark(na.getToken());
        receipt.setRamount("0");
        ReceiptDS rds = new ReceiptDS(this);
        rds.open();
        rds.updateReceipt(receipt);
        rds.close();
        prefs.setActiveReceiptId("");
        Toast.makeText(this, na.getToken(), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onPACancel(DialogFragment dialog) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private class SLAdapter extends ArrayAdapter<Sale> {
        public SLAdapter() {
            super(OrdersActivity.this, R.layout.sale_line, sales);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View sale_view = convertView;
            if (sale_view == null) {
                sale_view = getLayoutInflater().inflate(R.layout.sale_line, parent, false);
            }
            Sale co = sales.get(position);
            String name = co.getItemname();
            if (TextUtils.isEmpty(name)) {
                ProdDS pds = new ProdDS(OrdersActivity.this);
                pds.open();
                name = pds.getItemName(co.getItemid());
                pds.close();
            }
            TextView namev = sale_view.findViewById(R.id.salea_name_tv);
            namev.setText(name);
            TextView miniv = sale_view.findViewById(R.id.salea_mini_tv);
            miniv.setText("Qty: " + co.getStringField(co.getQuantity()) + " (" + co.getAllocation() + ") @ " + co.getStringField4(co.getPrice()));
            TextView mini1v = sale_view.findViewById(R.id.salea_mini1_tv);
            mini1v.setText("Amount: " + Reli.printDouble(co.getLineamount()) + " Tax: " + Reli.printDouble(co.getTax()));
            return sale_view;
        }
    }

    /**
     * Rows of the preview sheet: [description, amount] on a discounted_line.
     */
    private class PreviewAdapter extends ArrayAdapter<String[]> {
        private final List<String[]> rows;

        public PreviewAdapter(List<String[]> rows) {
            super(OrdersActivity.this, R.layout.discounted_line, rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View line = convertView;
            if (line == null) {
                line = getLayoutInflater().inflate(R.layout.discounted_line, parent, false);
            }
            String[] row = rows.get(position);
            TextView miniv = line.findViewById(R.id.cp_mini_tv);
            miniv.setText(row[0]);
            TextView mini1v = line.findViewById(R.id.cp_mini1_tv);
            mini1v.setText(row[1]);
            return line;
        }
    }
}
