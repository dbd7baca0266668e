/*
 * Holds one sale line: item and receipt ids, quantity, price, and the tax and line amount derived
 * from them, plus discount, offer and free-text fields kept as strings. The five-string
 * constructor parses its inputs with getDoubleField, then computes tax and line amount from price
 * and quantity, so those two must be set before either compute method runs. getStringField and
 * getStringField4 turn amounts back into US-format text.
 */
package com.sydeto.salesedge;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class Sale {
    private int localid = -1;
    private String itemid = "";
    private String receiptid = "";
    private double quantity = 0;
    private double price = 0;
    private double tax = 0;
    private double lineamount = 0;
    private String allocation = "";
    private String extra = "0";
    private String discountid = "0";
    private String discountper = "0";
    private String offerid = "0";
    private String itemname = "";
    private String stockdata = "";
    private String extradata = "";

    public Sale() {
    }


    /**
     * For example, qnty "3", prc "9.99" and r "16" give quantity 3, price 9.99, tax 4.80 and
     * lineamount 29.97. An unparseable string becomes 0, so a bad price yields 0 tax and 0 line
     * amount.
     */
    public Sale(String iid, String recid, String qnty, String prc, String r) {
        itemid = iid; receiptid = recid; quantity = getDoubleField(qnty); price = getDoubleField(prc);
        double rate = getDoubleField(r);
        computeTax(rate); computeLineAmount();
    }

    public String getStockdata() {
        return stockdata;
    }

    public void setStockdata(String stockdata) {
        this.stockdata = stockdata;
    }

    public String getExtradata() {
        return extradata;
    }

    public void setExtradata(String extradata) {
        this.extradata = extradata;
    }

    public String getDiscountid() {
        return discountid;
    }

    public void setDiscountid(String discountid) {
        this.discountid = discountid;
    }

    public String getDiscountper() {
        return discountper;
    }

    public void setDiscountper(String discountper) {
        this.discountper = discountper;
    }

    public String getOfferid() {
        return offerid;
    }

    public void setOfferid(String offerid) {
        this.offerid = offerid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getLineamount() {
        return lineamount;
    }

    public void setLineamount(double lineamount) {
        this.lineamount = lineamount;
    }

    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getReceiptid() {
        return receiptid;
    }

    public void setReceiptid(String receiptid) {
        this.receiptid = receiptid;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getAllocation() {
        return allocation;
    }

    public void setAllocation(String allocation) {
        this.allocation = allocation;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The rate is a percentage, and the product is rounded half up to cents by scaling by 100:
     * 29.97 × 0.16 = 4.7952, ×100 = 479.52, rounded to 480, giving 4.80. Tax is kept apart from
     * lineamount, and computeLineAmount does not add it.
     */
    public void computeTax(double rate) {
        double result = price * quantity * (rate / 100);
        // round to 2 decimal places
        DecimalFormat df = new DecimalFormat("#.00");
        tax = (double) Math.round(result * 100) / 100;

    }

    /**
     * Price times quantity, rounded to cents the same way. Call it again after changing either
     * value, since the setters don't recompute.
     */
    public void computeLineAmount() {
        lineamount = (double) Math.round(price * quantity * 100) / 100;
    }

    // format a double as a US-locale string with up to 2 decimals
    public String getStringField(double field) {
        String result = "";
        try {
            DecimalFormatSymbols decsym = new DecimalFormatSymbols(Locale.US);
            DecimalFormat df = new DecimalFormat("##.##", decsym);
            result = df.format(field);
        } catch (Exception nfe) {
            result = "0.00";
            nfe.printStackTrace();
        }
        return result;
    }

    public String getStringField4(double field) {
        String result = "";
        try {
            DecimalFormatSymbols decsym = new DecimalFormatSymbols(Locale.US);
            // Same as getStringField but with up to five fraction digits: 0.123456 prints
            // "0.12346".
            DecimalFormat df = new DecimalFormat("##.#####", decsym);
            result = df.format(field);
        } catch (Exception nfe) {
            result = "0.00";
            nfe.printStackTrace();
        }
        return result;
    }

    // parse a US-locale number string, 0 on failure
    public double getDoubleField(String field) {
        double result = 0;
        try {
            // NumberFormat.parse reads the longest valid prefix and accepts US grouping, so
            // "1,234.5" gives 1234.5 and "12abc" gives 12. Empty or unparseable text throws and
            // leaves 0.
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            Number parsednum = nf.parse(field);
            result = parsednum.doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
