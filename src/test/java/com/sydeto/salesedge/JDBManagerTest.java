/*
 * Opens the app's database through JDBManager on the Robolectric application and queries
 * sqlite_master for tables named outlets, products and receipts. The count must be exactly 3, so
 * the test fails if any one of them is missing.
 */
package com.sydeto.salesedge;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JDBManagerTest {
    @Test
    public void newDatabaseHasTheSchema() {
        SQLiteDatabase db = new JDBManager(RuntimeEnvironment.getApplication()).getWritableDatabase();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('outlets','products','receipts')", null);
        assertTrue(c.getCount() == 3);
        c.close();
    }
}
