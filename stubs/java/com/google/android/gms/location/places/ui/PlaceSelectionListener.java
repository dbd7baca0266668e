// Stand-in for the old Places API's PlaceSelectionListener
// (com.google.android.gms.location.places.ui), which no registry here serves. Written from the
// app's calls only (MapActivity implements it): told of the place the user picked, or of an error.
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public interface PlaceSelectionListener {

    void onPlaceSelected(Place place);

    void onError(Status status);
}
