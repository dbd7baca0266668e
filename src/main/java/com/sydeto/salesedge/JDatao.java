/*
 * Maps rows of the outlets SQLite table to Outlet objects and back, and joins outlets with
 * receipts for one listing. Callers construct it with a Context, call open() to store a writable
 * handle in the database field, then run the add, get, update and delete methods against that
 * handle; close() goes through the helper. Every method that returns Outlet objects reads columns
 * 0 to 29 by position, so the table's column order must match all of those readers. Rows are found
 * either by the local _id key or by rid, and methods differ in which one they use. Day filters
 * read odropvalue: two readers split it on semicolons, while getOutletsNear and deleteDaysOutlets
 * use SQL LIKE patterns.
 */
package com.sydeto.salesedge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance owns one JDBManager, and the database handle is only set by open(), so every query
 * method depends on open() having run first on the same instance.
 */
public class JDatao {
	
	protected final String TAG = "ROUTEDB";
	
	/**
	 * Holds the writable handle from open(); it stays null until then, and every query and write
	 * below goes through it.
	 */
	private SQLiteDatabase database;
	private JDBManager manager;
	
	/**
	 * Only builds the helper; no database is opened here, so open() must follow before any other
	 * call.
	 */
	public JDatao(Context context) {
		manager = new JDBManager(context);
	}

	/**
	 * Stores the helper's writable database; a SQLException from the helper reaches the caller.
	 */
	public void open() throws SQLException {
		database = manager.getWritableDatabase();
	}

	/**
	 * Delegates to the helper and leaves the database field as it is.
	 */
	public void close() {
		manager.close();
	}

	/**
	 * Inserts one row without setting _id, so the table assigns it; the result is that new row id,
	 * or -1 if the insert failed, as SQLiteDatabase.insert returns. Column names differ from some
	 * getter names: getOtypeid goes to oroid, getOcredit to credit, getField4 to customergroups
	 * and getField5 to pin. A schema change must therefore be made here, in updateOutlet and in
	 * the positional readers together.
	 */
	public Long addOutlet (Outlet jo){
		
		ContentValues values = new ContentValues();
	    values.put("rid", jo.getRid()); 
	    values.put("ocountry", jo.getOcountry());
		values.put("ocid", jo.getOcid());
		values.put("orid", jo.getOrid());
		values.put("oroid", jo.getOtypeid());
		values.put("olocation", jo.getOlocation());
		values.put("obuilding", jo.getObuilding());
		values.put("oname", jo.getOname());
		values.put("odesc", jo.getOdesc());
		values.put("otype", jo.getOtype());
		values.put("oextra", jo.getOextra());
		values.put("olat", jo.getOlat());
		values.put("olong", jo.getOlong());
		values.put("oowner", jo.getOowner());
		values.put("ophone", jo.getOphone());
		values.put("odropvalue", jo.getOdropvalue());
		values.put("ocoid", jo.getOcoid());
		values.put("odate", jo.getOdate());
		values.put("ouid", jo.getOuid());
		values.put("opl", jo.getOpl());
		values.put("credit", jo.getOcredit());
		values.put("debt", jo.getOdebt());
		values.put("term", jo.getOterms());
		values.put("baddebt", jo.getObaddebt());
		values.put("field1", jo.getField1());
		values.put("field2", jo.getField2());
		values.put("field3", jo.getField3());
		values.put("customergroups", jo.getField4());
		values.put("pin", jo.getField5());


	    // insert row
	    long lid = database.insert("outlets", null, values);
	    database.close(); // Closing database connection
	    Log.d(TAG, "Outlet created");
	    return lid;
	}
	
/**
 * Looks up a row by the local _id. When no row matches, the method returns a new Outlet with no
 * setters called instead of null, so callers must check its fields rather than test for null.
 */
public Outlet getOutlet(int lid){
		
		Outlet jo = new Outlet();
	    String selectQuery = "SELECT  * FROM outlets where _id = "+lid;
	 
	    Cursor cursor = database.rawQuery(selectQuery, null);
	 
	    cursor.moveToFirst();
        
        if (!cursor.isAfterLast()) {
	 
	            // Columns 0, 1, 17 and 19 are parsed with Integer.parseInt, so they must hold
	            // numeric text or a NumberFormatException leaves the method before the cursor is
	            // closed.
	            jo.setLid(Integer.parseInt(cursor.getString(0)));
	            jo.setRid(Integer.parseInt(cursor.getString(1)));
				jo.setOcountry(cursor.getString(2));
				jo.setOcid(cursor.getString(3));
				jo.setOrid(cursor.getString(4));
				jo.setOtypeid(cursor.getString(5));
				jo.setOlocation(cursor.getString(6));
				jo.setObuilding(cursor.getString(7));
				jo.setOname(cursor.getString(8));
				jo.setOdesc(cursor.getString(9));
				jo.setOtype(cursor.getString(10));
				jo.setOextra(cursor.getString(11));
				jo.setOlat(cursor.getString(12));
				jo.setOlong(cursor.getString(13));
				jo.setOowner(cursor.getString(14));
				jo.setOphone(cursor.getString(15));
				jo.setOdropvalue(cursor.getString(16));
				jo.setOcoid(Integer.parseInt(cursor.getString(17)));
				jo.setOdate(cursor.getString(18));
				jo.setOuid(Integer.parseInt(cursor.getString(19)));
				jo.setOpl(cursor.getString(20));
				jo.setOcredit(cursor.getString(21));
				jo.setOterms(cursor.getString(22));
				jo.setOdebt(cursor.getString(23));
				jo.setObaddebt(cursor.getString(24));
				jo.setField1(cursor.getString(25));
				jo.setField2(cursor.getString(26));
				jo.setField3(cursor.getString(27));
				jo.setField4(cursor.getString(28));
				jo.setField5(cursor.getString(29));


	    }
        
        cursor.close();
	    
	    // return jo
	    return jo;
	}
	
