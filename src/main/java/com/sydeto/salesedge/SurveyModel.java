/*
 * Reads and writes rows of the local SQLite table survey, turning each row into a Survey object
 * and back. The constructor makes a JDBManager, and open() takes a writable database from it.
 * Every query and write method uses the database field that only open() fills, so open() must run
 * first; close() afterwards closes the manager. Reads map columns by position, 0 to 12, so they
 * depend on the table's column order, while writes name each column. Rows are found either by the
 * local _id or by the su_id text column, which updateObjectSync can overwrite.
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

public class SurveyModel {

    /**
     * Log tag; only addObject logs with it.
     */
    protected final String TAG = "SurveyModel";
    private JDBManager manager;
    /**
     * Null until open() is called; any method below that runs before then dereferences null.
     */
    private SQLiteDatabase database;

    public SurveyModel(Context context) {
        manager = new JDBManager(context);
    }

    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    public void close() {
        manager.close();
    }

    /**
     * The values carry no _id, so the database assigns one, and that id is returned;
     * SQLiteDatabase.insert gives -1 instead when the insert fails. The su_id column is filled
     * from getSuUserId().
     */
    public Long addObject(Survey obj) {

        ContentValues values = new ContentValues();
        values.put("su_id", obj.getSuUserId());
        values.put("su_name", obj.getSuName());
        values.put("su_desc", obj.getSuDesc());
        values.put("su_start", obj.getSuStart());
        values.put("su_end", obj.getSuEnd());
        values.put("su_coid", obj.getSuCoid());
        values.put("srid", obj.getSuSrid());
        values.put("pid", obj.getSuPid());
        values.put("extra", obj.getSuExtra());
        values.put("status", obj.getSuStatus());
        values.put("chaid", obj.getSuChaid());
        values.put("groups", obj.getSuGroups());

        long id = database.insert("survey", null, values);
        Log.d(TAG, "Survey created");

        return id;
    }

    /**
     * The id is an int, so concatenating it into the SQL text is enough here. When no row matches,
     * the Survey is returned just as constructed, with none of its setters called.
     */
    public Survey getObject(int localid) {
        Survey obj = new Survey();
        String selectQuery = "SELECT  * FROM survey where _id = " + localid;
        Cursor cursor = database.rawQuery(selectQuery, null);

        // only the first matching row is used
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Column 0 is read as text and parsed to int as the local id; columns 1 to 12 must
            // follow the table's order, matching the column names written in addObject and
            // updateObject.
            obj.setLocalid(Integer.parseInt(cursor.getString(0)));
            obj.setSuId(cursor.getString(1));
            obj.setSuName(cursor.getString(2));
            obj.setSuDesc(cursor.getString(3));
            obj.setSuStart(cursor.getString(4));
            obj.setSuEnd(cursor.getString(5));
            obj.setSuCoid(cursor.getString(6));
            obj.setSuSrid(cursor.getString(7));
            obj.setSuPid(cursor.getString(8));
            obj.setSuExtra(cursor.getString(9));
            obj.setSuStatus(cursor.getString(10));
            obj.setSuChaid(cursor.getString(11));
            obj.setSuGroups(cursor.getString(12));
        }
        cursor.close();
        return obj;
    }

    /**
     * Finds a row by su_id using a bound parameter, with the same column mapping and the same
     * return on a miss as getObject.
     */
    public Survey getObjectByRemote(String remoteid) {
        Survey obj = new Survey();
        String selectQuery = "SELECT  * FROM survey where su_id = ? ORDER BY su_id DESC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(remoteid)});

        // only the first matching row is used
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            obj.setLocalid(Integer.parseInt(cursor.getString(0)));
            obj.setSuId(cursor.getString(1));
            obj.setSuName(cursor.getString(2));
            obj.setSuDesc(cursor.getString(3));
            obj.setSuStart(cursor.getString(4));
            obj.setSuEnd(cursor.getString(5));
            obj.setSuCoid(cursor.getString(6));
            obj.setSuSrid(cursor.getString(7));
            obj.setSuPid(cursor.getString(8));
            obj.setSuExtra(cursor.getString(9));
            obj.setSuStatus(cursor.getString(10));
            obj.setSuChaid(cursor.getString(11));
            obj.setSuGroups(cursor.getString(12));
        }
        cursor.close();
        return obj;
    }

    /**
     * True when at least one row has this su_id; the rows themselves are not read.
     */
    public boolean checkObject(String remoteid) {
        boolean ret = false;
        String selectQuery = "SELECT  * FROM survey where su_id = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(remoteid)});

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            ret = true;
        }
        cursor.close();
        return ret;
    }

    /**
     * True when the table holds any row at all.
     */
    public boolean checkObjects() {
        boolean ret = false;
        String selectQuery = "SELECT  * FROM survey";
        Cursor cursor = database.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            ret = true;
        }
        cursor.close();
        return ret;
    }

    /**
     * Returns every row as a Survey, ordered by su_id from highest to lowest.
     */
    public List<Survey> getAllObjects() {
        List<Survey> objList = new ArrayList<Survey>();
        String selectQuery = "SELECT  * FROM survey ORDER BY su_id DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Survey obj = new Survey();

                obj.setLocalid(Integer.parseInt(cursor.getString(0)));
                obj.setSuId(cursor.getString(1));
                obj.setSuName(cursor.getString(2));
                obj.setSuDesc(cursor.getString(3));
                obj.setSuStart(cursor.getString(4));
                obj.setSuEnd(cursor.getString(5));
                obj.setSuCoid(cursor.getString(6));
                obj.setSuSrid(cursor.getString(7));
                obj.setSuPid(cursor.getString(8));
                obj.setSuExtra(cursor.getString(9));
                obj.setSuStatus(cursor.getString(10));
                obj.setSuChaid(cursor.getString(11));
                obj.setSuGroups(cursor.getString(12));

                objList.add(obj);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            // Only when rawQuery gives no cursor does the list hold one blank Survey; an empty
            // table still gives an empty list.
            Survey obj = new Survey();
            objList.add(obj);
        }
        return objList;
    }

    /**
     * Joins column 1 of every row, putting a comma after each value: rows with su_id 12 and 15
     * give "12,15,", and an empty table gives "".
     */
    public String getAllRid() {
        String res = "";
        String selectQuery = "SELECT  * FROM survey";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            // looping through all rows and adding to list
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                res += cursor.getString(1) + ",";
                cursor.moveToNext();
            }
            cursor.close();
        }
        return res;
    }

    /**
     * Rewrites all twelve named columns of the row whose _id equals obj's local id. Returns the
     * number of rows changed, which is 0 when no row has that _id.
     */
    public int updateObject(Survey obj) {

        ContentValues values = new ContentValues();
        values.put("su_id", obj.getSuId());
        values.put("su_name", obj.getSuName());
        values.put("su_desc", obj.getSuDesc());
        values.put("su_start", obj.getSuStart());
        values.put("su_end", obj.getSuEnd());
        values.put("su_coid", obj.getSuCoid());
        values.put("srid", obj.getSuSrid());
        values.put("pid", obj.getSuPid());
        values.put("extra", obj.getSuExtra());
        values.put("status", obj.getSuStatus());
        values.put("chaid", obj.getSuChaid());
        values.put("groups", obj.getSuGroups());

        // update row
        return database.update("survey", values, "_id = ?",
                new String[]{String.valueOf(obj.getLocalid())});

    }

    /**
     * Changes only su_id, storing the remote id as text: localid 7 and remoteid 42 set su_id to
     * "42" on the row with _id 7. The return value is the count of rows changed.
     */
    public int updateObjectSync(int localid, int remoteid) {

        ContentValues values = new ContentValues();
        values.put("su_id", String.valueOf(remoteid));

        // update row
        return database.update("survey", values, "_id = ?",
                new String[]{String.valueOf(localid)});

    }

    /**
     * Deletes by the object's local id alone; its other fields play no part.
     */
    public void deleteObject(Survey obj) {
        long id = obj.getLocalid();
        database.delete("survey", "_id"
                + " = " + id, null);
    }

    /**
     * A null where clause makes the delete remove every row of the table.
     */
    public void deleteAllObjects() {
        database.delete("survey", null, null);
    }

    /**
     * A null id produces the clause "_id = null", which in SQL matches no row, so nothing is
     * deleted.
     */
    public void deleteObject(Long id) {
        database.delete("survey", "_id"
                + " = " + id, null);
    }

}
