/*
 * Shows the user's profile as a four-row list read from Prefs, and lets the user change the email
 * or pin or wipe all local data. populateObjects rebuilds objectsList and attaches a fresh adapter
 * and click listener. The click handler's switch depends on the row order that populateObjects
 * builds. Email and pin edits open a ProfileAlert targeted at this fragment. Its onTAClick
 * callback saves the value locally, refreshes the list and posts the value to the server with
 * Volley, and handleVolley turns request failures into toasts.
 */
package com.sydeto.salesedge;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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

public class MyFragment extends Fragment implements ProfileAlert.TAListener {
	private List<FieldList> objectsList;
	public static final int CALL_GALLERY = 13;//request code
	private String apiURL = "";
	private Prefs pf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.activity_myprofile, container, false);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment's views exist by now, so initVars can find the list through the activity.
		initVars();
	}

	private void initVars() {
		// session manager
		pf = new Prefs(getActivity());
		objectsList = new ArrayList<FieldList>();
		apiURL = getString(R.string.base_url);
		populateObjects();
	}

	protected void populateObjects() {
		// Clearing first keeps rows from doubling when this runs again after an edit.
		if (objectsList != null)
			objectsList.clear();
		// caption value
		FieldList field1 = new FieldList("Name", pf.getUserfullname(),
				R.drawable.ic_account);
		objectsList.add(field1);
		FieldList field3 = new FieldList("Email", pf.getUseremail(),
				R.drawable.ic_at);
		objectsList.add(field3);
		// The pin is shown masked, one asterisk per character.
		FieldList field4 = new FieldList("Pin ", obsfucate(pf.getUserpin()),
				R.drawable.ic_textbox_password);
		objectsList.add(field4);
		FieldList field5 = new FieldList("Clear All Data ", "You will need to log in again",
				R.drawable.ic_delete_black_24dp);
		objectsList.add(field5);
		setListViewAdapter();
		registerListener();
	}

	private String obsfucate(String tag) {
		// An empty pin returns empty text instead of building a format with no width.
		if (tag.length() < 1)
			return "";
		// Zero is padded to the pin's length and the zeros are swapped for asterisks; a
		// 4-character pin gives "%04d", then "0000", then "****".
		return String.format(
				"%0" + tag.length() + "d", 0)
				.replace("0", "*");
	}

	//setup source in view
	private void setListViewAdapter() {
		// The adapter reads objectsList directly, so it shows whatever populateObjects just added.
		TCAdapter tc = new TCAdapter();
		ListView lv = getActivity().findViewById(R.id.fieldsList);
		lv.setAdapter(tc);
	}

	private void registerListener() {
		ListView tcview = getActivity().findViewById(R.id.fieldsList);
		tcview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
				// Positions follow the order in which populateObjects added the rows: name, email,
				// pin, clear data.
				switch (position) {
					case 0:
						Toast.makeText(getActivity(),
								R.string.contact_administrator,
								Toast.LENGTH_LONG).show();
						break;
					case 1:
						callAlert("getEmail");
						break;
					case 2:
						callAlert("getPin");
						break;
					case 3:
						Prefs pf = new Prefs(getActivity());
						try {
							// The three steps run in order inside one try; if one throws, the rest
							// are skipped, the error is printed and the app still closes.
							pf.clearPrefs();
							clearSP();
							clearDatabase();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Closes every activity in the task and then ends the process.
						getActivity().finishAffinity();
						System.exit(0);
						break;
				}

			}
		});
	}

	private void clearDatabase() {
		JDBManager dbHelper = new JDBManager(getActivity());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		dbHelper.clearDatabase(db);
		dbHelper.deleteDatabase(getActivity());
	}

	private void clearSP() {
		SharedPreferences session = getActivity().getSharedPreferences(
				"USERDATA", 0); // 0 - for private mode
		if (session != null)
			session.edit().clear().commit();
		session = getActivity().getSharedPreferences("OUTLET",
				0);
		if (session != null)
			session.edit().clear().commit();
	}

	private void callAlert(String tag) {
		ProfileAlert newFragment = new ProfileAlert();
		// Setting this fragment as the target lets ProfileAlert report back through onTAClick; the
		// tag selects which field is edited.
		newFragment.setTargetFragment(this, 1);
		newFragment.show(getFragmentManager(), tag);
	}

	@Override
	public void onTAClick(ProfileAlert dialog) {

		Map<String, String> map = new HashMap<String, String>();
		Prefs pf = new Prefs(getActivity());
		String token = dialog.getToken().trim();
		// The tag compared here is the one passed to show in callAlert.
		if (dialog.getTag().compareTo("getEmail") == 0) {
			pf.setUseremail(token);
			populateObjects();// refresh profile fields
			map.put("value", token);
			map.put("tag", "email");
			map.put("id", String.valueOf(pf.getUserid()));
			Log.d("MyFragment",pf.getUserid()+":"+token);
			remoteProfile(apiURL + "setProfile", Request.Method.POST, map);
		}else if (dialog.getTag().compareTo("getPin") == 0) {
			// Stored locally as asterisks, one per character because "." matches any character,
			// while the unmasked value is sent under tag "password".
			pf.setUserpin(token.replaceAll(".", "*"));
			populateObjects();// refresh profile fields
			map.put("value", token);
			map.put("tag", "password");
			map.put("id", String.valueOf(pf.getUserid()));
			Log.d("MyFragment",String.valueOf(pf.getUserid()));
			remoteProfile(apiURL + "setProfile", Request.Method.POST, map);
		}
	}

	@Override
	public void onTACancel(ProfileAlert dialog) {
	}

	//sends request to server
	//action = GET,POST,PUT,DELETE
	protected void remoteProfile(String actionUrl, int action, final Map<String, String> aparams) {
		// The request goes to base_url + "setProfile/format/json".
		String url = actionUrl + "/format/json";
		// Request a string response from the provided URL.
		StringRequest postRequest = new StringRequest(action, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The response is only logged, and it is ignored once the fragment is
						// detached.
						if (getActivity() == null || !isAdded())
							return;
						// response
						Log.d("Remote Response:", response);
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
				// Volley sends these as form fields in the request body.
				return aparams;
			}
		};
		// Add the request to the RequestQueue.
		Reli.getInstance(getActivity()).addToRequestQueue(postRequest);
	}

	// Volley handler
	public void handleVolley(VolleyError error) {
		// Progress is ended before any other check, so it stops even when no toast follows.
		UIhelper.endProgress();
		if(!isAdded() && getActivity()==null)
			return;
		// In Volley NoConnectionError is a NetworkError subclass, and both show the same message;
		// errors of any type not listed here show no toast.
		if (error instanceof TimeoutError || error instanceof NoConnectionError) {
			Toast.makeText(getActivity(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
		} else if (error instanceof AuthFailureError) {
			Toast.makeText(getActivity(), R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
		} else if (error instanceof ServerError) {
			Toast.makeText(getActivity(), R.string.server_error, Toast.LENGTH_LONG).show();
		} else if (error instanceof NetworkError) {
			Toast.makeText(getActivity(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
		} else if (error instanceof ParseError) {
			Toast.makeText(getActivity(), R.string.bad_data, Toast.LENGTH_LONG).show();
		}
	}

	private class TCAdapter extends ArrayAdapter<FieldList> {
		public TCAdapter() {
			super(getActivity(), R.layout.fields_line, objectsList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cat_view = convertView;
			// Reuses the recycled row view when one is passed in, and inflates a new one
			// otherwise.
			if (cat_view == null) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				cat_view = inflater.inflate(R.layout.fields_line, parent,
						false);
			}
			FieldList activeproduct = objectsList.get(position);

			ImageView imagev = cat_view.findViewById(R.id.fieldLogo);
			imagev.setImageResource(activeproduct.getFieldImage());

			TextView captionv = cat_view.findViewById(R.id.fieldCaption);
			captionv.setText(activeproduct.getFieldCaption());

			TextView valuev = cat_view.findViewById(R.id.fieldValue);
			valuev.setText(activeproduct.getFieldValue());
			
			return cat_view;
		}
	}
}
