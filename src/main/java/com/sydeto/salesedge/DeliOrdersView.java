/*
 * Shows one stored delivery invoice with its lines and delivered quantities, and lets the user
 * pay, record a return or print it. Each onResume reloads the receipt and its sales from local
 * storage and rebuilds the header, totals and list. The same text builders feed both the screen
 * and the printout. A return arrives through onRAClick, is saved as a payment row, and then leads
 * to the Payment screen for this invoice.
 */
package com.sydeto.salesedge;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
 * One delivery invoice, opened from Invoices with RECEIPTLOCAL (the receipt's _id). It lists the
 * lines with their delivered quantity, takes a payment through PayAlert with the code it shares with
 * Invoices, records a return through ReturnDAlert and prints the invoice.
 */
public class DeliOrdersView extends InvoicePayActivity implements ReturnDAlert.ReturnListener {
    SharedPreferences session;
    int localId;
    Receipt receipt;
    /**
     * Starts empty and is replaced by a new list on each load, which is why the adapter is rebuilt
     * every time.
     */
    private List<Sale> sales = new ArrayList<>();
    ArrayAdapter<Sale> sl_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliordersview);
        Toolbar myToolbar = findViewById(R.id.orders_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        session = getSharedPreferences("USERDATA", 0);
        // uid and coid are assigned here but not declared in this class, so they are fields
        // inherited from InvoicePayActivity.
        uid = session.getInt("UID", 0);
        // Same defaults as Invoices: a missing company id is sent as -1.
        coid = session.getInt("COID", -1);
        // Falls back to 0 when the extra is missing.
        localId = getIntent().getIntExtra("RECEIPTLOCAL", 0);

        Button paybtn = findViewById(R.id.delipay_btn);
        paybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // receipt is loaded in onResume, which runs before the screen takes any clicks.
                makePayment(receipt);
            }
        });
        Button returnbtn = findViewById(R.id.return_btn);
        returnbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new ReturnDAlert();
                Bundle args = new Bundle();
                // The dialog gets the client name and the invoice's remote id; onRAClick later
                // reads that id back through getSid.
                args.putString("outlet", receipt.getRname());
                args.putString("sid", receipt.getRemoteid());
                newFragment.setArguments(args);
                newFragment.show(getFragmentManager(), "getReturn");
            }
        });
        Button printbtn = findViewById(R.id.deliprint_btn);
        printbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prints the same header, lines and totals that the screen shows.
                new InternalPrintService(DeliOrdersView.this).printText(invoiceText());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from Payment shows the current paid and
        // balance values.
        populateInvoice();
    }

    private void populateInvoice() {
        ReceiptDS rds = new ReceiptDS(this);
        rds.open();
        receipt = rds.getReceipt(localId);
        rds.close();
        SaleDS sds = new SaleDS(this);
        sds.open();
        // The receipt's local id is passed as text, so the lines are matched on that stored
        // string.
        sales = sds.getReceiptSales("" + localId);
        sds.close();

        TextView namev = findViewById(R.id.sale_name_tv);
        namev.setText(headerText());
        TextView amountv = findViewById(R.id.sale_amount_tv);
        amountv.setText(totalsText());
        // A new adapter is needed because sales now points to a new list, which an old adapter
        // would not see.
        sl_adapter = new SLAdapter();
        ListView sl = findViewById(R.id.sales_list);
        sl.setAdapter(sl_adapter);
    }

    /**
     * Invoice total = amount + tax - discount, rounded to two decimals, as in Invoices.
     */
    private double getTotal(Receipt co) {
        // For example, amount 100, tax 16.5 and discount 5.125 give 111.375; times 100 that is
        // 11137.5, which rounds to 11138 and so yields 111.38.
        double total = (Reli.formatDouble(co.getRamount()) + Reli.formatDouble(co.getRtax()) - Reli.formatDouble(co.getRdiscount()));
        return (double) Math.round(total * 100) / 100;
    }

    private String headerText() {
        return "Client: " + receipt.getRname() + "\nInv.No: " + receipt.getRsno() + "\nDate: " + receipt.getRdate();
    }

    private String totalsText() {
        // Tender and change are shown as stored on the receipt, without rounding.
        return "Total: " + Reli.printDouble(getTotal(receipt)) + "\nPaid: " + receipt.getTender() + " Bal: " + receipt.getChange();
    }

    private String lineText(Sale co) {
        return co.getItemname() + " " + co.getStringField(co.getQuantity()) + " x " + co.getStringField4(co.getPrice())
                + " = " + Reli.printDouble(co.getLineamount()) + " Delivered: " + co.getExtradata();
    }

    private String invoiceText() {
        String text = headerText() + "\n";
        for (Sale co : sales) {
            // Each sale line adds one line of text, so an invoice with no lines prints only the
            // header and the totals.
            text = text + lineText(co) + "\n";
        }
        return text + totalsText();
    }

    /**
     * A return is kept as a payment row of mode "full_return" or "partial_return" with amount 0
     * and the reason as remark. The Payment screen lists it and its sync posts it.
     */
    @Override
    public void onRAClick(DialogFragment dialog) {
        ReturnDAlert ra = (ReturnDAlert) dialog;
        Pay pay = new Pay();
        pay.setDate(Reli.getDate());
        pay.setSid(ra.getSid());
        // The return type chosen in the dialog becomes the payment mode text.
        pay.setMode(ra.getReturnType());
        pay.setAmount("0");
        pay.setRemark(ra.getRemark());
        pay.setUid(uid + "");
        PayDS pd = new PayDS(this);
        pd.open();
        pd.addPay(pay);
        pd.close();
        // The toast repeats the return type, and the Payment screen for this invoice then opens.
        Toast.makeText(this, ra.getReturnType(), Toast.LENGTH_LONG).show();
        fetchPayments();
    }

    @Override
    public void onRACancel(DialogFragment dialog) {

    }

    @Override
    protected void fetchPayments() {
        Intent payIntent = new Intent(this, Payment.class);
        payIntent.putExtra("SID", Reli.safeInt(receipt.getRemoteid()));
        startActivity(payIntent);
    }

    public void handleVolley(VolleyError error) {
        // Timeouts and lost connections share one message; any error type not listed here shows
        // nothing.
        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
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
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private class SLAdapter extends ArrayAdapter<Sale> {
        public SLAdapter() {
            super(DeliOrdersView.this, R.layout.delisale_line, sales);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View sale_view = convertView;
            if (sale_view == null) {
                // A recycled row is reused as it is, and its views are looked up again each time.
                sale_view = getLayoutInflater().inflate(R.layout.delisale_line, parent, false);
            }
            Sale co = sales.get(position);
            TextView namev = sale_view.findViewById(R.id.salea_name_tv);
            namev.setText(co.getItemname());
            TextView miniv = sale_view.findViewById(R.id.salea_mini_tv);
            // For example, quantity 3, allocation 2 and price 10 give "Qty: 3 (2) @ 10", with the
            // quantity and price formatted by the sale's own field formatters.
            miniv.setText("Qty: " + co.getStringField(co.getQuantity()) + " (" + co.getAllocation() + ") @ " + co.getStringField4(co.getPrice()));
            TextView mini1v = sale_view.findViewById(R.id.salea_mini1_tv);
            mini1v.setText("Amount: " + Reli.printDouble(co.getLineamount()) + " Tax: " + Reli.printDouble(co.getTax()));
            TextView mini2v = sale_view.findViewById(R.id.salea_mini2_tv);
            mini2v.setText("Discount: " + co.getExtra());
            // The delivered quantity comes with the downloaded invoice (od_deliqty); it is shown,
            // not edited, because nothing posts a changed value.
            EditText deliqty = sale_view.findViewById(R.id.deliqty);
            deliqty.setText(co.getExtradata());
            deliqty.setEnabled(false);
            return sale_view;
        }
    }
}
