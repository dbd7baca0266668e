/*
 * Holds one region row as plain get/set pairs, with no checks. lid starts at -1 and rid at 0, and
 * the text fields start empty.
 */
package com.sydeto.salesedge;

/**
 * One row of the "region" table (RegionDS).
 */
public class Region {
    // _id
    private int lid = -1;
    // remoteid
    private int rid = 0;
    // regionname
    private String regionname = "";
    // route
    private String route = "";
    // extra
    private String extra = "";
    // parent
    private String parent = "";
    // type
    private String type = "";

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    /**
     * The server-side id; 0 until one is set.
     */
    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * parent is text, not a typed link to another Region.
     */
    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
