/*
 * Stores field-survey alerts in a local SQLite table named "alerts" and maps each row to and from
 * an Alert object. A JDBManager supplies the database, open() must run before any insert, query,
 * update or delete, and close() releases it. Writes copy nineteen Alert properties into named
 * columns. Reads rebuild Alerts by column position, with column 0 as the local _id. Rows are
 * located either by local _id or by the server-side remoteid.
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

public class AlertsModel {
	/**
	 * Log tag used when an insert completes.
	 */
	protected final String TAG = "AlertsModel";
	// Database fields
	private SQLiteDatabase database;
	/**
	 * Helper that creates and hands out the SQLite database; the constructor builds it, and open()
	 * and close() go through it.
	 */
	private JDBManager manager;

	public AlertsModel(Context context) {
		manager = new JDBManager(context);

	}

	/**
	 * Fills the shared database field, which every other data method uses, so this must run first.
	 */
	public void open() throws SQLException {
		database = manager.getWritableDatabase();
	}

	public void close() {
		manager.close();
	}

	/**
	 * Inserts one alert and returns the new row id from SQLiteDatabase.insert, which is -1 if the
	 * insert fails. Several Alert properties go to columns with unrelated names, for example the
	 * user id to "name" and latitude to "responsename", and the readers below undo this mapping by
	 * position.
	 */
	public Long addObject(Alert prd) {
		ContentValues values = new ContentValues();
		values.put("remoteid", prd.getRemoteid());
		values.put("name", prd.getUserId());
		values.put("info", prd.getRemark());
		values.put("resource", prd.getAssetId());
		values.put("area", prd.getAssetName());
		values.put("date", prd.getDate());
		values.put("status", prd.getStatusId());
		values.put("cap", prd.getOwner());
		values.put("instruction", prd.getStatusName());
		values.put("threat", prd.getQrcode());
		values.put("threatdesc", prd.getBarcode());
		values.put("icon", prd.getAssetType());
		values.put("responsename", prd.getLatitude());
		values.put("responsedesc", prd.getLongitude());
		values.put("groupname", prd.getOutlet());
		values.put("photo1", prd.getPhoto1());
		values.put("photo2", prd.getPhoto2());
		values.put("photo3", prd.getPhoto3());
		values.put("video", prd.getVideo());
		long lid = database.insert("alerts", null, values);
		// The handle is closed after the insert, so open() has to be called again before this
		// model is reused.
		database.close();
		Log.d(TAG, "Alert created");
		return lid;

	}

	/**
	 * Looks up one row by local _id. If no row matches, the result is a fresh, unpopulated Alert
	 * rather than null.
	 */
	public Alert getObject(int prdid) {
		Alert prd = new Alert();
		String selectQuery = "SELECT  * FROM alerts where _id = " + prdid;
		Cursor cursor = database.rawQuery(selectQuery, null);
		// On an empty result moveToFirst leaves the cursor after the last row, and the isAfterLast
		// test then skips filling the Alert.
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			// Indexes 1 to 19 assume the table's columns follow _id in the same order that
			// addObject writes them.
			prd.setLocalid(Integer.parseInt(cursor.getString(0)));
			prd.setRemoteid(cursor.getString(1));
			prd.setUserId(cursor.getString(2));
			prd.setRemark(cursor.getString(3));
			prd.setAssetId(cursor.getString(4));
			prd.setAssetName(cursor.getString(5));
			prd.setDate(cursor.getString(6));
			prd.setStatusId(cursor.getString(7));
			prd.setOwner(cursor.getString(8));
			prd.setStatusName(cursor.getString(9));
			prd.setQrcode(cursor.getString(10));
			prd.setBarcode(cursor.getString(11));
			prd.setAssetType(cursor.getString(12));
			prd.setLatitude(cursor.getString(13));
			prd.setLongitude(cursor.getString(14));
			prd.setOutlet(cursor.getString(15));
			prd.setPhoto1(cursor.getString(16));
			prd.setPhoto2(cursor.getString(17));
			prd.setPhoto3(cursor.getString(18));
			prd.setVideo(cursor.getString(19));
		}
		cursor.close();
		return prd;
	}

	/**
	 * Same as getObject but matches the server id, which is bound as a parameter. When several
	 * local rows share that remoteid, the first row returned is used.
	 */
	public Alert getObjectByRemote(String prdid) {
		Alert prd = new Alert();
		String selectQuery = "SELECT  * FROM alerts where remoteid = ? ORDER BY remoteid DESC";
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(prdid) });
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			prd.setLocalid(Integer.parseInt(cursor.getString(0)));
			prd.setRemoteid(cursor.getString(1));
			prd.setUserId(cursor.getString(2));
			prd.setRemark(cursor.getString(3));
			prd.setAssetId(cursor.getString(4));
			prd.setAssetName(cursor.getString(5));
			prd.setDate(cursor.getString(6));
			prd.setStatusId(cursor.getString(7));
			prd.setOwner(cursor.getString(8));
			prd.setStatusName(cursor.getString(9));
			prd.setQrcode(cursor.getString(10));
			prd.setBarcode(cursor.getString(11));
			prd.setAssetType(cursor.getString(12));
			prd.setLatitude(cursor.getString(13));
			prd.setLongitude(cursor.getString(14));
			prd.setOutlet(cursor.getString(15));
			prd.setPhoto1(cursor.getString(16));
			prd.setPhoto2(cursor.getString(17));
			prd.setPhoto3(cursor.getString(18));
			prd.setVideo(cursor.getString(19));
		}
		cursor.close();
		return prd;
	}

	/**
	 * Reports whether any row already carries this remoteid, for example to avoid inserting a
	 * server alert twice.
	 */
	public boolean checkObject(String prdid) {

		boolean prd = false;
		String selectQuery = "SELECT  * FROM alerts where remoteid = ?";
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(prdid) });
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			prd = true;
		}
		cursor.close();
		return prd;
	}

	/**
	 * Returns true if the table holds at least one row.
	 */
	public boolean checkObjects() {

		boolean prd = false;
		String selectQuery = "SELECT  * FROM alerts";
		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			prd = true;
		}
		cursor.close();
		return prd;
	}

	/**
	 * Returns every alert, newest date first, with an empty list for an empty table. The date
	 * column is compared as stored, so the ordering is only chronological if dates are saved in a
	 * sortable text form.
	 */
	public List<Alert> getAllObjects() {
		List<Alert> objlist = new ArrayList<Alert>();
		// Select All Query
		String selectQuery = "SELECT  * FROM alerts ORDER BY date DESC";
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor != null) {

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Alert alert = new Alert();
				alert.setLocalid(Integer.parseInt(cursor.getString(0)));
				alert.setRemoteid(cursor.getString(1));
				alert.setUserId(cursor.getString(2));
				alert.setRemark(cursor.getString(3));
				alert.setAssetId(cursor.getString(4));
				alert.setAssetName(cursor.getString(5));
				alert.setDate(cursor.getString(6));
				alert.setStatusId(cursor.getString(7));
				alert.setOwner(cursor.getString(8));
				alert.setStatusName(cursor.getString(9));
				alert.setQrcode(cursor.getString(10));
				alert.setBarcode(cursor.getString(11));
				alert.setAssetType(cursor.getString(12));
				alert.setLatitude(cursor.getString(13));
				alert.setLongitude(cursor.getString(14));
				alert.setOutlet(cursor.getString(15));
				alert.setPhoto1(cursor.getString(16));
				alert.setPhoto2(cursor.getString(17));
				alert.setPhoto3(cursor.getString(18));
				alert.setVideo(cursor.getString(19));
				objlist.add(alert);
				cursor.moveToNext();
			}
			cursor.close();
		} else {

			Alert alert = new Alert();
			objlist.add(alert);
		}

		return objlist;
	}

	/**
	 * Lists alerts whose status column equals the given value, newest date first.
	 */
	public List<Alert> getObjectsByStatus(String status) {
		List<Alert> objlist = new ArrayList<Alert>();
		String selectQuery = "SELECT  * FROM alerts WHERE status = ? ORDER BY date DESC";
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(status) });
		if (cursor != null) {

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Alert alert = new Alert();
				alert.setLocalid(Integer.parseInt(cursor.getString(0)));
				alert.setRemoteid(cursor.getString(1));
				alert.setUserId(cursor.getString(2));
				alert.setRemark(cursor.getString(3));
				alert.setAssetId(cursor.getString(4));
				alert.setAssetName(cursor.getString(5));
				alert.setDate(cursor.getString(6));
				alert.setStatusId(cursor.getString(7));
				alert.setOwner(cursor.getString(8));
				alert.setStatusName(cursor.getString(9));
				alert.setQrcode(cursor.getString(10));
				alert.setBarcode(cursor.getString(11));
				alert.setAssetType(cursor.getString(12));
				alert.setLatitude(cursor.getString(13));
				alert.setLongitude(cursor.getString(14));
				alert.setOutlet(cursor.getString(15));
				alert.setPhoto1(cursor.getString(16));
				alert.setPhoto2(cursor.getString(17));
				alert.setPhoto3(cursor.getString(18));
				alert.setVideo(cursor.getString(19));

				objlist.add(alert);
				cursor.moveToNext();
			}
			cursor.close();
		} else {

			Alert alert = new Alert();
			objlist.add(alert);
		}

		return objlist;
	}

	/**
	 * Joins every remoteid into one string with a trailing comma. For example, rows with remoteids
	 * 12 and 15 give "12,15,", and an empty table gives "".
	 */
	public String getAllRid() {

		String products = "";
		String selectQuery = "SELECT  * FROM alerts";
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor != null) {

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				products += cursor.getString(1) + ",";
				cursor.moveToNext();
			}
			cursor.close();
		}

		return products;
	}

	/**
	 * Overwrites all mapped columns of the row whose _id equals the Alert's local id, and returns
	 * the number of rows changed. That number is 0 when no row has that id.
	 */
	public int updateObject(Alert prd) {

		ContentValues values = new ContentValues();

		values.put("remoteid", prd.getRemoteid());
		values.put("name", prd.getUserId());
		values.put("info", prd.getRemark());
		values.put("resource", prd.getAssetId());
		values.put("area", prd.getAssetName());
		values.put("date", prd.getDate());
		values.put("status", prd.getStatusId());
		values.put("cap", prd.getOwner());
		values.put("instruction", prd.getStatusName());
		values.put("threat", prd.getQrcode());
		values.put("threatdesc", prd.getBarcode());
		values.put("icon", prd.getAssetType());
		values.put("responsename", prd.getLatitude());
		values.put("responsedesc", prd.getLongitude());
		values.put("groupname", prd.getOutlet());
		values.put("photo1", prd.getPhoto1());
		values.put("photo2", prd.getPhoto2());
		values.put("photo3", prd.getPhoto3());
		values.put("video", prd.getVideo());

		return database.update("alerts", values, "_id = ?",
				new String[] { String.valueOf(prd.getLocalid()) });

	}

	/**
	 * Records the server id assigned to a locally created alert by storing rid as text in remoteid
	 * for row lid. For example, lid 3 and rid 870 set remoteid to "870" on row 3.
	 */
	public int updateObjectSync(int lid, int rid) {

		ContentValues values = new ContentValues();

		values.put("remoteid", String.valueOf(rid));

		return database.update("alerts", values, "_id = ?",
				new String[] { String.valueOf(lid) });

	}

	/**
	 * Sets status on every row whose remoteid equals rid and returns how many rows changed. Rows
	 * with the same remoteid are all updated.
	 */
	public int updateStatus(int rid, int status) {
		ContentValues values = new ContentValues();

		values.put("status", String.valueOf(status));
		return database.update("alerts", values, "remoteid = ?",
				new String[] { String.valueOf(rid) });
	}

	/**
	 * Removes the row whose _id matches the Alert's local id.
	 */
	public void deleteObject(Alert prd) {

		long id = prd.getLocalid();
		database.delete("alerts", "_id = " + id, null);
	}

	public void deleteAllObjects() {

		// A null where-clause deletes every row in the table.
		database.delete("alerts", null, null);
	}

	/**
	 * Deletes by local row id. A null id is concatenated as the text "null".
	 */
	public void deleteObject(Long id) {
		database.delete("alerts", "_id = " + id, null);
	}

}
