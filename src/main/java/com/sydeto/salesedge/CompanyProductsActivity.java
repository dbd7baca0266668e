/*
 * Lists the products for the category and price list held in Prefs, and adds a chosen one to the
 * current receipt's cart. getCoprods reads products from the local store first. When none are
 * found, it downloads them once from the server, and localProductAction parses the reply on a
 * single background thread, stores it, then rebuilds the list on the UI thread. TCAdapter shows
 * either products or the filtered copy o_filtered, chosen by the shared filterpass flag, and item
 * clicks read the same list so positions line up. A click opens POSAlert, and onPAClick turns the
 * entered cases, dozens and pieces into cart lines, checking stock first in one sale mode.
 */
package com.sydeto.salesedge;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CompanyProductsActivity extends AppCompatActivity implements POSAlert.PAListener, SearchView.OnQueryTextListener  {

    Prefs prefs;
    ProgressDialog tcpd;
    /**
     * coid, uid and ecoid come from the USERDATA preferences in onCreate; catid comes from Prefs
     * and goes into apiurl, the request path that getCoProducts appends to the base URL.
     */
    int coid=0,uid, catid=0;    String apiurl;
    /**
     * products holds the list the adapter is built on; o_filtered holds the last filter result and
     * is read instead of products whenever filterpass is true.
     */
    List<Product> products,o_filtered;ProdDS prods;
    SharedPreferences sp;   Toolbar tabar;  ArrayAdapter<Product> productAdapter; Product currentItem;
    StockDS stockdao=null;
    String p_trans ; ProgressDialog refreshpd;
    /**
     * fromDashboard is 1 when the activity is started with FROMDASHBOARD set to 1; taps then only
     * show a toast and never open the quantity dialog.
     */
    int fromDashboard=0,receiptId=0;
    int ecoid;
    boolean notreceived = false,filterpass=false;
    /**
     * A pool of one thread, so downloaded replies are parsed and stored one after another, never
     * in parallel; onDestroy shuts it down.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Built while the activity is constructed on the main thread, so the background parser can
     * post a string in msg.obj and have it shown there as a short toast.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String message = (String) msg.obj;
            Toast.makeText(CompanyProductsActivity.this, message, Toast.LENGTH_SHORT).show();
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_companyproducts);

        tabar = findViewById(R.id.cp_toolbar);

        setSupportActionBar(tabar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);getSupportActionBar().setDisplayShowHomeEnabled(true);

        prods = new ProdDS(this); prefs = new Prefs(this);

        catid = prefs.getCategory(); sp = getSharedPreferences("USERDATA", MODE_PRIVATE);

        coid = sp.getInt("COID", 0); uid = sp.getInt("UID", 0); ecoid=sp.getInt("ECOID",0);

        stockdao = new StockDS(this);

        // p_trans defaults to order and is replaced by the ttype extra when one is present.
        Intent in = getIntent(); p_trans = "order";

        if(in.hasExtra("ttype")){ p_trans = in.getStringExtra("ttype"); }

        fromDashboard = in.getIntExtra("FROMDASHBOARD", 0);

        // With catid 5 the path becomes companyproducts/id/5/format/json, which getCoProducts
        // joins to base_url.
        apiurl = "companyproducts/id/" + catid + "/format/json";

        // products starts as an empty list; getCoprods may then replace it with the stored list.
        products = new ArrayList<>(); getCoprods(); refreshpd = new ProgressDialog(CompanyProductsActivity.this);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy(); executor.shutdown();
    }

    private void getCoprods(){
        
        // The spinner stays up until products are found locally or the server answers; the success
        // path and the error path both dismiss it.
        tcpd = new ProgressDialog(this); tcpd.setMessage(getString(R.string.fetching_products)); tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER); tcpd.show();

        ProdDS pds = new ProdDS(this); pds.open(); Prefs pf = new Prefs(this); pf.getActiveSaleMode(); pf.getTempCategory();

            // From the dashboard, a user price list above zero limits the products to that list,
            // otherwise every stored product is used; elsewhere the fallback is the active
            // outlet's price list.
            if(fromDashboard==1){

                if(pf.getUserPL()>0) products = pds.getPLProducts(""+pf.getUserPL()); else products = pds.getAllProducts();
                pds.close();

            }else{

                if(pf.getUserPL()>0) products = pds.getPLProducts(""+pf.getUserPL()); else products = pds.getPLProducts(pf.getActiveOutletPL());
                
                pds.close();
                // Operation 0 with sale mode 1 is the stock-checked mode also tested in onPAClick
                // and getView; here each product's inventory is looked up and notreceived is set
                // on each pass, so with an empty list the loop does nothing and the flag keeps its
                // value.
                if(prefs.getActiveOperation()==0 && prefs.getActiveSaleMode()==1) {

                    stockdao.open();
                    for(Iterator<Product> iterator = products.iterator(); iterator.hasNext();) {

                        Product p = iterator.next();
                        stockdao.getItemInventory("" + p.getRid());
                        notreceived = true;
                    }
                    stockdao.close();

                    if (productAdapter != null) {
                        try {

                            productAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        
        // A non-empty local list is shown at once; an empty or null one falls through to the
        // server request or the no-stock toast.
        if (products != null && products.size() > 0) {

            if (tcpd != null) {

                tcpd.dismiss();
            }

            populateCoprods();

        } else {
            // The server is asked only while notreceived is false. The flag is a field, so it
            // carries over into later calls; a refresh clears it first.
            if (!notreceived) {
                getCoProducts();
            }else{
                Toast.makeText(this, "oops! we found no stocks, clear all data from the account menu om the side menu start day, then download your online store, if it persists ask support to check your principal and other setting", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Each call builds a new adapter over the current products and resets filterpass, so any
     * earlier search result is dropped.
     */
    private void populateCoprods(){ productAdapter = new TCAdapter();
        filterpass = false;

        ListView tcview = findViewById(R.id.coprods_list); tcview.setAdapter(productAdapter);

        registerListener();
    }

    private void registerListener(){ ListView tcview = findViewById(R.id.coprods_list);

        tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {

                if(filterpass){
                 // Reading o_filtered while a search is active keeps the tapped row and
                 // currentItem on the same product.
                 currentItem = o_filtered.get(position);
                }else{
                 currentItem = products.get(position);
                }
                if (fromDashboard == 1) {
                    Toast.makeText(CompanyProductsActivity.this, R.string.use_toolbar_to_refresh_prices, Toast.LENGTH_LONG).show();

                } else {

                    // The dialog gets the product's price, units-per value and name; the activity
                    // implements POSAlert.PAListener, and onPAClick later reads the entered
                    // quantities together with currentItem.
                    DialogFragment newFragment = new POSAlert();
                    Bundle args = new Bundle();

                    args.putString("wholesale", currentItem.getPprice());
                    args.putString("unitsper", currentItem.getPunitsper());
                    args.putString("sku", currentItem.getPname());

                    newFragment.setArguments(args);
                    newFragment.show(getFragmentManager(), "getQuantity");
                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.coproducts_menu, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        // Each change of the search text filters the adapter, and getFilter copies products at
        // that moment.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String arg0) {
                return false; }
            @Override
            public boolean onQueryTextChange(String arg0) {
                if (productAdapter != null) productAdapter.getFilter().filter(arg0);
                return false; }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { switch (item.getItemId()) {
        // Refresh deletes every stored product and clears notreceived, so getCoprods finds nothing
        // locally and asks the server again.
        case R.id.action_refresh_coproduct: ProdDS crids = new ProdDS(this);crids.open();crids.deleteallProducts();crids.close();
                notreceived = false;
                getCoprods();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The local apiurl hides the field and puts base_url in front of it. A reply goes to
     * localProductAction, which dismisses the spinner; a failure dismisses it here and then shows
     * a message.
     */
    public void getCoProducts(){ String apiurl = getResources().getString(R.string.base_url) + this.apiurl;

        StringRequest sreq = 
        new StringRequest(StringRequest.Method.GET, apiurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) { localProductAction(response); } }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { if(tcpd!=null) tcpd.dismiss(); errorAction(error); }
        }){};
    
        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    /**
     * Requests base_url plus bundles; replies go to loadBundles and failures to errorAction, just
     * as for products.
     */
    public void getBundles() { String apiurl = getResources().getString(R.string.base_url) + "bundles";
        StringRequest sreq = new StringRequest(StringRequest.Method.GET, apiurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) { loadBundles(response); } }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { if(tcpd!=null) tcpd.dismiss(); errorAction(error); }
        }){};
    
        Reli.getInstance(this).addToRequestQueue(sreq);
    }

    protected void loadBundles(String response) {

        try {  Object jt = new JSONTokener(response).nextValue();

            // Only a JSON array is handled; any other reply leaves the stored bundles as they are.
            if (jt instanceof JSONArray) { JSONArray cos = new JSONArray(response.trim());

                // A first element of nobundles, in any letter case, means there are none;
                // otherwise every stored bundle is deleted before the new rows are added.
                if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nobundles")) {
                    BundlesDS prods = new BundlesDS(this); prods.open(); prods.deleteAllObjects(); prods.close();

                    for (int i = 0; i < cos.length(); i++) { Bundlee tc = new Bundlee();
                        JSONObject c = cos.getJSONObject(i); //Bundle ids [pb_id]
                        tc.setBid(c.getString("pb_id"));
                        tc.setMainpid(c.getString("pb_mainpid"));
                        tc.setMinorpid(c.getString("pb_pid"));
                        tc.setMainqty(c.getString("pb_mainqty"));
                        tc.setMinorqty(c.getString("pb_qty"));
                        
                        prods.open(); prods.addObject(tc); prods.close();
                        
                    }

                }

            }

        } catch (JSONException e) { e.printStackTrace(); }

    
    }

    protected void getStockDialog(String promptmessage) {

        // Not cancelable, so only the OK button closes it, and that button does nothing else.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.pos_alert).setMessage(promptmessage)
                .setIcon(android.R.drawable.ic_dialog_info).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { } });
        builder.show();

    
    }


    /**
     * The spinner is dismissed right away; parsing and storing then run on the executor, off the
     * main thread.
     */
    protected void localProductAction(final String response) { if(tcpd!=null){ tcpd.dismiss();}
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Rows are collected on the worker thread and handed to products only inside the
                // runOnUiThread block, so the adapter's list changes on the main thread.
                final List<Product> downloaded = new ArrayList<>();
                try {
                    Object jt = new JSONTokener(response).nextValue();

                    if (jt instanceof JSONArray) {
                        JSONArray cos = new JSONArray(response.trim());

                        // An empty array, or a first element of noproducts in any letter case,
                        // leaves the store unchanged and toasts No Products.
                        if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("noproducts")) {
                            // The download replaces the stored products, as the refresh menu does.
                            prods.open(); prods.deleteallProducts(); prods.close();
                            int recordNo = 0;
                            for (int i = 0; i < cos.length(); i++) {
                                Product tc = new Product();
                                JSONObject c = cos.getJSONObject(i);

                                tc.setRid(Integer.valueOf(c.getString("p_id")));
                                tc.setPname(c.getString("p_name"));
                                tc.setPprice(c.getString("p_priceniv"));
                                tc.setPscale(c.getString("p_scale"));
                                tc.setPunits(c.getString("p_units"));
                                tc.setPextra(c.getString("p_extra")); //PROD XTRA
                                tc.setPcoid(c.getString("p_coid"));
                                tc.setPunitsper(c.getString("p_unitper"));
                                tc.setPpl(c.getString("p_plid")); //PRICELIST ID
                                tc.setPplname(c.getString("p_plname")); //PRICELIST NAME
                                tc.setPrrp(c.getString("p_retail")); //RETAIL PRICE
                                tc.setPcat(c.getString("p_category")); //PROD TAX STATUS

                                // With a user price list set, only rows whose p_plid equals it as
                                // text are kept and stored; with none, every row is kept.
                                if (prefs.getUserPL() > 0) {
                                    if (TextUtils.equals(c.getString("p_plid"), "" + prefs.getUserPL())) {
                                        downloaded.add(tc);
                                        prods.open();
                                        prods.addProduct(tc);
                                        prods.close();
                                        // recordNo counts the kept rows. For 10 rows where only
                                        // rows 2 and 5 match, the toast reads "2 records added".
                                        recordNo++;
                                    }
                                } else {
                                    downloaded.add(tc);
                                    prods.open();
                                    prods.addProduct(tc);
                                    prods.close();
                                    // Every row is kept on this branch, so after the loop recordNo
                                    // equals the array length, for example 10 for 10 rows.
                                    recordNo = i + 1;
                                }
                            }


                            // Send the result to the handler to update the UI
                            Message message = handler.obtainMessage();
                            message.obj = recordNo + " records added";
                            handler.sendMessage(message);
                        } else {
                            // Send the result to the handler to update the UI
                            Message message = handler.obtainMessage();
                            message.obj = "No Products";
                            handler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (tcpd != null) {
                        tcpd.dismiss();
                    }
                }
                // Update the UI on the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after a parse error too, adding whatever rows were collected,
                        // possibly none, and rebuilding the adapter.
                        products.addAll(downloaded);
                        populateCoprods();
                    }
                });
            }
        });
    }

    /**
     * Timeouts and missing connections get the same network message as NetworkError; any other
     * error type shows no toast.
     */
    public void errorAction(VolleyError error) { if ((error instanceof TimeoutError || error instanceof NoConnectionError)) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show(); }

    
    }

    //PA POS ALERT LISTENER
    @Override
    public void onPAClick(DialogFragment dialog) { POSAlert pa = (POSAlert) dialog;

        // The three tokens are the case, dozen and piece entries used below for the retail split;
        // quantity and price are the dialog's totals.
        String quantity_c = pa.getToken().trim(); String quantity_d = pa.getToken1().trim(); String quantity_p = pa.getToken2().trim();
        double quantity = pa.getTotalQty(); pa.getPrice().trim(); double price = pa.getUnitPrice();

        // The tag joins the three entries with slashes, for example 2/1/3 for 2 cases, 1 dozen and
        // 3 pieces.
        Prefs prefs = new Prefs(this); String activeQty = quantity_c+"/"+quantity_d+"/"+quantity_p;
        prefs.setActiveQtyTag(activeQty); String vat = prefs.getActiveVat();  Prefs localPrefs= new Prefs(this);

        if(currentItem!=null){
            String iid = String.valueOf(currentItem.getRid());
            double witvat=0,retail=0;
            currentItem.getPprice();
            String retval = currentItem.getPrrp(); //REtail+Vat
            String pcat = currentItem.getPcat(); //Tax status
            String useRetail = currentItem.getPextra(); //if =1, use retail
            witvat = Reli.formatDouble(retval);
            //Products with tax status 0 carry no VAT
            if (TextUtils.equals(pcat, "0")) {
                vat = "0";
            }
            // Takes VAT out of the retail price: a retail price of 116 with VAT 16 gives
            // 116*100/116 = 100, while with VAT 0 it stays 116.
            retail = witvat*100/(Reli.safeInt(vat) + 100);

            String receiptId = localPrefs.getActiveReceiptId();
            // An empty receipt id means there is no active receipt, so nothing is added and a
            // toast is shown instead.
            if(!TextUtils.isEmpty(receiptId)) {
                if(localPrefs.getActiveOperation()==0 && localPrefs.getActiveSaleMode()==1) {
                    double diff=0;StockDS sd = new StockDS(this); sd.open();

                    // diff is the stock check's result for this product, quantity and user; a
                    // value of -1 or below is treated as a shortfall.
                    diff = sd.checkInventory(iid, quantity, uid);
                    sd.close();

                    if (diff > -1) {
                        // Unless p_extra is 1, the whole quantity goes in as one cart line at the
                        // dialog's unit price.
                        if(!TextUtils.equals(useRetail,"1")) {
                            Reli.getInstance(this).addCart(iid, receiptId, "" + quantity, "" + price, vat);
                        }else { //PRODUCT IS RETAIL add separately
                            double cases,doz,pcs;
                            // Cases become units: 2 cases with a units-per of 24 give 48 at the
                            // unit price, and 1 dozen plus 3 pieces give 15 at the VAT-free retail
                            // price, or at the unit price when retail is 0.
                            cases = Reli.formatDouble(quantity_c)*Reli.safeInt(currentItem.getPunitsper());
                            doz = Reli.formatDouble(quantity_d)*12;pcs = Reli.formatDouble(quantity_p);

                            if (cases > 0) {
                                Reli.getInstance(this).addCart(iid, receiptId, ""+cases, "" + price, vat);
                            }
                            if ((doz+pcs)>0 && retail>0) {
                                Reli.getInstance(this).addCart(iid, receiptId, ""+(doz+pcs), "" + retail, vat);
                            }
                            if ((doz+pcs)>0 && retail==0) {
                                Reli.getInstance(this).addCart(iid, receiptId, ""+(doz+pcs), "" + price, vat);
                            }

                        }
                        displayCart();
                    } else {

                        ProdDS ids = new ProdDS(this); ids.open(); String item = ids.getItemName(iid); ids.close();
                        // Math.abs turns the negative diff into the number of items the sale must
                        // be cut by.
                        String adviceline = "*" + item + " "+ getString(R.string._stock_is_less_reduce_sale_by_) + Math.abs(diff) + getString(R.string._item_s_) + System.getProperty("line.separator");
                        getStockDialog(adviceline);
                    }
                }else{
                    // Outside the stock-checked mode the same cart lines are added without any
                    // inventory check.
                    if(!TextUtils.equals(useRetail,"1")) {
                        Reli.getInstance(this).addCart(iid, receiptId, "" + quantity, "" + price, vat);
                    }else { //PRODUCT IS RETAIL add separately
                        double cases,doz,pcs;
                        cases = Reli.formatDouble(quantity_c)*Reli.safeInt(currentItem.getPunitsper());
                        doz = Reli.formatDouble(quantity_d)*12;pcs = Reli.formatDouble(quantity_p);
                        if (cases > 0) {
                            Reli.getInstance(this).addCart(iid, receiptId, ""+cases, "" + price, vat);
                        }
                        if ((doz+pcs)>0 && retail>0) {
                            Reli.getInstance(this).addCart(iid, receiptId, ""+(doz+pcs), "" + retail, vat);
                        }
                        if ((doz+pcs)>0 && retail==0) {
                            Reli.getInstance(this).addCart(iid, receiptId, ""+(doz+pcs), "" + price, vat);
                        }
                    }
                    displayCart();
                }
            }else{
                Toast.makeText(this, R.string.receipt_not_valid, Toast.LENGTH_SHORT).show();
            }


        }

    }

    @Override
    public void onPACancel(DialogFragment dialog) {

    }

    public void displayCart(){
        // Opens OrdersActivity to show the cart once items are added.
        Intent dc = new Intent(this, OrdersActivity.class);
        startActivity(dc);
    }

    @Override
    public boolean onSupportNavigateUp() { onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onQueryTextSubmit(String query) { return false; }

    @Override
    public boolean onQueryTextChange(String newText) { return false; }

    /**
     * Backed by products, but getCount, getItem and getView switch to o_filtered while filterpass
     * is true. filterpass is only set here, and populateCoprods sets it back to false.
     */
    private class TCAdapter extends ArrayAdapter<Product> implements Filterable{

        public TCAdapter(){ super(CompanyProductsActivity.this, R.layout.coprods, products); }

        
        public View getView(int position, View convertView, ViewGroup parent){

            View taxi_view = convertView;
            Product activeproduct;
            if(taxi_view ==null){
                taxi_view = getLayoutInflater().inflate(R.layout.coprods, parent, false);
            }
            if(filterpass){
                activeproduct =o_filtered.get(position);
            }else {
                activeproduct = products.get(position);
            }
            String stock="";
            // In the stock-checked mode the first inventory row's quantity is shown, or 0 when
            // there is none; the store is opened and closed for each row drawn.
            if(prefs.getActiveOperation()==0 && prefs.getActiveSaleMode()==1){ stockdao.open(); List<Stock> li = stockdao.getItemInventory(""+activeproduct.getRid());stockdao.close();
                if(li!=null && li.size()>0){ Stock s = li.get(0); stock = "Stocks in your store: "+s.getQty();
                }else{ stock = "Stocks in your store:  0"; } }

            TextView namev = taxi_view.findViewById(R.id.cp_name_tv);

            namev.setText("Name: "+activeproduct.getPname()+"\nPriceList: " + activeproduct.getPplname());

            TextView miniv = taxi_view.findViewById(R.id.cp_mini_tv);

            TextView miniv1 = taxi_view.findViewById(R.id.cp_mini1_tv);

            String taxstr = prefs.getActiveVat();
            if(TextUtils.equals(activeproduct.getPcat(), "0")){taxstr = "0";}
            // The shown price includes VAT and is rounded to two decimals: 12.345 at VAT 16 gives
            // 12.345*1.16 = 14.3202, and round(1432.02)/100 = 14.32. Tax status 0 uses a rate of
            // 0.
            double tax = (Reli.formatDouble(taxstr)/100)+1.00;
            double total = Reli.formatDouble(activeproduct.getPprice());total = Math.round((total*tax)*100) / 100.0;

            miniv.setText("Price: "+total+"\n"+stock);

            miniv1.setText("");

            return taxi_view;
        }

        @Override
        public void notifyDataSetChanged() { super.notifyDataSetChanged(); }

        @Override
        public int getCount()
        {
            int max_size;
            if(filterpass)
                max_size = o_filtered.size();
            else
                max_size = products.size();
            return max_size;
        }

        @Override
        public Filter getFilter() { final List<Product> source = products != null ? new ArrayList<>(products) : null; return  new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) { FilterResults filterResults = new FilterResults();

                    ArrayList<Product> tempList=new ArrayList<Product>(); //constraint is the result from text you want to filter against. objects is your data set you will filter from
                    // A null constraint leaves values null and count 0; an empty one matches every
                    // product, since any string contains the empty string.
                    if(constraint != null && source!=null)
                    {
                        int length=source.size();
                        int i=0;
                        while(i<length) {
                            Product citem=source.get(i);
                            // Case-insensitive substring match on the product name or on its
                            // price-list name.
                            if(citem.getPname().toLowerCase().contains(constraint.toString().toLowerCase()) || citem.getPplname().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                tempList.add(citem);
                            }
                            i++;
                        }
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread. A null result, which comes from a null constraint,
                    // sets o_filtered to null and filterpass to false, so the full products list
                    // shows again.
                    o_filtered = (ArrayList<Product>) results.values;
                    // With no matches, filterpass is set so an empty list shows, and the view is
                    // invalidated.
                    if (results.count > 0) {

                        filterpass = true;
                        notifyDataSetChanged();
                    } else {

                        //clear the adapter
                        filterpass = o_filtered != null;
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        @Override
        public Product getItem(int position) {
            Product retval;
            if(filterpass)
                retval= o_filtered.get(position);
            else
                retval= products.get(position);

            return retval;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they refer to the list shown at that moment, not to product
            // ids.
            return position;
        }
    }
}
