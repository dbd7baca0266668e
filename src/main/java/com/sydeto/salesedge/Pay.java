/*
 * Holds one payment row as plain get/set pairs, with no checks. Every field except localid is
 * text.
 */
package com.sydeto.salesedge;

/**
 * One row of the "payments" table (PayDS).
 */
public class Pay {
    // _id
    private int localid = -1;
    // pid, the server payment id; "" until synced
    private String pid = "";
    // pdate
    private String date = "";
    // pmode
    private String mode = "";
    // pamount
    private String amount = "";
    // psid
    private String sid = "";
    // premark
    private String remark = "";
    // puid
    private String uid = "";
    // padjust
    private String adjust = "";
    // pextra
    private String extra = "";

    /**
     * localid starts at -1, so a Pay that was never filled from or written to the table reads -1.
     */
    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Stored as text, like the other columns; numeric use needs parsing, and Reli.formatDouble
     * turns "" into 0.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAdjust() {
        return adjust;
    }

    public void setAdjust(String adjust) {
        this.adjust = adjust;
    }

    /**
     * extra has no fixed meaning here; it is carried as given.
     */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
