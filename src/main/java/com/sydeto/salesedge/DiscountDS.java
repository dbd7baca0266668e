/*
 * Stores discount schemes in the local SQLite table discounts and works out how much discount a
 * receipt earns from them. The table methods map Discount objects to and from rows, reading cursor
 * columns by position. open() sets the database field that these methods and getDiscount share, so
 * it must run before them, and close() ends that use. getDiscount loads the discounts active now
 * for a channel and group, totals the receipt's sale lines into the receipt, then hands each
 * discount to a calculator chosen by its numeric group value. Each calculator tests a threshold
 * (amount slab, volume, outlet target or uplift), works out an amount, records a Discounted row
 * tagged sales or orders when the amount is positive, and writes the amount onto sale lines;
 * getDiscount sums the results.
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
import java.util.Locale;

/**
 * An instance cannot query until open() has set database, and the calculators need context to
 * build their own SaleDS, DiscountedDS, Prefs, JDatao and UpliftDS objects.
 */
public class DiscountDS {
    // the dataSource that extends the SQLiteDatabase
    private SQLiteDatabase database;
    //defines the Tag
    protected final String TAG = "DiscountDS";

    //Initialising the dataSource
    private Context context;
    /**
     * Helper whose getWritableDatabase() supplies database in open() and whose close() is what
     * close() calls; it is created once per instance in the constructor.
     */
    private JDBManager manager;

    //constructor
    public DiscountDS(Context context)
    {
        // Only the helper is built here and no database is opened, so the caller must still call
        // open().
        manager = new JDBManager(context);
        this.context = context;
    }
    //open the database
    public void open() throws SQLException
    {
        // Every query and write in this class goes through this field, so it must be set before
        // any of them runs.
        database = manager.getWritableDatabase();
    }

    //closing the database
    public void close()
    {
        // The database field is not cleared here, so open() must run again before this instance is
        // used for further queries.
        manager.close();
    }

    //adding a discount
    public Long addObject(Discount o)
    {
        // Each key is a discounts column name; the readers get the same columns back by position 1
        // to 18 in this order, so this mapping, the table's column order and the cursor indexes
        // must stay in step.
        ContentValues values = new ContentValues();
        values.put("remoteid", o.getRemoteid());
        values.put("discount_group", o.getGroup());
        values.put("min_amount", o.getMinimum());
        values.put("max_amount", o.getMaximum());
        values.put("percent", o.getPercentage());
        values.put("d_start", o.getStart());
        values.put("d_end", o.getEnd());
        values.put("period", o.getPeriod());
        values.put("channelid", o.getChannelid());
        values.put("category", o.getCategory());
        values.put("desc", o.getDesc());
        values.put("growth", o.getGrowth());
        values.put("status", o.getStatus());
        values.put("d_scope", o.getScope());
        values.put("channelname", o.getChaname());
        values.put("sku", o.getSku());
        values.put("groupname", o.getGroupName());
        values.put("extra", o.getExtra());

        // insert returns the new row's _id, or -1 when SQLite rejects the row; that long is boxed
        // into the Long result, and the log line below runs in both cases.
        long insertId = database.insert("discounts", null,
                values);

        Log.d(TAG, "Discount created");
        return insertId;
    }

    //Get discount by local id.
    public Discount getObject(int discountId)
    {
        Discount o= new Discount();

        // Since discountId is an int, only a number can reach the query text.
        String selectQuery = "SELECT  * FROM discounts where _id = " + discountId;
        Cursor c = database.rawQuery(selectQuery, null);
        // On an empty cursor moveToFirst leaves isAfterLast true, so the loop is skipped and the
        // freshly constructed Discount is returned rather than null.
        c.moveToFirst();

        // The break makes this loop run at most once, so it acts as an if that copies only the
        // first row.
        while (!c.isAfterLast()) {

            // Position 0 is parsed as the int local id; Integer.parseInt throws
            // NumberFormatException if that column is null or not numeric.
            o.setLocalid(Integer.parseInt(c.getString(0)));
            o.setRemoteid(c.getString(1));
            o.setGroup(c.getString(2));
            o.setMinimum(c.getString(3));
            o.setMaximum(c.getString(4));
            o.setPercentage(c.getString(5));
            o.setStart(c.getString(6));
            o.setEnd(c.getString(7));
            o.setPeriod(c.getString(8));
            o.setChannelid(c.getString(9));
            o.setCategory(c.getString(10));
            o.setDesc(c.getString(11));
            o.setGrowth(c.getString(12));
            o.setStatus(c.getString(13));
            o.setScope(c.getString(14));
            o.setChaname(c.getString(15));
            o.setSku(c.getString(16));
            o.setGroupName(c.getString(17));
            o.setExtra(c.getString(18));
            break;
        }
        c.close();
        return o;
    }

    //Get discount by remote id.
    public Discount getObjectByRemote(String discountId)
    {
        Discount o= new Discount();

        // The remote id is bound as a parameter; if several rows share it, the first row the
        // cursor yields is used, because ordering by that same value does not rank those rows
        // against each other.
        String selectQuery = "SELECT  * FROM discounts where remoteid = ? ORDER BY remoteid DESC";
        Cursor c = database.rawQuery(selectQuery, new String[] { String.valueOf(discountId) });
        c.moveToFirst();

        // As in getObject, the break limits this to the first row, and a missing remote id returns
        // a freshly constructed Discount.
        while (!c.isAfterLast()) {

            o.setLocalid(Integer.parseInt(c.getString(0)));
            o.setRemoteid(c.getString(1));
            o.setGroup(c.getString(2));
            o.setMinimum(c.getString(3));
            o.setMaximum(c.getString(4));
            o.setPercentage(c.getString(5));
            o.setStart(c.getString(6));
            o.setEnd(c.getString(7));
            o.setPeriod(c.getString(8));
            o.setChannelid(c.getString(9));
            o.setCategory(c.getString(10));
            o.setDesc(c.getString(11));
            o.setGrowth(c.getString(12));
            o.setStatus(c.getString(13));
            o.setScope(c.getString(14));
            o.setChaname(c.getString(15));
            o.setSku(c.getString(16));
            o.setGroupName(c.getString(17));
            o.setExtra(c.getString(18));
            break;
        }
        c.close();
        return o;
    }

