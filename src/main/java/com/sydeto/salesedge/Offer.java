/*
 * Holds one offer row as text, except localid, which starts at -1; every other field starts as ""
 * and its getter returns exactly what was set. Quantities and prices such as offerprice,
 * threshold, max, min, caseCount and price are not parsed here, so any arithmetic on them depends
 * on callers converting the strings.
 */
package com.sydeto.salesedge;

/**
 * One row of the "offers" table (OfferDS). Comments give each field's column and position.
 */
public class Offer {
    // _id (0)
    private int localid = -1;
    // remoteid (1), of_id
    private String remoteId = "";
    // alias (2)
    private String alias = "";
    // pid (3)
    private String pid = "";
    // start (4)
    private String start = "";
    // stop (5)
    private String stop = "";
    // criteria (6)
    private String criteria = "";
    // offerprice (7)
    private String offerprice = "";
    // description (8)
    private String description = "";
    // channelid (9)
    private String channelid = "";
    // threshhold (10)
    private String threshold = "";
    // offer (11)
    private String offer = "";
    // scope (12)
    private String scope = "";
    // sku (13)
    private String sku = "";
    // casecount (14)
    private String caseCount = "";
    // price (15)
    private String price = "";
    // channel (16)
    private String channel = "";
    // extra (17)
    private String extra = "";
    // max (18)
    private String max = "";
    // min (19)
    private String min = "";
    // mix (20)
    private String mix = "";
    // f1 (21)
    private String field = "";
    // f2 (22)
    private String field1 = "";

    /**
     * Returns -1 until setLocalid is called, so -1 means no _id has been assigned yet.
     */
    public int getLocalid() {
        return localid;
    }

    public void setLocalid(int localid) {
        this.localid = localid;
    }

    /**
     * remoteId holds column remoteid, which the field comment also names of_id; it is text, not an
     * int like localid.
     */
    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * start and stop are kept as the text given; no date parsing or ordering check happens here,
     * so a stop before start is not rejected.
     */
    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public String getOfferprice() {
        return offerprice;
    }

    public void setOfferprice(String offerprice) {
        this.offerprice = offerprice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    /**
     * The Java name drops one h from the column name threshhold, so SQL written against this class
     * must keep the column's spelling.
     */
    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * caseCount is the casecount column; the camel case exists only on the Java side.
     */
    public String getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(String caseCount) {
        this.caseCount = caseCount;
    }

    /**
     * price and offerprice are separate columns (15 and 7); nothing here ties one to the other.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * max and min are stored independently, so this class does not check that min is not above
     * max.
     */
    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMix() {
        return mix;
    }

    public void setMix(String mix) {
        this.mix = mix;
    }

    /**
     * field maps to column f1 and field1 to f2, so the numeric suffix is one higher in the column
     * name.
     */
    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }
}
