package com.sydeto.salesedge;

/**
 * One row of the "bundles" table (BundlesDS): a component of a bundle product.
 */
public class Bundlee {
    // _id
    private int lid = -1;
    // pb_id
    private String bid = "";
    // pb_mainpid, the bundle product
    private String mainpid = "";
    // pb_pid, a component
    private String minorpid = "";
    // pb_mainqty
    private String mainqty = "";
    // pb_qty, component units per mainqty
    private String minorqty = "";

    public void setLid(int lid) {
        this.lid = lid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getMainpid() {
        return mainpid;
    }

    public void setMainpid(String mainpid) {
        this.mainpid = mainpid;
    }

    public String getMinorpid() {
        return minorpid;
    }

    public void setMinorpid(String minorpid) {
        this.minorpid = minorpid;
    }

    public String getMainqty() {
        return mainqty;
    }

    public void setMainqty(String mainqty) {
        this.mainqty = mainqty;
    }

    public String getMinorqty() {
        return minorqty;
    }

    public void setMinorqty(String minorqty) {
        this.minorqty = minorqty;
    }
}
