/*
 * Wraps SQLite access to the accounts table, where each row holds a local id, a remote id and a
 * name. Callers construct it, call open to get a writable database from JDBManager, use the query
 * and change methods, and finish with close. Those query and change methods depend on the database
 * field that open sets. Reads map column 0 to the local id, column 1 to the remote id and column 2
 * to the name.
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

public class AccountDS {
    protected final String TAG = "ROUTEDB";
    private SQLiteDatabase database;
    private JDBManager manager;

    public AccountDS(Context context) {
        manager = new JDBManager(context);
    }

    /*This method allows us to open a connection to the db*/
    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    /*Closes the connection to the db*/
    public void close() {
        manager.close();
    }

    /**
     * Inserts the remote id and name, lets SQLite assign the local id, and returns the new row id,
     * or -1 if the insert fails. It also closes the database, so open must be called again before
     * the next call.
     */
    public Long addAccount(Account jo) {
        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRid());
        values.put("account", jo.getName());

        long lid = database.insert("accounts", null, values);
        database.close();
        Log.d(TAG, "Account created");
        return lid;
    }

    /**
     * Returns a blank Account when no row has this remote id. If several rows match, only the
     * first is read.
     */
    public Account getAccount(int rid) {
        Account jo = new Account();
        String selectQuery = "SELECT  * FROM accounts where remoteid = " + rid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jo.setLid(Integer.parseInt(cursor.getString(0)));
            jo.setRid(Integer.parseInt(cursor.getString(1)));
            jo.setName(cursor.getString(2));
        }
        cursor.close();
        return jo;
    }

    /**
     * True when at least one row has the given remote id.
     */
    public boolean checkAccount(int eid) {
        boolean exists = false;
        String selectQuery = "SELECT  * FROM accounts where remoteid = " + eid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            exists = true;
        }
        cursor.close();
        return exists;
    }

    public List<Account> getAllAccounts() {
        List<Account> joList = new ArrayList<Account>();
        // Accounts come back sorted by name in descending order.
        String selectQuery = "SELECT  * FROM accounts ORDER BY account DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Account jo = new Account();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setName(cursor.getString(2));
                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            Account nt = new Account();
            joList.add(nt);
        }
        return joList;
    }

    /*Updates the information of a particular jo based on the inserted jo details*/
    public int updateAccount(Account jo) {
        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRid());
        values.put("account", jo.getName());
        // Rows are matched by remote id, not local id. The return value is the number of rows
        // changed, and 0 means no row matched and nothing was inserted.
        return database.update("accounts", values, "remoteid = ?", new String[]{String.valueOf(jo.getRid())});
    }

    public void deleteAccount(Account jo) {
        // Deletes by local _id, unlike updateAccount, which matches on the remote id.
        long id = jo.getLid();
        database.delete("accounts", "_id = " + id, null);
    }

    public void deleteAllAccounts() {
        database.delete("accounts", null, null);
    }

    public void deleteAccount(Long id) {
        database.delete("accounts", "_id = " + id, null);
    }
}
