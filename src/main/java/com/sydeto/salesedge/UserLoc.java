package com.sydeto.salesedge;

import com.google.android.gms.maps.model.LatLng;

/**
 * A user's position on a map: the team map shows one per seller, the route map one per visit.
 */
public class UserLoc {
    // where the user was
    private LatLng location;
    private String name = "";
    private String phone = "";
    // outlet visited at this point
    private String waypoint = "";
    // time of the visit
    private String waytime = "";
    private int sellerid = 0;

    public UserLoc() {
    }

    public UserLoc(String name, String phone, LatLng location) {
        this.name = name;
        this.phone = phone;
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWaypoint() {
        return waypoint;
    }

    public void setWaypoint(String waypoint) {
        this.waypoint = waypoint;
    }

    public String getWaytime() {
        return waytime;
    }

    public void setWaytime(String waytime) {
        this.waytime = waytime;
    }

    public int getSellerid() {
        return sellerid;
    }

    public void setSellerid(int sellerid) {
        this.sellerid = sellerid;
    }
}
