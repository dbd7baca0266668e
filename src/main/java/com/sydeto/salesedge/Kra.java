/*
 * Carries one stored tax signature as text, filled column by column by KraModel.getTaxInvoice;
 * when no row matches, that method returns a Kra with localid -1 and every string empty. Only
 * qrcode, cusn and cuin can be read back, through their getters.
 */
package com.sydeto.salesedge;

/**
 * One row of the "kra" table (KraModel): the tax signature of an invoice.
 */
public class Kra {
    // _id
    private int localid = -1;
    // rid
    private String rid = "";
    // coid
    private String coid = "";
    // orderid, the receipt remote id
    private String orderid = "";
    // qrcode
    private String qrcode = "";
    // cusn
    private String cusn = "";
    // cuin
    private String cuin = "";
    // datetime
    private String datetime = "";
    // ordertype
    private String ordertype = "";
    // extra
    private String extra = "";
    // mtn
    private String mtn = "";
    // msn
    private String msn = "";
    // invoicecounter
    private String invoicecounter = "";

    /**
     * KraModel parses the _id column with Integer.parseInt before calling this, so a non-numeric
     * _id throws there and this setter is never reached.
     */
    public void setLocalid(int localid) {
        this.localid = localid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * A NULL column arrives here as null from Cursor.getString, replacing the "" default, so
     * getQrcode can return null for a stored row.
     */
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getCusn() {
        return cusn;
    }

    public void setCusn(String cusn) {
        this.cusn = cusn;
    }

    public String getCuin() {
        return cuin;
    }

    public void setCuin(String cuin) {
        this.cuin = cuin;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMtn(String mtn) {
        this.mtn = mtn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public void setInvoicecounter(String invoicecounter) {
        this.invoicecounter = invoicecounter;
    }
}
