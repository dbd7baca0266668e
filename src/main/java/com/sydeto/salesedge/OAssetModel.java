/*
 * Stores asset records in the local SQLite table oassets and maps each row to and from an OAssets
 * object. A caller builds the model with a Context, calls open() to get a writable database from
 * JDBManager, runs inserts, lookups, updates or deletes, and finally calls close(). Every read
 * maps columns by position: column 0 is the local _id and columns 1 to 15 are a_id through
 * a_owner, so the table's column order must match that sequence. A lookup that finds nothing
 * returns an OAssets left at its defaults rather than null.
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

public class OAssetModel {
    /**
     * Log tag used for the message written after each insert in addObject.
     */
    protected final String TAG = "OAssetModel";
	/**
	 * Set only by open(); every query method dereferences it, so calling any of them before open()
	 * throws a NullPointerException.
	 */
	private SQLiteDatabase database;
	/**
	 * Created in the constructor and reused by open() and close() for the lifetime of this model.
	 */
	private JDBManager manager;

	public OAssetModel(Context context) {
		manager = new JDBManager(context);
	}
	
	public void open() throws SQLException {
		database = manager.getWritableDatabase();
	}
	
	public void close() {
		manager.close();
	}
    /**
     * Inserts every asset field except localid, which the table assigns as _id, and returns the
     * new row id, or -1 when SQLiteDatabase.insert fails. The handle is closed right after the
     * insert, so the caller must call open() again before any further use of this model.
     */
    public Long addObject(OAssets p) {
        ContentValues values = new ContentValues();
        values.put("a_id", p.getA_id());
        values.put("a_name", p.getA_name());
        values.put("a_barcode", p.getA_barcode());
        values.put("a_qrcode", p.getA_qrcode());
        values.put("a_serialno", p.getA_serialno());
        values.put("a_outletid ", p.getA_outletid());
        values.put("a_type", p.getA_type());
        values.put("a_description", p.getA_description());
        values.put("a_status", p.getA_status());
        values.put("a_extra", p.getA_extra());
        values.put("a_imageuri", p.getA_imageuri());
        values.put("a_start", p.getA_start());
        values.put("a_end", p.getA_end());
        values.put("a_lastcheck", p.getA_lastcheck());
        values.put("a_owner", p.getA_owner());

        long insertId = database.insert("oassets", null, values);
        database.close();
        Log.d(TAG, "OAssets created");
        return insertId;
    }

    /**
     * Loads the row whose local _id equals id; the int is joined into the SQL text, so no argument
     * array is passed. With no match the cursor is empty and the returned OAssets keeps localid -1
     * and empty strings, e.g. getObject(99) on a table holding ids 1 to 5 yields such a blank
     * object.
     */
    public OAssets getObject(int id) {
        OAssets p = new OAssets();
        String selectQuery = "SELECT  * FROM oassets where _id = " + id;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Column 0 is read as text and parsed to int, which relies on _id holding an integer
            // value.
            p.setLocalid(Integer.parseInt(cursor.getString(0)));
            p.setA_id(cursor.getString(1));
            p.setA_name(cursor.getString(2));
            p.setA_barcode(cursor.getString(3));
            p.setA_qrcode(cursor.getString(4));
            p.setA_serialno(cursor.getString(5));
            p.setA_outletid(cursor.getString(6));
            p.setA_type(cursor.getString(7));
            p.setA_description(cursor.getString(8));
            p.setA_status(cursor.getString(9));
            p.setA_extra(cursor.getString(10));
            p.setA_imageuri(cursor.getString(11));
            p.setA_start(cursor.getString(12));
            p.setA_end(cursor.getString(13));
            p.setA_lastcheck(cursor.getString(14));
            p.setA_owner(cursor.getString(15));
        }
        cursor.close();
        return p;
    }

    /**
     * Finds a row by its a_id, passed as a bound query argument. If several rows share that a_id,
     * only the first returned row is mapped; no match returns a default OAssets with localid -1.
     */
    public OAssets getObjectByRemote(String upid) {
        OAssets p = new OAssets();
        String selectQuery = "SELECT  * FROM oassets where a_id = ? ORDER BY a_id DESC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(upid)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            p.setLocalid(Integer.parseInt(cursor.getString(0)));
            p.setA_id(cursor.getString(1));
            p.setA_name(cursor.getString(2));
            p.setA_barcode(cursor.getString(3));
            p.setA_qrcode(cursor.getString(4));
            p.setA_serialno(cursor.getString(5));
            p.setA_outletid(cursor.getString(6));
            p.setA_type(cursor.getString(7));
            p.setA_description(cursor.getString(8));
            p.setA_status(cursor.getString(9));
            p.setA_extra(cursor.getString(10));
            p.setA_imageuri(cursor.getString(11));
            p.setA_start(cursor.getString(12));
            p.setA_end(cursor.getString(13));
            p.setA_lastcheck(cursor.getString(14));
            p.setA_owner(cursor.getString(15));
        }
        cursor.close();
        return p;
    }

    /**
     * Returns true when at least one row has a_id equal to rid, and false for an empty result.
     */
    public boolean checkObject(String rid) {
        boolean op = false;
        String selectQuery = "SELECT  * FROM oassets where a_id = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(rid)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            op = true;
        }
        cursor.close();
        return op;
    }

    /**
     * Returns true only if the table holds at least one row; it runs a full select but reads no
     * more than the first row.
     */
    public boolean checkObjects() {
        boolean op = false;
        // Select All Query
        String selectQuery = "SELECT  * FROM oassets";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            op = true;
        }
        cursor.close();
        return op;
    }

    /**
     * Returns every row as an OAssets, ordered by a_lastcheck descending; an empty table yields an
     * empty list. If rawQuery gave a null cursor, the list would instead hold one default OAssets,
     * so a size of 1 does not by itself prove that a row is stored.
     */
    public List<OAssets> getAllObjects() {
        List<OAssets> pList = new ArrayList<OAssets>();
        String selectQuery = "SELECT  * FROM oassets ORDER BY a_lastcheck DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // On an empty cursor moveToFirst leaves it past the last row, so the loop body never
            // runs.
            while (!cursor.isAfterLast()) {
                OAssets p = new OAssets();
                p.setLocalid(Integer.parseInt(cursor.getString(0)));
                p.setA_id(cursor.getString(1));
                p.setA_name(cursor.getString(2));
                p.setA_barcode(cursor.getString(3));
                p.setA_qrcode(cursor.getString(4));
                p.setA_serialno(cursor.getString(5));
                p.setA_outletid(cursor.getString(6));
                p.setA_type(cursor.getString(7));
                p.setA_description(cursor.getString(8));
                p.setA_status(cursor.getString(9));
                p.setA_extra(cursor.getString(10));
                p.setA_imageuri(cursor.getString(11));
                p.setA_start(cursor.getString(12));
                p.setA_end(cursor.getString(13));
                p.setA_lastcheck(cursor.getString(14));
                p.setA_owner(cursor.getString(15));
                pList.add(p);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            OAssets p = new OAssets();
            pList.add(p);
        }
        return pList;
    }


    /**
     * Uses the same mapping as getAllObjects but keeps only rows whose a_outletid equals oid, e.g.
     * oid "4" returns only assets stored with outlet id "4", still newest a_lastcheck first.
     */
    public List<OAssets> getObjectsByOutletId(String oid) {
        List<OAssets> pList = new ArrayList<OAssets>();
        String selectQuery = "SELECT  * FROM oassets WHERE a_outletid  = ? ORDER BY a_lastcheck DESC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(oid)});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                OAssets p = new OAssets();
                p.setLocalid(Integer.parseInt(cursor.getString(0)));
                p.setA_id(cursor.getString(1));
                p.setA_name(cursor.getString(2));
                p.setA_barcode(cursor.getString(3));
                p.setA_qrcode(cursor.getString(4));
                p.setA_serialno(cursor.getString(5));
                p.setA_outletid(cursor.getString(6));
                p.setA_type(cursor.getString(7));
                p.setA_description(cursor.getString(8));
                p.setA_status(cursor.getString(9));
                p.setA_extra(cursor.getString(10));
                p.setA_imageuri(cursor.getString(11));
                p.setA_start(cursor.getString(12));
                p.setA_end(cursor.getString(13));
                p.setA_lastcheck(cursor.getString(14));
                p.setA_owner(cursor.getString(15));
                pList.add(p);
                cursor.moveToNext();
            }
            cursor.close();
        } else{
            OAssets p = new OAssets();
            pList.add(p);
        }
        return pList;
    }


    /**
     * Joins the a_id of every row, each followed by a comma, e.g. rows with a_id "7" and "9" give
     * "7,9,", and an empty table gives "". A NULL a_id comes back from getString as null, and Java
     * string concatenation appends it as the text "null".
     */
    public String getAllRid() {
        String tmp = "";
        String selectQuery = "SELECT  * FROM oassets";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                tmp += cursor.getString(1) + ",";
                cursor.moveToNext();
            }
            cursor.close();
        }
        return tmp;
    }


    /**
     * Rewrites all asset columns of the row whose _id equals p's localid and returns how many rows
     * changed; it returns 0 and writes nothing when no row has that _id.
     */
    public int updateObject(OAssets p) {
        ContentValues values = new ContentValues();
        values.put("a_id", p.getA_id());
        values.put("a_name", p.getA_name());
        values.put("a_barcode", p.getA_barcode());
        values.put("a_qrcode", p.getA_qrcode());
        values.put("a_serialno", p.getA_serialno());
        values.put("a_outletid ", p.getA_outletid());
        values.put("a_type", p.getA_type());
        values.put("a_description", p.getA_description());
        values.put("a_status", p.getA_status());
        values.put("a_extra", p.getA_extra());
        values.put("a_imageuri", p.getA_imageuri());
        values.put("a_start", p.getA_start());
        values.put("a_end", p.getA_end());
        values.put("a_lastcheck", p.getA_lastcheck());
        values.put("a_owner", p.getA_owner());
        return database.update("oassets", values,
                "_id = ?",
                new String[]{String.valueOf(p.getLocalid())});
    }

    /**
     * Changes only a_id on the row with local _id id and stores rid as text, e.g.
     * updateObjectSync(3, 120) sets a_id to "120" on the row with _id 3, leaving its other columns
     * unchanged.
     */
    public int updateObjectSync(int id, int rid) {
        ContentValues values = new ContentValues();
        values.put("a_id", String.valueOf(rid));
        return database.update("oassets", values,
                "_id = ?",
                new String[]{String.valueOf(id)});
    }


    /**
     * Deletes the row whose _id equals p's localid; the id is joined into the where clause as
     * text.
     */
    public void deleteObject(OAssets p) {
        long id = p.getLocalid();
        database.delete("oassets", "_id"
                + " = " + id, null);
    }

    /**
     * A null where clause makes SQLiteDatabase.delete remove every row in oassets.
     */
    public void deleteAllObjects() {
        database.delete("oassets", null, null);
    }

    /**
     * Does the same as deleteObject(OAssets) but takes the _id directly.
     */
    public void deleteObject(Long id) {
        database.delete("oassets", "_id"
                + " = " + id, null);
    }
}
