/*
 * Turns one JSON object from a dataset reply into display rows for DataDisplayFragment.
 * getDataList picks the fields by dataset code. Most codes give a header map, keyed "header" with
 * date and name text, followed by a detail map of labelled values; codes 1 and 10 give a detail
 * map alone. The maps are LinkedHashMaps, so their keys keep the order they are put in, and that
 * order becomes the column captions the fragment builds. The singleton accessors keep one shared
 * instance and the latest Context, and getDataList uses neither.
 */
package com.sydeto.salesedge;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DataViewHelper {
    /**
     * Single shared instance, created on the first request while holding the class lock.
     */
    private static DataViewHelper instance;
    private Context context;

    private DataViewHelper() {

    }

    public static synchronized DataViewHelper getInstance() {
        if (instance == null) {
            instance = new DataViewHelper();
        }
        return instance;
    }

    /**
     * Same as getInstance(), but it also replaces the stored Context on every call, so the Context
     * held is the last caller's.
     */
    public static synchronized DataViewHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataViewHelper();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Reads every field with getString, so a missing key throws. The catch then ends the method
     * and returns whatever maps were added before the throw. Example: in dataset 2 a missing
     * "ode_tax" returns only the header map. A dataset code with no case here returns an empty
     * list.
     */
    protected static List<Map<String, Object>> getDataList(JSONObject c, int dataset){
        List<Map<String, Object>> dataList = new ArrayList<>();
        Map<String, Object> record = new LinkedHashMap<>();
        Map<String, Object> headerMap = new LinkedHashMap<>();
        Map<String, String> params = new LinkedHashMap<>();
        try {
            switch (dataset) {
                // Timeline rows have no header, so each object becomes a single detail card.
                case 1://Timeline
                    record.put("Timeline", c.getString("evenDate"));
                    record.put("Log", c.getString("eventName"));
                    record.put("Outlet", c.getString("eventOutletName"));
                    record.put("Location", c.getString("eventGeo"));
                    dataList.add(record);
                    break;
                case 2://Sales Order Line
                    // The header text is two lines: the date and one more field, then a newline
                    // and the name field.
                    headerMap.put("header", "Date "+c.getString("ode_date") + " " + c.getString("ode_invoiceno") + "\n" + c.getString("ode_name"));
                    // The "params" entry is a semicolon-joined string: this row's id followed by
                    // two fixed parts. The last part is a dataset code that this switch also
                    // handles (8 here, 10 for surveys).
                    headerMap.put("params", c.getString("ode_id")+";sales;8");
                    dataList.add(headerMap);
                    record.put("GrossValue", c.getString("ode_amount"));
                    record.put("Discounts", c.getString("ode_discount"));
                    record.put("Tax", c.getString("ode_tax"));
                    record.put("NetValue", c.getString("total"));
                    dataList.add(record);
                    break;
                case 3://Night Stops
                    headerMap.put("header", "Date "+c.getString("ns_date") + "\n" + c.getString("type") + " call");
                    dataList.add(headerMap);
                    record.put("Outlet", c.getString("ns_name"));
                    record.put("Remarks", c.getString("ns_remarks"));
                    dataList.add(record);
                    break;
                case 5://Outlets
                    headerMap.put("header", "Date "+c.getString("o_date") + " " + c.getString("o_id") + "\n" + c.getString("o_name"));
                    dataList.add(headerMap);
                    record.put("Region", c.getString("r_name"));
                    record.put("Territory", c.getString("sr_name"));
                    record.put("Stockist", c.getString("KD"));
                    record.put("Phone", c.getString("o_phone"));
                    dataList.add(record);
                    break;
                case 6://Stock
                    headerMap.put("header", "Date "+c.getString("fs_date") + " " + c.getString("type")+ "\n" + c.getString("p_name"));
                    dataList.add(headerMap);
                    record.put("Cases", c.getString("cases"));
                    record.put("Dozens", c.getString("dozens"));
                    record.put("Pieces", c.getString("pieces"));
                    record.put("Qty", c.getString("t_stock"));
                    dataList.add(record);
                    break;
                case 7://Sales & Complaints
                    headerMap.put("header", "Date "+c.getString("s_date")+ " " + c.getString("type") + "\n" + c.getString("itemName"));
                    dataList.add(headerMap);
                    record.put("Cases", c.getString("cases"));
                    record.put("Dozens", c.getString("dozens"));
                    record.put("Pieces", c.getString("pieces"));
                    record.put("Qty", c.getString("qty"));
                    dataList.add(record);
                    break;
                case 8://sales & complaints lines
                    headerMap.put("header", "Date "+c.getString("s_date")+ " " + c.getString("type") + "\n" + c.getString("itemName"));
                    dataList.add(headerMap);
                    record.put("Qty", c.getString("sd_quantity"));
                    record.put("Price", c.getString("sd_price"));
                    record.put("Dis.", c.getString("sd_discount"));
                    record.put("Tax", c.getString("sd_tax"));
                    record.put("Amt.", c.getString("lineAmount"));
                    dataList.add(record);
                    break;
                case 9://Surveys
                    headerMap.put("header", "Date "+c.getString("sud_date") + " " + c.getString("sud_oname"));
                    headerMap.put("params", c.getString("sud_batch")+";questions;10");
                    dataList.add(headerMap);
                    record.put("Survey", c.getString("su_name"));
                    record.put("Desc", c.getString("su_desc"));
                    dataList.add(record);
                    break;
                case 10://questions
                    // Question rows also come without a header.
                    record.put("Type", c.getString("q_type"));
                    record.put("Question", c.getString("q_label"));
                    record.put("Answer", c.getString("sud_value"));
                    dataList.add(record);
                    break;
            }//EoF Switch
        }catch (Exception e){e.printStackTrace();}
        return dataList;
    }

}
