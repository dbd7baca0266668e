package com.sydeto.salesedge;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Collections;

/**
 * Stands in for the fused location provider that runs inside Google Play services, a device app
 * Robolectric does not have (without it the client fails to connect and Play services' "won't
 * run" dialog opens). Like a device, it gives the position it has (last, set by a test; none by
 * default) as the last location and to an update callback on the caller's looper.
 */
@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocation {

    /** The device's position, or null while it has no fix. */
    static Location last;

    @Implementation
    protected Task<Location> getLastLocation() {
        return Tasks.forResult(last);
    }

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        final Location at = last;
        if (at != null) {
            new Handler(looper != null ? looper : Looper.myLooper()).post(
                    () -> callback.onLocationResult(LocationResult.create(Collections.singletonList(at))));
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Tasks.forResult(null);
    }

    @Resetter
    public static void reset() {
        last = null;
    }
}
