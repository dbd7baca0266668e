/*
 * Keeps outlet types in the local SQLite table "type", converting rows to Type objects and back.
 * As with the other data sources, a caller builds it with a Context, calls open() for a writable
 * handle from JDBManager, runs its calls, then close(). Rows are read by position as _id,
 * remoteid, typename, typedesc. Besides add, get, update and delete it can return every remote id
 * as one comma-joined string and rewrite a row's remote id by its local id.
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

public class TypeDS {
    /**
     * Log tag, used only when a type is inserted.
     */
    protected final String TAG = "ROUTEDB";

    /**
     * Null until open(); every method below needs it set.
     */
    private SQLiteDatabase database;
    private JDBManager manager;

    public TypeDS(Context context) {
        manager = new JDBManager(context);
    }

    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    public void close() {
        manager.close();
    }

    /**
     * Inserts without _id so SQLite assigns it; returns the new row id or -1 on failure, and then
     * closes the handle, so open() is needed before the next call.
     */
    public Long addType(Type jo) {

        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRid());
        values.put("typename",jo.getTypename());
        values.put("typedesc",jo.getTypedesc());

        long lid = database.insert("type",
                null, values);

        database.close();
        Log.d(TAG, "Type created");
        return lid;
    }

    /**
     * Returns the first row with remote id rid, or a blank Type when none matches, since the loop
     * never runs on an empty cursor.
     */
    public Type getType(int rid){
        Type jo = new Type();

        String selectQuery = "SELECT  * FROM type where remoteid = "+
                rid;

        Cursor cursor = database.rawQuery(selectQuery, null);



        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            jo.setLid(Integer.parseInt(cursor.getString(0)));
            jo.setRid(Integer.parseInt(cursor.getString(1)));
            jo.setTypename(cursor.getString(2));
            jo.setTypedesc(cursor.getString(3));

            break;

        }
        cursor.close();

        return jo;
    }

    /**
     * True when any row has remote id eid.
     */
    public boolean checkType(int eid){

        boolean exists = false;
        String selectQuery = "SELECT  * FROM type where remoteid = "+
                eid;

        Cursor cursor = database.rawQuery(selectQuery, null);



        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            exists = true;
        }

        cursor.close();

        return exists;
    }

    /**
     * One new Type per row, in ascending typename order; an empty table gives an empty list.
     */
    public List<Type> getAllTypes() {
        List<Type> joList = new ArrayList<Type>();

        String selectQuery = "SELECT  * FROM type ORDER BY typename ASC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        if(cursor!=null) {

             cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Type jo = new Type();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setTypename(cursor.getString(2));
                jo.setTypedesc(cursor.getString(3));

                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        else {
            Type nt = new Type();
            joList.add(nt);
        }

        return joList;
    }

    /**
     * Joins column 1 (remoteid) of every row, each followed by a comma: remote ids 4 and 9 give
     * "4,9," and an empty table gives "". No ORDER BY is used, so the order is whatever SQLite
     * returns.
     */
    public String getAllRid(){
        String buffer = "";
        String selectQuery = "SELECT  * FROM type";

        Cursor cursor = database.rawQuery(selectQuery, null);

        if(cursor!=null) {

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                buffer = buffer + cursor.getString(1)+",";
                cursor.moveToNext();
            }
            cursor.close();
        }
        return  buffer;
    }

    /**
     * Matches on remoteid and returns the number of rows changed, 0 when no row has that remote
     * id.
     */
    public int updateType(Type jo) {
        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRid());
        values.put("typename",jo.getTypename());
        values.put("typedesc",jo.getTypedesc());


        return database.update("type", values, "remoteid = ?",new String[] { String.valueOf(jo.getRid()) });

    }


    /**
     * Sets the remote id of the row whose _id is lid: lid 3 and rid 57 store "57" in row 3;
     * returns the number of rows changed.
     */
    public int updateTypeSync(int lid,int rid) {
        ContentValues values = new ContentValues();
        values.put("remoteid",String.valueOf(rid));

        return database.update("type", values, "_id = ?",new String[] { String.valueOf(lid) });
    }

    public void deleteType(Type jo) {
        // Deletes by jo's local id, not its remote id.
        long id = jo.getLid();

        database.delete("type", "_id = " + id, null);
    }

    public void deleteAllTypes() {
        // Empties the whole type table.
        database.delete("type", null, null);
    }

    public void deleteType(Long id) {

        database.delete("type", "_id = " + id, null);
    }
}
