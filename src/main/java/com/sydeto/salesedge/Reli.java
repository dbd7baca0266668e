package com.sydeto.salesedge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helper: one Volley queue for every request, the cart writer, permission, GPS and
 * location-service calls, and static parsing and date helpers.
 *
 * getInstance is also called from worker threads (OfflineHelper, the day-start executors, the
 * registration service), so it is synchronized. The queue and services use the application
 * context; checkPerm and setGPSon act through the context of the latest getInstance call, which
 * must be the calling Activity.
 */
public class Reli {
    private static Reli instance;
    private final Context appContext;
    private final RequestQueue requestQueue;
    private Context context;

    private Reli(Context context) {
        appContext = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(appContext);
    }

    public static synchronized Reli getInstance(Context context) {
        if (instance == null) {
            instance = new Reli(context);
        }
        instance.context = context;
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        requestQueue.add(req);
    }

    /**
     * Adds qty units of item itemId at price (per unit, without VAT) to the receipt's cart. The
     * line carries the item's name and the cases/dozens/pieces tag last typed (Prefs
     * activeqtytag). If the receipt already has a line for the item, the two are merged: quantity,
     * tax and amount add up and the first line's price stays.
     */
    public void addCart(String itemId, String receiptId, String qty, String price, String vatRate) {
        Sale sale = new Sale(itemId, receiptId, qty, price, vatRate);
        ProdDS pds = new ProdDS(appContext);
        pds.open();
        sale.setItemname(pds.getItemName(itemId));
        pds.close();
        sale.setAllocation(new Prefs(appContext).getActiveQtyTag());

        SaleDS sds = new SaleDS(appContext);
        sds.open();
        Sale old = sds.getSale(receiptId, itemId);
        if (old.getLocalid() != -1) {
            sds.mergeSale(sale, old);
        } else {
            sds.addSale(sale);
        }
        sds.close();
    }

    /**
     * Deletes the not-closed (operation 9) stock rows at the user's location.
     */
    public void removeHangStock(int uid) {
        StockDS sds = new StockDS(appContext);
        sds.open();
        sds.deleteHangStock(uid);
        sds.close();
    }

    /**
     * True when the permission is granted. Otherwise asks for it through the calling Activity with
     * requestCode, so the answer reaches that Activity's onRequestPermissionsResult, and returns
     * false. Once refused, the reason is shown before asking again.
     */
    public boolean checkPerm(String permission, int requestCode, String reason) {
        if (ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Toast.makeText(activity, "Permission needed " + reason, Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return false;
    }

    public boolean isGPSon() {
        LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * When GPS is off, opens the location settings from the calling Activity with requestCode.
     */
    public void setGPSon(int requestCode) {
        if (!isGPSon() && context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        }
    }

    /**
     * Starts LocationService, which keeps Prefs' active location current in the foreground.
     */
    public void startBackgroundService() {
        locationService(Constants.ACTION.STARTFOREGROUND_ACTION);
    }

    public void stopBackgroundService() {
        locationService(Constants.ACTION.STOPFOREGROUND_ACTION);
    }

    /**
     * The same LocationService as startBackgroundService; starting it twice keeps one tracker.
     */
    public void startNgService() {
        locationService(Constants.ACTION.STARTFOREGROUND_ACTION);
    }

    public void stopNgService() {
        locationService(Constants.ACTION.STOPFOREGROUND_ACTION);
    }

    private void locationService(String action) {
        Intent intent = new Intent(appContext, LocationService.class);
        intent.setAction(action);
        if (Constants.ACTION.STARTFOREGROUND_ACTION.equals(action)) {
            ContextCompat.startForegroundService(appContext, intent);
        } else {
            appContext.startService(intent);
        }
    }

    /**
     * JPEG at full quality, Base64 text for upload.
     */
    public String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The number in value, or 0 for null, blank or non-numeric text. Not rounded.
     */
    public static double formatDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The integer in value, or 0 for null, blank or non-numeric text. Decimal text such as the
     * "6.0" SQLite gives for a sum is cut to its whole part.
     */
    public static int safeInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return (int) formatDouble(value);
        }
    }

    /**
     * Two decimals for display, e.g. 2.5 gives "2.50".
     */
    public static String printDouble(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The first day of this month as yyyy-MM-dd.
     */
    public static String getMonthStart() {
        return new SimpleDateFormat("yyyy-MM-'01'", Locale.US).format(new Date());
    }

    /**
     * Today as yyyy-MM-dd, the end of a month-to-date range.
     */
    public static String getMonthDay() {
        return getDay();
    }

    /**
     * Part index of a ":"-separated value as a number, e.g. ("10000:7000", 1) gives 7000. 0 when
     * the part is missing or not a number.
     */
    public static double getSplit(String value, int index) {
        String[] parts = value.split(":");
        if (index < parts.length) {
            return formatDouble(parts[index]);
        }
        return 0;
    }

    /**
     * Part index of a ":"-separated value as an int, e.g. ("3:Cash", 0) gives 3. 0 when the part
     * is missing or not a number.
     */
    public static int getSplitInt(String value, int index) {
        String[] parts = value.split(":");
        if (index < parts.length) {
            return safeInt(parts[index]);
        }
        return 0;
    }

    /**
     * "lat,lng" as a LatLng, or null when it cannot be read.
     */
    public static LatLng parseLatLng(String geo) {
        try {
            String[] parts = geo.split(",");
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void sendNote(String msg, Context ctx) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInternet(Context ctx) {
        return isOnline(ctx);
    }

    /**
     * True when Google Play services is present and up to date.
     */
    public static boolean checkPlayServices(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }
}
