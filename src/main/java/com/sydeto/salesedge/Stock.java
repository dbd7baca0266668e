package com.sydeto.salesedge;

/**
 * One row of the "stocks" table. Every value except lid is text; fields start as "" so rows built
 * in code without remark, extra, batch and the like still give non-null values to addStock and to
 * the sync parameters. Comments give each field's column and position.
 */
public class Stock {
    // _id (0)
    private int lid = -1;
    // remoteid (1)
    private String remoteId = "";
    // pid (2)
    private String pid = "";
    // pname (3)
    private String name = "";
    // locationid (4)
    private String locationId = "";
    // stockdate (5)
    private String stockDate = "";
    // operationid (6)
    private String operationId = "";
    // operation (7)
    private String operation = "";
    // Quantity (8)
    private String qty = "";
    // remark (9)
    private String remark = "";
    // extra (10)
    private String extra = "";
    // coef (11)
    private String coef = "";
    // percase (12)
    private String perCase = "";
    // saleid (13)
    private String salesId = "";
    // recid (14)
    private String receiptId = "";
    // batchid (15)
    private String batchId = "";
    // cat (16)
    private String category = "";
    // cost (17)
    private String cost = "";
    // stockbatch (18)
    private String stockbatch = "";
    // warehouseid (19)
    private String warehouseid = "";
    // field1 (20)
    private String field1 = "";
    // field2 (21)
    private String field2 = "";

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getStockDate() {
        return stockDate;
    }

    public void setStockDate(String stockDate) {
        this.stockDate = stockDate;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getCoef() {
        return coef;
    }

    public void setCoef(String coef) {
        this.coef = coef;
    }

    public String getPerCase() {
        return perCase;
    }

    public void setPerCase(String perCase) {
        this.perCase = perCase;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getStockbatch() {
        return stockbatch;
    }

    public void setStockbatch(String stockbatch) {
        this.stockbatch = stockbatch;
    }

    public String getWarehouseid() {
        return warehouseid;
    }

    public void setWarehouseid(String warehouseid) {
        this.warehouseid = warehouseid;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    /**
     * Splits a quantity in units into {cases, dozens, pieces} for unitsPerCase units per case.
     * Dozens are counted only when a case holds more than 12 units, as in POSAlert, so 89 units at
     * 24 per case give {3, 1, 5} and 30 units at 12 per case give {2, 0, 6}. With no units per case
     * everything stays in pieces.
     */
    public static double[] getCDP(double qty, double unitsPerCase) {
        if (unitsPerCase <= 0) {
            return new double[]{0, 0, qty};
        }
        double cases = Math.floor(qty / unitsPerCase);
        double rest = qty - cases * unitsPerCase;
        double dozens = 0;
        if (unitsPerCase > 12) {
            dozens = Math.floor(rest / 12);
            rest = rest - dozens * 12;
        }
        return new double[]{cases, dozens, rest};
    }
}
