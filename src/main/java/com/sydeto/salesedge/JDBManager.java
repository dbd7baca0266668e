/*
 * Defines and manages the app's local SQLite database through Android's SQLiteOpenHelper. The
 * helper creates every table in onCreate the first time the file is opened, and calls onUpgrade
 * whenever the stored schema version is lower than the version given here. onUpgrade drops every
 * table that onCreate creates and then rebuilds them empty. clearDatabase and deleteDatabase are
 * separate ways to wipe data, and neither one recreates the schema.
 */
package com.sydeto.salesedge;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The constructor does not open the file; the database is created or upgraded only when a caller
 * first asks the helper for a readable or writable database.
 */
public class JDBManager  extends SQLiteOpenHelper {

	/**
	 * deleteDatabase repeats this same file name as a literal, so renaming the database means
	 * changing both places.
	 */
	private static final String DATABASE_NAME = "salesedge.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file: a fresh install
     * runs onCreate, and an older file, for example 59, runs onUpgrade(db, 59, 60). A file with a
     * higher version reaches the default onDowngrade, which throws.
     */
    private static final int DATABASE_VERSION = 60;
    
    /**
     * The null cursor factory makes queries use the platform's default cursor type.
     */
    public JDBManager (Context context) {
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Apart from _id, every column is declared TEXT, so comparisons on amounts such as debt or
		// credit are done on text unless the query casts them. For example, '9' sorts after '10'.
		db.execSQL("CREATE TABLE outlets(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "rid TEXT," +
                "ocountry TEXT," +
                "ocid TEXT," +//county
                "orid TEXT," +//region
                "oroid TEXT," +//route
                "olocation TEXT," +//location
                "obuilding TEXT," +// building
                "oname TEXT," +
                "odesc TEXT," +
                "otype TEXT," +
                "oextra TEXT," +
                "olat TEXT," +
                "olong TEXT," +
                "oowner TEXT," +
                "ophone TEXT," +
                "odropvalue TEXT," +
                "ocoid TEXT," +//company
                "odate TEXT," +
                "ouid TEXT ," +// outlet user
                "opl TEXT ," +// outlet pricelevel
                "credit TEXT,"+
                "term TEXT,"+
                "debt TEXT,"+
                "baddebt TEXT ,"+
                "field1 TEXT ,"+
                "field2 TEXT ,"+
                "field3 TEXT,"+
                "customergroups TEXT,"+
                "pin TEXT )");
		
		// Products key prices and units per pack to a price level through ppl and punitsperplname,
		// and the outlets table carries its own price level in opl. Nothing in the schema links
		// the two, so matching them is left to queries.
		db.execSQL("CREATE TABLE products(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "pid TEXT," +
                "pname TEXT," +
                "pprice TEXT," +
                "pscale TEXT," +
                "punit TEXT," +
                "pextra TEXT," +
                "pcoid TEXT," +
                "punitsper TEXT," +
                "ppl TEXT ," +
                "punitsperplname TEXT ," +
                "category TEXT ," +
                "rrp TEXT ," +
                "bundlepids TEXT ," +
                "bundleratios TEXT )");
		
		// The region table holds parent and type text columns, so a hierarchy of regions and
		// routes can sit in this one table. The schema does not enforce that hierarchy.
		db.execSQL("CREATE TABLE region(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "regionname TEXT, " +
                "route TEXT, " +
                "extra TEXT, " +
                "parent TEXT, " +
                "type TEXT  )");
		
		db.execSQL("CREATE TABLE county(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "countyname TEXT )");
		
		db.execSQL("CREATE TABLE type(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "typename TEXT," +
                "typedesc TEXT )");
		
		// A receipt stores its totals, tender and change as TEXT, and the stocks and terms columns
		// are free text. The sales table below points back here only through its receiptid text
		// column.
		db.execSQL("CREATE TABLE receipts(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "rdate TEXT," +
                "rname TEXT," +
                "ramount TEXT," +
                "rdata TEXT," +
                "rsno TEXT," +
                "rextra TEXT," +
                "rremark TEXT," +
                "ruid TEXT," +
                "routlet TEXT," +
                "rdiscount TEXT," +
                "rtax TEXT," +
                "change TEXT," +
                "tender TEXT," +
                "paid TEXT," +
                "discounts TEXT," +
                "offers TEXT," +
                "stocks TEXT," +
                "terms TEXT," +
                "pin TEXT)");
		
		// No foreign key constraints are declared, so a sales row whose receiptid matches no
		// receipt is stored without error, and deleting a receipt leaves its sales rows behind.
		db.execSQL("CREATE TABLE sales(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "itemid TEXT," +
                "receiptid TEXT," +
                "quantity TEXT," +
                "price TEXT," +
                "tax TEXT," +
                "amount TEXT," +
                "allocation TEXT," +
                "extra TEXT," +
                "discountid TEXT," +
                "discountper TEXT," +
                "offerid TEXT," +
                "itemname TEXT," +
                "stockdata TEXT," +
                "extradata TEXT )");
		
		// Stock movements store the quantity in a column spelled Quantity. SQLite treats column
		// names without regard to case, so quantity in a query finds it too.
		db.execSQL("CREATE TABLE stocks(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "pid TEXT," +
                "pname TEXT," +
                "locationid TEXT," +
                "stockdate TEXT," +
                "operationid TEXT," +
                "operation TEXT," +
                "Quantity TEXT," +
                "remark TEXT," +
                "extra TEXT," +
                "coef TEXT," +
                "percase TEXT," +
                "saleid TEXT," +
                "recid TEXT," +
                "batchid TEXT," +
                "cat TEXT ," +
                "cost TEXT," +
                "stockbatch TEXT," +
                "warehouseid TEXT," +
                "field1 TEXT," +
                "field2 TEXT )");
		
		// The percent and min_amount/max_amount columns are stored as TEXT, so any range check on
		// them depends on how the caller converts the values.
		db.execSQL("CREATE TABLE discounts(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "discount_group TEXT," +
                "min_amount TEXT," +
                "max_amount TEXT," +
                "percent TEXT," +
                "d_start TEXT," +
                "d_end TEXT," +
                "period TEXT," +
                "channelid TEXT," +
                "category TEXT," +
                "desc TEXT," +
                "growth TEXT," +
                "status TEXT," +
                "d_scope TEXT," +
                "channelname TEXT," +
                "sku TEXT," +
                "groupname TEXT," +
                "extra TEXT)");
		
		// The offers table keeps threshold, min, max and mix as separate text columns. It has no
		// constraint tying an offer to an existing product pid.
		db.execSQL("CREATE TABLE offers(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "alias TEXT," +
                "pid TEXT," +
                "start TEXT," +
                "stop TEXT," +
                "criteria TEXT," +
                "offerprice TEXT," +
                "description TEXT," +
                "channelid TEXT," +
                "threshhold TEXT," +
                "offer TEXT," +
                "scope TEXT," +
                "sku TEXT," +
                "casecount TEXT," +
                "price TEXT," +
                "channel TEXT," +
                "extra TEXT," +
                "max TEXT," +
                "min TEXT," +
                "mix TEXT," +
                "f1 TEXT," +
                "f2 TEXT)");
		
		// discounted and discountedtemp below have identical columns, and so do offered and
		// offeredtemp. Rows can therefore be copied between each pair column for column.
		db.execSQL("CREATE TABLE discounted(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "discountedid TEXT," +
                "orderid TEXT," +
                "discountid TEXT," +
                "amount TEXT," +
                "extra TEXT," +
                "operation TEXT )");
		
		db.execSQL("CREATE TABLE offered(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "oferedid TEXT," +
                "orderid TEXT," +
                "offerid TEXT," +
                "amount TEXT," +
                "skuid TEXT," +
                "extra TEXT," +
                "operation TEXT )");
		
		db.execSQL("CREATE TABLE discountedtemp(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "discountedid TEXT," +
                "orderid TEXT," +
                "discountid TEXT," +
                "amount TEXT," +
                "extra TEXT," +
                "operation TEXT )");
		
		db.execSQL("CREATE TABLE offeredtemp(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "oferedid TEXT," +
                "orderid TEXT," +
                "offerid TEXT," +
                "amount TEXT," +
                "skuid TEXT," +
                "extra TEXT," +
                "operation TEXT )");
		
		// Rows here carry both a plain value and a valuewithvat value per outlet and discount,
		// along with a target. Both values are stored as text.
		db.execSQL("CREATE TABLE rr(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "companyid TEXT," +
                "outletid TEXT," +
                "discountid TEXT," +
                "discountdesc TEXT," +
                "discountgrowth TEXT," +
                "value TEXT," +
                "valuewithvat TEXT," +
                "target TEXT," +
                "extra TEXT)");
		
		db.execSQL("CREATE TABLE payments(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "pid TEXT," +
                "pdate TEXT," +
                "pmode TEXT," +
                "pamount TEXT," +
                "psid TEXT," +
                "premark TEXT," +
                "puid TEXT," +
                "padjust TEXT," +
                "pextra TEXT )");
		
		db.execSQL("CREATE TABLE accounts(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "account TEXT )");
		
		// Each bundle row pairs a main product with a component product and their quantities. The
		// bundlepids and bundleratios columns on products hold similar data as text, with nothing
		// keeping the two in step.
		db.execSQL("CREATE TABLE bundles(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "pb_id TEXT," +
                "pb_mainpid TEXT," +
                "pb_pid TEXT," +
                "pb_mainqty TEXT," +
                "pb_qty TEXT )");
		
		db.execSQL("CREATE TABLE alerts(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "name TEXT," +
                "info TEXT," +
                "resource TEXT," +
                "area TEXT," +
                "date TEXT," +
                "status TEXT," +
                "cap TEXT ," +
                "instruction TEXT ," +
                "threat TEXT ," +
                "threatdesc TEXT ," +
                "icon TEXT ," +
                "responsename TEXT ," +
                "responsedesc TEXT ," +
                "groupname TEXT," +
                "photo1 TEXT," +
                "photo2 TEXT," +
                "photo3 TEXT," +
                "video TEXT )");
		
		db.execSQL("CREATE TABLE oassets(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "a_id TEXT," +
                "a_name TEXT," +
                "a_barcode TEXT," +
                "a_qrcode TEXT," +
                "a_serialno TEXT," +
                "a_outletid  TEXT," +
                "a_type TEXT," +
                "a_description TEXT," +
                "a_status TEXT," +
                "a_extra TEXT," +
                "a_imageuri TEXT," +
                "a_start TEXT," +
                "a_end TEXT," +
                "a_lastcheck TEXT," +
                "a_owner TEXT)");
		
		db.execSQL("CREATE TABLE assetstates(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "as_id TEXT," +
                "as_name TEXT," +
                "as_desc TEXT," +
                "at_id TEXT," +
                "at_name TEXT," +
                "at_desc  TEXT )");
		
		db.execSQL("CREATE TABLE terms(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "name TEXT," +
                "outletid TEXT," +
                "producerid TEXT," +
                "producername TEXT," +
                "days TEXT )");
		
		db.execSQL("CREATE TABLE kra(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "rid TEXT," +
                "coid TEXT," +
                "orderid TEXT," +
                "qrcode TEXT," +
                "cusn TEXT," +
                "cuin TEXT," +
                "datetime TEXT," +
                "ordertype TEXT," +
                "extra TEXT," +
                "mtn TEXT," +
                "msn TEXT," +
                "invoicecounter TEXT )");
		
		// The kpis table has a column named sql that stores text like any other column. The helper
		// never runs it.
		db.execSQL("CREATE TABLE kpis(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remoteid TEXT," +
                "period TEXT," +
                "name TEXT," +
                "valuefloat TEXT," +
                "valuetext TEXT," +
                "code TEXT," +
                "producerid TEXT," +
                "target TEXT," +
                "sql TEXT )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading does not migrate anything, so every version bump wipes any local data not yet
		// sent elsewhere.
		Log.w(JDBManager.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// Each table created in onCreate has a matching drop here. A table added to onCreate
		// without a drop would make the onCreate call below fail with "table already exists" on
		// the next upgrade.
		db.execSQL("DROP TABLE IF EXISTS outlets");
		db.execSQL("DROP TABLE IF EXISTS products");
		db.execSQL("DROP TABLE IF EXISTS region");
		db.execSQL("DROP TABLE IF EXISTS county");
		db.execSQL("DROP TABLE IF EXISTS type");
		db.execSQL("DROP TABLE IF EXISTS receipts");
		db.execSQL("DROP TABLE IF EXISTS sales");
		db.execSQL("DROP TABLE IF EXISTS stocks");
		db.execSQL("DROP TABLE IF EXISTS discounts");
		db.execSQL("DROP TABLE IF EXISTS offers");
		db.execSQL("DROP TABLE IF EXISTS discounted");
		db.execSQL("DROP TABLE IF EXISTS offered");
		db.execSQL("DROP TABLE IF EXISTS discountedtemp");
		db.execSQL("DROP TABLE IF EXISTS offeredtemp");
		db.execSQL("DROP TABLE IF EXISTS rr");
		db.execSQL("DROP TABLE IF EXISTS payments");
		db.execSQL("DROP TABLE IF EXISTS accounts");
		db.execSQL("DROP TABLE IF EXISTS bundles");
		db.execSQL("DROP TABLE IF EXISTS alerts");
		db.execSQL("DROP TABLE IF EXISTS oassets");
		db.execSQL("DROP TABLE IF EXISTS assetstates");
		db.execSQL("DROP TABLE IF EXISTS terms");
		db.execSQL("DROP TABLE IF EXISTS kra");
		db.execSQL("DROP TABLE IF EXISTS kpis");
		// Rebuilding through onCreate keeps the upgraded schema identical to a fresh install. The
		// helper runs this inside its own transaction and then records the new version.
		onCreate(db);
	}

	// Drops every table except Android's and SQLite's own bookkeeping tables
	public void clearDatabase(SQLiteDatabase db) {
		// Only entries of type 'table' are listed, so indexes and triggers are not dropped
		// directly; SQLite removes them along with their tables.
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

		// If the database has no tables, moveToNext returns false at once and nothing is dropped.
		while (c.moveToNext()) {
			String tableName = c.getString(0);
			// android_metadata holds the locale that the framework reads, and SQLite refuses to
			// drop its own sqlite_sequence table, so both are skipped.
			if (!tableName.equals("android_metadata") && !tableName.equals("sqlite_sequence")) {
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
			}
		}
		// Once the tables are gone, the stored version still equals DATABASE_VERSION, so reopening
		// the helper will not run onCreate again. A caller that wants an empty but usable schema
		// must call onCreate itself.
		c.close();
	}

	/**
	 * This removes the whole file, including its journal, through the Context. A later request for
	 * a database from this helper then goes through onCreate again as if it were a fresh install.
	 */
	public void deleteDatabase(Context ctx) {
		ctx.deleteDatabase("salesedge.db");
	}

}
