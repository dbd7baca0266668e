/*
 * Reads and writes rows of the SQLite table "region" through a database opened from JDBManager.
 * open() must be called before any other method, because all of them use the database field it
 * sets. Rows are read by column position: 0 as the local id, 1 as the remote id, then name, route,
 * extra, parent and type. Lookups go by local _id, by remote id or by parent, and writes take a
 * Region whose fields map to named columns.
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

public class RegionDS {
    private SQLiteDatabase database;
    private JDBManager manager;
    protected final String TAG = "ROUTEDB";

    public RegionDS(Context context) {
        manager = new JDBManager(context);
    }

    // open the database connection
    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    //close the connection
    public void close() {
        manager.close();
    }
    /**
     * Inserts one row and returns the new row id, or -1 if the insert fails. It then closes the
     * database, so open() has to be called again before any further call on this instance.
     */
    public Long addRegion(Region jo) {

        //create a content value
        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRid());
        values.put("regionname", jo.getRegionname());
        values.put("route", jo.getRoute());
        values.put("extra", jo.getExtra());
        values.put("parent", jo.getParent());
        values.put("type", jo.getType());


        //insert the values into the table
        long lid = database.insert("region", null, values);
        database.close();
        Log.d(TAG, "Region created");
        return lid;

    }

    /**
     * The id is concatenated into the SQL. If no row matches, the returned Region carries only the
     * values its constructor sets. Columns 0 and 1 are read as text and parsed to ints.
     */
    public Region getRegion(int lid) {
        Region jo = new Region();
        String selectQuery = "SELECT  * FROM region where _id = " + lid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jo.setLid(Integer.parseInt(cursor.getString(0)));
            jo.setRid(Integer.parseInt(cursor.getString(1)));
            jo.setRegionname(cursor.getString(2));
            jo.setRoute(cursor.getString(3));
            jo.setExtra(cursor.getString(4));
            jo.setParent(cursor.getString(5));
            jo.setType(cursor.getString(6));
        }
        cursor.close();
        return jo;

    }
    /**
     * Returns true when at least one row has this remote id; several rows with the same remote id
     * give the same answer.
     */
    public boolean checkRegion(int eid) {
        boolean exists = false;
        String selectQuery = "SELECT  * FROM region where remoteid = " + eid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
           exists = true;
        }
        cursor.close();

        return exists;

    }

    // method to get all regions
    public List<Region> getAllRegions() {
        List<Region> joList = new ArrayList<Region>();
        String selectQuery = "SELECT  * FROM region ORDER BY _id DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Region jo = new Region();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setRegionname(cursor.getString(2));
                jo.setRoute(cursor.getString(3));
                jo.setExtra(cursor.getString(4));
                jo.setParent(cursor.getString(5));
                jo.setType(cursor.getString(6));


                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            Region  nt = new Region();
            joList.add(nt);
        }


        return joList;
    }

    /**
     * Same mapping as getAllRegions, limited to rows whose parent column equals rid, bound as a
     * query argument.
     */
    public List<Region> getNodeRegions(String rid) {
        List<Region> joList = new ArrayList<Region>();
        String selectQuery = "SELECT  * FROM region WHERE parent = ? ORDER BY _id DESC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(rid)});
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Region jo = new Region();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setRegionname(cursor.getString(2));
                jo.setRoute(cursor.getString(3));
                jo.setExtra(cursor.getString(4));
                jo.setParent(cursor.getString(5));
                jo.setType(cursor.getString(6));

                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            Region  nt = new Region();
            joList.add(nt);
        }


        return joList;
    }

    /**
     * Joins column 1 of every row, each followed by a comma. For example, remote ids 4 and 9 give
     * "4,9,", and an empty table gives "". With no ORDER BY, the order is whatever SQLite returns.
     */
    public String getAllRid() {
        String buffer = "";
        String selectQuery = "SELECT  * FROM region";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                buffer += cursor.getString(1) + ",";
                cursor.moveToNext();
            }
            cursor.close();
        }

        return buffer;
    }


    /**
     * Matches on remoteid rather than the local id, so every row with that remote id gets all six
     * values. It returns the number of rows changed, which is 0 if none match.
     */
    public int updateRegion(Region jo) {
        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRid());
        values.put("regionname", jo.getRegionname());
        values.put("route", jo.getRoute());
        values.put("extra", jo.getExtra());
        values.put("parent", jo.getParent());
        values.put("type", jo.getType());

        return database.update("region", values, "remoteid = ?", new String[]{String.valueOf(jo.getRid())});
    }

    /**
     * Sets the remote id of the single row whose local _id is lid, stored as text, and returns the
     * number of rows changed.
     */
    public int updateRegionSync(int lid, int rid) {
        ContentValues values = new ContentValues();
        values.put("remoteid", String.valueOf(rid));
        return database.update("region", values, "_id = ?", new String[]{String.valueOf(lid)});
    }

    /**
     * Deletes by the Region's local id, not its remote id.
     */
    public void deleteRegion(Region jo) {
        long id = jo.getLid();
        database.delete("region", "_id = " + id, null);
    }

    public void deleteRegion(Long id) {

        database.delete("region", "_id = " + id, null);
    }

    /**
     * Removes every row in the table.
     */
    public void deleteAllRegions() {
        database.delete("region", null, null);
    }
}
