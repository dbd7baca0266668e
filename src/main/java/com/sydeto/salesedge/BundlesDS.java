package com.sydeto.salesedge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store for product bundles in the "bundles" table. Columns are read by position: 0 _id,
 * 1 pb_id, 2 pb_mainpid, 3 pb_pid, 4 pb_mainqty, 5 pb_qty. Call open() before any other method.
 */
public class BundlesDS {
    protected final String TAG = "BundlesDS";
    private SQLiteDatabase database;
    private JDBManager manager;

    public BundlesDS(Context context) {
        manager = new JDBManager(context);
    }

    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    public void close() {
        manager.close();
    }

    /**
     * Inserts one bundle component and returns its new _id. The handle is closed afterwards, so
     * open() must be called again before the next call.
     */
    public Long addObject(Bundlee b) {
        ContentValues values = new ContentValues();
        values.put("pb_id", b.getBid());
        values.put("pb_mainpid", b.getMainpid());
        values.put("pb_pid", b.getMinorpid());
        values.put("pb_mainqty", b.getMainqty());
        values.put("pb_qty", b.getMinorqty());

        long insertId = database.insert("bundles", null, values);
        database.close();
        Log.d(TAG, "Bundle created");
        return insertId;
    }

    /**
     * The components of the bundle whose main product is mainPid. An empty list when it has none.
     */
    public List<Bundlee> getBundles(String mainPid) {
        List<Bundlee> bList = new ArrayList<Bundlee>();
        String selectQuery = "SELECT  * FROM bundles WHERE pb_mainpid = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(mainPid)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Bundlee b = new Bundlee();
            b.setLid(Integer.parseInt(cursor.getString(0)));
            b.setBid(cursor.getString(1));
            b.setMainpid(cursor.getString(2));
            b.setMinorpid(cursor.getString(3));
            b.setMainqty(cursor.getString(4));
            b.setMinorqty(cursor.getString(5));
            bList.add(b);
            cursor.moveToNext();
        }
        cursor.close();
        return bList;
    }

    /**
     * A null where clause removes every row in the table.
     */
    public void deleteAllObjects() {
        database.delete("bundles", null, null);
    }
}
