/*
 * Downloads reference data from the server and rewrites the local tables with it, while a spinner
 * dialog is shown. The first execute argument picks the set: "fsr" asks for uplift, discounts,
 * offers, products and the route outlets, and any other value asks for the load receipts and
 * accounts. startDownload maps a numeric type to an endpoint path and passes it to getApi. The
 * response listener in getApi then routes the body by type to one of the local* parsers. The
 * company id, user id and category read in the constructor are shared by every path built. Each
 * parser skips replies that are not JSON arrays or whose first element is its sentinel string, and
 * most then empty their table and insert one row per element.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The type parameters are the mode string passed to execute, progress text shown as the dialog
 * title, and an integer result that is always 0.
 */
public class OfflineHelper extends AsyncTask<String, String, Integer> {
    /**
     * Used for the dialog, the toasts, the string resources and every data-source object, so it
     * must be able to host a ProgressDialog.
     */
    private Context context;
    SharedPreferences sp;
    Prefs pf;
    /**
     * Created in showDialog. The null checks in updateDialog and closeDialog cover calls made
     * before onPreExecute has run.
     */
    ProgressDialog tcpd;

    /**
     * Company id and user id come from the "USERDATA" preferences and are 0 when a key is absent.
     * The category comes from Prefs.
     */
    public OfflineHelper(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("USERDATA", 0);
        coid = sp.getInt("COID", 0);
        uid = sp.getInt("UID", 0);
        pf = new Prefs(context);
        catid = pf.getCategory();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the spinner is up before any request is
        // built.
        showDialog("Downloading, this may take sometime");
    }

    @Override
    protected Integer doInBackground(String... args) {
        if (TextUtils.equals(args[0], "fsr")) {
            startDownload(0);// uplift
            startDownload(1);// discount
            startDownload(2);// offers
            startDownload(3);// price
            startDownload(6);// bundles
            startDownload(7);// pjpoutlets

        } else {
            startDownload(4); // load
            // publishProgress makes onProgressUpdate run on the UI thread, which sets this text as
            // the dialog title between the two requests.
            publishProgress("downloading load");
            startDownload(5);// accounts
        }

        return 0;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Only the first progress value is used.
        updateDialog(values[0]);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // This follows the return of doInBackground, not the arrival of the responses.
        closeDialog();
        Toast.makeText(context, "finishing  downloads", Toast.LENGTH_SHORT).show();
    }

    /**
     * These are declared after the constructor, but Java runs field initializers before the
     * constructor body, so the values read there are not reset to 0.
     */
    private int coid = 0, uid = 0, catid = 0;
    private int apiType = 0;

    /**
     * Maps a download type to an endpoint path relative to base_url and passes a response type to
     * getApi. For example, coid 12 with type 1 gives "discounts/id/12/format/json". Company
     * products are keyed by catid, load and the pjp lists by uid, and accounts take no id.
     */
    public void startDownload(int initApiType) {
        apiType = initApiType;
        switch (apiType) {
            case 0:
                apiurl = "upliftmany/id/" + coid + "/format/json";
                getApi(apiurl, 0);
                break;
            case 1:
                apiurl = "discounts/id/" + coid + "/format/json";
                getApi(apiurl, 1);
                break;
            case 2:
                apiurl = "offersv2/id/" + coid + "/format/json";
                getApi(apiurl, 2);
                break;
            case 3:
                apiurl = "companyproducts/id/" + catid + "/format/json";
                getApi(apiurl, 3);
                break;
            case 4:
                apiurl = "load/id/" + uid + "/format/json";
                getApi(apiurl, 4);
                break;
            case 5:
                apiurl = "account/format/json";
                getApi(apiurl, 5);
                break;
            case 6:
                apiurl = "bundles/format/json";
                break;
            case 7:
                // A strict-route flag of 1 selects the full pjp list. Any other value selects the
                // route endpoint. Both are keyed by the user id.
                if (pf.getStirctRoute() == 1) {
                    // if on strict pjp
                    apiurl = "getallpjp/" + uid + "/format/json";
                } else {
                    // on non-pjp mode
                    apiurl = "getroutepjpng/" + uid + "/format/json";
                }
                // Response type 6 sends this body to localOutlets in getApi.
                getApi(apiurl, 6);
                break;
        }
    }

    private Uplift uplift;
    /**
     * Only written by startDownload. getApi builds the full URL in a local variable of the same
     * name.
     */
    private String apiurl;

    /**
     * Each call makes a new dialog and replaces the reference, so closeDialog dismisses only the
     * latest one.
     */
    private void showDialog(String msg) {
        tcpd = new ProgressDialog(context);
        tcpd.setMessage(msg);
        tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tcpd.show();
    }

