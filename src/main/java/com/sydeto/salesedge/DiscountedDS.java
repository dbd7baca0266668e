/*
 * Stores and reads Discounted records in the local SQLite table "discounted", mapping each
 * Discounted to the columns discountedid, orderid, discountid, amount, extra and operation.
 * Callers create the class with a Context, call open() to get a writable handle from JDBManager,
 * run queries, inserts, updates or deletes, and then call close(). Lookups go by local _id, by
 * remote discountedid or by orderid. getData and getAllRid return comma-terminated strings instead
 * of objects, and getPreviewDiscounts joins each row with the discounts table to add a
 * description.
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

public class DiscountedDS {
    protected final String TAG = "DiscountedDS";
    /**
     * Writable handle set by open(); every query and write below uses it, so open() must run first
     * or these calls fail on a null handle.
     */
    private SQLiteDatabase database;
    /**
     * Built in the constructor; close() goes through it rather than through the database field.
     */
    private JDBManager manager;

    public DiscountedDS(Context context) {
        this.manager = new JDBManager(context);
    }

    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    public void close() {
        manager.close();
    }

    /**
     * Copies the six data fields into ContentValues, with the object's remote id going to the
     * discountedid column, and returns the new row id from insert, which SQLite gives as -1 when
     * the insert fails.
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
        Long lid = database.insert("discounted", null, values);
        // The handle is closed right after the insert, so open() has to be called again before
        // this instance runs any other query.
        database.close();

        Log.d(TAG, "Discounted created");
        return lid;
    }

    /**
     * Reads the row whose _id equals lid, taking columns by position: 0 is parsed to int as the
     * local id, 1 to 6 go to remote id, order id, discount id, amount, extra and operation. When
     * no row matches, the returned Discounted has had no setter called.
     */
    public Discounted getObject(int lid) {
        Discounted jc = new Discounted();
        String selectQuery = "SELECT  * FROM discounted where _id = " + lid;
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

        // recid goes into the SQL text as is, so it must be a literal SQLite can compare with
        // orderid, such as a number.
        String selectQuery = "SELECT  * FROM discounted WHERE orderid = " + recid;
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each row adds "_id:discountid:amount:operation," so a row with _id 5, discountid
                // 3, amount 250 and operation add gives "5:3:250:add,"; the result keeps the
                // trailing comma, and an order with no rows gives "".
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
     * Looks a row up by remote id passed as a bound argument and fills the first match the same
     * way as getObject; with no match a Discounted with no fields set is returned.
     */
    public Discounted getObjectByRemote(String rid) {
        Discounted jc = new Discounted();
        String selectQuery = "SELECT  * FROM discounted where discountedid = ? ORDER BY discountedid DESC";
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
     * Returns true when at least one row has this remote id, false when none does.
     */
    public boolean checkObject(String eid) {
        String selectQuery = "SELECT  * FROM discounted where discountedid = ?";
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
     * Returns true when the table holds at least one row.
     */
    public boolean checkObjects() {
        String selectQuery = "SELECT  * FROM discounted";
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
     * Builds one Discounted per row, ordered by discountid from high to low, with columns read by
     * the same positions as getObject.
     */
    public List<Discounted> getAllObjects() {
        List<Discounted> jcList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM discounted ORDER BY discountid DESC";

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
     * Joins the discountedid of every row, each followed by a comma, so ids 12 and 15 give
     * "12,15," and an empty table gives "".
     */
    public String getAllRid() {
        String buffer = "";
        String selectQuery = "SELECT  * FROM discounted";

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
     * Overwrites all six data columns of the row whose _id equals the object's local id and
     * returns how many rows changed, 0 when that id is not in the table.
     */
    public int updateObject(Discounted jc) {
        ContentValues values = new ContentValues();

        values.put("discountedid", jc.getRemoteid());
        values.put("orderid", jc.getOrderid());
        values.put("discountid", jc.getDiscountid());
        values.put("amount", jc.getAmount());
        values.put("extra", jc.getExtra());
        values.put("operation", jc.getOperation());
        return database.update("discounted", values, "_id"
                + " = ?", new String[]{String.valueOf(jc.getLocalid())});
    }

    /**
     * Sets only the remote id of one row, as text: lid 4 and rid 120 store "120" in discountedid
     * of the row with _id 4; returns the changed row count.
     */
    public int updateObjectSync(int lid, int rid) {
        ContentValues values = new ContentValues();

        values.put("discountedid", String.valueOf(rid));

        return database.update("discounted", values, "_id"
                + " = ?", new String[]{String.valueOf(lid)});
    }

    /**
     * Removes every row of the given order; recid is placed in the WHERE text as is.
     */
    public void deleteDiscounts(String recid) {
        database.delete("discounted", "orderid"
                + " = " + recid, null);
    }

    /**
     * Deletes by the object's local id; the Long overload below does the same for a bare id.
     */
    public void deleteObject(Discounted jc) {
        long id = jc.getLocalid();
        database.delete("discounted", "_id"
                + " = " + id, null);
    }

    /**
     * A null WHERE clause removes all rows in the table.
     */
    public void deleteAllObjects() {
        database.delete("discounted", null, null);
    }

    public void deleteObject(Long id) {
        database.delete("discounted", "_id"
                + " = " + id, null);
    }

    /**
     * The inner join leaves out rows whose discountid has no matching discounts.remoteid. Because
     * discounted.* supplies the first seven columns, the joined desc is read at position 7.
     */
    public List<Discounted> getPreviewDiscounts(String recid) {
        List<Discounted> jcList = new ArrayList<Discounted>();
        String selectQuery = "SELECT  discounted.*,discounts.desc FROM discounted"
                + " join discounts on (discounted.discountid=discounts.remoteid) where orderid = " + recid;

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
                jc.setDescription(cursor.getString(7));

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
}
