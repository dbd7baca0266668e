/*
 * Shows one outlet on a map from a "latitude,longitude" string passed as the latlong extra, and
 * lets the user open directions in another app. onCreate asks the layout's MapFragment for the
 * map; onMapReady parses the string, centres the camera and adds a marker whose info window calls
 * getDirections when tapped. booked holds the parsed point and is set only after parsing succeeds,
 * which getDirections checks.
 */
package com.sydeto.salesedge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

public class ShowmapActivity extends AppCompatActivity implements
        OnMapReadyCallback {
	protected GoogleMap outletmap;
	// request code for the directions app chooser
	private final int LOCCALL = 111;
	protected String latlong = "", to = "";
	LatLng booked = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showmap);
		Intent ml = getIntent();
		latlong = ml.getStringExtra("latlong");
		try {
			// A missing map fragment or other setup failure is logged, and the activity stays open
			// without a map.
			initilizeMap();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initilizeMap() {
		MapFragment mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.showmap);
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		outletmap = map;
		BitmapDescriptor icon = BitmapDescriptorFactory
				.fromResource(R.drawable.ic_launcher);
		// Only the first two comma-separated parts are read: "1.5,2.25" centres on latitude 1.5,
		// longitude 2.25 at zoom 16. Text without a comma, or with non-numeric parts, shows the
		// toast and adds no marker.
		String[] latlongi = latlong.split(",");
		double latlongla = 0, latlonglo = 0;
		try {
			latlongla = Double.parseDouble(latlongi[0]);
			latlonglo = Double.parseDouble(latlongi[1]);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,
					R.string.map_cordinates_not_recognized,
					Toast.LENGTH_LONG).show();
			return;
		}
		LatLng marker = new LatLng(0.0, 0.0);
		LatLng fgeo = marker;
		try {
			fgeo = new LatLng(latlongla, latlonglo);
			booked = new LatLng(latlongla, latlonglo);
			outletmap.moveCamera(CameraUpdateFactory.newLatLngZoom(fgeo, 16));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,
					R.string.map_cordinates_not_recognized,
					Toast.LENGTH_LONG).show();
			return;
		}
		LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
		boundsBuilder.include(fgeo);
		marker = boundsBuilder.build().getCenter();
		// showInfoWindow opens the marker's window at once, so the directions hint is visible
		// without a tap on the marker.
		map.addMarker(
				new MarkerOptions().title("outlet")
						.snippet("touch to view directions").icon(icon)
						.position(fgeo)).showInfoWindow();

		map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker clickedMarker) {
				getDirections();
			}
		});

	}

	protected void getDirections() {
		if (booked == null)
			return;
		double lat = booked.latitude;
		double lng = booked.longitude;
		// With booked at 1.5, 2.25 the URI is "geo:1.5,2.25?q=1.5,2.25(Outlet)", which asks a map
		// app to drop a pin labelled Outlet.
		String format = "geo:"+booked.latitude+","+booked.longitude+"?q="+lat+","+lng+"(Outlet)"   ;
		Uri fullUrl = Uri.parse(format);

		Intent locIntent = new Intent(Intent.ACTION_VIEW, fullUrl);

		locIntent.addCategory(Intent.CATEGORY_BROWSABLE);

		Intent chooser = Intent.createChooser(locIntent, "Choose App");
		// The check runs on the wrapped intent, because the chooser intent itself resolves to the
		// system chooser even when no app handles the geo URI.
		if (locIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(chooser, LOCCALL);
		} else
			UIhelper.infoWindow(this, getString(R.string.notice),
					getString(R.string.no_app_for_direcions));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
