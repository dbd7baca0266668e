// Stand-in for the old Places API's Place (com.google.android.gms.location.places), which no
// registry here serves. Written from the app's calls only (MapActivity): a place chosen by the
// user, with its name, address and position.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
