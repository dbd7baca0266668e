/*
 * Holds one row of either offered table as text, with localid starting at -1 and every string at
 * "". Eight fields map to columns; description does not, and stays "" unless a reader fills it
 * from a join.
 */
package com.sydeto.salesedge;

/**
 * One row of the "offered" and "offeredtemp" tables (OfferedDS, OfferedTDS).
 */
public class Offered {
    // _id
    private int localid = -1;
    // oferedid
    private String remoteid = "";
    // orderid
    private String orderid = "";
    // offerid
    private String offerid = "";
    // amount
    private String amount = "";
    // skuid
    private String skuid = "";
    // extra
    private String extra = "";
    // operation
    private String operation = "";
    // offers.description, joined in by OfferedTDS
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

    /**
     * remoteid is read from the column spelled oferedid, so queries must use that spelling.
     */
    public void setRemoteid(String remoteid) {
        this.remoteid = remoteid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOfferid() {
        return offerid;
    }

    public void setOfferid(String offerid) {
        this.offerid = offerid;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * amount is text; it is not parsed here, so "" stays "" until a caller converts it.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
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
     * Only a reader that joins offers fills this; a row read without the join keeps the ""
     * default.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
