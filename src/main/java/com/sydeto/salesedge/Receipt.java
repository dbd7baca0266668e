/*
 * Holds one receipt's data as strings, with a local int id alongside. Every String field starts
 * non-null: terms and field1 start at "0" and the rest are empty, so getters return "" or "0"
 * until a setter changes them. The constructors fill in the name, date and user id, and optionally
 * the outlet id and terms, and they set the amount to "0". All other fields change only through
 * their setters.
 */
package com.sydeto.salesedge;

public class Receipt {
    /**
     * Stays -1 until setLocalid assigns a row id.
     */
    private int localid = -1;
    private String remoteid = "";
    private String rname = "";
    private String routletid = "";
    private String rdate = "";
    private String rsno = "";
    private String ramount = "";
    private String rdata = "";
    private String rextra = "";
    private String rremark = "";
    private String ruid = "";
    private String rdiscount = "";
    private String rtax = "";
    private String change = "";
    private String tender = "";
    private String paid = "";
    private String discs = "";
    private String offers = "";
    private String stocks = "";
    /**
     * Stored as text, although the five-argument constructor takes it as an int.
     */
    private String terms = "0";
    private String field1 = "0";

    /**
     * Keeps every default, so the amount stays "" here rather than the "0" the other constructors
     * set.
     */
    public Receipt() {
    }

    /**
     * Leaves routletid empty and terms at "0".
     */
    public Receipt(String name, String leo, String uid) {
        this.rname = name;
        this.ramount = "0";
        this.rdate = leo;
        this.ruid = uid;
    }

    public Receipt(String name, String outletID, String leo, String uid) {
        this.rname = name;
        this.ramount = "0";
        this.routletid = outletID;
        this.rdate = leo;
        this.ruid = uid;
    }

    /**
     * The int terms is turned into text by string concatenation, so 30 becomes "30" and -1 becomes
     * "-1".
     */
    public Receipt(String name, String outletID, String leo, String uid, int terms) {
        this.rname = name;
        this.ramount = "0";
        this.routletid = outletID;
        this.rdate = leo;
        this.ruid = uid;
        this.terms = ""+terms;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getRdiscount() {
        return rdiscount;
    }

    public void setRdiscount(String rdiscount) {
        this.rdiscount = rdiscount;
    }

    public String getRoutletid() {
        return routletid;
    }

    public void setRoutletid(String routletid) {
        this.routletid = routletid;
    }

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

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getRsno() {
        return rsno;
    }

    public void setRsno(String rsno) {
        this.rsno = rsno;
    }

    public String getRamount() {
        return ramount;
    }

    public void setRamount(String ramount) {
        this.ramount = ramount;
    }

    public String getRdata() {
        return rdata;
    }

    public void setRdata(String rdata) {
        this.rdata = rdata;
    }

    public String getRextra() {
        return rextra;
    }

    public void setRextra(String rextra) {
        this.rextra = rextra;
    }

    public String getRremark() {
        return rremark;
    }

    public void setRremark(String rremark) {
        this.rremark = rremark;
    }

    public String getRuid() {
        return ruid;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public String getRtax() {
        return rtax;
    }

    public void setRtax(String rtax) {
        this.rtax = rtax;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getTender() {
        return tender;
    }

    public void setTender(String tender) {
        this.tender = tender;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getDiscs() {
        return discs;
    }

    public void setDiscs(String discs) {
        this.discs = discs;
    }

    public String getOffers() {
        return offers;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }

    public String getStocks() {
        return stocks;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }
}
