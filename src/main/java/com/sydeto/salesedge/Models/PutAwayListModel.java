/*
 * A data holder for a put-away line, with the receive id and its detail id, the item, the quantity
 * to put and the quantity put, the target bins, a status and a date, all kept as Strings.
 * Quantities and dates must be parsed by whoever compares or computes with them.
 */
package com.sydeto.salesedge.Models;

public class PutAwayListModel {
    private String receiveID;
    private String qtyToPut;
    private String itemId;
    private String itemName;
    private String status;
    private String bins;
    /**
     * Like qtyToPut, this is text with no numeric check, so working out what is left to put means
     * parsing both.
     */
    private String putQty;
    private String date;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Declared between accessors but an ordinary private field like the rest; it starts as null
     * until setReceiveDetailID is called.
     */
    private String receiveDetailID;

    public String getReceiveID() {
        return receiveID;
    }

    public void setReceiveID(String receiveID) {
        this.receiveID = receiveID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getQtyToPut() {
        return qtyToPut;
    }

    public void setQtyToPut(String qtyToPut) {
        this.qtyToPut = qtyToPut;
    }

    public String getBins() {
        return bins;
    }

    public void setBins(String bins) {
        this.bins = bins;
    }

    public String getPutQty() {
        return putQty;
    }

    public void setPutQty(String putQty) {
        this.putQty = putQty;
    }

    public String getReceiveDetailID() {
        return receiveDetailID;
    }

    public void setReceiveDetailID(String receiveDetailID) {
        this.receiveDetailID = receiveDetailID;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
