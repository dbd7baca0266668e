/*
 * Carries one criteria item: class, item, outlet type, weight, description and company as strings,
 * plus an integer local id lid and remote id rid. Fields that are not set keep defaults such as
 * "0" for ids and "0.0" for weight, and lid changes only through setLid.
 */
package com.sydeto.salesedge;

public class Criteria {

    private int lid = 0, rid = 0;
    private String classname = "", classid = "0", itemname = "", itemid = "0", itemweight = "0.0", itemdesc = "", otypeid = "0", otypename = "", coid = "0";

    public Criteria() {
    }

    public Criteria(String iid, String cid, String otid, String cname, String iname, String otname, String iweight, String desc, String co) {
        try {
            // Any parse failure, such as "abc" or null, is caught and leaves rid at 0, while
            // itemid below keeps the raw text.
            rid = Integer.parseInt(iid);
        } catch (Exception ex) {
            rid = 0;
        }
        classname = cname;
        classid = cid;
        itemname = iname;
        itemid = iid;
        itemweight = iweight;
        otypeid = otid;
        otypename = otname;
        itemdesc = desc;
        coid = co;
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int clid) {
        this.lid = clid;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int crid) {
        this.rid = crid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemweight() {
        return itemweight;
    }

    public void setItemweight(String itemweight) {
        this.itemweight = itemweight;
    }

    public String getOtypeid() {
        return otypeid;
    }

    public void setOtypeid(String otypeid) {
        this.otypeid = otypeid;
    }

    public String getOtypename() {
        return otypename;
    }

    public void setOtypename(String otypename) {
        this.otypename = otypename;
    }

    public String getCoid() {
        return coid;
    }

    public void setCoid(String co) {
        this.coid = co;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }
}
