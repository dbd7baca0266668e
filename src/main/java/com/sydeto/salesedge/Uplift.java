/*
 * Plain data holder for an uplift record linked to an outlet, with only getters and setters. Every
 * field has a non-null default: localid is -1, ids and text are empty, and the four amount fields
 * hold "0.0" as text. A fresh object can therefore be stored or shown without null checks, while
 * callers must parse the amount strings themselves.
 */
package com.sydeto.salesedge;

public class Uplift {

    /**
     * Stays -1 until a local id is set.
     */
    private int localid = -1;
    /**
     * Kept as text, unlike the int local id.
     */
    private String remoteId = "";
    private String outletId = "";
    /**
     * Amounts are kept as decimal text, so "0.0" must be parsed before any arithmetic.
     */
    private String value = "0.0";
    private String vatvalue = "0.0";
    private String growth = "0.0";
    private String growthvalue = "0.0";
    private String sku = "";
    private String description = "";
    private String companyid = "";
    private String discountid = "";
    private String extra = "";

    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }

    public String getOutletId() {
        return outletId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVatvalue() {
        return vatvalue;
    }

    public void setVatvalue(String vatvalue) {
        this.vatvalue = vatvalue;
    }

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public String getGrowthvalue() {
        return growthvalue;
    }

    public void setGrowthvalue(String growthvalue) {
        this.growthvalue = growthvalue;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getDiscountid() {
        return discountid;
    }

    public void setDiscountid(String discountid) {
        this.discountid = discountid;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }
}
