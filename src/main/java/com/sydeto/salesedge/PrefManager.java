/*
 * Keeps small app settings and session values in one private SharedPreferences file, with one
 * typed getter and setter per key. Every setter opens a fresh editor, puts one value and calls
 * apply(). Later getters therefore see the value at once, on any instance, while the disk write
 * happens in the background. Getters never fail on a missing key: each returns a fixed default
 * instead, such as null, "5.0", "0" or a line of underscores. logOutUser is the only method that
 * removes keys rather than writing them.
 */
package com.sydeto.salesedge;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class PrefManager {

    private FirebaseUser firebaseUser;

    /**
     * Only logOutUser touches this key, and it removes it; no method here writes it.
     */
    private static final String CURRENT_VENDOR = "current_user_vendor";
    // Shared Preferences
    private SharedPreferences pref;

    private static final int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Name of the preferences file that holds every key below. Renaming it would leave values
     * saved under the old name unreachable.
     */
    private static final String PREF_NAME = "Loko";
    private static final String TERMS_OF_SERVICE = "Terms_Of_Service";
    private static final String PRIVACY_POLICY = "Privacy_Policy";
    private static final String IS_LOGGED_IN = "IsLoggedIn";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String DEFAULT_SELLER_PAGE = "DEFAULT_SELLER_PAGE";
    private static final String USER_LOCAL_LOCATION = "USER_LOCAL_LOCATION";
    private static final String USER_LOCAL_ADDRESS = "USER_LOCAL_ADDRESS";
    private static final String RADIUS_IN_KM = "radius";
    private static final String SHOP_ID_VALUE = "shop_id_value";
    private static final String USER_FCM_TOKEN = "user_fcm_token";

    private static final String TOTAL_COST = "totalCost";
    private static final String TOTAL_VALUE = "totalValue";
    private static final String TOTAL_MARGIN = "totalMargin";
    private static final String TOTAL_POS_REVENUE = "totalPosRevenue";
    private static final String TOTAL_ORDER_REVENUE = "totalOrderRevenue";
    private static final String TOTAL_COGS_REVENUE = "totalCogsRevenue";

    private static final String CUSTOMER_NAME = "customerName";
    private static final String CUSTOMER_PIN = "customerPin";
    private static final String REMARKS = "remarks";

    /**
     * Reassigned by every setter and by logOutUser. It carries no pending changes between calls,
     * because each method applies its own edit.
     */
    private SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) has been stored.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor = pref.edit();
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.apply();
    }

    public void setTermsOfService(String termsOfService){
        editor = pref.edit();
        editor.putString(TERMS_OF_SERVICE, termsOfService);
        editor.apply();
    }

    public String getTermsOfService() {
        // Returns null until setTermsOfService has stored a value, so callers must handle null.
        return pref.getString(TERMS_OF_SERVICE, null);
    }

    public void setPrivacyPolicy(String privacyPolicy){
        editor = pref.edit();
        editor.putString(PRIVACY_POLICY, privacyPolicy);
        editor.apply();
    }

    public String getPrivacyPolicy() {
        return pref.getString(PRIVACY_POLICY, null);
    }

    public boolean isLoggedIn(){
        // False when the key is absent, which is also the state logOutUser leaves behind.
        return pref.getBoolean(IS_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean isLoggedIn){
        editor = pref.edit();
        editor.putBoolean(IS_LOGGED_IN, isLoggedIn);
        editor.apply();
    }


    public boolean isDefaultSellerPage(){
        return pref.getBoolean(DEFAULT_SELLER_PAGE, false);
    }

    public void setDefaultSellerPage(boolean value){
        editor = pref.edit();
        editor.putBoolean(DEFAULT_SELLER_PAGE, value);
        editor.apply();
    }


    /**
     * Writes false first, then in a second edit removes both the vendor key and the login flag.
     * Once the key is gone, isLoggedIn falls back to its default of false, so the user reads as
     * logged out either way. Other stored values, such as the shop id and the totals, are left in
     * place.
     */
    public void logOutUser() {
        setLoggedIn(false);
        editor = pref.edit();
        editor.remove(CURRENT_VENDOR);
        editor.remove(IS_LOGGED_IN);
        editor.apply();
    }

    public void setUserLocalLocation(String name) {
        editor = pref.edit();
        editor.putString(USER_LOCAL_LOCATION, name);
        editor.apply();
    }

    public String getUserLocalLocation(){
        return pref.getString(USER_LOCAL_LOCATION, null);
    }


    public void setUserLocalAddress(String name) {
        editor = pref.edit();
        editor.putString(USER_LOCAL_ADDRESS, name);
        editor.apply();
    }

    public String getUserLocalAddress(){
        return pref.getString(USER_LOCAL_ADDRESS, null);
    }


    /**
     * Stores the string under the RADIUS_IN_KM key, which only this method and getChangedLocation
     * use.
     */
    public void setChangedLocation(String name) {
        editor = pref.edit();
        editor.putString(RADIUS_IN_KM, name);
        editor.apply();
    }

    public String getChangedLocation(){
        // Defaults to "5.0" when nothing is stored; otherwise it returns whatever
        // setChangedLocation saved.
        return pref.getString(RADIUS_IN_KM, "5.0");
    }


    public void setShopIdValue(String shopIdValue) {
        editor = pref.edit();
        editor.putString(SHOP_ID_VALUE, shopIdValue);
        editor.apply();
    }

    public String getShopIdValue(){
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // Returns null when no shop id has been saved.
        return pref.getString(SHOP_ID_VALUE, null);
    }

    public void setUserFCMToken(String userFcmToken) {
        editor = pref.edit();
        editor.putString(USER_FCM_TOKEN, userFcmToken);
        editor.apply();
    }

    public String getUserFCMToken(){
        return pref.getString(USER_FCM_TOKEN, null);
    }


    /**
     * Totals are stored as strings, and callers convert them; each total getter returns "0" when
     * nothing is stored.
     */
    public void setTotalCostValue(String totalCost) {
        editor = pref.edit();
        editor.putString(TOTAL_COST, totalCost);
        editor.apply();
    }

    public String getTotalCostValue() {
        // String.valueOf(0) gives "0", so an unset total reads as zero rather than null.
        return pref.getString(TOTAL_COST, String.valueOf(0));
    }


    public void setTotalValue(String totalValue) {
        editor = pref.edit();
        editor.putString(TOTAL_VALUE, totalValue);
        editor.apply();
    }

    public String getTotalValue() {
        return pref.getString(TOTAL_VALUE, String.valueOf(0));
    }


    public void setTotalMarginValue(String totalMargin) {
        editor = pref.edit();
        editor.putString(TOTAL_MARGIN, totalMargin);
        editor.apply();
    }

    public String getTotalMarginValue() {
        return pref.getString(TOTAL_MARGIN, String.valueOf(0));
    }

    public void setTotalPosRevenue(String totalPosRevenue) {
        editor = pref.edit();
        editor.putString(TOTAL_POS_REVENUE, totalPosRevenue);
        editor.apply();
    }

    public String getTotalPosRevenue() {
        return pref.getString(TOTAL_POS_REVENUE, String.valueOf(0));
    }

    public void setTotalOrderRevenue(String totalOrderRevenue) {
        editor = pref.edit();
        editor.putString(TOTAL_ORDER_REVENUE, totalOrderRevenue);
        editor.apply();
    }

    public String getTotalOrderRevenue() {
        return pref.getString(TOTAL_ORDER_REVENUE, String.valueOf(0));
    }

    public void setTotalCogsRevenue(String totalCogsRevenue) {
        editor = pref.edit();
        editor.putString(TOTAL_COGS_REVENUE, totalCogsRevenue);
        editor.apply();
    }

    public String getTotalCogsRevenue() {
        return pref.getString(TOTAL_COGS_REVENUE, String.valueOf(0));
    }

    public void setCustomerName(String customerName) {
        editor = pref.edit();
        editor.putString(CUSTOMER_NAME, customerName);
        editor.apply();
    }

    public String getCustomerName() {
        // An unset customer name comes back as a line of underscores rather than null, so callers
        // need no null check.
        return pref.getString(CUSTOMER_NAME, "______________________________");
    }

    public void setCustomerPin(String customerPin) {
        editor = pref.edit();
        editor.putString(CUSTOMER_PIN, customerPin);
        editor.apply();
    }

    public String getCustomerPin() {
        // Same underscore default as getCustomerName.
        return pref.getString(CUSTOMER_PIN, "______________________________");
    }


    public void setRemarks(String remarks) {
        editor = pref.edit();
        editor.putString(REMARKS, remarks);
        editor.apply();
    }

    public String getRemarks() {
        // Same underscore default as getCustomerName.
        return pref.getString(REMARKS, "______________________________");
    }



}
