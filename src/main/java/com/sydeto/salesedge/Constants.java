/*
 * Holds app-wide constants: a notification channel id, an outlet distance value, an intent extra
 * key, a GPS request code, service action strings and a foreground-service notification id.
 */
package com.sydeto.salesedge;

public class Constants {

    public static final String CHANNEL_ID = "SALES EDGE";
    public static final int DISTANCE_OUTLET = 100;
    public static final String OUTLET_DATA = "OUTLET_INTENT_DATA";

    public static final int GPS_REQUEST = 7188;

    public interface ACTION {
         String MAIN_ACTION = "com.sydeto.dataedge.action.main";
         String STARTFOREGROUND_ACTION = "com.sydeto.dataedge.action.startforeground";
         String STOPFOREGROUND_ACTION = "com.sydeto.dataedge.action.stopforeground";
    }

     public interface NOTIFICATION_ID {
         int FOREGROUND_SERVICE = 101;
    }

}
