/*
 * Carries one asset alert between storage and screens: a local int id plus nineteen string fields
 * covering the alert's user, asset, status, codes, position, outlet and media. Each field has only
 * a plain getter and setter, so any parsing or validation is left to the caller.
 */
package com.sydeto.salesedge;

/**
 * One row of the "alerts" table (AlertsModel), an asset alert. Comments give the column each field is
 * stored in.
 */
public class Alert {
    // _id
    private int localid = -1;
    // remoteid
    private String remoteid = "";
    // name
    private String userId = "";
    // info
    private String remark = "";
    // resource
    private String assetId = "";
    // area
    private String assetName = "";
    // date
    private String date = "";
    // status
    private String statusId = "";
    // cap
    private String owner = "";
    // instruction
    private String statusName = "";
    // threat
    private String qrcode = "";
    // threatdesc
    private String barcode = "";
    // icon
    private String assetType = "";
    // responsename
    private String latitude = "";
    // responsedesc
    private String longitude = "";
    // groupname
    private String outlet = "";
    // photo1
    private String photo1 = "";
    // photo2
    private String photo2 = "";
    // photo3
    private String photo3 = "";
    // video
    private String video = "";

    /**
     * Returns -1 until setLocalid records the row's _id.
     */
    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }

    /**
     * The server's id is kept as a string and starts empty, not null, so a freshly built alert
     * returns "" here.
     */
    public String getRemoteid() {
        return remoteid;
    }

    public void setRemoteid(String remoteid) {
        this.remoteid = remoteid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    /**
     * The date is plain text and no format is imposed here, so any comparison or sorting must
     * parse it first.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Status id and status name are separate fields with no link kept between them, so setting one
     * does not update the other.
     */
    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * The QR code and the barcode are stored independently, and either may stay empty.
     */
    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    /**
     * Latitude and longitude are strings, so an empty value means no position was set, and callers
     * must parse them before doing any arithmetic.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    /**
     * Each of the three photo slots and the video field holds one string and starts empty; nothing
     * here checks that the value is a path or that it exists.
     */
    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public void setPhoto3(String photo3) {
        this.photo3 = photo3;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
