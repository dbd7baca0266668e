/*
 * Holds one received-stock record as eight text fields: a date, a reference, a source, a SKU, and
 * counts of cases, dozens, pieces and quantity. Each field has a plain getter and setter that
 * stores or returns the string as given, with no parsing or checks.
 */
package com.sydeto.salesedge;

public class Receive {
    private String rdate,rref,rfrom,rsku,rcases,rdozens,rpieces,rquantity;

    /**
     * A new record starts with empty text for date, reference, source, SKU and cases, but "0" for
     * dozens, pieces and quantity, so those three read as zero until a setter replaces them.
     */
    public Receive() {
        this.rdate = "";
        this.rref = "";
        this.rfrom = "";
        this.rsku = "";
        this.rcases = "";
        this.rdozens = "0";
        this.rpieces = "0";
        this.rquantity = "0";

    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getRref() {
        return rref;
    }

    public void setRref(String rref) {
        this.rref = rref;
    }

    public String getRfrom() {
        return rfrom;
    }

    public void setRfrom(String rfrom) {
        this.rfrom = rfrom;
    }

    public String getRsku() {
        return rsku;
    }

    public void setRsku(String rsku) {
        this.rsku = rsku;
    }

    public String getRcases() {
        return rcases;
    }

    public void setRcases(String rcases) {
        this.rcases = rcases;
    }

    public String getRdozens() {
        return rdozens;
    }

    public void setRdozens(String rdozens) {
        this.rdozens = rdozens;
    }

    public String getRpieces() {
        return rpieces;
    }

    public void setRpieces(String rpieces) {
        this.rpieces = rpieces;
    }

    public String getRquantity() {
        return rquantity;
    }

    public void setRquantity(String rquantity) {
        this.rquantity = rquantity;
    }
}