	/**
	 * Same mapping as getOutlet, but matches rid instead of _id; if several rows share a rid, only
	 * the first row the query returns is used.
	 */
	public Outlet getOutletByRemote(int rid){
		
		Outlet jo = new Outlet();
	    String selectQuery = "SELECT  * FROM outlets where rid = "+rid;
	 
	    Cursor cursor = database.rawQuery(selectQuery, null);
	 
	    cursor.moveToFirst();
        
        if (!cursor.isAfterLast()) {
	 
	            jo.setLid(Integer.parseInt(cursor.getString(0)));
	            jo.setRid(Integer.parseInt(cursor.getString(1)));
				jo.setOcountry(cursor.getString(2));
				jo.setOcid(cursor.getString(3));
				jo.setOrid(cursor.getString(4));
				jo.setOtypeid(cursor.getString(5));
				jo.setOlocation(cursor.getString(6));
				jo.setObuilding(cursor.getString(7));
				jo.setOname(cursor.getString(8));
				jo.setOdesc(cursor.getString(9));
				jo.setOtype(cursor.getString(10));
				jo.setOextra(cursor.getString(11));
				jo.setOlat(cursor.getString(12));
				jo.setOlong(cursor.getString(13));
				jo.setOowner(cursor.getString(14));
				jo.setOphone(cursor.getString(15));
				jo.setOdropvalue(cursor.getString(16));
				jo.setOcoid(Integer.parseInt(cursor.getString(17)));
				jo.setOdate(cursor.getString(18));
				jo.setOuid(Integer.parseInt(cursor.getString(19)));
				jo.setOpl(cursor.getString(20));
				jo.setOcredit(cursor.getString(21));
				jo.setOterms(cursor.getString(22));
				jo.setOdebt(cursor.getString(23));
				jo.setObaddebt(cursor.getString(24));
				jo.setField1(cursor.getString(25));
				jo.setField2(cursor.getString(26));
				jo.setField3(cursor.getString(27));
				jo.setField4(cursor.getString(28));
				jo.setField5(cursor.getString(29));


	    }
        
        cursor.close();
	    
	    // return jo
	    return jo;
	}
	
/**
 * Same lookup as the int overload; this one accepts the long that addOutlet returns, so a Long
 * result unboxes into this overload without a cast.
 */
public Outlet getOutlet(long lid){
		
		Outlet jo = new Outlet();
	    String selectQuery = "SELECT  * FROM outlets where _id = "+lid;
	 
	    Cursor cursor = database.rawQuery(selectQuery, null);
	 
	    cursor.moveToFirst();
        
        if (!cursor.isAfterLast()) {
	 
	            jo.setLid(Integer.parseInt(cursor.getString(0)));
	            jo.setRid(Integer.parseInt(cursor.getString(1)));
				jo.setOcountry(cursor.getString(2));
				jo.setOcid(cursor.getString(3));
				jo.setOrid(cursor.getString(4));
				jo.setOtypeid(cursor.getString(5));
				jo.setOlocation(cursor.getString(6));
				jo.setObuilding(cursor.getString(7));
				jo.setOname(cursor.getString(8));
				jo.setOdesc(cursor.getString(9));
				jo.setOtype(cursor.getString(10));
				jo.setOextra(cursor.getString(11));
				jo.setOlat(cursor.getString(12));
				jo.setOlong(cursor.getString(13));
				jo.setOowner(cursor.getString(14));
				jo.setOphone(cursor.getString(15));
				jo.setOdropvalue(cursor.getString(16));
				jo.setOcoid(Integer.parseInt(cursor.getString(17)));
				jo.setOdate(cursor.getString(18));
				jo.setOuid(Integer.parseInt(cursor.getString(19)));
				jo.setOpl(cursor.getString(20));
				jo.setOcredit(cursor.getString(21));
				jo.setOterms(cursor.getString(22));
				jo.setOdebt(cursor.getString(23));
				jo.setObaddebt(cursor.getString(24));
				jo.setField1(cursor.getString(25));
				jo.setField2(cursor.getString(26));
				jo.setField3(cursor.getString(27));
				jo.setField4(cursor.getString(28));
				jo.setField5(cursor.getString(29));


	    }
        
        cursor.close();
	    
	    // return jo
	    return jo;
	}
	
