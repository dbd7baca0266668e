/*
 * Collects a retail outlet's details in a form, saves them to the local database through JDatao,
 * and posts them to the server with Volley. The "addedit" extra chooses between creating an outlet
 * and editing one already stored. Picker screens for type, county and map location return their
 * choices through onActivityResult, which fills the form and the typeid and countyid values that a
 * save later sends. A camera photo is saved to app storage, previewed with Glide and kept as
 * Base64 for upload. updateLocalDb reads the server reply, then either records the sync state or
 * deletes the local row before leaving the screen.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements the RoutesAlert listener so the address confirmation dialog shown by processAddress
 * can call back into this activity.
 */
public class BookActivity extends AppCompatActivity implements RoutesAlert.RoutesalertListener {

	/**
	 * Place name returned by the map screen; when it is not blank it is shown instead of the raw
	 * coordinates.
	 */
	private String placestr = "";
	/**
	 * imageBase64 is the encoded photo sent as ba_image, and imageUri is the saved file's URI
	 * string stored in the outlet's field3; both start empty, so a save without a photo sends
	 * empty values.
	 */
	private String imageBase64 = "", imageUri="";
	/**
	 * Holds "lat,lng" built from the map result, used when the map returns no place name.
	 */
	private String geo = "";
	/**
	 * Form values are copied here by addOutlet and read again by the getParams overrides when
	 * Volley builds the request body, so they must be set before a request is queued.
	 */
	private String ba_location, ba_owner, ba_extra, ba_latlong;
	private String ba_date = "", ba_email, ba_dropvalue, ba_phone, ba_type, ba_outlet, ba_county, ba_region, ba_route,
			ba_gcm, ba_building;
	/**
	 * Local row id returned by jd.addOutlet when creating; sent as ba_id and used to delete the
	 * row when the server reports an unknown user.
	 */
	Long ba_id;
	JDatao jd;
	/**
	 * typeid starts from the OUTLET preference and is replaced by the type picker; countyid comes
	 * from the county picker or, when editing, from the stored outlet.
	 */
	int uid, ecoid, regid, routeid, countyid, typeid;
	/**
	 * Spinner shown by createOutletLocal and editOutletLocal, and dismissed by updateLocalDb or
	 * handleVolley once the request ends.
	 */
	ProgressDialog bapd;
	/**
	 * sp holds the logged-in user's data such as UID and ECOID; op holds outlet defaults such as
	 * the type id and name.
	 */
	SharedPreferences sp, op;
	private String tempoid="", classify="";
	/**
	 * Request codes for startActivityForResult; each must differ from the others so
	 * onActivityResult can tell the replies apart.
	 */
	private final int GET_COMPANY = 200;
	private final int GET_TYPE = 300;
	private final int GET_REGION = 400;
	private final int GET_COUNTY = 500;
	private final int GET_MAP = 1;

	/**
	 * GPS_ENABLE_REQUEST is handed to Reli.setGPSon once location permission is granted; GET_IMAGE
	 * tags the camera intent.
	 */
	protected int GPS_ENABLE_REQUEST = 700, GET_IMAGE=800;

	private final String Tag = "Outlet";

