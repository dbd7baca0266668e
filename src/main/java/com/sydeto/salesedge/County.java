/*
 * Holds one county row as a plain bean: the local id starts at -1, the remote id at 0 and the name
 * empty until the setters fill them.
 */
package com.sydeto.salesedge;

/**
 * One row of the "county" table (CountyDS).
 */
public class County {
    // _id
    private int lid = -1;
    // remoteid
    private int rid = 0;
    // countyname
    private String countyname = "";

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

    public String getCountyname() {
        return countyname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }
}
