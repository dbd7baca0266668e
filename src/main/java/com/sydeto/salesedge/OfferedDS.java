/*
 * Stores and reads offer lines for orders in the SQLite table "offered", turning rows into Offered
 * objects and back. Each instance gets its database through JDBManager: open() must run before any
 * query, because every method uses the handle it sets, and close() releases it through the
 * manager. Reads assume the table's columns are in the order _id, oferedid, orderid, offerid,
 * amount, skuid, extra, operation, since they read by column position. addObject closes the handle
 * itself, so a caller has to reopen before the next call.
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

public class OfferedDS {

	/**
	 * Writable handle set by open(); it stays null until then, so any method called first fails
	 * when it uses it.
	 */
	private SQLiteDatabase database;
	private com.sydeto.salesedge.JDBManager manager;
	protected final String TAG = "OfferedDS";
	
	
	public OfferedDS(Context context)
	{
		manager = new JDBManager(context);
	}
	
	public void open() throws SQLException {
		database = manager.getWritableDatabase();
	}

	public void close() {
		manager.close();
	}
	
	/**
	 * Copies each field of the Offered into its column, with the remote id going into "oferedid",
	 * and returns the row id that SQLiteDatabase.insert gives back, which is -1 if the insert
	 * fails.
	 */
	public Long addObject(Offered jc) {		
		ContentValues values = new ContentValues();
		values.put("oferedid", jc.getRemoteid());
		values.put("orderid", jc.getOrderid());
		values.put("offerid", jc.getOfferid());
		values.put("amount", jc.getAmount());
		values.put("skuid", jc.getSkuid());
		values.put("extra", jc.getExtra());
		values.put("operation", jc.getOperation());

		long lid = database.insert("offered", null,
				values);
		// From here the shared handle is closed, so open() has to be called again before another
		// method of this instance runs.
		database.close();
		Log.d(TAG, "Offered created");
		return lid;
	}
	
	/**
	 * Looks up one row by local _id; when nothing matches, the new Offered is returned with none
	 * of its setters called.
	 */
	public Offered getObject(int lid) {
		Offered jc = new Offered();

		String selectQuery = "SELECT  * FROM offered where _id = "+lid;

		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
				// The _id column is read as text and parsed, so getLocalid() matches the row's
				// integer key.
				jc.setLocalid(Integer.parseInt(cursor.getString(0)));
				jc.setRemoteid(cursor.getString(1));
				jc.setOrderid(cursor.getString(2));
				jc.setOfferid(cursor.getString(3));
				jc.setAmount(cursor.getString(4));
				jc.setSkuid(cursor.getString(5));
				jc.setExtra(cursor.getString(6));
				jc.setOperation(cursor.getString(7));
			
		}
		cursor.close();
		return jc;
	}
	
	/**
	 * Joins every row for the order as "_id:offerid:amount:skuid:operation," (two rows give, for
	 * example, "4:7:10:22:add,5:8:3:23:del,"), so the result always ends in a comma, and it is an
	 * empty string when the order has no rows.
	 */
	public String getData(String recid)
	{
		String buffer="";
		String selectQuery = "SELECT  * FROM offered WHERE " + 
				"orderid = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] { recid });
		if (cursor != null) 
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) 
			{
				buffer +=cursor.getString(0)+":"+cursor.getString(3)+":"+cursor.getString(4)+":"+cursor.getString(5)+":"+cursor.getString(7)+",";
			    cursor.moveToNext();
			}
			cursor.close();
		}
		return buffer;
	}
	
	/**
	 * Looks up by remote id and fills the Offered from the first matching row; with no match the
	 * object stays unset.
	 */
	public Offered getObjectByRemote(String rid) {
		Offered jc = new Offered();

		String selectQuery = "SELECT  * FROM offered where oferedid = ? ORDER BY oferedid DESC";

		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(rid) });
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
				jc.setLocalid(Integer.parseInt(cursor.getString(0)));
				jc.setRemoteid(cursor.getString(1));
				jc.setOrderid(cursor.getString(2));
				jc.setOfferid(cursor.getString(3));
				jc.setAmount(cursor.getString(4));
				jc.setSkuid(cursor.getString(5));
				jc.setExtra(cursor.getString(6));
				jc.setOperation(cursor.getString(7));
			
		}
		cursor.close();
		return jc;
	}
	
	
	
	/**
	 * True only if at least one row has this remote id.
	 */
	public boolean checkObject(String eid) {
		boolean result = false;
		String selectQuery = "SELECT  * FROM offered where oferedid = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(eid) });
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			result=true;
		}
		cursor.close();
		return result;
	}
	
	
	/**
	 * True if the table has any row at all.
	 */
	public boolean checkObjects() {
		boolean result = false;
		String selectQuery = "SELECT  * FROM offered";
		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			result=true;
		}
		cursor.close();
		return result;
	}
	
	
	/**
	 * Reads every row, newest order id first as text ordering, into a list; an empty table gives
	 * an empty list.
	 */
	public List<Offered> getAllObjects() {
		List<Offered> jcList = new ArrayList<Offered>();
		String selectQuery = "SELECT  * FROM offered ORDER BY orderid DESC";
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Offered jc=new Offered();
				jc.setLocalid(Integer.parseInt(cursor.getString(0)));
				jc.setRemoteid(cursor.getString(1));
				jc.setOrderid(cursor.getString(2));
				jc.setOfferid(cursor.getString(3));
				jc.setAmount(cursor.getString(4));
				jc.setSkuid(cursor.getString(5));
				jc.setExtra(cursor.getString(6));
				jc.setOperation(cursor.getString(7));

				jcList.add(jc);
			    cursor.moveToNext();
			}
			cursor.close();
		} else {
			Offered nt=new Offered();
			jcList.add(nt);
		}
		return jcList;
	}
	
	
	
	/**
	 * Collects the remote-id column of every row as "a,b,", in table order, or "" for an empty
	 * table.
	 */
	public String getAllRid()
	{
		String buffer="";
		String selectQuery = "SELECT  * FROM offered";
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor != null) 
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) 
			{
				buffer +=cursor.getString(1)+",";
			    cursor.moveToNext();
			}
			cursor.close();
		}
		return buffer;
	}
	
	/**
	 * Overwrites all stored fields of the row whose _id equals the object's local id and returns
	 * how many rows changed, 0 if that id is absent.
	 */
	public int updateObject(Offered jc) {
		ContentValues values = new ContentValues();
		values.put("oferedid", jc.getRemoteid());
		values.put("orderid", jc.getOrderid());
		values.put("offerid", jc.getOfferid());
		values.put("amount", jc.getAmount());
		values.put("skuid", jc.getSkuid());
		values.put("extra", jc.getExtra());
		values.put("operation", jc.getOperation());
		return database.update("offered", values,
				"_id = ?",
				new String[] { String.valueOf(jc.getLocalid()) });
	}
	
	/**
	 * Records the server-assigned id on a local row: updateObjectSync(3, 41) sets oferedid to "41"
	 * where _id is 3.
	 */
	public int updateObjectSync(int lid, int rid) {
		ContentValues values = new ContentValues();
		values.put("oferedid", String.valueOf(rid));
		
		return database.update("offered", values,
				"_id = ?",
				new String[] { String.valueOf(lid) });
	}
	
	/**
	 * Deletes by the object's local id; other fields are ignored.
	 */
	public void deleteObject(Offered jc) {
		long id = jc.getLocalid();
		database.delete("offered",
				"_id = " + id, null);
	}
	
	public void deleteAllObjects() {
		database.delete(
				"offered", null, null);
	}
	
	public void deleteObject(Long id) {
		database.delete("offered",
				"_id = " + id, null);
	}
	
	
	
}
