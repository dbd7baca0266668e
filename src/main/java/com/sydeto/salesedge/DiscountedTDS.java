/*
 * Keeps Discounted records in the SQLite table "discountedtemp" through JDBManager, with the same
 * column mapping as the discounted table: discountedid, orderid, discountid, amount, extra and
 * operation. Callers call open() before any query or write and close() afterwards. Rows are found
 * by local _id, remote discountedid, orderid or an exact extra value. Results come back as
 * Discounted objects, booleans or comma-terminated strings.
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

public class DiscountedTDS {
    protected final String TAG = "DiscountedTDS";
    /**
     * Null until open() runs; each method below needs it.
     */
    private SQLiteDatabase database;
    private JDBManager manager;

    public DiscountedTDS(Context context) {
        this.manager = new JDBManager(context);
    }

    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    public void close() {
        manager.close();
    }

    /**
     * Inserts one row and returns its id, or -1 if SQLite rejects it; the handle is then closed,
     * so open() is needed again before further calls.
     */
    public Long addObject(Discounted jc) {
        ContentValues values;
        values = new ContentValues();
        values.put("discountedid", jc.getRemoteid());
        values.put("orderid", jc.getOrderid());
        values.put("discountid", jc.getDiscountid());
        values.put("amount", jc.getAmount());
        values.put("extra", jc.getExtra());
        values.put("operation", jc.getOperation());
        Long lid = database.insert("discountedtemp", null, values);
        database.close();

        Log.d(TAG, "Discounted created");
        return lid;
    }

    /**
     * Fills a Discounted from the row with _id equal to lid, reading columns 0 to 6 by position
     * and parsing column 0 as int; with no match the object is returned with nothing set.
     */
    public Discounted getObject(int lid) {
        Discounted jc = new Discounted();
        String selectQuery = "SELECT  * FROM discountedtemp where _id = " + lid;
        Cursor cursor = database.rawQuery(selectQuery, null);

        // Moving to first row
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jc.setLocalid(Integer.parseInt(cursor.getString(0)));
            jc.setRemoteid((cursor.getString(1)));
            jc.setOrderid(cursor.getString(2));
            jc.setDiscountid(cursor.getString(3));
            jc.setAmount(cursor.getString(4));
            jc.setExtra(cursor.getString(5));
            jc.setOperation(cursor.getString(6));
        }
        cursor.close();

        return jc;
    }

    /**
     * Collects the Discounted rows of a particular order
     * <p>
     * as "_id:discountid:amount:operation," entries
     */
    public String getData(String recid) {
        String buffer = "";

        // recid is put into the SQL text directly, so it must be a literal comparable with
        // orderid.
        String selectQuery = "SELECT  * FROM discountedtemp WHERE orderid = " + recid;
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Appends "_id:discountid:amount:operation," per row, for example "7:2:100:add,";
                // the last entry keeps its comma and no rows gives "".
                buffer += cursor.getString(0)
                        + ":" + cursor.getString(3)
                        + ":" + cursor.getString(4)
                        + ":" + cursor.getString(6) + ",";
                cursor.moveToNext();
            }
            cursor.close();
        }

        return buffer;
    }

    /**
     * Returns the first row whose discountedid matches the bound rid, or an empty Discounted when
     * there is none.
     */
    public Discounted getObjectByRemote(String rid) {
        Discounted jc = new Discounted();
        String selectQuery = "SELECT  * FROM discountedtemp where discountedid = ? ORDER BY discountedid DESC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(rid)});

        // Moving to first row
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jc.setLocalid(Integer.parseInt(cursor.getString(0)));
            jc.setRemoteid((cursor.getString(1)));
            jc.setOrderid(cursor.getString(2));
            jc.setDiscountid(cursor.getString(3));
            jc.setAmount(cursor.getString(4));
            jc.setExtra(cursor.getString(5));
            jc.setOperation(cursor.getString(6));
        }
        cursor.close();

        return jc;
    }

    /**
     * True when some row carries this remote id.
     */
    public boolean checkObject(String eid) {
        String selectQuery = "SELECT  * FROM discountedtemp where discountedid = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(eid)});

        // Moving to first row
        cursor.moveToFirst();

        boolean term;

        if (!cursor.isAfterLast()) {
            term = true;
        } else {
            term = false;
        }
        cursor.close();

        return term;
    }

    /**
     * True when some row's extra column equals dateString exactly; the match is plain text
     * comparison.
     */
    public boolean checkDiscDate(String dateString) {
        String selectQuery = "SELECT  * FROM discountedtemp where extra = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(dateString)});

        // Moving to first row
        cursor.moveToFirst();

        boolean term;

        if (!cursor.isAfterLast()) {
            term = true;
        } else {
            term = false;
        }
        cursor.close();

        return term;
    }

    /**
     * True when the table has any row at all.
     */
    public boolean checkObjects() {
        String selectQuery = "SELECT  * FROM discountedtemp";
        Cursor cursor = database.rawQuery(selectQuery, null);

        // Moving to first row
        cursor.moveToFirst();

        boolean term;

        if (!cursor.isAfterLast()) {
            term = true;
        } else {
            term = false;
        }
        cursor.close();

        return term;
    }

    /**
     * Reads every row into a Discounted, highest discountid first.
     */
    public List<Discounted> getAllObjects() {
        List<Discounted> jcList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM discountedtemp ORDER BY discountid DESC";

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Discounted jc = new Discounted();
                jc.setLocalid(Integer.parseInt(cursor.getString(0)));
                jc.setRemoteid((cursor.getString(1)));
                jc.setOrderid(cursor.getString(2));
                jc.setDiscountid(cursor.getString(3));
                jc.setAmount(cursor.getString(4));
                jc.setExtra(cursor.getString(5));
                jc.setOperation(cursor.getString(6));

                jcList.add(jc);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            Discounted nt = new Discounted();
            jcList.add(nt);
        }

        return jcList;
    }

    /**
     * Collects each row's discountedid followed by a comma, such as "3,9,", or "" for an empty
     * table.
     */
    public String getAllRid() {
        String buffer = "";
        String selectQuery = "SELECT  * FROM discountedtemp";

        Cursor cursor = database.rawQuery(selectQuery, null);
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
     * Rewrites the six data columns of the row matching the object's local id; returns the number
     * of rows changed.
     */
    public int updateObject(Discounted jc) {
        ContentValues values = new ContentValues();

        values.put("discountedid", jc.getRemoteid());
        values.put("orderid", jc.getOrderid());
        values.put("discountid", jc.getDiscountid());
        values.put("amount", jc.getAmount());
        values.put("extra", jc.getExtra());
        values.put("operation", jc.getOperation());
        return database.update("discountedtemp", values, "_id"
                + " = ?", new String[]{String.valueOf(jc.getLocalid())});
    }

    /**
     * Stores rid as text in discountedid of row lid, so lid 2 and rid 45 writes "45" to that row;
     * returns the changed count.
     */
    public int updateObjectSync(int lid, int rid) {
        ContentValues values = new ContentValues();

        values.put("discountedid", String.valueOf(rid));

        return database.update("discountedtemp", values, "_id"
                + " = ?", new String[]{String.valueOf(lid)});
    }

    /**
     * Removes the row whose _id is the object's local id; the Long overload below does the same
     * from a bare id.
     */
    public void deleteObject(Discounted jc) {
        long id = jc.getLocalid();
        database.delete("discountedtemp", "_id"
                + " = " + id, null);
    }

    /**
     * No WHERE clause, so all rows go.
     */
    public void deleteAllObjects() {
        database.delete("discountedtemp", null, null);
    }

    public void deleteObject(Long id) {
        database.delete("discountedtemp", "_id"
                + " = " + id, null);
    }
}
