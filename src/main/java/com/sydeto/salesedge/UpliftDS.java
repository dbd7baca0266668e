/*
 * Reads and writes rows of the local rr table, mapping each row to and from an Uplift object. The
 * constructor only builds the JDBManager; open must be called to get the writable database before
 * any query, insert, update or delete, and close closes the manager. Every single-row lookup
 * returns a new Uplift even when nothing matches, filled from the first matching row if there is
 * one. Lookups read columns by position: _id first, then the ten columns in the order addObject
 * writes them.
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

public class UpliftDS {
    // log tag
    protected final String TAG = "UpliftDS";
    // Database fields
    private SQLiteDatabase database;
    /**
     * Owns the connection: close acts on the manager, which also closes the database handle it
     * gave out.
     */
    private JDBManager manager;

    public UpliftDS(Context context) {
        manager = new JDBManager(context);
    }

    public void open() throws SQLException {
        // Calling this again after close gets a fresh writable handle from the manager.
        database = manager.getWritableDatabase();
    }

    public void close() {
        manager.close();
    }

    // Add a new uplift row to the rr table
    public Long addObject(Uplift jc) {

        // Create ContentValues object for Android Database
        ContentValues values = new ContentValues();

        // Add the uplift to the database
        values.put("remoteid", jc.getRemoteId());
        values.put("companyid", jc.getCompanyid());
        values.put("outletid", jc.getOutletId());
        values.put("discountid", jc.getDiscountid());
        values.put("discountdesc", jc.getDescription());
        values.put("discountgrowth", jc.getGrowth());
        values.put("value", jc.getValue());
        values.put("valuewithvat", jc.getVatvalue());
        values.put("target", jc.getGrowthvalue());
        values.put("extra", jc.getExtra());


        // insert returns the new row's _id, or -1 if the insert fails; that value is logged and
        // returned as is.
        long lid = database.insert("rr", null, values);
        Log.d(TAG, "Uplift " + lid + " created");
        return lid;
    }

    // Get a single uplift from the Database using local id
    public Uplift getObject(final int lid) {
        Uplift jc = new Uplift();
        // The id is an int, so concatenation yields a numeric literal; for example, lid 7 gives
        // where _id = 7.
        final String selectQuery = "SELECT  * FROM rr" + " where _id = " + lid;

        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Column 0 is _id; it is read as text and parsed back to an int for the local id.
            jc.setLocalid(Integer.parseInt(cursor.getString(0)));
            jc.setRemoteId(cursor.getString(1));
            jc.setCompanyid(cursor.getString(2));
            jc.setOutletId(cursor.getString(3));
            jc.setDiscountid(cursor.getString(4));
            jc.setDescription(cursor.getString(5));
            jc.setGrowth(cursor.getString(6));
            jc.setValue(cursor.getString(7));
            jc.setVatvalue(cursor.getString(8));
            jc.setGrowthvalue(cursor.getString(9));
            jc.setExtra(cursor.getString(10));

        }
        cursor.close();
        return jc;
    }

    // Get the outlet's uplift whose extra is '0'
    public Uplift getOutletRR(final String outletId) {
        Uplift jc = new Uplift();
        // Only rows whose extra equals the text 0 match; with several matches, the first row the
        // cursor returns is used.
        final String selectQuery = "SELECT  * FROM rr" + " where outletid = ? AND extra ='0'";


        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(outletId)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jc.setLocalid(Integer.parseInt(cursor.getString(0)));
            jc.setRemoteId(cursor.getString(1));
            jc.setCompanyid(cursor.getString(2));
            jc.setOutletId(cursor.getString(3));
            jc.setDiscountid(cursor.getString(4));
            jc.setDescription(cursor.getString(5));
            jc.setGrowth(cursor.getString(6));
            jc.setValue(cursor.getString(7));
            jc.setVatvalue(cursor.getString(8));
            jc.setGrowthvalue(cursor.getString(9));
            jc.setExtra(cursor.getString(10));

        }
        cursor.close();
        return jc;
    }

    /**
     * This works like getOutletRR but without the extra filter, so any row for the outlet counts;
     * UpliftActivity uses it to decide whether local data exists.
     */
    public Uplift getAnyOutletRR(final String outletId) {
        Uplift jc = new Uplift();
        final String selectQuery = "SELECT  * FROM rr" + " where outletid = ?";


        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(outletId)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jc.setLocalid(Integer.parseInt(cursor.getString(0)));
            jc.setRemoteId(cursor.getString(1));
            jc.setCompanyid(cursor.getString(2));
            jc.setOutletId(cursor.getString(3));
            jc.setDiscountid(cursor.getString(4));
            jc.setDescription(cursor.getString(5));
            jc.setGrowth(cursor.getString(6));
            jc.setValue(cursor.getString(7));
            jc.setVatvalue(cursor.getString(8));
            jc.setGrowthvalue(cursor.getString(9));
            jc.setExtra(cursor.getString(10));

        }
        cursor.close();
        return jc;
    }

    // Get a single uplift from the Database using remote id
    public Uplift getObjectByRemote(final String rid) {
        Uplift jc = new Uplift();
        final String selectQuery = "SELECT  * FROM rr" + " where remoteid = ? ORDER BY remoteid DESC";

        // Matches on remoteid as text; with duplicate remote ids, only the first row returned is
        // mapped.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(rid)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jc.setLocalid(Integer.parseInt(cursor.getString(0)));
            jc.setRemoteId(cursor.getString(1));
            jc.setCompanyid(cursor.getString(2));
            jc.setOutletId(cursor.getString(3));
            jc.setDiscountid(cursor.getString(4));
            jc.setDescription(cursor.getString(5));
            jc.setGrowth(cursor.getString(6));
            jc.setValue(cursor.getString(7));
            jc.setVatvalue(cursor.getString(8));
            jc.setGrowthvalue(cursor.getString(9));
            jc.setExtra(cursor.getString(10));

        }
        cursor.close();

        return jc;
    }

    // Check whether an uplift with this remote id is on the database
    public boolean checkObject(final String eid) {
        boolean exists = false;
        // Only the presence of a first row is tested; none of the selected columns is read.
        final String selectQuery = "SELECT  * FROM rr" + " where remoteid = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(eid)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            exists = true;
        }
        cursor.close();
        return exists;
    }

    // Check whether any uplift is on the database
    public boolean checkObjects() {
        boolean exists = false;
        final String selectQuery = "SELECT  * FROM rr";

        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            exists = true;
        }
        cursor.close();
        return exists;
    }

    // Get all uplifts from the Database
    public List<Uplift> getAllObjects() {
        List<Uplift> jcList = new ArrayList<Uplift>();
        final String selectQuery = "SELECT  * FROM rr ORDER BY discountid DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        // If rawQuery yields no cursor, the list holds one blank Uplift instead of being empty; an
        // empty table gives an empty list.
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Uplift jc = new Uplift();
                jc.setLocalid(Integer.parseInt(cursor.getString(0)));
                jc.setRemoteId(cursor.getString(1));
                jc.setCompanyid(cursor.getString(2));
                jc.setOutletId(cursor.getString(3));
                jc.setDiscountid(cursor.getString(4));
                jc.setDescription(cursor.getString(5));
                jc.setGrowth(cursor.getString(6));
                jc.setValue(cursor.getString(7));
                jc.setVatvalue(cursor.getString(8));
                jc.setGrowthvalue(cursor.getString(9));
                jc.setExtra(cursor.getString(10));


                jcList.add(jc);
                cursor.moveToNext();

            }
            cursor.close();
        } else {
            final Uplift nt = new Uplift();
            jcList.add(nt);
        }
        return jcList;
    }

    // Get the outlet's uplift for a given item
    public Uplift getOutletRRs(final String outletId, final String itemId) {
        Uplift jc = new Uplift();
        // itemId is compared with the extra column, so an itemId of 0 selects the same rows as
        // getOutletRR.
        final String selectQuery = "SELECT  * FROM rr" + " where outletid = ? AND extra = ? ORDER BY extra DESC";


        Cursor cursor = database.rawQuery(selectQuery,
                new String[]{String.valueOf(outletId), String.valueOf(itemId)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jc.setLocalid(Integer.parseInt(cursor.getString(0)));
            jc.setRemoteId(cursor.getString(1));
            jc.setCompanyid(cursor.getString(2));
            jc.setOutletId(cursor.getString(3));
            jc.setDiscountid(cursor.getString(4));
            jc.setDescription(cursor.getString(5));
            jc.setGrowth(cursor.getString(6));
            jc.setValue(cursor.getString(7));
            jc.setVatvalue(cursor.getString(8));
            jc.setGrowthvalue(cursor.getString(9));
            jc.setExtra(cursor.getString(10));

        }
        cursor.close();
        return jc;
    }

    // Comma-separated list of all remote ids
    public String getAllRid() {
        String buffer = "";
        final String selectQuery = "SELECT  * FROM rr";

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // Each remote id is followed by a comma; for example, ids 5 and 9 give 5,9, with a
                // trailing comma. An empty table gives an empty string, and a null remote id
                // appears as the text null.
                buffer = buffer + "" + cursor.getString(1) + ",";

                cursor.moveToNext();

            }
            cursor.close();
        }
        return buffer;
    }

    // Updating an uplift
    public int updateObject(Uplift jc) {
        ContentValues values = new ContentValues();
        values.put("remoteid", jc.getRemoteId());
        values.put("companyid", jc.getCompanyid());
        values.put("outletid", jc.getOutletId());
        values.put("discountid", jc.getDiscountid());
        values.put("discountdesc", jc.getDescription());
        values.put("discountgrowth", jc.getGrowth());
        values.put("value", jc.getValue());
        values.put("valuewithvat", jc.getVatvalue());
        values.put("target", jc.getGrowthvalue());
        values.put("extra", jc.getExtra());

        // updating row
        int rowsUpdated = database.update("rr", values, "_id = ?",
                new String[]{String.valueOf(jc.getLocalid())});

        return rowsUpdated;
    }

    // Setting the remote id of an uplift
    public int updateObjectSync(int lid, int rid) {
        ContentValues values = new ContentValues();
        // Only remoteid is written, stored as text, and the other columns stay untouched; the
        // number of rows changed is returned.
        values.put("remoteid", String.valueOf(rid));

        // updating row
        int rowsUpdated = database.update("rr", values, "_id = ?",
                new String[]{String.valueOf(lid)});

        return rowsUpdated;
    }

    // Deleting a single uplift
    public void deleteObject(Uplift jc) {
        long id = jc.getLocalid();

        // The numeric local id is concatenated into the WHERE clause; nothing is deleted if no row
        // has it.
        database.delete("rr", "_id = " + id, null);

    }

    // Deleting all uplifts
    public void deleteAllObjects() {
        // A null WHERE clause removes every row in rr.
        database.delete("rr", null, null);

    }

    // Deleting a single uplift by LocalId
    public void deleteObject(Long id) {

        // A null Long becomes the text null here, and _id = null matches no row, so nothing is
        // deleted.
        database.delete("rr", "_id = " + id, null);

    }

}
