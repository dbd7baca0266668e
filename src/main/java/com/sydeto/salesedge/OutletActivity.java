/*
 * Shows one outlet (customer) from the local store as label/value rows, with a daily sales bar
 * chart from the server and a floating button that opens sale, pre-sales, outlet or invoice
 * screens once the outlet passes survey, sync, approval and credit checks. onCreate reads the
 * outlet id and the ACTION mode from the intent and loads the outlet through JDatao. When
 * geofencing is on, it compares the saved current location with the outlet's coordinates. Server
 * calls are Volley StringRequests queued through Reli. Their callbacks update the local store,
 * coutlet and the job card. Before a screen opens, the outlet's id, name, channel, group and price
 * list are written into Prefs.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements TermAlert.TermListener so the payment-term dialog opened by callTermAlert reports
 * back through onTermsClick and onTermsCancel.
 */
public class OutletActivity extends AppCompatActivity implements TermAlert.TermListener {
    Toolbar oToolbar;
    ProgressDialog pd, syncpd;
    SharedPreferences op, sp;
    /**
     * remoteId is the outlet's server id taken from the OID extra, or from the loaded outlet when
     * only a local id was passed. uid is the user id read from USERDATA and sent with
     * hanging-stock and location calls.
     */
    int oid, remoteId, uid;
    /**
     * The outlet on screen; reloadOutlet and reloadOutletv2 replace it with the outlet rebuilt
     * from the server response.
     */
    Outlet coutlet;
    Button showmap, syncbtn, reloadbtn, surveybtn, nullbtn, assetsbtn;
    JDatao jd;
    /**
     * Rows backing JCAdapter; each row is a two-element array of label then value, rebuilt by
     * populateJobCard.
     */
    String[][] joblines;
    FloatingActionButton fab;
    protected Prefs prefs;
    String gcm = "";

    BarChart chart;
    final int SIGN_RESULT = 555;

    String classify = "";
    /**
     * Screen mode from the ACTION extra, default 0. The floating button handles 0 (activate), 1
     * (sale), 2 (pre-sales), 3 (feedback), 5 and -1 (invoices), and toggleMenu chooses the menu
     * items and the button icon from it.
     */
    int action = 0;