	/**
	 * Returns the oname of the first outlet whose otype equals oid, or ""
	 * when none does.
	 */
	public String getOutletNameOfType(int oid){
		
		String oname = "";
	    // oid is placed into the SQL as integer text, for example oid 3 gives WHERE otype = 3;
	    // with no ORDER BY, which row counts as first when several match is up to SQLite.
	    String selectQuery = "SELECT  oname FROM outlets where otype = " + String.valueOf(oid);

	 
	    Cursor cursor = database.rawQuery(selectQuery, null);
	 
	    cursor.moveToFirst();
        
        if (!cursor.isAfterLast()) {
	 
	    	// only the oname column is selected
	    	oname = cursor.getString(0);
	    }
        
        cursor.close();
	    
	    // return outlet name
	    return oname;
	}
	
	/**
	 * Tests by rid, not by _id, so it answers whether a row carrying that rid is stored;
	 * duplicates don't change the answer because only the first cursor position is checked.
	 */
	public boolean checkOutlet(int eid){
		
		boolean exists = false;
	    String selectQuery = "SELECT  * FROM outlets where rid = "+eid;

	    Cursor cursor = database.rawQuery(selectQuery, null);
	 
	    cursor.moveToFirst();
        
        if (!cursor.isAfterLast()) {
	 
	        exists = true;
	    }
        
        cursor.close();
	    
	    // return whether the outlet exists
	    return exists;
	}
	
