package com.sydeto.salesedge;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Local store for invoice tax signatures in the "kra" table. Columns are read by position, from
 * 0 (_id) to 12 (invoicecounter), in the order JDBManager creates them. Call open() before any
 * query.
 */
public class KraModel {
    private SQLiteDatabase database;
    private JDBManager manager;

    public KraModel(Context context) {
        manager = new JDBManager(context);
    }

    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    public void close() {
        manager.close();
    }

    /**
     * The signature stored for the invoice whose remote id is orderid. When none is stored the
     * result is a blank Kra, whose qrcode is "".
     */
    public Kra getTaxInvoice(String orderid) {
        Kra k = new Kra();
        String selectQuery = "SELECT  * FROM kra WHERE orderid = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(orderid)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            k.setLocalid(Integer.parseInt(cursor.getString(0)));
            k.setRid(cursor.getString(1));
            k.setCoid(cursor.getString(2));
            k.setOrderid(cursor.getString(3));
            k.setQrcode(cursor.getString(4));
            k.setCusn(cursor.getString(5));
            k.setCuin(cursor.getString(6));
            k.setDatetime(cursor.getString(7));
            k.setOrdertype(cursor.getString(8));
            k.setExtra(cursor.getString(9));
            k.setMtn(cursor.getString(10));
            k.setMsn(cursor.getString(11));
            k.setInvoicecounter(cursor.getString(12));
        }
        cursor.close();
        return k;
    }
}