    //Check whether a discount with this remote id exists.
    public boolean checkObject(String Id)
    {
        boolean result=false;
        // Only whether a row exists matters: the loop body sets the flag and breaks on its first
        // pass, so an empty cursor gives false.
        String selectQuery = "SELECT  * FROM discounts where remoteid = ?";
        Cursor c = database.rawQuery(selectQuery, new String[] { String.valueOf(Id) });
        c.moveToFirst();

        while (!c.isAfterLast()) {
            result=true;
            break;
        }
        c.close();
        return result;
    }

    //Check whether any discount exists.
    public boolean checkObjects()
    {
        boolean result=false;
        // Same pattern over the whole table: true as soon as any row exists, false for an empty
        // table.
        String selectQuery = "SELECT  * FROM discounts";
        Cursor c = database.rawQuery(selectQuery, null);
        c.moveToFirst();

        while (!c.isAfterLast()) {
            result=true;
            break;
        }
        c.close();
        return result;
    }

    /**
     * Returns every discount ordered by groupname descending, one Discount per row, with columns
     * read by position as in getObject.
     */
    public List<Discount> getAllObjects() {
        List<Discount> ol = new ArrayList<Discount>();

        String selectQuery = "SELECT  * FROM discounts ORDER BY groupname DESC";


        Cursor c = database.rawQuery(selectQuery, null);

        // For a null cursor the list gets one freshly constructed Discount and has size 1; for an
        // empty table moveToFirst fails and the list comes back empty.
        if(c!=null)
        {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    Discount  o= new Discount();
                    o.setLocalid(Integer.parseInt(c.getString(0)));
                    o.setRemoteid(c.getString(1));
                    o.setGroup(c.getString(2));
                    o.setMinimum(c.getString(3));
                    o.setMaximum(c.getString(4));
                    o.setPercentage(c.getString(5));
                    o.setStart(c.getString(6));
                    o.setEnd(c.getString(7));
                    o.setPeriod(c.getString(8));
                    o.setChannelid(c.getString(9));
                    o.setCategory(c.getString(10));
                    o.setDesc(c.getString(11));
                    o.setGrowth(c.getString(12));
                    o.setStatus(c.getString(13));
                    o.setScope(c.getString(14));
                    o.setChaname(c.getString(15));
                    o.setSku(c.getString(16));
                    o.setGroupName(c.getString(17));
                    o.setExtra(c.getString(18));

                    // adding to list
                    ol.add(o);
                } while (c.moveToNext());
            }
            c.close();

        }else{
            Discount o= new Discount();
            // adding to list
            ol.add(o);
        }
        return ol;
    }

    /**
     * Returns the discounts whose channel and group filters accept the arguments and whose date
     * window contains the current moment; getDiscount uses this to choose which schemes to
     * evaluate.
     */
    public List<Discount> getActiveDiscounts(String chanel,String group) {
        //get todays date
        Date currDate = new Date(System.currentTimeMillis());
        //format it yyyy-MM-dd HH:mm:ss
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.US);
        // The fixed-width, zero-padded pattern makes text order equal time order, so the string
        // comparisons on d_start and d_end below hold only if those columns use the same pattern;
        // the formatter follows the device's default time zone.
        String dateNow= sdf.format(currDate);


        List<Discount> ol = new ArrayList<Discount>();

        // channelname must equal the first argument or be 'all'. The group test runs the other
        // way: the second argument must contain the row's extra as a substring, so extra '15'
        // matches group '12,15' and extra '1' matches it as well. SQLite LIKE ignores ASCII case
        // and treats any % or _ inside extra as wildcards, and a null extra makes the pattern
        // null, so such a row never matches.
        String selectQuery = "SELECT  * FROM discounts Where (channelname =?  "
                + "OR channelname='all')  "
                + "AND (? like '%' || extra || '%' "
                + "OR extra='all') "
                + "AND d_start <='"+dateNow+"' AND d_end >= '"+dateNow+"'"
                ;


        Log.d(TAG,selectQuery);
        // String.valueOf turns a null argument into the text 'null', so the bound values are never
        // null.
        Cursor c = database.rawQuery(selectQuery, new String[] { String.valueOf(chanel), String.valueOf(group) });

        // Same null-cursor fallback as getAllObjects: one empty Discount instead of an empty list.
        if(c!=null)
        {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    Discount  o= new Discount();
                    o.setLocalid(Integer.parseInt(c.getString(0)));
                    o.setRemoteid(c.getString(1));
                    o.setGroup(c.getString(2));
                    o.setMinimum(c.getString(3));
                    o.setMaximum(c.getString(4));
                    o.setPercentage(c.getString(5));
                    o.setStart(c.getString(6));
                    o.setEnd(c.getString(7));
                    o.setPeriod(c.getString(8));
                    o.setChannelid(c.getString(9));
                    o.setCategory(c.getString(10));
                    o.setDesc(c.getString(11));
                    o.setGrowth(c.getString(12));
                    o.setStatus(c.getString(13));
                    o.setScope(c.getString(14));
                    o.setChaname(c.getString(15));
                    o.setSku(c.getString(16));
                    o.setGroupName(c.getString(17));
                    o.setExtra(c.getString(18));

                    // adding to list
                    ol.add(o);
                } while (c.moveToNext());
            }
            c.close();

        }else{
            Discount o= new Discount();
            // adding to list
            ol.add(o);
        }
        return ol;
    }

    /**
     * Overload that filters by numeric channel id instead of channel name and group, using the
     * same date window.
     */
    public List<Discount> getActiveDiscounts(int channel) {
        //get todays date
        Date currDate = new Date(System.currentTimeMillis());
        //format it yyyy-MM-dd HH:mm:ss
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.US);
        String dateNow= sdf.format(currDate);


        List<Discount> ol = new ArrayList<Discount>();

        // channel is an int, so the IN list holds one number and acts as channelid = channel; the
        // two date strings come from the device clock, not from callers.
        String selectQuery = "SELECT  * FROM discounts Where channelid in ("+channel+") "
                + "AND d_start <='"+dateNow+"' AND d_end >= '"+dateNow+"'"
                ;


        Log.d(TAG,selectQuery);
        Cursor c = database.rawQuery(selectQuery, null);

        if(c!=null)
        {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    Discount  o= new Discount();
                    o.setLocalid(Integer.parseInt(c.getString(0)));
                    o.setRemoteid(c.getString(1));
                    o.setGroup(c.getString(2));
                    o.setMinimum(c.getString(3));
                    o.setMaximum(c.getString(4));
                    o.setPercentage(c.getString(5));
                    o.setStart(c.getString(6));
                    o.setEnd(c.getString(7));
                    o.setPeriod(c.getString(8));
                    o.setChannelid(c.getString(9));
                    o.setCategory(c.getString(10));
                    o.setDesc(c.getString(11));
                    o.setGrowth(c.getString(12));
                    o.setStatus(c.getString(13));
                    o.setScope(c.getString(14));
                    o.setChaname(c.getString(15));
                    o.setSku(c.getString(16));
                    o.setGroupName(c.getString(17));
                    o.setExtra(c.getString(18));

                    // adding to list
                    ol.add(o);
                } while (c.moveToNext());
            }
            c.close();

        }else{
            Discount o= new Discount();
            // adding to list
            ol.add(o);
        }
        return ol;
    }

    /**
     * Joins column 1 (remoteid) of every row, each followed by a comma: ids 4 and 9 give '4,9,',
     * an empty table gives an empty string, and a null remoteid adds the text 'null,'. Row order
     * is whatever the query yields, since no ORDER BY is given.
     */
    public String getAllRid()
    {
        String buffer="";
        String selectQuery = "SELECT  * FROM discounts";


        Cursor c = database.rawQuery(selectQuery, null);
        if(c!=null)
        {

            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    buffer += c.getString(1)+",";
                } while (c.moveToNext());
            }
            c.close();

        }
        return buffer;
    }

    //Update Item
    public int updateObject(Discount o) {
        // Every column is written from o, so whatever o holds, nulls included, replaces the stored
        // value; the row is chosen by o's local id, and the result counts rows changed, 0 when no
        // row has that id.
        ContentValues values = new ContentValues();
        values.put("remoteid", o.getRemoteid());
        values.put("discount_group", o.getGroup());
        values.put("min_amount", o.getMinimum());
        values.put("max_amount", o.getMaximum());
        values.put("percent", o.getPercentage());
        values.put("d_start", o.getStart());
        values.put("d_end", o.getEnd());
        values.put("period", o.getPeriod());
        values.put("channelid", o.getChannelid());
        values.put("category", o.getCategory());
        values.put("desc", o.getDesc());
        values.put("growth", o.getGrowth());
        values.put("status", o.getStatus());
        values.put("d_scope", o.getScope());
        values.put("channelname", o.getChaname());
        values.put("sku", o.getSku());
        values.put("groupname", o.getGroupName());
        values.put("extra", o.getExtra());

        // updating row
        return database.update("discounts", values, "_id = ?",
                new String[] { String.valueOf(o.getLocalid()) });
    }
    //Set the remote id of a local item
    public int updateObjectSync(int local,int remote) {
        // Stores the server id for a locally created row; remote is written as its decimal text
        // and the result counts rows changed.
        ContentValues values = new ContentValues();
        values.put("remoteid", String.valueOf(remote));

        // updating row
        return database.update("discounts", values, "_id = ?",
                new String[] { String.valueOf(local) });
    }

    //Update the status of an item
    public int updateStatus(int remote,int status) {
        // Rows are matched by remote id, not local id, so every row carrying that remote id gets
        // the new status, stored as decimal text.
        ContentValues values = new ContentValues();
        values.put("status", String.valueOf(status));

        // updating row
        return database.update("discounts", values, "remoteid = ?",
                new String[] { String.valueOf(remote) });
    }

    //Delete Item
    public void deleteObject(Discount o) {
        // The where clause is built from the numeric local id, so only digits reach the SQL.
        long id = o.getLocalid();
        database.delete("discounts", "_id"
                + " = " + id, null);
    }

    //Delete all Items
    public void deleteAllObjects() {
        // A null where clause deletes every row in discounts.
        database.delete("discounts", null, null);
    }

    //Delete by local id
    public void deleteObject(Long id) {
        // A null id becomes the text 'null' in the clause, and '_id = null' matches no row in SQL,
        // so nothing is deleted.
        database.delete("discounts", "_id"
                + " = " + id, null);
    }

    /**
     * Returns the sum of what each active discount's calculator yields, 0.0 when none apply. It
     * also sets the receipt's Ramount and, through the calculators, can insert Discounted rows and
     * update sale lines, so a call changes stored data.
     */
    public double getDiscount(Receipt sale,String channel,int type,String group)
    {
        //declare a discount buffer
        double bufferDiscount=0.0;
        //load all active discounts
        List<Discount> discounts=getActiveDiscounts(channel,group);
        // SaleDS is opened only for this read and closed at once; each calculator later opens its
        // own SaleDS.
        SaleDS sds=new SaleDS(context);
        sds.open();
        List<Sale> salesitems=sds.getReceiptSales(""+sale.getLocalid());
        sds.close();
        // Sums the receipt's sale line amounts; with no lines the sum stays 0 and Ramount becomes
        // '0.0', the string form of the double.
        double skuAmount=0;
        for(Sale s:salesitems)
        {
            skuAmount+=s.getLineamount();
        }
        sale.setRamount(""+skuAmount);
        //verify each active discount
        if(discounts!=null && discounts.size()>=1)
        {
            for(Discount row:discounts)
            {
                // Each discount's group field holds the scheme code; Reli.safeInt turns it into an
                // int for the switch, and a code that matches no case adds nothing through the
                // default branch.
                int drepresentative=Reli.safeInt(row.getGroup());
                Log.d("discounts", drepresentative+channel);
                switch (drepresentative)
                {
                    // Case labels must be compile-time constants, so the Perms values must be
                    // fixed and distinct. Several scheme codes share calculateSlabDiscounts and
                    // differ only in which discount rows carry them.
                    case Perms.WHOLESALE_SCHEMES:
                        //base level discounts
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    case Perms.LMT_SCHEMES:
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    case Perms.SKU:
                        // This overload has no item id and passes '0', so calculateSKUDiscounts
                        // adds anything only when '0' is one of the discount's ';' separated
                        // category entries.
                        bufferDiscount+=calculateSKUDiscounts(row,sale,"0");
                        break;
                    case Perms.RA_SCHEMES:
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    case Perms.SUBD_SCHEMES:
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    case Perms.DIS_SCHEMES:
                        //total basket
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    // The target schemes compare against figures stored for the outlet, not only
                    // against this receipt.
                    case Perms.WEEK_TARGET:
                        bufferDiscount+=calculateWeeklyTarget(row,sale);
                        break;
                    case Perms.MONTH_TARGET:
                        bufferDiscount+=calculateMonthlyTarget(row,sale);
                        break;
                    case Perms.UPLIFT_SKU:
                        bufferDiscount+=calculateUpliftSKUDiscounts(row,sale);
                        break;
                    case Perms.UPLIFT:
                        bufferDiscount+=calculateUpliftDiscounts(row,sale);
                        break;
                    case Perms.SKU_VOLUME:
                        bufferDiscount+=calculateSKUVolumeDiscounts(row,sale,"0");
                        break;
                    case Perms.SKU_GROUP:
                        bufferDiscount+=calculateSKUDiscounts(row,sale,"0");
                        break;
                    case Perms.GROUP_VOLUME:
                        //group volume discounts
                        bufferDiscount+=calculateGroupVolumeDiscounts(row,sale);
                        break;
                    case Perms.SCHEMES:
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    default:
                        bufferDiscount+=0.0;
                        break;
                }
            }
            // Both branches return the running total, which stays 0.0 when no discount is active.
            return bufferDiscount;
        }else{
            return bufferDiscount;
        }
    }

    /**
     * Same steps as the four-argument overload, except that iid names the item being priced and
     * goes to the SKU, SKU_VOLUME and SKU_GROUP calculators so their item checks can match.
     */
    public double getDiscount(Receipt sale,String channel,int type,String group,String iid)
    {
        //declare a discount buffer
        double bufferDiscount=0.0;
        //load all active discounts
        List<Discount> discounts=getActiveDiscounts(channel,group);
        SaleDS sds=new SaleDS(context);
        sds.open();
        List<Sale> salesitems=sds.getReceiptSales(""+sale.getLocalid());
        sds.close();
        double skuAmount=0;
        for(Sale s:salesitems)
        {
            skuAmount+=s.getLineamount();
        }
        sale.setRamount(""+skuAmount);
        //verify each active discount
        if(discounts!=null && discounts.size()>=1)
        {
            for(Discount row:discounts)
            {
                int drepresentative=Reli.safeInt(row.getGroup());
                Log.d("discounts", drepresentative+channel);
                switch (drepresentative)
                {
                    case Perms.WHOLESALE_SCHEMES:
                        //base level discounts
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    case Perms.LMT_SCHEMES:
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    case Perms.SKU:
                        // iid must equal one ';' separated entry of the discount's category
                        // exactly for this to add anything.
                        bufferDiscount+=calculateSKUDiscounts(row,sale,iid);
                        break;
                    case Perms.RA_SCHEMES:
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    case Perms.SUBD_SCHEMES:
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    case Perms.DIS_SCHEMES:
                        //total basket
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    case Perms.WEEK_TARGET:
                        bufferDiscount+=calculateWeeklyTarget(row,sale);
                        break;
                    case Perms.MONTH_TARGET:
                        bufferDiscount+=calculateMonthlyTarget(row,sale);
                        break;
                    case Perms.UPLIFT_SKU:
                        bufferDiscount+=calculateUpliftSKUDiscounts(row,sale);
                        break;
                    case Perms.UPLIFT:
                        bufferDiscount+=calculateUpliftDiscounts(row,sale);
                        break;
                    case Perms.SKU_VOLUME:
                        bufferDiscount+=calculateSKUVolumeDiscounts(row,sale,iid);
                        break;
                    case Perms.SKU_GROUP:
                        bufferDiscount+=calculateSKUDiscounts(row,sale,iid);
                        break;
                    case Perms.GROUP_VOLUME:
                        //group volume discounts
                        bufferDiscount+=calculateGroupVolumeDiscounts(row,sale);
                        break;
                    case Perms.SCHEMES:
                        bufferDiscount+=calculateSlabDiscounts(row,sale);
                        break;
                    default:
                        bufferDiscount+=0.0;
                        break;
                }
            }
            return bufferDiscount;
        }else{
            return bufferDiscount;
        }
    }
    //apply a discount when the category amount falls within the slab
    private double calculateSlabDiscounts(Discount discountData,Receipt orderDetails)
    {
        // Slab test: the category amount on this receipt must lie within min and max inclusive.
        // With min 1000 and max 5000, an amount of 3000 qualifies and 5000.01 does not; a
        // qualifying receipt gets its amount from SaleDS.getManyDiscountsAmount at the discount's
        // percentage.
        double bufferAmount=0.0;
        //slab limits
        double minAmount=Reli.formatDouble(discountData.getMinimum());
        double maxdAmount=Reli.formatDouble(discountData.getMaximum());
        //fetch current amount
        SaleDS sds=new SaleDS(context);
        sds.open();
        // bufferAmount is what SaleDS reports for this receipt's local id and the discount's
        // category string.
        bufferAmount=sds.getManySKUAmount(String.valueOf(orderDetails.getLocalid()),discountData.getCategory());
        sds.close();

        if((bufferAmount>=minAmount)&&(bufferAmount<=maxdAmount))
        {
            //get active user
            Prefs prefs=new Prefs(context);
            DiscountedDS ddds=new DiscountedDS(context);
            double discountAmount=0.0;
            String Ctype="sales";
            // The same SaleDS object is reopened after its earlier close; every SaleDS access in
            // these calculators is bracketed by open and close.
            sds.open();
            discountAmount=sds.getManyDiscountsAmount(String.valueOf(orderDetails.getLocalid()),discountData.getCategory(),Reli.formatDouble(discountData.getPercentage()));
            sds.close();
            //record the discount
            ddds.open();
            // Only a positive amount becomes a Discounted row; a zero amount still reaches
            // updateSaleDiscount below.
            if(discountAmount>0.0)
            {
                //generate a discounted object
                Discounted ds=new Discounted();
                ds.setAmount(""+discountAmount);
                ds.setOrderid(String.valueOf(orderDetails.getLocalid()));
                ds.setDiscountid(discountData.getRemoteid());
                // Operation is 'orders' when the active operation preference is 1 and 'sales'
                // otherwise; every calculator repeats this rule.
                if(prefs.getActiveOperation()==1)
                {
                    Ctype="orders";
                }
                ds.setOperation(Ctype);
                ddds.addObject(ds);
            }
            ddds.close();
            sds.open();
            // The amount is written against the ids SaleDS returns for the whole receipt, as no
            // category is passed to getSalesItemsIds.
            String ids=sds.getSalesItemsIds(String.valueOf(orderDetails.getLocalid()));
            sds.updateSaleDiscount(String.valueOf(orderDetails.getLocalid()),ids,""+discountAmount);
            sds.close();

            Log.d("slabDiscount", ""+discountAmount);
            return discountAmount;
        }else{
            return 0.0;
        }

    }

    /**
     * Monthly target scheme: qualifies when the outlet's target is non-zero and this receipt's
     * category amount plus the amount already ordered reaches it.
     */
    private double calculateMonthlyTarget(Discount discountData, Receipt orderDetails) {
        //get todays date
        Date currDate = new Date(System.currentTimeMillis());
        //format it yyyy-MM
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // This SimpleDateFormat has no locale, so it follows the device default locale and time
        // zone; the text only labels the Discounted row's extra.
        String disDate= sdf.format(currDate);

        Prefs prefs=new Prefs(context);
        DiscountedDS ddds=new DiscountedDS(context);
        //get the outlet target and volume
        JDatao uds=new JDatao(context);
        uds.open();
        // The outlet is found by the receipt's outlet remote id after Reli.safeInt; a null outlet
        // or empty Olong returns 0.0 without touching sale lines.
        Outlet outlet=uds.getOutletByRemote(Reli.safeInt(orderDetails.getRoutletid()));
        uds.close();
        if(outlet!=null && !TextUtils.isEmpty(outlet.getOlong())) {
            // Olong holds two numbers read with Reli.getSplit: index 0 the target, index 1 the
            // amount already ordered.
            String targetCall = outlet.getOlong();
            //split it
            //position 0 is the target
            double targetAmount = Reli.getSplit(targetCall, 0);
            //position 1 is already ordered amount
            double realTarget = Reli.getSplit(targetCall, 1);
            //get the sale amount
            SaleDS sds = new SaleDS(context);
            sds.open();
            double skumAmount = sds.getManySKUAmount(String.valueOf(orderDetails.getLocalid()), discountData.getCategory());
            sds.close();
            //sum up
            double totalActualAmount = skumAmount + realTarget;

            // With target 10000, 7000 already ordered and 4000 in the category on this receipt,
            // the total 11000 reaches the target and the discount applies; with 2000 the total
            // 9000 falls short and 0.0 returns.
            if ((targetAmount == 0) || (targetAmount > totalActualAmount)) {
                return 0.0;
            } else {
                if (totalActualAmount != 0.0) {
                    String Ctype = "sales";
                    double discountAmount = 0.0;
                    sds.open();
                    discountAmount = sds.getManyDiscountsAmount(String.valueOf(orderDetails.getLocalid()), discountData.getCategory(), Reli.formatDouble(discountData.getPercentage()));
                    sds.close();
                    //record the discount
                    ddds.open();
                    if (discountAmount > 0.0) {
                        //generate a discounted object
                        Discounted ds = new Discounted();
                        ds.setAmount("" + discountAmount);
                        ds.setOrderid(String.valueOf(orderDetails.getLocalid()));
                        ds.setDiscountid(discountData.getRemoteid());
                        // Unlike the other calculators, this record's extra holds the month text,
                        // a colon, then the scheme code.
                        ds.setExtra(disDate + ":" + discountData.getGroup());
                        if (prefs.getActiveOperation() == 1) {
                            Ctype = "orders";
                        }
                        ds.setOperation(Ctype);
                        ddds.addObject(ds);
                    }
                    ddds.close();
                    sds.open();
                    String ids = sds.getSalesItemsIds(String.valueOf(orderDetails.getLocalid()));
                    sds.updateSaleDiscount(String.valueOf(orderDetails.getLocalid()), ids, "" + discountAmount);
                    sds.close();
                    return discountAmount;
                } else {
                    return 0.0;
                }

            }
        }else{
            return 0.0;
        }

    }

    /**
     * Weekly target scheme: reads only index 0 of Olong as the target and requires the receipt's
     * category amount to reach growth percent of it. With growth 20 and target 5000 the threshold
     * is 1000, so 1200 qualifies and 800 returns 0.0.
     */
    private double calculateWeeklyTarget(Discount discountData, Receipt orderDetails) {
        Prefs prefs=new Prefs(context);
        DiscountedDS ddds=new DiscountedDS(context);
        //get the outlet target and volume
        JDatao uds=new JDatao(context);
        uds.open();
        Outlet outlet=uds.getOutletByRemote(Reli.safeInt(orderDetails.getRoutletid()));
        uds.close();
        if(outlet!=null && !TextUtils.isEmpty(outlet.getOlong())) {
            String targetCall = outlet.getOlong();
            //split it
            //position 0 is the target
            double realTarget = Reli.getSplit(targetCall, 0);
            //get the sale amount
            SaleDS sds = new SaleDS(context);
            sds.open();
            double skumAmount = sds.getManySKUAmount(String.valueOf(orderDetails.getLocalid()), discountData.getCategory());
            sds.close();
            //growth share of the target
            double growthAmount = ((Reli.formatDouble(discountData.getGrowth())) / 100) * realTarget;
            // A zero target returns 0.0 even though growthAmount would then also be 0.
            if ((realTarget == 0) || (growthAmount > skumAmount)) {
                return 0.0;
            } else {
                String Ctype = "sales";
                double discountAmount = 0.0;
                sds.open();
                discountAmount = sds.getManyDiscountsAmount(String.valueOf(orderDetails.getLocalid()), discountData.getCategory(), Reli.formatDouble(discountData.getPercentage()));
                sds.close();
                //record the discount
                ddds.open();
                if (discountAmount > 0.0) {
                    //generate a discounted object
                    Discounted ds = new Discounted();
                    ds.setAmount("" + discountAmount);
                    ds.setOrderid(String.valueOf(orderDetails.getLocalid()));
                    ds.setDiscountid(discountData.getRemoteid());
                    if (prefs.getActiveOperation() == 1) {
                        Ctype = "orders";
                    }
                    ds.setOperation(Ctype);
                    ddds.addObject(ds);
                }
                ddds.close();
                sds.open();
                String ids = sds.getSalesItemsIds(String.valueOf(orderDetails.getLocalid()));
                sds.updateSaleDiscount(String.valueOf(orderDetails.getLocalid()), ids, "" + discountAmount);
                sds.close();

                Log.d("discounts", "got it " + discountAmount);
                return discountAmount;
            }
        }else{
            return 0.0;
        }


    }

    /**
     * Uplift scheme for a whole category: the outlet's uplift record, fetched by outlet remote id,
     * supplies the growth value to reach, and the comparison uses the amount with VAT added.
     */
    private double calculateUpliftDiscounts(Discount discountData, Receipt orderDetails) {
        Prefs prefs=new Prefs(context);
        DiscountedDS ddds=new DiscountedDS(context);
        //get the outlet uplift target
        UpliftDS uds=new UpliftDS(context);
        uds.open();
        Uplift uplift=uds.getOutletRR(orderDetails.getRoutletid());
        uds.close();
        if(uplift!=null && !TextUtils.isEmpty(uplift.getRemoteId())) {
            Log.d("discounts","saved "+orderDetails.getRoutletid());
            //generate the sale amount
            SaleDS sds = new SaleDS(context);
            sds.open();
            double TskumAmount = sds.getManySKUAmount(String.valueOf(orderDetails.getLocalid()), discountData.getCategory());
            sds.close();
            //get the growth values
            double growthAmount = Reli.formatDouble(uplift.getGrowthvalue());

            //add tax
            double taxAmount= (Reli.formatDouble(prefs.getActiveVat())/100)*TskumAmount;
            // VAT is the active VAT preference taken as a percentage. With 1000 in the category
            // and VAT 16, tax is 160 and skumAmount 1160, so a growth value of 1100 qualifies
            // while 1200 does not.
            double skumAmount=TskumAmount+taxAmount;

            Log.d("discounts","target "+growthAmount+"bought "+skumAmount);
            if ((growthAmount == 0) || (growthAmount > skumAmount)) {
                return 0.0;
            } else {
                String Ctype = "sales";
                double discountAmount = 0.0;
                sds.open();
                discountAmount = sds.getManyDiscountsAmount(String.valueOf(orderDetails.getLocalid()), discountData.getCategory(), Reli.formatDouble(discountData.getPercentage()));
                sds.close();
                // The value from getManyDiscountsAmount is replaced here by the pre-tax amount
                // times the percentage: (1160 - 160) x 5 / 100 gives 50.0 at 5 percent.
                discountAmount=(((skumAmount-taxAmount)*Reli.formatDouble(discountData.getPercentage()))/100);
                // Rounding the value times 100 and dividing by 100.0 keeps two decimals, so
                // 12.3456 becomes 12.35.
                discountAmount=Math.round(discountAmount * 100.0) / 100.0;
                //record the discount
                ddds.open();
                if (discountAmount > 0.0) {
                    //generate a discounted object
                    Discounted ds = new Discounted();
                    ds.setAmount("" + discountAmount);
                    ds.setOrderid(String.valueOf(orderDetails.getLocalid()));
                    ds.setDiscountid(discountData.getRemoteid());
                    if (prefs.getActiveOperation() == 1) {
                        Ctype = "orders";
                    }
                    ds.setOperation(Ctype);
                    ddds.addObject(ds);
                }
                ddds.close();
                sds.open();
                String ids = sds.getSalesItemsIds(String.valueOf(orderDetails.getLocalid()));
                sds.updateSaleDiscount(String.valueOf(orderDetails.getLocalid()), ids, "" + discountAmount);
                sds.close();

                Log.d("discounts", "got it " + discountAmount);
                return discountAmount;
            }
        }else{
            Log.d("discounts","not saved "+orderDetails.getRoutletid());
            return 0.0;
        }


    }

    /**
     * SKU uplift scheme: like calculateUpliftDiscounts, but the uplift record is looked up for the
     * outlet and the discount's item list, and the amount covers those items.
     */
    private double calculateUpliftSKUDiscounts(Discount discountData, Receipt orderDetails) {
        Prefs prefs=new Prefs(context);
        DiscountedDS ddds=new DiscountedDS(context);
        String Ctype = "sales";

        String ItemId=discountData.getCategory();
        Log.d("uplift sku-items", "got it " + ItemId);
        //turn ; separators into , and drop a trailing ,
        String ids=ItemId.replace(";",",");
        if(TextUtils.equals(ids.substring(ids.length() - 1),","))
        {
            ids=ids.substring(0,ids.length()-1);
        }
        Log.d("uplift sku-replace", "got it " + ItemId);
        UpliftDS uds=new UpliftDS(context);
        uds.open();
        Uplift uplift=uds.getOutletRRs(orderDetails.getRoutletid(),ids);
        uds.close();

        if(uplift!=null && !TextUtils.isEmpty(uplift.getRemoteId())) {
            //get the growth values
            double growthAmount = Reli.formatDouble(uplift.getGrowthvalue());
            //generate the sale amount
            SaleDS sds = new SaleDS(context);
            sds.open();
            // ItemId, not ids, is passed here, so SaleDS receives the ';' separated list.
            double TskumAmount = sds.getManySKUAmount(String.valueOf(orderDetails.getLocalid()), ItemId);
            Log.d("upliftsku-SKU Amount", "got it " + TskumAmount);
            double taxAmount= (Reli.formatDouble(prefs.getActiveVat())/100)*TskumAmount;
            double skumAmount = TskumAmount+taxAmount;
            sds.close();
            if ((growthAmount == 0) || (growthAmount > skumAmount)) {
                return 0.0;
            } else {

                double discountAmount = 0.0;
                sds.open();
                discountAmount = sds.getManyDiscountsAmount(String.valueOf(orderDetails.getLocalid()), discountData.getCategory(), Reli.formatDouble(discountData.getPercentage()));
                sds.close();
                // As in calculateUpliftDiscounts, the amount kept is the pre-tax amount times the
                // percentage, rounded to two decimals.
                discountAmount=((skumAmount-taxAmount)*Reli.formatDouble(discountData.getPercentage()))/100;
                discountAmount=Math.round(discountAmount * 100.0) / 100.0;

                //record the discount
                ddds.open();
                if (discountAmount > 0.0) {
                    //generate a discounted object
                    Discounted ds = new Discounted();
                    ds.setAmount("" + discountAmount);
                    ds.setOrderid(String.valueOf(orderDetails.getLocalid()));
                    ds.setDiscountid(discountData.getRemoteid());
                    if (prefs.getActiveOperation() == 1) {
                        Ctype = "orders";
                    }
                    ds.setOperation(Ctype);
                    ddds.addObject(ds);
                }
                ddds.close();
                sds.open();
                // Only the sale lines named in the comma list are updated, unlike the category
                // schemes that pass the ids getSalesItemsIds returns.
                sds.updateSaleDiscount(String.valueOf(orderDetails.getLocalid()), ids, "" + discountAmount);
                sds.close();
                Log.d("uplift sku-discount", "got it " + discountAmount);
                return discountAmount;
            }
        }else{
            Log.d("uplift ending", "got it " + ItemId);
            return 0.0;
        }


    }

    /**
     * Per-item slab: applies only when iid equals one ';' separated entry of the category, then
     * tests that item's amount on this receipt against min and max inclusive.
     */
    private double calculateSKUDiscounts(Discount discountData, Receipt orderDetails,String iid) {
        //get active user
        Prefs prefs=new Prefs(context);

        DiscountedDS ddds=new DiscountedDS(context);
        double discountAmount=0.0;
        String Ctype="sales";
        //check if the discount is for the product
        String[] ids=discountData.getCategory().split(";");
        boolean discountable=false;
        for(String sd:ids)
        {
            if(TextUtils.equals(sd,iid))
            {
                discountable=true;
            }
        }
        // A non-matching item returns 0.0 before any data source is opened.
        if(!discountable)
        {
            return discountAmount;
        }
        //verify the amount
        SaleDS sds=new SaleDS(context);
        sds.open();
        double skumAmount=sds.getManySKUAmount(String.valueOf(orderDetails.getLocalid()), iid);
        sds.close();

        //amounts to compare
        double minAmount=Reli.formatDouble(discountData.getMinimum());
        double maxdAmount=Reli.formatDouble(discountData.getMaximum());

        if((skumAmount>=minAmount)&&(skumAmount<=maxdAmount))
        {
            sds.open();
            // The amount is computed for iid alone, not for the whole category list.
            discountAmount=sds.getManyDiscountsAmount(String.valueOf(orderDetails.getLocalid()), iid, Reli.formatDouble(discountData.getPercentage()));
            sds.close();
            //record the discount
            ddds.open();
            if(discountAmount>0.0)
            {
                //generate a discounted object
                Discounted ds=new Discounted();
                ds.setAmount(""+discountAmount);
                ds.setOrderid(String.valueOf(orderDetails.getLocalid()));
                ds.setDiscountid(discountData.getRemoteid());
                if(prefs.getActiveOperation()==1)
                {
                    Ctype="orders";
                }
                ds.setOperation(Ctype);
                ddds.addObject(ds);
            }
            ddds.close();
            //save the info on the sale line
            String did=discountData.getRemoteid();
            String per=discountData.getPercentage();
            sds.open();
            sds.updateSaleDiscount(String.valueOf(orderDetails.getLocalid()),iid,""+discountAmount,did,per);
            sds.close();

            return discountAmount;
        }else{
            return 0;

        }

    }

    /**
     * Per-item volume scheme: iid must be in the category list, but volume and discount are
     * measured over the whole category text, and the result is written on the iid line only.
     */
    private double calculateSKUVolumeDiscounts(Discount discountData, Receipt orderDetails,String iid) {
        Prefs prefs=new Prefs(context);
        DiscountedDS ddds=new DiscountedDS(context);
        double discountAmount=0.0;
        String Ctype="sales";
        //check if the discount is for the product
        String ItemId=discountData.getCategory();
        String[] idsArray=ItemId.split(";");
        boolean discountable=false;
        for(String sd:idsArray)
        {
            if(TextUtils.equals(sd,iid))
            {
                discountable=true;
            }
        }
        if(!discountable)
        {
            return discountAmount;
        }
        //volumes to compare
        SaleDS sds=new SaleDS(context);
        sds.open();
        // Volume is requested with the full ';' separated category, so every listed item counts
        // toward the minimum.
        double skumAmountVolume=sds.getManySKUVolume(String.valueOf(orderDetails.getLocalid()), ItemId);
        sds.close();
        double minAmountVolume=Reli.formatDouble(discountData.getMinimum());
        double maxAmountVolume=Reli.formatDouble(discountData.getMaximum());
        Log.d("discountsVars",skumAmountVolume+"-"+minAmountVolume);

        //verify the volume
        if (skumAmountVolume<minAmountVolume)
        {
            // Below the minimum volume nothing is recorded and 0.0 returns; a volume equal to the
            // minimum qualifies.
            return discountAmount;
        }else{
            //a maximum of 0 means no upper limit
            if (maxAmountVolume>0)
            {
                // With min 10 and max 50, a volume of 50 qualifies and 51 returns 0.0; with max 0
                // any volume from 10 up qualifies.
                if(skumAmountVolume>maxAmountVolume)
                {
                    return 0.0;
                }

            }



            sds.open();
            // This amount only goes to the log; the discount comes from getManyDiscountsAmount
            // below.
            double skumAmount=sds.getManySKUAmount(String.valueOf(orderDetails.getLocalid()), ItemId);
            sds.close();
            Log.d("discountsVars", skumAmount+"-"+skumAmountVolume+"-"+minAmountVolume);
            Log.d("discountsVars", skumAmount+"-"+skumAmountVolume+"-"+minAmountVolume);
            sds.open();
            discountAmount=sds.getManyDiscountsAmount(String.valueOf(orderDetails.getLocalid()), discountData.getCategory(), Reli.formatDouble(discountData.getPercentage()));
            sds.close();

            //record the discount
            ddds.open();
            if(discountAmount>0.0)
            {
                //generate a discounted object
                Discounted ds=new Discounted();
                ds.setAmount(""+discountAmount);
                ds.setOrderid(String.valueOf(orderDetails.getLocalid()));
                ds.setDiscountid(discountData.getRemoteid());
                if(prefs.getActiveOperation()==1)
                {
                    Ctype="orders";
                }
                ds.setOperation(Ctype);
                ddds.addObject(ds);
            }
            ddds.close();
            sds.open();
            //save the info on the sale line
            String did=discountData.getRemoteid();
            String per=discountData.getPercentage();
            // The iid line receives the discount computed over the whole category, with the
            // discount's remote id and percentage.
            sds.updateSaleDiscount(String.valueOf(orderDetails.getLocalid()),iid,""+discountAmount,did,per);
            sds.close();

            return discountAmount;
        }
    }

    /**
     * Group volume scheme: no item check and no upper limit, so the category's total volume on the
     * receipt only has to reach the minimum.
     */
    private double calculateGroupVolumeDiscounts(Discount discountData, Receipt orderDetails) {
        Prefs prefs=new Prefs(context);
        DiscountedDS ddds=new DiscountedDS(context);
        double discountAmount=0.0;
        String Ctype="sales";
        String ItemId=discountData.getCategory();
        Log.d("ItemId",ItemId+"-"+orderDetails.getLocalid());
        //volumes to compare
        SaleDS sds=new SaleDS(context);
        sds.open();
        double skumAmountVolume=sds.getManySKUVolume(String.valueOf(orderDetails.getLocalid()), ItemId);
        // skumAmount only feeds the log lines; neither the test nor the discount uses it.
        double skumAmount=sds.getManySKUAmount(String.valueOf(orderDetails.getLocalid()), ItemId);
        sds.close();
        double minAmountVolume=Reli.formatDouble(discountData.getMinimum());
        Log.d("discountsVars", skumAmount + "-" + skumAmountVolume + "-" + minAmountVolume);

        //verify the volume
        if (skumAmountVolume<minAmountVolume)
        {
            // A volume equal to the minimum qualifies, and the discount's maximum is never read in
            // this method.
            return discountAmount;
        }else{
            Log.d("discountsVars",skumAmount+"-"+skumAmountVolume+"-"+minAmountVolume);
            sds.open();
            discountAmount=sds.getManyDiscountsAmount(String.valueOf(orderDetails.getLocalid()), discountData.getCategory(), Reli.formatDouble(discountData.getPercentage()));
            sds.close();

            //record the discount
            ddds.open();
            if(discountAmount>0.0)
            {
                //generate a discounted object
                Discounted ds=new Discounted();
                ds.setAmount(""+discountAmount);
                ds.setOrderid(String.valueOf(orderDetails.getLocalid()));
                ds.setDiscountid(discountData.getRemoteid());
                if(prefs.getActiveOperation()==1)
                {
                    Ctype="orders";
                }
                ds.setOperation(Ctype);
                ddds.addObject(ds);
            }
            ddds.close();
            sds.open();
            // The raw category text, ';' separators included, is the id argument here, whereas
            // calculateUpliftSKUDiscounts passes a comma list.
            sds.updateSaleDiscount(String.valueOf(orderDetails.getLocalid()),ItemId,""+discountAmount);
            sds.close();

            return discountAmount;
        }
    }
}
