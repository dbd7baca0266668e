/*
 * Stores and reads sales terms in the local SQLite table "terms", converting each row to a Term
 * object and back. A caller builds it with a Context, calls open() to get a writable database from
 * JDBManager, then uses the insert, query, update or delete methods, and finally calls close().
 * Rows are found by remote id, by local _id or by outlet id. Every read method takes columns by
 * position from SELECT *, so the table must keep the order _id, remoteid, name, outletid,
 * producerid, producername, days.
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

public class TermDS {
    /**
     * Log tag, used only when a term is inserted.
     */
    protected final String TAG = "TERMDS";

    /**
     * Set only by open(); every query and write below goes through it, so calling them before
     * open() throws a NullPointerException.
     */
    private SQLiteDatabase database;
    private JDBManager manager;

    public TermDS(Context context) {
        manager = new JDBManager(context);
    }

    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    public void close() {
        manager.close();
    }

    /**
     * Builds the row from jo without a local id, so SQLite assigns _id; returns that new row id,
     * or -1 when SQLiteDatabase.insert fails.
     */
    public Long addTerm(Term jo) {

        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRid());
        values.put("name",jo.getName());
        values.put("outletid",jo.getOid());
        values.put("producerid",jo.getPid());
        values.put("producername",jo.getPname());
        values.put("days",jo.getDays());

        long lid = database.insert("terms",
                null, values);

        // The handle is closed right after the insert, so open() must be called again before this
        // instance runs another query.
        database.close();
        Log.d(TAG, "Term created");
        return lid;
    }

    /**
     * Returns the first row with this remote id; when none matches, the loop body never runs and a
     * blank new Term is returned, so a miss looks like an empty record unless checkTerm is asked
     * first.
     */
    public Term getTerm(int rid){
        Term jo = new Term();

        String selectQuery = "SELECT  * FROM terms where remoteid = "+
                rid;

        Cursor cursor = database.rawQuery(selectQuery, null);



        // On an empty cursor moveToFirst fails and isAfterLast is already true, which is what
        // skips the loop.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Column text is parsed with Integer.parseInt, so a null or non-numeric _id or
            // remoteid throws NumberFormatException.
            jo.setLid(Integer.parseInt(cursor.getString(0)));
            jo.setRid(Integer.parseInt(cursor.getString(1)));
            jo.setName(cursor.getString(2));
            jo.setOid(cursor.getString(3));
            jo.setPid(cursor.getString(4));
            jo.setPname(cursor.getString(5));
            jo.setDays(cursor.getString(6));
            // Only the first matching row is copied even if several share the remote id.
            break;

        }
        cursor.close();

        return jo;
    }

    /**
     * True when at least one row carries remote id eid; the rows' contents are never read.
     */
    public boolean checkTerm(int eid){

        boolean exists = false;
        String selectQuery = "SELECT  * FROM terms where remoteid = "+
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
     * Each row becomes a new Term, in ascending name order; an empty table gives an empty list.
     */
    public List<Term> getAllTerms() {
        List<Term> joList = new ArrayList<Term>();

        String selectQuery = "SELECT  * FROM terms ORDER BY name ASC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        if(cursor!=null) {

             cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Term jo = new Term();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setName(cursor.getString(2));
                jo.setOid(cursor.getString(3));
                jo.setPid(cursor.getString(4));
                jo.setPname(cursor.getString(5));
                jo.setDays(cursor.getString(6));

                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        else {
            Term nt = new Term();
            joList.add(nt);
        }

        return joList;
    }

    /**
     * Same row mapping as getAllTerms, limited to one outlet through a bound argument instead of
     * text joined into the SQL.
     */
    public List<Term> getOutletTerms(String oid) {
        List<Term> joList = new ArrayList<Term>();

        String selectQuery = "SELECT  * FROM terms WHERE outletid = ? ORDER BY name ASC";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(oid) });

        if(cursor!=null) {

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Term jo = new Term();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setName(cursor.getString(2));
                jo.setOid(cursor.getString(3));
                jo.setPid(cursor.getString(4));
                jo.setPname(cursor.getString(5));
                jo.setDays(cursor.getString(6));

                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        else {
            Term nt = new Term();
            joList.add(nt);
        }

        return joList;
    }

    public int countOutletTerms(String oid) {
        int retcount = 0;

        // count(*) always yields exactly one row, so reading column 0 after moveToFirst is valid
        // even when no term matches; the result is then 0.
        String selectQuery = "SELECT  count(*) as rec_count FROM terms WHERE outletid = ? ORDER BY name ASC";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(oid) });

        if(cursor!=null) {
            cursor.moveToFirst();
            retcount = Integer.parseInt(cursor.getString(0));
            cursor.close();
        }


        return retcount;
    }

    /**
     * Rows are matched on remoteid, not _id, so every row sharing that remote id gets the same
     * values; returns how many rows changed, 0 when none has it.
     */
    public int updateTerm(Term jo) {
        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRid());
        values.put("name",jo.getName());
        values.put("outletid",jo.getOid());
        values.put("producerid",jo.getPid());
        values.put("producername",jo.getPname());
        values.put("days",jo.getDays());

        return database.update("terms", values, "remoteid = ?",new String[] { String.valueOf(jo.getRid()) });

    }

    public void deleteTerm(Term jo) {
        // The row to remove is chosen by jo's local id, not its remote id.
        long id = jo.getLid();

        database.delete("terms", "_id = " + id, null);
    }

    public void deleteAllTerms() {
        // Removes every term of every outlet.
        database.delete("terms", null, null);
    }

    /**
     * A null id joins into "_id = null", which SQL never treats as true, so nothing is deleted.
     */
    public void deleteTerm(Long id) {

        database.delete("terms", "_id = " + id, null);
    }
    public void deleteTermByOutlet(String id) {

        // Removes every term whose outletid equals id.
        database.delete("terms", "outletid = ?", new String[] { String.valueOf(id) });
    }
}
