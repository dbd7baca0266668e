/*
 * Reads and writes rows of the SQLite table county, each holding a local id, a remote id and a
 * name, through a JDBManager helper. open must be called before any query, because every method
 * uses the database handle it sets, and close closes the helper. Columns are read by position from
 * SELECT *, so index 0 is _id, 1 is remoteid and 2 is countyname only while the table keeps that
 * column order.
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

public class CountyDS {
    private JDBManager manager;
    private SQLiteDatabase database;
    protected final String TAG = "ROUTEDB";

    public CountyDS(Context context) {
        manager = new JDBManager(context);
    }

    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    public void close() {
        manager.close();
    }

    public Long addCounty(County jo) {
        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRid());
        values.put("countyname", jo.getCountyname());
        long lid = database.insert("county", null, values);
        // The handle is closed right after the insert, so open must be called again before this
        // object is used further.
        database.close(); // Closing database connection
        Log.d(TAG, "County created");
        return lid;

    }

    public County getCounty(int lid) {
        County jo = new County();
        String selectQuery = "SELECT  * FROM county where " + "_id" + " = " + lid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        // When no row matches, the returned County keeps its default field values rather than
        // being null.
        if (!cursor.isAfterLast()) {
            jo.setLid(Integer.parseInt(cursor.getString(0)));
            jo.setRid(Integer.parseInt(cursor.getString(1)));
            jo.setCountyname(cursor.getString(2));
        }
        cursor.close();
        return jo;
    }

    /**
     * Looks the row up by remote id, not by local _id; returns true when at least one row exists.
     */
    public boolean checkCounty(int eid) {
        boolean exists = false;
        String selectQuery = "SELECT  * FROM county where remoteid = " + eid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast())
            exists = true;
        cursor.close();
        return exists;
    }

    public List<County> getAllCountys() {
        List<County> joList = new ArrayList<>();
        // Returns the newest rows first, ordered by descending local id.
        String selectQuery = "SELECT  * FROM county ORDER BY _id DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                County jo = new County();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setCountyname(cursor.getString(2));
                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            County nt = new County();
            joList.add(nt);
        }

        return joList;
    }

    /**
     * Each remote id is followed by a comma, so ids 4 and 9 give "4,9," and an empty table gives
     * an empty string.
     */
    public String getAllRid() {
        String buffer = "";
        String selectQuery = "SELECT  * FROM county";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                buffer += cursor.getString(1)+",";
                cursor.moveToNext();
            }
            cursor.close();
        }

        return buffer;
    }

    /**
     * Matches rows on remoteid, so it can change only the name of an existing row; it returns the
     * number of rows updated, which is 0 when none match.
     */
    public int updateCounty(County jo) {
        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRid());
        values.put("countyname", jo.getCountyname());
        return database.update("county", values, "remoteid" + " = ?",
                new String[] { String.valueOf(jo.getRid()) });
    }

    /**
     * Sets the remote id, stored as text, on the row found by its local id; returns the number of
     * rows updated.
     */
    public int updateCountySync(int lid,int rid) {
        ContentValues values = new ContentValues();
        values.put("remoteid", String.valueOf(rid));
        return database.update("county", values, "_id" + " = ?",
                new String[] { String.valueOf(lid) });
    }

    /**
     * Deletes by the local id taken from the County, not by its remote id.
     */
    public void deleteCounty(County jo) {
        long id = jo.getLid();
        database.delete("county", "_id"
                + " = " + id, null);
    }

    public void deleteCounty(Long id) {
        database.delete("county", "_id"
                + " = " + id, null);
    }
}
