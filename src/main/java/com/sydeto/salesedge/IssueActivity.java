/*
 * Lets the user pick products from the main-store stock list, enter each product's quantity and
 * price through IssueAlert, and post them together as one stock issue or stock request. onCreate
 * reads the user and company from the USERDATA preferences, takes the mode from the intent and
 * starts fetchStock. updateStock fills stocks, and filter copies the matches into shown, which
 * backs the list adapter. Tapping a row sets currentStock and opens IssueAlert, and onPAClick
 * turns the answer into an IssueLine keyed by product id. The recipient comes back from FSRList
 * through onActivityResult, and postIssue joins the lines into one items string and posts it
 * through remoteAction.
 */
package com.sydeto.salesedge;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.google.android.material.datepicker.MaterialDatePicker;
import com.sydeto.salesedge.databinding.ActivityIssuestockBinding;
import com.sydeto.salesedge.databinding.IssuestockLineBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Issues main-store stock to a rep (mode 0) or requests stock from the store (mode 1, from the
 * "request" extra). Each product's quantity and price come through IssueAlert; the lines, the
 * recipient, the date and the remark are then posted in one go.
 */
public class IssueActivity extends AppCompatActivity implements IssueAlert.PAListener {

    /**
     * Request code for the FSRList pick. onActivityResult reads the result only when this code
     * returns with RESULT_OK and data.
     */
    protected final int GET_USER = 300;
    /**
     * Passed to IssueAlert as "TM": 0 refuses quantities above the stock on hand, any other value
     * skips that check (TMIssueActivity).
     */
    protected int tm = 0;
    /**
     * 0 issues stock to a picked user and 1 requests stock. The value is also sent as the mode
     * parameter.
     */
    private int mode = 0;
    int uid = 0;
    int coid = 0;
    /**
     * Recipient's user id from FSRList. 0 means none has been picked, and postIssue refuses that
     * in mode 0.
     */
    private int issuedTo = 0;
    private String issuedToCoid = "";
    SharedPreferences session;
    private ActivityIssuestockBinding binding;
    /**
     * stocks holds every fetched product and shown the filtered subset. The adapter is built on
     * shown itself, so that list has to be changed in place and never replaced.
     */
    private List<Stock> stocks;
    private List<Stock> shown;
    ArrayAdapter<Stock> bl_adapter;
    /**
     * The product last tapped. onPAClick attaches the dialog's answer to it, so it must be set
     * before IssueAlert opens.
     */
    private Stock currentStock;
    /**
     * Chosen lines keyed by product id; choosing a product again replaces its line.
     */
    private Map<String, IssueLine> lines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIssuestockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.issuestockToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        session = getSharedPreferences("USERDATA", MODE_PRIVATE);
        // A missing UID or COID falls back to 0, and that value is then sent with every request.
        uid = session.getInt("UID", 0);
        coid = session.getInt("COID", 0);
        mode = getIntent().getIntExtra("request", 0);
        // Any value other than 1 keeps the issue layout, but the raw value is still posted as
        // mode.
        if (mode == 1) {
            getSupportActionBar().setTitle("Request Stock");
            // A request goes to the store, so there is no recipient to pick.
            binding.issueUserLayout.setVisibility(View.GONE);
        } else {
            getSupportActionBar().setTitle("Issue Stock");
        }

        stocks = new ArrayList<Stock>();
        shown = new ArrayList<Stock>();
        // A LinkedHashMap posts lines in the order products were first chosen. Replacing an
        // existing key keeps that product's original place.
        lines = new LinkedHashMap<String, IssueLine>();

        // The date defaults to today in the device's time zone.
        binding.prodDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        binding.issueDateBtn.setOnClickListener(view -> showDatePicker());
        binding.issueUserBtn.setOnClickListener(view -> {
            Intent fsrIntent = new Intent(IssueActivity.this, FSRList.class);
            startActivityForResult(fsrIntent, GET_USER);
        });

