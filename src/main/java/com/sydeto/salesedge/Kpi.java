/*
 * Holds one row of eco and sales performance figures as received from the server, keeping each
 * value as a String with no parsing or validation. KpiActivity fills the eco and sales target,
 * actual, percent and balance fields from the report JSON. It then reads them back through the
 * getters to build its list rows.
 */
package com.sydeto.salesedge;

public class Kpi {
    private int lid;
    private int rid;
    private String userid;
    private String eco,sales;
    private String ecopercent,salepercent;
    private String ecotarget,saletarget,ecobalance,salebalance;
    private String productivecalls,skuorders,lppc,productivity,pjpcount;

    /**
     * Every String starts empty and both ints start at 0, so a getter called before its setter
     * returns "" or 0 rather than null.
     */
    public Kpi() {
        lid=0;
        rid=0;
        userid ="";
        eco ="";
        sales ="";
        ecopercent    ="";
        salepercent   ="";
        ecotarget     ="";
        saletarget    ="";
        ecobalance    ="";
        salebalance   ="";
        productivecalls   ="";
        skuorders   ="";
        lppc =""   ;
        productivity =""  ;
        pjpcount =""  ;
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Setters store whatever they receive, including null, which then replaces the empty default.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Filled from the report's "coverage" key, while sales comes from "total"; the target, percent
     * and balance fields come from keys such as "targeteco" and "salesbalance".
     */
    public String getEco() {
        return eco;
    }

    public void setEco(String eco) {
        this.eco = eco;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getEcopercent() {
        return ecopercent;
    }

    public void setEcopercent(String ecopercent) {
        this.ecopercent = ecopercent;
    }

    public String getSalepercent() {
        return salepercent;
    }

    public void setSalepercent(String salepercent) {
        this.salepercent = salepercent;
    }

    public String getEcotarget() {
        return ecotarget;
    }

    public void setEcotarget(String ecotarget) {
        this.ecotarget = ecotarget;
    }

    public String getSaletarget() {
        return saletarget;
    }

    public void setSaletarget(String saletarget) {
        this.saletarget = saletarget;
    }

    public String getEcobalance() {
        return ecobalance;
    }

    public void setEcobalance(String ecobalance) {
        this.ecobalance = ecobalance;
    }

    public String getSalebalance() {
        return salebalance;
    }

    public void setSalebalance(String salebalance) {
        this.salebalance = salebalance;
    }

    public String getProductivecalls() {
        return productivecalls;
    }

    public void setProductivecalls(String productivecalls) {
        this.productivecalls = productivecalls;
    }

    public String getSkuorders() {
        return skuorders;
    }

    public void setSkuorders(String skuorders) {
        this.skuorders = skuorders;
    }

    public String getLppc() {
        return lppc;
    }

    public void setLppc(String lppc) {
        this.lppc = lppc;
    }

    public String getProductivity() {
        return productivity;
    }

    public void setProductivity(String productivity) {
        this.productivity = productivity;
    }

    public String getPjpcount() {
        return pjpcount;
    }

    public void setPjpcount(String pjpcount) {
        this.pjpcount = pjpcount;
    }
}