    private void updateDialog(String title) {
        if (tcpd != null) {
            tcpd.setTitle(title);
        }
    }

    private void closeDialog() {
        if (tcpd != null) {
            tcpd.dismiss();
        }

    }

    /**
     * Prefixes the endpoint with the base_url string resource and issues a GET. The body is handed
     * as a String to the parser chosen by apiType, which is final so the anonymous listener can
     * capture it. Types outside 0 to 7 are ignored on success, and every failure goes to
     * errorAction.
     */
    public void getApi(String apiEnd, final int apiType) {

        String apiurl = context.getResources().getString(R.string.base_url) + apiEnd;

        StringRequest sreq = new StringRequest(Request.Method.GET, apiurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Types 6 and 7 both go to localOutlets.
                switch (apiType) {
                    case 0:
                        localUplift(response);
                        break;
                    case 1:
                        localDiscount(response);
                        break;
                    case 2:
                        localOffers(response);
                        break;
                    case 3:
                        localPrice(response);
                        break;
                    case 4:
                        localLoad(response);
                        break;
                    case 5:
                        localAccount(response);
                        break;
                    case 6:
                        localOutlets(response);
                        break;
                    case 7:
                        localOutlets(response);
                        break;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorAction(error);
            }
        }) {
            };
        Reli.getInstance(context).addToRequestQueue(sreq);
    }

    protected void loadBundles(String response) {

    }

    /**
     * Replaces all stored products with those in a JSON array reply. A reply that is not an array,
     * is empty, or starts with "noproducts" leaves the table as it is. A missing key or a
     * non-object element throws JSONException, which is only printed. In that case the table has
     * already been cleared, so only the rows added before the failure remain. A non-numeric p_id
     * throws NumberFormatException, which this catch does not take.
     */
    protected void localPrice(String response) {
        try {
            // nextValue reads only the first JSON value, to tell an array from an object or a bare
            // string. The full text is then parsed again as an array.
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());

                if (cos.length() > 0) {
                    // The sentinel is compared ignoring case, so ["NOPRODUCTS"] matches too.
                    if (!cos.getString(0).equalsIgnoreCase("noproducts")) {
                        ProdDS prods = new ProdDS(context);
                        prods.open();
                        // The table is emptied once, before the loop, so the reply becomes the
                        // complete product set.
                        prods.deleteallProducts();
                        prods.close();

                        for (int i = 0; i < cos.length(); i++) {
                            Product tc = new Product();
                            JSONObject c = cos.getJSONObject(i);
                            tc.setRid(Integer.valueOf(c.getString("p_id")));
                            tc.setPname(c.getString("p_name"));
                            tc.setPprice(c.getString("p_priceniv"));
                            tc.setPscale(c.getString("p_scale"));
                            tc.setPunits(c.getString("p_units"));
                            tc.setPextra(c.getString("p_extra"));
                            tc.setPcoid(c.getString("p_coid"));
                            tc.setPunitsper(c.getString("p_unitper"));
                            tc.setPpl(c.getString("p_plid"));
                            tc.setPplname(c.getString("p_plname"));
                            tc.setPrrp(c.getString("p_retail"));
                            tc.setPcat(c.getString("p_category"));

                            // The data source is opened and closed around each single-row insert.
                            prods.open();
                            prods.addProduct(tc);
                            prods.close();
                        }// end array loop
                    }
                }// check response not empty

            }// check valid json
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as localPrice, for accounts, with the sentinel "noaccount". Each
     * Account holds only acc_id as an integer and acc_name.
     */
    protected void localAccount(String response) {
        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0) {
                    if (!cos.getString(0).equalsIgnoreCase("noaccount")) {
                        AccountDS prods = new AccountDS(context);
                        prods.open();
                        prods.deleteAllAccounts();
                        prods.close();

                        for (int i = 0; i < cos.length(); i++) {
                            Account tc = new Account();
                            JSONObject c = cos.getJSONObject(i);
                            tc.setRid(Integer.valueOf(c.getString("acc_id")));
                            tc.setName(c.getString("acc_name"));

                            prods.open();
                            prods.addAccount(tc);
                            prods.close();
                        }// end array loop
                    }
                }// check response not empty

            }// check valid json
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as localPrice, for offers, and is skipped on a "nodiscounts" first
     * element. of_channelid is stored both as channel id and as channel, and of_cgroups goes into
     * extra.
     */
    protected void localOffers(String response) {
        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0) {
                    if (!cos.getString(0).equalsIgnoreCase("nodiscounts")) {
                        OfferDS dataset = new OfferDS(context);
                        dataset.open();
                        dataset.deleteAllObjects();
                        dataset.close();

                        for (int i = 0; i < cos.length(); i++) {
                            Offer tc = new Offer();
                            JSONObject c = cos.getJSONObject(i);

                            tc.setRemoteId(c.getString("of_id"));
                            tc.setAlias(c.getString("of_alias"));
                            tc.setPid(c.getString("of_pid"));
                            tc.setStart(c.getString("of_start"));
                            tc.setStop(c.getString("of_stop"));
                            tc.setCriteria(c.getString("of_criteria"));
                            tc.setOfferprice(c.getString("of_price"));
                            tc.setDescription(c.getString("of_description"));
                            tc.setChannelid(c.getString("of_channelid"));
                            tc.setThreshold(c.getString("of_threshold"));
                            tc.setOffer(c.getString("of_offer"));
                            tc.setScope(c.getString("of_scope"));
                            tc.setSku(c.getString("p_name"));
                            tc.setCaseCount(c.getString("p_unitper"));
                            tc.setPrice(c.getString("p_priceniv"));
                            tc.setChannel(c.getString("of_channelid"));
                            tc.setExtra(c.getString("of_cgroups"));
                            tc.setMax(c.getString("of_max"));
                            tc.setMin(c.getString("of_min"));
                            tc.setMix(c.getString("of_mix"));
                            tc.setField1(c.getString("of_field1"));


                            dataset.open();
                            dataset.addObject(tc);
                            dataset.close();
                        }// end array loop
                    }//check response empty
                }

            }// check valid json
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other parsers, this one clears the table as soon as the reply is a JSON array,
     * before the empty and sentinel checks. So [] or ["nodiscounts"] leaves no discounts stored,
     * while a non-array reply keeps the existing rows.
     */
    protected void localDiscount(String response) {

        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                DiscountDS dataset = new DiscountDS(context);
                dataset.open();
                dataset.deleteAllObjects();
                dataset.close();

                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0) {
                    if (!cos.getString(0).equalsIgnoreCase("nodiscounts")) {
                        for (int i = 0; i < cos.length(); i++) {
                            Discount tc = new Discount();
                            JSONObject c = cos.getJSONObject(i);
                            tc.setRemoteid(c.getString("discount_id"));
                            tc.setGroup(c.getString("discount_group"));
                            tc.setMinimum(c.getString("discount_minimum"));
                            tc.setMaximum(c.getString("discount_maximum"));
                            tc.setPercentage(c.getString("discount_percentage"));
                            tc.setStart(c.getString("discount_start"));
                            tc.setEnd(c.getString("discount_end"));
                            tc.setPeriod(c.getString("discount_period"));
                            tc.setChannelid(c.getString("discount_channelid"));
                            tc.setCategory(c.getString("discount_category"));
                            tc.setDesc(c.getString("discount_desc"));
                            tc.setGrowth(c.getString("discount_growth"));
                            tc.setRrstart(c.getString("discount_rrstart"));
                            tc.setRrend(c.getString("discount_rrend"));
                            tc.setStatus(c.getString("discount_status"));
                            tc.setScope(c.getString("discount_scope"));
                            tc.setChaname(c.getString("cha_name"));
                            tc.setSku(c.getString("sku"));
                            tc.setGroupName(c.getString("dg_name"));
                            tc.setExtra(c.getString("discount_cgroups"));

                            dataset.open();
                            dataset.addObject(tc);
                            dataset.close();
                        }//end array loop
                    }
                }// check response empty
            }// end json check

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as localPrice, for uplift, and is skipped on a "nouplift" first
     * element. rr_oid fills both the outlet id and the remote id. The fields cross names: rr_extra
     * goes into sku, rr_pid into extra, target into growth value and withvat into vat value.
     */
    protected void localUplift(String response) {

        UpliftDS uds = new UpliftDS(context);
        try {

            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0) {
                    if (!cos.getString(0).equalsIgnoreCase("nouplift")) {
                        uds.open();
                        uds.deleteAllObjects();
                        uds.close();

                        for (int i = 0; i < cos.length(); i++) {
                            Uplift tc = new Uplift();
                            JSONObject c = cos.getJSONObject(i);

                            tc.setOutletId(c.getString("rr_oid"));
                            tc.setRemoteId(c.getString("rr_oid"));
                            tc.setValue(c.getString("rr_value"));
                            tc.setDescription(c.getString("discount_desc"));
                            tc.setGrowth(c.getString("discount_growth"));
                            tc.setVatvalue(c.getString("withvat"));
                            tc.setGrowthvalue(c.getString("target"));
                            tc.setSku(c.getString("rr_extra"));
                            tc.setExtra(c.getString("rr_pid"));
                            tc.setDiscountid(c.getString("discount_id"));
                            tc.setCompanyid(c.getString("o_coid"));

                            uds.open();
                            uds.addObject(tc);
                            uds.close();

                        }//end array loop
                    }
                    // check response empty

                }

            }// end json check

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Merges receipts instead of replacing them: nothing is deleted, and each element is handled
     * on its own. Replies that are not arrays, are empty, or start with "noload" are skipped.
     */
    protected void localLoad(String response) {
        try {

            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());// load
                if (cos.length() > 0) {
                    if (!cos.getString(0).equalsIgnoreCase("noload")) {
                        ReceiptDS rd = new ReceiptDS(context);
                        Log.d("response_size", "" + cos.length());

                        for (int i = 0; i < cos.length(); i++) {
                            JSONObject c = cos.getJSONObject(i);

                            Receipt jr = new Receipt();
                            jr.setRemoteid(c.getString("ode_id"));
                            jr.setRdate(c.getString("ode_date"));
                            jr.setRname(c.getString("ode_name"));
                            jr.setRamount(c.getString("ode_amount"));
                            jr.setRdata(c.getString("ode_data"));
                            jr.setRsno(c.getString("ode_invoiceno"));
                            jr.setRextra(c.getString("ode_printed"));
                            // Joins terms and account with one space; for example, terms "cash"
                            // and account "A7" give "cash A7".
                            jr.setRremark(c.getString("o_terms") + " " + c.getString("o_account"));
                            jr.setRuid(c.getString("ode_uid"));
                            jr.setRoutletid(c.getString("ode_cid"));
                            jr.setRdiscount(c.getString("ode_discount"));
                            jr.setRtax(c.getString("ode_tax"));
                            jr.setChange(c.getString("ode_change"));
                            jr.setTender(c.getString("ode_tender"));
                            jr.setPaid(c.getString("ode_paid"));

                            rd.open();
                            // receiptVoid gets the remote id and the printed flag, and when it
                            // returns true the row is left alone. Otherwise an existing remote id
                            // is updated and a new one is added, so repeating the download does
                            // not duplicate receipts.
                            if (!rd.receiptVoid(jr.getRemoteid(), jr.getRextra())) {
                                if (rd.checkReceipt(jr.getRemoteid())) {
                                    rd.updateReceipt(jr);
                                } else {
                                    rd.addReceipt(jr);
                                }
                            }
                            rd.close();
                        }// end array loop
                    }
                }// check empty response
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as localPrice, for outlets, and is skipped on a "nooutlets" first
     * element; the raw reply is logged first. o_id goes through Reli.safeInt instead of
     * Integer.valueOf. Some keys land in differently named fields: o_county into ocountry,
     * o_channel into odesc and o_pjp_day into odropvalue. o_status, o_groups and o_desc go into
     * field2, field4 and field5.
     */
    protected void localOutlets(String response) {
        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                Log.d("PJPRESPONSE", response);
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0) {
                    if (!cos.getString(0).equalsIgnoreCase("nooutlets")) {
                        JDatao jds = new JDatao(context);
                        jds.open();
                        jds.deleteAllOutlets();
                        jds.close();

                        for (int i = 0; i < cos.length(); i++) {
                            JSONObject c = cos.getJSONObject(i);

                            Outlet in = new Outlet();
                            in.setRid(Reli.safeInt(c.getString("o_id")));
                            in.setOphone(c.getString("o_phone"));
                            in.setOname(c.getString("o_name"));
                            in.setOowner(c.getString("o_owner"));
                            in.setOlocation(c.getString("o_location"));

                            in.setOcountry(c.getString("o_county"));

                            in.setObuilding(c.getString("o_building"));
                            in.setOdesc(c.getString("o_channel"));
                            in.setOdate(c.getString("o_date"));
                            in.setOextra(c.getString("o_extra"));
                            in.setOlat(c.getString("o_lat"));
                            in.setOlong(c.getString("o_long"));

                            in.setOtype(c.getString("o_typename"));
                            in.setOtypeid(c.getString("o_type"));
                            in.setOdropvalue(c.getString("o_pjp_day"));
                            in.setOpl(c.getString("o_plid"));
                            in.setOcredit(c.getString("o_creditlimit"));
                            in.setOterms(c.getString("o_terms"));
                            in.setOdebt(c.getString("o_debt"));
                            in.setObaddebt(c.getString("o_bad_debt"));

                            in.setField2(c.getString("o_status")); // status active or disabled
                            in.setField4(c.getString("o_groups"));
                            in.setField5(c.getString("o_desc"));


                            jds.open();
                            jds.addOutlet(in);
                            jds.close();

                        }//end array loop
                    }
                }// check is this is not empty
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one long toast for each kind of failure. NoConnectionError is a subclass of
     * NetworkError, so the first branch takes it, and timeouts share the network message with
     * NetworkError. Any other VolleyError shows nothing.
     */
    public void errorAction(VolleyError error) {
        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
            Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(context, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(context, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(context, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
    }

}
