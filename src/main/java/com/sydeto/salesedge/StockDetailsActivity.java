/*
 * Shows a list of stock records in one of two modes chosen by the ACTION intent extra: 1 fetches
 * pending stock batches for the signed-in user from the server, and 2 reads stock saved on the
 * device through StockDS. Both paths fill the shared stocks list, and populateStock then builds a
 * fresh adapter over it. In mode 1, tapping a row opens an accept/decline dialog whose POST reply
 * is parsed by updateLocal, which stores the returned records locally and switches the screen to
 * local mode. The apiurl field carries the current endpoint across these steps, and updateLocal
 * reads it to choose the wording of its toast.
 */
package com.sydeto.salesedge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StockDetailsActivity extends AppCompatActivity {
	/**
	 * Backing list for the adapter. getLocalStocks replaces it wholesale, while myStock and
	 * updateLocal append to it, so every change must be followed by populateStock before the
	 * ListView shows it.
	 */
	List<Stock> stocks;
	private int oid = 0;
	private int uid = 0;
	/**
	 * Mode of the screen: 1 is the server pending list with clickable rows, 2 is the local list.
	 * TCAdapter reads it to choose the row format, and getLocalStocks forces it to 2.
	 */
	private int action = 0;
	SharedPreferences session;
	/**
	 * Row last tapped; the item click listener sets it before the dialog opens.
	 */
	private Stock currentStock;

	/**
	 * Relative endpoint path, not a full URL. onCreate sets the pending-stock path, and the dialog
	 * buttons overwrite it with declineStock or acceptStock, which updateLocal then compares
	 * against.
	 */
	String apiurl;
	Toolbar tabar;
	/**
	 * Single spinner slot; getStocks and startProgress each put a new dialog here, so endProgress
	 * only reaches the most recent one.
	 */
	ProgressDialog tcpd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock);
		tabar = findViewById(R.id.stock_toolbar);
		setSupportActionBar(tabar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setDisplayShowHomeEnabled(true);

		Intent intent = getIntent();
		// A missing ACTION extra reads as 0. finish() only schedules the close, so onCreate
		// returns right after it.
		action = intent.getIntExtra("ACTION", 0);
		// Any non-zero value other than 2 goes to getOnlineStocks in getStocks, but only 1 makes
		// the rows clickable.
		if (action == 0) {
			finish();
			return;
		}

		stocks = new ArrayList<Stock>();
		// UID defaults to -1 when absent, so a user who never signed in fails the check below and
		// the screen closes.
		session = getSharedPreferences("USERDATA", MODE_PRIVATE);
		uid = session.getInt("UID", -1);
		if (uid < 1) {
			finish();
			return;
		}

		// For uid 7 this gives fsrPendingStock/7/format/json, which getOnlineStocks prefixes with
		// the base_url resource.
		apiurl = "fsrPendingStock/" + uid + "/format/json";

		getStocks();
	}

	private void getStocks() {
		tcpd = new ProgressDialog(this);
		tcpd.setMessage(getString(R.string.fetching_stocks_));
		tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The spinner is shown before either branch runs. The local branch dismisses it
		// synchronously; the remote branch dismisses it in myStock or in the error listener.
		tcpd.show();

		if (action == 2) {
			// local stock
			getLocalStocks();

		} else {
			// remote stock
			getOnlineStocks();
		}

	}

	private void getLocalStocks() {
		StockDS pds = new StockDS(this);
		pds.open();
		// Forcing action to 2 makes TCAdapter use the local row format and stops taps from opening
		// the dialog. This also applies when the method is reached from updateLocal or the purge
		// menu.
		action = 2;
		stocks = pds.getAllStocks();

		// With an empty or null result the list is still rebuilt, as empty, so rows from an
		// earlier load disappear; a toast then reports that nothing was found.
		if (stocks != null && stocks.size() > 0) {
			if (tcpd != null) {
				tcpd.dismiss();
			}
			populateStock();
		} else {
			if (stocks == null) {
				stocks = new ArrayList<Stock>();
			}
			populateStock();
			Toast.makeText(this, R.string.no_local_inventory, Toast.LENGTH_LONG).show();
		}
		pds.close();
		if (tcpd != null) {
			tcpd.dismiss();
		}
	}

	private void populateStock() {
		ArrayAdapter<Stock> aa = new TCAdapter();
		ListView tcview = findViewById(R.id.stock_list);
		tcview.setAdapter(aa);
		registerListener();
	}

	/**
	 * getView reads the stocks field rather than the list handed to the superclass, so
	 * populateStock builds a new adapter each time the field is reassigned.
	 */
	private class TCAdapter extends ArrayAdapter<Stock> {
		public TCAdapter() {
			super(StockDetailsActivity.this, R.layout.stock_line, stocks);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View taxi_view = convertView;
			// Reuses a recycled row view when the ListView supplies one and inflates stock_line
			// only otherwise.
			if (taxi_view == null) {
				LayoutInflater inflater = getLayoutInflater();
				taxi_view = inflater.inflate(R.layout.stock_line, parent, false);
			}

			Stock activeStock = stocks.get(position);
			TextView namev = taxi_view.findViewById(R.id.s_name_tv);
			TextView detailsv = taxi_view.findViewById(R.id.s_details_tv);

			if (action == 2) {
				double qty = Reli.formatDouble(activeStock.getQty());
				double units = Reli.formatDouble(activeStock.getPerCase());
				// getCDP turns the parsed quantity and per-case count into the three values shown
				// below as C, D and P.
				double[] alloc = Stock.getCDP(qty, units);
				String synced = "false";
				// A row counts as synced once it holds a positive remote id, which updateLocal
				// copies from fs_id.
				if (Reli.safeInt(activeStock.getRemoteId()) > 0) {
					synced = "true - " + activeStock.getRemoteId();
				}

				namev.setText("Date: " + activeStock.getStockDate() + "\nSKU: " + activeStock.getName() + "\nOperation: " + activeStock.getOperation() + "\nSynced: " + synced);
				detailsv.setText("C-" + alloc[0] + "\t" + "D-" + alloc[1] + "\t" + "P-" + alloc[2] + "\t");
			} else {
				// Server rows carry only a date, the batch id in extra and the items text in
				// remark, as set by myStock.
				namev.setText("Date: " + activeStock.getStockDate() + "\nBatch No." + activeStock.getExtra());
				detailsv.setText(activeStock.getRemark());
			}

			return taxi_view;
		}
	}

	/*
	 * Register Listeners
	 */
	private void registerListener() {
		ListView tcview = findViewById(R.id.stock_list);
		tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
				currentStock = stocks.get(position);

				// Only server mode (1) reacts to taps; local rows are display-only.
				switch (action) {
				case 1:
					getDialog(currentStock);
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * The positive button is labelled decline and the negative one accept. Once the request is
	 * sent, both remove the batch from the list and rebuild the adapter before the server replies.
	 * The batch id comes from getExtra, which myStock fills from fs_batchid.
	 */
	protected void getDialog(Stock s) {
		final Stock sa = s;
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.stock_trasfer).setMessage(R.string.incoming_stock_accept_or_decline).setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(R.string.declinetxt, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("batchid", sa.getExtra());
				params.put("uid", String.valueOf(uid));
				apiurl = "declineStock";
				// This spinner is closed by remoteAction when offline, by updateLocal when a reply
				// arrives, or by the error listener on failure.
				startProgress(getString(R.string.wait_));
				// Remove the item from the list and notify the list to refresh
				if (remoteAction(apiurl, params)) {
					stocks.remove(sa);
					populateStock();
				}
			}
		}).setNegativeButton(R.string.accepttxt, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("batchid", sa.getExtra());
				params.put("uid", String.valueOf(uid));

				apiurl = "acceptStock";
				startProgress(getString(R.string.wait_));
				// Remove the item from the list and notify the list to refresh
				if (remoteAction(apiurl, params)) {
					stocks.remove(sa);
					populateStock();
				}

			}
		});
		builder.show();
	}

	private void startProgress(String message) {
		// tcpd now points at this dialog, so the next endProgress dismisses this one.
		tcpd = new ProgressDialog(this);
		tcpd.setMessage(message);
		tcpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		tcpd.show();
	}

	private void endProgress() {
		if (tcpd != null) {
			tcpd.dismiss();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.stocksdetails, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Purge deletes this user's saved stock through StockDS, then reloads the local list,
		// which also switches the screen to local mode.
		if (id == R.id.action_stock_purge) {
			StockDS sds = new StockDS(this);
			sds.open();
			sds.purgeStock(uid);
			sds.close();
			getLocalStocks();
		}

		return super.onOptionsItemSelected(item);
	}

	public void getOnlineStocks() {
		// This local apiurl shadows the field: it is base_url plus the pending-stock path set in
		// onCreate.
		String apiurl = getResources().getString(R.string.base_url) + this.apiurl;
		StringRequest sreq = new StringRequest(Request.Method.GET, apiurl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				myStock(response);

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or HTTP failure the list stays empty, and errorAction only shows a
				// toast.
				if (tcpd != null)
					tcpd.dismiss();
				errorAction(error);
			}
		}) {
		};
		Reli.getInstance(this).addToRequestQueue(sreq);
	}

	protected void myStock(String response) {
		Log.d("sawa", response);
		StockDS prods = new StockDS(this);
		prods.open();
		if (tcpd != null) {
			tcpd.dismiss();
		}

		try {
			// nextValue reveals the top-level JSON type. Any reply that is not an array, such as
			// an object or a bare string, is ignored once the spinner has closed.
			Object jt = new JSONTokener(response).nextValue();
			if (jt instanceof JSONArray) {
				JSONArray cos = new JSONArray(response.trim());

				// An empty array, or one whose first element equals nostock ignoring case, means
				// nothing is pending, so the screen closes. Example: ["nostock"] shows the toast,
				// then calls finish.
				if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nostock")) {
					for (int i = 0; i < cos.length(); i++) {
						Stock tc = new Stock();
						JSONObject c = cos.getJSONObject(i);

						// getString throws JSONException when a key is missing, which ends the
						// loop; rows already added stay in stocks, but populateStock is not
						// reached.
						tc.setStockDate(c.getString("fs_datetime"));
						tc.setExtra(c.getString("fs_batchid"));
						tc.setBatchId(c.getString("fs_batchid"));
						tc.setCategory(c.getString("fs_category"));
						tc.setRemark(c.getString("items"));

						// Appends to stocks without clearing it first.
						stocks.add(tc);
					}

					populateStock();
				} else {
					Toast.makeText(this, "No stock issued", Toast.LENGTH_LONG).show();
					finish();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			prods.close();
		}

	}

	/**
	 * Handles the accept/decline reply: each returned record is added to stocks and stored through
	 * StockDS, then the list is reloaded from the local store.
	 */
	protected void updateLocal(String response) {
		StockDS prods = new StockDS(this);
		if (tcpd != null) {
			tcpd.dismiss();
		}
		try {

			Object jt = new JSONTokener(response).nextValue();
			if (jt instanceof JSONArray) {
				JSONArray cos = new JSONArray(response.trim());

				if (cos.length() > 0 && !cos.getString(0).equalsIgnoreCase("nostock")) {
					for (int i = 0; i < cos.length(); i++) {
						Stock tc = new Stock();
						JSONObject c = cos.getJSONObject(i);

						tc.setRemoteId(c.getString("fs_id"));
						tc.setQty(c.getString("fs_quantity"));
						tc.setName(c.getString("p_name"));
						tc.setOperationId(c.getString("fs_operationid"));
						tc.setLocationId(c.getString("fs_locationid"));
						tc.setOperation(c.getString("so_name"));
						tc.setPid(c.getString("p_id"));
						tc.setStockDate(c.getString("fs_datetime"));
						tc.setPerCase(c.getString("p_unitper"));
						tc.setCoef(c.getString("so_coefficient"));
						tc.setCategory(c.getString("fs_category"));
						tc.setBatchId(c.getString("fs_batchid"));
						tc.setExtra(c.getString("fs_batchid"));
						tc.setRemark(c.getString("fs_remark"));

						stocks.add(tc);

						// The store is opened and closed around each single insert.
						prods.open();
						prods.addStock(tc);
						prods.close();
					}

					endProgress();
					// The message depends on which button last set apiurl: declineStock gives
					// Stock declined, and anything else gives Stock accepted.
					Toast.makeText(this, "declineStock".equals(apiurl) ? "Stock declined" : "Stock accepted", Toast.LENGTH_LONG).show();
					// Reloading replaces stocks with everything in the local store and switches
					// the screen to local mode.
					getLocalStocks();

				} else {
					endProgress();
					// An empty array or a leading nostock element ends here, with no local write.
					Toast.makeText(this, "Stock not accepted", Toast.LENGTH_LONG).show();
				}

			}
		} catch (JSONException e) {
			endProgress();
			e.printStackTrace();
		}
	}

	/**
	 * Queues a form POST to base_url + actionUrl + /format/json with aparams as body fields, and
	 * returns true as soon as it is queued. The reply goes to updateLocal and failures go to
	 * errorAction.
	 */
	protected boolean remoteAction(String actionUrl, final Map<String, String> aparams) {

		// Returns false without sending when offline, and closes the spinner.
		if (!Reli.isInternet(this)) {
			endProgress();
			Toast.makeText(this, R.string.no_connectivity, Toast.LENGTH_LONG).show();
			return false;
		}

		String url = this.getResources().getString(R.string.base_url) + actionUrl + "/format/json";
		final Map<String, String> lparams = aparams;

		// Request a string response from the provided URL.
		StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (!TextUtils.isEmpty(response)) {
					Log.d("response->", response);
				}

				updateLocal(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!TextUtils.isEmpty(error.getLocalizedMessage())) {
					Log.d("response->", error.getLocalizedMessage());
				}
				endProgress();
				errorAction(error);

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return lparams;
			}
		};

		// Add the request to the RequestQueue.
		Reli.getInstance(this).addToRequestQueue(postRequest);
		return true;
	}

	/**
	 * Maps Volley error types to toasts. In Volley, NoConnectionError is a subclass of
	 * NetworkError, so the first branch catches it; errors that match no branch, such as a plain
	 * VolleyError, show nothing.
	 */
	public void errorAction(VolleyError error) {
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
