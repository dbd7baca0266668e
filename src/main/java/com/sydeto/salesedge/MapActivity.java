/*
 * Lets the user pick a location on a Google map and hands it back to the calling activity as its
 * result. A point can come from the device's last known location once the GoogleApiClient
 * connects, from a place chosen through the PlaceSelectionListener callbacks, or from a geocoder
 * search. Each of these goes through setMarker, which draws a single marker, centres the camera on
 * it and stores the point in booked. Tapping the marker's info window opens a confirm dialog.
 * Confirming or pressing back returns booked as "lat" and "long" string extras, plus "placestr".
 * The map loads asynchronously, so taximap stays null until onMapReady runs.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

public class MapActivity extends AppCompatActivity implements
		OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, PlaceSelectionListener {
	/**
	 * Request code passed to Reli.setGPSon when asking for location to be switched on.
	 */
	protected int GPS_ENABLE_REQUEST = 700;
	protected String action = "";
	protected GoogleMap taximap;
	protected Marker currentMarker;
	private static final LatLngBounds KENYA = new LatLngBounds(new LatLng(
			-0.985604, 29.728309), new LatLng(2.278791, 33.965958));
	EditText fromText, toText;
	String fromlatlong, tolatlong;
	BitmapDescriptor icon;
	protected GoogleApiClient gocli;
	/**
	 * Last point placed by setMarker or onPlaceSelected; while it is null nothing has been picked,
	 * and no OK result is returned.
	 */
	LatLng booked = null;
	final String TAG = "outlets map";

	Locale currentloc;
	List<Address> locaddr = null;
	String local = "kenya";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		// Empty here; because it is protected, a subclass can override it, and it runs before the
		// map is requested.
		registerAuto();
		icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher);
		currentloc = Locale.getDefault();//gets current system locale
		action = getIntent().getStringExtra("action");
		//gps check
		if (!Reli.getInstance(this).isGPSon() && requestLocationPermissions()) {
			Reli.getInstance(this).setGPSon(GPS_ENABLE_REQUEST);
		} else if (!Reli.getInstance(this).isGPSon())
			Toast.makeText(this,
					R.string.please_enable_location,
					Toast.LENGTH_LONG).show();
		// The client is built once and connected here; onStart skips connect while the client is
		// already connected or connecting.
		if (gocli == null)
			gocli = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
		gocli.connect();
		try {
			// Loading map
			initilizeMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void registerAuto() {
	}

	/**
	 * Loads the map asynchronously; onMapReady is called when it is available.
	 */
	private void initilizeMap() {
		MapFragment mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
	}

	protected void searchMap(String locname) {
		if (locname == null || locname.length() <= 0)
			return;
		// The country name is appended to narrow the search, so "Westlands" becomes
		// "Westlands,kenya"; only the first match is requested.
		String s = locname + "," + local;
		Geocoder g = new Geocoder(this);
		try {
			locaddr = g.getFromLocationName(s, 1);
		} catch (Exception ex) {
			// Any geocoder failure is treated like no match and ends in the toast below.
			locaddr = null;
			Log.d(TAG, ex.getLocalizedMessage());
		}
		if (locaddr != null && locaddr.size() > 0) {
			Address ad = locaddr.get(0);
			LatLng latlong = new LatLng(ad.getLatitude(), ad.getLongitude());
			setMarker(latlong);
		} else
			Toast.makeText(this,
					getString(R.string.can_t_find_your_location_or_area) + s ,
					Toast.LENGTH_LONG).show();
	}

	@Override
	public void onMapReady(GoogleMap map) {
		// Stored so setMarker and onConnected can draw on it; until then setMarker only shows "map
		// not ready".
		taximap = map;
		// With neither location permission granted, permission is requested and the my-location
		// layer is left off.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestLocationPermissions();
			return;
		}
		map.setMyLocationEnabled(true);
		LatLng nbo = new LatLng(0.31761, 32.612878);
	}
	String placestr="";
	private void setMarker(LatLng latlong) {
		// Cleared for every new marker so a stale place name is not returned with a new point;
		// onPlaceSelected sets it again afterwards.
		placestr="";
		if (taximap == null) {
			Toast.makeText(this, "map not ready", Toast.LENGTH_SHORT).show();
			return;
		}
		// Removing everything first keeps exactly one marker on the map.
		taximap.clear();
		currentMarker = taximap.addMarker(new MarkerOptions()
				.title(action)
				.icon(icon)
				.snippet(getString(R.string.click_here_to_confirm_location))
				.position(latlong));
		currentMarker.showInfoWindow();
		taximap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlong, 16));
		booked = latlong;
		// Tapping the info window of the new marker leads to acceptInput.
		taximap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				acceptInput();
			}
		});
	}

	/**
	 * "Yes" returns booked as RESULT_OK and closes; if booked is null it closes without setting a
	 * result. "No" keeps the activity open and shows a hint toast.
	 */
	public void acceptInput() {
		new AlertDialog.Builder(this)
				.setTitle("Confirm your location?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent returnIntent = new Intent();
						if(booked!=null) {
							String lat = String.valueOf(booked.latitude);
							String lng = String.valueOf(booked.longitude);
							returnIntent.putExtra("lat", lat);
							returnIntent.putExtra("long", lng);
							returnIntent.putExtra("placestr", placestr);
							setResult(Activity.RESULT_OK, returnIntent);
						}
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(MapActivity.this,
								R.string.search_or_click_on_the_map_to_mark_outlet,
								Toast.LENGTH_SHORT).show();
					}
				})
				.setIcon(R.drawable.ic_launcher)
				.show();
	}
	//google api client callbacks
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
	}

	@Override
	public void onConnected(Bundle arg0) {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestLocationPermissions();
			return;
		}
		Location mylocation = LocationServices.FusedLocationApi
				.getLastLocation(gocli);
		// getLastLocation can return null, for example when no fix is known yet, and then no
		// marker is placed.
		if (mylocation != null) {
			LatLng mylatlng = new LatLng(mylocation.getLatitude(),
					mylocation.getLongitude());
			// If the map is not ready when the client connects, the device location is not marked.
			if (taximap != null)
				setMarker(mylatlng);
		}
	}

	@Override
	public void onConnectionSuspended(int arg) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!gocli.isConnected() && !gocli.isConnecting())
			gocli.connect();
	}

	@Override
	protected void onStop() {
		if (gocli.isConnected())
			gocli.disconnect();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		Intent returnIntent = new Intent();
		// Same extras as the confirm dialog; with no point picked the caller gets RESULT_CANCELED.
		if(booked!=null) {
			String lat = String.valueOf(booked.latitude);
			String lng = String.valueOf(booked.longitude);
			returnIntent.putExtra("lat", lat);
			returnIntent.putExtra("long", lng);
			returnIntent.putExtra("placestr", placestr);
			setResult(Activity.RESULT_OK, returnIntent);
		}else
			setResult(Activity.RESULT_CANCELED, returnIntent);
		super.onBackPressed();
	}
	//places api
	@Override
	public void onError(Status status) {
		Log.i(TAG, "An error occurred: " + status);
	}

	@Override
	public void onPlaceSelected(Place place) {
		placestr = "";
		Log.i(TAG, "Place: " + place.getName());
		// booked takes the place's coordinates first; searchMap may then replace them with the
		// geocoded point for the place name if it finds a match.
		booked = place.getLatLng();
		searchMap(place.getName().toString());
		// Set after searchMap because setMarker resets placestr; a place named N with address A
		// gives "N,A".
		placestr=place.getName().toString()+","+place.getAddress();
	}
	/**
	 * Its boolean result decides in onCreate whether enabling GPS is attempted.
	 */
	private boolean requestLocationPermissions(){
		return Reli.getInstance(this).checkPerm(Manifest.permission.ACCESS_FINE_LOCATION,Perms.ACCESS_FINE_LOCATION,"accurate mapping of customers");
	}
}
