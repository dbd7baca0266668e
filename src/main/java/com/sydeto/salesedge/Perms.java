/*
 * Holds shared static constants for the app: request codes, timing values, status and type codes,
 * role ids and text keys, with no state and no methods. Constants are grouped only by comments,
 * and numbers repeat across groups. For example, 1 is RECEIVED, ONLINE, STOCK_REQUEST and
 * ROLE_ADMIN, and 100 is both a permission request code and police. A code should therefore be
 * compared only with others from its own group.
 */
package com.sydeto.salesedge;

public class Perms {
    public static final String OPT="otions";
    /**
     * Permission request codes run from 100 to 103 and are protected, so only this package and
     * subclasses can see them.
     */
    protected static final int REQUEST_LOCATION_PERMISSION=100,REQUEST_READ_STORAGE_PERMISSION=101,
            REQUEST_WRITE_STORAGE_PERMISSION=102,REQUEST_MULTIPLE_PERMISSIONS=103;
    /**
     * Location timing is in milliseconds, so 1000 * 30 is 30000 ms. A metre value of 0 sets no
     * minimum distance between updates.
     */
    public static final int LOCATION_REQUEST_TIME_RESPONSE  = 1000 * 30,//30 sec
            LOCATION_REQUEST_METERS_RESPONSE = 0;
    /**
     * 1000 * 60 gives 60000 ms, the interval used while online, again with a 0 metre distance.
     */
    public static final int LOCATION_REQUEST_TIME_ONLINE  = 1000 * 60,//1 minute
            LOCATION_REQUEST_METERS_ONLINE = 0;
    public static final String REMOTEID_TXT= "REMOTEID";
    
    //sale operation modes
    public static final int SALEOP=0,ORDEROP=1,OFFER=-3,DELIVEROP=-1;
    public  static final String QINDEX="qindex";

    /*
    NOTIFIER AND ALERTS STUFF
     */
    //ALARM
    public static final int ALERT_NEW=0,ALERT_PUSHED=1,ALERT_EXPIRED=2,ALERT_NOTREAD=5;
    //DELIVERY STUFF
    public static final int ISSUE=7,SALE=3,TRANSFER=8,CANCELED=10,NOTCLOSED=9;
    /**
     * Together with the codes on the line above, these delivery states are distinct: RECEIVED is 1
     * and OPENNING is 11, apart from SALE 3, ISSUE 7, TRANSFER 8, NOTCLOSED 9 and CANCELED 10.
     */
    public static final int RECEIVED=1,OPENNING=11;

    //HELPER CONSTANTS
    public static final String ISSUE_TXT= "issue",RECEIVED_TXT="received",SALE_TXT="sale",TRANSFER_TXT="transfer",OFFER_TXT="sale_offer",OPENNING_TXT="openning_stock",
    CANCELED_TXT="canceled_stock",NOTCLOSED_TXT="not_closed";
    //EVENTS AND ACTIONS
    public static final String PANIC_BUTTON="PANIC_BUTTON";
    public static final int ACTION_SCHEDULE=6;
    /**
     * Target and scheme codes are spaced in thousands so that each one is distinct, for example
     * WHOLESALE_SCHEMES 1000, UPLIFT 3000, SKU_VOLUME 10000, WEEK_TARGET 20000 and SCHEMES 100000.
     * DIRECTIONS_CALL below also uses 1000.
     */
    public static final int SKU_VOLUME=10000;
    public static final int GROUP_VOLUME=40000;
    public static final int SKU_GROUP=30000;
    public static final int WEEK_TARGET=20000;
    public static final int MONTH_TARGET=21000;
    public static final int UPLIFT=3000;
    public static final int UPLIFT_SKU=4000;
    public static final int SKU=5000;
    public static final int WHOLESALE_SCHEMES=1000;
    public static final int DIS_SCHEMES=8000;
    public static final int LMT_SCHEMES=2000;
    public static final int RA_SCHEMES=6000;
    public static final int SUBD_SCHEMES=7000;
    public static final int SCHEMES=100000;
    public static final int ONGOING_ALARM=2;
    /**
     * Has the same value as REMOTEID_TXT, so either name used as a key reaches the same entry.
     */
    public static final String NEWRESPONSE_TXT="REMOTEID";
    public static final String RESPONSE_NOTICE="notice";
    public static final String RESPONSE_START="responderConfirmed";
    public static final String RESPONSE_STOP="reporting";
    public static final String RESPONSE_SUBSCRIBED="subscribed";
    public static final String RESPONSE_UNSUBSCRIBED="unsubscribed";
    /*
    ...........DEFINED USER ROLES
     */
    public static final int ROLE_ADMIN=1,ROLE_FSR=2,ROLE_COADMIN=3,ROLE_ASM=4,ROLE_DTO=5,ROLE_DELIVERY=6,ROLE_TM=7,ROLE_WH=8;

    /*
    ROUTING RULES
     */
    public static final int ROUTE_NO_STRICT_TERRI =0,ROUTE_STRICT_OUTLET=1;
    public static final String FCM_TOPICS="com.jilinde_";
    /*
    OTHER CONSTANTS
     */
    public static final String BRANCHING="branching";

