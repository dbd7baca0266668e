/*
 * Holds one outlet record as mutable fields with getters and setters. It is filled either field by
 * field, as the outlet download parser does, or by the bulk constructor or updateLocalOutlet,
 * which both set the same group of fields. Instances sort by distance through compareTo.
 */
package com.sydeto.salesedge;

/**
 * Implements the raw Comparable, so compareTo takes an Object and casts it; comparing with
 * anything that is not an Outlet throws ClassCastException.
 */
public class Outlet implements Comparable {

    /**
     * lid starts at -1, while rid, ocoid and ouid start at 0.
     */
    private int lid = -1;
    private int rid = 0;
    private String ocountry = "";
    private String ocid = "";
    private String orid = "";
    private String otypeid = "";
    private String olocation = "";
    private String obuilding = "";
    private String oname = "";
    private String odesc = "";
    private String otype = "";
    private String oextra = "";
    private String olat = "";
    private String olong = "";
    private String oowner = "";
    private String ophone = "";
    private String odropvalue = "";
    private int ocoid = 0;
    private String odate = "";
    private int ouid = 0;
    /**
     * These defaults stay whenever no setter touches them: opl "1", credit "0", terms "cash",
     * debt, bad debt and field1 to field3 "0", field4 "all" and field5 "0".
     */
    private String opl = "1";
    private String ocredit = "0";
    private String oterms = "cash";
    private String odebt = "0", obaddebt = "0", field1 = "0", field2 = "0", field3 = "0";
    private double distance = 0.0;
    private String field4 = "all";
    private String field5="0";


    public Outlet() {
    }

    /**
     * countyid is stored in both orid and ocid. latlong goes only into olat, so olong stays empty
     * unless setOlong is called. lid, rid, odesc, opl, credit, terms, debts, the field values and
     * distance keep their defaults.
     */
    public Outlet(String type, String name, String owner, String phone, String county, String countyid,
                  String typeId, String latlong, String loc, String drop, String extra, String bdate, String build,
                  int co, int user) {
        this.otype = type;
        this.oname = name;
        this.oowner = owner;
        this.ophone = phone;
        this.ocountry = county;
        this.orid = countyid;
        this.ocid = countyid;
        this.otypeid = typeId;
        this.olat = latlong;
        this.odropvalue = drop;
        this.oextra = extra;
        this.olocation = loc;
        this.obuilding = build;
        this.odate = bdate;
        this.ocoid = co;
        this.ouid = user;

    }

    public String getOcredit() {
        return ocredit;
    }

    public void setOcredit(String ocredit) {
        this.ocredit = ocredit;
    }

    public String getOterms() {
        return oterms;
    }

    public void setOterms(String oterms) {
        this.oterms = oterms;
    }

    public String getOdebt() {
        return odebt;
    }

    public void setOdebt(String odebt) {
        this.odebt = odebt;
    }

    public String getObaddebt() {
        return obaddebt;
    }

    public void setObaddebt(String obaddebt) {
        this.obaddebt = obaddebt;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public String getField5() {
        return field5;
    }

    public void setField5(String field5) {
        this.field5 = field5;
    }

    /**
     * Overwrites on the given instance the same fields the bulk constructor sets, and returns that
     * same object rather than a copy. Every other field, including lid and rid, is kept. A null
     * argument throws NullPointerException.
     */
    public static Outlet updateLocalOutlet(Outlet update, String type, String name, String owner, String phone,
                                           String county, String countyid,
                                           String typeId, String latlong, String loc, String drop, String extra, String bdate,
                                           String build, int co, int user) {
        update.otype = type;
        update.oname = name;
        update.oowner = owner;
        update.ophone = phone;
        update.ocountry = county;
        update.orid = countyid;
        update.ocid = countyid;
        update.otypeid = typeId;
        update.olat = latlong;
        update.odropvalue = drop;
        update.oextra = extra;
        update.olocation = loc;
        update.obuilding = build;
        update.odate = bdate;
        update.ocoid = co;
        update.ouid = user;

        return update;
    }

    public String getOpl() {
        return opl;
    }

    public void setOpl(String opl) {
        this.opl = opl;
    }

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

    public String getOcountry() {
        return ocountry;
    }

    public void setOcountry(String ocountry) {
        this.ocountry = ocountry;
    }

    public String getOcid() {
        return ocid;
    }

    public void setOcid(String ocid) {
        this.ocid = ocid;
    }

    public String getOrid() {
        return orid;
    }

    public void setOrid(String orid) {
        this.orid = orid;
    }

    public String getOtypeid() {
        return otypeid;
    }

    public void setOtypeid(String oroid) {
        this.otypeid = oroid;
    }

    public String getOlocation() {
        return olocation;
    }

    public void setOlocation(String olocation) {
        this.olocation = olocation;
    }

    public String getObuilding() {
        return obuilding;
    }

    public void setObuilding(String obuilding) {
        this.obuilding = obuilding;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getOdesc() {
        return odesc;
    }

    public void setOdesc(String odesc) {
        this.odesc = odesc;
    }

    public String getOtype() {
        return otype;
    }

    public void setOtype(String otype) {
        this.otype = otype;
    }

    public String getOextra() {
        return oextra;
    }

    public void setOextra(String oextra) {
        this.oextra = oextra;
    }

    public String getOlat() {
        return olat;
    }

    public void setOlat(String olat) {
        this.olat = olat;
    }

    public String getOlong() {
        return olong;
    }

    public void setOlong(String olong) {
        this.olong = olong;
    }

    public String getOowner() {
        return oowner;
    }

    public void setOowner(String oowner) {
        this.oowner = oowner;
    }

    public String getOphone() {
        return ophone;
    }

    public void setOphone(String ophone) {
        this.ophone = ophone;
    }

    public String getOdropvalue() {
        return odropvalue;
    }

    public void setOdropvalue(String odropvalue) {
        this.odropvalue = odropvalue;
    }

    public int getOcoid() {
        return ocoid;
    }

    public void setOcoid(int ocoid) {
        this.ocoid = ocoid;
    }

    public String getOdate() {
        return odate;
    }

    public void setOdate(String odate) {
        this.odate = odate;
    }

    public int getOuid() {
        return ouid;
    }

    public void setOuid(int ouid) {
        this.ouid = ouid;
    }

    public String getField3() {
        return field3;
    }

    public void setField3(String field3) {
        this.field3 = field3;
    }

    public String getField4() {
        return field4;
    }

    public void setField4(String field4) {
        this.field4 = field4;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Neither constructor sets distance, so it stays 0.0 until this is called, and compareTo
     * relies on that value.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }
    /**
     * Orders by distance, ascending, using Double.compare, so sorting puts the nearest outlet
     * first. For example, this 2.5 against another 1.0 returns 1, so the other sorts ahead. NaN
     * counts as larger than any number and sorts last. Outlets never given a distance all compare
     * equal at 0.0.
     */
    @Override
    public int compareTo(Object o) {
        double compare=((Outlet)o).getDistance();
        int ret=Double.compare(this.distance,compare);
        return ret;
    }
}