	final int TIME_REQUEST_CODE = 1001;
	private Outlet coutlet;
	/**
	 * addEdit is 0 to create and 1 to edit; remoteId is the server id of the outlet being edited,
	 * taken from the "OID" extra.
	 */
	private int addEdit = 0, remoteId = 0;
	protected ImageView imageView = null;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		// User and outlet preferences are read before any view setup; when the user id is 0 the
		// method returns after a toast, so permissions are not requested and imageView stays
		// unset.
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_book );
		Toolbar myToolbar = findViewById( R.id.booking_toolbar );
		setSupportActionBar( myToolbar );
		getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		getSupportActionBar().setDisplayShowHomeEnabled( true );

		ba_location = "";
		ba_owner = "";
		ba_extra = "";
		ba_dropvalue = "";
		ba_phone = "";
		ba_type = "";
		ba_outlet = "";
		ba_county = "";
		ba_region = "";
		ba_route = "";
		ba_building = "";
		ba_gcm = "";
		ba_latlong = "";
		sp = getSharedPreferences( "USERDATA", MODE_PRIVATE );
		op = getSharedPreferences( "OUTLET", MODE_PRIVATE );
		// The type id is stored as a string; a value that does not parse leaves typeid at 0.
		try {
			typeid = Integer.parseInt(op.getString("OTYPEID", "0"));
		}catch( Exception e){
			e.printStackTrace();
		}
		Intent in = getIntent();
		addEdit = in.getIntExtra( "addedit", 0 );
		ba_type = op.getString( "OTYPENAME", "error" );
		tempoid = op.getString( "TEMPOID", "" );
		ba_county = sp.getString( "TYNAME", "" );
		ba_gcm = sp.getString( "GID", "" );
		uid = sp.getInt( "UID", 0 );
		ecoid = sp.getInt( "ECOID", 0 );
		jd = new JDatao( this );
		bapd = new ProgressDialog( this );
		routeid = 0;
		regid = 0;
		countyid = 0;
		ba_route = "";
		ba_email = "";
		if( uid == 0 ) {
			Toast.makeText( this,  getString( R.string.user_not_known_userid ) + uid, Toast.LENGTH_LONG )
					.show();
			return;
		}

		requestLocationPermissions();
		requestCameraPermissions();
		imageView = findViewById(R.id.imageAttach);
		// In edit mode the outlet is loaded by its remote id, and its name, county and location
		// are shown but disabled, with their picker buttons hidden, so an edit keeps them
		// unchanged.
		if( addEdit == 1 ) {
			remoteId = in.getIntExtra( "OID", 0 );
			jd.open();
			if( remoteId > 0 ) {
				coutlet = jd.getOutletByRemote( remoteId );
			}
			jd.close();
			((EditText) findViewById(R.id.ba_outlet)).setText( coutlet.getOname() );
			((EditText) findViewById(R.id.ba_county)).setText( coutlet.getOcountry() );
			((EditText) findViewById(R.id.ba_latlong)).setText(coutlet.getOlat());
			// Keeps the stored county id so the local update in editOutletLocal writes the
			// outlet's existing county.
			countyid = Reli.safeInt( coutlet.getOcid() );

			findViewById(R.id.ba_outlet).setEnabled(false);
			findViewById(R.id.ba_county).setEnabled(false);
			findViewById(R.id.ba_latlong).setEnabled(false);
			findViewById(R.id.ba_co_btn).setVisibility(View.INVISIBLE);
			findViewById(R.id.ba_latlong_btn).setVisibility(View.INVISIBLE);
			getSupportActionBar().setTitle("Edit Outlet");
			((Button)findViewById(R.id.ba_btn)).setText("Edit Outlet");
		}
		// County, location and type are never typed in either mode; only the picker results in
		// onActivityResult fill them.
		findViewById( R.id.ba_county ).setEnabled( false );
		findViewById(R.id.ba_latlong).setEnabled(false);
		findViewById(R.id.ba_type).setEnabled(false);



	}

	/**
	 * Asks for the camera permission only when it is not already held; the answer arrives in
	 * onRequestPermissionsResult under Perms.CAMERA.
	 */
	private void requestCameraPermissions(){
		int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		if(permissionCheck != PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions( this, new String[]{ Manifest.permission.CAMERA }, Perms.CAMERA );
		}
	}

	/**
	 * Photo button handler: opens the camera when permission is held, otherwise asks for it, so
	 * the user has to tap again after granting.
	 */
	public void addImage( View v ) {
		int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		if(permissionCheck == PackageManager.PERMISSION_GRANTED){
			takePhoto();
		}else{
			requestCameraPermissions();
		}



	}

	private void takePhoto() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Starts the camera only when some app can handle the capture intent; otherwise the tap
		// does nothing.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(takePictureIntent, GET_IMAGE);
		}
	}

	/**
	 * Reads the stream into a buffer sized by available() and Base64-encodes it; an IOException is
	 * logged and null is returned.
	 */
	private String convertUriToBase64(Uri uri) {
		try {
			InputStream inputStream = getContentResolver().openInputStream(uri);
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			inputStream.close();
			return Base64.encodeToString(bytes, Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Save button handler: hides the form, reads every field, checks the required ones, stamps the
	 * time, then creates or edits depending on addEdit.
	 */
	public void addOutlet( View v ) {

		Prefs lpref = new Prefs( this );
		hideBookPad();
		Date now = new Date();
		// "EEEE" gives the full weekday name in the default locale, e.g. "Monday", which becomes
		// "monday" as the drop value.
		SimpleDateFormat simpleDateformat = new SimpleDateFormat( "EEEE" );
		String dayOfWeek = simpleDateformat.format(now);
		ba_outlet = ((EditText) findViewById(R.id.ba_outlet)).getText().toString().trim();
		ba_type = ((EditText) findViewById(R.id.ba_type)).getText().toString().trim();
		ba_phone = ((EditText) findViewById(R.id.ba_phone)).getText().toString().trim();
		ba_owner = ((EditText) findViewById(R.id.ba_owner)).getText().toString().trim();
		ba_location = ((EditText) findViewById(R.id.ba_location)).getText().toString().trim();
		ba_building = ((EditText)findViewById(R.id.ba_building)).getText().toString().trim();
		ba_email = ((EditText)findViewById(R.id.ba_email)).getText().toString().trim();
		// An empty email field falls back to the logged-in user's email from Prefs.
		if( TextUtils.isEmpty( ba_email ) ) {
			ba_email = lpref.getUseremail();
		}

		ba_dropvalue="";
		if( dayOfWeek!=null ) {
			ba_dropvalue = dayOfWeek.toLowerCase();
		}

		ba_extra = ((EditText) findViewById(R.id.ba_extra)).getText().toString().trim();
		ba_latlong = ((EditText) findViewById(R.id.ba_latlong)).getText().toString().trim();
		ba_county = ((EditText) findViewById(R.id.ba_county)).getText().toString().trim();

		Boolean valid = true;

		// Location, outlet name, county and type are required, while phone, owner, email, building
		// and notes may be empty; on failure the form is shown again so the user can correct it.
		valid = ba_latlong.length() > 0 && ba_outlet.length() > 0 && ba_county.length() > 0
				&& ba_type.length() > 0;

		if( !valid ) {
			Toast.makeText( this, R.string.missing_key_entries, Toast.LENGTH_LONG )
					.show();
			showBookPad();
			return;
		}

		if( ba_latlong.length() < 1 ) {
			Toast.makeText( this, R.string.missing_key_entries, Toast.LENGTH_LONG )
					.show();
			showBookPad();
			return;
		}

		Date currDate = new Date( System.currentTimeMillis() );
		// 24-hour local timestamp, written to the local row and sent as ba_date.
		String pattern2 = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat mf = new SimpleDateFormat( pattern2 );

		ba_date = mf.format( currDate );

		if( addEdit == 0 ) {
			createOutletLocal();

		} else {
			editOutletLocal();
		}

	}

	public void getRegion( View v ) {
		Intent rein = new Intent( this, CountyActivity.class );
		startActivityForResult( rein, GET_REGION );
	}


	public void getCounty( View v ) {
		Intent rein = new Intent( this, CountyActivity.class );
		startActivityForResult( rein, GET_COUNTY );
	}

	public void getType( View v ) {
		Intent tin = new Intent( this, TypesActivity.class );
		startActivityForResult( tin, GET_TYPE );
	}

	public void getMapFrom( View v ) {
		String action = "pick location";
		Intent mapin = new Intent( this, MapActivity.class );
		mapin.putExtra( "action", action );
		startActivityForResult( mapin, GET_MAP );
	}

	/**
	 * Hides the fields and buttons while a save is in progress so they cannot be changed or tapped
	 * again before the reply.
	 */
	private void hideBookPad() {
		findViewById( R.id.ba_outlet ).setVisibility( View.INVISIBLE );
		findViewById( R.id.ba_type ).setVisibility( View.INVISIBLE );
		findViewById( R.id.ba_phone ).setVisibility( View.INVISIBLE );
		findViewById( R.id.ba_email ).setVisibility( View.INVISIBLE );
		findViewById( R.id.ba_location ).setVisibility( View.INVISIBLE );
		findViewById( R.id.ba_owner ).setVisibility( View.INVISIBLE );
		findViewById( R.id.ba_extra ).setVisibility( View.INVISIBLE );
		findViewById( R.id.ba_latlong ).setVisibility( View.INVISIBLE );
		findViewById( R.id.ba_county ).setVisibility( View.INVISIBLE );
		findViewById( R.id.ba_building ).setVisibility(View.INVISIBLE);


		findViewById( R.id.ba_btn ).setVisibility( View.INVISIBLE );
		findViewById( R.id.ba_co_btn ).setVisibility( View.INVISIBLE );
		findViewById( R.id.ba_latlong_btn ).setVisibility( View.INVISIBLE );

		findViewById( R.id.ba_ty_btn ).setVisibility( View.INVISIBLE );

	}

	/**
	 * Restores the same set of views hidden by hideBookPad; addOutlet calls it after a failed
	 * validation.
	 */
	private void showBookPad() {
		findViewById( R.id.ba_outlet ).setVisibility( View.VISIBLE );
		findViewById( R.id.ba_type ).setVisibility( View.VISIBLE );
		findViewById( R.id.ba_phone ).setVisibility( View.VISIBLE );
		findViewById( R.id.ba_email ).setVisibility( View.VISIBLE );
		findViewById( R.id.ba_extra ).setVisibility( View.VISIBLE );
		findViewById( R.id.ba_latlong ).setVisibility( View.VISIBLE );
		findViewById( R.id.ba_county ).setVisibility( View.VISIBLE );
		findViewById( R.id.ba_btn ).setVisibility( View.VISIBLE );
		findViewById( R.id.ba_co_btn ).setVisibility( View.VISIBLE );
		findViewById( R.id.ba_latlong_btn ).setVisibility( View.VISIBLE );
		findViewById( R.id.ba_ty_btn ).setVisibility( View.VISIBLE );
		findViewById(R.id.ba_location).setVisibility(View.VISIBLE);
		findViewById(R.id.ba_building).setVisibility(View.VISIBLE);
		findViewById(R.id.ba_owner).setVisibility(View.VISIBLE);

	}

	/**
	 * Applies the form values to the loaded outlet through Outlet.updateLocalOutlet, writes it
	 * locally, then sends the edit; the spinner stays up until updateLocalDb or handleVolley
	 * dismisses it.
	 */
	protected void editOutletLocal() {
		bapd.setMessage(getString( R.string.editing_outlet_online ) );
		bapd.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		bapd.setProgress( 0 );
		bapd.show();

		Outlet nt = Outlet.updateLocalOutlet(coutlet, ba_type, ba_outlet, ba_owner, ba_phone, ba_county,
				String.valueOf(countyid), String.valueOf(typeid), ba_latlong, ba_location, ba_dropvalue, ba_extra,
				ba_date, ba_building, ecoid, uid);

		nt.setField1( ba_email );
		// field3 receives the saved photo's file URI, which is empty when no photo was taken on
		// this screen.
		if( imageBase64 != null ) {
			nt.setField3( imageUri );
		}
		nt.setOdesc( "retail" );

		jd.open();
		jd.updateOutlet( nt);
		jd.close();

		editOutlet();

	}

	/**
	 * Inserts the outlet locally before posting it, so ba_id holds the new row id by the time
	 * getParams builds the request.
	 */
	protected void createOutletLocal() {
		bapd.setMessage( getString( R.string.creating_outlet_online ) );
		bapd.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		bapd.setProgress( 0 );
		bapd.show();
		Outlet nt = new Outlet(ba_type, ba_outlet, ba_owner, ba_phone, ba_county, String.valueOf(countyid),
				String.valueOf(typeid), ba_latlong, ba_location, ba_dropvalue, ba_extra, ba_date, ba_building,
				ecoid, uid);
		nt.setField1( ba_email );
		if( imageBase64 != null ) {
			Log.d("Outlet_Image_URI", imageUri);
			nt.setField3( imageUri );
		}
		nt.setOdesc("retail");
		nt.setField2("0");
		jd.open();
		ba_id = jd.addOutlet( nt );
		jd.close();

		createOutlet(bapd);

	}




	/**
	 * Reads "status", "ostatus" and "ba_id" from the server reply and passes them to
	 * updateOutletSync; ba_id is parsed in its own try, so a missing ba_id leaves localcode at 0
	 * without losing the status.
	 */
	protected void updateLocalDb( String response ) {
		if( bapd != null ) {
			bapd.dismiss();
		}
		int statuscode = 0;
		int localcode = 0;
		int ostatus = 0;
		try {
			// nextValue checks the reply's top-level type first, so a reply that is not a JSON
			// object leaves statuscode at 0 without throwing; only malformed text raises
			// JSONException and shows its message.
			Object json = new JSONTokener( response ).nextValue();
			if( json instanceof JSONObject ) {
				JSONObject reader = new JSONObject( response );
				try {
					statuscode = Integer.valueOf( reader.getString( "status" ) );
					if( reader.has( "ostatus" ) ) {
						ostatus = Reli.safeInt( reader.getString( "ostatus" ) );
					}

				} catch( Exception e ) {
					e.printStackTrace();
				}
				try {
					localcode = Integer.valueOf( reader.getString( "ba_id" ) );
				} catch( Exception e ) {
					e.printStackTrace();
				}

			}
		} catch( JSONException e ) {
			e.printStackTrace();

			Toast.makeText( this, e.getLocalizedMessage(), Toast.LENGTH_LONG )
					.show();
		}
		// A positive status records the sync state and opens the outlet list; -1 closes the screen
		// after removing the local row; any other value, including 0 from an unreadable reply,
		// just opens the list.
		if( statuscode > 0 ) {

			JDatao jdl = new JDatao( this );
			jdl.open();
			jdl.updateOutletSync( localcode, statuscode, ostatus );
			jdl.close();

			getOutletsActivity();
		} else if( statuscode == -1 ) {
			// unknown user: drop the locally saved outlet
			Toast.makeText( this, getString(R.string.user_not_known), Toast.LENGTH_LONG )
					.show();
			JDatao jdl = new JDatao( this );
			jdl.open();
			jdl.deleteOutlet( ba_id );
			jdl.close();
			finish();
		} else {

			getOutletsActivity();

		}

	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate( R.menu.book, menu );
		return true;
	}

	/**
	 * The home and list items navigate away but still fall through to the superclass, so default
	 * handling such as the up arrow also runs.
	 */
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		int id = item.getItemId();

		if( id == R.id.action_main_home ) {
			getHome();
		}

		if( id == R.id.action_list ) {
			getOutletsActivity();
		}

		return super.onOptionsItemSelected( item );
	}

	/**
	 * NEW_TASK with CLEAR_TASK empties the back stack, leaving MainBench as the only screen.
	 */
	protected void getHome() {

		Intent wb = new Intent( this, MainBench.class );

		wb.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
		startActivity( wb );

	}

	/**
	 * CLEAR_TOP brings an existing OutletsList forward and removes the screens above it.
	 */
	protected void getWorkBench() {

		Intent wb = new Intent( this, OutletsList.class );

		wb.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		startActivity( wb );

	}

	protected void getOutletsActivity() {

		Intent oa = new Intent( this, OutletsList.class );
		// The two flags are separate bits, so adding them gives the same value as OR-ing them.
		oa.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP );
		startActivity( oa );

	}

	/**
	 * Posts the new outlet as form fields; a reply goes to updateLocalDb, while an error shows a
	 * toast through handleVolley and closes the screen, keeping the local row already inserted.
	 */
	protected void createOutlet( final ProgressDialog pd ) {
		final ProgressDialog fpd = pd;
		String url = getResources().getString( R.string.base_url ) + "outlet/format/json";
		StringRequest postRequest = new StringRequest( Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse( String response ) {

				updateLocalDb( response );
				Log.d( Tag, response );
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse( VolleyError error ) {

				handleVolley( error, fpd );
				finish();

			}
		}) {
			// Volley calls this when the request is sent, so it reads the field values at that
			// moment; ecoid is sent under both ecoid and coid.
			@Override
			protected Map<String, String> getParams() {

				Map<String, String> params = new HashMap<String, String>();
				params.put( "uid", String.valueOf( uid ) );
				params.put( "ba_outlet", ba_outlet );
				params.put( "ba_type", ba_type );
				params.put( "ba_phone", ba_phone );
				params.put( "ba_image", imageBase64 );
				params.put( "ba_email", ba_email );
				params.put( "ba_extra", ba_extra );
				params.put( "ba_latlong", ba_latlong );
				params.put( "ba_county", ba_county );
				params.put("ba_building", ba_building);
				params.put("ba_owner", ba_owner);
				params.put( "ba_date", ba_date );

				params.put( "ba_location", ba_location );

				params.put( "ecoid", String.valueOf( ecoid ) );
				params.put( "ba_id", String.valueOf( ba_id ) );
				params.put( "countyid", String.valueOf( countyid ) );

				params.put( "typeid", String.valueOf( typeid ) );
				params.put( "coid", String.valueOf( ecoid ) );

				Log.d( "PARAMS---->", params.toString() );
				return params;
			}
		};
		Reli.getInstance( this ).addToRequestQueue( postRequest );

	}

	/**
	 * Sends the same form fields to the edit endpoint, plus the outlet's server id as ba_outletid;
	 * countyid here comes from the stored outlet rather than from the picker.
	 */
	protected void editOutlet() {

		String url = getResources().getString( R.string.base_url ) + "editoutlet/format/json";
		StringRequest postRequest = new StringRequest( Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse( String response ) {

				updateLocalDb( response );
				Log.d( Tag, response );
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse( VolleyError error ) {
				handleVolley( error, bapd );
				finish();

			}
		}) {
			@Override
			protected Map<String, String> getParams() {

				Map<String, String> params = new HashMap<String, String>();
				params.put( "uid", String.valueOf( uid ) );
				params.put( "ba_outletid", coutlet.getRid()+"" );
				params.put( "ba_outlet", ba_outlet );
				params.put( "ba_type", ba_type );
				params.put( "ba_phone", ba_phone );
				params.put( "ba_image", imageBase64 );
				params.put( "ba_email", ba_email );
				params.put( "ba_extra", ba_extra );
				params.put( "ba_latlong", ba_latlong );
				params.put( "ba_county", ba_county );
				params.put("ba_building", ba_building);
				params.put("ba_owner", ba_owner);
				params.put( "ba_date", ba_date );
				params.put( "ba_location", ba_location );
				params.put( "ecoid", String.valueOf( ecoid ) );
				// The edited outlet's local id, which the reply returns for the sync update.
				params.put( "ba_id", String.valueOf( coutlet.getLid() ) );
				params.put( "countyid", String.valueOf( coutlet.getOcid() ) );
				params.put( "typeid", String.valueOf( typeid ) );
				params.put( "coid", String.valueOf( ecoid ) );

				return params;
			}
		};
		Reli.getInstance( this ).addToRequestQueue( postRequest );

	}

	/**
	 * Builds a JSON customer record from the form fields and posts it with a token header to the
	 * Customer path of the configured API base; the reply and any error are only printed.
	 */
	public void erpPost(){
		String postUrl = getResources().getString(R.string.erpnext_api)+"Customer";
		Volley.newRequestQueue(this);

		JSONObject params = new JSONObject();
		try {
			params.put("account_manager", String.valueOf( uid ));
			params.put("customer_name", ba_outlet);
			params.put("customer_type", ba_type);
			params.put("mobile_no",ba_phone);
			params.put("primary_address",ba_building);
			params.put("customer_primary_contact", ba_owner);
			params.put("creation", ba_date);
			params.put("customer_primary_address", ba_location);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				postUrl,
				params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// handle response
						System.out.println(response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// handle error
						error.printStackTrace();
					}
				}) {
			// Headers for the customer post: a JSON content type and the token header.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String,String> params = new HashMap<String, String>();
				params.put("Content-Type","application/json; charset=UTF-8");
				params.put("token", "YOUR_API_TOKEN");
				return params;
			}
		};
		Reli.getInstance(this).addToRequestQueue(jsonObjectRequest);
	}

	/**
	 * Dismisses the given dialog if there is one, then maps the Volley error subclass to a toast;
	 * timeouts and missing connections share the network message, and any unmatched error type
	 * shows nothing.
	 */
	public void handleVolley( VolleyError error, ProgressDialog pd ) {
		if( pd != null ) {
			pd.dismiss();
		}
		if( error instanceof TimeoutError || error instanceof NoConnectionError ) {

			Toast.makeText( this, getString( R.string.network_unavailable ), Toast.LENGTH_LONG )
					.show();
		} else if( error instanceof AuthFailureError ) {

			Toast.makeText( this, getString( R.string.cannot_authenticate_device ), Toast.LENGTH_LONG )
					.show();
		} else if( error instanceof ServerError ) {

			Toast.makeText( this, R.string.server_error_try_again, Toast.LENGTH_LONG )
					.show();
		} else if( error instanceof NetworkError ) {

			Toast.makeText( this, R.string.network_unavailable, Toast.LENGTH_LONG )
					.show();
		} else if( error instanceof ParseError ) {

			Toast.makeText( this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG )
					.show();
		}
	}

	/**
	 * Dispatches on the request code; each picker's extras fill a form field and, for type and
	 * county, the id that is later sent to the server.
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );

		if( requestCode == GET_MAP ) {

			if( resultCode == RESULT_OK ) {
				String lat = data.getStringExtra( "lat" );
				String lng = data.getStringExtra( "long" );
				placestr = data.getStringExtra( "placestr" );
				// With no place name, the field shows "lat,lng", e.g. lat 1.5 and lng 2.5 give
				// "1.5,2.5", and setPlace then looks up an address for the location field.
				geo = lat + "," + lng;
				if( placestr.trim().length() > 0 ) {
					(	(EditText) findViewById( R.id.ba_latlong ) ).setText( placestr );
				} else {
					(	(EditText) findViewById( R.id.ba_latlong ) ).setText( geo );
					setPlace( lat, lng );
				}

			}
			if( resultCode == RESULT_CANCELED ) {
				Toast.makeText( this, R.string.no_map_location, Toast.LENGTH_LONG ).show();
			}

		}
		if( requestCode == GET_COMPANY ) {

			if( resultCode == RESULT_OK ) {

				( (EditText) findViewById(R.id.ba_type)).setText( data.getStringExtra( "company" ) );

			}
		}

		if( requestCode == GET_TYPE ) {

			if( resultCode == RESULT_OK ) {

				( (EditText) findViewById(R.id.ba_type)).setText( data.getStringExtra( "typename" ) );
				try{
					typeid = data.getIntExtra("typeid", 0);
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		}

		if( requestCode == GET_COUNTY ) {

			if( resultCode == RESULT_OK ) {

				( (EditText) findViewById(R.id.ba_county)).setText( data.getStringExtra( "regionname" ) );
				countyid = data.getIntExtra("regionid", 0);

			}
		}

		// The camera returns a small Bitmap in the "data" extra; it is saved to a file for the
		// preview and the field3 URI, and encoded separately as Base64 for upload. A failure is
		// only logged, leaving earlier photo values in place.
		if (requestCode == GET_IMAGE && resultCode == RESULT_OK && data != null) { // Check if data is not null
			try {
				Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
				Uri uri = saveBitmapToUri(imageBitmap);
				Glide.with(this)
						.load(uri)
						.into(imageView);
				imageBase64 = Reli.getInstance(BookActivity.this).encodeBitmapToBase64(imageBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 into the app's external pictures folder under a
	 * millisecond timestamp name, and also stores the URI string in the imageUri field; returns
	 * null on an IOException.
	 */
	private Uri saveBitmapToUri(Bitmap bitmap) {
		Uri imageUri = null;
		try {
			File imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream outputStream = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
			imageUri = Uri.fromFile(imageFile);
			this.imageUri = imageUri.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageUri;
	}

	/**
	 * Builds a short address from the geocoding reply, puts it in the location field and opens the
	 * confirmation dialog; a status other than OK leaves the text empty but still does both, while
	 * a JSON error skips both.
	 */
	public String processAddress( String json ) {
		String buffer = "";

		try {
			JSONObject jsonObj = new JSONObject( json );

			if( jsonObj.getString( "status" ).toString().equalsIgnoreCase( "OK" ) ) {

				// join at most the first four address components
				JSONArray address = jsonObj.getJSONArray( "results" ).getJSONObject( 0 )
						.getJSONArray( "address_components" );
				// Stops after index 3, each name followed by a comma: components A, B, C, D, E
				// give "A,B,C,D,".
				for( int i = 0; i < address.length(); i++ ) {
					JSONObject addobj = address.getJSONObject( i );
					buffer = buffer + addobj.getString( "long_name" ) + ",";
					if( i == 3 ) {
						break;
					}

				}
			}
			((EditText) findViewById(R.id.ba_location)).setText( buffer );
			// A negative answer in this dialog reopens the map through onDialogNegativeClick.
			DialogFragment newFragment = new RoutesAlert(buffer, "Confirm Location");
			newFragment.show( getFragmentManager(), "confirm" );

		} catch( JSONException e ) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * Reverse-geocodes the coordinates with a GET to the public geocoding service; the reply goes
	 * to processAddress, and errors go to handleVolley with no dialog to dismiss.
	 */
	public void setPlace( String lat, String lng ) {
		String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat + "," + lng + "&key=YOUR_GOOGLE_MAPS_API_KEY";

		StringRequest postRequest = new StringRequest( Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse( String response ) {

				processAddress( response );
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse( VolleyError error ) {

				handleVolley( error, null );

			}
		});
		Reli.getInstance( this ).addToRequestQueue( postRequest );

	}

	/**
	 * onStop and onDestroy both set result code 999 for any caller that started this screen for a
	 * result.
	 */
	@Override
	protected void onStop() {
		setResult( 999 );
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		setResult( 999 );
		super.onDestroy();
	}

	/**
	 * Confirming needs no action, because processAddress has already filled the location field.
	 */
	@Override
	public void onDialogPositiveClick( DialogFragment dialog ) {

	}

	/**
	 * Rejecting the proposed address opens the map picker again, using the same request as
	 * getMapFrom.
	 */
	@Override
	public void onDialogNegativeClick( DialogFragment dialog ) {
		String action = "pick location";
		Intent mapin = new Intent( this, MapActivity.class );
		mapin.putExtra( "action", action );
		startActivityForResult( mapin, GET_MAP );

	}

	/**
	 * A location grant goes on to Reli.setGPSon; a camera denial shows a toast, and a camera grant
	 * does not open the camera, so the user taps the photo button again.
	 */
	@Override
	public void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults ) {

		super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		switch( requestCode ) {
			case Perms.ACCESS_FINE_LOCATION: {
				if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					Reli.getInstance( this ).setGPSon( GPS_ENABLE_REQUEST );
				}
				return;
			}

			case Perms.CAMERA: {
				if( grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED ) {
					Toast.makeText( this, "Camera permision is required, so as to take a photo of the outlet", Toast.LENGTH_SHORT ).show();
				}
				return;
			}

			default:
				break;
		}
	}

	/**
	 * Hands the location permission check to Reli.checkPerm with the reason text shown to the
	 * user.
	 */
	private boolean requestLocationPermissions() {
		return Reli.getInstance( this ).checkPerm( Manifest.permission.ACCESS_FINE_LOCATION, Perms.ACCESS_FINE_LOCATION,
				"accurate mapping of customers" );
	}

	/**
	 * The toolbar up arrow behaves exactly like the back button.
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

}
