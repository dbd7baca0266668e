/*
 * Carries one KPI figure as text: every string field starts as "" and lid starts at -1, so a KeyPI
 * that no caller has filled reads as empty rather than null. Values that look numeric, such as
 * valueFloat, target, balance, percent and actual, are stored and returned exactly as set, with no
 * parsing or checking, so a malformed number only fails where a caller converts it.
 */
package com.sydeto.salesedge;

/**
 * One KPI figure: a row of the "kpis" table (KPIModel) or a line of the KPI screen.
 */
public class KeyPI {
    // _id
    private int lid = -1;
    // remoteid
    private String remoteid = "";
    // period
    private String period = "";
    // name
    private String name = "";
    // valuefloat
    private String valueFloat = "";
    // valuetext
    private String valueText = "";
    // code
    private String code = "";
    // producerid
    private String producerid = "";
    // target
    private String target = "";
    // sql
    private String sql = "";
    // not stored: kpi_balance
    private String balance = "";
    // not stored: kpi_percent
    private String percent = "";
    // not stored: kpi_actual
    private String actual = "";
    // not stored: kpi_producer
    private String producer = "";
    // not stored: kpi_brand
    private String brand = "";
    // not stored: kpi_dates
    private String dateString = "";

    /**
     * Returns -1 until setLid is called, so -1 means no _id has been assigned yet.
     */
    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public String getRemoteid() {
        return remoteid;
    }

    public void setRemoteid(String remoteid) {
        this.remoteid = remoteid;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as the stored text; a caller that needs a double must parse it and handle "" for an
     * unset value.
     */
    public String getValueFloat() {
        return valueFloat;
    }

    public void setValueFloat(String valueFloat) {
        this.valueFloat = valueFloat;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProducerid() {
        return producerid;
    }

    public void setProducerid(String producerid) {
        this.producerid = producerid;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * The sql text is held as given; this class neither runs nor validates it.
     */
    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * balance, percent and actual are screen-only values: nothing here derives them from
     * valueFloat or target, so a caller sets each one separately.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }
}
