/*
 * Holds one stock issue or stock request as display strings. Each field starts empty, and the
 * setters keep values unchecked.
 */
package com.sydeto.salesedge;

/**
 * One stock issue or stock request as the issue lists show it. Values come from the server.
 */
public class Issue {
    /**
     * Dates, batch and status are kept as the server sent them; nothing here parses or validates
     * them.
     */
    private String issuedate = "";
    private String batch = "";
    private String issuedto = "";
    private String summary = "";
    private String issuedfrom = "";
    private String status = "";
    private String extra = "";

    public String getIssuedate() {
        return issuedate;
    }

    public void setIssuedate(String issuedate) {
        this.issuedate = issuedate;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getIssuedto() {
        return issuedto;
    }

    public void setIssuedto(String issuedto) {
        this.issuedto = issuedto;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIssuedfrom() {
        return issuedfrom;
    }

    public void setIssuedfrom(String issuedfrom) {
        this.issuedfrom = issuedfrom;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
