/*
 * A data holder for one SKU entry tied to a location, with its id, name and quantity all kept as
 * Strings.
 */
package com.sydeto.salesedge.Models;

public class BinStocksListModel {
    private String whlSkuId;
    private String whlSkuName;
    private String whlSkuQty;
    private String locationId;
    /**
     * Kept apart from whlSkuName; each has its own accessors and neither is filled from the other
     * here.
     */
    private String name;

    public String getWhlSkuQty() {
        return whlSkuQty;
    }

    public void setWhlSkuQty(String whlSkuQty) {
        this.whlSkuQty = whlSkuQty;
    }

    public String getWhlSkuId() {
        return whlSkuId;
    }

    public void setWhlSkuId(String whlSkuId) {
        this.whlSkuId = whlSkuId;
    }

    public String getWhlSkuName() {
        return whlSkuName;
    }

    public void setWhlSkuName(String whlSkuName) {
        this.whlSkuName = whlSkuName;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints only id, name and quantity; locationId and name are left out of the output.
        return "BinStocksListModel{" +
                "whlSkuId='" + whlSkuId + '\'' +
                ", whlSkuName='" + whlSkuName + '\'' +
                ", whlSkuQty='" + whlSkuQty + '\'' +
                '}';
    }
}
