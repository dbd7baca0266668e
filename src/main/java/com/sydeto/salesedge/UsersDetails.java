/*
 * Holds either one user's directory entry or the figures of one KPI card as plain strings, with no
 * parsing, validation or link between the two groups of fields. Every field starts empty, so an
 * instance filled by only some setters still returns "" rather than null from the other getters; a
 * null stays null only if a setter is handed one.
 */
package com.sydeto.salesedge;

/**
 * A user of the users directory, or one KPI card of that user's dashboard. All values are text from
 * the server.
 */
public class UsersDetails {
    /**
     * The first six fields describe the user and the last eight describe a KPI card; a single
     * object may carry either group, and nothing here requires the other group to be filled.
     */
    private String uid = "";
    private String firstName = "";
    private String lastName = "";
    private String phoneNumber = "";
    private String territories = "";
    private String notes = "";
    /**
     * Target, actual, balance and percentage are kept as text, and nothing here computes the
     * balance or the percentage from target and actual, so any arithmetic, number parsing or
     * formatting falls to the caller.
     */
    private String kpiName = "";
    private String kpiTarget = "";
    private String kpiActual = "";
    private String kpiBalance = "";
    private String kpiProducer = "";
    private String kpiPercentage = "";
    private String kpiDetails = "";
    private String kpiUrl = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTerritories() {
        return territories;
    }

    public void setTerritories(String territories) {
        this.territories = territories;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getKpiName() {
        return kpiName;
    }

    public void setKpiName(String kpiName) {
        this.kpiName = kpiName;
    }

    public String getKpiTarget() {
        return kpiTarget;
    }

    public void setKpiTarget(String kpiTarget) {
        this.kpiTarget = kpiTarget;
    }

    public String getKpiActual() {
        return kpiActual;
    }

    public void setKpiActual(String kpiActual) {
        this.kpiActual = kpiActual;
    }

    public String getKpiBalance() {
        return kpiBalance;
    }

    public void setKpiBalance(String kpiBalance) {
        this.kpiBalance = kpiBalance;
    }

    public String getKpiProducer() {
        return kpiProducer;
    }

    public void setKpiProducer(String kpiProducer) {
        this.kpiProducer = kpiProducer;
    }

    public String getKpiPercentage() {
        return kpiPercentage;
    }

    public void setKpiPercentage(String kpiPercentage) {
        this.kpiPercentage = kpiPercentage;
    }

    public String getKpiDetails() {
        return kpiDetails;
    }

    public void setKpiDetails(String kpiDetails) {
        this.kpiDetails = kpiDetails;
    }

    public String getKpiUrl() {
        return kpiUrl;
    }

    public void setKpiUrl(String kpiUrl) {
        this.kpiUrl = kpiUrl;
    }
}
