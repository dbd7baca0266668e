/*
 * Fetches the user's sales targets from the server and shows each as a row with its dates, target
 * and month-to-date value, and a progress bar colored by its percent. onCreate reads the ids from
 * USERDATA, builds a relative path with the uid, starts a progress indicator and calls
 * getCoProducts, which sends a GET through the shared Reli queue. localProductAction or
 * errorAction then ends the progress. On success, the JSON array reply is parsed into the products
 * list, which a TCAdapter shows, and tapping a row stores that target in currentItem.
 */
package com.sydeto.salesedge;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TargetsActivity extends AppCompatActivity {

	List<Target> products;
	ArrayAdapter<Target> aa;
	Target currentItem;
	ProdDS prods;
	SharedPreferences sp;
	String p_trans;
	int coid = 0;
	int receiptId = 0;
	int uid;
	String apiurl;
	Toolbar tabar;
	int ecoid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_targets);

		tabar = findViewById(R.id.cp_toolbar);
		setSupportActionBar(tabar);	
		prods = new ProdDS(this);
		sp = getSharedPreferences("USERDATA",Context.MODE_PRIVATE);
		coid = sp.getInt("COID", 0);	
		uid = sp.getInt("UID", 0);
		ecoid = sp.getInt("ECOID", 0);
		// Relative path joined to base_url in getCoProducts: uid 42 gives
		// "getTargets/id/42/format/json".
		apiurl = "getTargets/id/" + uid+"/format/json";
		products = new ArrayList<Target>();
		// Ended by whichever callback runs, localProductAction or errorAction.
		UIhelper.startProgress(this, getString(R.string.fetching_targets));
		getCoProducts();


	}

	private void populateCoprods() {
		// A new TCAdapter over products is bound on each successful fetch, and the click listener
		// is set again with it.
		ArrayAdapter<Target> aa = new TCAdapter();
		ListView tcview = findViewById(R.id.targets_list);
		tcview.setAdapter(aa);
		registerListener();
	}

	private void registerListener() {
		ListView tcview = findViewById(R.id.targets_list);
		tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {	
				// Only records the tapped target; nothing in this activity reads it later.
				currentItem = products.get(pos);
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without inflating a menu, so the bar has no items of its own.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		
		return super.onOptionsItemSelected(item);
	}
	
	
	public void getCoProducts() {
	
		//call volley get product url 
		String apiurl = getResources().getString(R.string.base_url)+this.apiurl;
		
		StringRequest sreq = new StringRequest(Request.Method.GET, apiurl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						localProductAction(response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						errorAction(error);
					}
				}
		) {

		};
		
		Reli.getInstance(this).addToRequestQueue(sreq);		
	}
	
	protected void localProductAction(String response) {
		if( response != null ) {
			// The reply is logged under the targets string resource as its tag.
			Log.d(	getString(R.string.targets),response);
		}
		if (products != null) {
			// Cleared before parsing, so a reply that is not an array leaves the list empty with
			// no message.
			products.clear();
		}
		UIhelper.endProgress();
		
		try {
			Object jt =new JSONTokener(response).nextValue();
			if(jt instanceof JSONArray) {
				
				JSONArray cos = new JSONArray(response.trim());
				// An empty array, or "notargets" in any case as the first element, shows the
				// no-targets toast instead of a list.
				if ( cos.length()>0 && !cos.getString(0).equalsIgnoreCase("notargets") ) {
					for (int i = 0; i < cos.length(); i++) {
						Target tc = new Target();
						
						JSONObject c =  cos.getJSONObject(i);
						tc.setRid(Integer.valueOf(c.getString("tar_id")));
						// Joins two fields, so "Monthly" and "Region 1" give "Monthly for Region
						// 1".
						tc.setName(c.getString("tar_extra")+" for "+c.getString("fullname"));
                        tc.setAmount(c.getString("tar_total"));
                        tc.setPercent(c.getString("tar_percent"));
                        tc.setTarget(c.getString("tar_amount"));
                        tc.setStart(c.getString("tar_start"));
                        tc.setEnd(c.getString("tar_end"));
                        this.products.add(tc);						
					}
					if (this.aa != null) {
						this.aa.notifyDataSetChanged();
					}
					populateCoprods();
				} else {
					Toast.makeText(TargetsActivity.this, R.string.no_targets_set, Toast.LENGTH_LONG).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply, or a missing key in any row, ends here with the bad-data toast
			// and no list bound.
			Toast.makeText(TargetsActivity.this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
		}		
	}
	
	
	
	public void errorAction(VolleyError error){
		// Progress ends before the message, so the indicator is closed even for error types that
		// show no toast.
		UIhelper.endProgress();
		if (error instanceof TimeoutError || error instanceof NoConnectionError) {
			Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
		} else if (error instanceof AuthFailureError) {
			Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
		} else if (error instanceof ServerError) {
			Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();

		} else if (error instanceof NetworkError) {
			Toast.makeText(this,R.string.network_unavailable,Toast.LENGTH_LONG).show();

		} else if (error instanceof ParseError) {
			Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
		}
	}

	private class TCAdapter extends ArrayAdapter<Target> {
	
		public TCAdapter() {
			super(TargetsActivity.this, R.layout.targets, products);
	
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Make sure we have a view to work with (may have been given one)
			View taxi_view = convertView;
			// The row is inflated only when no recycled view is given.
			if (taxi_view == null) {
				taxi_view = getLayoutInflater().
						inflate(R.layout.targets, parent, false);
			}
	
			// Find the target to work with.
			Target activeproduct = products.get(position);
	
			// Fill the view
			TextView namev = taxi_view.findViewById(R.id.cp_name_tv);
			namev.setText("Name: "+activeproduct.getName() +
                    "\nStart: "+ activeproduct.getStart() +
                    "\nEnd: "+activeproduct.getEnd());
			
			// Fill the view
			TextView miniv = taxi_view.findViewById(R.id.cp_mini_tv);
			miniv.setText("Target: "+activeproduct.getTarget() +
					"\nMTD. Value: "+activeproduct.getAmount());

            // Fill the view
            TextView miniv1 = taxi_view.findViewById(R.id.cp_mini1_tv);
            miniv1.setText("MTD(%): "+activeproduct.getPercent());
            SeekBar tarSeek = taxi_view.findViewById(R.id.targets_progress);
            if(tarSeek!=null) {
                // Bands, checked from the top: above 69 green, 50 to 69 blue, 31 to 49 yellow,
                // otherwise the red set just before. For example, 55 gives a blue bar at 55 of
                // 100; a value above 100 is clamped to the maximum by the progress bar.
                int percent = Reli.safeInt(activeproduct.getPercent());
                tarSeek.setBackgroundColor(Color.RED) ;
                if(percent>69) {
                    tarSeek.setBackgroundColor(Color.GREEN);
                }else if(percent>49) {
                    tarSeek.setBackgroundColor(Color.BLUE);
                }else if(percent>30) {
                    tarSeek.setBackgroundColor(Color.YELLOW);
                }
                tarSeek.setMax(100);
                tarSeek.setProgress(percent);
            }
			return taxi_view;
		}
	
	}

}
