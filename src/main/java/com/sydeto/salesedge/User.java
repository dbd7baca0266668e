/*
 * Holds one team member's details as plain fields. Each field has a getter and a setter, except
 * that region's getter is named getRouteregion, and nothing is checked or combined.
 */
package com.sydeto.salesedge;

/**
 * A team member as the user lists show one. Values come from the server; none is stored locally.
 */
public class User {
    /**
     * id defaults to 0 and every text field to "". The getters return non-null values unless a
     * setter is given null.
     */
    private int id = 0;
    private String firstName = "";
    private String lastName = "";
    /**
     * name is held on its own and is not built from firstName and lastName, so each one must be
     * set separately.
     */
    private String name = "";
    private String type = "";
    private String company = "";
    private String eventString = "";
    /**
     * colorCode and eventString keep the text they are given. Nothing here parses or validates
     * them.
     */
    private String colorCode = "";
    private String email = "";
    private String phone = "";
    private String mvid = "";
    private String extra = "";
    private String region = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEventString() {
        return eventString;
    }

    public void setEventString(String eventString) {
        this.eventString = eventString;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMvid() {
        return mvid;
    }

    public void setMvid(String mvid) {
        this.mvid = mvid;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The region a user is routed in. The user lists store it with setRegion and show it with
     * getRouteregion, so both use this one field.
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Returns what setRegion last stored, or "" before any call.
     */
    public String getRouteregion() {
        return region;
    }
}
