package com.sydeto.salesedge;

/**
 * A caption and value with a check flag, for a cheked_line row.
 */
public class CheckList {
    private int fieldCheck = 0;
    private String fieldCaption = "";
    private String fieldValue = "";

    public int getFieldCheck() {
        return fieldCheck;
    }

    public String getFieldCaption() {
        return fieldCaption;
    }

    public String getFieldValue() {
        return fieldValue;
    }
}
