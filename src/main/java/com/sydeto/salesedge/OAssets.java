/*
 * Carries one asset record between the oassets table and the rest of the app as plain fields with
 * getters and setters. Every text field starts as an empty string, so an object that was never
 * filled, such as the result of a failed OAssetModel lookup, holds "" in each of them rather than
 * null. localid mirrors the table's local _id, while a_id is the separate id that OAssetModel's
 * getObjectByRemote and checkObject search by.
 */
package com.sydeto.salesedge;

public class OAssets {
    /**
     * Stays -1 until set, which marks an object not yet read from a stored row; OAssetModel fills
     * it from column 0.
     */
    private int localid;
    /**
     * Held as text; updateObjectSync in OAssetModel writes numeric ids into this column as
     * strings.
     */
    private String a_id = "";
    private String a_name = "";
    private String a_barcode = "";
    private String a_qrcode = "";
    private String a_serialno = "";
    private String a_outletid = "";
    private String a_type = "";
    private String a_createdon = "";
    private String a_description = "";
    private String a_status = "";
    private String a_extra = "";
    private String a_imageuri = "";
    private String a_image = "";
    private String a_start = "";
    private String a_end = "";
    private String a_lastcheck = "";
    private String a_owner = "";

    /**
     * Only localid needs setting here, because every string field already defaults to "".
     */
    public OAssets() {
        this.localid = -1;
    }

    public String getA_lastcheck() {
        return a_lastcheck;
    }

    public void setA_lastcheck(String a_lastcheck) {
        this.a_lastcheck = a_lastcheck;
    }

    public String getA_owner() {
        return a_owner;
    }

    public void setA_owner(String a_owner) {
        this.a_owner = a_owner;
    }

    public int getLocalid() {
        return localid;
    }

    /**
     * Set from the table's _id after a read; updateObject and deleteObject in OAssetModel use this
     * value to choose the row they change.
     */
    public void setLocalid(int localid) {
        this.localid = localid;
    }

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getA_name() {
        return a_name;
    }

    public void setA_name(String a_name) {
        this.a_name = a_name;
    }

    public String getA_barcode() {
        return a_barcode;
    }

    public void setA_barcode(String a_barcode) {
        this.a_barcode = a_barcode;
    }

    public String getA_qrcode() {
        return a_qrcode;
    }

    public void setA_qrcode(String a_qrcode) {
        this.a_qrcode = a_qrcode;
    }

    public String getA_serialno() {
        return a_serialno;
    }

    public void setA_serialno(String a_serialno) {
        this.a_serialno = a_serialno;
    }

    public String getA_outletid() {
        return a_outletid;
    }

    public void setA_outletid(String a_outletid) {
        this.a_outletid = a_outletid;
    }

    public String getA_type() {
        return a_type;
    }

    public void setA_type(String a_type) {
        this.a_type = a_type;
    }

    public String getA_createdon() {
        return a_createdon;
    }

    public void setA_createdon(String a_createdon) {
        this.a_createdon = a_createdon;
    }

    public String getA_description() {
        return a_description;
    }

    public void setA_description(String a_description) {
        this.a_description = a_description;
    }

    public String getA_status() {
        return a_status;
    }

    public void setA_status(String a_status) {
        this.a_status = a_status;
    }

    public String getA_extra() {
        return a_extra;
    }

    public void setA_extra(String a_extra) {
        this.a_extra = a_extra;
    }

    public String getA_imageuri() {
        return a_imageuri;
    }

    public void setA_imageuri(String a_imageuri) {
        this.a_imageuri = a_imageuri;
    }

    public String getA_image() {
        return a_image;
    }

    public void setA_image(String a_image) {
        this.a_image = a_image;
    }

    public String getA_start() {
        return a_start;
    }

    public void setA_start(String a_start) {
        this.a_start = a_start;
    }

    public String getA_end() {
        return a_end;
    }

    public void setA_end(String a_end) {
        this.a_end = a_end;
    }
}
