/*
 * On the IntentService worker thread, gets a GCM token from InstanceID and queues a POST of it,
 * with the stored user id, to the server's usergcm endpoint. The token is kept under "GID" in the
 * "USERDATA" preferences. "GIDSENT" records whether the server accepted it. The failure path, the
 * request's error listener and the reply handler each end by sending a local REGISTRATION_COMPLETE
 * broadcast.
 */
package com.sydeto.salesedge;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.iid.InstanceID;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegIntentService";
	/**
	 * Sender id passed to getToken as the authorized entity.
	 */
	private static final String PROJECT_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Action of the local broadcast sent once registration ends, whether it succeeded or failed.
	 */
	public static final String REGISTRATION_COMPLETE = "registrationComplete";

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Mode 0 is MODE_PRIVATE. The same "USERDATA" file is read again in getParams and written
		// in the callbacks.
		SharedPreferences sharedPreferences = getSharedPreferences("USERDATA", 0);
		try {
			InstanceID instanceID = InstanceID.getInstance(this);
			// getToken blocks on a network call, which is why it runs in onHandleIntent rather
			// than on the main thread.
			String token = instanceID.getToken(PROJECT_ID, "GCM");

            Log.i("RegIntentService", "GCM Registration Token: " + token);

			// The token is saved as GID once the post is queued, before the server answers.
			// GIDSENT is set later, when the server answers or the post fails.
			sendRegistrationToServer(token);
			// Save the token obtained from Google Play Services.
			sharedPreferences.edit().putString("GID", token).apply();

		} catch (Exception e) {
			Log.d("RegIntentService", "Failed to complete token refresh", e);
			// Mark the token as not yet sent to the server.
			sharedPreferences.edit().putBoolean("GIDSENT", false).apply();
			// Notify that registration has completed.
			Intent registrationComplete = new Intent(REGISTRATION_COMPLETE);
			LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
		}
	}


	/**
	 * Posts the token as form fields. The reply or the error is delivered later through Volley's
	 * listeners, not inside onHandleIntent.
	 */
	private void sendRegistrationToServer(final String token) {
		String url = this.getResources().getString(R.string.base_url)+"usergcm/format/json";
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response) {
						waitRegistrationLocal(response);
					}

				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(RegistrationIntentService.this,"an error:"+error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
						// A failed post marks the token as not sent, so GIDSENT ends false whether
						// the token fetch or the post failed.
						getSharedPreferences("USERDATA", 0).edit().putBoolean("GIDSENT", false).apply();
						// Notify that registration has completed.
						LocalBroadcastManager.getInstance(RegistrationIntentService.this).sendBroadcast(new Intent(REGISTRATION_COMPLETE));

					}
				}
		){
			// uid is read from preferences when the request body is built, and is sent as "0" if
			// no "UID" is stored.
			@Override
			protected Map<String, String> getParams()
			{
				SharedPreferences sp = RegistrationIntentService.this.getSharedPreferences("USERDATA", 0);
				Map<String, String>  params = new HashMap<String, String>();
				params.put("gid", token);
				params.put("uid",  String.valueOf(sp.getInt("UID", 0)));

				return params;
			}

		};

		Reli.getInstance(this).addToRequestQueue(postRequest);

	}

	/**
	 * Reads "status" as text and parses it to an int. Unparsable JSON or a missing key leaves
	 * status at 0. For example, {"status":"1"} sets GIDSENT true, while {"status":"0"} sets it
	 * false.
	 */
	protected void waitRegistrationLocal(String response) {
		SharedPreferences sharedPreferences = getSharedPreferences("USERDATA", 0);
		int status = 0;
		try {
			JSONObject r = new JSONObject(response);
			status = Integer.valueOf(r.getString("status"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (status == 0){
			//something bad happened
			sharedPreferences.edit().putBoolean("GIDSENT", false).apply();
		}else {
			sharedPreferences.edit().putBoolean("GIDSENT", true).apply();
		}

		// Notify that registration has completed.
		Intent registrationComplete = new Intent(REGISTRATION_COMPLETE);
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}
}
