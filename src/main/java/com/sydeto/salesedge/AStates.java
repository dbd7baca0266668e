/*
 * Holds one asset state together with the asset type it belongs to. It is a plain value object: an
 * int local id plus six string columns, each read and written through its own getter and setter,
 * with no checks or conversion.
 */
package com.sydeto.salesedge;

/**
 * One row of the "assetstates" table (AStatesModel): an asset state and its asset type.
 */
public class AStates {
    // _id
    private int localid = -1;
    // as_id
    private String as_id = "";
    // as_name
    private String as_name = "";
    // as_desc
    private String as_desc = "";
    // at_id
    private String at_id = "";
    // at_name
    private String at_name = "";
    // at_desc
    private String at_desc = "";

    /**
     * Returns -1 until setLocalid stores a row id, because that is the field's starting value.
     */
    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }

    public String getAs_id() {
        return as_id;
    }

    /**
     * The value is kept exactly as given, so a numeric id is held as text and a null argument is
     * stored as null.
     */
    public void setAs_id(String as_id) {
        this.as_id = as_id;
    }

    public String getAs_name() {
        return as_name;
    }

    public void setAs_name(String as_name) {
        this.as_name = as_name;
    }

    public String getAs_desc() {
        return as_desc;
    }

    public void setAs_desc(String as_desc) {
        this.as_desc = as_desc;
    }

    public String getAt_id() {
        return at_id;
    }

    public void setAt_id(String at_id) {
        this.at_id = at_id;
    }

    public String getAt_name() {
        return at_name;
    }

    public void setAt_name(String at_name) {
        this.at_name = at_name;
    }

    public String getAt_desc() {
        return at_desc;
    }

    public void setAt_desc(String at_desc) {
        this.at_desc = at_desc;
    }
}
