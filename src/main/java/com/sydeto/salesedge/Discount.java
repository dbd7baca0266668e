/*
 * Holds one discount rule as plain strings, mirroring one row of the discounts table plus the
 * joined channel and group names and two values kept only in memory. Every String field starts as
 * the empty string rather than null, and the local id starts at -1, so a fresh object reads -1
 * until setLocalid is called. The setters store whatever they are given without any checks, so
 * numbers and dates stay as text and callers parse them.
 */
package com.sydeto.salesedge;

/**
 * One row of the "discounts" table (DiscountDS). Comments give each field's column.
 */
public class Discount {
    // _id
    private int localid = -1;
    // remoteid (discount_id)
    private String remoteid = "";
    // discount_group
    private String group = "";
    // min_amount
    private String minimum = "";
    // max_amount
    private String maximum = "";
    // percent
    private String percentage = "";
    // d_start
    private String start = "";
    // d_end
    private String end = "";
    // period
    private String period = "";
    // channelid
    private String channelid = "";
    // category
    private String category = "";
    // desc
    private String desc = "";
    // growth
    private String growth = "";
    // status
    private String status = "";
    // d_scope
    private String scope = "";
    // channelname (cha_name)
    private String chaname = "";
    // sku
    private String sku = "";
    // groupname (dg_name)
    private String groupName = "";
    // extra (discount_cgroups)
    private String extra = "";
    // discount_rrstart, not stored
    private String rrstart = "";
    // discount_rrend, not stored
    private String rrend = "";

    /**
     * Returns -1 until setLocalid is called, because that is the field's starting value.
     */
    public int getLocalid() {
        return localid;
    }

    /**
     * Accepts any int; nothing here checks it against an existing _id.
     */
    public void setLocalid(int localid) {
        this.localid = localid;
    }

    public String getRemoteid() {
        return remoteid;
    }

    public void setRemoteid(String remoteid) {
        this.remoteid = remoteid;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * The lower bound stays as the text it was given. A caller that compares amounts must parse
     * it, and an unset bound reads as the empty string, not zero.
     */
    public String getMinimum() {
        return minimum;
    }

    public void setMinimum(String minimum) {
        this.minimum = minimum;
    }

    public String getMaximum() {
        return maximum;
    }

    public void setMaximum(String maximum) {
        this.maximum = maximum;
    }

    /**
     * The percent is kept as text, so "10" and "10.0" are different values to anything that
     * compares the strings directly.
     */
    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getStart() {
        return start;
    }

    /**
     * No date format is checked or converted here; the string is kept exactly as passed.
     */
    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getChaname() {
        return chaname;
    }

    public void setChaname(String chaname) {
        this.chaname = chaname;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Holds the whole discount_cgroups value as one string; nothing here splits it into groups.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Overwrites the in-memory value. A null argument is stored as null and replaces the empty
     * default.
     */
    public void setRrstart(String rrstart) {
        this.rrstart = rrstart;
    }

    public void setRrend(String rrend) {
        this.rrend = rrend;
    }
}