	/**
	 * Returns every row, highest local _id first; an empty table gives an empty list.
	 */
	public List<Outlet> getAllOutlets() {
		
	    List<Outlet> joList = new ArrayList<Outlet>();
	    
	    String selectQuery = "SELECT  * FROM outlets ORDER BY _id DESC";
	 
	    Cursor cursor = database.rawQuery(selectQuery, null);
	    // In the null-cursor branch the list holds one Outlet with no setters called, so the two
	    // empty cases look different to callers.
	    if(cursor != null){
		    // looping through all rows and adding to list
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		        Outlet jo = new Outlet();
		        jo.setLid(Integer.parseInt(cursor.getString(0)));
	            jo.setRid(Integer.parseInt(cursor.getString(1)));
				jo.setOcountry(cursor.getString(2));
				jo.setOcid(cursor.getString(3));
				jo.setOrid(cursor.getString(4));
				jo.setOtypeid(cursor.getString(5));
				jo.setOlocation(cursor.getString(6));
				jo.setObuilding(cursor.getString(7));
				jo.setOname(cursor.getString(8));
				jo.setOdesc(cursor.getString(9));
				jo.setOtype(cursor.getString(10));
				jo.setOextra(cursor.getString(11));
				jo.setOlat(cursor.getString(12));
				jo.setOlong(cursor.getString(13));
				jo.setOowner(cursor.getString(14));
				jo.setOphone(cursor.getString(15));
				jo.setOdropvalue(cursor.getString(16));
				jo.setOcoid(Integer.parseInt(cursor.getString(17)));
				jo.setOdate(cursor.getString(18));
				jo.setOuid(Integer.parseInt(cursor.getString(19)));
				jo.setOpl(cursor.getString(20));
				jo.setOcredit(cursor.getString(21));
				jo.setOterms(cursor.getString(22));
				jo.setOdebt(cursor.getString(23));
				jo.setObaddebt(cursor.getString(24));
				jo.setField1(cursor.getString(25));
				jo.setField2(cursor.getString(26));
				jo.setField3(cursor.getString(27));
				jo.setField4(cursor.getString(28));
				jo.setField5(cursor.getString(29));
		        joList.add(jo);
		        cursor.moveToNext();
		    }
		    
		    cursor.close();
	    }else{
	    	
	    	Outlet nt = new Outlet();
	    	
	    	joList.add(nt);
	    }
	 
	    
	    // return jo list
	    return joList;
	}
	
	/**
	 * Lists receipts joined to their outlet by o.rid = r.routlet, newest receipt date first,
	 * keeping only rows whose outlet schedule names the given day. Because it is an inner join,
	 * outlets without receipts are absent, and an outlet with three receipts yields three entries,
	 * one per receipt.
	 */
	public List<Outlet> getDayOutletsProgress(String day) {
		
	    List<Outlet> joList = new ArrayList<Outlet>();
	    
	    String selectQuery = "SELECT  o.*,r.rdate,r.ramount FROM outlets"
	    		+" o Join receipts r on (o.rid=r.routlet) ORDER BY r.rdate DESC";
	 
	    Cursor cursor = database.rawQuery(selectQuery, null);
	    if(cursor != null){
		    // looping through all rows and adding to list
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		        Outlet jo = new Outlet();
		        jo.setLid(Integer.parseInt(cursor.getString(0)));
	            jo.setRid(Integer.parseInt(cursor.getString(1)));
				jo.setOcountry(cursor.getString(2));
				jo.setOcid(cursor.getString(3));
				jo.setOrid(cursor.getString(4));
				jo.setOtypeid(cursor.getString(5));
				// The joined receipt's rdate and ramount sit at indices 30 and 31, after o.*.
				jo.setOlocation(cursor.getString(6) + "\n" + cursor.getString(30) + " " + cursor.getString(31));
				jo.setObuilding(cursor.getString(7));
				jo.setOname(cursor.getString(8));
				jo.setOdesc(cursor.getString(9));
				jo.setOtype(cursor.getString(10));
				jo.setOextra(cursor.getString(11));
				jo.setOlat(cursor.getString(12));
				jo.setOlong(cursor.getString(13));
				jo.setOowner(cursor.getString(14));
				jo.setOphone(cursor.getString(15));
				// Column 16 holds the schedule as semicolon-separated day names; a row is kept
				// only if one entry equals day after both are trimmed and lower-cased. For day
				// "tuesday", "Monday; Tuesday" splits into "Monday" and " Tuesday", and the second
				// matches, while "Mon;Tue" matches nothing.
				String schedule = cursor.getString(16);
				String[] days =  schedule.split(";");
				boolean contained = false;
				for (int i=0; i<days.length; i++){
					if(TextUtils.equals(day.toLowerCase().trim(), days[i].toLowerCase().trim())){
						contained = true;
					}
				}
				// A rejected row must still advance the cursor before continue, or the loop would
				// read the same row forever; the partly filled jo is dropped.
				if(!contained){
					cursor.moveToNext();
					continue;
				}
				jo.setOdropvalue(schedule);
				jo.setOcoid(Integer.parseInt(cursor.getString(17)));
				jo.setOdate(cursor.getString(18));
				jo.setOuid(Integer.parseInt(cursor.getString(19)));
				jo.setOpl(cursor.getString(20));
				jo.setOcredit(cursor.getString(21));
				jo.setOterms(cursor.getString(22));
				jo.setOdebt(cursor.getString(23));
				jo.setObaddebt(cursor.getString(24));
				jo.setField1(cursor.getString(25));
				jo.setField2(cursor.getString(26));
				jo.setField3(cursor.getString(27));
				jo.setField4(cursor.getString(28));
				jo.setField5(cursor.getString(29));
		        joList.add(jo);
		        cursor.moveToNext();
		    }
		    
		    cursor.close();
	    }else{
	    	
	    	Outlet nt = new Outlet();
	    	
	    	joList.add(nt);
	    }
	 
	    
	    // return jo list
	    return joList;
	}
	
	/**
	 * Computes each scheduled outlet's straight-line distance from geoPoint and stores it both on
	 * the Outlet and in its location text. The list keeps the query order, highest _id first, and
	 * is not sorted by distance.
	 */
	public List<Outlet> getOutletsNear( LatLng geoPoint, String day) {
		
		// Two Location objects are reused: myLoc holds the caller's point, and outLoc is
		// overwritten for each row before distanceTo.
		Location myLoc = new Location("");
		Location outLoc = new Location("");
		myLoc.setLatitude(geoPoint.latitude);
		myLoc.setLongitude(geoPoint.longitude);
		
	    List<Outlet> joList = new ArrayList<Outlet>();
	    
	    String selectQuery = "SELECT  * FROM outlets WHERE  ( odropvalue like ? )  ORDER BY _id DESC";
	 
	    // LIKE with %day% is a substring match and, for ASCII letters, case-insensitive in SQLite,
	    // so "mon" also matches "Monday"; this is looser than the exact-entry check in
	    // getDayOutlets.
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { "%" + day + "%" });
	    if(cursor != null){
		    // looping through all rows and adding to list
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		        Outlet jo = new Outlet();
		        
		        // Rows with null or empty olat are skipped; the position comes from olat alone,
		        // which must hold "latitude,longitude", and column 13 is not used for it.
		        if(TextUtils.isEmpty(cursor.getString(12))){
					cursor.moveToNext();
					continue;
				}
		        
			try {
			    // For olat "1.5,36.8" this gives latitude 1.5 and longitude 36.8. A value without
			    // a comma makes latlong[1] throw, and non-numeric text makes parseDouble throw;
			    // the catch advances the cursor and skips such rows.
			    String[] latlong =  cursor.getString(12).split(",");
			    double latitude = Double.parseDouble(latlong[0]);
			    double longitude = Double.parseDouble(latlong[1]);
			    outLoc.setLatitude(latitude);
				outLoc.setLongitude(longitude);
			    new LatLng(latitude, longitude);
			} catch (Exception e) {
				cursor.moveToNext();
				continue;
			}  
			
			// distanceTo returns meters as a float, widened here to double; two points 0.01
			// degrees of latitude apart come out near 1112 meters.
			double distance = myLoc.distanceTo(outLoc);
			
			jo.setDistance(distance);
				
		        jo.setLid(Integer.parseInt(cursor.getString(0)));
	            jo.setRid(Integer.parseInt(cursor.getString(1)));
				jo.setOcountry(cursor.getString(2));
				jo.setOcid(cursor.getString(3));
				jo.setOrid(cursor.getString(4));
				jo.setOtypeid(cursor.getString(5));
				jo.setOlocation(cursor.getString(6)+"\nDistance(meters):"+Reli.formatDouble(""+distance));
				jo.setObuilding(cursor.getString(7));
				jo.setOname(cursor.getString(8));
				jo.setOdesc(cursor.getString(9));
				jo.setOtype(cursor.getString(10));
				jo.setOextra(cursor.getString(11));
				jo.setOlat(cursor.getString(12));
				jo.setOlong(cursor.getString(13));
				jo.setOowner(cursor.getString(14));
				jo.setOphone(cursor.getString(15));
				jo.setOdropvalue(cursor.getString(16));
				jo.setOcoid(Integer.parseInt(cursor.getString(17)));
				jo.setOdate(cursor.getString(18));
				jo.setOuid(Integer.parseInt(cursor.getString(19)));
				jo.setOpl(cursor.getString(20));
				jo.setOcredit(cursor.getString(21));
				jo.setOterms(cursor.getString(22));
				jo.setOdebt(cursor.getString(23));
				jo.setObaddebt(cursor.getString(24));
				jo.setField1(cursor.getString(25));
				jo.setField2(cursor.getString(26));
				jo.setField3(cursor.getString(27));
				jo.setField4(cursor.getString(28));
				jo.setField5(cursor.getString(29));
		        joList.add(jo);
		        cursor.moveToNext();
		    }
		    
		    cursor.close();
	    }else{
	    	
	    	Outlet nt = new Outlet();
	    	
	    	joList.add(nt);
	    }
	 
	    
	    // return jo list
	    return joList;
	}
	
