/*
 * A plain data holder for one storage bin, placing it in a warehouse, area, aisle, row, rack and
 * shelf, with its capacity, status and the SKUs allowed in it. Every scalar value is kept as a
 * String, so numbers such as capacity must be parsed by whoever reads them. The allowed SKUs are
 * held as BinStocksListModel entries, and toString prints the whole record, nested SKUs included.
 */
package com.sydeto.salesedge.Models;

import java.util.List;

public class BinMaintenanceListModel {
    private String whId;
    private String whName;
    private String whDesc;
    private String whAreaId;
    private String whAreaName;
    private String whAreaType;
    private String aisleName;
    private String rowName;
    private String rackName;
    private String shelfName;
    /**
     * toString prints this value under the label whlId, not locationId, so log output and the
     * accessor names differ.
     */
    private String locationId;
    private String binName;
    /**
     * Held as text; nothing here checks that it is numeric or non-negative.
     */
    private String whlCapacity;
    private String whlStatus;
    /**
     * Stays null until setAllowedSkus is called, so readers must handle a null list as well as an
     * empty one.
     */
    private List<BinStocksListModel> allowedSkus;

    public String getWhId() {
        return whId;
    }

    public void setWhId(String whId) {
        this.whId = whId;
    }

    public String getWhName() {
        return whName;
    }

    public void setWhName(String whName) {
        this.whName = whName;
    }

    public String getWhDesc() {
        return whDesc;
    }

    public void setWhDesc(String whDesc) {
        this.whDesc = whDesc;
    }

    public String getWhAreaId() {
        return whAreaId;
    }

    public void setWhAreaId(String whAreaId) {
        this.whAreaId = whAreaId;
    }

    public String getWhAreaName() {
        return whAreaName;
    }

    public void setWhAreaName(String whAreaName) {
        this.whAreaName = whAreaName;
    }

    public String getWhAreaType() {
        return whAreaType;
    }

    public void setWhAreaType(String whAreaType) {
        this.whAreaType = whAreaType;
    }

    public String getAisleName() {
        return aisleName;
    }

    public void setAisleName(String aisleName) {
        this.aisleName = aisleName;
    }

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public String getRackName() {
        return rackName;
    }

    public void setRackName(String rackName) {
        this.rackName = rackName;
    }

    public String getShelfName() {
        return shelfName;
    }

    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getBinName() {
        return binName;
    }

    public void setBinName(String binName) {
        this.binName = binName;
    }

    public String getWhlCapacity() {
        return whlCapacity;
    }

    public void setWhlCapacity(String whlCapacity) {
        this.whlCapacity = whlCapacity;
    }

    public String getWhlStatus() {
        return whlStatus;
    }

    public void setWhlStatus(String whlStatus) {
        this.whlStatus = whlStatus;
    }

    public List<BinStocksListModel> getAllowedSkus() {
        return allowedSkus;
    }

    /**
     * Stores the caller's list reference as is, so later changes made to that list by the caller
     * show through this object.
     */
    public void setAllowedSkus(List<BinStocksListModel> allowedSkus) {
        this.allowedSkus = allowedSkus;
    }

    @Override
    public String toString() {
        // The allowedSkus part uses List.toString, which calls BinStocksListModel.toString for
        // each entry and so shows only id, name and quantity per SKU; a null list prints as
        // "null".
        return "BinMaintenanceListModel{" +
                "whId='" + whId + '\'' +
                ", whName='" + whName + '\'' +
                ", whDesc='" + whDesc + '\'' +
                ", whAreaId='" + whAreaId + '\'' +
                ", whAreaName='" + whAreaName + '\'' +
                ", whAreaType='" + whAreaType + '\'' +
                ", aisleName='" + aisleName + '\'' +
                ", rowName='" + rowName + '\'' +
                ", rackName='" + rackName + '\'' +
                ", shelfName='" + shelfName + '\'' +
                ", whlId='" + locationId + '\'' +
                ", binName='" + binName + '\'' +
                ", whlCapacity='" + whlCapacity + '\'' +
                ", whlStatus='" + whlStatus + '\'' +
                ", allowedSkus=" + allowedSkus +
                '}';
    }
}
