/*
 * Stores and reads sales receipts in a local SQLite table named receipts, mapping each row to and
 * from a Receipt object through twenty named columns plus the _id key. A Context-built JDBManager
 * supplies the database, and open() must run before any query, insert, update or delete, since
 * they all use the handle it sets. Every reader copies the cursor by column position (0 for _id up
 * to 20 for pin), so the table's column order must match the order the insert writes them. A
 * receipt counts as synced once its rsno column is non-blank, which ties addReceipt,
 * updateReceiptSync, isSynced and getunsyncedReceipts together. Daily filtering by date is done in
 * Java after a per-user query.
 */
package com.sydeto.salesedge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReceiptDS {

    /**
     * Log tag used when a receipt is inserted.
     */
    protected final String TAG = "RECEIPTDS";

    /**
     * Handle set by open(); it stays null until then, so calling any data method first fails.
     */
    private SQLiteDatabase database;
    /**
     * Helper that hands out the writable database and is closed again by close().
     */
    private JDBManager manager;

    /**
     * Only builds the manager; no database is opened here, so callers still need open().
     */
    public ReceiptDS(Context context) {
        manager = new JDBManager(context);
    }

    /**
     * Sets the shared handle that every other data method uses; call it again after addReceipt,
     * which closes the handle.
     */
    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    /**
     * Closes through the manager rather than the handle, so any later use needs a fresh open().
     */
    public void close() {
        manager.close();
    }

    /**
     * Method to add receipt details to receipts table in db
     */
    public Long addReceipt(Receipt jr) {
        // Column names here must match those read back by position in the getters: remoteid at 1
        // through pin at 20.
        ContentValues values = new ContentValues();

        values.put("remoteid", jr.getRemoteid());
        values.put("rdate", jr.getRdate());
        values.put("rname", jr.getRname());
        values.put("ramount", jr.getRamount());
        values.put("rdata", jr.getRdata());
        values.put("rsno", jr.getRsno());
        values.put("rextra", jr.getRextra());
        values.put("rremark", jr.getRremark());
        values.put("ruid", jr.getRuid());
        values.put("routlet", jr.getRoutletid());
        values.put("rdiscount", jr.getRdiscount());
        values.put("rtax", jr.getRtax());
        values.put("change", jr.getChange());
        values.put("tender", jr.getTender());
        values.put("paid", jr.getPaid());
        values.put("discounts", jr.getDiscs());
        values.put("offers", jr.getOffers());
        values.put("stocks", jr.getStocks());
        values.put("terms", jr.getTerms());
        // The pin column is filled from field1 and read back into field1 by the readers below.
        values.put("pin", jr.getField1());

        // Inserting Row
        long lid =  database.insert("receipts", null, values);
        // Closing database connection
        database.close();
        // The handle closed just above is the one shared by every method, so the next call on this
        // object needs open() first.
        Log.d(TAG, "Receipt created");

        // Holds the new row id, or -1 when SQLiteDatabase.insert fails; the id is what
        // getReceipt(long) and deleteReceipt(Long) take.
        return lid;
    }

    /**
     * Method to retrieve all receipt details from receipts table in db using id
     */
    public Receipt getReceipt(int lid) {
        // Returned as a blank Receipt when no row has this id, so callers cannot tell a miss from
        // a result by null.
        Receipt jr = new Receipt();

        // The numeric id is joined straight into the SQL text; an int always prints as digits, so
        // the query stays well formed.
        String selectQuery = "SELECT  * FROM receipts where _id = " + lid;

        Cursor cursor = database.rawQuery(selectQuery, null);

        // moveToFirst on an empty result leaves the cursor after the last row, which the next
        // check turns into the blank-receipt case.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Columns are read by index in table order, and _id is parsed with Integer.parseInt,
            // so an id beyond int range would throw here.
            jr.setLocalid(Integer.parseInt(cursor.getString(0)));
            jr.setRemoteid(cursor.getString(1));
            jr.setRdate(cursor.getString(2));
            jr.setRname(cursor.getString(3));
            jr.setRamount(cursor.getString(4));
            jr.setRdata(cursor.getString(5));
            jr.setRsno(cursor.getString(6));
            jr.setRextra(cursor.getString(7));
            jr.setRremark(cursor.getString(8));
            jr.setRuid(cursor.getString(9));
            jr.setRoutletid(cursor.getString(10));
            jr.setRdiscount(cursor.getString(11));
            jr.setRtax(cursor.getString(12));
            jr.setChange(cursor.getString(13));
            jr.setTender(cursor.getString(14));
            jr.setPaid(cursor.getString(15));
            jr.setDiscs(cursor.getString(16));
            jr.setOffers(cursor.getString(17));
            jr.setStocks(cursor.getString(18));
            jr.setTerms(cursor.getString(19));
            jr.setField1(cursor.getString(20));
        }

        // Closed before returning so no cursor outlives the call.
        cursor.close();

        return jr;
    }

    /**
     * Method to retrieve all receipt details from receipts table in db using long id
     */
    public Receipt getReceipt(long lid) {
        // Same lookup as the int version but keyed by the long id that addReceipt returns; the id
        // is still narrowed to int when stored in localid.
        Receipt jr = new Receipt();

        String selectQuery = "SELECT  * FROM receipts where _id = " + lid;

        Cursor cursor = database.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jr.setLocalid(Integer.parseInt(cursor.getString(0)));
            jr.setRemoteid(cursor.getString(1));
            jr.setRdate(cursor.getString(2));
            jr.setRname(cursor.getString(3));
            jr.setRamount(cursor.getString(4));
            jr.setRdata(cursor.getString(5));
            jr.setRsno(cursor.getString(6));
            jr.setRextra(cursor.getString(7));
            jr.setRremark(cursor.getString(8));
            jr.setRuid(cursor.getString(9));
            jr.setRoutletid(cursor.getString(10));
            jr.setRdiscount(cursor.getString(11));
            jr.setRtax(cursor.getString(12));
            jr.setChange(cursor.getString(13));
            jr.setTender(cursor.getString(14));
            jr.setPaid(cursor.getString(15));
            jr.setDiscs(cursor.getString(16));
            jr.setOffers(cursor.getString(17));
            jr.setStocks(cursor.getString(18));
            jr.setTerms(cursor.getString(19));
            jr.setField1(cursor.getString(20));
        }

        cursor.close();

        return jr;
    }

    /**
     * Method to retrieve all receipt details from receipts table in db using remote id
     */
    public Receipt getReceipt(String rid) {
        Receipt jr = new Receipt();

        // Looks up by the server-side id instead of the local _id; only the first matching row is
        // copied.
        String selectQuery = "SELECT  * FROM receipts where remoteid = ?";

        // A null rid is bound as the text "null" by String.valueOf, not as SQL NULL, so it only
        // matches a remoteid stored as that text.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(rid)});

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jr.setLocalid(Integer.parseInt(cursor.getString(0)));
            jr.setRemoteid(cursor.getString(1));
            jr.setRdate(cursor.getString(2));
            jr.setRname(cursor.getString(3));
            jr.setRamount(cursor.getString(4));
            jr.setRdata(cursor.getString(5));
            jr.setRsno(cursor.getString(6));
            jr.setRextra(cursor.getString(7));
            jr.setRremark(cursor.getString(8));
            jr.setRuid(cursor.getString(9));
            jr.setRoutletid(cursor.getString(10));
            jr.setRdiscount(cursor.getString(11));
            jr.setRtax(cursor.getString(12));
            jr.setChange(cursor.getString(13));
            jr.setTender(cursor.getString(14));
            jr.setPaid(cursor.getString(15));
            jr.setDiscs(cursor.getString(16));
            jr.setOffers(cursor.getString(17));
            jr.setStocks(cursor.getString(18));
            jr.setTerms(cursor.getString(19));
            jr.setField1(cursor.getString(20));
        }

        cursor.close();

        return jr;
    }

    /**
     * Method to check whether a receipt in receipts table in db has a sales no.
     */
    public boolean isSynced(int localId) {
        // Defaults to false, which is also the answer when no row has this id.
        boolean synced = false;

        String selectQuery = "SELECT  rsno FROM receipts where _id = " + localId;

        Cursor cursor = database.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            String serverid = cursor.getString(0);

            // A sales number of null, "" or "   " all leave synced false; any other text such as
            // "S12" makes it true.
            if (serverid != null && !TextUtils.isEmpty(serverid.trim())) synced = true;
        }

        cursor.close();

        return synced;
    }

    /**
     * Method to check receipt exists in receipts table in db using remote id.
     */
    public boolean checkReceipt(int eid) {
        boolean exists = false;

        // The int is joined into the SQL as a number, while the String overload binds it as text;
        // both return true as soon as one row matches.
        String selectQuery = "SELECT  * FROM receipts where remoteid = " + eid;

        Cursor cursor = database.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            exists = true;
        }

        cursor.close();

        return exists;
    }

    /**
     * Method to check receipt exists in receipts table in db using remote id.
     */
    public boolean checkReceipt(String eid) {
        boolean exists = false;

        // True when at least one row's remoteid equals eid; duplicates still give just true.
        String selectQuery = "SELECT  * FROM receipts where remoteid = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(eid)});

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            exists = true;
        }

        cursor.close();

        return exists;
    }

    /**
     * Method to check whether the stored receipt's extra value is newer than the remote one.
     */
    public boolean receiptVoid(String eid, String remote) {
        // Returns false when no row has this remoteid, when the compare fails, or when the remote
        // value is not below the stored one.
        boolean exists = false;

        String selectQuery = "SELECT  * FROM receipts where remoteid = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(eid)});

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Both sides go through Reli.safeInt; any exception is swallowed and leaves the result
            // false.
            try{
                // Column 7 is rextra, the value that addReceipt and updateReceipt write from
                // getRextra.
                int rid = Reli.safeInt(cursor.getString(7));
                int remt = Reli.safeInt(remote);
                // With stored rextra parsed as 5 and remote parsed as 3 the result is true; with 5
                // and 5, or 3 and 5, it stays false.
                if (remt < rid) exists = true;
            }catch (Exception e){

            }
        }

        cursor.close();

        return exists;
    }

    /**
     * Method to retrieve all receipt from receipts table in db
     */
    public List<Receipt> getAllReceipts() {
        // Newest local rows first, since _id grows with each insert.
        List<Receipt> jrList = new ArrayList<Receipt>();

        String selectQuery = "SELECT  * FROM receipts ORDER BY _id DESC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        // With a cursor the list holds one Receipt per row, and an empty table gives an empty
        // list; the else branch instead returns one blank Receipt.
        if(cursor!=null) {
            cursor.moveToFirst();

            // Each pass builds a fresh Receipt so list entries never share an object.
            while (!cursor.isAfterLast()) {
                Receipt jr = new Receipt();
                jr.setLocalid(Integer.parseInt(cursor.getString(0)));
                jr.setRemoteid(cursor.getString(1));
                jr.setRdate(cursor.getString(2));
                jr.setRname(cursor.getString(3));
                jr.setRamount(cursor.getString(4));
                jr.setRdata(cursor.getString(5));
                jr.setRsno(cursor.getString(6));
                jr.setRextra(cursor.getString(7));
                jr.setRremark(cursor.getString(8));
                jr.setRuid(cursor.getString(9));
                jr.setRoutletid(cursor.getString(10));
                jr.setRdiscount(cursor.getString(11));
                jr.setRtax(cursor.getString(12));
                jr.setChange(cursor.getString(13));
                jr.setTender(cursor.getString(14));
                jr.setPaid(cursor.getString(15));
                jr.setDiscs(cursor.getString(16));
                jr.setOffers(cursor.getString(17));
                jr.setStocks(cursor.getString(18));
                jr.setTerms(cursor.getString(19));
                jr.setField1(cursor.getString(20));
                jrList.add(jr);
                cursor.moveToNext();
            }
            cursor.close();
        }else{
            // Placeholder so the caller still gets a list of size one rather than an empty list.
            Receipt nt = new Receipt();
            jrList.add(nt);
        }

        return jrList;
    }

    /**
     * Method to retrieve all receipt from receipts table in db ordered by remote id
     */
    public List<Receipt> getAllDReceipts() {
        List<Receipt> jrList = new ArrayList<Receipt>();

        // Same copying as getAllReceipts, but rows are ordered by remoteid from highest to lowest,
        // so rows from the server sort by their server ids.
        String selectQuery = "SELECT  * FROM receipts ORDER BY remoteid DESC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        if(cursor!=null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Receipt jr = new Receipt();
                jr.setLocalid(Integer.parseInt(cursor.getString(0)));
                jr.setRemoteid(cursor.getString(1));
                jr.setRdate(cursor.getString(2));
                jr.setRname(cursor.getString(3));
                jr.setRamount(cursor.getString(4));
                jr.setRdata(cursor.getString(5));
                jr.setRsno(cursor.getString(6));
                jr.setRextra(cursor.getString(7));
                jr.setRremark(cursor.getString(8));
                jr.setRuid(cursor.getString(9));
                jr.setRoutletid(cursor.getString(10));
                jr.setRdiscount(cursor.getString(11));
                jr.setRtax(cursor.getString(12));
                jr.setChange(cursor.getString(13));
                jr.setTender(cursor.getString(14));
                jr.setPaid(cursor.getString(15));
                jr.setDiscs(cursor.getString(16));
                jr.setOffers(cursor.getString(17));
                jr.setStocks(cursor.getString(18));
                jr.setTerms(cursor.getString(19));
                jr.setField1(cursor.getString(20));
                jrList.add(jr);
                cursor.moveToNext();
            }
            cursor.close();
        }else{
            Receipt nt = new Receipt();
            jrList.add(nt);
        }

        return jrList;
    }

    /**
     * Method to retrieve all receipt from receipts table in db based on date
     */
    public List<Receipt> getDaysReceipts(String day, String uid) {
        // Returns the user's receipts whose rdate falls on day, newest local row first; day is
        // expected as yyyy-MM-dd.
        List<Receipt> jrList = new ArrayList<>();

        // Only the user is filtered in SQL; the date filter runs row by row below, so every
        // receipt of the user is read.
        String selectQuery = "SELECT  * FROM receipts"
                + " WHERE ruid = ?"
                + " ORDER BY _id DESC";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(uid)});

        if(cursor!=null) {
            cursor.moveToFirst();

            // Declared outside the loop so the value parsed in the try is still in scope where
            // rdate is set.
            String dateString = "";
            while (!cursor.isAfterLast()) {
                Receipt jr = new Receipt();
                jr.setLocalid(Integer.parseInt(cursor.getString(0)));
                jr.setRemoteid(cursor.getString(1));
                Date dateDate;
                try {
                    // rdate is expected as yyyy-MM-dd HH:mm:ss and is reduced to yyyy-MM-dd before
                    // it is compared. A date that fails to parse, including an empty or null one,
                    // throws before the emptiness check and lands in the catch, so that row is
                    // skipped.
                    dateString = cursor.getString(2);
                    dateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    if(!TextUtils.isEmpty(dateString.trim())) {
                        String recDate = df.format(dateDate);
                        Log.d("check dates", recDate + "=" + day);
                        // Both sides are trimmed before comparing, so a day of " yyyy-MM-dd " with
                        // stray spaces still matches; an empty branch means the row is kept and
                        // copied below.
                        if (TextUtils.equals(recDate.trim(), day.trim())) {

                        } else {
                            // Every skip must advance the cursor before continue, or the loop
                            // would test the same row forever.
                            cursor.moveToNext();
                            continue;
                        }
                    }else{
                        cursor.moveToNext();
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cursor.moveToNext();
                    continue;
                }
                // The stored full timestamp is kept, not the shortened day used for the match.
                jr.setRdate(dateString);
                jr.setRname(cursor.getString(3));
                jr.setRamount(cursor.getString(4));
                jr.setRdata(cursor.getString(5));
                jr.setRsno(cursor.getString(6));
                jr.setRextra(cursor.getString(7));
                jr.setRremark(cursor.getString(8));
                jr.setRuid(cursor.getString(9));
                jr.setRoutletid(cursor.getString(10));
                jr.setRdiscount(cursor.getString(11));
                jr.setRtax(cursor.getString(12));
                jr.setChange(cursor.getString(13));
                jr.setTender(cursor.getString(14));
                jr.setPaid(cursor.getString(15));
                jr.setDiscs(cursor.getString(16));
                jr.setOffers(cursor.getString(17));
                jr.setStocks(cursor.getString(18));
                jr.setTerms(cursor.getString(19));
                jr.setField1(cursor.getString(20));
                jrList.add(jr);
                cursor.moveToNext();
            }
            cursor.close();
        }else{
            // One blank Receipt is returned here too, matching the other list readers.
            Receipt nt = new Receipt();
            jrList.add(nt);
        }

        return jrList;
    }

    /**
     * Method to retrieve days totals from receipts table in db based on date
     */
    public double getDaysAmount(String day, String uid) {
        // Starts at zero, which is also the result when the user has no receipts or none on that
        // day.
        double damount = 0.00;
        String selectQuery = "SELECT  * FROM receipts"
                + " WHERE ruid = ?"
                + " ORDER BY _id DESC";

        // Selects the same rows as getDaysReceipts and applies the same date match, but sums
        // amounts instead of building receipts.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(uid)});

        if(cursor!=null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Date dateDate;
                String dateString;
                try {
                    dateString = cursor.getString(2);
                    dateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    if(!TextUtils.isEmpty(dateString.trim())) {
                        String recDate = df.format(dateDate);
                        // Unlike getDaysReceipts, neither side is trimmed, so a day passed with
                        // surrounding spaces matches nothing and the total stays 0.
                        if (TextUtils.equals(recDate, day)) {

                        } else {
                            cursor.moveToNext();
                            continue;
                        }
                    }else{
                        cursor.moveToNext();
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cursor.moveToNext();
                    continue;
                }
                // This is not reached after a date parse exception, so the amounts of rows with
                // unparseable dates are left out of the total.
                String amount = cursor.getString(4);
                // Each kept row adds its ramount as converted by Reli.formatDouble; if two rows on
                // the day convert to 10.5 and 4.5, the result is 15.0.
                double dam = Reli.formatDouble(amount);
                damount += dam;

                // Advancing here ends the normal path for a kept row; the skip paths advance on
                // their own.
                cursor.moveToNext();
            }
            cursor.close();
        }

        // Summed as a double, so the total can carry binary rounding in its last digits.
        return damount;
    }

    /**
     * Method to retrieve all receipt from receipts table in db for a user that are not synced
     */
    public List<Receipt> getunsyncedReceipts(String uid) {
        List<Receipt> jrList = new ArrayList<Receipt>();

        // A row is unsynced when it belongs to the user, has a positive ramount and has no sales
        // number, where a blank or all-space rsno counts the same as NULL.
        String selectQuery = "SELECT  * FROM receipts"
                + " WHERE ruid = ?"
                + " AND ramount>0"
                + " AND (TRIM(rsno) =''"
                + " OR rsno IS NULL)"
                + " ORDER BY _id DESC";

        // Only the user id is bound; the amount and rsno tests are fixed in the SQL text.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(uid)});

        if(cursor!=null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Receipt jr = new Receipt();
                jr.setLocalid(Integer.parseInt(cursor.getString(0)));
                jr.setRemoteid(cursor.getString(1));
                jr.setRdate(cursor.getString(2));
                jr.setRname(cursor.getString(3));
                jr.setRamount(cursor.getString(4));
                jr.setRdata(cursor.getString(5));
                jr.setRsno(cursor.getString(6));
                jr.setRextra(cursor.getString(7));
                jr.setRremark(cursor.getString(8));
                jr.setRuid(cursor.getString(9));
                jr.setRoutletid(cursor.getString(10));
                jr.setRdiscount(cursor.getString(11));
                jr.setRtax(cursor.getString(12));
                jr.setChange(cursor.getString(13));
                jr.setTender(cursor.getString(14));
                jr.setPaid(cursor.getString(15));
                jr.setDiscs(cursor.getString(16));
                jr.setOffers(cursor.getString(17));
                jr.setStocks(cursor.getString(18));
                jr.setTerms(cursor.getString(19));
                jr.setField1(cursor.getString(20));
                jrList.add(jr);
                cursor.moveToNext();
            }
            cursor.close();
        }else{
            Receipt nt = new Receipt();
            jrList.add(nt);
        }

        return jrList;
    }

    /**
     * Method to retrieve all receipt from receipts table in db based on user
     */
    public List<Receipt> getUserReceipts(String uid) {
        List<Receipt> jrList = new ArrayList<Receipt>();

        // Every receipt of the user whatever its date or sync state, newest local row first.
        String selectQuery = "SELECT  * FROM receipts"
                + " WHERE ruid = ?"
                + " ORDER BY _id DESC";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(uid)});

        if(cursor!=null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Receipt jr = new Receipt();
                jr.setLocalid(Integer.parseInt(cursor.getString(0)));
                jr.setRemoteid(cursor.getString(1));
                jr.setRdate(cursor.getString(2));
                jr.setRname(cursor.getString(3));
                jr.setRamount(cursor.getString(4));
                jr.setRdata(cursor.getString(5));
                jr.setRsno(cursor.getString(6));
                jr.setRextra(cursor.getString(7));
                jr.setRremark(cursor.getString(8));
                jr.setRuid(cursor.getString(9));
                jr.setRoutletid(cursor.getString(10));
                jr.setRdiscount(cursor.getString(11));
                jr.setRtax(cursor.getString(12));
                jr.setChange(cursor.getString(13));
                jr.setTender(cursor.getString(14));
                jr.setPaid(cursor.getString(15));
                jr.setDiscs(cursor.getString(16));
                jr.setOffers(cursor.getString(17));
                jr.setStocks(cursor.getString(18));
                jr.setTerms(cursor.getString(19));
                jr.setField1(cursor.getString(20));
                jrList.add(jr);
                cursor.moveToNext();
            }
            cursor.close();
        }else{
            Receipt nt = new Receipt();
            jrList.add(nt);
        }

        return jrList;
    }

    /**
     * Method to retrieve all receipt from receipts table in db based on outlet
     */
    public List<Receipt> getOutletReceipts(int lid) {
        List<Receipt> jrList = new ArrayList<Receipt>();

        // The outlet id is joined in as a number and compared to routlet, the column filled from
        // getRoutletid.
        String selectQuery = "SELECT  * FROM receipts"
                + " WHERE routlet = " + lid
                + " ORDER BY _id DESC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        if(cursor!=null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Receipt jr = new Receipt();
                jr.setLocalid(Integer.parseInt(cursor.getString(0)));
                jr.setRemoteid(cursor.getString(1));
                jr.setRdate(cursor.getString(2));
                jr.setRname(cursor.getString(3));
                jr.setRamount(cursor.getString(4));
                jr.setRdata(cursor.getString(5));
                jr.setRsno(cursor.getString(6));
                jr.setRextra(cursor.getString(7));
                jr.setRremark(cursor.getString(8));
                jr.setRuid(cursor.getString(9));
                jr.setRoutletid(cursor.getString(10));
                jr.setRdiscount(cursor.getString(11));
                jr.setRtax(cursor.getString(12));
                jr.setChange(cursor.getString(13));
                jr.setTender(cursor.getString(14));
                jr.setPaid(cursor.getString(15));
                jr.setDiscs(cursor.getString(16));
                jr.setOffers(cursor.getString(17));
                jr.setStocks(cursor.getString(18));
                jr.setTerms(cursor.getString(19));
                jr.setField1(cursor.getString(20));
                jrList.add(jr);
                cursor.moveToNext();
            }
            cursor.close();
        }else{
            Receipt nt = new Receipt();
            jrList.add(nt);
        }

        return jrList;
    }

    /**
     * Method to retrieve all receipt from receipts table in db based on outlet ordered by remote id
     */
    public List<Receipt> getOutletDReceipts(int rid) {
        List<Receipt> jrList = new ArrayList<Receipt>();

        // Same outlet filter as getOutletReceipts, but ordered by remoteid from highest to lowest.
        String selectQuery = "SELECT  * FROM receipts"
                + " WHERE routlet = " + rid
                + " ORDER BY remoteid DESC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        if(cursor!=null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Receipt jr = new Receipt();
                jr.setLocalid(Integer.parseInt(cursor.getString(0)));
                jr.setRemoteid(cursor.getString(1));
                jr.setRdate(cursor.getString(2));
                jr.setRname(cursor.getString(3));
                jr.setRamount(cursor.getString(4));
                jr.setRdata(cursor.getString(5));
                jr.setRsno(cursor.getString(6));
                jr.setRextra(cursor.getString(7));
                jr.setRremark(cursor.getString(8));
                jr.setRuid(cursor.getString(9));
                jr.setRoutletid(cursor.getString(10));
                jr.setRdiscount(cursor.getString(11));
                jr.setRtax(cursor.getString(12));
                jr.setChange(cursor.getString(13));
                jr.setTender(cursor.getString(14));
                jr.setPaid(cursor.getString(15));
                jr.setDiscs(cursor.getString(16));
                jr.setOffers(cursor.getString(17));
                jr.setStocks(cursor.getString(18));
                jr.setTerms(cursor.getString(19));
                jr.setField1(cursor.getString(20));
                jrList.add(jr);
                cursor.moveToNext();
            }
            cursor.close();
        }else{
            Receipt nt = new Receipt();
            jrList.add(nt);
        }

        return jrList;
    }

    /**
     * Method to retrieve all receipt remote ids from receipts table in db, comma separated
     */
    public String getAllRid() {
        // Starts empty, so an empty table or a null cursor returns an empty string.
        String buffer = "";

        // All columns are fetched though only remoteid is used.
        String selectQuery = "SELECT  * FROM receipts";

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {

            cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                // Each remote id gets a trailing comma, so ids 3 and 7 give "3,7,"; a NULL
                // remoteid is concatenated as "null,".
                buffer += cursor.getString(1) + ",";
                cursor.moveToNext();
            }
            cursor.close();
        }

        return buffer;
    }

    /**
     * Method to update single receipt tax record
     */
    public int updateReceiptTax(long lid, String tax) {
        // Stays 0 when no row has this id; otherwise it holds the number of rows changed.
        int x = 0;
        ContentValues values = new ContentValues();
        // Only rtax is written; every other column of the row is left as it is.
        values.put("rtax", tax);

        // updating row with tax
        x = database.update("receipts", values, "_id = ?",
                new String[]{String.valueOf(lid)});

        return x;
    }

    /**
     * Method to update single receipt record
     */
    public int updateReceipt(Receipt jr) {
        // Every column but _id is overwritten from jr, so a field that is null on jr is written as
        // NULL rather than kept.
        int x = 0;
        ContentValues values = new ContentValues();

        values.put("remoteid", jr.getRemoteid());
        values.put("rdate", jr.getRdate());
        values.put("rname", jr.getRname());
        values.put("ramount", jr.getRamount());
        values.put("rdata", jr.getRdata());
        values.put("rsno", jr.getRsno());
        values.put("rextra", jr.getRextra());
        values.put("rremark", jr.getRremark());
        values.put("ruid", jr.getRuid());
        values.put("routlet", jr.getRoutletid());
        values.put("rdiscount", jr.getRdiscount());
        values.put("rtax", jr.getRtax());
        values.put("change", jr.getChange());
        values.put("tender", jr.getTender());
        values.put("paid", jr.getPaid());
        values.put("discounts", jr.getDiscs());
        values.put("offers", jr.getOffers());
        values.put("stocks", jr.getStocks());
        values.put("terms", jr.getTerms());
        values.put("pin", jr.getField1());

        // updating row with id
        x = database.update("receipts", values, "_id = " + jr.getLocalid(),
                null);

        return x;
    }

    /**
     * Method to update single receipt record with server id
     */
    public int updateReceiptSync(int lid, int rid, String salesno) {
        // Writes back what the server returned for a local row; it returns the number of rows
        // changed.
        int x = 0;
        ContentValues values = new ContentValues();
        // The int server id is stored as text in remoteid, the same column the String lookups bind
        // as text.
        values.put("remoteid", String.valueOf(rid));
        // A non-blank sales number here makes isSynced return true and takes the row out of
        // getunsyncedReceipts.
        values.put("rsno", salesno);

        // updating row with id
        x = database.update("receipts", values, "_id = ?",
                new String[]{String.valueOf(lid)});

        return x;
    }

    /**
     * Method to delete single receipt record
     */
    public void deleteReceipt(Receipt jr) {
        // Deletes by the local id only; a Receipt never read from the table carries whatever
        // localid it was built with.
        long id = jr.getLocalid();
        database.delete("receipts", "_id = " + id, null);
    }

    /**
     * Method to delete all receipt records
     */
    public void deleteAllReceipt() {
        // Empties the table but keeps it; the row count is not returned.
        database.delete("receipts", null, null);
    }

    /**
     * Method to delete all receipt records that have a remote id
     */
    public void deleteOnlineReceipt() {
        // Removes rows whose remoteid is above zero, leaving rows with a NULL remoteid, which SQL
        // never counts as greater than zero.
        database.delete("receipts", "remoteid > 0", null);
    }

    /**
     * Method to delete single receipt record
     */
    public void deleteReceipt(Long id) {
        // A null id is joined in as "_id = null", which is never true in SQL, so nothing is
        // deleted.
        database.delete("receipts", "_id = " + id, null);
    }
}
