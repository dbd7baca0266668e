package com.sydeto.salesedge;

/**
 * One row of the "accounts" table (AccountDS).
 */
public class Account {
    // _id
    private int lid = -1;
    // remoteid (acc_id)
    private int rid = 0;
    // account (acc_name)
    private String name = "";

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
}