/**
 * Matches ocid against teri as a bound argument; rows come highest _id first. String.valueOf turns
 * a null teri into the text "null", so it then matches only ocid values that literally read
 * "null".
 */
public List<Outlet> getOutletsByTerritory(String teri) {
		
	    List<Outlet> joList = new ArrayList<Outlet>();
	    
	    String selectQuery = "SELECT  * FROM outlets WHERE ocid = ? ORDER BY _id DESC";
	 
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(teri) });
	    if(cursor != null){
		    // looping through all rows and adding to list
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		        Outlet jo = new Outlet();
		        jo.setLid(Integer.parseInt(cursor.getString(0)));
	            jo.setRid(Integer.parseInt(cursor.getString(1)));
				jo.setOcountry(cursor.getString(2));
				jo.setOcid(cursor.getString(3));
				jo.setOrid(cursor.getString(4));
				jo.setOtypeid(cursor.getString(5));
				jo.setOlocation(cursor.getString(6));
				jo.setObuilding(cursor.getString(7));
				jo.setOname(cursor.getString(8));
				jo.setOdesc(cursor.getString(9));
				jo.setOtype(cursor.getString(10));
				jo.setOextra(cursor.getString(11));
				jo.setOlat(cursor.getString(12));
				jo.setOlong(cursor.getString(13));
				jo.setOowner(cursor.getString(14));
				jo.setOphone(cursor.getString(15));
				jo.setOdropvalue(cursor.getString(16));
				jo.setOcoid(Integer.parseInt(cursor.getString(17)));
				jo.setOdate(cursor.getString(18));
				jo.setOuid(Integer.parseInt(cursor.getString(19)));
				jo.setOpl(cursor.getString(20));
				jo.setOcredit(cursor.getString(21));
				jo.setOterms(cursor.getString(22));
				jo.setOdebt(cursor.getString(23));
				jo.setObaddebt(cursor.getString(24));
				jo.setField1(cursor.getString(25));
				jo.setField2(cursor.getString(26));
				jo.setField3(cursor.getString(27));
				jo.setField4(cursor.getString(28));
				jo.setField5(cursor.getString(29));
		        joList.add(jo);
		        cursor.moveToNext();
		    }
		    
		    cursor.close();
	    }else{
	    	
	    	Outlet nt = new Outlet();
	    	
	    	joList.add(nt);
	    }
	 
	    
	    // return jo list
	    return joList;
	}
	
