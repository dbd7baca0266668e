/*
 * Loads key performance indicators for one user from the server and shows them as a
 * target-versus-actual bar chart above a list of text rows. onCreate builds the request path and
 * date range from preferences and intent extras. getKpi then shows a spinner, and getCoKpi posts
 * the request through the shared Reli queue. The success callback, localProductAction, dismisses
 * the spinner, refills the shared kpi list, derives chart JSON for setMainChart and binds
 * TCAdapter to that same list. The error callback dismisses the spinner and maps the Volley error
 * to a toast; tcpd is shared by both callbacks and onDestroy, which is why each checks it for
 * null.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class KeyPIActivity extends AppCompatActivity {
    Prefs pfs;
    /**
     * User id: read from preferences, replaced by the "uid" extra if present, and sent as the uid
     * POST parameter.
     */
    int uid;
    int ecoid;
    int coid = 0;
    List<KeyPI> kpi;
    ProdDS prods;
    KeyPI currentItem;
    BarChart mainchart;

    Toolbar tabar;

    ProgressDialog refreshpd;
    ProgressDialog tcpd;
    String apiurl;
    String p_trans;

    SharedPreferences sp;

    int tm = 0;
    int fromDashboard = 0;
    int receiptId = 0;
    /**
     * Date range sent as dateFrom and dateTo; both default to the same Reli.getMonthDay() value
     * unless the "from" and "to" extras override them.
     */
    String from, to;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypi);
        tabar = findViewById(R.id.keypi_toolbar);
        setSupportActionBar(tabar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        pfs = new Prefs(this);
        uid = pfs.getUserid();
        // The default path embeds the preference user id and is built before the extras are read.
        // A "uid" extra alone changes the posted uid parameter but not this path, while an
        // "apiurl" extra replaces the whole path.
        apiurl = "getKPI/id/" + uid + "/format/json";
        from = Reli.getMonthDay();
        to = Reli.getMonthDay();

        Intent ci = getIntent();
        if (ci.hasExtra("apiurl")) {
            apiurl = ci.getStringExtra("apiurl");
        }
        if (ci.hasExtra("from")) {
            from = ci.getStringExtra("from");
        }
        if (ci.hasExtra("to")) {
            to = ci.getStringExtra("to");
        }

        if (ci.hasExtra("uid")) {
            uid = Reli.safeInt(ci.getStringExtra("uid"));
        }
        if (ci.hasExtra("TM")) {
            tm = Reli.safeInt(ci.getStringExtra("TM"));
        }

        // Created before the request starts; the response handler reuses and clears this list
        // object, and TCAdapter is built over it.
        kpi = new ArrayList<>();
        getKpi();
        mainchart = findViewById(R.id.mainchart);
    }

    /**
     * Creates and shows a fresh spinner dialog in tcpd, then starts the request; both the success
     * and error callbacks dismiss it.
     */
    private void getKpi() {
        // Show ProgressDialog and continue in callback
        tcpd = new ProgressDialog(this);
        tcpd.setMessage(getString(R.string.fetching_perfomance));
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show();
        Log.d("KPARAMS", from + "|" + to + "|" + uid);
        getCoKpi();
    }

    /**
     * Attaches a new TCAdapter over kpi and then the click listener; its only caller runs it after
     * kpi has been refilled from a successful response.
     */
    private void populateKpi() {
        ArrayAdapter<KeyPI> aa = new TCAdapter();
        ListView tcview = findViewById(R.id.keypi_list);
        tcview.setAdapter(aa);

        registerListener();
    }

    private void registerListener() {
        ListView tcview = findViewById(R.id.keypi_list);
        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // position indexes kpi directly because the adapter is backed by the same list in
                // the same order.
                currentItem = kpi.get(position);
            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses a JSON array of {name, actual, target} objects and draws target and actual bars into
     * the mainchart field, one x index per KPI in array order. A JSONException can only arise
     * before setData, so it is printed and leaves the chart as it was; an empty string also fails
     * here.
     */
    protected void setMainChart(BarChart chart, String chartJson, String kpiName) {
        try {
            JSONArray jsonArray = new JSONArray(chartJson);
            Log.d("MainChart-->", chartJson);
            ArrayList<BarEntry> targetEntries = new ArrayList<>();
            ArrayList<BarEntry> actualEntries = new ArrayList<>();
            ArrayList<String> kpiNames = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                String name = c.getString("name");
                float actual = (float) Reli.formatDouble(c.getString("actual"));
                float target = (float) Reli.formatDouble(c.getString("target"));
                // The match is case-insensitive, so "Sales" or "SALES" also qualifies. The sales
                // values are divided by 100,000 and the label gets the "(0000)" suffix, e.g. if
                // formatDouble yields 2,500,000 for actual, the bar height is 25.
                if (TextUtils.equals(name.toLowerCase(), "sales")) {
                    actual = actual / 100_000;
                    target = target / 100_000;
                    name = name + "(0000)";
                }

                kpiNames.add(name);
                // Both entries use x = i, so the target and actual bars of one KPI sit at the same
                // x position, and the label at index i names them.
                actualEntries.add(new BarEntry(i, actual));
                targetEntries.add(new BarEntry(i, target));
            }

            // Create datasets
            BarDataSet targetDataSet = new BarDataSet(targetEntries, "Target");
            targetDataSet.setColor(ColorTemplate.COLORFUL_COLORS[0]);

            BarDataSet actualDataSet = new BarDataSet(actualEntries, "Actual");
            actualDataSet.setColor(ColorTemplate.COLORFUL_COLORS[1]);

            // Create BarData object with the datasets
            BarData barData = new BarData(targetDataSet, actualDataSet);

            // Set data and customize chart appearance
            mainchart.setData(barData);
            XAxis xAxis = mainchart.getXAxis();
            // IndexAxisValueFormatter maps each whole x value to kpiNames at that index;
            // granularity 1 keeps the axis from asking for labels between bars.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(kpiNames));
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(kpiNames.size()); // Adjust the displayed labels count if needed

            mainchart.getDescription().setEnabled(false); // Disable chart description
            mainchart.setFitBars(true); // Make the x-axis fit exactly all bars
            mainchart.animateY(1000); // Animate the chart

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plots a line of daily amounts from a JSON array of {day, amount} objects, using the array
     * index as x and keeping the day strings as axis labels. Any exception is printed before the
     * final setVisibility, so the chart keeps its prior visibility, which is GONE for rows made by
     * TCAdapter.
     */
    protected void setChart(LineChart chart, String chartJson, String kpiName) {
        try {
            JSONArray cos = new JSONArray(chartJson.trim());
            String[] xlables = new String[cos.length()];
            ArrayList<Entry> valueSet = new ArrayList<>();

            for (int i = 0; i < cos.length(); i++) {
                JSONObject c = cos.getJSONObject(i);
                String datex = c.getString("day");
                double amounty = Reli.formatDouble(c.getString("amount"));

                // A BarEntry is used as the point; BarEntry extends Entry in MPAndroidChart, so
                // LineDataSet accepts it.
                BarEntry be = new BarEntry(i, (float) amounty);
                valueSet.add(be);
                xlables[i] = datex;
            }

            LineDataSet bds = new LineDataSet(valueSet, kpiName);
            bds.setColors(ColorTemplate.MATERIAL_COLORS);
            bds.setValueTextColor(Color.BLACK);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(bds);

            LineData data = new LineData(dataSets);

            chart.setData(data); // set the data and list of lables into chart
            chart.getDescription().setEnabled(false);
            chart.setDrawGridBackground(false);

            XAxis xaxis = chart.getXAxis();
            xaxis.setDrawGridLines(false);
            xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xaxis.setGranularity(1f); // minimum axis-step (interval) is 1
            xaxis.setDrawLabels(false);
            xaxis.setDrawAxisLine(false);
            xaxis.setValueFormatter(new IndexAxisValueFormatter(xlables));

            chart.animateXY(2000, 2000);
            chart.invalidate();
            chart.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the date-range KPI request as a form POST to base_url plus the path chosen in
     * onCreate. The success listener hands the raw body to localProductAction; the error listener
     * dismisses the spinner first and then reports through errorAction.
     */
    public void getCoKpi() {
        // The local variable shadows the field: this.apiurl stays the relative path, and only the
        // request uses the full URL.
        String apiurl = getResources().getString(R.string.base_url) + this.apiurl;
        StringRequest sreq = new StringRequest(Request.Method.POST, apiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("RESPONSE KPI", response);
                        localProductAction(response);
                    }
                },
                new Response.ErrorListener() { //anonymous class implementing ErrorListener
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (tcpd != null) {
                            tcpd.dismiss();
                        }
                        errorAction(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Log.d("KPARAMS", from + "|" + to + "|" + uid);
                Map<String, String> params = new HashMap<>();
                params.put("uid", String.valueOf(uid));
                params.put("dateFrom", from);
                params.put("dateTo", to);

                return params;
            }
        };
        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    /**
     * Only a non-empty JSON array whose first element is not the text "noreport" (any case)
     * becomes KeyPI rows, chart data and the list. A "noreport" array or an empty array shows the
     * no-report toast. Any other top-level value, an unparsable body, a non-object element or a
     * missing required key shows the bad-data toast.
     */
    protected void localProductAction(String response) {
        if (tcpd != null) {
            tcpd.dismiss();
        }
        if (kpi != null) {
            // Each response starts from an empty list, so rows never accumulate across calls.
            kpi.clear();
        } else {
            kpi = new ArrayList<>();
        }

        try {
            //jt can be either an object or array
            Object jt = new JSONTokener(response).nextValue();

            if (jt instanceof JSONArray) { //check whether jt is an object or array
                JSONArray cos = new JSONArray(response.trim());
                // The first element is compared as text, so an object element can never equal
                // "noreport".
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noreport")) {

                    List<JSONObject> results = new ArrayList<>();
                    for (int i = 0; i < cos.length(); i++) {
                        KeyPI tc= new KeyPI();
                        JSONObject c = cos.getJSONObject(i);

                        tc.setName(c.getString("kpi_name"));
                        tc.setTarget(c.getString("kpi_target"));
                        tc.setBalance(c.getString("kpi_balance"));
                        tc.setPercent(c.getString("kpi_percent"));
                        tc.setActual(c.getString("kpi_actual"));
                        tc.setProducer(c.getString("kpi_producer"));
                        tc.setBrand(c.getString("kpi_brand"));
                        tc.setDateString(c.getString("kpi_dates"));
                        // kpi_notes is the only optional key; every other getString above throws
                        // when its key is missing, which sends control to the bad-data catch.
                        if (c.has("kpi_notes")) {
                            tc.setValueText(c.getString("kpi_notes"));
                        }
                        // Add data to the results list
                        JSONObject chartObj = new JSONObject();
                        chartObj.put("name", c.getString("kpi_name"));
                        chartObj.put("actual", c.getString("kpi_actual"));
                        chartObj.put("target", c.getString("kpi_target"));
                        results.add(chartObj);

                        kpi.add(tc);
                    }
                    String jsonString = "";
                    // The loop adds one object per element or throws, so results is non-empty
                    // whenever this line is reached.
                    if (!results.isEmpty()) { // Check if the results list is not empty
                        JSONArray jsonArray = new JSONArray(results);
                        jsonString = jsonArray.toString();
                    }
                    // The chart is drawn before the list is bound, and both follow the same
                    // element order, so bar index i matches row i.
                    setMainChart(mainchart, jsonString, "KPIs");

                    populateKpi();
                } else {
                    Toast.makeText(this, R.string.no_report_available, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the Volley error type to a toast. NoConnectionError is a NetworkError subclass, but
     * both lead to the same message; any other VolleyError type shows nothing.
     */
    public void errorAction(VolleyError error) {
        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();

        } else if (error instanceof ServerError) {
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();

        } else if (error instanceof NetworkError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids a
        // leaked window; nulling tcpd makes later callbacks skip their dismiss.
        if (tcpd != null && tcpd.isShowing()) {
            tcpd.dismiss();
        }
        tcpd = null;
        super.onDestroy();
    }

    /**
     * Binds each KeyPI to a kpis_line row from the same kpi list passed to the ArrayAdapter
     * constructor, so that list's size sets the row count.
     */
    private class TCAdapter extends ArrayAdapter<KeyPI> {
        public TCAdapter() {
            super(KeyPIActivity.this, R.layout.kpis_line, kpi);
        }

        @Override
        public View getView(int position, View adapterview, ViewGroup parent) {
            if (adapterview == null) {
                // Recycled rows are reused as they are, so the text and chart visibility are set
                // again below on every call.
                adapterview = getLayoutInflater().inflate(R.layout.kpis_line, parent, false);
            }
            KeyPI activeproduct = kpi.get(position);

            TextView namev = adapterview.findViewById(R.id.kpitv);
            LineChart chart = adapterview.findViewById(R.id.kpichart);
            // Hidden on every bind because nothing in this adapter fills the row's chart.
            chart.setVisibility(View.GONE);

            // The balance is shown as the double from Reli.formatDouble, while target and actual
            // are shown as their raw strings.
            double balance = Reli.formatDouble(activeproduct.getBalance());
            Reli.formatDouble(activeproduct.getPercent());

            namev.setText(getString(R.string.kpi_name) + activeproduct.getName() +
                    "\nDESC: " + activeproduct.getValueText() +
                    getString(R.string.kpi_principal) + activeproduct.getProducer() +
                    getString(R.string.kpi_target) + activeproduct.getTarget() +
                    getString(R.string.kpi_actual) + activeproduct.getActual() +
                    getString(R.string.kpi_balance) + balance
            );

            return adapterview;
        }
    }
}
