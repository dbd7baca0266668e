/*
 * Keeps a local SQLite ledger of stock movements in the stocks table and answers inventory
 * questions from it. Each row is one movement whose signed effect is Quantity times coef, so a
 * product's on-hand amount is the sum of those products, filtered by location where asked. Callers
 * must call open() before any query or update. addStock closes the database after inserting, so
 * open() is needed again before the next call, as closeStock does around its insert. Rows with
 * remoteid '0' have not been given a remote id yet; updateStockSync writes one, and the delete and
 * close methods clear or mark rows per location or receipt.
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

public class StockDS {
    /**
     * Log tag for addStock, updateOnClose and deleteStock; purgeStock logs under "Stock" instead.
     */
    protected final String TAG = "ROUTEDB";
    /**
     * Null until open() sets it. Every query and update reads it, and addStock closes it.
     */
    private SQLiteDatabase database;
    /**
     * Hands out the writable database in open() and is closed by close().
     */
    private JDBManager manager;

    public StockDS(Context context) {
        manager = new JDBManager(context);
    }

    /**
     * Must run before any other method. Throws SQLException if the database cannot be opened for
     * writing.
     */
    public void open() throws SQLException {
        database = manager.getWritableDatabase();
    }

    /**
     * Closes through the manager, so the database field keeps pointing at a closed handle until
     * the next open().
     */
    public void close() {
        manager.close();

    }

    /**
     * Inserts one movement row from every Stock field except the local id, which SQLite assigns.
     * Returns the new _id, or -1 if the insert fails. The database is closed right after the
     * insert, so callers must call open() again before any further call on this object.
     */
    public Long addStock(Stock jo) {
        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRemoteId());
        values.put("pname", jo.getName());
        values.put("pid", jo.getPid());
        values.put("Quantity", jo.getQty());
        values.put("stockdate", jo.getStockDate());
        values.put("locationid", jo.getLocationId());
        values.put("operationid", jo.getOperationId());
        values.put("operation", jo.getOperation());
        values.put("remark", jo.getRemark());
        values.put("extra", jo.getExtra());
        values.put("coef", jo.getCoef());
        values.put("percase", jo.getPerCase());
        values.put("saleid", jo.getSalesId());
        values.put("recid", jo.getReceiptId());
        values.put("batchid", jo.getBatchId());
        values.put("cat", jo.getCategory());
        values.put("cost", jo.getCost());
        values.put("stockbatch", jo.getStockbatch());
        values.put("warehouseid", jo.getWarehouseid());
        values.put("field1", jo.getField1());
        values.put("field2", jo.getField2());
        long lid = database.insert("stocks", null, values);
        database.close();
        Log.d(TAG, "Stock created");
        return lid;
    }

    /**
     * Loads the row with local id lid, reading columns by position in this order: _id, remoteid,
     * pid, pname, locationid, stockdate, operationid, operation, Quantity, remark, extra, coef,
     * percase, saleid, recid, batchid, cat, cost, stockbatch, warehouseid, field1, field2. The
     * other row mappers below depend on the table keeping this column order. When no row matches,
     * an empty Stock is returned, not null.
     */
    public Stock getStock(int lid) {
        Stock jo = new Stock();
        String selectQuery = "SELECT  * FROM stocks"
                + " where _id = " + lid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // _id is read as text and parsed, so it has to be a plain integer string.
            jo.setLid(Integer.parseInt(cursor.getString(0)));
            jo.setRemoteId(cursor.getString(1));
            jo.setPid(cursor.getString(2));
            jo.setName(cursor.getString(3));
            jo.setLocationId(cursor.getString(4));
            jo.setStockDate(cursor.getString(5));
            jo.setOperationId(cursor.getString(6));
            jo.setOperation(cursor.getString(7));
            jo.setQty(cursor.getString(8));
            jo.setRemark(cursor.getString(9));
            jo.setExtra(cursor.getString(10));
            jo.setCoef(cursor.getString(11));
            jo.setPerCase(cursor.getString(12));
            jo.setSalesId(cursor.getString(13));
            jo.setReceiptId(cursor.getString(14));
            jo.setBatchId(cursor.getString(15));
            jo.setCategory(cursor.getString(16));
            jo.setCost(cursor.getString(17));
            jo.setStockbatch(cursor.getString(18));
            jo.setWarehouseid(cursor.getString(19));
            jo.setField1(cursor.getString(20));
            jo.setField2(cursor.getString(21));
        }
        cursor.close();

        return jo;
    }

    /**
     * Uses the same positional mapping as getStock, for one row whose saleid equals the argument.
     * Returns an empty Stock when none match.
     */
    public Stock getStockBySale(String saleid) {
        Stock jo = new Stock();
        String selectQuery = "SELECT  * FROM stocks"
                + " where saleid = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(saleid)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jo.setLid(Integer.parseInt(cursor.getString(0)));
            jo.setRemoteId(cursor.getString(1));
            jo.setPid(cursor.getString(2));
            jo.setName(cursor.getString(3));
            jo.setLocationId(cursor.getString(4));
            jo.setStockDate(cursor.getString(5));
            jo.setOperationId(cursor.getString(6));
            jo.setOperation(cursor.getString(7));
            jo.setQty(cursor.getString(8));
            jo.setRemark(cursor.getString(9));
            jo.setExtra(cursor.getString(10));
            jo.setCoef(cursor.getString(11));
            jo.setPerCase(cursor.getString(12));
            jo.setSalesId(cursor.getString(13));
            jo.setReceiptId(cursor.getString(14));
            jo.setBatchId(cursor.getString(15));
            jo.setCategory(cursor.getString(16));
            jo.setCost(cursor.getString(17));
            jo.setStockbatch(cursor.getString(18));
            jo.setWarehouseid(cursor.getString(19));
            jo.setField1(cursor.getString(20));
            jo.setField2(cursor.getString(21));
        }
        cursor.close();
        return jo;
    }

    /**
     * Returns the pname of the first row with the given remoteid, or an empty string if there is
     * none. The loop body runs at most once because of the break.
     */
    public String getItemName(String itemid) {
        String name = "";
        String selectQuery = "SELECT  pname FROM stocks WHERE remoteid = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(itemid)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            name=cursor.getString(0);
            break;
        }
        cursor.close();
        return name;
    }

    /**
     * Builds a list of every row of receipt recid as _id:pid:locationid:operationid:Quantity, with
     * each entry ending in a comma, e.g. '12:P7:3:3:5,13:P9:3:3:2,'. Returns an empty string when
     * the receipt has no rows.
     */
    public String getData(String recid) {
        String buffer = "";
        String selectQuery = "SELECT  * FROM stocks WHERE recid = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(recid)});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                buffer += cursor.getString(0) + ":" + cursor.getString(2) + ":" + cursor.getString(4) + ":" +cursor.getString(6)+":"+cursor.getString(8)+ ",";
                cursor.moveToNext();
            }
            cursor.close();
        }
    return buffer;
    }


    /**
     * Returns true when at least one row carries remoteid eid. The loop body runs at most once.
     */
    public boolean checkStock(int eid) {
        boolean match = false;
        String selectQuery = "SELECT  * FROM stocks"
                + " where remoteid = " + eid;
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            match = true;
            break;
        }
        cursor.close();
        return match;
    }

    /**
     * Lists the rows of location uid whose remoteid is still '0' and whose operationid is 3, -3 or
     * 8, using the getStock mapping.
     */
    public List<Stock> getUnpostedStocks(String uid) {

        List<Stock> joList = new ArrayList<Stock>();
        String selectQuery = "SELECT  * FROM stocks WHERE remoteid = '0' AND (operationid = '3' OR operationid = '-3' OR operationid = '8' ) AND locationid = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Stock jo = new Stock();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRemoteId(cursor.getString(1));
                jo.setPid(cursor.getString(2));
                jo.setName(cursor.getString(3));
                jo.setLocationId(cursor.getString(4));
                jo.setStockDate(cursor.getString(5));
                jo.setOperationId(cursor.getString(6));
                jo.setOperation(cursor.getString(7));
                jo.setQty(cursor.getString(8));
                jo.setRemark(cursor.getString(9));
                jo.setExtra(cursor.getString(10));
                jo.setCoef(cursor.getString(11));
                jo.setPerCase(cursor.getString(12));
                jo.setSalesId(cursor.getString(13));
                jo.setReceiptId(cursor.getString(14));
                jo.setBatchId(cursor.getString(15));
                jo.setCategory(cursor.getString(16));
                jo.setCost(cursor.getString(17));
                jo.setStockbatch(cursor.getString(18));
                jo.setWarehouseid(cursor.getString(19));
                jo.setField1(cursor.getString(20));
                jo.setField2(cursor.getString(21));
                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            // A null cursor yields a list holding one blank Stock instead of an empty list, so a
            // caller checking the size sees 1.
            Stock nt = new Stock();
            joList.add(nt);
            return joList;
        }
        return joList;
    }

    /**
     * Lists the rows of receipt recId at location uid that have no remote id yet, for any
     * operation. A null cursor is handled the same way as in getUnpostedStocks.
     */
    public List<Stock> getUnpostedReceipted(String uid,String recId) {

        List<Stock> joList = new ArrayList<Stock>();
        String selectQuery = "SELECT  * FROM stocks WHERE recid = ? AND remoteid = '0' AND locationid = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(recId), String.valueOf(uid)});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Stock jo = new Stock();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRemoteId(cursor.getString(1));
                jo.setPid(cursor.getString(2));
                jo.setName(cursor.getString(3));
                jo.setLocationId(cursor.getString(4));
                jo.setStockDate(cursor.getString(5));
                jo.setOperationId(cursor.getString(6));
                jo.setOperation(cursor.getString(7));
                jo.setQty(cursor.getString(8));
                jo.setRemark(cursor.getString(9));
                jo.setExtra(cursor.getString(10));
                jo.setCoef(cursor.getString(11));
                jo.setPerCase(cursor.getString(12));
                jo.setSalesId(cursor.getString(13));
                jo.setReceiptId(cursor.getString(14));
                jo.setBatchId(cursor.getString(15));
                jo.setCategory(cursor.getString(16));
                jo.setCost(cursor.getString(17));
                jo.setStockbatch(cursor.getString(18));
                jo.setWarehouseid(cursor.getString(19));
                jo.setField1(cursor.getString(20));
                jo.setField2(cursor.getString(21));
                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            Stock nt = new Stock();
            joList.add(nt);
            return joList;
        }
        return joList;
    }


    /**
     * Returns all rows of every location, newest local id first.
     */
    public List<Stock> getAllStocks() {

        List<Stock> joList = new ArrayList<Stock>();
        String selectQuery = "SELECT  * FROM stocks ORDER BY _id DESC";

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Stock jo = new Stock();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRemoteId(cursor.getString(1));
                jo.setPid(cursor.getString(2));
                jo.setName(cursor.getString(3));
                jo.setLocationId(cursor.getString(4));
                jo.setStockDate(cursor.getString(5));
                jo.setOperationId(cursor.getString(6));
                jo.setOperation(cursor.getString(7));
                jo.setQty(cursor.getString(8));
                jo.setRemark(cursor.getString(9));
                jo.setExtra(cursor.getString(10));
                jo.setCoef(cursor.getString(11));
                jo.setPerCase(cursor.getString(12));
                jo.setSalesId(cursor.getString(13));
                jo.setReceiptId(cursor.getString(14));
                jo.setBatchId(cursor.getString(15));
                jo.setCategory(cursor.getString(16));
                jo.setCost(cursor.getString(17));
                jo.setStockbatch(cursor.getString(18));
                jo.setWarehouseid(cursor.getString(19));
                jo.setField1(cursor.getString(20));
                jo.setField2(cursor.getString(21));
                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            Stock nt = new Stock();
            joList.add(nt);
            return joList;
        }
        return joList;
    }

    /**
     * Nets one product across all locations: each row contributes Quantity times coef, so rows
     * (10, 1) and (4, -1) give 6. The pid filter plus GROUP BY leaves at most one result row. Its
     * locationid and percase come from a single row of the group, not a per-location split.
     * Returns an empty list when the product has no rows or its net is zero or less.
     */
    public List<Stock> getItemInventory(String itemID){
        List<Stock> joList = new ArrayList<Stock>();
        String selectQuery = "SELECT  pid,pname,locationid,sum(CAST(Quantity as decimal)*CAST(coef as decimal)) as Quantity,percase  FROM stocks"
                + " where pid = ? Group by pid";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(itemID)});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // only items with stock left on hand
                if(Reli.formatDouble(cursor.getString(3)) <= 0){
                    cursor.moveToNext();
                    continue;
                }

                Stock jo = new Stock();
                jo.setPid(cursor.getString(0));
                jo.setName(cursor.getString(1));
                jo.setLocationId(cursor.getString(2));
                jo.setQty(cursor.getString(3));
                jo.setPerCase(cursor.getString(4));
                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return joList;
    }

    /**
     * Uses the same netting as getItemInventory but returns the number: the net when it is above
     * zero, otherwise 0. With at most one result row, results is assigned at most once.
     */
    public double getInventoryPerItem(String itemID){
        double results = 0;
        List<Stock> joList = new ArrayList<Stock>();
        String selectQuery = "SELECT  pid,pname,locationid,sum(CAST(Quantity as decimal)*CAST(coef as decimal)) as Quantity,percase  FROM stocks"
                + " where pid = ? Group by pid";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(itemID)});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if(Reli.formatDouble(cursor.getString(3)) <= 0){
                    cursor.moveToNext();
                    continue;
                }

                // Parses the same column again, so the value returned matches the one tested
                // above.
                results = Reli.formatDouble(cursor.getString(3));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return results;
    }

    /**
     * Nets every product at one location as the sum of Quantity times coef, grouped by pid, and
     * keeps only products whose net is above zero. Each Stock carries only pid, name, locationid,
     * the net as qty, and percase; its other fields are not set here.
     */
    public List<Stock> getInventory(int locationid){
        List<Stock> joList = new ArrayList<Stock>();
        String selectQuery = "SELECT  pid,pname,locationid,sum(CAST(Quantity as decimal)*CAST(coef as decimal)) as Quantity,percase FROM stocks"
                + " where locationid = '"+locationid +"'   Group by pid";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if(Reli.formatDouble(cursor.getString(3)) <= 0){
                    cursor.moveToNext();
                    continue;
                }
                Stock jo = new Stock();
                jo.setPid(cursor.getString(0));
                jo.setName(cursor.getString(1));
                jo.setLocationId(cursor.getString(2));
                jo.setQty(cursor.getString(3));
                jo.setPerCase(cursor.getString(4));
                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return joList;
    }

    /**
     * Returns raw rows at the location whose own Quantity is above zero, whatever their coef,
     * using the getStock mapping. A transfer row with coef -1 still appears if its Quantity is
     * positive.
     */
    public List<Stock> getBatchReturns(int locationid){
        List<Stock> joList = new ArrayList<Stock>();
        String selectQuery = "SELECT  * FROM stocks"
                + " where locationid = '"+locationid +"' AND CAST(Quantity as decimal)>0";

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Stock jo = new Stock();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRemoteId(cursor.getString(1));
                jo.setPid(cursor.getString(2));
                jo.setName(cursor.getString(3));
                jo.setLocationId(cursor.getString(4));
                jo.setStockDate(cursor.getString(5));
                jo.setOperationId(cursor.getString(6));
                jo.setOperation(cursor.getString(7));
                jo.setQty(cursor.getString(8));
                jo.setRemark(cursor.getString(9));
                jo.setExtra(cursor.getString(10));
                jo.setCoef(cursor.getString(11));
                jo.setPerCase(cursor.getString(12));
                jo.setSalesId(cursor.getString(13));
                jo.setReceiptId(cursor.getString(14));
                jo.setBatchId(cursor.getString(15));
                jo.setCategory(cursor.getString(16));
                jo.setCost(cursor.getString(17));
                jo.setStockbatch(cursor.getString(18));
                jo.setWarehouseid(cursor.getString(19));
                jo.setField1(cursor.getString(20));
                jo.setField2(cursor.getString(21));
                joList.add(jo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return joList;
    }
    /**
     * Posts one closing transfer. It takes the first product whose net at the location is at least
     * 1, as read by Reli.safeInt, and inserts a copy marked operation 8 'transfer' with coef -1.
     * The copy's Quantity equals the net, so the product then nets to zero: 6 + 6 × -1 = 0. The
     * break after the insert means the result holds at most one row.
     */
    public List<Stock> closeStock(int locationid){
        List<Stock> closing = getInventory(locationid);
        List<Stock> closed = new ArrayList<Stock>();
        for(Stock row:closing){
            if(Reli.safeInt(row.getQty()) < 1)continue;
            row.setOperationId(String.valueOf(8));
            row.setOperation("transfer");
            row.setCoef("-1");
            row.setRemoteId("0");
            row.setStockDate(Reli.getDate());
            row.setSalesId("0");
            row.setReceiptId("0");
            row.setLocationId(""+locationid);
            // open and close wrap the insert because addStock closes the database itself. After
            // this method returns, the field again points at a closed handle.
            this.open();
            Long id = this.addStock(row);
            this.close();
            // The row takes the new local id, which is -1 if the insert failed.
            row.setLid(id.intValue());
            closed.add(row);
            break;
        }
        return closed;
    }

    /**
     * Encodes each positive-Quantity row at the location as
     * lid:pid:locationid:8:qty:batchid:category, with each entry ending in a comma. Nothing is
     * written to the table. Returns an empty string when no row qualifies.
     */
    public String closeBatchStock(int locationid){
        String buffer = "";
        List<Stock> closing = getBatchReturns(locationid);
        List<Stock> closed = new ArrayList<Stock>();
        for(Stock row:closing){
            buffer += row.getLid()+":"+row.getPid()+":"+row.getLocationId()+":"+String.valueOf(8)+":"+row.getQty()+":"+row.getBatchId()+":"+row.getCategory()+",";
        }
        return buffer;
    }

    /**
     * Deletes the rows of every product whose net at the location is zero or below. If every
     * product nets to zero or below, getInventory returns nothing and all rows of the location go.
     * getInventory leaves those products out, so the products are taken from the location's rows.
     */
    public void purgeStock(int locationid){
        // This read and getBatchReturns below use the handle the caller opened, before the loop
        // makes its own open() calls.
        List<Stock> closing = getInventory(locationid);
        if(closing == null || closing.size() == 0){
            this.deleteallStocks(String.valueOf(locationid));
        }
        // Walks raw positive-Quantity rows, so a product appears once per row. After the first
        // delete of its pid, its later rows are gone from the table but still in this list, and
        // repeating the delete removes nothing.
        for(Stock row:getBatchReturns(locationid)){
            // open() runs before each check. On the continue path close() is skipped, so the next
            // iteration, or the caller, finds the handle still open.
            this.open();
            // With qty 0, checkInventory returns the product's net at the location. A value above
            // zero means stock remains, and those rows are kept.
            if(checkInventory(row.getPid(), 0, locationid) > 0){
                Log.d("Stock", row.getPid()+"-"+row.getQty());
                continue;
            }
            Log.d("Stock", row.getPid()+"-"+row.getQty());
            this.deleteEmptyStock(row.getPid(),locationid);
            this.close();
        }
    }

    /**
     * Returns the product's net at the location (the sum of Quantity times coef) minus qty, e.g.
     * net 6 and qty 2 give 4. A product with no rows counts as net 0, so the result is -qty. A
     * negative result means qty exceeds the stock on hand.
     */
    public double checkInventory(String itemId,double qty,int locationid){
        double actualqty = 0;
        double results = 0;
        String selectQuery = "SELECT sum(CAST(Quantity as decimal)*CAST(coef as decimal)) as quantity FROM stocks"
                + " where locationid = '"+locationid +"' AND pid= ?  "+
                " Group by pid";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(itemId)});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                actualqty = Reli.formatDouble(cursor.getString(0));
                break;
            }
            cursor.close();
        }
        results = actualqty - qty;
        return results;
    }


    /**
     * Joins the remoteid of every row, each followed by a comma, e.g. '0,15,16,'. Rows without a
     * remote id contribute '0'.
     */
    public String getAllRid() {
        String buffer = "";
        String selectQuery = "SELECT  * FROM stocks";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                buffer += cursor.getString(1) + ",";
                cursor.moveToNext();
            }
            cursor.close();
        }
        return buffer;
    }
    /**
     * Uses the same format for rows of operation 4 at location uid.
     */
    public String getReturnsRid(String uid) {
        String buffer = "";
        String selectQuery = "SELECT  * FROM stocks WHERE operationid = 4 AND locationid = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                buffer += cursor.getString(1) + ",";
                cursor.moveToNext();
            }
            cursor.close();
        }
        return buffer;
    }
    /**
     * Overwrites every column of the rows whose remoteid equals the Stock's remoteid, not the row
     * with its local id. When that id is '0', every row still without a remote id is overwritten
     * with these values. Returns the number of rows changed.
     */
    public int updateStock(Stock jo) {
        ContentValues values = new ContentValues();
        values.put("remoteid", jo.getRemoteId());
        values.put("pname", jo.getName());
        values.put("pid", jo.getPid());
        values.put("Quantity", jo.getQty());
        values.put("stockdate", jo.getStockDate());
        values.put("locationid", jo.getLocationId());
        values.put("operationid", jo.getOperationId());
        values.put("operation", jo.getOperation());
        values.put("remark", jo.getRemark());
        values.put("extra", jo.getExtra());
        values.put("coef", jo.getCoef());
        values.put("percase", jo.getPerCase());
        values.put("saleid", jo.getSalesId());
        values.put("recid", jo.getReceiptId());
        values.put("batchid", jo.getBatchId());
        values.put("cat", jo.getCategory());
        values.put("cost", jo.getCost());
        values.put("stockbatch", jo.getStockbatch());
        values.put("warehouseid", jo.getWarehouseid());
        values.put("field1", jo.getField1());
        values.put("field2", jo.getField2());

        return database.update("stocks", values,
                "remoteid = ?",
                new String[] { String.valueOf(jo.getRemoteId()) });
    }
    /**
     * Stores the remote id rid on local row lid. This takes the row out of the remoteid '0'
     * queries and makes deletePostedStocks remove it.
     */
    public int updateStockSync(int lid,int rid) {
        ContentValues values = new ContentValues();
        values.put("remoteid", String.valueOf(rid));
        return database.update("stocks", values,
                "_id = ?",
                new String[] { String.valueOf(lid) });
    }

    /**
     * Sets the row's Quantity to 0 and its remark to 'closed'. A zero Quantity adds nothing to any
     * net and drops the row from getBatchReturns.
     */
    public int updateBatchStock(int lid,int rid) {
        ContentValues values = new ContentValues();
        values.put("Quantity", "0");
        values.put("remark", "closed");
        return database.update("stocks", values,
                "_id = ?",
                new String[] { String.valueOf(lid) });
    }

    /**
     * Turns every row of the receipt into a sale with remoteid '0' and operation 3, which
     * getUnpostedStocks selects again for that location. Returns the number of rows changed.
     */
    public int updateOnClose(int recid) {
        ContentValues values = new ContentValues();
        values.put("remoteid", "0");
        values.put("operationid", String.valueOf(3));
        values.put("operation", "sale");
        Log.d(TAG, "--->update on close");
        return database.update("stocks", values,
                "recid = ?",
                new String[] { String.valueOf(recid) });
    }

    /**
     * Deletes by local _id only. Other rows of the same product or receipt stay.
     */
    public void deleteStock(Stock jo) {
        long id = jo.getLid();
        database.delete("stocks", "_id = "
                + id, null);

        Log.d(TAG, "--->1 stock deleted");
    }
    /**
     * Removes all rows of the product at the location, whatever their sign. purgeStock calls it
     * once the product's net is zero or below.
     */
    public void deleteEmptyStock(String pid,int locationid) {
        String whereClause = "pid =? AND locationid =?";
        String whereArgs[] = {pid,String.valueOf(locationid)};
        database.delete("stocks", whereClause, whereArgs);
    }

    /**
     * Removes every row of one receipt at one location.
     */
    public void deleteReceiptStock(long recid,int locationid){
        String whereClause = "recid =? AND locationid =?";
        String whereArgs[] = {String.valueOf(recid),String.valueOf(locationid)};
        database.delete("stocks", whereClause, whereArgs);
    }
    /**
     * Removes the rows of operation 9 at the location.
     */
    public void deleteHangStock(int locationid){
        String whereClause = "operationid =? AND locationid =?";
        String whereArgs[] = {String.valueOf(9),String.valueOf(locationid)};
        database.delete("stocks", whereClause, whereArgs);
    }
    /**
     * Clears every row of one location. purgeStock calls it when nothing there nets above zero.
     */
    public void deleteallStocks(String uid) {
        database.delete("stocks", "locationid = ?",
                new String[] { String.valueOf(uid) });
    }
    /**
     * Removes rows that have a remote id (remoteid not 0) at the location and keeps the ones still
     * at 0.
     */
    public void deletePostedStocks(String uid) {
        database.delete("stocks", "remoteid <> 0 AND locationid = ?",
                new String[] { String.valueOf(uid) });
    }
    /**
     * Empties the whole table across all locations.
     */
    public void deleteallStocks() {
        database.delete("stocks", null, null);
    }

    /**
     * Deletes by local id like deleteStock(Stock). A null id turns the condition into '_id =
     * null', which matches no row.
     */
    public void deleteStock(Long id) {

        database.delete("stocks", "_id = "
                + id, null);
    }
}
