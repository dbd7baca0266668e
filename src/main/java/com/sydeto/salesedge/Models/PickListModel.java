/*
 * A data holder for a pick-list record that mixes list-level values (picker, status, transaction,
 * date, list id, van) with line-level values (detail id, item, quantity to pick, picked quantity,
 * bins). Every value is a String except the invoice count, so any arithmetic or comparison on
 * quantities needs parsing by the reader.
 */
package com.sydeto.salesedge.Models;

public class PickListModel {
    /**
     * getfSRS and setfSRS below keep the lowercase f right after get or set, matching this field
     * name as written.
     */
    private String fSRS;
    /**
     * Customers and order ids are each stored as one String, not a list, so a record may carry
     * several in one text value.
     */
    private String customers;
    private String orderIDs;
    private String pickerId;
    private String pickerName;
    private String status;
    private String transactionId;
    private String date;
    private String picklistID;
    private String picklistDetailID;
    private String itemId;
    private String itemName;
    /**
     * Both quantities are text; comparing them as Strings would order "10" before "9", so parse
     * them before any check.
     */
    private String qtyToPick;
    private String pickedQty;
    /**
     * A single String, with no list structure for several bins.
     */
    private String bins;
    private String vanId;
    private String vanName;
    /**
     * A primitive int that starts at 0, so a record whose count was never set cannot be told apart
     * from one with zero invoices.
     */
    private int invoiceCount;

    public int getInvoiceCount() {
        return invoiceCount;
    }

    public void setInvoiceCount(int invoiceCount) {
        this.invoiceCount = invoiceCount;
    }

    public String getfSRS() {
        return fSRS;
    }

    public void setfSRS(String fSRS) {
        this.fSRS = fSRS;
    }

    public String getCustomers() {
        return customers;
    }

    public void setCustomers(String customers) {
        this.customers = customers;
    }

    public String getOrderIDs() {
        return orderIDs;
    }

    public void setOrderIDs(String orderIDs) {
        this.orderIDs = orderIDs;
    }

    public String getPickerId() {
        return pickerId;
    }

    public void setPickerId(String pickerId) {
        this.pickerId = pickerId;
    }

    public String getPickerName() {
        return pickerName;
    }

    public void setPickerName(String pickerName) {
        this.pickerName = pickerName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPicklistID() {
        return picklistID;
    }

    public void setPicklistID(String picklistID) {
        this.picklistID = picklistID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getQtyToPick() {
        return qtyToPick;
    }

    public void setQtyToPick(String qtyToPick) {
        this.qtyToPick = qtyToPick;
    }

    public String getBins() {
        return bins;
    }

    public void setBins(String bins) {
        this.bins = bins;
    }

    public String getPickedQty() {
        return pickedQty;
    }

    public void setPickedQty(String pickedQty) {
        this.pickedQty = pickedQty;
    }

    public String getPicklistDetailID() {
        return picklistDetailID;
    }

    public void setPicklistDetailID(String picklistDetailID) {
        this.picklistDetailID = picklistDetailID;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getVanId() {
        return vanId;
    }

    public void setVanId(String vanId) {
        this.vanId = vanId;
    }

    public String getVanName() {
        return vanName;
    }

    public void setVanName(String vanName) {
        this.vanName = vanName;
    }
}
