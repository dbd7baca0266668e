/*
 * Shows a list of outlets for delivery routes and lets the user open one or pick one to return to
 * the caller. onCreate queues a POST for the dispatch routes of the stored user and dispatch date,
 * and onResume meanwhile fills the list from the local outlet store. When the JSON array arrives,
 * updateOutlets wipes the store, stores each row, rebuilds jobs and rebinds the list. BLAdapter
 * draws rows from jobs, or from o_filtered while filterpass is true, and the search box filters by
 * outlet name. Any loader that reassigns jobs must call populateView afterwards, because the
 * adapter keeps the list reference it was built with.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity's own query listener methods only return false; the search box in the toolbar gets
 * a separate anonymous listener in onCreateOptionsMenu.
 */
public class DeliRoutes extends AppCompatActivity implements SearchView.OnQueryTextListener {

	protected EditText tokenv;
	
	/**
	 * When true, getView, getCount, getItem and the click handler read from o_filtered instead of
	 * jobs; populateView resets it to false.
	 */
	boolean filterpass = false;
	/**
	 * Rebuilt by every populateView call, so the search listener always filters the adapter that
	 * is currently shown.
	 */
	ArrayAdapter<Outlet> bl_adapter;
	/**
	 * Reassigned, not only cleared, by populateOutletsLocal, getRoutesProgress and getNearLocal,
	 * which is why each of them rebuilds the adapter afterwards.
	 */
	private List<Outlet> jobs;
	List<Outlet> o_filtered;
	protected Outlet currentOutlet= null;
	/**
	 * Request code that onRequestPermissionsResult matches for the location permission.
	 */
	private final int LOCATION_PERM = 133;
	SharedPreferences session;
	ProgressDialog syncpd;
	ProgressDialog refreshpd;
    FloatingActionButton fab;
	int uid,ecoid;
	private String username="",territory="";
	private Prefs prefs;
	JDatao jds;
	private String gcm;
	/**
	 * Taken from the "ACTION" intent extra, defaulting to 0; it selects what a tap does and, for
	 * -1, which endpoint getOnlineRoutes calls.
	 */
	private int action=0;
	protected List<String> causes = new ArrayList<String>();
	protected List<String> lc = new ArrayList<String>();
	/**
	 * Full weekday name of the device's current date, used as the "day" parameter and for the
	 * store's per-day queries.
	 */
	protected String dayOfWeek = "";
	/**
	 * Defaults to 1 until onCreate reads it from prefs; only fetchOnline sends it.
	 */
	private int strictRoute = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outletsmain);

		Toolbar myToolbar = findViewById(R.id.wb_toolbar);
		setSupportActionBar(myToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		action = getIntent().getIntExtra("ACTION", 0);
		Date now = new Date();
		// The "EEEE" pattern formats the full weekday name in the default locale, for example
		// "Tuesday".
		SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE");
		dayOfWeek = dateFormatter.format(now);



		session = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
		prefs = new Prefs(this);
		territory = prefs.getActiveRegionId().trim();
		gcm = session.getString("GID","");

		syncpd = new ProgressDialog(this);
		refreshpd = new ProgressDialog(this);
		uid = session.getInt("UID", 0);
		ecoid = session.getInt("ECOID",0);
		username = session.getString("NAME","");
		jobs = new ArrayList<Outlet>();
		// The request is asynchronous, so onResume first shows whatever the store already holds,
		// and the response replaces it later.
		Toast.makeText(this,"Getting routes  for "
				+ prefs.getDispatchDate()+" date can be set in dispatch menu",Toast.LENGTH_LONG).show();
        getDispatchRoutes();

		// Only for action 6 is lc filled with seven day labels; the first one comes from
		// resources.
		if(action == 6){
			lc.add(getString(R.string.monday));
			lc.add("tuesday");
			lc.add("wednesday");
			lc.add("thursday");
			lc.add("friday");
			lc.add("sartuday");
			lc.add("sunday");

		}

		strictRoute = prefs.getStirctRoute();
		
	}
	
	
	/**
	 * Loads every stored outlet into jobs; the three branches make the same store call and differ
	 * only in the toast for action -1. Clearing the old list first also empties it in the adapter
	 * that still holds it.
	 */
	private void populateOutletsLocal(){
		jds = new JDatao(this);
		jds.open();
		jobs.clear();
		if(action == -1){
			jobs = jds.getAllOutlets();
			Toast.makeText(this, "Delivery Van Routes", Toast.LENGTH_SHORT).show();
		} else if(prefs.getRole()==Perms.ROLE_DTO||prefs.getRole()==Perms.ROLE_COADMIN){
			jobs = jds.getAllOutlets();
		}else 
			jobs = jds.getAllOutlets();

		jds.close();
		populateView();
		registerClickListener();
	}
	
	/**
	 * jobs has already been filled by updateOutlets, so this only rebinds the adapter and the
	 * click listener.
	 */
	private void populateOutletsOnline() {
		populateView();
		registerClickListener();
	}
	
	/**
	 * A new adapter is bound to the current jobs reference, and the filter state is cleared so the
	 * full list shows.
	 */
	private void populateView() {
		filterpass = false;
		bl_adapter = new BLAdapter();
		ListView bl = findViewById(R.id.outlets_list);
		bl.setAdapter(bl_adapter);
	}
	
	private void registerClickListener() {
		ListView bl = findViewById(R.id.outlets_list);
		bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View clicked,
					int position, long id) {
				
				// The position refers to whichever list the adapter is showing, so the filtered
				// list is used while filtering is active.
				Outlet ct = jobs.get(position);
				if (filterpass) {
					ct = o_filtered.get(position);
				}

				// remote-only outlets are stored locally first
				if(ct.getLid() < 1 && ct.getRid() > 0) {
					// bookMark returns the new local id. When it is positive, the stored copy is
					// read back so ct carries its local id; if that read returns null, the tap is
					// dropped.
					long bmId = bookMark(ct);
					if(bmId>0) {
						ct = getBookMark(bmId);
						if(ct==null) {
							return;
						}
					}
				}
				// Taps on outlets still without a local id are ignored, for example when the store
				// returned an id of 0 or below.
				if(ct.getLid() < 1) {
					return;
				}

				currentOutlet = ct;
				// Actions 0 to 3 are passed on to OutletActivity unchanged, and any other value
				// except 4 opens it with action 0.
				switch (action) {
					case 0:  
						viewOutlet(ct, 0);
						break;
					case 1:
						viewOutlet(ct, 1);
						break;
					case 2:
						viewOutlet(ct, 2);
						break;
					case 3:
						viewOutlet(ct, 3);
						break;
					case 4:
						// Picker mode: the outlet name and its remote id go back to the caller
						// with RESULT_OK, and the activity closes.
						Intent resultIntent = new Intent();
						resultIntent.putExtra("outletname",ct.getOname());
						resultIntent.putExtra("outletid",ct.getRid());
						setResult(Activity.RESULT_OK, resultIntent);
						finish();
						break;
					default:
						viewOutlet(ct, 0);
						break;
				}
				
				
			}
			
			
		});
	}

	/**
	 * Uses its own store instance, so it does not touch the shared jds field that the list loaders
	 * use.
	 */
	protected long bookMark(Outlet out) {
		JDatao jd = new JDatao(this);
		jd.open();
		long retVal = jd.addOutlet(out);
		jd.close();
		return retVal;
	}

	protected Outlet getBookMark(long id) {
		JDatao jd = new JDatao(this);
		jd.open();
		Outlet retVal = jd.getOutlet(id);
		jd.close();
		return retVal;
	}
	
	protected void viewOutlet(Outlet out,int actionLocal) {
		Intent in = new Intent(this,OutletActivity.class);
		// The remote id wins whenever it is positive; for example rid 57 with lid 3 sends only OID
		// 57, and LID is sent only when rid is 0 or below.
		if (out.getRid() > 0) {
			in.putExtra("OID", out.getRid());
		} else {
			in.putExtra("LID", out.getLid());
		}
		in.putExtra("ACTION", actionLocal);
		startActivity(in);
	}
	

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.routes, menu);
		
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.route_search)
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(false);
		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
			// Every keystroke re-runs the adapter filter; returning false leaves the SearchView's
			// default handling in place.
			public boolean onQueryTextChange(String newText) {
				bl_adapter.getFilter().filter((newText));
				return false;
			}

			public boolean onQueryTextSubmit(String query) {
				return false;
			}
		};

		searchView.setOnQueryTextListener(queryTextListener);

		// These four items are hidden, so the toolbar offers the search field among its visible
		// entries.
		menu.findItem(R.id.action_refresh_route).setVisible(false);
		menu.findItem(R.id.action_progress_route).setVisible(false);
		menu.findItem(R.id.action_delete_route).setVisible(false);
		menu.findItem(R.id.action_near_route).setVisible(false);

		return true;
		
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Separate if blocks rather than else-if; every selection, including the home arrow, still
		// reaches super.
		int id = item.getItemId();
		if(id==R.id.action_refresh_route){
			// deleteAll empties the store and reloads the now empty list before the network
			// request is queued.
			deleteAll();
			getOnlineRoutes();
		}

		if(id == R.id.action_delete_route){
			deleteAll();
		}

		if(id == R.id.action_progress_route){
			getRoutesProgress();
		}

		if(id == R.id.action_near_route){
			// The list is emptied and rebound first so nothing stale shows while the location
			// lookup runs.
			if (jobs != null) {
				jobs.clear();
				populateView();
			}
			getRoutesNear();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Replaces jobs with the store's progress rows for dayOfWeek and rebinds the list.
	 */
	private void getRoutesProgress(){
		jds = new JDatao(this);
		jds.open();
		jobs.clear();

		jobs = jds.getDayOutletsProgress(dayOfWeek);

		jds.close();
		populateView();
		registerClickListener();
	}


	private void getRoutesNear(){
		// The lookup proceeds if either fine or coarse location is granted. Otherwise only fine
		// location is requested and the method returns, so the user must pick the item again after
		// granting.
		if(ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},LOCATION_PERM);
			Toast.makeText(this,"Enable location pernission for dataedge in androids setting",Toast.LENGTH_LONG).show();
			return;
		}
		FusedLocationProviderClient fc = LocationServices.getFusedLocationProviderClient(this);
		// Uses the last known fix; a null location, for example when none has been recorded yet,
		// leaves the list empty with no message.
		fc.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
			@Override
			public void onSuccess(Location location) {
				if(location !=null){
					LatLng myloc = new LatLng(location.getLatitude(),location.getLongitude());
					getNearLocal(myloc);
				}
			}
		});


	}

	private void getNearLocal(LatLng geoPoint){
		if(geoPoint == null) {
			Toast.makeText(this,"cannot get your location, try later",Toast.LENGTH_LONG).show();
			return;
		}

		jds = new JDatao(this);
		jds.open();
		jobs.clear();

		// Outlets within reach for today are returned and then sorted by Outlet's own natural
		// ordering.
		jobs = jds.getOutletsNear(geoPoint,dayOfWeek);
		Collections.sort(jobs);

		jds.close();
		populateView();
		registerClickListener();

	}

	/**
	 * Deletes only today's day outlets, then reloads all stored outlets into the list.
	 */
	private void deleteRoutesByDay(){
		jds = new JDatao(this);
		jds.open();
		jds.deleteDaysOutlets(dayOfWeek);
		jds.close();
		populateOutletsLocal();
	}

	private void deleteAll(){

		jds = new JDatao(this);
		jds.open();
		jds.deleteAllOutlets();
		jds.close();
		populateOutletsLocal();
	}

	/**
	 * Reads the stored remote ids as they are at call time; when reached from the refresh item,
	 * deleteAll has already run.
	 */
	private void getOnlineRoutes(){
		jds = new JDatao(this);
		jds.open();
		String local = jds.getAllRid();
		jds.close();
		
	
		// The progress indicator is ended by updateOutlets when a response is parsed or by
		// handleVolley on failure.
		UIhelper.startProgress(this, getString(R.string.refreshing_route_data));
		
		// Action -1 asks the delivery endpoint with only the user id; every other action sends the
		// day, the local ids and strictRoute.
		if(action == -1)
			getDeliOutlets();
		else
			fetchOnline(local);

	}
	
	/**
	 * Reloading on every resume lets changes made in OutletActivity show when the user comes back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		populateOutletsLocal();
	}
	@Override
	protected void onStop() {
		// Result code 999 is set on stop and again on destroy.
		setResult(999);;
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		setResult(999);
		super.onDestroy();
	}
	

	
	/**
	 * Caches row views looked up once per inflated row, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView clientnamev;
		TextView locv;
		TextView region;
		TextView sv;
		TextView plannerv;
		int position;
	}
	
	/* Adapter for the outlets list */
	private class BLAdapter extends ArrayAdapter<Outlet> implements Filterable {

		/**
		 * The base ArrayAdapter gets the jobs reference, but getCount and getItem are overridden
		 * to read from jobs or o_filtered themselves.
		 */
		public BLAdapter() {
			super(DeliRoutes.this, R.layout.outlets_view, jobs);
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View jobs_view = convertView;
			ViewHolder vh;

			// A row layout is inflated only when there is no recycled view to reuse.
			if (jobs_view == null) {
				jobs_view = getLayoutInflater().inflate(R.layout.outlets_view,
						parent, false);
				vh = new ViewHolder();
				
				vh.clientnamev = ((TextView) jobs_view
						.findViewById(R.id.wb_client_tv));
				vh.region = ((TextView) jobs_view.findViewById(R.id.wb_region_tv));
				vh.locv = ((TextView) jobs_view.findViewById(R.id.wb_location_tv));
				vh.plannerv = ((TextView) jobs_view.findViewById(R.id.wb_planner_tv));
				
				jobs_view.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			Outlet co = null;
		
			if (filterpass) {
				co = o_filtered.get(position);
			} else {
				co =  jobs.get(position);
			}

			if (vh != null && co !=null) {
				// Row title is "name - extra", where extra holds the invoice number for rows built
				// by updateOutlets.
				vh.clientnamev.setText(co.getOname()+" - "+co.getOextra());
				vh.region.setText(getString(R.string.contact) + " : " + co.getOphone());

				
				vh.locv.setVisibility(View.GONE);
				double distance = 0;

                Location outLoc = new Location("");
                Location myLoc = new Location("");

				// distance from the active location; stays 0 if either position is unparsable
				try {

				    // Both the outlet's o_lat and the active location are "lat,lng" strings. A
				    // missing comma, a non-number or a null value throws into the catch, so
				    // distance stays 0; distanceTo returns metres.
				    String[] latlong = co.getOlat().split(",");
                    double latitude = Double.parseDouble(latlong[0]);
                    double longitude = Double.parseDouble(latlong[1]);

                    outLoc.setLatitude(latitude);
                    outLoc.setLongitude(longitude);

                    String[] latlong1 = prefs.getActiveLocation().split(",");
                    double latitude1 = Double.parseDouble(latlong1[0]);
                    double longitude1 = Double.parseDouble(latlong1[1]);

                    myLoc.setLatitude(latitude1);
                    myLoc.setLongitude(longitude1);

                    distance = myLoc.distanceTo(outLoc);

				} catch (Exception e){

				}
				// Metres are shown as kilometres, for example 2500 m becomes "2.5" before
				// Reli.formatDouble formats it.
				vh.plannerv.setText("Distance(Kms): " + Reli.formatDouble(""+(distance/1000)));
				
				co.getRid();
			}

			return jobs_view;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			int size;
			if (filterpass) {
				size = o_filtered.size();
			} else {
				size =  jobs.size();
			}
			return size;

		}

		public Filter getFilter() {
			// copied on the main thread, since performFiltering runs on a worker thread
			final List<Outlet> source = jobs != null ? new ArrayList<>(jobs) : null;
			return new Filter() {

				@Override
				protected FilterResults performFiltering(
						CharSequence constraint) {
					FilterResults filterResults = new FilterResults();
					ArrayList<Outlet> tempList = new ArrayList<Outlet>();
					// A null constraint leaves values null and count 0, which publishResults
					// treats as no filtered list.
					if (constraint != null && source != null) {
						int length = source.size();
						int i = 0;
						while (i < length) {
							Outlet citem = source.get(i);
							// Case-insensitive substring match on the name; for example "ma"
							// matches "Mama Shop", and an empty query matches every outlet.
							if (citem.getOname().toLowerCase()
									.contains(constraint.toString().toLowerCase())) {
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
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// filterpass turns on whenever filtering produced a list, even an empty one.
					// With no match, the list is invalidated.
					o_filtered = (ArrayList<Outlet>) results.values;
					filterpass = o_filtered != null;
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}

		@Override
		public Outlet getItem(int position) {
			Outlet retval = null;
			if (filterpass) {
				retval = o_filtered.get(position);
			} else {
				retval = jobs.get(position);
			}

			return retval;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	
	/**
	 * Reads "status" and "ba_id" as strings from a JSON object, each in its own try, so either one
	 * falling back to 0 does not affect the other. Only a positive status is written; for example
	 * {"status":"2","ba_id":"14"} calls updateOutletSync(14, 2). Arrays and malformed text leave
	 * status 0, so nothing is written.
	 */
	protected void updateLocalDb(String response)
	{
		int statuscode = 0, localcode = 0;
		try
		{
			Object job = new JSONTokener(response).nextValue();
	        if (job instanceof JSONObject) 
	        {
	        	JSONObject reader = new JSONObject(response);
	        	try{
	        		statuscode = Integer.valueOf(reader.getString("status"));
	        	}catch(Exception e){
	        		
	        	}
	        	try{
	            	localcode = Integer.valueOf(reader.getString("ba_id"));
	            }catch(Exception e){
				
	            }

            }
		}catch(JSONException e)
		{
			e.printStackTrace();
			Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}
		
		
		
		if( statuscode > 0){
			JDatao jdl = new JDatao(this);
			jdl.open();
			jdl.updateOutletSync(localcode, statuscode);
			jdl.close();

		}
		
	}

	/**
	 * Maps Volley error types to messages; NoConnectionError is tested before NetworkError, its
	 * superclass. Types not listed show no toast, but both dialogs and the shared progress
	 * indicator are still closed.
	 */
	public void handleVolley(VolleyError error){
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
		if(refreshpd != null){
			refreshpd.dismiss();
		}
		if(syncpd != null)
			syncpd.dismiss();
		
		UIhelper.endProgress();
	}

	/**
	 * Asks only for fine location, and only when it is not already granted.
	 */
	public void checkPerm(){
		int cp = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		if(cp != PackageManager.PERMISSION_GRANTED ) {
			ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION},LOCATION_PERM );
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A grant needs no action here; a denial or a cancelled dialog, which gives an empty
		// result array, shows a notice and closes the activity.
		switch (requestCode) {
			case LOCATION_PERM:{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
	
				} else{
					// permission denied - close up
					UIhelper.infoWindow(this, getString(R.string.notice), getString(R.string.this_application_must_use_location));
					finish();
				}
				return;
			}
		}
	}	
	
	protected void fetchOnline(String buffer) {
		// prefs version 5 switches to the other endpoint; both are built on base_url.
		String url = getResources().getString(R.string.base_url) + "getallpjp/format/json";
		if (prefs.getVersion()==5)
			url = getResources().getString(R.string.base_url) + "getallpjpng/format/json";


		// Captured as a final copy so the anonymous request can send it from getParams.
		final String fbuff =buffer;
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
			new Response.Listener<String>() 
			{
				@Override
				public void onResponse(String response) {
					Log.d("example.sales", response);
					updateOutlets(response);
				}
			},
			new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error) {
					handleVolley(error);
				}
			}
		) {
		     // Volley calls this when it builds the request body, so uid, dayOfWeek and
		     // strictRoute are read at that moment, not when the request is queued.
		     @Override
		     protected Map<String, String> getParams()
		     {
		         Map<String, String>  params = new HashMap<String, String>();
		         params.put("uid", ""+uid);
		         params.put("day", ""+dayOfWeek);
				 params.put("rids",fbuff);
				 params.put("strictRoute",""+strictRoute);
				 Log.d("Params_debug",params.toString());
		         return params;
		     }

		};
		// Queued on the shared queue that Reli returns; Volley calls both listeners on the main
		// thread, so they can update the UI directly.
		Reli.getInstance(this).addToRequestQueue(postRequest);
			
	}
	protected void getDeliOutlets() {
		String url = getResources().getString(R.string.base_url) + "getDeliOutlets/format/json";
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() 
				{
					@Override
					public void onResponse(String response) {
						Log.d("example.sales", response);
						updateOutlets(response);
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						handleVolley(error);
					}
				}
				) {
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String>  params = new HashMap<String, String>();
				
				params.put("uid", ""+uid);
		         
				return params;
			}

		};
		Reli.getInstance(DeliRoutes.this).addToRequestQueue(postRequest);
			
	}

	protected void getDispatchRoutes() {
		// Uses base_url_1, unlike the other two requests, which use base_url.
		String url = getResources().getString(R.string.base_url_1) + "getDispatchRoutes/format/json";
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response) {
						Log.d("example.sales", response);
						updateOutlets(response);
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						handleVolley(error);
					}
				}
		) {
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String>  params = new HashMap<String, String>();

				String dispatchDate = prefs.getDispatchDate();
				// Only an empty stored dispatch date falls back to the day that Reli.getDay()
				// returns.
				if(TextUtils.equals(dispatchDate,"")){
					dispatchDate = Reli.getDay();
				}
				params.put("userId", ""+uid);
				params.put("date", ""+dispatchDate);

				return params;
			}

		};
		Reli.getInstance(DeliRoutes.this).addToRequestQueue(postRequest);

	}

	
	/**
	 * Responses that are not a JSON array skip replacement and rebinding but still end the
	 * progress indicator.
	 */
	protected void updateOutlets(String response)
	{
		Log.d("ROUTES",response);
		try{
			
			Object jt = new JSONTokener(response).nextValue();
    		if( jt instanceof JSONArray)
    		{
    			// The response is parsed again from the trimmed text to get the array itself.
    			JSONArray cos = new JSONArray( response.trim() );
        		// Only a non-empty JSON array whose first element is not "nooutlets" replaces
        		// data. In that case every stored outlet is deleted before the rows are read, and
        		// the rows are stored and replace the current jobs list.
        		if( cos.length() > 0  && !cos.getString(0).equalsIgnoreCase("nooutlets") )
        		{
        			Log.d("response_size",""+cos.length());
        			jds = new JDatao(this);
        			jds.open();
        			jds.deleteAllOutlets();
        			jds.close();
        			jobs.clear();
        		
	        		for( int i = 0 ; i < cos.length(); ++i)
					{
						// getJSONObject, getInt and getString throw JSONException for a non-object
						// row or a missing key; rows stored before that point stay stored and the
						// rest are skipped.
						JSONObject c = cos.getJSONObject(i);
	
						// Only the outlet's id, phone, name, invoice number and position are copied
						// from each row.
						Outlet in = new Outlet();
						in.setRid(c.getInt("o_id"));

						in.setOphone(c.getString("o_phone"));
						in.setOname(c.getString("o_name"));

						in.setOextra(c.getString("ode_invoiceno"));
						in.setOlat(c.getString("o_lat"));

						// Each row is stored and read back so jobs holds the copy with a local id.
						// If storing fails or the read returns null, the unstored row is listed,
						// and a tap on it tries to store it again.
						long lid = bookMark(in);
						Outlet stored = lid > 0 ? getBookMark(lid) : null;
						jobs.add(stored != null ? stored : in);
						
					}
	        		
				}
        		// Rebinds for any array, so an empty or "nooutlets" reply redraws the list with
        		// jobs unchanged.
        		populateOutletsOnline();
    		}
			UIhelper.endProgress();
		}catch(final JSONException e){
			e.printStackTrace();
		};
	}


	/**
	 * Not registered with any SearchView; the toolbar search box uses the anonymous listener
	 * instead.
	 */
	@Override
	public boolean onQueryTextChange(String arg0) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String arg0) {
		return false;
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
	
}
