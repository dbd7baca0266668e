/*
 * Runs as a started foreground service: onStartCommand either stops it on the stop action or
 * promotes it to foreground and begins tracking. The two fields hold the registration made in
 * startLocationUpdates, and onDestroy uses them to cancel it. Because the service is sticky, a
 * system restart re-enters the start path with a null intent and tracking resumes.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Foreground worker started by Reli.startBackgroundService/startNgService when the company uses
 * geofencing. While it runs, every fused location fix is stored as Prefs' active location
 * ("lat,lng"), the value the outlet geofence check and the user stats read. It stops on
 * Constants.ACTION.STOPFOREGROUND_ACTION.
 */
public class LocationService extends Service {
    /**
     * Milliseconds between location updates.
     */
    private static final long UPDATE_INTERVAL = 60000;
    /**
     * Stays null when permission was missing, which is why onDestroy checks it before removing
     * updates.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as delivered by a sticky restart, takes the start path.
        if (intent != null && Constants.ACTION.STOPFOREGROUND_ACTION.equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            // Not sticky, so the system will not recreate the service after a stop request.
            return START_NOT_STICKY;
        }
        startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, buildNotification());
        startLocationUpdates();
        return START_STICKY;
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not fail, so doing this on every
            // start is allowed.
            NotificationChannel channel = new NotificationChannel(Constants.CHANNEL_ID, Constants.CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, Constants.CHANNEL_ID)
                .setContentTitle("SalesEdge")
                .setContentText("Keeping your location current")
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(true)
                .build();
    }

    /**
     * Asks for updates once per run; a second start while tracking keeps the same callback.
     * Without fine location permission nothing is requested.
     */
    private void startLocationUpdates() {
        if (locationCallback != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // With 60000 ms, fixes are asked for about once a minute; the provider may still deliver
        // at other rates.
        locationRequest.setInterval(UPDATE_INTERVAL);

        final Prefs prefs = new Prefs(this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // A result can batch several fixes and each overwrites the stored value, so two
                // fixes in one batch leave only the second.
                for (Location location : locationResult.getLocations()) {
                    // Uses default double text, e.g. latitude -1.5 and longitude 36.25 give
                    // "-1.5,36.25".
                    prefs.setActiveLocation("" + location.getLatitude() + "," + location.getLongitude());
                }
            }
        };
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Callbacks run on the main looper, so the Prefs write happens on the main thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is driven only by start intents.
        return null;
    }
}
