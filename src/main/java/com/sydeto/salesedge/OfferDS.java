/*
 * Stores promotional offers in the SQLite table "offers" and applies them to a receipt. A caller
 * builds the class with a Context, calls open() to get the writable database, then uses the
 * insert, lookup, update and delete methods. addObject closes the database itself, so open() must
 * run again before any later call. getActiveOffers picks the offers valid today for a channel and
 * customer group. getOffer and getOfferOld walk that list, measure how much of each offer's SKU
 * the receipt holds, and work out the free quantity. They write that quantity out as sale lines,
 * stock movements and offer records through the other data-source classes, choosing which records
 * to write from the operation and sale mode in Prefs.
 */
package com.sydeto.salesedge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OfferDS {

    /**
     * Log tag for the messages written by addObject.
     */
    protected final String TAG = "OfferDS";
    /**
     * Helper that opens the database; close() goes through it, so it closes the database handle
     * for the whole helper and not just this class's reference.
     */
    private JDBManager manager;
    /**
     * Null until open() runs; every query, insert, update and delete reads through this field, so
     * calling them before open() throws a NullPointerException.
     */
    private SQLiteDatabase database;
    /**
     * Kept so the offer calculations can build Prefs and the other data sources, and so that
     * toasts and dialogs have a Context to show in.
     */
    private Context context;

    public OfferDS(Context c) {
        this.manager = new JDBManager(c);
        this.context = c;
    }

    /**
     * Must be called before any other method that touches the database; calling it again simply
     * fetches the writable database from the helper once more.
     */
    public void open() throws SQLException {
        this.database = this.manager.getWritableDatabase();
    }

    public void close() {
        this.manager.close();
    }

    /**
     * Copies every Offer field into a row and inserts it, returning the new row id, or -1 if
     * SQLite rejects the insert. The local id is not written, so SQLite assigns _id.
     */
    public Long addObject(Offer jc) {

        ContentValues values = new ContentValues();

        values.put("remoteid", jc.getRemoteId());
        values.put("alias", jc.getAlias());
        values.put("pid", jc.getPid());
        values.put("start", jc.getStart());
        values.put("stop", jc.getStop());
        values.put("criteria", jc.getCriteria());
        values.put("offerprice", jc.getOfferprice());
        values.put("description", jc.getDescription());
        values.put("channelid", jc.getChannelid());
        values.put("threshhold", jc.getThreshold());
        values.put("offer", jc.getOffer());
        values.put("scope", jc.getScope());
        values.put("sku", jc.getSku());
        values.put("casecount", jc.getCaseCount());
        values.put("price", jc.getPrice());
        values.put("channel", jc.getChannel());
        values.put("extra", jc.getExtra());
        values.put("max", jc.getMax());
        values.put("min", jc.getMin());
        values.put("mix", jc.getMix());
        // The f1 and f2 columns are filled from getField and getField1; getObject reads them back
        // at cursor indexes 21 and 22.
        values.put("f1", jc.getField());
        values.put("f2", jc.getField1());

        long lid = this.database.insert("offers", null, values);
        // Closes the shared handle right after the insert, so a caller that adds several offers in
        // a row must call open() before each one.
        this.database.close();
        Log.d(TAG, "Offer created");
        return lid;
    }

    /**
     * Returns an empty Offer, never null, when no row has this _id, so callers have to tell a
     * blank object from a real one. The id is an int, so building the SQL by concatenation only
     * ever yields a number.
     */
    public Offer getObject(int lid) {
        Offer jc = new Offer();
        String selectQuery = "SELECT  * FROM offers where _id = " + lid;
        Cursor cursor = this.database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // The cursor indexes 0 to 22 depend on the table's column order under SELECT *, with
            // _id first; adding or reordering columns shifts every index here and in the other
            // readers. Column 0 is read as a string and parsed, which throws NumberFormatException
            // if it is not numeric.
            jc.setLocalid(Integer.parseInt(cursor.getString(0)));
            jc.setRemoteId(cursor.getString(1));
            jc.setAlias(cursor.getString(2));
            jc.setPid(cursor.getString(3));
            jc.setStart(cursor.getString(4));
            jc.setStop(cursor.getString(5));
            jc.setCriteria(cursor.getString(6));
            jc.setOfferprice(cursor.getString(7));
            jc.setDescription(cursor.getString(8));
            jc.setChannelid(cursor.getString(9));
            jc.setThreshold(cursor.getString(10));
            jc.setOffer(cursor.getString(11));
            jc.setScope(cursor.getString(12));
            jc.setSku(cursor.getString(13));
            jc.setCaseCount(cursor.getString(14));
            jc.setPrice(cursor.getString(15));
            jc.setChannel(cursor.getString(16));
            jc.setExtra(cursor.getString(17));
            jc.setMax(cursor.getString(18));
            jc.setMin(cursor.getString(19));
            jc.setMix(cursor.getString(20));
            jc.setField(cursor.getString(21));
            jc.setField1(cursor.getString(22));
        }
        cursor.close();
        return jc;
    }

    /**
     * Looks up by server id through a bound parameter and returns only the first matching row. If
     * nothing matches, it returns an empty Offer rather than null.
     */
    public Offer getObjectByRemote(String rid) {
        Offer jc = new Offer();
        String selectQuery = "SELECT  * FROM offers where remoteid = ? ORDER BY remoteid DESC";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[]{String.valueOf(rid)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            jc.setLocalid(Integer.parseInt(cursor.getString(0)));
            jc.setRemoteId(cursor.getString(1));
            jc.setAlias(cursor.getString(2));
            jc.setPid(cursor.getString(3));
            jc.setStart(cursor.getString(4));
            jc.setStop(cursor.getString(5));
            jc.setCriteria(cursor.getString(6));
            jc.setOfferprice(cursor.getString(7));
            jc.setDescription(cursor.getString(8));
            jc.setChannelid(cursor.getString(9));
            jc.setThreshold(cursor.getString(10));
            jc.setOffer(cursor.getString(11));
            jc.setScope(cursor.getString(12));
            jc.setSku(cursor.getString(13));
            jc.setCaseCount(cursor.getString(14));
            jc.setPrice(cursor.getString(15));
            jc.setChannel(cursor.getString(16));
            jc.setExtra(cursor.getString(17));
            jc.setMax(cursor.getString(18));
            jc.setMin(cursor.getString(19));
            jc.setMix(cursor.getString(20));
            jc.setField(cursor.getString(21));
            jc.setField1(cursor.getString(22));
        }
        cursor.close();
        return jc;
    }

    /**
     * Returns true as soon as the first row with this remote id exists; callers can use it to
     * decide between addObject and updateObject when syncing.
     */
    public boolean checkObject(String eid) {
        boolean res = false;
        String selectQuery = "SELECT  * FROM offers where remoteid = ?";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[]{String.valueOf(eid)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            res = true;
        }
        cursor.close();
        return res;
    }

    /**
     * Reports whether the table holds at least one row, without counting them.
     */
    public boolean checkObjects() {
        boolean res = false;
        String selectQuery = "SELECT  * FROM offers";
        Cursor cursor = this.database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            res = true;
        }
        cursor.close();
        return res;
    }

    /**
     * Reads every row into a list sorted by channelid in descending order; an empty table gives an
     * empty list.
     */
    public List<Offer> getAllObjects() {

        List<Offer> jcList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM offers ORDER BY channelid DESC";
        Cursor cursor;
        cursor = this.database.rawQuery(selectQuery, null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Offer jc = new Offer();
                jc.setLocalid(Integer.parseInt(cursor.getString(0)));
                jc.setRemoteId(cursor.getString(1));
                jc.setAlias(cursor.getString(2));
                jc.setPid(cursor.getString(3));
                jc.setStart(cursor.getString(4));
                jc.setStop(cursor.getString(5));
                jc.setCriteria(cursor.getString(6));
                jc.setOfferprice(cursor.getString(7));
                jc.setDescription(cursor.getString(8));
                jc.setChannelid(cursor.getString(9));
                jc.setThreshold(cursor.getString(10));
                jc.setOffer(cursor.getString(11));
                jc.setScope(cursor.getString(12));
                jc.setSku(cursor.getString(13));
                jc.setCaseCount(cursor.getString(14));
                jc.setPrice(cursor.getString(15));
                jc.setChannel(cursor.getString(16));
                jc.setExtra(cursor.getString(17));
                jc.setMax(cursor.getString(18));
                jc.setMin(cursor.getString(19));
                jc.setMix(cursor.getString(20));
                jc.setField(cursor.getString(21));
                jc.setField1(cursor.getString(22));

                jcList.add(jc);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            // Only reached when rawQuery returns null; the list then holds a single blank Offer
            // instead of being empty.
            Offer nt = new Offer();
            jcList.add(nt);
        }
        return jcList;
    }

    /**
     * Returns the offers whose channel column contains chaName, whose extra column is a substring
     * of customerGroup or is exactly 'all', and whose start-to-stop date range includes today at
     * both ends.
     */
    public List<Offer> getActiveOffers(String chaName,String customerGroup) {

        Date currDate = new Date(System.currentTimeMillis());
        // Locale.US keeps the digits ASCII, so the string matches SQLite's date() output of the
        // form yyyy-MM-dd and the text comparison orders dates correctly.
        SimpleDateFormat mf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String leo = mf.format(currDate);
        List<Offer> jcList = new ArrayList<>();
        // instr matches a substring, so channel "A,B" matches chaName "A". The LIKE test is
        // reversed: customerGroup "retail-north" matches extra "retail". A start or stop value
        // that SQLite's date() cannot parse yields NULL, so that offer is never active.
        String selectQueryng = "SELECT  * FROM offers Where (instr(channel, ?) > 0) AND (? like '%' || extra || '%'  OR extra='all') AND date(start) <= ? AND date(stop) >= ?";
        Cursor cursor;
        cursor = this.database.rawQuery(selectQueryng,
                new String[]{String.valueOf(chaName), String.valueOf(customerGroup), leo, leo});

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Offer jc = new Offer();
                jc.setLocalid(Integer.parseInt(cursor.getString(0)));
                jc.setRemoteId(cursor.getString(1));
                jc.setAlias(cursor.getString(2));
                jc.setPid(cursor.getString(3));
                jc.setStart(cursor.getString(4));
                jc.setStop(cursor.getString(5));
                jc.setCriteria(cursor.getString(6));
                jc.setOfferprice(cursor.getString(7));
                jc.setDescription(cursor.getString(8));
                jc.setChannelid(cursor.getString(9));
                jc.setThreshold(cursor.getString(10));
                jc.setOffer(cursor.getString(11));
                jc.setScope(cursor.getString(12));
                jc.setSku(cursor.getString(13));
                jc.setCaseCount(cursor.getString(14));
                jc.setPrice(cursor.getString(15));
                jc.setChannel(cursor.getString(16));
                jc.setExtra(cursor.getString(17));
                jc.setMax(cursor.getString(18));
                jc.setMin(cursor.getString(19));
                jc.setMix(cursor.getString(20));
                jc.setField(cursor.getString(21));
                jc.setField1(cursor.getString(22));

                jcList.add(jc);
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            Offer nt = new Offer();
            jcList.add(nt);
        }
        return jcList;
    }

    /**
     * Joins the remote id of every row with a comma after each one. For rows "5" and "9" the
     * result is "5,9,"; an empty table gives "". A null remote id is appended as the text "null".
     */
    public String getAllRid() {
        String buffer = "";
        String selectQuery = "SELECT  * FROM offers";
        Cursor cursor;
        cursor = this.database.rawQuery(selectQuery, null);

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
     * Overwrites all stored columns of the row whose _id equals the offer's local id. It returns
     * the number of rows changed, which is 0 when that id is missing.
     */
    public int updateObject(Offer jc) {

        ContentValues values = new ContentValues();
        values.put("remoteid", jc.getRemoteId());
        values.put("alias", jc.getAlias());
        values.put("pid", jc.getPid());
        values.put("start", jc.getStart());
        values.put("stop", jc.getStop());
        values.put("criteria", jc.getCriteria());
        values.put("offerprice", jc.getOfferprice());
        values.put("description", jc.getDescription());
        values.put("channelid", jc.getChannelid());
        values.put("threshhold", jc.getThreshold());
        values.put("offer", jc.getOffer());
        values.put("scope", jc.getScope());
        values.put("sku", jc.getSku());
        values.put("casecount", jc.getCaseCount());
        values.put("price", jc.getPrice());
        values.put("channel", jc.getChannel());
        values.put("extra", jc.getExtra());
        values.put("max", jc.getMax());
        values.put("min", jc.getMin());
        values.put("mix", jc.getMix());
        values.put("f1", jc.getField());
        values.put("f2", jc.getField1());

        return this.database.update("offers", values, "_id = ?",
                new String[]{String.valueOf(jc.getLocalid())});
    }

    /**
     * Stores the server-issued id against a local row once a sync succeeds, converting the int to
     * text to match the remoteid column. It returns the number of rows changed.
     */
    public int updateObjectSync(int lid, int rid) {
        ContentValues values = new ContentValues();
        values.put("remoteid", String.valueOf(rid));

        return this.database.update("offers", values, "_id = ?",
                new String[]{String.valueOf(lid)});
    }

    /**
     * Deletes by the offer's local id; the id is numeric, so the concatenated clause is only ever
     * "_id = <number>".
     */
    public void deleteObject(Offer jc) {
        long id = jc.getLocalid();
        this.database.delete("offers", "_id = " + id, null);
    }

    /**
     * A null where clause makes SQLite remove every row in the table.
     */
    public void deleteAllObjects() {
        this.database.delete("offers", null, null);
    }

    public void deleteObject(Long id) {
        this.database.delete("offers", "_id = " + id, null);
    }

    /**
     * The single-SKU form of getOffer: pid is the bought item and offerprice the given item, with
     * no mix, min or max handling. The return value and the records written follow the same rules
     * as in getOffer.
     */
    public double getOfferOld(Receipt sale, String channelName, int temp,String customerGroup) {
        double result = 0.0;
        String chaName = channelName;
        String offeredSKU;
        List<Offer> offers = getActiveOffers(chaName,customerGroup);
        if (offers != null) {
            if (offers.size() >= 1) {
                Prefs prefs = new Prefs(context);
                OfferedDS ods = new OfferedDS(context);
                OfferedTDS odst = new OfferedTDS(context);
                SaleDS sds = new SaleDS(context);
                ProdDS pds = new ProdDS(context);
                StockDS sd = new StockDS(context);
                Sale s;

                for (Offer row : offers) {
                    String itemId = row.getPid(); //item
                    String offerItemId = row.getOfferprice();// offerprice holds the offered SKU id
                    String oper = "sales";

                    // An offerprice of "0", "0.00" or empty means the offer gives more of the
                    // bought item itself. Any other value is passed through Reli.safeInt and
                    // turned back into a string to serve as the given SKU id.
                    if (TextUtils.equals(offerItemId, "0.00") || TextUtils.equals(offerItemId, "") || TextUtils.equals(offerItemId, "0"))
                        offerItemId = row.getPid();
                    else
                        offerItemId = String.valueOf(Reli.safeInt(row.getOfferprice()));

                    sds.open();
                    // SKU volume is taken for the receipt's local id and the offer's bought item;
                    // the database is opened and closed around each data-source call.
                    double skuVolume = sds.getSKUVolume("" + sale.getLocalid(), itemId);
                    sds.close();

                    double minValue = Reli.formatDouble(row.getThreshold());
                    double offerValue = Reli.formatDouble(row.getOffer());
                    pds.open();
                    double itemUnits = 1.0;
                    double qty = pds.getUnitsPer(offerItemId);
                    double cases = skuVolume;
                    // A criteria other than "0" turns the volume into cases through ProdDS and
                    // scales the reward by the given item's units per case. With "0" the volume is
                    // used as is and itemUnits stays 1.
                    if (!TextUtils.equals(row.getCriteria(), "0")) {
                        cases = pds.getCases(itemId, skuVolume);
                        itemUnits = pds.getUnitsPer(offerItemId);
                    }
                    pds.close();
                    // Whole multiples of the threshold earn the reward. With cases 25, threshold
                    // 10 and offer 2, mod is 5 and offerCases is (20 / 10) * 2 = 4; with 12 units
                    // per case, offerQuantity is 48.
                    if (!(cases < minValue)) {
                        double mod = cases % minValue;
                        double offerCases = ((cases - mod) / minValue) * offerValue;
                        result = result + (offerCases);
                        double offerQuantity = offerCases * itemUnits;
                        if (prefs.getActiveOperation() == 0) { // sales
                            if (prefs.getActiveSaleMode() == 1) {
                                // check offered item stock
                                sd.open();
                                double diff = sd.checkInventory(offerItemId, offerQuantity, prefs.getUserid());
                                sd.close();
                                // A negative diff means there is too little stock of the given
                                // item. The toast shows the shortfall and the method returns at
                                // once, skipping the remaining offers but keeping the records
                                // already written for earlier ones.
                                if (diff < 0) {
                                    Toast.makeText(context, row.getSku() + context.getString(R.string.str_towallocate) + (diff * -1), Toast.LENGTH_LONG).show();
                                    return diff;
                                }
                            }
                        }

                        // temp 1 records the reward only as a pending entry in OfferedTDS, holding
                        // the quantity in units. Any other value writes a sale line and, in direct
                        // sales, a stock movement and an OfferedDS entry.
                        if (temp == 1) {
                            Offered ds = new Offered();
                            ds.setOrderid("" + sale.getLocalid());
                            ds.setOfferid(row.getRemoteId());
                            ds.setSkuid(offerItemId);
                            ds.setAmount("" + offerQuantity);
                            if (prefs.getActiveOperation() == 1) oper = "orders";
                            ds.setOperation(oper);
                            odst.open();
                            odst.addObject(ds);
                            odst.close();
                        } else {
                            // The free goods become a sale line on the receipt for the offered
                            // quantity, with the two trailing fields "0" and extra set to "-9999".
                            s = new Sale(offerItemId, "" + sale.getLocalid(), "" + offerQuantity, "0", "0");
                            //getOffered stock cases
                            double[] alloc = Stock.getCDP(offerQuantity, itemUnits);
                            // Left empty unless Stock.getCDP returns exactly three values, which
                            // are joined with slashes.
                            String allocation = "";
                            if (alloc != null) {
                                if (alloc.length == 3)
                                    allocation = alloc[0] + "/" + alloc[1] + "/" + alloc[2];
                            }
                            s.setAllocation(allocation);
                            s.setExtra("-9999");
                            sds.open();
                            sds.addSale(s);
                            sds.close();

                            pds.open();
                            offeredSKU = pds.getItemName(offerItemId);
                            pds.close();
                            // Stock is moved only for direct sales: activeOperation 0 together
                            // with activeSaleMode 1.
                            if (prefs.getActiveOperation() == 0) { // sales
                                if (prefs.getActiveSaleMode() == 1) {
                                    Stock sto = new Stock();
                                    sto.setRemoteId("0");
                                    sto.setPid(offerItemId);
                                    sto.setQty("" + offerQuantity);
                                    sto.setReceiptId("" + sale.getLocalid());
                                    sto.setSalesId("-1");
                                    sto.setOperationId("-3");
                                    sto.setOperation("sale_offer");
                                    // The coefficient "-1" and the operation "sale_offer" mark
                                    // this movement as stock leaving the user's location, keyed to
                                    // the receipt.
                                    sto.setCoef("-1");
                                    sto.setLocationId("" + prefs.getUserid());
                                    sto.setStockDate(Reli.getDate());
                                    sto.setName(offeredSKU);
                                    sto.setPerCase("" +  qty);
                                    sd.open();
                                    sd.addStock(sto);
                                    sd.close();

                                    Offered ds = new Offered();
                                    ds.setOrderid("" + sale.getLocalid());
                                    ds.setOfferid(row.getRemoteId());
                                    ds.setSkuid(offerItemId);
                                    // Unlike the pending entry above, this record stores
                                    // offerCases rather than the quantity in units.
                                    ds.setAmount("" + offerCases);
                                    if (prefs.getActiveOperation() == 1) oper = "orders";
                                    ds.setOperation(oper);
                                    ods.open();
                                    ods.addObject(ds);
                                    ods.close();
                                }
                            }
                        }
                    }
                }

                Log.d("Offers", "" + result);
            }
        }

        return result;
    }

    /**
     * Sums the reward quantity of every active offer that the receipt qualifies for and returns
     * it. When the offered stock is short in direct sales it returns the negative shortfall
     * instead. The temp flag chooses between recording pending offer entries and writing real
     * sale, stock and offer rows.
     */
    public double getOffer(Receipt sale, String channelName, int temp,String customerGroup) {
        double result = 0.0;
        String chaName = channelName;
        List<Offer> offers = getActiveOffers(chaName,customerGroup);
        if (offers != null) {
            if (offers.size() >= 1) {
                Prefs prefs = new Prefs(context);
                OfferedDS ods = new OfferedDS(context);
                OfferedTDS odst = new OfferedTDS(context);
                SaleDS sds = new SaleDS(context);
                ProdDS pds = new ProdDS(context);
                StockDS sd = new StockDS(context);
                Sale s;

                for (Offer row : offers) {

                    String itemIds = row.getPid(); //item
                    // pid may list several SKUs separated by semicolons; leading and trailing
                    // semicolons are stripped first. ";12;15;" becomes "12;15", giving ids
                    // {"12","15"} and leaving itemId "0" because only a single id is copied into
                    // itemId.
                    String clean = itemIds.replaceAll("^;+|;+$", "");
                    Log.d("offers Raw---->", itemIds);
                    Log.d("offers Clean---->", clean);
                    String[] ids = clean.split(";");
                    String itemId = "0";
                    if (ids.length ==1)
                         itemId = ids[0]; //item

                    // offerprice lists the given SKUs in the same form. An empty value splits into
                    // one empty string, so giveids has length 1 and the check below makes the
                    // reward fall back to itemId.
                    String offerItemIds  =  row.getOfferprice();
                    String clean2 = offerItemIds.replaceAll("^;+|;+$", "");
                    String[] giveids = clean2.split(";");
                    String offerItemId = "0";
                    if (giveids.length ==1)
                        offerItemId = giveids[0]; //item
                    if (giveids.length == 1 && (TextUtils.equals(offerItemId, "0.00") || TextUtils.equals(offerItemId, "") || TextUtils.equals(offerItemId, "0")))
                        offerItemId = itemId;

                    String oper = "sales";

                    sds.open();
                    // mix 0 measures volume of the single itemId; mix 1 and mix 2 hand the whole
                    // ids array to the Any and Strict volume queries. Any other mix value leaves
                    // the volume at 0, and the offer is then skipped.
                    int mix =  Reli.safeInt(row.getMix());
                    int max =  Reli.safeInt(row.getMax());
                    int min =  Reli.safeInt(row.getMin());

                    // mix selects how the purchased volume is summed over the offer's SKUs
                    double skuVolume = 0;
                    if (mix == 0) {
                        skuVolume = sds.getSKUVolume("" + sale.getLocalid(), itemId);
                        Log.d("offers mix0---->", "" + skuVolume);
                    }
                    if (mix == 1) {
                        skuVolume = sds.getSKUVolumeMixAny("" + sale.getLocalid(),  ids );
                        Log.d("offers mix1---->", "" + skuVolume);
                    }
                    if (mix == 2) {
                        skuVolume = sds.getSKUVolumeMixStrict("" + sale.getLocalid(), ids);
                        Log.d("offers mix2---->", "" + skuVolume);
                    }

                    sds.close();
                    // An offer with no qualifying volume is skipped completely, which also keeps
                    // the percentage calculation further down from dividing by zero.
                    if (skuVolume!=0) {
                        Log.d("offers max---->", max+"");
                        Log.d("offers mim---->", min+"");
                        // Bounds apply only when max is non-zero, and then the volume must lie
                        // within min and max inclusive. With max 50 and min 10, a volume of 60 or
                        // of 5 skips this offer.
                        if (max != 0) {
                            if ((skuVolume) > max) continue;
                            if ((skuVolume) < min) continue;
                        }

                        double minValue = Reli.formatDouble(row.getThreshold());
                        double offerValue = Reli.formatDouble(row.getOffer());
                        pds.open();
                        //checking if multi sku choice available
                        //if available >> selecting based on max stock
                        if (giveids.length >1) {
                            if (prefs.getActiveOperation() == 0 && prefs.getActiveSaleMode() == 1) {
                                sd.open();
                                double temp1=0;
                                String tempid=giveids[0];
                                // The inventory is checked for offerValue here, while the final
                                // check below uses offerQuantity, the value in units.
                                for(int z=0 ; z < giveids.length ; z++){
                                    String temid =  giveids[z];
                                    double diff1 = sd.checkInventory(temid, offerValue, prefs.getUserid());
                                    if (diff1 >temp1){
                                        temp1 = diff1;
                                        tempid = temid;
                                    }
                                }
                                offerItemId = tempid;
                                sd.close();
                            }else{
                                offerItemId =  giveids[0]; // choose the first
                            }
                        }

                        double itemUnits = 1.0;
                        double qty = pds.getUnitsPer(offerItemId);
                        double cases = skuVolume;
                        if (!TextUtils.equals(row.getCriteria(), "0")) {
                            cases = pds.getCases(itemId, skuVolume);
                            itemUnits = pds.getUnitsPer(offerItemId);
                        }
                        pds.close();
                        // Same arithmetic as getOfferOld: volume 25 in cases with threshold 10 and
                        // reward 2 gives 4 reward cases, and itemUnits turns that into units.
                        if (!(cases < minValue)) {
                            double mod = cases % minValue;
                            double offerCases = ((cases - mod) / minValue) * offerValue;
                            result = result + (offerCases);
                            double offerQuantity = offerCases * itemUnits;
                            if (prefs.getActiveOperation() == 0) { // sales
                                if (prefs.getActiveSaleMode() == 1) {
                                    // check offered item stock
                                    sd.open();
                                    double diff = sd.checkInventory(offerItemId, offerQuantity, prefs.getUserid());
                                    sd.close();
                                    // The first offer whose given SKU lacks stock ends the whole
                                    // calculation with the negative shortfall. Sale lines and
                                    // stock rows already written for earlier offers in this call
                                    // stay in place.
                                    if (diff < 0) {
                                        Toast.makeText(context, row.getSku() + context.getString(R.string.str_towallocate) + (diff * -1), Toast.LENGTH_LONG).show();
                                        return diff;
                                    }
                                }
                            }

                            if (temp == 1) {
                                Offered ds = new Offered();
                                ds.setOrderid("" + sale.getLocalid());
                                ds.setOfferid(row.getRemoteId());
                                ds.setSkuid(offerItemId);
                                ds.setAmount("" + offerQuantity);
                                if (prefs.getActiveOperation() == 1) oper = "orders";
                                ds.setOperation(oper);
                                odst.open();
                                odst.addObject(ds);
                                odst.close();
                            } else {
                                // The reward sale line also carries the offer's remote id and a
                                // discount percentage, which the single-SKU version does not set.
                                s = new Sale(offerItemId, "" + sale.getLocalid(), "" + offerQuantity, "0", "0");
                                //getOffered stock cases
                                double[] alloc = Stock.getCDP(offerQuantity, itemUnits);
                                String allocation = "";
                                if (alloc != null) {
                                    if (alloc.length == 3) {
                                        allocation = alloc[0] + "/" + alloc[1] + "/" + alloc[2];
                                    }
                                }
                                s.setAllocation(allocation);
                                s.setExtra("-9999");
                                s.setOfferid(row.getRemoteId());
                                // The percentage compares the reward per threshold step with the
                                // purchased volume. For example, offerValue 2 over volume 20 gives
                                // 10.0. The volume is non-zero here because of the earlier check.
                                double per = (offerValue / skuVolume) * 100;
                                s.setDiscountper("" + per);
                                sds.open();
                                sds.addSale(s);
                                sds.close();

                                pds.open();
                                String offeredSKU = pds.getItemName(offerItemId);
                                pds.close();
                                if (prefs.getActiveOperation() == 0) { // sales
                                    if (prefs.getActiveSaleMode() == 1) {
                                        Stock sto = new Stock();
                                        sto.setRemoteId("0");
                                        sto.setPid(offerItemId);
                                        sto.setQty("" + offerQuantity);
                                        sto.setReceiptId("" + sale.getLocalid());
                                        sto.setSalesId("-1");
                                        sto.setOperationId("-3");
                                        sto.setOperation("sale_offer");
                                        sto.setCoef("-1");
                                        sto.setLocationId("" + prefs.getUserid());
                                        sto.setStockDate(Reli.getDate());
                                        sto.setName(offeredSKU);
                                        // The per-case figure comes from the given item's units
                                        // per case, read before the criteria check, so it is set
                                        // even when criteria is "0".
                                        sto.setPerCase("" + qty);

                                        sd.open();
                                        sd.addStock(sto);
                                        sd.close();

                                        Offered ds = new Offered();
                                        ds.setOrderid("" + sale.getLocalid());
                                        ds.setOfferid(row.getRemoteId());
                                        ds.setSkuid(offerItemId);
                                        ds.setAmount("" + offerCases);
                                        if (prefs.getActiveOperation() == 1) oper = "orders";
                                        ds.setOperation(oper);
                                        ods.open();
                                        ods.addObject(ds);
                                        ods.close();
                                    }
                                }
                            }
                        }
                    }
                }

                Log.d("Offers", "" + result);
            }
        }

        return result;
    }

    /**
     * Shows one text field per label in a scrolling, non-cancellable dialog. The Context must be
     * able to host a dialog, such as an Activity, and the call must run on the UI thread.
     */
    public void showInputDialog(String[] labels) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Offer allocation required");

        // Create a ScrollView to contain the input fields
        ScrollView scrollView = new ScrollView(context);

        // Create a LinearLayout to hold the input fields
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Create input fields for each label
        EditText[] editTexts = new EditText[labels.length];
        // The editTexts array keeps each field at the same index as its label, so the OK handler
        // can pair them.
        for (int i = 0; i < labels.length; i++) {
            EditText editText = new EditText(context);
            editText.setHint(labels[i]);
            layout.addView(editText);
            editTexts[i] = editText;
        }

        // Add the LinearLayout to the ScrollView
        scrollView.addView(layout);

        // Set the ScrollView as the custom view of the AlertDialog
        dialog.setView(scrollView);

        // OK only shows each label with its typed value as a short toast; nothing is stored or
        // returned to the caller.
        dialog.setPositiveButton("OK", (dialog1, which) -> {
            for (int i = 0; i < labels.length; i++) {
                String input = editTexts[i].getText().toString();
                Toast.makeText(context, labels[i] + ": " + input, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.setNegativeButton("Cancel", (dialog1, which) -> dialog1.cancel());
        AlertDialog alert = dialog.create();
        // setCancelable(false) stops the back key and outside touches from dismissing the dialog,
        // so it closes only through OK or Cancel.
        alert.setCancelable(false);
        alert.show();
    }

}
