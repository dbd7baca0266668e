/*
 * Holds one term row: two int ids and five text columns, each read and written through plain
 * getters and setters, with no checks.
 */
package com.sydeto.salesedge;

/**
 * One row of the "terms" table (TermDS), an outlet's credit term.
 */
public class Term {
    // _id
    private int lid = -1;
    // remoteid
    private int rid = 0;
    // name
    private String name = "";
    // outletid
    private String oid = "";
    // producerid
    private String pid = "";
    // producername
    private String pname = "";
    // days
    private String days = "";

    /**
     * lid starts at -1 and rid at 0, so an object not yet filled from a row reads those values.
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    /**
     * days is text like the other columns. A caller that counts with it must parse it and handle
     * the empty default.
     */
    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
