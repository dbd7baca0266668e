/*
 * Stores KPI records in the local SQLite table `kpis` and reads them back as `KeyPI` objects. The
 * helper is built in the constructor, but no database is held until `open()` is called, and every
 * query method needs that open handle. Rows are keyed locally by `_id` and matched to server
 * records through `remoteid`. `updateObjectSync` writes the server id back after upload, and
 * `getAllRid` and `checkObject` look rows up by that id. `fetchTrendJSON` turns all rows with one
 * KPI name into a JSON array for a chart.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KPIModel {

    protected final String TAG = "KPIModel";
    private JDBManager manager;
    /**
     * Null until `open()` runs, so calling any query first throws a `NullPointerException`.
     */
    private SQLiteDatabase database;

    public KPIModel(Context context)
    {
        manager = new JDBManager(context);
    }

    /**
     * Gets a writable handle from the helper, which creates or opens the database file on first
     * use.
     */
    public void open() throws SQLException
    {
        database = manager.getWritableDatabase();
    }

    public void close()
    {
        // Closes through the helper, which also closes the handle that `open()` returned.
        manager.close();
    }

    /**
     * Inserts one row and returns its new `_id`, or -1 if SQLite rejects the insert.
     */
    public Long addObject(KeyPI jc)
    {
        ContentValues values = new ContentValues();
        values.put("remoteid", jc.getRemoteid());
        values.put("period", jc.getPeriod());
        values.put("name", jc.getName());
        values.put("valuefloat", jc.getValueFloat());
        values.put("valuetext", jc.getValueText());
        values.put("code", jc.getCode());
        values.put("producerid", jc.getProducerid());
        values.put("target", jc.getTarget());
        values.put("sql", jc.getSql());


        long lid = database.insert("kpis", null, values);
        // Closes the handle after the insert, so `open()` must be called again before using any
        // other method.
        database.close();
        Log.d(TAG, "KeyPI created");
        return lid;
    }


    /**
     * Returns an empty `KeyPI` when no row has this `_id`, never null.
     */
    public KeyPI getObject(int lid) {

        KeyPI jc = new KeyPI();
        String selectQuery = "SELECT  * FROM kpis where _id = " + lid;

        Cursor cursor = database.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast())
        {
            // Reads columns by position, so this mapping depends on the table's column order:
            // `_id`, then `remoteid`, `period`, `name`, `valuefloat`, `valuetext`, `code`,
            // `producerid`, `target`, `sql`.
            jc.setLid(Integer.parseInt(cursor.getString(0)));
            jc.setRemoteid(cursor.getString(1));
            jc.setPeriod(cursor.getString(2));
            jc.setName(cursor.getString(3));
            jc.setValueFloat(cursor.getString(4));
            jc.setValueText(cursor.getString(5));
            jc.setCode(cursor.getString(6));
            jc.setProducerid(cursor.getString(7));
            jc.setTarget(cursor.getString(8));
            jc.setSql(cursor.getString(9));

        }
        cursor.close();

        return jc;
    }

    /**
     * Returns an empty string when the name has no rows; otherwise it returns a JSON array text
     * such as `[{"day":"...","amount":"..."}]`, one object per row.
     */
    public String fetchTrendJSON(String name) {
        String jsonString = "";


        List<JSONObject> results = new ArrayList<>();

        // The name is bound as a parameter, so quotes in it need no escaping.
        String selectQuery = "SELECT  period,valuetext FROM kpis where name = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{name});

        if (cursor.moveToFirst()) {
            do {
                String day = cursor.getString(0);
                String amount = cursor.getString(1);


                try {
                    JSONObject jsonObject = new JSONObject();
                    // With org.json, putting a null value removes the key, so a row with a null
                    // period or value yields an object without `day` or `amount`.
                    jsonObject.put("day",day);
                    jsonObject.put("amount",amount);

                    results.add(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }

        cursor.close();

        if(!results.isEmpty()){
            JSONArray jsonArray = new JSONArray(results);

            jsonString = jsonArray.toString();

        }


        return jsonString;
    }

    /**
     * Like `getObject`, but matches on `remoteid`. All matches share the same `remoteid`, so the
     * ordering does not choose among them; the first row the cursor returns is used.
     */
    public KeyPI getObjectByRemote(final String rid) {

        KeyPI jc = new KeyPI();
        String selectQuery = "SELECT  * FROM kpis where remoteid = ? ORDER BY remoteid DESC";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{rid});

        cursor.moveToFirst();
        if (!cursor.isAfterLast())
        {
            jc.setLid(Integer.parseInt(cursor.getString(0)));
            jc.setRemoteid(cursor.getString(1));
            jc.setPeriod(cursor.getString(2));
            jc.setName(cursor.getString(3));
            jc.setValueFloat(cursor.getString(4));
            jc.setValueText(cursor.getString(5));
            jc.setCode(cursor.getString(6));
            jc.setProducerid(cursor.getString(7));
            jc.setTarget(cursor.getString(8));
            jc.setSql(cursor.getString(9));
        }
        cursor.close();

        return jc;
    }

    /**
     * True if at least one row carries this remote id; used to test whether a server record is
     * already stored.
     */
    public boolean checkObject(String eid) {
        boolean done = false;
        String selectQuery = "SELECT  * FROM kpis where remoteid = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{eid});

        cursor.moveToFirst();
        if ( !cursor.isAfterLast() )
            done = true;
        cursor.close();

        return done;
    }

    /**
     * True when the table has any row at all.
     */
    public boolean checkObjects() {
        boolean done = false;
        String selectQuery = "SELECT  * FROM kpis";

        Cursor cursor = database.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        if ( !cursor.isAfterLast() )
            done = true;
        cursor.close();

        return done;
    }

    public List<KeyPI> getAllObjects() {

        List<KeyPI> jcList = new ArrayList<>();
        // Newest first, since `_id` grows with each insert.
        String selectQuery = "SELECT  * FROM kpis ORDER BY _id DESC";
        // cursor point to a location in your results
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                KeyPI jc = new KeyPI();
                jc.setLid(Integer.parseInt(cursor.getString(0)));
                jc.setRemoteid(cursor.getString(1));
                jc.setPeriod(cursor.getString(2));
                jc.setName(cursor.getString(3));
                jc.setValueFloat(cursor.getString(4));
                jc.setValueText(cursor.getString(5));
                jc.setCode(cursor.getString(6));
                jc.setProducerid(cursor.getString(7));
                jc.setTarget(cursor.getString(8));
                jc.setSql(cursor.getString(9));

                jcList.add(jc);
                cursor.moveToNext();
            }
            cursor.close();
        }else {
            KeyPI nt = new KeyPI();
            jcList.add(nt);
        }
        return jcList;
    }

    /**
     * Joins every row's `remoteid` with a trailing comma. For example, rows "12" and "15" give
     * "12,15,", an empty table gives "", and a null id adds the text "null,".
     */
    public String getAllRid() {

        String buffer = "";
        String selectQuery = "SELECT  * FROM kpis";
        // cursor point to a location in your results
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and collecting the remote ids
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                buffer = buffer + cursor.getString(1) + ",";
                cursor.moveToNext();

            }
            cursor.close();
        }

        return buffer;
    }

    /**
     * Overwrites every stored column of the row whose `_id` matches the object's `lid`, and
     * returns the number of rows changed (0 if none match).
     */
    public int updateObject(KeyPI jc) {

        ContentValues values = new ContentValues();
        values.put("remoteid", jc.getRemoteid());
        values.put("period", jc.getPeriod());
        values.put("name", jc.getName());
        values.put("valuefloat", jc.getValueFloat());
        values.put("valuetext", jc.getValueText());
        values.put("code", jc.getCode());
        values.put("producerid", jc.getProducerid());
        values.put("target", jc.getTarget());
        values.put("sql", jc.getSql());


        // updating row
        // Which row to update, based on the ID
        String where = "_id = ?";

        String[] whereArgs = new String[] {
                String.valueOf(jc.getLid())
        };

        return database.update("kpis", values, where,whereArgs);
    }

    /**
     * Stores the server id as text on the local row, and returns how many rows changed.
     */
    public int updateObjectSync(int lid, int rid) {

        ContentValues values = new ContentValues();
        values.put("remoteid", String.valueOf(rid));

        // updating row
        // Which row to update, based on the ID
        String where = "_id = ?";

        String[] whereArgs = new String[] {
                String.valueOf(lid)
        };

        return database.update("kpis", values, where,whereArgs);
    }

    /**
     * Deletes by the object's `lid`; an id with no matching row deletes nothing.
     */
    public void deleteObject(KeyPI jc) {
        long id = jc.getLid();
        database.delete("kpis", "_id"
                + " = " + id, null);
    }

    public void deleteAllObjects() {
        // A null where clause deletes every row in the table.
        database.delete("kpis", null, null );
    }

    public void deleteObject(Long id) {
        database.delete("kpis", "_id"
                + " = " + id, null);
    }

}