/**
 * Reads every outlet and filters in Java rather than in SQL, using the same exact-entry day check
 * as getDayOutletsProgress; the result keeps the highest-_id-first order.
 */
public List<Outlet> getDayOutlets( String day) {
		
	    List<Outlet> joList = new ArrayList<Outlet>();
	    
	    String selectQuery = "SELECT  * FROM outlets ORDER BY _id DESC";
	 
	    Cursor cursor = database.rawQuery(selectQuery, null);
	    if(cursor != null){
		    // looping through all rows and adding to list
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		        Outlet jo = new Outlet();
		        jo.setLid(Integer.parseInt(cursor.getString(0)));
	            jo.setRid(Integer.parseInt(cursor.getString(1)));
				jo.setOcountry(cursor.getString(2));
				jo.setOcid(cursor.getString(3));
				jo.setOrid(cursor.getString(4));
				jo.setOtypeid(cursor.getString(5));
				jo.setOlocation(cursor.getString(6));
				jo.setObuilding(cursor.getString(7));
				jo.setOname(cursor.getString(8));
				jo.setOdesc(cursor.getString(9));
				jo.setOtype(cursor.getString(10));
				jo.setOextra(cursor.getString(11));
				jo.setOlat(cursor.getString(12));
				jo.setOlong(cursor.getString(13));
				jo.setOowner(cursor.getString(14));
				jo.setOphone(cursor.getString(15));
				String schedule = cursor.getString(16);
				String[] days =  schedule.split(";");
				boolean contained = false;
				for (int i=0; i<days.length; i++){
					if(TextUtils.equals(day.toLowerCase().trim(), days[i].toLowerCase().trim())){
						contained = true;
					}
				}
				// As in getDayOutletsProgress, a rejected row must move the cursor before continue
				// so the loop can end.
				if(!contained){
					cursor.moveToNext();
					continue;
				}
				jo.setOdropvalue(schedule);
				jo.setOcoid(Integer.parseInt(cursor.getString(17)));
				jo.setOdate(cursor.getString(18));
				jo.setOuid(Integer.parseInt(cursor.getString(19)));
				jo.setOpl(cursor.getString(20));
				jo.setOcredit(cursor.getString(21));
				jo.setOterms(cursor.getString(22));
				jo.setOdebt(cursor.getString(23));
				jo.setObaddebt(cursor.getString(24));
				jo.setField1(cursor.getString(25));
				jo.setField2(cursor.getString(26));
				jo.setField3(cursor.getString(27));
				jo.setField4(cursor.getString(28));
				jo.setField5(cursor.getString(29));
		        joList.add(jo);
		        cursor.moveToNext();
		    }
		    
		    cursor.close();
	    }else{
	    	
	    	Outlet nt = new Outlet();
	    	
	    	joList.add(nt);
	    }
	 
	    
	    // return jo list
	    return joList;
	}
	
