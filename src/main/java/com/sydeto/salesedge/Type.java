/*
 * Holds one outlet type: local and remote ids as ints and the name and description as text, with
 * plain getters and setters.
 */
package com.sydeto.salesedge;

/**
 * One row of the "type" table (TypeDS), an outlet type.
 */
public class Type {
    // _id
    private int lid = -1;
    // remoteid
    private int rid = 0;
    // typename
    private String typename = "";
    // typedesc
    private String typedesc = "";

    /**
     * lid stays -1 and rid 0 until set, and typename and typedesc stay empty.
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

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTypedesc() {
        return typedesc;
    }

    public void setTypedesc(String typedesc) {
        this.typedesc = typedesc;
    }
}
