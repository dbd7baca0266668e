/*
 * Lists sales outlets from the local JDatao database, narrowed to the active region, and acts on a
 * tapped outlet according to the integer ACTION in the launching intent. onCreate reads session
 * values and shows the local rows through BLAdapter. When a territory is set and ACTION is
 * nonzero, it also posts the locally known remote ids to the server, and a JSON array reply
 * refills the shared jobs list in place. The search box copies matching rows into o_filtered, and
 * filterpass tells the adapter and the click handler which of the two lists a row position refers
 * to. With ACTION 6, a tap opens a day picker that saves the chosen days locally and posts them as
 * a schedule.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The two OnQueryTextListener callbacks this class implements just return false. Live filtering
 * comes from the anonymous listener attached in onCreateOptionsMenu.
 */
public class OutletsMain extends AppCompatActivity implements
        androidx.appcompat.widget.SearchView.OnQueryTextListener{

    private String gcm,username="";
    private Prefs prefs;
    /**
     * Filled in onCreate from string resources, Monday through Sunday. openDialog maps checkbox
     * index i straight into this array, so this order is the order of the dialog items.
     */
    private static String[] DAYS_OF_WEEK;


    /**
     * handleVolley dismisses both dialogs. updateOutlets also dismisses refreshpd after any server
     * reply, and fetchRegion replaces refreshpd with a fresh spinner before each fetch.
     */
    ProgressDialog syncpd,refreshpd;
    SharedPreferences session;
    protected EditText tokenv;


    JDatao jds;
    ArrayAdapter<Outlet> bl_adapter;


    FloatingActionButton fab;
    protected Outlet currentOutlet;

    protected List<String> causes=new ArrayList<>();

    /**
     * Rows the adapter shows when no search is active. populateOutletsLocal points this at a new
     * list read from the database, while updateOutlets clears and refills the current list so the
     * adapter built over it sees the change.
     */
    private List<Outlet> jobs;


    /**
     * Filled with the day names only when ACTION is 6.
     */
    protected List<String> lc=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outletsmain);

        Toolbar myToolbar = findViewById(R.id.wb_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Defaults to 0 when the extra is absent. The value picks the tap behaviour, hides the
        // create menu item when positive, and at 0 skips the online fetch.
        action=getIntent().getIntExtra("ACTION",0);

        DAYS_OF_WEEK = new String[]{
                getString(R.string.monday),
                getString(R.string.tuesday),
                getString(R.string.wednesday),
                getString(R.string.thursday),
                getString(R.string.friday),
                getString(R.string.saturday),
                getString(R.string.sunday)};


        session = getSharedPreferences(
                "USERDATA", MODE_PRIVATE);
        prefs=new Prefs(OutletsMain.this);
        // Trimmed so that whitespace alone counts as no territory. An empty territory loads every
        // local outlet and skips the server fetch.
        territory=prefs.getActiveRegionId().trim();
        gcm=session.getString("GID","");
        syncpd=new ProgressDialog(this);
        refreshpd=new ProgressDialog(this);
        // Missing entries default to 0. uid is sent with every request this screen makes.
        uid=session.getInt("UID",0);
        ecoid=session.getInt("ECOID",0);
        username=session.getString("NAME","");

        // Must exist before populateOutletsLocal, which calls clear on it.
        jobs=new ArrayList<>();

        // Local rows are shown first, so the list has content while the server request is pending.
        populateOutletsLocal();
        if(!TextUtils.isEmpty(territory) && action!=0){
            fetchRegion();
        }

        if(action==6){
            lc.add(getString(R.string.monday));
            lc.add(getString(R.string.tuesday));
            lc.add(getString(R.string.wednesday));
            lc.add(getString(R.string.thursday));
            lc.add(getString(R.string.friday));
            lc.add(getString(R.string.saturday));
            lc.add(getString(R.string.sunday));
        }
    }

    /**
     * Shows a spinner, reads the string of local remote ids from getAllRid and sends it as the
     * rids parameter. The spinner closes in updateOutlets on a reply or in handleVolley on an
     * error.
     */
    private void fetchRegion(){
        prefs.getActiveRegion();
        refreshpd=new ProgressDialog(this);
        refreshpd.setMessage(getString(R.string.wait_dowloading_outlets));
        refreshpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        refreshpd.show();
        jds=new JDatao(OutletsMain.this);

        jds.open();
        String local=jds.getAllRid();
        jds.close();

        fetchOnline(local);

    }



    /**
     * Runs from onCreate, from onResume and after a schedule is saved. Each run builds a new
     * adapter and click listener over the newly read list, which drops any active search results
     * and any server rows not stored locally.
     */
    private void populateOutletsLocal() {
        jds=new JDatao(OutletsMain.this);
        jds.open();
        jobs.clear();
        if(!TextUtils.isEmpty(territory)){
            jobs=jds.getOutletsByTerritory(territory);
        }else{
            jobs=jds.getAllOutlets();
        }
        jds.close();
        populateView();
        registerClickListener();
    }

    /**
     * filterpass is reset because the new adapter starts over jobs. Leaving it true would make
     * positions index an older o_filtered list.
     */
    private void populateView() {
        filterpass=false;
        bl_adapter=new BLAdapter();
        ListView bl = findViewById(R.id.outlets_list);
        bl.setAdapter(bl_adapter);
    }

    int uid, ecoid;
    private final int LOCATION_PERM = 133;
    List<Outlet> o_filtered;
    // true while the list shows search results from o_filtered
    boolean filterpass=false;
    private String territory="";
    private int action=0;


    /**
     * Row positions are resolved against o_filtered while a search is shown and against jobs
     * otherwise, matching how getView picks the row.
     */
    private void registerClickListener() {
        ListView bl = findViewById(R.id.outlets_list);
        bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent, final View clicked, int position, long id) {

                Outlet ct=jobs.get(position);
                if(filterpass){
                    ct=o_filtered.get(position);
                }

                // Server rows carry local id -1 (set in updateOutlets), so a tapped server row is
                // first stored locally and then re-read by its local id. For example, remote id 42
                // might be inserted and come back as local row 17, and getBookMark(17) then
                // supplies the stored outlet.
                if(ct.getLid()<1 && ct.getRid()>0){
                    long bmId=bookMark(ct);
                    if(bmId>0){
                        ct=getBookMark(bmId);
                        if(ct==null){
                            return;
                        }
                    }
                }
                // A row that still has no positive local id, because storing it returned 0 or
                // less, is ignored.
                if(ct.getLid()<1){
                    return;
                }
                currentOutlet=ct;

                // ACTION values -1 to 3 open the outlet with that same action, and any other
                // unlisted value opens it with 0. Value 4 hands the name and remote id back to the
                // caller, and 6 starts scheduling.
                switch (action){
                    case -1:
                        viewOutlet(ct,-1);
                        break;
                    case 0:
                        viewOutlet(ct,0);
                        break;
                    case 1:
                        viewOutlet(ct,1);
                        break;
                    case 2:
                        viewOutlet(ct,2);
                        break;
                    case 3:
                        viewOutlet(ct,3);
                        break;
                    case 4:
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("outletname",ct.getOname());
                        resultIntent.putExtra("outletid",ct.getRid());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        break;
                    case 6:
                        // A trimmed schedule value other than empty, "0" or "null" means days are
                        // already set. For example, "Monday ; " shows the route_exists toast
                        // instead of the picker.
                        if(!TextUtils.isEmpty(ct.getOdropvalue()) && !TextUtils.equals(ct.getOdropvalue().trim(),"0") && !TextUtils.equals(ct.getOdropvalue().trim(),"null")){
                            Toast.makeText(OutletsMain.this,R.string.route_exists,Toast.LENGTH_LONG).show();
                        }else{
                            scheduleOutlet();
                        }
                        break;
                    default:
                        viewOutlet(ct,0);
                        break;
                }

            }

            private void scheduleOutlet() {
                openDialog();
            }
        });
    }


    /**
     * Returns the local id for a server outlet, inserting it only when its remote id is not stored
     * yet. Repeated taps on the same row therefore reuse one local record rather than adding
     * duplicates.
     */
    protected long bookMark(Outlet out){
        long retVal=0;
        JDatao jd=new JDatao(OutletsMain.this);
        jd.open();
        if(!jd.checkOutlet(out.getRid())){
            retVal=jd.addOutlet(out);
        }else{
            Outlet existing=jd.getOutletByRemote(out.getRid());
            retVal=existing.getLid();
        }
        jd.close();
        return retVal;
    }

    /**
     * Can return null, which the click handler checks before going on.
     */
    protected Outlet getBookMark(long id){
        Outlet retVal;
        JDatao jd=new JDatao(OutletsMain.this);
        jd.open();
        retVal=jd.getOutlet(id);
        jd.close();
        return retVal;
    }

    protected void viewOrder(Outlet out){
        Intent openWin=new Intent(OutletsMain.this,OrdersActivity.class);
        openWin.putExtra("ORID",out.getRid());
        openWin.putExtra("OLID",out.getLid());
        openWin.putExtra("ONAME",out.getOname());
        startActivity(openWin);
    }

    /**
     * Only outlets whose remote id is above 1 go further; for example, remote id 1 or a local-only
     * row with 0 gets the "first sync" toast. If the owner, phone or schedule field is empty or a
     * placeholder, BookActivity opens in edit mode for that remote id instead of OutletActivity.
     */
    protected void viewOutlet(Outlet out,int actionLocal){
        if(out.getRid()>1){
            boolean owner=false;
            // The server JSON can hold the literal text "null", so that string is treated as empty
            // here.
            if(TextUtils.isEmpty(out.getOowner()) || TextUtils.equals(out.getOowner(),"null")){
                owner=true;
            }

            boolean fsr=false;
            if(TextUtils.isEmpty(out.getOdropvalue()) || TextUtils.equals(out.getOdropvalue(),"0")){
                fsr=true;
            }

            boolean phone=false;
            if(TextUtils.isEmpty(out.getOphone()) || TextUtils.equals(out.getOphone(),"null")){
                phone=true;
            }

            if(owner || phone || fsr){
                Toast.makeText(OutletsMain.this,R.string.first_edit_the_outlet,Toast.LENGTH_LONG).show();
                Intent editInt=new Intent(OutletsMain.this,BookActivity.class);
                editInt.putExtra("addedit",1);
                editInt.putExtra("OID",out.getRid());
                // CLEAR_TOP with NEW_TASK sends the user to the edit screen rather than stacking
                // it above this list.
                editInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(editInt);
            }else{
                Intent in = new Intent(OutletsMain.this, OutletActivity.class);
                in.putExtra("ACTION",actionLocal);
                in.putExtra("OID", out.getRid());
                startActivity(in);
            }
        }else{
            Toast.makeText(OutletsMain.this,R.string.first_synch_the_outlet,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.work_bench, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        // Any positive ACTION makes this a picker or scheduler, so creating an outlet is hidden.
        if(action>0){
            menu.findItem(R.id.action_create).setVisible(false);
        }

        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            public boolean onQueryTextSubmit(String arg0) {
                return false;
            }

            public boolean onQueryTextChange(String arg0) {
                // Filters on every keystroke. bl_adapter is read at call time, so the current
                // adapter is filtered even after populateView has replaced it.
                bl_adapter.getFilter().filter(arg0);
                return false;
            }

        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, including action_create, is left to the default handling; the toolbar back
        // arrow is handled in onSupportNavigateUp.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloading here also runs right after onCreate, before the online reply arrives. That
        // reply then refills the newly read jobs list through the newly built adapter.
        populateOutletsLocal();
    }

    @Override
    protected void onStop() {
        setResult(999);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        setResult(999);
        super.onDestroy();
    }


    /**
     * Caches the row TextViews on the recycled view's tag. getView fills four of them; sv and
     * position are not set by BLAdapter.
     */
    static class ViewHolder{
        TextView clientnamev;
        TextView plannerv;
        TextView sv;
        TextView locv;
        TextView region;
        int position;
    }


    /**
     * Reads "status" and "ba_id" as numeric strings, and any missing or non-numeric field stays 0.
     * Only a positive status marks the local row: for example, {"status":"1","ba_id":"17"} leads
     * to updateOutletSync(17, 1), and a JSON array reply changes nothing.
     */
    protected void updateLocalDb(String response){
        int statuscode = 0;
        int localcode=0;
        try{
            // nextValue reports whether the text is an object or an array, so an array reply skips
            // the object parsing instead of throwing.
            Object job=new JSONTokener(response).nextValue();
            if(job instanceof JSONObject){
                JSONObject reader= new JSONObject(response);
                try{
                    statuscode=Integer.valueOf(reader.getString("status"));
                }catch (Exception fe){}
                try{
                    localcode = Integer.valueOf(reader.getString("ba_id"));
                }catch (Exception fe){}
            }


        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(OutletsMain.this,e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
        }

        if(statuscode>0){
            final JDatao jdl=new JDatao(OutletsMain.this);
            jdl.open();
            jdl.updateOutletSync(localcode,statuscode);
            jdl.close();
        }
    }


    /**
     * NoConnectionError is a Volley subclass of NetworkError, so it must be tested before the
     * NetworkError branch. Error types with no branch show no toast, but both dialogs are closed
     * in every case.
     */
    public void handleVolley(VolleyError error){
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(OutletsMain.this,R.string.network_unavailable,Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(OutletsMain.this,R.string.cannot_authenticate_device,Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(OutletsMain.this,R.string.server_error_try_again,Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(OutletsMain.this,R.string.network_unavailable,Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(OutletsMain.this,R.string.bad_data_contact_administrator,Toast.LENGTH_LONG).show();
        }

        if(refreshpd!=null){
            refreshpd.dismiss();
        }

        if(syncpd!=null){
            syncpd.dismiss();
        }

    }


    /**
     * Requests fine location under code 133. A denial is handled in onRequestPermissionsResult,
     * which closes the screen.
     */
    public void checkPerm() {
        if (ContextCompat.checkSelfPermission(OutletsMain.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(OutletsMain.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERM);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERM: {
                // An empty result array comes from an interrupted request and is treated as a
                // denial, so the screen shows a notice and finishes.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted

                } else {
                    // permission denied
                    UIhelper.infoWindow(OutletsMain.this,
                            getString(R.string.notice),
                            getString(R.string.this_application_must_use_location));
                    finish();
                }
                break;
            }
        }
    }


    /**
     * POSTs uid, territory id and the local remote ids as form fields to the outletstrict endpoint
     * under base_url. The reply goes to updateOutlets and failures go to handleVolley.
     */
    protected void fetchOnline(final String buffer){
        String url = getResources().getString(R.string.base_url)+"outletstrict"+"/format/json";
        final String fbuff=buffer;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("outlets.example", response);
                        updateOutlets(response);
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
                Map<String, String>  params = new HashMap<String, String>();
                params.put("uid", ""+uid);
                params.put("tid", territory);
                params.put("rids", fbuff);
                Log.d("outlets.example", params.toString());
                return params;
            }

        };
        Reli.getInstance(this).addToRequestQueue(postRequest);

    }

    /**
     * Posts the outlet's company id, remote id and the joined day string to the pjp endpoint. The
     * reply also goes through updateOutlets, so an outlet array reply replaces the list, while an
     * object reply only closes refreshpd.
     */
    protected void populatePJP(final Outlet outlet,final String buffer){
        String url = getResources().getString(R.string.base_url)+"pjp"+"/format/json";
        final String day=buffer;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("outlets.example", response);
                        updateOutlets(response);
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
                Map<String, String>  params = new HashMap<String, String>();
                params.put("uid", ""+uid);
                params.put("coid", ""+outlet.getOcoid());
                params.put("day", day);
                params.put("oid", ""+outlet.getRid());
                return params;
            }

        };
        Reli.getInstance(this).addToRequestQueue(postRequest);

    }

    /**
     * Only a JSON array reply changes the list. An empty array, or one whose first element reads
     * "nooutlets" in any letter case, leaves jobs as it was. Otherwise jobs is cleared and
     * rebuilt, and any missing key throws JSONException. Because the list was already cleared, it
     * then keeps only the rows built before the bad one; for example, if the third object lacks
     * o_phone, two rows remain.
     */
    protected void updateOutlets(String response){
        try{
            Object jt=new JSONTokener(response).nextValue();
            if(jt instanceof JSONArray){
                JSONArray cos=new JSONArray(response.trim());
                if(cos.length()>0 && !cos.getString(0).equalsIgnoreCase("nooutlets")){
                    Log.d("response_size",""+cos.length());
                    if (jobs != null) {
                        jobs.clear();
                    }
                    for (int i=0; i<cos.length(); i++){
                        JSONObject c= cos.getJSONObject(i);
                        Outlet in=new Outlet();
                        // The -1 local id marks the row as not stored on the device yet, which is
                        // what makes the click handler bookmark it.
                        in.setLid(-1);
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



                        // The schedule day text is stored in the drop-value field, which
                        // viewOutlet, the ACTION 6 check and the row label all read.
                        in.setOdropvalue(c.getString("o_pjp_day"));
                        in.setOpl(c.getString("o_plid"));
                        in.setOcredit(c.getString("o_creditlimit"));
                        in.setOterms(c.getString("o_terms"));
                        in.setOdebt(c.getString("o_debt"));
                        in.setObaddebt(c.getString("o_bad_debt"));
                        in.setField2(c.getString("o_status"));
                        in.setField4(c.getString("o_groups"));
                        in.setField5(c.getString("o_desc"));

                        jobs.add(in);
                    }
                    // Switches the adapter back to jobs so stale search results no longer hide the
                    // new rows.
                    filterpass=false;
                }
                Log.d("jobs_size",""+jobs.size());
                if(bl_adapter!=null){
                    bl_adapter.notifyDataSetChanged();
                }

            }

            // Also reached for object replies, so the spinner never stays up after a successful
            // response.
            if(refreshpd!=null){
                refreshpd.dismiss();
            }
        } catch(JSONException je){
            je.printStackTrace();
            if(bl_adapter!=null){
                bl_adapter.notifyDataSetChanged();
            }
            if(refreshpd!=null){
                refreshpd.dismiss();
            }
        }

    }

    @Override
    public boolean onQueryTextChange(String arg0) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String arg0) {
        return false;
    }

    /**
     * The picker starts with nothing checked, and selectedItems records day names in the order
     * they are ticked. Schedule prepends each choice, so ticking Monday then Wednesday stores
     * "Wednesday ; Monday ; ". Pressing Schedule with no day ticked does nothing.
     */
    public void openDialog() {
        final ArrayList<String> selectedItems = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(OutletsMain.this);
        builder.setTitle(R.string.select_day_of_week);
        builder.setMultiChoiceItems(DAYS_OF_WEEK, null,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
                        if (isChecked) {
                            selectedItems.add(DAYS_OF_WEEK[i]);
                        } else {
                            // Day names are distinct, so removing the first equal string unticks
                            // exactly that day.
                            selectedItems.remove(DAYS_OF_WEEK[i]);
                        }
                    }
                });

        builder.setPositiveButton(R.string.schedule, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String remarkBuffer = "";

                if (selectedItems != null) {
                    if (selectedItems.size() > 0) {
                        for (String cause : selectedItems) {
                            remarkBuffer = cause + " ; " + remarkBuffer;
                        }
                        JDatao jd = new JDatao(OutletsMain.this);
                        jd.open();
                        // currentOutlet was set by the click handler before this dialog opened,
                        // and this step writes the new days into its stored row.
                        currentOutlet.setOdropvalue(remarkBuffer);
                        jd.updateOutlet(currentOutlet);
                        jd.close();

                        if (bl_adapter != null) {
                            bl_adapter.notifyDataSetChanged();
                        }

                        // Re-reading from the database rebuilds the list so the new schedule
                        // appears, and then the same days are sent to the server.
                        populateOutletsLocal();
                        populatePJP(currentOutlet, remarkBuffer);
                    }
                }
            }
        });
        // A null listener means Cancel only closes the dialog and saves nothing.
        builder.setNegativeButton("CANCEL", null);
        builder.show();
    }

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
     * Binds CheckList rows into the cheked_line layout and stores the fieldCheck value as an
     * Integer tag on the checkbox. Any exception while binding is printed, and the row is returned
     * as far as it got.
     */
    private class TCAdapter extends ArrayAdapter<CheckList> {
        List<CheckList> objectsList;
        public TCAdapter(List<CheckList> objectsList) {
            super(OutletsMain.this, R.layout.cheked_line, objectsList);
            this.objectsList=objectsList;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cat_view=convertView;
            if(cat_view==null){
                cat_view = getLayoutInflater().inflate(R.layout.cheked_line, parent, false);
            }
            CheckList activeproduct =objectsList.get(position);

            try {
                CheckBox check= cat_view.findViewById(R.id.fieldCheck);
                if(check!=null){
                    check.setTag(Integer.valueOf(activeproduct.getFieldCheck()));
                }
                TextView captionv = cat_view.findViewById(R.id.fieldCaption);
                captionv.setText(activeproduct.getFieldCaption());
                TextView valuev = cat_view.findViewById(R.id.fieldValue);
                valuev.setText(activeproduct.getFieldValue());

            }catch (Exception e){
                e.printStackTrace();
            }
            return cat_view;
        }

    }

    /**
     * The list handed to super is jobs, but getCount, getItem and getView each pick jobs or
     * o_filtered through filterpass. Those three methods have to stay consistent with the click
     * handler's choice.
     */
    private class BLAdapter extends ArrayAdapter<Outlet> implements Filterable{

        public BLAdapter(){
            super(OutletsMain.this, R.layout.outlets_view, jobs);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View jobs_view=convertView;
            OutletsMain.ViewHolder vh;
            if(jobs_view==null){
                jobs_view= getLayoutInflater().inflate(R.layout.outlets_view,parent,false);
                vh=new OutletsMain.ViewHolder();
                vh.clientnamev=jobs_view.findViewById(R.id.wb_client_tv);
                vh.region=jobs_view.findViewById(R.id.wb_region_tv);
                vh.locv=jobs_view.findViewById(R.id.wb_location_tv);
                vh.plannerv=jobs_view.findViewById(R.id.wb_planner_tv);

                jobs_view.setTag(vh);
            }else{
                // A recycled row already carries its ViewHolder, so the views are not looked up
                // again.
                vh=(OutletsMain.ViewHolder)convertView.getTag();
            }
            Outlet co;
            if(filterpass){
                co=o_filtered.get(position);
            }else{
                co=jobs.get(position);
            }

            if(vh!=null && co!=null){
                // The label shows the "none" string only for an empty or "null" value. Other
                // values, including "0", are shown exactly as stored.
                String scheduled=getContext().getString(R.string.none);
                if(!TextUtils.isEmpty(co.getOdropvalue()) && !TextUtils.equals(co.getOdropvalue().trim(),"null")){
                    scheduled=co.getOdropvalue();
                }
                // The name is followed by the remote id, for example "Corner Shop - 42", and
                // local-only rows show 0 there.
                vh.clientnamev.setText(co.getOname()+" - "+co.getRid());
                vh.region.setText(getString(R.string.contact) +" : "+co.getOphone());
                vh.locv.setText(getString(R.string.location)+" : "+co.getOlocation());
                vh.plannerv.setText(getString(R.string.scheduled_)+" : "+scheduled);

            }



            return jobs_view;
        }


        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();


        }

        @Override
        public int getCount(){
            int size;
            if(filterpass){
                size=o_filtered.size();
            }else{
                size=jobs.size();
            }
            return size;
        }



        @Override
        public Filter getFilter() {
            // A copy is taken each time getFilter runs, which is once per keystroke. The worker
            // thread that Filter uses for performFiltering therefore reads its own snapshot of the
            // current rows rather than jobs itself.
            final List<Outlet> source=jobs==null ? null : new ArrayList<>(jobs);
            return new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

                    // An empty query matches every name, so clearing the search shows all rows
                    // through o_filtered. filterpass is set true only here, by any result, so a
                    // search with no matches shows an empty list.
                    o_filtered= (ArrayList<Outlet>) results.values;
                    if (results.values != null) {
                        filterpass=true;
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {

                    Filter.FilterResults filterResults = new Filter.FilterResults();
                    ArrayList<Outlet> tempList=new ArrayList<>();
                    // With a null query or no source, values stay null, so publishResults calls
                    // notifyDataSetInvalidated and filterpass is left unchanged.
                    if (constraint != null && source != null) {
                        int length =source.size();
                        int i=0;
                        while(i<length){
                            Outlet citem=source.get(i);
                            // This is a case-insensitive substring match on the outlet name only.
                            // For example, the query "mar" keeps "Market Stall" and "Supermart"
                            // but not an outlet whose location alone contains "mar".
                            if(citem.getOname().toLowerCase().contains(constraint.toString().toLowerCase())){
                                tempList.add(citem);
                            }
                            i++;
                        }
                        filterResults.values = tempList;
                        filterResults.count = tempList.size();
                    }

                    return filterResults;
                }
            };


        }

        /**
         * Uses the same list choice as getView so callers get the row that was drawn at that
         * position.
         */
        @Override
        public Outlet getItem(int position){

            Outlet retval;
            if(filterpass){
                retval=o_filtered.get(position);
            }else{
                retval=jobs.get(position);
            }

            return retval;
        }

        /**
         * The row position doubles as the id, so ids change whenever filtering or reloading
         * reorders the rows.
         */
        @Override
        public long getItemId(int position){
            return position;
        }
    }


}