        // Created after shown exists, because the adapter keeps a reference to that list.
        bl_adapter = new BLAdapter();
        binding.issuestockList.setAdapter(bl_adapter);
        binding.issuestockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                // The position indexes shown, not stocks, because the list displays only the
                // filtered items.
                currentStock = shown.get(position);
                getQuantity(currentStock);
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs last, after the adapter and the search field are wired, because updateStock ends by
        // calling filter with the search text.
        fetchStock();
    }

    private void showDatePicker() {
        MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select date")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .build();
        datePicker.show(getSupportFragmentManager(), "datePicker");
        datePicker.addOnPositiveButtonClickListener(selection -> {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            // The picker returns UTC midnight in milliseconds, so the formatter uses UTC. Local
            // time could turn it into the previous day in zones behind UTC.
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            binding.prodDate.setText(fmt.format(new Date(selection)));
        });
    }

    /**
     * Case-insensitive substring match on the product name; an empty text shows every product.
     */
    private void filter(String text) {
        // Refills shown in place so the adapter, which holds this same list, sees the change.
        shown.clear();
        for (Stock s : stocks) {
            // Both sides are lowercased, so typing "soap" matches "Bar Soap".
            if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                shown.add(s);
            }
        }
        bl_adapter.notifyDataSetChanged();
    }

    /**
     * Opens IssueAlert for one product. The price is the local product's wholesale price (the
     * user may type another); IssueAlert reads units per case and stock only when "wholesale" is
     * given.
     */
    private void getQuantity(Stock s) {
        String price = "";
        String retail = "";
        ProdDS pds = new ProdDS(this);
        pds.open();
        // The stock's pid string goes through Reli.safeInt before the lookup by remote id.
        Product p = pds.getRemoteProduct(Reli.safeInt(s.getPid()));
        pds.close();
        // A null price or retail leaves the empty string, and IssueAlert receives that.
        if (p.getPprice() != null) price = p.getPprice();
        if (p.getPrrp() != null) retail = p.getPrrp();

        DialogFragment newFragment = new IssueAlert();
        Bundle args = new Bundle();
        args.putString("sku", s.getName());
        args.putInt("TM", tm);
        args.putString("wholesale", price);
        args.putString("unitsper", s.getPerCase());
        args.putString("qty", s.getQty());
        args.putString("retail", retail);
        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(), "getQuantity");
    }

    @Override
    public void onPAClick(DialogFragment dialog) {
        IssueAlert ia = (IssueAlert) dialog;
        // With no tapped product there is nothing to attach the answer to, so it is dropped.
        if (currentStock == null) return;
        IssueLine line = new IssueLine();
        line.pid = currentStock.getPid();
        // Cases, dozens and pieces are kept as typed only for the row display. postIssue sends
        // only units and price.
        line.cases = ia.getToken().trim();
        line.dozens = ia.getToken1().trim();
        line.pieces = ia.getToken2().trim();
        line.units = ia.getTotalQty();
        line.price = ia.getUnitPrice();
        // Keyed by pid, so choosing the same product again replaces its line rather than adding a
        // second one.
        lines.put(line.pid, line);
        // Redraws the rows so the chosen product shows its C, D and P values.
        bl_adapter.notifyDataSetChanged();
    }

    @Override
    public void onPACancel(DialogFragment dialog) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves any earlier recipient in place.
        if (requestCode == GET_USER && resultCode == RESULT_OK && data != null) {
            issuedTo = data.getIntExtra("userid", 0);
            issuedToCoid = data.getStringExtra("usercoid");
            binding.issueFsr.setText(data.getStringExtra("username"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.issuestock, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_post_issue) {
            postIssue();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the lines as "pid:units:unitprice," each, with a trailing comma.
     */
    private void postIssue() {
        // The check order is lines first, then the recipient, and the recipient is required only
        // in mode 0.
        if (lines.isEmpty()) {
            Toast.makeText(this, "Select at least one product", Toast.LENGTH_LONG).show();
            return;
        }
        if (mode == 0 && issuedTo == 0) {
            Toast.makeText(this, "Select the recipient", Toast.LENGTH_LONG).show();
            return;
        }
        String items = "";
        for (IssueLine l : lines.values()) {
            // Units and price are doubles, so they print with a decimal part. For example, pid 12
            // with 24 units at 50 and pid 7 with 6 units at 10 give "12:24.0:50.0,7:6.0:10.0,".
            items += l.pid + ":" + l.units + ":" + l.price + ",";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", "" + uid);
        params.put("coid", "" + coid);
        params.put("mode", "" + mode);
        params.put("issuedto", "" + issuedTo);
        // Sent in both modes. In mode 1 no recipient is picked, so issuedto is 0 and issuedtocoid
        // keeps its empty start value.
        params.put("issuedtocoid", "" + issuedToCoid);
        params.put("date", binding.prodDate.getText().toString().trim());
        params.put("remark", binding.issueRemark.getText().toString().trim());
        params.put("items", items);
        // This progress is closed by the reply handler in remoteAction or by handleVolley.
        UIhelper.startProgress(this, "Posting…");
        remoteAction("postStockIssue", params);
    }

    /**
     * Main-store stock, the same list StockActivity shows for action 2.
     */
    protected void fetchStock() {
        String url = getResources().getString(R.string.base_url) + "stock/" + uid + "/format/json";
        StringRequest sreq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        updateStock(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolley(error);
            }
        });
        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    protected void updateStock(String response) {
        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                // An empty array, or a first element of "nostock" in any letter case, means no
                // stock. Otherwise each element must be an object with t_stock, p_name, p_id and
                // p_unitper.
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nostock")) {
                    for (int i = 0; i < cos.length(); i++) {
                        JSONObject c = cos.getJSONObject(i);
                        Stock tc = new Stock();
                        tc.setQty(c.getString("t_stock"));
                        tc.setName(c.getString("p_name"));
                        tc.setPid(c.getString("p_id"));
                        tc.setPerCase(c.getString("p_unitper"));
                        // If an element lacks a field, the JSONException ends the loop, and the
                        // products read before it stay in stocks.
                        stocks.add(tc);
                    }
                } else {
                    Toast.makeText(this, " no stock records", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure or an empty reply, so the list always reflects stocks
        // and the current search text.
        filter(binding.etSearch.getText().toString());
    }

    protected void remoteAction(final String actionUrl, final Map<String, String> aparams) {
        String url = getResources().getString(R.string.base_url) + actionUrl + "/format/json";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("IssueActivity", response);
                        // Progress ends before the reply is handled. On errors, handleVolley ends
                        // it instead.
                        UIhelper.endProgress();
                        updateLocal(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolley(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // aparams is final, so the anonymous request can return the caller's map here when
                // Volley builds the body.
                return aparams;
            }
        };
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }

    /**
     * The lines stay for another try unless the post succeeded.
     */
    protected void updateLocal(String response) {
        UIhelper.postReply(this, "Stock Issue", response);
    }

    public void handleVolley(VolleyError error) {
        // Timeouts, missing connections and other network errors all show the same message. Any
        // error type not listed shows no toast.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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
        // Ends the progress for every error, including those that show no message.
        UIhelper.endProgress();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    /**
     * One chosen product: cases/dozens/pieces as typed, total units and unit price.
     */
    static class IssueLine {
        String pid;
        String cases;
        String dozens;
        String pieces;
        double units;
        double price;
    }

    private class BLAdapter extends ArrayAdapter<Stock> {
        public BLAdapter() {
            super(IssueActivity.this, R.layout.issuestock_line, shown);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IssuestockLineBinding vh;
            // The row binding is kept in the view's tag, so recycled rows reuse it instead of
            // inflating again.
            if (convertView == null) {
                vh = IssuestockLineBinding.inflate(getLayoutInflater(), parent, false);
                vh.getRoot().setTag(vh);
            } else {
                vh = (IssuestockLineBinding) convertView.getTag();
            }
            Stock s = shown.get(position);
            // Stock.getCDP gets the quantity and the units per case as numbers. Its three results
            // are shown after C-, D- and P-.
            double[] alloc = Stock.getCDP(Reli.formatDouble(s.getQty()), Reli.formatDouble(s.getPerCase()));
            vh.sNameTv.setText(s.getName());
            vh.sDetailsTv.setText("C-" + alloc[0] + "\t D-" + alloc[1] + "\t P-" + alloc[2] + "\t");
            IssueLine line = lines.get(s.getPid());
            // A row whose product has no line must be cleared, or a recycled row would show
            // another product's quantities.
            if (line != null) {
                vh.cases.setText("C-" + line.cases);
                vh.dozens.setText("D-" + line.dozens);
                vh.pieces.setText("P-" + line.pieces);
            } else {
                vh.cases.setText("");
                vh.dozens.setText("");
                vh.pieces.setText("");
            }
            return vh.getRoot();
        }
    }
}
