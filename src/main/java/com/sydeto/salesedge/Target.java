/*
 * Holds one target's values as they are set, all as text except the int id.
 */
package com.sydeto.salesedge;

/**
 * One sales target of the user, as read from the server.
 */
public class Target {
    // tar_id
    private int rid = 0;
    private String name = "";
    // month-to-date value
    private String amount = "";
    /**
     * Nothing here derives percent from amount and target. Each field keeps exactly what was set.
     */
    private String percent = "";
    private String target = "";
    /**
     * start and end are held as plain text, with no date parsing and no check that start comes
     * before end.
     */
    private String start = "";
    private String end = "";

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