    /**
     * Metres between the outlet and the current location, set by checkGeofence before
     * updateLocation reads it and sends it to the server.
     */
    double variance = 0;
    /**
     * Label for the current mode, set by toggleMenu to "activate", "sale" or "order"; it keeps
     * "all" for modes that toggleMenu does not list.
     */
    String actionString = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_outlet);
        oToolbar = findViewById(R.id.ta_toolbar);
        setSupportActionBar(oToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pd = new ProgressDialog(OutletActivity.this);
        syncpd = new ProgressDialog(OutletActivity.this);
        // Two preference files are in use: OUTLET, where populateJobCard stores the outlet type
        // name, and USERDATA, which supplies the GID and UID values read below.
        op = getSharedPreferences("OUTLET", Context.MODE_PRIVATE);
        sp = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        prefs=new Prefs(this);
        gcm = sp.getString("GID", "");
        uid = sp.getInt("UID", 0);
        Intent ci = getIntent();
        // A server id of 0 means none was passed, and the outlet is then looked up by its local id
        // from the LID extra.
        remoteId = ci.getIntExtra("OID", 0);
        action = ci.getIntExtra("ACTION", 0);
        jd = new JDatao(this);
        showmap = findViewById(R.id.showmap_btn);
        syncbtn = findViewById(R.id.syncoutlet_btn);
        assetsbtn=findViewById(R.id.assets_btn);
        reloadbtn = findViewById(R.id.reload_btn);
        surveybtn = findViewById(R.id.survey_btn);
        nullbtn = findViewById(R.id.deli_null);
        assetsbtn.setVisibility(View.GONE);
        // The temporary category is reset to the user's own category on every open; onTermsClick
        // later overrides it with the chosen term's producer.
        prefs.setTempCategory(prefs.getCategory());
        // The active outlet id is recorded from the extra at once, before the outlet is loaded, so
        // it holds 0 when the activity was opened by local id.
        prefs.setActiveOutletId(""+remoteId);

        fab = findViewById(R.id.fab_action);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gate checks run in a fixed order and stop at the first failure: survey done,
                // outlet synced, outlet approved, then credit within limit. When no outlet is
                // loaded they are skipped.
                if (coutlet != null) {
                    String input =prefs.getDaySurveys();
                    String salesTags = prefs.getActiveSalesTag();
                    // DaySurveys is a comma-separated list of outlet server ids surveyed today;
                    // with "12,40" and an outlet whose server id is 40, the survey counts as done.
                    String[] doneOids = input.split(",");
                    String outletId = "" + coutlet.getRid();
                    boolean isdone = false;
                    for (String oid : doneOids) {
                        if (TextUtils.equals(oid, outletId)) {
                            isdone = true;
                            break;
                        }
                    }
                    getResources().getString(R.string.base_url).contains("client.example");
                    // When the active sales tag does not contain "survey" (any case), the survey
                    // requirement is waived. A null tag keeps it.
                    if (salesTags != null) {
                        if (!salesTags.toLowerCase().contains("survey")) {
                            isdone = true;
                        }
                    }
                    if (!isdone) {
                        Toast.makeText(OutletActivity.this, "Hey there ! please complete the survey first", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A server id below 1 means the outlet exists only locally and must be synced
                    // before any transaction.
                    if (coutlet.getRid() < 1) {
                        Toast.makeText(OutletActivity.this, R.string.not_synced_press_sync, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Field2 holds the outlet status (o_status in the reload responses); a value
                    // below 1 means the customer is not approved.
                    if (Reli.safeInt(coutlet.getField2())<1) {
                        Toast.makeText(OutletActivity.this, R.string.customer_not_approved, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // beyondCredit returns 1 when the credit rules block this customer.
                    int ncheck=beyondCredit(coutlet);
                    if(ncheck==1){
                        Toast.makeText(OutletActivity.this, "This is a credit customer, ask manager to increase limit/ or clear bad debt, then use the reload button", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // After the checks pass, the mode picks the screen. Mode 0 only records the outlet
                // as active, and any mode not listed does nothing.
                switch (action) {
                    case 0:
                        // Mode 0 repeats the sync check because, with no outlet loaded, the gate
                        // above was skipped.
                        if (coutlet != null) {
                            if (coutlet.getRid() < 1) {
                                Toast.makeText(OutletActivity.this, R.string.not_synced_press_sync, Toast.LENGTH_LONG).show();
                                return;
                            }
                            prefs.setActiveOutletId("" + coutlet.getRid());
                            prefs.setActiveOutletName(coutlet.getOname());
                        }
                        break;
                    case 1:
                        viewOrder();
                        break;
                    case 2://pre-sales
                        viewPresales();
                        break;
                    case 3://feedback
                        viewFeed();
                        break;
                    case 5:
                        viewOutlets();
                        break;
                    case -1://view invoices
                        viewInvoices();
                        break;
                }

            }
        });
        // The store is opened once for the lookup and closed again on both the failure path and
        // the success path below.
        jd.open();
        // The server id takes priority; the local id from LID is used only when no server id was
        // passed. With neither, the activity finishes.
        if (remoteId > 0) {
            coutlet = jd.getOutletByRemote(remoteId);
        } else if (ci.getIntExtra("LID", 0) > 0) {
            coutlet = jd.getOutlet(ci.getIntExtra("LID", 0));
            remoteId = coutlet.getRid();
        } else {

            finish();

        }
        // A null outlet means the lookup found nothing; the store is closed and the method
        // returns, so the code below always has an outlet.
        if(coutlet!=null && coutlet instanceof Outlet){

        }else{
            jd.close();
            finish();
            return;
        }

        // Olat holds the position as one "lat,long" string (checkGeofence splits it on the comma);
        // when it is empty the map button is disabled.
        if (TextUtils.isEmpty(coutlet.getOlat())) {
            showmap.setEnabled(false);
            showmap.setText("No Map");
        }
        // A synced outlet cannot be synced again but can be reloaded from the server; an unsynced
        // one has no reload button.
        if (coutlet.getRid() > 0) {
            syncbtn.setEnabled(false);
        } else {
            reloadbtn.setVisibility(View.GONE);
        }
        jd.close();
        prefs.setActiveOutletName(coutlet.getOname());
        // The job card, chart request and geofence check run only for outlets with a local id
        // above 0.
        if (coutlet.getLid() > 0) {
            populateJobCard();
            prefs.setActiveOutletChannel(coutlet.getOdesc());
            chart = findViewById(R.id.chart);
            // The chart stays hidden until localActionChart has bars to draw, so an empty or
            // failed response leaves nothing on screen.
            chart.setVisibility(View.GONE);
            // The chart request uses remoteId, which on the local-id path was copied from the
            // loaded outlet.
            remoteActionGet("outletchart/"+remoteId);
            // Geofence mode 1 hides the sales button when out of range and mode 2 only warns; any
            // other value skips the check.
            if(prefs.getGeofence()==1 || prefs.getGeofence()==2){
                //enable location lookups
                if(requestLocationPermissions() && Reli.getInstance(OutletActivity.this).isGPSon()){
                    checkGeofence();
                }else{
                    Toast.makeText(OutletActivity.this,"Restart app to allow location permissions",Toast.LENGTH_LONG).show();
                }

            }
        }

    }

    /**
     * Compares the outlet's "lat,long" with the active location saved in Prefs, records the
     * distance in variance and sends the location to the server. It shows both positions in an
     * info window and returns true only within the configured radius. Beyond the radius, mode 1
     * hides the sales button and mode 2 shows a warning. For example, at 1500 m with a 200 m
     * radius, kms is 1.5 and mode 1 hides the button.
     */
    private boolean checkGeofence() {
        boolean retvalue=false;
        String outgeo=coutlet.getOlat();
        String geo=prefs.getActiveLocation();
        String[] geo1=outgeo.split(",");
        String[] geo2=geo.split(",");
        // Each position must split into exactly two parts: "1.23,4.56" passes, while an empty
        // string or one without a comma fails and hides the sales button.
        if(geo1==null || geo2==null || geo1.length!=2 || geo2.length!=2){
            Toast.makeText(OutletActivity.this,"Location failed, you will not be able to transact",Toast.LENGTH_LONG).show();
            UIhelper.infoWindow(OutletActivity.this,"Location Check","Shop Location: "+outgeo+"\nYour Location: "+geo+"\nKindly restart the app, give the app location permission in settings and put GPS on ");
            fab.hide();
            return retvalue;
        }


        // The provider names are only labels; distanceTo uses just the coordinates set here.
        Location outletLocation = new Location("out");
        outletLocation.setLatitude(Reli.formatDouble(geo1[0]));
        outletLocation.setLongitude(Reli.formatDouble(geo1[1]));

        Location currentLocation = new Location("hapa" );
        currentLocation.setLatitude(Reli.formatDouble(geo2[0]));
        currentLocation.setLongitude(Reli.formatDouble(geo2[1]));

        // distanceTo gives the distance in metres, matching the metres of the radius and of the
        // info window text.
        double distance = outletLocation.distanceTo(currentLocation);

        //also send this variance to server
        variance=distance;
        //get geo radius from prefs
        double radius=prefs.getGeoradius();

        // The location report is sent on every check, in or out of range. It comes after variance
        // is set because updateLocation reads that field.
        updateLocation(geo2[0],geo2[1],currentLocation);


        UIhelper.infoWindow(OutletActivity.this,"Location Check","Shop Location: "+outgeo+"\nYour Location: "+geo+"\nDistance: "+ Reli.printDouble(distance)+" Meters");
        // The comparison is inclusive: a distance exactly equal to the radius counts as inside.
        if(distance<=radius){

            retvalue=true;
        }else{
            // Converts metres to kilometres for the messages; 2350 m shows as 2.35 KM, as
            // formatted by Reli.printDouble.
            double kms=distance/(double) 1000;
            if(prefs.getGeofence()==1){
                Toast.makeText(OutletActivity.this,"Note: you cannot transact here, you are "+Reli.printDouble(kms)+" KM away from this outlet",Toast.LENGTH_LONG).show();
                //disable button
                fab.hide();
            }else{
                //allow to transact
                Toast.makeText(OutletActivity.this,"Warning!!: you are "+Reli.printDouble(kms)+" KM away from this outlet",Toast.LENGTH_LONG).show();
            }

        }


        return retvalue;
    }


    /**
     * Returns whether fine location permission is held, going through Reli.checkPerm with the
     * Perms request code and a reason text for the user.
     */
    private boolean requestLocationPermissions() {
        Reli relid = Reli.getInstance(this);
        return relid.checkPerm(Manifest.permission.ACCESS_FINE_LOCATION, Perms.ACCESS_FINE_LOCATION, "to be able to make sales");

    }


    /**
     * Returns 1 to block a sale and 0 to allow it. A credit limit of 0 means no limit and always
     * allows, even with bad debt. Any bad debt above 0 then blocks, and otherwise the debt is
     * compared with the limit by absolute value. With limit 5000, debt 5000 blocks, while debt
     * -4000 (absolute 4000) allows.
     */
    private int beyondCredit(Outlet coutlet){
        double credit= Reli.formatDouble(coutlet.getOcredit());
        double debt=Reli.formatDouble(coutlet.getOdebt());
        double baddebt=Reli.formatDouble(coutlet.getObaddebt());
        if(credit==0){
            //this has no creditlimit
            return 0;//allow sales
        }
        if(baddebt>0){
            return 1;//deny credit
        }
        if(Math.abs(debt)>=Math.abs(credit)){
            return 1;//limit reached, reject 
        }else{
            return 0;//allow sales
        }

    }
    /**
     * Returns 1 when today's weekday name equals the outlet's route day (Odropvalue) after
     * trimming and lower-casing; "Monday " matches on a Monday. Any exception, such as a null
     * route day, is logged and gives 0.
     */
    private int isDay(Outlet coutlet) {
        int ret=0;
        Date now=new Date();
        // "EEEE" with the default locale gives the full weekday name in the device language, so
        // the stored route day must use the same language to match.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE");
        String dayOfWeek=dateFormatter.format(now).toLowerCase();
        try{
            String dayOfObj=coutlet.getOdropvalue();
            dayOfObj=dayOfObj.toLowerCase();
            dayOfObj=dayOfObj.trim();
            if(TextUtils.equals(dayOfWeek , dayOfObj)) {
                ret = 1;
            }
        }catch(Exception e){e.printStackTrace();}
        return ret;
    }
    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Opens the map with the outlet's "lat,long" string only when coarse location permission is
     * granted; otherwise it tells the user to grant it in settings.
     */
    public void showMap(View v) {

        if(coutlet==null){
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.location_permission_not_granted_go_to_settings_application_dataedge_permissions, Toast.LENGTH_LONG).show();
        } else {
            Intent mapshow = new Intent(OutletActivity.this, ShowmapActivity.class);
            mapshow.putExtra("latlong", coutlet.getOlat());
            startActivity(mapshow);
        }
    }

    /**
     * Button handler that posts the local outlet to the server; the reply is handled by
     * updateLocalDb.
     */
    public void syncOutlet(View v) {

        refreshAction(coutlet);
    }
    /**
     * Only synced outlets can be reloaded. The v2 endpoint is used when payment terms are active,
     * because it also returns the outlet's terms.
     */
    public void reload(View v){
        if(coutlet!=null && coutlet.getRid()>0){
            if(prefs.getActiveTerms()==0){
                reloadAction(coutlet);
            }else{
                reloadActionv2(coutlet);
            }

        }else{
            Reli.sendNote("Cannot Relaod",OutletActivity.this);
        }
    }
    /**
     * Opens asset tracking only for a synced outlet; otherwise it shows a note.
     */
    public void trackAssets(View v) {
        if (coutlet != null && coutlet.getRid() > 0) {
            getAssetsMain();

        } else {
            Reli.sendNote("Unable to track assets,Outlets data corrupt", OutletActivity.this);
        }
    }

    public void getSurvey(View v) {
        Intent rrin = new Intent(OutletActivity.this, SurveyList.class);
        startActivity(rrin);
    }


    /**
     * Opens the uplift screen with the outlet's server id and name.
     */
    public void runRate(View v) {
        Intent suin = new Intent(OutletActivity.this, UpliftActivity.class);
        suin.putExtra("OID", coutlet.getRid());
        suin.putExtra("outletname", coutlet.getOname());
        startActivity(suin);

    }

    /**
     * The active outlet id is written to Prefs before the assets screen starts, along with the id
     * and name extras.
     */
    public void getAssetsMain() {
        Intent asin = new Intent(OutletActivity.this, AssetsActivity.class);
        prefs.setActiveOutletId("" + coutlet.getRid());
        asin.putExtra("OID", coutlet.getRid());
        asin.putExtra("outletname", coutlet.getOname());
        startActivity(asin);

    }

    /**
     * Builds the twelve label/value rows from coutlet, publishes the PIN (Field5) as the active
     * PIN and stores the outlet type name in the OUTLET preferences. It then sets a new adapter on
     * the list. It is called again after each reload so the card shows the refreshed outlet.
     */
    private void populateJobCard() {
        Outlet at;
        at = coutlet;
        prefs.setActivePIN(at.getField5());
        String[] nameRow = new String[2];
        nameRow[0] = getString(R.string.outlet_name)+"/PIN";
        nameRow[1] = at.getOname() + "/"+at.getField5();
        String[] channelRow = new String[2];
        channelRow[0] = getString(R.string.channel)+" - "+ getString(R.string.type);
        channelRow[1] = at.getOdesc() + " - " + at.getOtype();
        String[] groupRow = new String[2];
        groupRow[0] = getString(R.string.customergroup);
        groupRow[1] = at.getField4();

        String[] contactRow = new String[2];
        contactRow[0] = getString(R.string.contact);
        contactRow[1] = at.getOowner();
        String[] phoneRow = new String[2];
        phoneRow[0] = getString(R.string.phone);
        phoneRow[1] = at.getOphone();
        String[] regionRow = new String[2];
        regionRow[0] = getString(R.string.region_territory);
        regionRow[1] = at.getOcountry();
        String[] locationRow = new String[2];
        locationRow[0] = getString(R.string.location);
        locationRow[1] = at.getOlocation();
        String[] routeRow = new String[2];
        routeRow[0] = "Route Day";
        routeRow[1] = at.getOdropvalue();

        String[] creditRow = new String[2];
        creditRow[0] = "Credit Terms ";
        creditRow[1] = "Credit Limit: " + at.getOcredit() + "\nPay Terms : " + at.getOterms();

        String[] debtRow = new String[2];
        debtRow[0] = "Debt Status: ";
        debtRow[1] = " Current debt: " + at.getOdebt() + "\nBad debt: " + at.getObaddebt();

        String[] noteRow = new String[2];
        noteRow[0] = getString(R.string.note);
        noteRow[1] = getString(R.string.use_floating_button_for_sales_or_orders);
        String[] blankRow = new String[2];
        blankRow[0] = " ";
        blankRow[1] = "";

        // The order of this array is the display order; the blank row pads the end of the list.
        String[][] jobline = {nameRow, channelRow, groupRow, contactRow, phoneRow, regionRow, locationRow, routeRow, creditRow, debtRow, noteRow, blankRow};
        joblines = jobline;
        SharedPreferences.Editor e1 = op.edit();
        e1.putString("OTYPENAME", at.getOtype());
        // commit writes synchronously, so the type name is stored before the adapter is built.
        e1.commit();
        // JCAdapter takes the joblines field in its constructor, which is why joblines is assigned
        // first.
        ArrayAdapter<String[]> jc_adapter = new JCAdapter();
        ListView jl = findViewById(R.id.jobcard_list);

        jl.setAdapter(jc_adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.outlet, menu);
        toggleMenu(menu);
        return true;
    }

    /**
     * Hides every optional menu item, then shows the ones the current mode allows. Mode 0 hides
     * the floating button and offers delete only for outlets with a local id. Modes 1 and 2 show
     * transactions and the assets button, and mode 1 also shows orders. Modes 3 and 5 leave all
     * items hidden and keep the default icon.
     */
    private void toggleMenu(Menu menu) {
        MenuItem order = menu.findItem(R.id.action_orders);
        MenuItem feed = menu.findItem(R.id.action_feed);
        MenuItem stock = menu.findItem(R.id.action_stock);
        MenuItem transactionsMenu = menu.findItem(R.id.action_outlet_trans);
        MenuItem addOutletsMenu = menu.findItem(R.id.action_outlets);
        MenuItem deleteOutletsMenu = menu.findItem(R.id.action_delete_outlet);
        order.setVisible(false);
        feed.setVisible(false);
        stock.setVisible(false);
        transactionsMenu.setVisible(false);
        addOutletsMenu.setVisible(false);

        deleteOutletsMenu.setVisible(false);

        switch (action) {
            case 0:
                actionString = "activate";
                if (coutlet.getLid() > 0) {
                    deleteOutletsMenu.setVisible(true);

                }
                fab.hide();
                break;
            case 1:
                order.setVisible(true);
                transactionsMenu.setVisible(true);
                actionString = "sale";
                assetsbtn.setVisibility(View.VISIBLE);
                fab.setImageResource(R.drawable.ic_shopping_basket_black_24dp);
                break;
            case 2:
                transactionsMenu.setVisible(true);
                actionString = "order";
                assetsbtn.setVisibility(View.VISIBLE);
                fab.setImageResource(R.drawable.ic_local_shipping_black_24dp);
                break;
            case -1://view invoices
                order.setVisible(false);
                transactionsMenu.setVisible(false);
                actionString = "sale";
                assetsbtn.setVisibility(View.GONE);
                fab.setImageResource(R.drawable.ic_view_list_black_24dp);
                break;
        }

    }

    /**
     * Each branch is a separate check rather than an else chain; after handling, the item always
     * goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_home) {
            getHome();
        }
        // Lists the discounts and offers active for the outlet's channel (Odesc) and group
        // (Field4) in one info window. Each data source is closed before its results are read.
        if (id == R.id.action_discount) {
            String promoBuffer = "Discounts:\n";
            //active discounts
            DiscountDS dds = new DiscountDS(OutletActivity.this);
            dds.open();
            List<Discount> discounts = dds.getActiveDiscounts(coutlet.getOdesc(), coutlet.getField4());
            dds.close();
            if (discounts != null) {
                for (Discount row : discounts) {
                    promoBuffer = promoBuffer + row.getDesc() + " type: " + row.getGroupName() + "\n";
                    Log.d("Discounts", row.getGroupName() + "\n" + row.getDesc());
                }
            }
            promoBuffer = promoBuffer + " \n \n Offers: \n";
            //active offers
            OfferDS ods = new OfferDS(OutletActivity.this);
            ods.open();
            List<Offer> offers = ods.getActiveOffers(coutlet.getOdesc(), coutlet.getField4());
            ods.close();
            if (offers != null) {
                for (Offer row : offers) {
                    promoBuffer = promoBuffer + row.getDescription() + row.getAlias() + "\n";
                    Log.d("offers", row.getDescription() + "\n" + row.getStop());
                }
            }
            promoBuffer=promoBuffer+"\n";
            UIhelper.infoWindow(OutletActivity.this, "Discounts/Offers", promoBuffer);

        }

        if (id == R.id.action_outlet_trans) {
            Intent tin = new Intent(OutletActivity.this, WorkBench.class);
            tin.putExtra("LID", coutlet.getLid());
            tin.putExtra("OID", coutlet.getRid());
            // The workbench receives the mode shifted down by one, so sale mode 1 becomes 0 and
            // pre-sales mode 2 becomes 1.
            tin.putExtra("ACTION", action - 1);
            startActivity(tin);
        }
        if (id == R.id.action_orders) {
            viewOrder();
        }
        // Deletes the outlet from the local store and closes the screen, since nothing is left to
        // show.
        if (id == R.id.action_delete_outlet) {
            jd.open();
            jd.deleteOutlet(coutlet);
            jd.close();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the order screen for a direct sale. It first writes the outlet's id, name, channel,
     * group and price list to Prefs, and resets the operation to 0 and the offer to 0.
     */
    protected void viewOrder() {

        Log.d("OutletActivity", "-->" + prefs.getActiveOperation());
        // This reads the operation left by the previous screen, before it is reset to 0 below.
        // Hanging stock for the user is cleared only when that previous operation was 0 in sale
        // mode 1.
        if (prefs.getActiveOperation() == 0 && prefs.getActiveSaleMode()==1) {
            //update hanging stock
            Reli.getInstance(this).removeHangStock(uid);
            Log.d("OutletActivity", "--->update hanging stock");
        }
        Intent openWin = new Intent(OutletActivity.this, OrdersActivity.class);
        prefs.setActiveOutletId("" + coutlet.getRid());
        prefs.setActiveOutletName(coutlet.getOname());
        prefs.setActiveOutletChannel(coutlet.getOdesc());
        prefs.setActiveOutletGroup(coutlet.getField4());
        prefs.setActiveOutletPL(coutlet.getOpl());
        prefs.setActiveOperation(0);
        prefs.setOffer(0);
        openWin.putExtra("ORID", coutlet.getRid());
        openWin.putExtra("OLID", coutlet.getLid());
        openWin.putExtra("ONAME", coutlet.getOname());
        openWin.putExtra("WORKBENCH", 1);
        startActivity(openWin);
    }

    /**
     * Opens the invoice list with operation -1; this screen gets the OID/LID extra names instead
     * of the ORID/OLID used by the order screens.
     */
    protected void viewInvoices() {
        Log.d("OutletActivity", "-->" + prefs.getActiveOperation());
        Intent openWin = new Intent(OutletActivity.this, Invoices.class);
        prefs.setActiveOutletId("" + coutlet.getRid());
        prefs.setActiveOutletName(coutlet.getOname());
        prefs.setActiveOutletChannel(coutlet.getOdesc());
        prefs.setActiveOutletGroup(coutlet.getField4());
        prefs.setActiveOutletPL(coutlet.getOpl());
        prefs.setActiveOperation(-1);
        openWin.putExtra("OID", coutlet.getRid());
        openWin.putExtra("LID", coutlet.getLid());
        openWin.putExtra("ONAME", coutlet.getOname());
        startActivity(openWin);
    }

    /**
     * Prepares a pre-sale (operation 1) for the outlet, then either opens the order screen
     * directly or asks for a payment term first.
     */
    protected void viewPresales() {
        prefs.setActiveOutletId("" + coutlet.getRid());
        prefs.setActiveOutletName(coutlet.getOname());
        prefs.setActiveOutletChannel(coutlet.getOdesc());
        prefs.setActiveOutletGroup(coutlet.getField4());
        prefs.setActiveOutletPL(coutlet.getOpl());
        prefs.setActiveOperation(1);
        prefs.setOffer(0);
        //check outlet terms
        TermDS termsDS=new TermDS(this);
        termsDS.open();
        int termsCount=termsDS.countOutletTerms(""+coutlet.getRid());
        termsDS.close();
        // The term dialog appears only when terms are enabled and the outlet has at least two
        // stored terms; with terms on and one term, the order screen opens directly with no TERM
        // extra.
        if(prefs.getActiveTerms()!=0 && termsCount>=2){
            //two or more terms, prompt
            callTermAlert();
        }else{
            Intent openWin = new Intent(OutletActivity.this, OrdersActivity.class);
            openWin.putExtra("ORID", coutlet.getRid());
            openWin.putExtra("OLID", coutlet.getLid());
            openWin.putExtra("ONAME", coutlet.getOname());
            openWin.putExtra("WORKBENCH", 1);
            startActivity(openWin);
        }

    }

    /**
     * Passes the outlet's name and server id to TermAlert as arguments and shows it with the
     * framework fragment manager under the tag "terms". The user's choice returns through
     * onTermsClick.
     */
    private void callTermAlert() {
        DialogFragment newFragment = new TermAlert();

        Bundle args = new Bundle();
        args.putString("outlet", coutlet.getOname());
        args.putString("outletid", "" + coutlet.getRid());

        newFragment.setArguments(args);
        newFragment.show(getFragmentManager(), "terms");
    }

    /**
     * Opens the order screen in ACTION mode 1 without changing the active operation in Prefs.
     */
    protected void viewOutlets() {
        Intent openWin = new Intent(OutletActivity.this, OrdersActivity.class);
        openWin.putExtra("ORID", coutlet.getRid());
        openWin.putExtra("OLID", coutlet.getLid());
        openWin.putExtra("ONAME", coutlet.getOname());
        openWin.putExtra("ACTION", 1);
        startActivity(openWin);
    }

    /**
     * Opens the order screen with the active operation set to 2.
     */
    protected void viewStock() {
        Intent openWin = new Intent(OutletActivity.this, OrdersActivity.class);
        openWin.putExtra("ORID", coutlet.getRid());
        openWin.putExtra("OLID", coutlet.getLid());
        openWin.putExtra("ONAME", coutlet.getOname());
        prefs.setActiveOperation(2);
        startActivity(openWin);
    }

    protected void viewFeed() {
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainBench instead of
     * stacking a new one on top.
     */
    private void getHome() {
        Intent home = new Intent(OutletActivity.this, MainBench.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);

    }

    private void getReport() {

    }

    /**
     * Posts params to the base URL plus actionUrl plus "/format/json". Success goes to localAction
     * and failure to handleVolley. getParams returns the map given by the caller.
     */
    protected void remoteAction(String actionUrl, final Map<String, String> params) {
        String url = getResources().getString(R.string.base_url) + actionUrl + "/format/json";


        final Map<String, String> lparams = params;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localAction(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolley(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                return lparams;

            }

        };
        Reli.getInstance(OutletActivity.this).addToRequestQueue(postRequest);
        return;
    }

    /**
     * Reads runningRate from a JSON object reply; a missing key or a non-object reply leaves the
     * default "0". A positive rate is rounded to two decimals, and a 20% growth target is shown
     * next to it. For example, 123.456 rounds to 123.46, and 1.2 × 123.46 = 148.152 rounds to
     * 148.15.
     */
    protected void localAction(String response) {
        UIhelper.endProgress();
        String runningRate = "0";
        try {
            Object job = new JSONTokener(response).nextValue();
            if (job instanceof JSONObject) {
                JSONObject object = new JSONObject(response);
                try {
                    // A missing or unreadable runningRate key is only logged, so the default "0"
                    // stays and the nil-rate message is shown.
                    runningRate = object.getString("runningRate");

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(OutletActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
        double rr = Reli.formatDouble(runningRate);
        if (rr > 0) {
            double rrin = Math.round(rr * 100D) / 100D;
            double rrfinal = Math.round((1.2D) * rrin * 100D) / 100D;
            UIhelper.infoWindow(OutletActivity.this, "Running Rate", Reli.printDouble(rrin) + "\ne.g if grow by 20%, then outlet has to buy " + Reli.printDouble(rrfinal) + " to get discount");

        } else {
            UIhelper.infoWindow(OutletActivity.this, "Running Rate", runningRate + "\nNil running rate, cannot be discounted");

        }

    }

    /**
     * Reads the term id from the dialog's selected text with Reli.getSplitInt at index 0 and loads
     * that term from the store. Its producer id becomes the temporary category, and the order
     * screen opens with the TERM extra.
     */
    @Override
    public void onTermsClick(DialogFragment dialog) {

        TermAlert pa = (TermAlert) dialog;
        int termId = Reli.getSplitInt(pa.getTerm().trim(),0);
        TermDS tds=new TermDS(OutletActivity.this);
        tds.open();
        Term t =tds.getTerm(termId);
        tds.close();
        prefs.setTempCategory(Reli.safeInt(t.getPid()));
        Intent openWin = new Intent(OutletActivity.this, OrdersActivity.class);
        openWin.putExtra("ORID", coutlet.getRid());
        openWin.putExtra("OLID", coutlet.getLid());
        openWin.putExtra("ONAME", coutlet.getOname());
        openWin.putExtra("TERM", termId);
        openWin.putExtra("WORKBENCH", 1);
        startActivity(openWin);
    }


    @Override
    public void onTermsCancel(DialogFragment dialog) {

    }

    /**
     * Maps the Volley error type to a toast; types not listed show no message. The sync progress
     * dialog and the shared progress indicator are dismissed for every error.
     */
    public void handleVolley(VolleyError error) {
        // In Volley NoConnectionError is a subclass of NetworkError, so it is caught here first,
        // although both branches show the same message.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(OutletActivity.this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(OutletActivity.this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {

            Toast.makeText(OutletActivity.this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(OutletActivity.this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(OutletActivity.this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
        if (syncpd != null) {
            syncpd.dismiss();
        }
        UIhelper.endProgress();

    }

    /**
     * Posts the local outlet's fields to the sync endpoint. ba_id carries the local id so the
     * reply can name the row to update, and ecoid and coid are both sent with the same company
     * value.
     */
    protected void refreshAction(final Outlet out) {
        String url = getResources().getString(R.string.base_url) + "outletsync/format/json";

        final Outlet fout = out;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ke.co.softedge", response);
                        updateLocalDb(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolley(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", String.valueOf(fout.getOuid()));
                params.put("ba_outlet", fout.getOname());
                params.put("ba_type", fout.getOtype());
                params.put("ba_phone", fout.getOphone());
                params.put("ba_email", fout.getField1());
                params.put("ba_extra", fout.getOextra());
                params.put("ba_latlong", fout.getOlat());
                params.put("ba_county", fout.getOcountry());
                params.put("ba_building", fout.getObuilding());
                params.put("ba_owner", fout.getOowner());
                params.put("ba_date", fout.getOdate());
                params.put("ba_location", fout.getOlocation());
                params.put("ecoid", String.valueOf(fout.getOcoid()));
                params.put("ba_id", String.valueOf(fout.getLid()));
                params.put("countyid", String.valueOf(fout.getOcid()));
                params.put("typeid", fout.getOtypeid());
                params.put("coid",String.valueOf(fout.getOcoid()));
                return params;
            }
        };
        Reli.getInstance(OutletActivity.this).addToRequestQueue(postRequest);
        return;
    }

    /**
     * Reads status, an optional ostatus and ba_id from the sync reply. A status above 0 marks the
     * local row named by ba_id as synced, passing on status and ostatus, and disables the sync
     * button. A reply that cannot be parsed shows a toast and changes nothing.
     */
    protected void updateLocalDb(String response) {
        int statuscode = 0, localcode = 0;
        int ostatus = 0;
        try {
            Object job = new JSONTokener(response).nextValue();
            if (job instanceof JSONObject) {
                JSONObject reader = new JSONObject(response);
                //read status
                try {
                    // Integer.valueOf throws on a missing or non-numeric status; the general catch
                    // below turns that into the "enter afresh" message.
                    statuscode = Integer.valueOf(reader.getString("status"));

                    if (reader.has("ostatus")) {
                        ostatus = Reli.safeInt(reader.getString("ostatus"));
                    }
                } catch (Exception e) {
                    // cannot parse
                    Toast.makeText(OutletActivity.this, R.string.cannot_sync_record_enter_afresh, Toast.LENGTH_LONG).show();
                    return;
                }
                //check actual id for local db
                try {
                    // A missing or non-numeric ba_id leaves localcode at 0 without any message.
                    localcode = Integer.valueOf(reader.getString("ba_id"));
                } catch (Exception e) {
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(OutletActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }

        if (statuscode > 0) {
            //record can be synced
            JDatao jdl = new JDatao(OutletActivity.this);
            jdl.open();
            jdl.updateOutletSync(localcode, statuscode, ostatus);
            jdl.close();
            syncbtn.setEnabled(false);
            return;
        }
        if (syncpd != null) {
            syncpd.dismiss();
        }


    }

    /**
     * Asks the server for the outlet by user id and server id; the reply is handled by
     * reloadOutlet.
     */
    protected void reloadAction(final Outlet out) {
        String url = getResources().getString(R.string.base_url) + "outletreload/format/json";

        final Outlet fout = out;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ke.co.softedge", response);
                        reloadOutlet(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolley(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", String.valueOf(fout.getOuid()));
                params.put("oid", String.valueOf(fout.getRid()));

                return params;
            }
        };
        Reli.getInstance(OutletActivity.this).addToRequestQueue(postRequest);
        return;
    }

    /**
     * Expects a JSON array of outlet objects. An empty array or a first element equal to
     * "nooutlets" (any case) leaves everything unchanged. Only the first object is read, and any
     * missing key throws a JSONException that ends the method before the store is written.
     */
    protected void reloadOutlet(String response) {
        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0) {
                    // getString on an object element returns its JSON text, so this comparison
                    // also works when the first element is an outlet object.
                    if (cos.getString(0).equalsIgnoreCase("nooutlets")) {
                        return;
                    }
                } else {
                    return;
                }
                Log.d("response_size", "" + cos.length());
                JDatao jd = new JDatao(this);
                JSONObject c;
                // only the first record is used
                c = cos.getJSONObject(0);
                Outlet in = new Outlet();
                in.setRid(c.getInt("o_id"));

                in.setOcid(c.getString("o_cid"));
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
                in.setField2(c.getString("o_status"));
                in.setField4(c.getString("o_groups"));
                in.setField5(c.getString("o_desc"));
                jd.open();
                // keepLocal copies the local-only fields from the outlet still on screen, so it
                // must run before coutlet is replaced.
                jd.updateOutlet(keepLocal(in));
                jd.close();
                // The screen switches to the new outlet only after the store is updated, so the
                // job card matches what was saved.
                coutlet = in;
                populateJobCard();
                Toast.makeText(OutletActivity.this, " Customer " + in.getRid() + " reloaded ", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jse) {
            jse.printStackTrace();

        }

    }

    /**
     * The server's outlet has no local id, email, user or company: the reloaded outlet keeps
     * those of the outlet on screen.
     */
    private Outlet keepLocal(Outlet in) {
        // Changes and returns the same object, reading from coutlet, which must still be the
        // outlet being replaced.
        in.setLid(coutlet.getLid());
        in.setField1(coutlet.getField1());
        in.setOuid(coutlet.getOuid());
        in.setOcoid(coutlet.getOcoid());
        return in;
    }

    /**
     * Sends a GET to the base URL plus actionUrl plus "/format/json"; the reply goes to
     * localActionChart and errors to handleVolley.
     */
    protected void remoteActionGet(String actionUrl) {
        String url = getResources().getString(R.string.base_url) + actionUrl + "/format/json";
        Log.d("urltext",url);

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        localActionChart(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolley(error);
                    }
                }
        ) {

        };
        Reli.getInstance(OutletActivity.this).addToRequestQueue(postRequest);
        return;
    }

    /**
     * Expects a JSON array of objects with day and amount; an empty array or a first element equal
     * to "nochart" keeps the chart hidden. Each element becomes one bar at x index i with its day
     * as the axis label. For example, [{"day":"Mon","amount":"120"},{"day":"Tue","amount":"80"}]
     * gives bars of 120 and 80 at x 0 and 1, labelled Mon and Tue.
     */
    protected void localActionChart(String response) {

        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0) {
                    if (cos.getString(0).equalsIgnoreCase("nochart")) {
                        return;
                    }
                } else {
                    return;
                }


                ArrayList<BarEntry> valueSet = new ArrayList<>();
                String[] xlables=new String[cos.length()];
                for (int i = 0; i < cos.length(); i++) {
                    JSONObject c= cos.getJSONObject(i);
                    String datex=c.getString("day");
                    double amounty=Reli.formatDouble(c.getString("amount"));
                    // The amount is narrowed to float for the chart; values beyond about seven
                    // significant digits lose precision in the bar height only.
                    BarEntry be= new BarEntry(i,(float)amounty);
                    valueSet.add(be);
                    xlables[i]=datex;
                }
                BarDataSet bds = new BarDataSet(valueSet, "Sales");
                bds.setColors(ColorTemplate.MATERIAL_COLORS);
                bds.setValueTextColor(Color.BLACK);
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(bds);
                //add to chart
                BarData data = new BarData(dataSets);
                chart.setData(data);

                chart.setDrawBarShadow(false);
                chart.setDrawValueAboveBar(false);

                chart.getDescription().setEnabled(false);
                chart.setDrawGridBackground(false);

                XAxis xaxis = chart.getXAxis();
                xaxis.setDrawGridLines(false);
                xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                // Granularity 1 keeps one axis step per bar index, so each label in xlables lines
                // up with its bar.
                xaxis.setGranularity(1f); // only intervals of 1 day
                xaxis.setDrawLabels(true);
                xaxis.setDrawAxisLine(false);
                // IndexAxisValueFormatter maps each whole x value to the label at that index in
                // xlables.
                xaxis.setValueFormatter(new IndexAxisValueFormatter(xlables));

                chart.animateXY(2000, 2000);
                chart.invalidate();
                // The chart becomes visible only after its data is set.
                chart.setVisibility(View.VISIBLE);



            }
        } catch (JSONException jse) {
            jse.printStackTrace();

        }
    }

    /**
     * Sends the user id, the current coordinates and the outlet's name, stored position and
     * variance to the sendLocation endpoint. loc is built in checkGeofence from coordinates alone,
     * so its accuracy, altitude, speed, bearing and time carry the Location defaults.
     */
    private void updateLocation(String lat,String longi,Location loc) {
        Log.d("OutletActivity","Updating location...");
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + uid);
        map.put("latitude", lat);
        map.put("longitude", longi);
        map.put("accuracy", "" + loc.getAccuracy());
        map.put("altitude", "" + loc.getAltitude());
        map.put("speed", "" + loc.getSpeed());
        map.put("bearing", "" + loc.getBearing());
        map.put("time", "" + loc.getTime());
        map.put("oname", prefs.getActiveOutletName());
        map.put("ogeocode", coutlet.getOlat());
        map.put("variance", ""+variance);
        String actionURL = getResources().getString(R.string.base_url);
        // This endpoint is called without the "/format/json" suffix that the other requests add.
        remoteActionGeo(actionURL + "sendLocation", map);
    }



    /**
     * Posts the given params to a full URL; success and failure are both ignored, so a failed
     * location report is silent.
     */
    protected void remoteActionGeo(String url, final Map<String, String> params) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //do nothing
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;

            }

        };
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }

    /**
     * Same request as reloadAction, sent to the v2 endpoint, whose reply also carries the outlet's
     * payment terms.
     */
    protected void reloadActionv2(final Outlet out) {
        String url = getResources().getString(R.string.base_url) + "outletreloadv2/format/json";

        final Outlet fout = out;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ke.co.softedge", response);
                        reloadOutletv2(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolley(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", String.valueOf(fout.getOuid()));
                params.put("oid", String.valueOf(fout.getRid()));

                return params;
            }
        };
        Reli.getInstance(OutletActivity.this).addToRequestQueue(postRequest);
        return;
    }
    /**
     * Each array element holds the outlet's fields plus one payment term. The outlet fields are
     * read from the first element only, and each element with ct_oid is saved as a term. Reading
     * stops at the first element without ct_oid. The outlet's stored terms are deleted before any
     * element is parsed, so a JSONException partway through leaves only the terms saved so far and
     * no outlet update.
     */
    protected void reloadOutletv2(String response) {
        String lastTerm="";
        try {
            Object jt = new JSONTokener(response).nextValue();
            if (jt instanceof JSONArray) {
                JSONArray cos = new JSONArray(response.trim());
                if (cos.length() > 0) {
                    if (cos.getString(0).equalsIgnoreCase("nooutlets")) {
                        return;
                    }
                } else {
                    return;
                }
                Log.d("response_size", "" + cos.length());
                JDatao jd = new JDatao(this);
                JSONObject c;
                // x counts the elements read, so only the first one fills the outlet fields.
                int x=0;
                Outlet in = new Outlet();
                //clear terms
                TermDS tds=new TermDS(this);
                tds.open();
                // Clears the stored terms of the outlet on screen, the same server id that was
                // posted, so the reply's terms replace them rather than add to them.
                tds.deleteTermByOutlet(""+coutlet.getRid());
                tds.close();
                for (int i = 0; i < cos.length(); i++) {
                    c = cos.getJSONObject(i);
                    Term ter=new Term();
                    if(x==0){
                        in.setRid(c.getInt("o_id"));

                        in.setOcid(c.getString("o_cid"));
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
                        in.setOdebt(c.getString("o_debt"));
                        in.setObaddebt(c.getString("o_bad_debt"));
                        in.setField2(c.getString("o_status"));
                        in.setField4(c.getString("o_groups"));
                        in.setField5(c.getString("o_desc"));

                    }

                    //read outlet terms
                    x++;
                    // An element without ct_oid carries no term and ends the loop, including when
                    // it is the first element.
                    if (c.has("ct_oid")) {

                        ter.setRid(Reli.safeInt(c.getString("ct_id")));
                        ter.setName(c.getString("ct_name"));
                        ter.setOid(c.getString("ct_oid"));
                        ter.setPid(c.getString("ct_producerid"));
                        ter.setDays(c.getString("ct_value"));
                        // Term names build up with a semicolon after each, so terms "Cash" then
                        // "30 Days" leave Oterms as "Cash;30 Days;".
                        lastTerm+=c.getString("ct_name")+";";
                        in.setOterms(lastTerm);
                        //save term
                        tds.open();
                        tds.addTerm(ter);
                        tds.close();
                    }else{
                        break;
                    }

                }

                // The outlet is saved with its local-only fields kept, after all its terms are
                // saved.
                jd.open();
                jd.updateOutlet(keepLocal(in));
                jd.close();
                coutlet = in;
                populateJobCard();
                Toast.makeText(OutletActivity.this, " Customer " + in.getRid() + " reloaded ", Toast.LENGTH_SHORT).show();



            }
        } catch (JSONException jse) {
            jse.printStackTrace();

        }

    }


    /**
     * The toolbar's up arrow behaves exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Renders each joblines row as a heading TextView with the label and a body TextView with the
     * value.
     */
    private class JCAdapter extends ArrayAdapter<String[]> {


        public JCAdapter() {
            // The adapter is backed by the joblines array as it is at construction, so each
            // rebuild of the rows needs a new adapter.
            super(OutletActivity.this, R.layout.jobcard_line, joblines);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View jobline_line = convertView;
            // A recycled row view is reused as is, and only its two texts are replaced.
            if (jobline_line == null) {
                jobline_line = getLayoutInflater().inflate(R.layout.jobcard_line, parent, false);

            }
            String[] activetrans = joblines[position];

            TextView hv = jobline_line.findViewById(R.id.jc_headtv);
            hv.setText(activetrans[0]);

            TextView bv = jobline_line.findViewById(R.id.jc_bodytv);
            bv.setText(activetrans[1]);


            return jobline_line;
        }

    }
}
