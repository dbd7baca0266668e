/*
 * Keeps the app's settings and working state in two private Android preference files, "user" and
 * "trans", opened once in the constructor. Every typed getter reads one key from one of the two
 * files and returns a fixed default when the key is absent. Every setter goes through editPref or
 * editPrefTrans, which write a single key and commit at once. The file chosen for a key is fixed
 * by the accessor pair, so a value written with one setter is only seen by the getter that reads
 * the same file and key. clearPrefs and clearData empty both files together.
 */
package com.sydeto.salesedge;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Prefs {
	/**
	 * Name of the preference file that holds user and settings keys; changing it makes every
	 * previously stored user value unreachable.
	 */
	private static final String USERTBL = "user";
	/**
	 * Name of the second preference file, which holds the per-transaction and filter keys.
	 */
	private static final String TRANSTBL = "trans";
	/**
	 * Both handles are assigned in the constructor and are never reassigned to a different file
	 * afterwards; getUser and getTrans hand out these same objects.
	 */
	SharedPreferences user = null;
	SharedPreferences trans = null;
	/**
	 * Shared editor reused by every writer; each call to setUser, setGCM, editPref or
	 * editPrefTrans replaces it with a fresh editor before writing, so a stale editor is never
	 * committed.
	 */
	SharedPreferences.Editor edit = null;
	/**
	 * Kept only for getContext and setContext; the preference handles above do not depend on it
	 * after construction.
	 */
	Context context;

	/**
	 * The constants below are the literal keys on disk, so renaming a value, even only its letter
	 * case, orphans data already stored under the old key.
	 */
	private final String USERNAME = "username";
	private final String USERFULLNAME = "userfullname";
	private final String USERCO = "userco";
	private final String USERPHONE = "userphone";
	private final String USERPIN = "userpin";
	private final String USEREMAIL = "useremail";
	private final String USERHOME = "userhome";
	private final String USERID = "userid";
	private final String GCMSET = "gcmset";
	private final String GCMID = "gcmid";
	private final String SIGNIN = "signin";
	private final String GEOCODES = "geocodes";
	
	private final String COPHONE = "cophone";
	private final String COPIN = "copin";
	private final String COADDRESS = "coaddress";

	private final String IMAGE0 = "image0";
	private final String IMAGE1 = "image1";
	private final String IMAGE2 = "image2";
	/**
	 * The key text differs from the constant name ("plid" versus ACTIVEOUTLETPLID), so search for
	 * the string when matching stored data.
	 */
	private final String ACTIVEOUTLETPLID = "plid";
	private final String ACTIVEOUTLETID = "outletid";
	private final String ACTIVEFSRID = "activefsrid";
	private final String ACTIVEOUTLETNAME = "outletname";
	private final String ACTIVEOUTLETCHANNEL = "outletchannel";
	private final String ACTIVEOUTLETGROUP = "outletgroup";
	/**
	 * The amount and discount keys hold numbers as strings, and their getters default to "0", so
	 * callers must parse them.
	 */
	private final String ACTIVEOUTLETAMOUNT = "outletamount";
	private final String ACTIVEOUTLETDISCOUNT = "outletdiscount";
	private final String ACTIVEOUTLETAMOUNTSALE = "outletamountsale";
	private final String ACTIVEOUTLETDISCOUNTSALE = "outletdiscountsale";
	private final String ACTIVEREGION = "activeregion";
	private final String ACTIVEREGIONID = "activeregionid";
	private final String ACTIVERECEIPTID = "activereceiptid";
	private final String ACTIVEVAT = "activevat";
	private final String ACTIVEOPER = "activeoper";
	private final String OFFER = "offer";

	private final String ACTIVEQTYTAG = "activeqtytag";
	private final String ACTIVESALEDATE = "activesaledate";
	private final String ACTIVESTARTDATE = "activestartdate";
	private final String DISPATCHDATE = "dispatchdate";
	private final String ACTIVELOGINDATE = "activelogindate";
	private final String ACTIVESALESGROUP = "activesalesgroup";
	private final String ACTIVESALESTAG = "activesalestag";

	/**
	 * These sale-mode, operation, offer and flag keys are stored as ints in the user file, not in
	 * the trans file, even though their names begin with ACTIVE.
	 */
	private final String ACTIVESALEMODE = "activesalemode";
	private final String ACTIVEFSRSALEMODE = "activefsrsalemode";
	private final String DELIVERY = "delivery";
	private final String ACTIVELOCATION = "activelocation";
	/**
	 * Some keys are upper case and others lower case; the stored key text must match exactly, so
	 * keep each one as written.
	 */
	private final String GEOFENCE = "GEOFENCE";
	private final String GEORADIUS = "GEORADIUS";
	private final String CATEGORY = "CATEGORY";
	private final String TEMPCATEGORY = "TEMPCATEGORY";
	private final String STRICTROUTE = "STRICTROUTE";
	private final String MULTITERMS = "MULTITERMS";
	private final String VERSION = "VERSION";
	private final String QRCODE = "qrcode";
	private final String BTDEVICE = "btdevice";
	private final String SURVEYFLAG = "surveyflag";
	private final String POSPRINTER = "posprinter";
	private final String USERPL = "userpricelist";

	/**
	 * The key text "customerpin" is read by getActivePIN and written by setActivePIN, both in the
	 * trans file.
	 */
	private final String PIN = "customerpin";
	private final String DAYSURVEYS = "dayessurveys";

	/**
	 * The filter keys all live in the trans file and default to an empty string when unset.
	 */
	private final String FILTERS_FROM = "filtersfrom";
	private final String FILTERS_TO = "filtersto";
	private final String FILTERS_REGION = "filtersregion";
	private final String FILTERS_GROUPS = "filtersgroup";
	private final String FILTERS_ACTIVE = "filtersactive";
	private final String FILTERS_DATASET = "filtersdataset";
	private final String FILTERS_FSR = "filtersfsr";

	/**
	 * Opens both preference files in private mode. The constructor must run before any accessor,
	 * because every getter and setter dereferences user or trans.
	 */
	public Prefs(Context actx) {
		context = actx;

		user = actx.getSharedPreferences(USERTBL, Context.MODE_PRIVATE);
		trans = actx.getSharedPreferences(TRANSTBL, Context.MODE_PRIVATE);
	}

	/**
	 * Returns 1 after wiping both files, or 0 and changes nothing if either handle is null. Unlike
	 * clearData, it checks the handles first.
	 */
	public int clearPrefs() {
		int retval = 0;

		if (user != null && trans != null) {
			// commit writes synchronously and its boolean result is ignored here, so a failed
			// write still yields 1.
			user.edit().clear().commit();
			trans.edit().clear().commit();
			retval = 1;
		}

		return retval;
	}

	/**
	 * Writes the username and phone in one commit, so both change together, unlike calling
	 * setUsername and setUserphone separately.
	 */
	public void setUser(String name, String phone) {
		// getUser returns this.user, so this assignment leaves the field unchanged.
		user = getUser();
		edit = user.edit();
		edit.putString(this.USERNAME, name);
		edit.putString(this.USERPHONE, phone);
		edit.commit();
	}

	/**
	 * Stores the registration id and its flag in one commit; getGcmset reads the flag back.
	 */
	public void setGCM(String gcmid, boolean isgcm) {
		user = getUser();
		edit = user.edit();
		edit.putString(this.GCMID, gcmid);
		edit.putBoolean(this.GCMSET, isgcm);
		edit.commit();
	}

	/**
	 * Generic writer for the user file. type is matched case-insensitively against "string", "int"
	 * or "bool", and only the matching value argument is used. Any other type commits an empty
	 * edit, and a null type throws before anything is written.
	 */
	public void editPref(String type, String key, String strvalue, int intvalue,
			boolean boolvalue) {
		edit = user.edit();

		// The three checks are exclusive because the type strings differ, so at most one put runs;
		// for example, ("int", key, null, 5, false) stores only the int 5.
		if (type.equalsIgnoreCase("string"))
			edit.putString(key, strvalue);

		if (type.equalsIgnoreCase("int"))
			edit.putInt(key, intvalue);

		if (type.equalsIgnoreCase("bool"))
			edit.putBoolean(key, boolvalue);

		// The commit happens even when no branch matched, so an unknown type is silently accepted
		// and nothing is stored.
		edit.commit();
	}

	/**
	 * Same dispatch as editPref, but it writes to the trans file. Mixing up the two methods stores
	 * the key in the other file, where the matching getter will not find it.
	 */
	public void editPrefTrans(String type, String key, String strvalue,
			int intvalue, boolean boolvalue) {
		edit = trans.edit();

		if (type.equalsIgnoreCase("string"))
			edit.putString(key, strvalue);

		if (type.equalsIgnoreCase("int"))
			edit.putInt(key, intvalue);

		if (type.equalsIgnoreCase("bool"))
			edit.putBoolean(key, boolvalue);

		edit.commit();
	}

	/**
	 * Returns the live user handle, so callers can read or edit any key directly, bypassing the
	 * typed accessors.
	 */
	public SharedPreferences getUser() {
		return this.user;
	}

	public SharedPreferences getTrans() {
		return this.trans;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Replaces only the stored context; user and trans stay bound to the files opened through the
	 * constructor's context.
	 */
	public void setContext(Context spcon) {
		context = spcon;
	}

	public String getUsername() {
		return user.getString(this.USERNAME, "");
	}

	public String getUserfullname() {
		return user.getString(this.USERFULLNAME, "");
	}

	public String getUserco() {
		return user.getString(this.USERCO, "");
	}

	/**
	 * The company phone, address and pin default to "0" rather than the empty string used for the
	 * user fields, so callers testing for "unset" must check for "0".
	 */
	public String getCophone() {
		return user.getString(this.COPHONE, "0");
	}

	public String getCoaddress() {
		return user.getString(this.COADDRESS, "0");
	}

	public String getCopin() {
		return user.getString(this.COPIN, "0");
	}

	/**
	 * Defaults to the string "0,0", a comma-joined pair, when no location has been written to the
	 * trans file.
	 */
	public String getActiveLocation() {
		return trans.getString(this.ACTIVELOCATION, "0,0");
	}

	public void setActiveLocation(String value) {
		editPrefTrans("string", this.ACTIVELOCATION, value, 0, false);
	}

	/**
	 * Reads the printer setting as an int from the user file, defaulting to 0.
	 */
	public int getPosPrinter() {
		return user.getInt(this.POSPRINTER, 0);
	}

	public void setPosPrinter(int value) {
		editPref("int", this.POSPRINTER, null, value, false);
	}

	public int getUserPL() {
		return user.getInt(this.USERPL, 0);
	}

	public void setUserPL(int value) {
		editPref("int", this.USERPL, null, value, false);
	}

	/**
	 * Reads from the trans file, defaulting to "0".
	 */
	public String getActivePIN() {
		return trans.getString(this.PIN, "0");
	}

	public void setActivePIN(String value) {
		editPrefTrans("string", this.PIN, value, 0, false);
	}

	public String getDaySurveys() {
		return trans.getString(this.DAYSURVEYS, "0");
	}

	public void setDaySurveys(String value) {
		editPrefTrans("string", this.DAYSURVEYS, value, 0, false);
	}

	public String getUserphone() {
		return user.getString(this.USERPHONE, "");
	}

	public String getUseremail() {
		return user.getString(this.USEREMAIL, "");
	}

	public String getUserhome() {
		return user.getString(this.USERHOME, "");
	}

	public String getUserpin() {
		return user.getString(this.USERPIN, "");
	}

	public String getGeocodes() {
		return user.getString(this.GEOCODES, "");
	}

	public int getUserid() {
		return user.getInt(this.USERID, 0);
	}

	public boolean getGcmset() {
		return user.getBoolean(this.GCMSET, false);
	}

	public String getImage0() {
		return trans.getString(this.IMAGE0, "");
	}

	public String getImage1() {
		return trans.getString(this.IMAGE1, "");
	}

	public String getImage2() {
		return trans.getString(this.IMAGE2, "");
	}

	public String getActiveOutletId() {
		return trans.getString(this.ACTIVEOUTLETID, "");
	}
	
	public String getActiveFSRId() {
		return trans.getString(this.ACTIVEFSRID, "");
	}

	public String getActiveOutletPL() {
		return trans.getString(this.ACTIVEOUTLETPLID, "");
	}

	public String getActiveOutletName() {
		return trans.getString(this.ACTIVEOUTLETNAME, "");
	}

	public String getActiveOutletChannel() {
		return trans.getString(this.ACTIVEOUTLETCHANNEL, "");
	}

	public String getActiveOutletGroup() {
		return trans.getString(this.ACTIVEOUTLETGROUP, "");
	}

	/**
	 * The value is returned as stored. With nothing written, this yields "0", which parses to
	 * zero.
	 */
	public String getActiveOutletAmount() {
		return trans.getString(this.ACTIVEOUTLETAMOUNT, "0");
	}

	public String getActiveOutletDiscount() {
		return trans.getString(this.ACTIVEOUTLETDISCOUNT, "0");
	}

	/**
	 * Paired with setActiveOutletAmountSales; the setter ends in "Sales" while this getter ends in
	 * "Sale", but both use ACTIVEOUTLETAMOUNTSALE.
	 */
	public String getActiveOutletAmountSale() {
		return trans.getString(this.ACTIVEOUTLETAMOUNTSALE, "0");
	}

	public String getActiveOutletDiscountSale() {
		return trans.getString(this.ACTIVEOUTLETDISCOUNTSALE, "0");
	}

	/**
	 * Reads from the trans file, defaulting to "0".
	 */
	public String getQRCODE() {
		return trans.getString(this.QRCODE, "0");
	}

	public String getActiveRegion() {
		return trans.getString(this.ACTIVEREGION, "");
	}

	public String getActiveSalesGroup() {
		return trans.getString(this.ACTIVESALESGROUP, "");
	}

	public String getActiveSalesTag() {
		return trans.getString(this.ACTIVESALESTAG, "");
	}

	public String getActiveRegionId() {
		return trans.getString(this.ACTIVEREGIONID, "");
	}

	public String getActiveReceiptId() {
		return trans.getString(this.ACTIVERECEIPTID, "");
	}

	public String getActiveVat() {
		return trans.getString(this.ACTIVEVAT, "0");
	}

	public String getActiveQtyTag() {
		return trans.getString(this.ACTIVEQTYTAG, "");
	}

	public String getActiveSaleDate() {
		return trans.getString(this.ACTIVESALEDATE, "");
	}

	public String getDispatchDate() {
		return trans.getString(this.DISPATCHDATE, "");
	}

	public String getActiveStartDate() {
		return trans.getString(this.ACTIVESTARTDATE, "");
	}

	/**
	 * Unlike the other date getters, which default to an empty string, this one returns a fixed
	 * date string when no login date has been stored.
	 */
	public String getActiveLoginDate() {
		return trans.getString(this.ACTIVELOGINDATE, "2025-01-01");
	}

	public int getGeoradius() {
		return user.getInt(this.GEORADIUS, 0);
	}

	public int getGeofence() {
		return user.getInt(this.GEOFENCE, 0);
	}

	public int getCategory() {
		return user.getInt(this.CATEGORY, 0);
	}

	public int getTempCategory() {
		return user.getInt(this.TEMPCATEGORY, 0);
	}

	/**
	 * Defaults to 1, while the neighbouring int flags default to 0, so an unset value reads as
	 * enabled rather than off.
	 */
	public int getStirctRoute() {
		return user.getInt(this.STRICTROUTE, 1);
	}

	/**
	 * Returns 4 when no version has been stored; setVersion overwrites it.
	 */
	public int getVersion() {
		return user.getInt(this.VERSION, 4);
	}

	/**
	 * Reads from the user file, so the value survives changes to transaction keys but is still
	 * wiped by clearPrefs and clearData.
	 */
	public int getActiveOperation() {
		return user.getInt(this.ACTIVEOPER, 0);
	}

	public int getActiveSaleMode() {
		return user.getInt(this.ACTIVESALEMODE, 0);
	}

	public int getActiveFSRSaleMode() {
		return user.getInt(this.ACTIVEFSRSALEMODE, 0);
	}

	public int getSurveyFlag() {
		return user.getInt(this.SURVEYFLAG, 0);
	}

	public int getActiveTerms() {
		return user.getInt(this.MULTITERMS, 0);
	}

	/**
	 * Reads the int stored under the DELIVERY key, defaulting to 0.
	 */
	public int getRole() {
		return user.getInt(this.DELIVERY, 0);
	}

	public int getOffer() {
		return user.getInt(this.OFFER, 0);
	}

	/**
	 * Writes the SIGNIN int to the user file, then emits a debug log line after the commit.
	 */
	public void setSignin(int intValue) {
		editPref("int", this.SIGNIN, null, intValue, false);
		Log.d("Prefs->", "signin set");
	}

	public void setUsername(String username) {
		editPref("string", this.USERNAME, username, 0, false);
	}

	public void setUserfullname(String username) {
		editPref("string", this.USERFULLNAME, username, 0, false);
	}

	public void setCopin(String value) {
		editPref("string", this.COPIN, value, 0, false);
	}

	public void setCoaddress(String value) {
		editPref("string", this.COADDRESS, value, 0, false);
	}

	public void setCophone(String value) {
		editPref("string", this.COPHONE, value, 0, false);
	}

	public void setUserco(String value) {
		editPref("string", this.USERCO, value, 0, false);
	}

	public void setUserphone(String value) {
		editPref("string", this.USERPHONE, value, 0, false);
	}

	public void setUseremail(String value) {
		editPref("string", this.USEREMAIL, value, 0, false);
	}

	public void setUserhome(String value) {
		editPref("string", this.USERHOME, value, 0, false);
	}

	public void setUserpin(String value) {
		editPref("string", this.USERPIN, value, 0, false);
	}

	public void setUserid(int value) {
		editPref("int", this.USERID, null, value, false);
	}

	public void setGcmset(boolean value) {
		editPref("bool", this.GCMSET, null, 0, value);
	}

	public void setGcmid(String value) {
		editPref("string", this.GCMID, value, 0, false);
	}

	public void setGeocodes(String value) {
		editPref("string", this.GEOCODES, value, 0, false);
	}

	public void setImage0(String value) {
		editPrefTrans("string", this.IMAGE0, value, 0, false);
	}

	public void setImage1(String value) {
		editPrefTrans("string", this.IMAGE1, value, 0, false);
	}

	public void setImage2(String value) {
		editPrefTrans("string", this.IMAGE2, value, 0, false);
	}

	public void setActiveOutletId(String value) {
		editPrefTrans("string", this.ACTIVEOUTLETID, value, 0, false);
	}
	
	public void setActiveFSRId(String value) {
		editPrefTrans("string", this.ACTIVEFSRID, value, 0, false);
	}

	public void setActiveOutletName(String value) {
		editPrefTrans("string", this.ACTIVEOUTLETNAME, value, 0, false);
	}

	public void setActiveOutletPL(String value) {
		editPrefTrans("string", this.ACTIVEOUTLETPLID, value, 0, false);
	}

	public void setActiveOutletChannel(String value) {
		editPrefTrans("string", this.ACTIVEOUTLETCHANNEL, value, 0, false);
	}

	public void setActiveOutletGroup(String value) {
		editPrefTrans("string", this.ACTIVEOUTLETGROUP, value, 0, false);
	}

	public void setActiveOutletAmount(String value) {
		editPrefTrans("string", this.ACTIVEOUTLETAMOUNT, value, 0, false);
	}

	public void setActiveOutletDiscount(String value) {
		editPrefTrans("string", this.ACTIVEOUTLETDISCOUNT, value, 0, false);
	}

	/**
	 * Writes the key that getActiveOutletAmountSale reads.
	 */
	public void setActiveOutletAmountSales(String value) {
		editPrefTrans("string", this.ACTIVEOUTLETAMOUNTSALE, value, 0, false);
	}

	public void setActiveOutletDiscountSales(String value) {
		editPrefTrans("string", this.ACTIVEOUTLETDISCOUNTSALE, value, 0, false);
	}

	public void setActiveRegion(String value) {
		editPrefTrans("string", this.ACTIVEREGION, value, 0, false);
	}

	public void setActiveRegionId(String value) {
		editPrefTrans("string", this.ACTIVEREGIONID, value, 0, false);
	}

	public void setActiveReceiptId(String value) {
		editPrefTrans("string", this.ACTIVERECEIPTID, value, 0, false);
	}

	public void setActiveVat(String value) {
		editPrefTrans("string", this.ACTIVEVAT, value, 0, false);
	}

	public void setActiveQtyTag(String value) {
		editPrefTrans("string", this.ACTIVEQTYTAG, value, 0, false);
	}

	public void setQRCODE(String value) {
		editPrefTrans("string", this.QRCODE, value, 0, false);
	}

	/**
	 * Writes ACTIVESALEDATE, the key read by getActiveSaleDate, even though the setter name omits
	 * "Active".
	 */
	public void setSaleDate(String value) {
		editPrefTrans("string", this.ACTIVESALEDATE, value, 0, false);
	}

	public void setActiveStartDate(String value) {
		editPrefTrans("string", this.ACTIVESTARTDATE, value, 0, false);
	}

	public void setDispatchDate(String value) {
		editPrefTrans("string", this.DISPATCHDATE, value, 0, false);
	}

	public void setActiveLoginDate(String value) {
		editPrefTrans("string", this.ACTIVELOGINDATE, value, 0, false);
	}

	public void setActiveSalesGroup(String value) {
		editPrefTrans("string", this.ACTIVESALESGROUP, value, 0, false);
	}

	public void setActiveSalesTag(String value) {
		editPrefTrans("string", this.ACTIVESALESTAG, value, 0, false);
	}

	/**
	 * Writes to the user file, which getGeoradius reads.
	 */
	public void setGeoradius(int value) {
		editPref("int", this.GEORADIUS, null, value, false);
	}

	public void setCategory(int value) {
		editPref("int", this.CATEGORY, null, value, false);
	}

	public void setTempCategory(int value) {
		editPref("int", this.TEMPCATEGORY, null, value, false);
	}

	public void setStrictRoute(int value) {
		editPref("int", this.STRICTROUTE, null, value, false);
	}

	public void setVersion(int value) {
		editPref("int", this.VERSION, null, value, false);
	}

	public void setGeofence(int value) {
		editPref("int", this.GEOFENCE, null, value, false);
	}

	public void setActiveOperation(int value) {
		editPref("int", this.ACTIVEOPER, null, value, false);
	}

	public void setActiveSaleMode(int value) {
		editPref("int", this.ACTIVESALEMODE, null, value, false);
	}

	public void setActiveTerms(int value) {
		editPref("int", this.MULTITERMS, null, value, false);
	}

	public void setActiveFSRSaleMode(int value) {
		editPref("int", this.ACTIVEFSRSALEMODE, null, value, false);
	}

	public void setSurveyFlag(int value) {
		editPref("int", this.SURVEYFLAG, null, value, false);
	}

	/**
	 * Writes the key read by getRole.
	 */
	public void setRole(int value) {
		editPref("int", this.DELIVERY, null, value, false);
	}

	public void setOffer(int value) {
		editPref("int", this.OFFER, null, value, false);
	}

	/**
	 * Unlike the printer int, which lives in the user file, the device string is kept in the trans
	 * file, defaulting to an empty string.
	 */
	public String getBTDEVICE() {
		return trans.getString(this.BTDEVICE, "");
	}

	public void setBTDEVICE(String value) {
		editPrefTrans("string", this.BTDEVICE, value, 0, false);
	}

	/**
	 * The filter getters return raw strings with no parsing, so any date or list format is up to
	 * the callers that write them.
	 */
	public String getFILTERS_FROM() {
		return trans.getString(this.FILTERS_FROM, "");
	}

	public String getFILTERS_TO() {
		return trans.getString(this.FILTERS_TO, "");
	}

	public String getFILTERS_REGION() {
		return trans.getString(this.FILTERS_REGION, "");
	}

	public String getFILTERS_GROUPS() {
		return trans.getString(this.FILTERS_GROUPS, "");
	}

	public String getFILTERS_ACTIVE() {
		return trans.getString(this.FILTERS_ACTIVE, "");
	}
	
	public String getFILTERS_FSR() {
		return trans.getString(this.FILTERS_FSR, "");
	}

	public String getFILTERS_DATASET() {
		return trans.getString(this.FILTERS_DATASET, "");
	}

	public void setFILTERS_FROM(String value) {
		editPrefTrans("string", this.FILTERS_FROM, value, 0, false);
	}

	public void setFILTERS_TO(String value) {
		editPrefTrans("string", this.FILTERS_TO, value, 0, false);
	}

	public void setFILTERS_REGION(String value) {
		editPrefTrans("string", this.FILTERS_REGION, value, 0, false);
	}

	public void setFILTERS_GROUPS(String value) {
		editPrefTrans("string", this.FILTERS_GROUPS, value, 0, false);
	}

	public void setFILTERS_ACTIVE(String value) {
		editPrefTrans("string", this.FILTERS_ACTIVE, value, 0, false);
	}
	
	public void setFILTERS_FSR(String value) {
		editPrefTrans("string", this.FILTERS_FSR, value, 0, false);
	}

	public void setFILTERS_DATASET(String value) {
		editPrefTrans("string", this.FILTERS_DATASET, value, 0, false);
	}

	/**
	 * Empties both files like clearPrefs, but it has no null check and no return value, so it
	 * throws if either handle is null.
	 */
	public void clearData() {
		user.edit().clear().commit();
		trans.edit().clear().commit();
	}

}
