/*
 * Shows the FSRs tied to the signed-in user in a list and hands the one the user taps back to the
 * calling activity as a result. onCreate reads the user id, company id and name from the
 * "USERDATA" preferences, then posts the user id to the server. updateIssues parses the JSON reply
 * into the shared jobs list, which BLAdapter wraps directly, so any change to that list shows once
 * the adapter is notified or rebuilt. handleVolley turns request failures into toasts, and the
 * toolbar sync item clears the list and fetches again.
 */
package com.sydeto.salesedge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FSRList extends AppCompatActivity {


	/**
	 * Company id read from the session in onCreate; 0 when the preference is missing.
	 */
	int coid;
	/**
	 * Signed-in user id, sent as "issuer" by fetchOnlineNg; 0 when the preference is missing.
	 */
	int uid;
	ArrayAdapter<User> bl_adapter;
	SharedPreferences session;
	ProgressDialog syncpd, refreshpd;
	FloatingActionButton fab;
	/**
	 * Backing list shared by the adapter, the click listener and updateIssues; list positions
	 * match row positions.
	 */
	private java.util.List<User> jobs;
	protected Issue currentIssue;
	private String username="";
	private Prefs prefs;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fsrs);
		Toolbar myToolbar = findViewById(R.id.fsrs_toolbar);
		setSupportActionBar(myToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		session = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
		prefs = new Prefs(this);
		syncpd = new ProgressDialog(this);
		refreshpd = new ProgressDialog(this);
		uid = session.getInt("UID", 0);
		coid = session.getInt("COID", 0);
		username = session.getString("NAME", "");
		jobs = new ArrayList<User>();
		populateFSRs();
	}

	/**
	 * The request is only queued here and answers later, so the click listener is registered
	 * before any rows exist.
	 */
	private void populateFSRs() {
		fetchOnlineNg();
		registerListener();
	}

	/**
	 * A new adapter is built on each call, on resume and after every parsed reply, but it always
	 * wraps the same jobs list.
	 */
	private void populateView() {
		bl_adapter = new BLAdapter();
		ListView bl = findViewById(R.id.fsrs_list);
		bl.setAdapter(bl_adapter);
	}

	private void registerListener() {
		ListView tcview = findViewById(R.id.fsrs_list);
				tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View clicked,
											int position, long id) {
						// The tapped row's position indexes jobs directly, which holds because the
						// adapter is backed by that same list.
						User tc = jobs.get(position);
						Intent resultIntent = new Intent();
						resultIntent.putExtra("userid", tc.getId());
						resultIntent.putExtra("username", tc.getFirstName() + " "
								+ tc.getLastName());
						// The company id travels as a String extra, while userid is passed as
						// whatever type getId returns.
						resultIntent.putExtra("usercoid", tc.getExtra() + "");
						setResult(Activity.RESULT_OK, resultIntent);
						finish();

					}

				});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_main_home) {
			getHome();
		}
		// The adapter already exists here because onResume calls populateView before the menu can
		// be used.
		if (id == R.id.action_main_sync) {
			if (jobs != null) {
				// Cleared first so the old rows are gone while the fetch runs.
				jobs.clear();
				bl_adapter.notifyDataSetChanged();
			}
			fetchOnlineNg();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume(){
		super.onResume();
		populateView();
	}

	private void getHome() {
		Intent home = new Intent(this, MainBench.class);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(home);
	}

	@Override
	protected void onStop() {
		// Sets result code 999 whenever the activity stops or is destroyed.
		setResult(999);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		setResult(999);
		super.onDestroy();
	}

	static class ViewHolder {
		TextView line1;
		TextView line2;
		TextView line3;
		TextView line4;
		int position;
	}

	private class BLAdapter extends ArrayAdapter<User> {
		public BLAdapter() {
			super(FSRList.this, R.layout.fsr_view, jobs);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their ViewHolder in the view tag, so the four TextViews are
			// looked up only when a row is first inflated.
			View jobs_view = convertView;
			ViewHolder vh;
			if (jobs_view == null) {
				jobs_view = getLayoutInflater().inflate(R.layout.fsr_view, parent, false);
				vh = new ViewHolder();
				vh.line1 = jobs_view.findViewById(R.id.line1_tv);
				vh.line2 = jobs_view.findViewById(R.id.line2_tv);
				vh.line3 = jobs_view.findViewById(R.id.line3_tv);
				vh.line4 = jobs_view.findViewById(R.id.line4_tv);
				jobs_view.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			User co = jobs.get(position);
			if (vh != null && co != null) {
				vh.line2.setText(co.getFirstName()+" "+co.getLastName());
				vh.line1.setText("Stockist: "+co.getName());
				vh.line3.setText("UserType: " + co.getType());
				vh.line4.setText("UserId: " + co.getId());
			}
			return jobs_view;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Shows a toast for recognised Volley error types; any other error type shows nothing. Both
	 * progress dialogs are dismissed in every case.
	 */
	public void handleVolley(VolleyError error) {
		if ((error instanceof NoConnectionError) || (error instanceof TimeoutError)) {
			Toast.makeText(this, R.string.network_unavailable,
					Toast.LENGTH_LONG).show();

		} else {
			if (error instanceof  AuthFailureError) {
				Toast.makeText(this, R.string.cannot_authenticate_device,
						Toast.LENGTH_LONG).show();
			} else if (error instanceof  ServerError) {
				Toast.makeText(this, R.string.server_error_try_again,
						Toast.LENGTH_LONG).show();

			} else if  (error instanceof NetworkError) {
				Toast.makeText(this, R.string.network_unavailable,
						Toast.LENGTH_LONG).show();

			} else if  (error instanceof ParseError) {
				// Server returned garbage
				Toast.makeText(this, R.string.bad_data_contact_administrator,
						Toast.LENGTH_LONG).show();

			}
		}
		if (refreshpd != null) {
			refreshpd.dismiss();
		}
		if (syncpd != null) {
			syncpd.dismiss();
		}

	}

	/**
	 * Same request shape as fetchOnlineNg, but posts the company id as "coid" to getFSRs rather
	 * than the user id to getMyFSRs.
	 */
	protected void fetchOnline() {
		String base_url = this.getResources().getString(R.string.base_url);
		String url = base_url + "getFSRs/format/json";
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						updateIssues(response);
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
				Map<String, String> params = new HashMap<String, String>();
				params.put("coid", coid + "");
				return params;
			}
		};
			// Add the request to the RequestQueue.
			Reli.getInstance(this).addToRequestQueue(postRequest);
	}

	protected void fetchOnlineNg() {

		String base_url = this.getResources().getString(R.string.base_url);
		String url = base_url + "getMyFSRs/format/json";
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						updateIssues(response);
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
				params.put("issuer", uid + "");
				return params;
			}
		};
			// Add the request to the RequestQueue.
			Reli.getInstance(this).addToRequestQueue(postRequest);
	}

	/**
	 * Only a reply whose first JSON value is an array replaces the list; an object or bare string
	 * reply leaves the current rows and adapter untouched.
	 */
	protected void updateIssues(String response) {
		try {
			JSONArray cos;
			Object jt = new JSONTokener(response).nextValue();
			if (jt instanceof JSONArray) {
				jobs.clear();
				cos = new JSONArray(response.trim());

				// A first element of "nofsrs" (any case) marks an empty result, e.g. ["nofsrs"]
				// leaves jobs empty. For a normal row getString(0) returns the object's JSON text,
				// which never equals that marker.
				if (cos.length() > 0) {
					if (! cos.getString(0).equalsIgnoreCase("nofsrs")) {
						for (int i = 0; i < cos.length(); i++) {
							// Every row must carry id, first_name, last_name, company, usertype
							// and u_coid. A missing key throws mid-loop, keeping the rows added so
							// far and skipping populateView and the dialog dismissal.
							JSONObject c = cos.getJSONObject(i);
							User in = new User();
							in.setId(Reli.safeInt(c.getString("id")));
							in.setFirstName(c.getString("first_name"));
							in.setLastName(c.getString("last_name"));
							in.setName(c.getString("company"));
							in.setType(c.getString("usertype"));
							in.setExtra(c.getString("u_coid"));
							jobs.add(in);
						}
					}

				}
				// Rebuilding the adapter here is what makes the new rows appear, since nothing
				// else calls notifyDataSetChanged after the fetch.
				populateView();

			}
			if (refreshpd != null) {
				refreshpd.dismiss();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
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