    //PERMISSIONS
    protected static final int ACCESS_FINE_LOCATION=8,ACCESS_COARSE_LOCATION=9,SEND_SMS=10,
            CAMERA=11,READ_CONTACTS=3,READ_SMS=4,RECEIVE_SMS=5,READ_EXTERNAL_STORAGE=6,
            WRITE_EXTERNAL_STORAGE=7;

    /*
    LOCATION TAGGING CONSTANTS
     */
    public static final int TERRI_GROUP=1;
    public static final int TERRI_NODE=0;

    /*
    RESPONSE TYPES
     */
    public static final String MULTIPLE_CHOICE="multiple_choice";

    public static final String EVENTS_RESPONSE_FOUND="RESPONSE_FOUND";
    public static final String EVENTS_RESPONSE_COMPLETE="RESPONSE_COMPLETE";


    /**
     * ALARM VARIABLES
     */
    public static final String REQUEST_TXT="request";

    //Alarm actors
    public static final int NEW_ALARM=0,RECV_ALARM=1,RESPONDED_ALARM=3,USER_CANCELED_ALARM=4,RESPONDER_CANCELED_ALARM=5;
    //SUBSCRIPTIONS
    public static final int COMPANY_DISPLAY=0,COMPANY_SUBSCRIBE=1,COMPANY_LOCAL=2,COMPANY_RESPONSE=3;
    /*
    GROUP CODES
     */
    public static final String ALARMSTATUS_TXT="STATUS";
    /**
     * Group codes are the consecutive numbers 100 to 112.
     */
    public static final int police=100,ambulance=101,doctors=102,breakdown=103,rescue=104,community=105,security=106,
            transport=107,mechanic=108,infrastructure=109,meteorological=110,geophysical=111,environmental=112;
    /*
    COUNTERs
     */
    public static final int DATASET_BP=20,DATASET_USERS=1,DATASET_SALES=2,DATASET_VISITS=3,DATASET_ECO=4,DATASET_NEWCALLS=5,DATASET_PC=6,DATASET_LINES=7;
    /**
     * Dataset codes are 1 to 7, 10 to 15, 20 for DATASET_BP and 30 for DATASET_LPPC, and all are
     * distinct within this set.
     */
    public static final int DATASET_10=10,DATASET_11=11,DATASET_12=12,DATASET_13=13,DATASET_14=14,DATASET_15=15,DATASET_LPPC=30;
    /**
     * View codes skip 4, and STOCKS (6) lies between OUTLETS (5) and SKUS (7) by value, whatever
     * the listing order.
     */
    public static final int DATAVIEW_LOGS=1,DATAVIEW_SALES=2,DATAVIEW_VISITS=3,DATAVIEW_OUTLETS=5,
            DATAVIEW_SKUS=7,DATAVIEW_STOCKS=6,DATAVIEW_LINES=8,DATAVIEW_SURVEY=9,DATAVIEW_QUESTIONS=10;
    /*
    ONLINE VS LOCAL STUFF
     */
    public static final String ONLINE_PROVIDER="onlineprovider";
    /**
     * STOCK_ISSUE and OFFLINE are both 0, and STOCK_REQUEST and ONLINE are both 1, so their value
     * alone cannot tell these pairs apart.
     */
    public static final int STOCK_ISSUE=0,STOCK_REQUEST=1,ONLINE=1,OFFLINE=0,
    ONLINE_PENDING=198,ONLINE_FOREGROUND=199;
    /**
     * Three distinct row type codes, numbered 0 to 2.
     */
    protected static final int VIEW_TYPE_HEADER=0, VIEW_TYPE_DATA=1,VIEW_TYPE_PARAMS=2;
    //DIAL CALLS
    public static final int DIRECTIONS_CALL=1000,PHONE_CALL=1001;
    public static final int SIGN_NEW =0,SIGN_RETURNING=1;
    //DRAWER ROOTS
    public static final int DRAWER_FRONT=0, DRAWER_ROUTE=1, DRAWER_TARGETS=2, DRAWER_ASSETS=3,
            DRAWER_SETTINGS=4, DRAWER_SIGNOUT=5;
    public static final String CATEGORY_MODE="CATEGORY_MODE";
    public static final String TYPES_MODE="TYPES_MODE";
    //STORE ROLES
    protected static final String STORE_ADMIN="STORE_ADMIN", STORE_HANDLER="STORE_HANDLER",
            STORE_PUTAWAY="STORE_PUTAWAY", STORE_PICKER="STORE_PICKER", STORE_AUDIT="STORE_AUDIT";
    public static final String SKIP="skip";
    public static final String ONLINESTR="GO ONLINE ?";
    public static final String OFFLINESTR="GO OFFLINE ?";
    public static final String ONLINE_UPDATE="online_update";


    //ONLINE STATUS CHECK
    public static final int INCOMING=2;public static final String INCOMINGSTR="ACCEPT DISTRESS CALL ?";
    /**
     * HISTORY 0, CURRENT 1, INCOMING 2 and ENGAGED 3 form one sequence spread over these lines,
     * with a prompt or label string next to INCOMING and ENGAGED.
     */
    public static final int HISTORY=0;
    public static final int CURRENT=1;
    public static final int ENGAGED=3;public static final String ENGAGEDSTR="ENGAGED";

    public static final int maxPanicButtons=2;

    public static final int ERPNEXT = 0;

    /*
    DETAILS ACCESS TOKENS
     */
    public static final String ACCESS_TOKEN= "YOUR_API_KEY:YOUR_API_SECRET";

}