/**
 * Builds a rid list with a trailing comma: rids 5 and 9 give "5,9,", and an empty table gives "".
 * There is no ORDER BY, so the order is whatever SQLite returns.
 */
public String getAllRid() {
	    
	    String buffer = "";
	    
	    String selectQuery = "SELECT  * FROM outlets";
	 
	    Cursor cursor = database.rawQuery(selectQuery, null);
	    if(cursor != null){
		    // looping through all rows and appending each rid
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		       buffer += cursor.getString(1) + ",";
		        cursor.moveToNext();
		    }
		    
		    cursor.close();
	    }
	 
	    
	    // return buffer
	    return buffer;
	}
	
	/**
	 * Overwrites every mapped column of each row whose rid equals jo.getRid() and returns how many
	 * rows changed; 0 means no stored row has that rid. _id is never written, and the column
	 * mapping matches addOutlet.
	 */
	public int updateOutlet(Outlet jo) {
	    
		ContentValues values = new ContentValues();
	    values.put("rid", jo.getRid()); 
	    values.put("ocountry", jo.getOcountry());
		values.put("ocid", jo.getOcid());
		values.put("orid", jo.getOrid());
		values.put("oroid", jo.getOtypeid());
		values.put("olocation", jo.getOlocation());
		values.put("obuilding", jo.getObuilding());
		values.put("oname", jo.getOname());
		values.put("odesc", jo.getOdesc());
		values.put("otype", jo.getOtype());
		values.put("oextra", jo.getOextra());
		values.put("olat", jo.getOlat());
		values.put("olong", jo.getOlong());
		values.put("oowner", jo.getOowner());
		values.put("ophone", jo.getOphone());
		values.put("odropvalue", jo.getOdropvalue());
		values.put("ocoid", jo.getOcoid());
		values.put("odate", jo.getOdate());
		values.put("ouid", jo.getOuid());
		values.put("opl", jo.getOpl());
		values.put("credit", jo.getOcredit());
		values.put("term", jo.getOterms());
		values.put("debt", jo.getOdebt());
		values.put("baddebt", jo.getObaddebt());
		values.put("field1", jo.getField1());
		values.put("field2", jo.getField2());
		values.put("field3", jo.getField3());
		values.put("customergroups", jo.getField4());
		values.put("pin", jo.getField5());
	 
	    // updating row
	    return database.update("outlets", values, "rid = ?",
	            new String[] { String.valueOf(jo.getRid()) });
	}
	
	/**
	 * Writes rid, as text, onto the row found by local _id, the opposite key from updateOutlet,
	 * which finds rows by rid; only rid changes, and the changed-row count is returned.
	 */
	public int updateOutletSync(int lid, int rid) {
	    
		ContentValues values = new ContentValues();
	   values.put("rid", String.valueOf(rid));
	   
	    // updating row
	    return database.update("outlets", values, "_id = ?",
	            new String[] { String.valueOf(lid) });
	}
	
	/**
	 * Same as the two-argument form, but also stores status, as text, in field2.
	 */
	public int updateOutletSync(int lid, int rid, int status) {
	    
		ContentValues values = new ContentValues();
	   values.put("rid", String.valueOf(rid));
	   values.put("field2", String.valueOf(status));
	   
	    // updating row
	    return database.update("outlets", values, "_id = ?",
	            new String[] { String.valueOf(lid) });
	}
	
	/**
	 * Deletes by the local id held in jo only; none of its other fields affect which row goes.
	 */
	public void deleteOutlet(Outlet jo) {
	    long id = jo.getLid();
	    database.delete("outlets", "_id"
	            + " = " + id, null);
	}
	
	/**
	 * A null id makes the clause read "_id = null", which matches no row because an SQL comparison
	 * with NULL is never true.
	 */
	public void deleteOutlet(Long id) {
	    
	    database.delete("outlets", "_id"
	            + " = " + id, null);
	}
	
	public void deleteAllOutlets() {

		// A null where clause matches every row, so the whole table is emptied.
		database.delete("outlets", null, null);
	}
	
	/**
	 * LIKE day% is a prefix match on odropvalue, case-insensitive for ASCII in SQLite: "Mon"
	 * deletes a row scheduled "Monday;Friday" but not "Friday;Monday". This is narrower than the
	 * substring match in getOutletsNear.
	 */
	public void deleteDaysOutlets(String day) {
		String[] ss = {day + "%"};
		database.delete("outlets", "odropvalue like ?", ss);
	}

}
