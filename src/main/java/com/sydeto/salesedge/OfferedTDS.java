/*
 * Keeps a working copy of order offer lines in the "offeredtemp" table, with the same column
 * layout, the same Offered mapping and the same open-before-use rule as the main offered store.
 * open() sets the shared handle from JDBManager and close() releases it through the manager.
 * addObject closes that handle after inserting, so callers reopen before continuing. Beyond plain
 * reads and writes, getPreviewOffers joins each line to its offer and product for display, and
 * deleteOffers clears every line of one order.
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

public class OfferedTDS {


	
	/**
	 * Handle shared by all methods, assigned only in open().
	 */
	private SQLiteDatabase database;
	private com.sydeto.salesedge.JDBManager manager;
	protected final String TAG = "OfferedTDS";
	
	
	public OfferedTDS(Context context)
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
	 * Inserts one line into offeredtemp and returns its new row id, or -1 if the insert fails; the
	 * handle is closed afterwards.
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

		long lid = database.insert("offeredtemp", null,
				values);
		database.close();
		Log.d(TAG, "Offered created");
		return lid;
	}
	
	/**
	 * Reads one row by local _id; a missing id returns an Offered with nothing set.
	 */
	public Offered getObject(int lid) {
		Offered jc = new Offered();

		String selectQuery = "SELECT  * FROM offeredtemp where _id = "+lid;

		Cursor cursor = database.rawQuery(selectQuery, null);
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
	 * Builds "_id:offerid:amount:skuid:operation," for each line of the order, for example
	 * "2:7:10:22:add," for a single line, or "" when the order has none.
	 */
	public String getData(String recid)
	{
		String buffer="";
		String selectQuery = "SELECT  * FROM offeredtemp WHERE " + 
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
	 * Fills an Offered from the first row whose oferedid equals the given value, leaving it unset
	 * when none matches.
	 */
	public Offered getObjectByRemote(String rid) {
		Offered jc = new Offered();

		String selectQuery = "SELECT  * FROM offeredtemp where oferedid = ? ORDER BY oferedid DESC";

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
	 * True when at least one temporary line carries this remote id.
	 */
	public boolean checkObject(String eid) {
		boolean result = false;
		String selectQuery = "SELECT  * FROM offeredtemp where oferedid = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(eid) });
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			result=true;
		}
		cursor.close();
		return result;
	}
	
	
	/**
	 * True when the temporary table holds any line.
	 */
	public boolean checkObjects() {
		boolean result = false;
		String selectQuery = "SELECT  * FROM offeredtemp";
		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			result=true;
		}
		cursor.close();
		return result;
	}
	
	
	/**
	 * The inner join drops any line whose offerid matches no offers.remoteid, and pname is null
	 * when no product has that remote id, so the list can be shorter than the order's raw lines.
	 */
	public List<Offered> getPreviewOffers(String recid) {
		List<Offered> jcList = new ArrayList<Offered>();
		
		// column 8 is the offer description, column 9 the product name
		String selectQuery = "SELECT  offeredtemp.*," +
				"offers.description as description" +
				",(select pname from products where remoteid=offeredtemp.skuid) as pname"+
				" FROM offeredtemp join offers"+
				" on (offeredtemp.offerid=offers.remoteid) " 
				+ " WHERE orderid = ? ";
		
		Cursor cursor = database.rawQuery(selectQuery, new String[] { recid });
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Offered jc=new Offered();
				jc.setLocalid(Integer.parseInt(cursor.getString(0)));
				jc.setRemoteid(cursor.getString(1));
				jc.setOrderid(cursor.getString(2));
				jc.setOfferid(cursor.getString(3));
				jc.setAmount(cursor.getString(4));
				// The skuid field is filled from the pname column, so preview objects carry the
				// product name there instead of the stored sku id.
				jc.setSkuid(cursor.getString(9));
				jc.setExtra(cursor.getString(6));
				jc.setOperation(cursor.getString(7));
				jc.setDescription(cursor.getString(8));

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
	 * Returns all temporary lines sorted by orderid descending, compared as stored.
	 */
	public List<Offered> getAllObjects() {
		List<Offered> jcList = new ArrayList<Offered>();
		String selectQuery = "SELECT  * FROM offeredtemp ORDER BY orderid DESC";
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
	 * Concatenates the remote-id column of every line with a trailing comma each time.
	 */
	public String getAllRid()
	{
		String buffer="";
		String selectQuery = "SELECT  * FROM offeredtemp";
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
	 * Rewrites every stored column of the line matching getLocalid() and returns the number of
	 * rows changed.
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
		return database.update("offeredtemp", values,
				"_id = ?",
				new String[] { String.valueOf(jc.getLocalid()) });
	}
	
	/**
	 * Stores the remote id as text on the line with local id lid; returns 0 when lid matches no
	 * row.
	 */
	public int updateObjectSync(int lid, int rid) {
		ContentValues values = new ContentValues();
		values.put("oferedid", String.valueOf(rid));
		
		return database.update("offeredtemp", values,
				"_id = ?",
				new String[] { String.valueOf(lid) });
	}
	
	public void deleteObject(Offered jc) {
		long id = jc.getLocalid();
		database.delete("offeredtemp",
				"_id = " + id, null);
	}
	
	/**
	 * Removes every temporary line of one order in a single statement, bound as a parameter, so
	 * nothing else in the table is touched.
	 */
	public void deleteOffers(String recid) {
		database.delete("offeredtemp",
				"orderid = ?", new String[] { recid });
	}
	
	/**
	 * Empties offeredtemp completely.
	 */
	public void deleteAllObjects() {
		database.delete(
				"offeredtemp", null, null);
	}
	
	public void deleteObject(Long id) {
		database.delete("offeredtemp",
				"_id = " + id, null);
	}
	
	
	
	
}
