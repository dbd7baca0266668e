/*
 * Wraps the assetstates SQLite table for AStates objects: inserting, reading by local _id, remote
 * as_id or type id, checking for rows, updating and deleting. Callers must call open() to get a
 * writable database before any query and close() afterwards; addObject also closes the database
 * itself, so another open() is needed before the next call. Every read maps columns by position,
 * taking column 0 as the int _id and the next six as as_id, as_name, as_desc, at_id, at_name and
 * at_desc.
 */
package com.sydeto.salesedge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AStatesModel {

	protected final String TAG = "AStatesModel";

	/**
	 * Null until open() is called; every query method uses it without checking.
	 */
	private SQLiteDatabase database;

	private JDBManager manager;

	public AStatesModel(Context context) {
		manager = new JDBManager(context);
	}

	/**
	 * Must run before any other data method; throws SQLException if the database cannot be opened.
	 */
	public void open() throws SQLException {
		database = manager.getWritableDatabase();
	}

	public void close() {
		manager.close();
	}
	
	 public Long addObject(AStates jc) {
	      ContentValues values = new ContentValues();	      
	      values.put("as_id", jc.getAs_id());
	      values.put("as_name", jc.getAs_name());
	      values.put("as_desc", jc.getAs_desc());
	      values.put("at_id", jc.getAt_id());
	      values.put("at_name", jc.getAt_name());
	      values.put("at_desc", jc.getAt_desc());
	      // insert returns the new row's _id, or -1 if the insert failed, and that value is
	      // returned boxed as a Long.
	      long lid = database.insert("assetstates", null, values);
              database.close();
	      Log.d(TAG, "AStates created");
	      return lid;
	 }
	 
	 /**
	  * Returns an AStates with unset fields, not null, when no row has this _id, so callers must
	  * inspect a field to detect a miss.
	  */
	 public AStates getObject(int lid) {
		  AStates jc = new AStates();
		  String selectQuery = "SELECT  * FROM assetstates where _id = " + lid;	
		  Cursor cursor = database.rawQuery(selectQuery, null );
	        cursor.moveToFirst();
	        if (!cursor.isAfterLast()) {
	        	jc.setLocalid( Integer.parseInt(cursor.getString(0)) );
                jc.setAs_id(cursor.getString(1));
	            jc.setAs_name(cursor.getString(2));
                jc.setAs_desc(cursor.getString(3));
                jc.setAt_id(cursor.getString(4));
                jc.setAt_name(cursor.getString(5));
                jc.setAt_desc(cursor.getString(6));
	        }	
            cursor.close();
		  return jc;
	 }

	public AStates getObjectByRemote(String rid) {
		AStates jc = new AStates();
		// If several rows share the as_id, only the first row of the ordered result is read.
		String selectQuery = "SELECT  * FROM assetstates where as_id = ? ORDER BY as_id DESC";
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(rid)} );
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			jc.setLocalid( Integer.parseInt(cursor.getString(0)) );
			jc.setAs_id(cursor.getString(1));
			jc.setAs_name(cursor.getString(2));
			jc.setAs_desc(cursor.getString(3));
			jc.setAt_id(cursor.getString(4));
			jc.setAt_name(cursor.getString(5));
			jc.setAt_desc(cursor.getString(6));
		}
		cursor.close();
		return jc;
	}
	 
	/**
	 * True as soon as the cursor has a first row, that is, when at least one row has this as_id.
	 */
	public boolean checkObject(String eid) {
		String selectQuery = "SELECT  * FROM assetstates where as_id = ?";
		boolean ret = false;
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(eid)} );
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
        	ret = true;
        }
        cursor.close();
	     return ret;		
	}
	
	/**
	 * Same check as checkObject over the whole table, so it is true when at least one row exists.
	 */
	public boolean checkObjects() {
		String selectQuery = "SELECT  * FROM assetstates";
		boolean ret = false;
		Cursor cursor = database.rawQuery(selectQuery, null );
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
        	ret = true;
        }
        cursor.close();
	     return ret;		
	}

	 public List<AStates> getAllObjects() {
		  List<AStates> jcList = new ArrayList<AStates>();
		     // Sorting by as_name descending means the activity's list runs from the highest name
		     // to the lowest in SQLite's text order.
		     String selectQuery = "SELECT  * FROM assetstates ORDER BY as_name DESC";	
		     Cursor cursor = database.rawQuery(selectQuery, null );
		        if (cursor != null) {
		        	cursor.moveToFirst();
		            while (!cursor.isAfterLast()) {
		            	AStates jc = new AStates();
		            	jc.setLocalid( Integer.parseInt(cursor.getString(0)) );
                        jc.setAs_id(cursor.getString(1));
                        jc.setAs_name(cursor.getString(2));
                        jc.setAs_desc(cursor.getString(3));
                        jc.setAt_id(cursor.getString(4));
                        jc.setAt_name(cursor.getString(5));
                        jc.setAt_desc(cursor.getString(6));
		                jcList.add(jc);
		                cursor.moveToNext();
		            }	
		            cursor.close();
		        }else{
		        	AStates nt = new AStates();
		            jcList.add(nt);
		        }
		     return jcList;
	 }

	public List<AStates> getObjectsByTypeId(String tid) {
		List<AStates> jcList = new ArrayList<AStates>();
		// Same mapping as getAllObjects, limited to rows whose at_id equals tid.
		String selectQuery = "SELECT  * FROM assetstates WHERE at_id = ? ORDER BY as_name DESC";
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(tid)} );
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				AStates jc = new AStates();
				jc.setLocalid( Integer.parseInt(cursor.getString(0)) );
				jc.setAs_id(cursor.getString(1));
				jc.setAs_name(cursor.getString(2));
				jc.setAs_desc(cursor.getString(3));
				jc.setAt_id(cursor.getString(4));
				jc.setAt_name(cursor.getString(5));
				jc.setAt_desc(cursor.getString(6));
				jcList.add(jc);
				cursor.moveToNext();
			}
			cursor.close();
		}else{
			AStates nt = new AStates();
			jcList.add(nt);
		}
		return jcList;
	}

	 /**
	  * Joins the as_id column of every row, each followed by a comma: rows with as_id 3 and 7 give
	  * "3,7,", and an empty table gives an empty string.
	  */
	 public String getAllRid() {
		  String buffer = "";
		     String selectQuery = "SELECT  * FROM assetstates";	
		     Cursor cursor = database.rawQuery(selectQuery, null );
		        if (cursor != null) {
		        	cursor.moveToFirst();
		            while (!cursor.isAfterLast()) {
		            	buffer = buffer + cursor.getString(1) + ",";
		            	cursor.moveToNext();
		            }
		            cursor.close();
		        }
		     return  buffer;
	 }
	 
	public int updateObject(AStates jc) {
        ContentValues values = new ContentValues();
        values.put("as_id", jc.getAs_id());
        values.put("as_name", jc.getAs_name());
        values.put("as_desc", jc.getAs_desc());
        values.put("at_id", jc.getAt_id());
        values.put("at_name", jc.getAt_name());
        values.put("at_desc", jc.getAt_desc());
        // Matches on the local _id, so jc must come from a read that set localid; returns the
        // number of rows changed, 0 if none matched.
        return database.update("assetstates", values, "_id = ?",
                            new String[]{String.valueOf(jc.getLocalid())});
	}
	
	/**
	 * Stores the remote id rid as text into as_id of the row whose local _id is lid; for example
	 * lid 5 and rid 42 set row 5's as_id to "42".
	 */
	public int updateObjectSync(int lid, int rid) {
        ContentValues values = new ContentValues();
        values.put("as_id", String.valueOf(rid));
        return database.update("assetstates", values, "_id = ?",
                            new String[]{String.valueOf(lid)});
	}

	public void deleteObject(AStates jc) {
	     long id = jc.getLocalid();
	     database.delete("assetstates", "_id"
	         + " = " + id, null);
	}
	
	/**
	 * Leaves the table empty, which makes the activity's getList fetch from the server.
	 */
	public void deleteAllObjects() {
		 database.delete("assetstates", null, null);
	}

	/**
	 * Deletes by local _id; a null id yields the condition "_id = null", which SQL never treats as
	 * true, so no row is removed.
	 */
	public void deleteObject(Long id) {
		database.delete("assetstates", "_id = " + id, null);
	}
}
