/*
 * Reads and writes rows of the payments table in the SQLite database opened through JDBManager.
 * open() must be called before any other method, since each one uses the database field. addPay
 * closes that database after inserting, so another open() is needed before the next call on the
 * same instance. The readers map columns by position, taking the order _id, pid, pdate, pmode,
 * pamount, psid, premark, puid, padjust, pextra. A row whose pid is empty counts as unsynced:
 * getUnsyncedPays exports such rows joined to their receipt, and updatePaySync writes a pid into a
 * row, which takes it out of that set.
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

public class PayDS {

    /**
     * The helper that opens the connection; close() goes through it rather than through database.
     */
    private JDBManager manager;
    private SQLiteDatabase database;
    private Context con;
    protected final String TAG = "PayDS";

    public PayDS(Context context) {
        manager = new JDBManager(context);
        con = context;
    }

    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    public void close() {
        manager.close();
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert; the database is closed
     * afterwards, so call open() again before further use.
     */
    public Long addPay(Pay jr) {
        ContentValues values = new ContentValues();
        values.put("pid", jr.getPid());
        values.put("pdate", jr.getDate());
        values.put("pmode", jr.getMode());
        values.put("pamount", jr.getAmount());
        values.put("psid", jr.getSid());
        values.put("premark", jr.getRemark());
        values.put("puid", jr.getUid());
        values.put("padjust", jr.getAdjust());
        values.put("pextra", jr.getExtra());
        long lid = database.insert("payments", null, values);

        database.close();
        Log.d(TAG, "Pay created");
        return lid;
    }

    /**
     * Looks up one row by local _id; when nothing matches, the returned Pay is the blank one from
     * its default constructor.
     */
    public Pay getPay(int lid) {
        Pay jr = new Pay();
        String selectQuery = "SELECT  * FROM payments where _id = "+lid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jr.setLocalid(Integer.parseInt(cursor.getString(0)));
            jr.setPid(cursor.getString(1));
            jr.setDate(cursor.getString(2));
            jr.setMode(cursor.getString(3));
            jr.setAmount(cursor.getString(4));
            jr.setSid(cursor.getString(5));
            jr.setRemark(cursor.getString(6));
            jr.setUid(cursor.getString(7));
            jr.setAdjust(cursor.getString(8));
            jr.setExtra(cursor.getString(9));
        }
        cursor.close();
        return jr;
    }

    /**
     * Behaves like the int overload but accepts a long id, such as the one addPay returns.
     */
    public Pay getPay(long lid) {
        Pay jr = new Pay();
        String selectQuery = "SELECT  * FROM payments where _id = "+lid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jr.setLocalid(Integer.parseInt(cursor.getString(0)));
            jr.setPid(cursor.getString(1));
            jr.setDate(cursor.getString(2));
            jr.setMode(cursor.getString(3));
            jr.setAmount(cursor.getString(4));
            jr.setSid(cursor.getString(5));
            jr.setRemark(cursor.getString(6));
            jr.setUid(cursor.getString(7));
            jr.setAdjust(cursor.getString(8));
            jr.setExtra(cursor.getString(9));
        }
        cursor.close();
        return jr;
    }

    /**
     * The number is placed straight into the SQL text, while the String overload below binds it as
     * a parameter; both return true on the first matching row.
     */
    public boolean checkPay(int eid) {
        boolean exists = false;
        String selectQuery = "SELECT  * FROM payments where pid = "+eid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            exists = true;
        }
        cursor.close();
        return exists;
    }

    public boolean checkPay(String eid) {
        boolean exists = false;
        String selectQuery = "SELECT  * FROM payments where pid = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(eid)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            exists = true;
        }
        cursor.close();
        return exists;
    }

    /**
     * Rows come newest first by _id, and an empty table gives an empty list; a single blank Pay is
     * added only in the null-cursor branch.
     */
    public List<Pay> getAllPays() {
        List<Pay> jrList = new ArrayList<Pay>();

        String selectQuery = "SELECT  * FROM payments ORDER BY _id DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Pay jr = new Pay();
                jr.setLocalid(Integer.parseInt(cursor.getString(0)));
                jr.setPid(cursor.getString(1));
                jr.setDate(cursor.getString(2));
                jr.setMode(cursor.getString(3));
                jr.setAmount(cursor.getString(4));
                jr.setSid(cursor.getString(5));
                jr.setRemark(cursor.getString(6));
                jr.setUid(cursor.getString(7));
                jr.setAdjust(cursor.getString(8));
                jr.setExtra(cursor.getString(9));
                jrList.add(jr);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            Pay nt = new Pay();
            jrList.add(nt);
        }
        return jrList;
    }

    // Unsynced payments with their receipt's change, tender and paid values,
    // fields separated by '|' and rows ended by ';'
    public String getUnsyncedPays(){
        String data = "";
        // The INNER JOIN drops unsynced payments whose psid matches no receipt's remoteid; the
        // cursor then holds the ten payment columns at 0 to 9, followed by change, tender and paid
        // at 10 to 12.
        String selectQuery = "SELECT  p.*,r.change,r.tender,r.paid" +
                " FROM payments p INNER JOIN receipts" +
                " r ON psid = remoteid" +
                " WHERE pid = ''";

        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each row becomes 13 '|'-separated values closed by ';', e.g. two rows give
                // "v0|...|v12;v0|...|v12;"; a NULL column concatenates as the text "null", and no
                // rows give "".
                data += cursor.getString(0) + "|"
                        +cursor.getString(1) + "|"
                        +cursor.getString(2) + "|"
                        +cursor.getString(3) + "|"
                        +cursor.getString(4) + "|"
                        +cursor.getString(5) + "|"
                        +cursor.getString(6) + "|"
                        +cursor.getString(7) + "|"
                        +cursor.getString(8) + "|"
                        +cursor.getString(9) + "|"
                        +cursor.getString(10) + "|"
                        +cursor.getString(11) + "|"
                        +cursor.getString(12) +";";
                cursor.moveToNext();
            }
            cursor.close();
        }
        return data;
    }

    /**
     * The psid is bound as a parameter; the result is newest first by _id, and an empty list means
     * no payments for that invoice.
     */
    public List<Pay> getInvoicePays(String sid) {
        List<Pay> jrList = new ArrayList<Pay>();

        String selectQuery = "SELECT  * FROM payments" +
                " WHERE psid = ? ORDER BY _id DESC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(sid)});

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Pay jr = new Pay();
                jr.setLocalid(Integer.parseInt(cursor.getString(0)));
                jr.setPid(cursor.getString(1));
                jr.setDate(cursor.getString(2));
                jr.setMode(cursor.getString(3));
                jr.setAmount(cursor.getString(4));
                jr.setSid(cursor.getString(5));
                jr.setRemark(cursor.getString(6));
                jr.setUid(cursor.getString(7));
                jr.setAdjust(cursor.getString(8));
                jr.setExtra(cursor.getString(9));
                jrList.add(jr);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            Pay nt = new Pay();
            jrList.add(nt);
        }
        return jrList;
    }

    /**
     * SQLite's 'now' is UTC, and pdate must be in a form strftime accepts, or its row never
     * matches; results are ordered by psid descending.
     */
    public List<Pay> getDayPays() {
        List<Pay> jrList = new ArrayList<Pay>();

        String selectQuery = "SELECT  * FROM payments" +
                " WHERE strftime('%Y-%m-%d',pdate) = " +
                "strftime('%Y-%m-%d','now') ORDER BY psid DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Pay jr = new Pay();
                jr.setLocalid(Integer.parseInt(cursor.getString(0)));
                jr.setPid(cursor.getString(1));
                jr.setDate(cursor.getString(2));
                jr.setMode(cursor.getString(3));
                jr.setAmount(cursor.getString(4));
                jr.setSid(cursor.getString(5));
                jr.setRemark(cursor.getString(6));
                jr.setUid(cursor.getString(7));
                jr.setAdjust(cursor.getString(8));
                jr.setExtra(cursor.getString(9));
                jrList.add(jr);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            Pay nt = new Pay();
            jrList.add(nt);
        }
        return jrList;
    }

    /**
     * The day must be given as yyyy-MM-dd; the uid filter runs in SQL, while the date filter runs
     * in Java below.
     */
    public double getDaysAmount(String day, String uid){
        double damount = 0.0;
        String selectQuery = "SELECT  * FROM payments WHERE "
                +"puid = ? ORDER BY _id DESC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(uid)});

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                try {
                    String dateString = cursor.getString(2);
                    // pdate must match yyyy-MM-dd HH:mm:ss; text that fails to parse throws, and
                    // the catch skips that row.
                    Date dateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .parse(dateString);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    if(TextUtils.isEmpty(dateString.trim())){
                        cursor.moveToNext();
                        continue;
                    }
                    String recDate = df.format(dateDate);
                    // The timestamp is cut to its date part and compared exactly with day, so a
                    // day in any other format never matches.
                    if(!TextUtils.equals(recDate, day)){
                        cursor.moveToNext();
                        continue;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    cursor.moveToNext();
                    continue;
                }
                String amount = cursor.getString(4);
                // Amounts are converted through Reli.formatDouble and summed across every row that
                // passed both filters.
                damount += Reli.formatDouble(amount);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return damount;
    }

    /**
     * Joins every row's pid with a trailing comma, e.g. "a,b,"; unsynced rows add an empty entry,
     * so "a,," is possible.
     */
    public String getAllRid(){
        String buffer = "";
        String selectQuery = "SELECT  * FROM payments";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if(cursor != null){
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
     * Overwrites every column of the row whose _id equals the Pay's local id, and returns how many
     * rows changed, which is 0 when none match.
     */
    public int updatePay(Pay jr) {

        ContentValues values = new ContentValues();
        values.put("pid", jr.getPid());
        values.put("pdate", jr.getDate());
        values.put("pmode", jr.getMode());
        values.put("pamount", jr.getAmount());
        values.put("psid", jr.getSid());
        values.put("premark", jr.getRemark());
        values.put("puid", jr.getUid());
        values.put("padjust", jr.getAdjust());
        values.put("pextra", jr.getExtra());

        return database.update("payments", values, "_id = " + jr.getLocalid(), null);
    }

    /**
     * Setting a non-empty pid removes the row from the pid = '' set that getUnsyncedPays exports.
     */
    public int updatePaySync(int lid, String pid){
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        return database.update("payments", values, "_id = ?", new String[]{String.valueOf(lid)});
    }

    /**
     * Deletes by the Pay's local _id; a Pay that was never stored matches nothing.
     */
    public void deletePay(Pay jr){
        long id = jr.getLocalid();
        database.delete("payments", "_id = "+id, null);
    }

    public void deletePay(Long id){
        database.delete("payments", "_id = "+id, null);
    }
}
