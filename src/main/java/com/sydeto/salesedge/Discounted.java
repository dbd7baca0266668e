/*
 * Holds one applied discount as strings: which discount, by its remote id, was applied to which
 * receipt, for what amount and under which operation, plus the description copied from the
 * discounts row. Fields start empty, the local id starts at -1, and the setters store values
 * unchecked.
 */
package com.sydeto.salesedge;

/**
 * One row of the "discounted" and "discountedtemp" tables (DiscountedDS, DiscountedTDS).
 */
public class Discounted {
    // _id
    private int localid = -1;
    // discountedid
    private String remoteid = "";
    // orderid (receipt local _id)
    private String orderid = "";
    // discountid (discount remote id)
    private String discountid = "";
    // amount
    private String amount = "";
    // extra
    private String extra = "";
    // operation ("sales"/"orders")
    private String operation = "";
    // discounts.desc, joined in by DiscountedDS
    private String description = "";

    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }

    public String getRemoteid() {
        return remoteid;
    }

    public void setRemoteid(String remoteid) {
        this.remoteid = remoteid;
    }

    /**
     * The order id is the receipt's local _id, while discountid is the discount's remote id, so
     * the two keys come from different id spaces.
     */
    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getDiscountid() {
        return discountid;
    }

    public void setDiscountid(String discountid) {
        this.discountid = discountid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Not a column of either table. It stays empty unless a caller copies in the discount's desc.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
