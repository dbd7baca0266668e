/*
 * Defines the SQLite schema for the app's local database as string constants. Each nested class
 * covers one table and holds its TABLE_NAME, one constant per column name, a CREATE TABLE
 * statement and a DROP TABLE IF EXISTS statement. Every table starts with the platform _id column
 * as an INTEGER PRIMARY KEY AUTOINCREMENT, and every other column is TEXT. The trailing numbers in
 * each CREATE string give the column's zero-based position in the table; that order, not the order
 * the constants are declared in, is what a SELECT * cursor returns. CREATE has no IF NOT EXISTS,
 * so rebuilding a table means running its DROP first.
 */
package com.sydeto.salesedge;

import android.provider.BaseColumns;

/**
 * Holds no state and no methods of its own. It only groups the table classes, so callers write
 * names such as JContract.Discounts.TABLE_NAME. The SQL strings are protected, so they can be read
 * from code in this package or from subclasses, while the table and column names are public.
 */
public class JContract {

	/**
	 * Table outlets, with 30 columns: _id plus 29 TEXT columns. The class is abstract and declares
	 * no methods, so it is never instantiated and works as a namespace. Implementing BaseColumns
	 * brings _ID into scope without qualification.
	 */
	public static abstract class JOutlet implements BaseColumns {	    
		//table name and columns
		public static final String TABLE_NAME = "outlets";


		/**
		 * Reuses the platform's _id name for the local key. Android cursor adapters look up a
		 * column with exactly that name, so renaming it would break them.
		 */
		public static final String CN_LID 		= BaseColumns._ID;
		public static final String CN_CN 		= "ocountry";
		public static final String CN_COU 		= "ocid";
		public static final String CN_REG 		= "orid";
		public static final String CN_ROU 		= "oroid";
		public static final String CN_LOC 		= "olocation";
		public static final String CN_BUL 		= "obuilding";
		public static final String CN_NAME 		= "oname";
		/**
		 * Declared after CN_NAME, but the CREATE statement puts rid at position 1, straight after
		 * _id. Index-based reads follow the CREATE order.
		 */
		public static final String CN_RID 		= "rid";
		public static final String CN_DESC 		= "odesc";
		public static final String CN_TYPE 		= "otype";
		public static final String CN_EXTRA 	= "oextra";
		/**
		 * Latitude and longitude are stored as TEXT. A caller that needs numbers must parse them,
		 * and SQL comparisons on them are textual unless CAST.
		 */
		public static final String CN_LAT 		= "olat";
		public static final String CN_LONG 		= "olong";
		public static final String CN_OWNER 	= "oowner";
		public static final String CN_PHONE 	= "ophone";
		public static final String CN_DROP 		= "odropvalue";
		public static final String CN_CO 		= "ocoid";
		public static final String CN_DATE 		= "odate";
		public static final String CN_PL 		= "opl";
		/**
		 * In the table, ouid sits at position 19, before opl at 20, which is the reverse of the
		 * order the two constants are declared in.
		 */
		public static final String CN_USER 		= "ouid";
		public static final String CN_CREDIT 	= "credit";
		public static final String CN_TERM 		= "term";
		public static final String CN_DEBT 		= "debt";
		public static final String CN_BADDEBT 	= "baddebt";
		public static final String CN_FIELD1    = "field1";
		public static final String CN_FIELD2 	= "field2";
		public static final String CN_FIELD3 	= "field3";
		/**
		 * The constant names say FIELD4 and FIELD5, but the stored columns are named
		 * customergroups and pin. Hand-written SQL must use these strings.
		 */
		public static final String CN_FIELD4 	= "customergroups";
		public static final String CN_FIELD5 	= "pin";

		/**
		 * Concatenated once, when the class is initialised. Running it on a database that already
		 * has an outlets table throws, because there is no IF NOT EXISTS. Credit, debt and term
		 * are TEXT, so Java code gets them back as strings. A test such as debt > 5 compares as
		 * text against the literal, so a stored '10' is not greater than 5.
		 */
		protected static final String CREATE_JO_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID + " INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+CN_RID+" TEXT,"// 1
				+CN_CN+ " TEXT," //2
				+CN_COU+" TEXT,"// 3
				+CN_REG+" TEXT,"// 4
				+CN_ROU+" TEXT," //5
				+CN_LOC+ " TEXT,"// 6
				+CN_BUL+ " TEXT,"// 7
				+CN_NAME+" TEXT,"// 8
				+CN_DESC+ " TEXT,"// 9
				+CN_TYPE+ " TEXT,"// 10
				+CN_EXTRA+" TEXT,"// 11
				+CN_LAT+ " TEXT,"// 12
				+CN_LONG+" TEXT," // 13
				+CN_OWNER+" TEXT,"// 14
				+CN_PHONE+ " TEXT,"// 15
				+CN_DROP+" TEXT,"// 16
				+CN_CO+ " TEXT,"// 17
				+CN_DATE+" TEXT,"// 18
				+CN_USER+ " TEXT ," //19
				+CN_PL+ " TEXT ," //20
				+CN_CREDIT+ " TEXT," //21
				+CN_TERM+ " TEXT," //22
				+CN_DEBT+ " TEXT," //23
				+CN_BADDEBT+ " TEXT ," //24
				+CN_FIELD1 + " TEXT ," //25
				+CN_FIELD2 + " TEXT ," //26
				+CN_FIELD3 + " TEXT,"  //27
				+CN_FIELD4 + " TEXT,"  //28
				+CN_FIELD5 + " TEXT"  //29
				+" )";

		/**
		 * IF EXISTS turns the drop into a no-op when the table is missing, so it can run on a
		 * fresh or half-built database before CREATE_JO_TABLE. It discards all outlet rows.
		 */
		protected static final String DELETE_JO_TABLE
		= "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/**
	 * Table products, with 16 columns. Price, scale, units-per and rrp are all TEXT, so any
	 * arithmetic on them happens in code or through CAST.
	 */
	public static abstract class JProducts implements BaseColumns {
		//table name and columns
		public static final String TABLE_NAME = "products";

		public static final String CN_LID = BaseColumns._ID;
		/**
		 * Several tables use the column name remoteid. A query joining them has to qualify it with
		 * the table name.
		 */
		public static final String CN_RID = "remoteid";
		public static final String CN_PID = "pid";
		public static final String CN_PNAME = "pname";
		public static final String CN_PPRICE = "pprice";
		public static final String CN_CO = "pcoid";
		public static final String CN_PL = "ppl";
		public static final String CN_CAT = "category";
		public static final String CN_PSCALE = "pscale";
		public static final String CN_PUNIT = "punit";
		public static final String CN_PUNITSPER = "punitsper";
		public static final String CN_PLNAME = "punitsperplname";
		public static final String CN_RRP = "rrp";
		/**
		 * bundlepids and bundleratios are two separate TEXT columns. Nothing in the schema ties
		 * them to each other or to the bundles table.
		 */
		public static final String CN_BPID = "bundlepids";
		public static final String CN_BRATIO = "bundleratios";
		public static final String CN_PEXTRA = "pextra";

		/**
		 * Positions differ from declaration order. For example, pextra is declared last but sits
		 * at 7, and pcoid sits at 8. Cursor code that reads by index must use the numbers shown
		 * here.
		 */
		protected static final String CREATE_JP_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_PID + " TEXT," //2
				+ CN_PNAME + " TEXT," //3
				+ CN_PPRICE + " TEXT,"//4
				+ CN_PSCALE + " TEXT,"//5
				+ CN_PUNIT + " TEXT,"//6
				+ CN_PEXTRA + " TEXT,"//7
				+ CN_CO + " TEXT,"// 8
				+ CN_PUNITSPER + " TEXT,"//9
				+ CN_PL + " TEXT ,"//10
				+ CN_PLNAME + " TEXT ,"//11
				+ CN_CAT + " TEXT ,"//12
				+ CN_RRP + " TEXT ,"//13
				+ CN_BPID + " TEXT ,"//14
				+ CN_BRATIO + " TEXT "//15
				+" )";

		/**
		 * Drops products and all its rows. It does nothing if the table is missing.
		 */
		protected static final String DELETE_JP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}

	/**
	 * Table stocks, with 22 columns. Here the column constants come before TABLE_NAME and _id.
	 * Declaration order has no effect on the schema; only the CREATE string fixes the positions.
	 */
	public static abstract class Stocks implements BaseColumns{		
		public static final String CN_OPERATIONID = "operationid";
		/**
		 * The stored name is capitalised. SQLite matches column names without regard to case, so
		 * SQL may write quantity, while the constant keeps the table's own spelling.
		 */
		public static final String CN_QTY = "Quantity";
		public static final String CN_STOCKDATE = "stockdate";
		public static final String CN_LOCATIONID = "locationid";
		public static final String CN_OPERATION = "operation";
		public static final String CN_PID = "pid";
		public static final String CN_PNAME = "pname";
		public static final String CN_REMARK = "remark";
		public static final String CN_EXTRA = "extra";
		public static final String CN_COEF = "coef";
		public static final String CN_PERCASE = "percase";
		public static final String CN_SALEID = "saleid";
		public static final String CN_RECID = "recid";
		public static final String CN_BATCHID = "batchid";
		public static final String CN_CAT = "cat";
		public static final String CN_COST = "cost";
		public static final String CN_SBATCH = "stockbatch";
		public static final String CN_WHID = "warehouseid";
		public static final String CN_F1 = "field1";
		public static final String CN_F2 = "field2";


		/**
		 * Declared after the data columns, yet _id and remoteid take positions 0 and 1 in the
		 * table.
		 */
		public static final String CN_LID = BaseColumns._ID;
		public static final String CN_RID = "remoteid";

		//table name and columns
		public static final String TABLE_NAME = "stocks";
		/**
		 * Quantity, coef, percase and cost are TEXT. A filter like Quantity > 5 applies text
		 * affinity to the literal and compares strings, so a stored '10' fails it, because '1'
		 * sorts before '5'. Use CAST(Quantity AS REAL) for numeric tests. The table has positions
		 * 0 to 21.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_PID + " TEXT,"//2
				+ CN_PNAME + " TEXT,"//3
				+ CN_LOCATIONID + " TEXT,"// 4
				+ CN_STOCKDATE + " TEXT,"//5
				+ CN_OPERATIONID + " TEXT,"//6
				+ CN_OPERATION + " TEXT,"//7
				+ CN_QTY + " TEXT,"// 8
				+ CN_REMARK + " TEXT,"//9
				+ CN_EXTRA + " TEXT,"//10
				+ CN_COEF + " TEXT,"//11
				+ CN_PERCASE + " TEXT,"//12
				+ CN_SALEID + " TEXT,"//13
				+ CN_RECID + " TEXT,"//14
				+ CN_BATCHID + " TEXT,"//15
				+ CN_CAT + " TEXT ,"//16
				+ CN_COST + " TEXT,"//17
				+ CN_SBATCH + " TEXT,"//18
				+ CN_WHID + " TEXT,"//19
				+ CN_F1 + " TEXT,"//20
				+ CN_F2 + " TEXT "//21
				+" )";

		/**
		 * Removes stocks and all its rows, and does nothing if the table is absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}	

	/**
	 * Table discounts, with 19 columns. The trailing numbers on the constants agree with the
	 * positions in CREATE_TABLE, which is not the case in the earlier classes.
	 */
	public static abstract class Discounts implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;//0
		public static final String CN_RID = "remoteid";//1
		public static final String CN_GROUP = "discount_group";//2
		/**
		 * min_amount and max_amount are TEXT. A range check like min_amount <= 250 compares '1000'
		 * with '250' as text and succeeds, so numeric ranges need a CAST on the column.
		 */
		public static final String CN_MIN = "min_amount";//3
		public static final String CN_MAX = "max_amount";//4
		public static final String CN_PER = "percent";//5
		/**
		 * d_start and d_end are TEXT, so SQL comparisons between them are lexical. Those
		 * comparisons order dates correctly only if the values share a fixed-width,
		 * most-significant-first layout.
		 */
		public static final String CN_START = "d_start";//6
		public static final String CN_END = "d_end";//7
		public static final String CN_PERIOD = "period";//8
		public static final String CN_CHAID = "channelid";//9
		public static final String CN_CAT = "category";//10
		public static final String CN_DESC = "desc";//11
		public static final String CN_GROWTH = "growth";//12
		public static final String CN_STATUS = "status";//13
		public static final String CN_SCOPE = "d_scope";//14
		public static final String CN_CHANAME = "channelname";//15
		public static final String CN_SKU = "sku";	//16
		public static final String CN_GROUPNAME = "groupname";//17
		public static final String CN_EXTRA = "extra";//18


		public static final String TABLE_NAME = "discounts";		
		/**
		 * Builds the discounts table with positions 0 to 18, in the same order as the constants
		 * above.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_GROUP + " TEXT," //2
				+ CN_MIN + " TEXT,"//3
				+ CN_MAX + " TEXT,"// 4
				+ CN_PER + " TEXT,"//5
				+ CN_START + " TEXT,"//6
				+ CN_END + " TEXT,"//7
				+ CN_PERIOD + " TEXT,"// 8
				+ CN_CHAID + " TEXT,"//9
				+ CN_CAT + " TEXT,"//10
				+ CN_DESC + " TEXT,"//11
				+ CN_GROWTH + " TEXT,"//12
				+ CN_STATUS + " TEXT,"//13
				+ CN_SCOPE + " TEXT,"//14
				+ CN_CHANAME + " TEXT,"//15
				+ CN_SKU + " TEXT,"//16
				+ CN_GROUPNAME + " TEXT,"//17
				+ CN_EXTRA + " TEXT"//18
				+")";

		/**
		 * Drops discounts together with its rows, and does nothing when the table is missing.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/**
	 * Table offers, with 23 columns. The CREATE order differs from the declaration order: alias is
	 * at 2, channel at 16 and price at 15.
	 */
	public static abstract class Offers implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;
		public static final String CN_RID = "remoteid";
		public static final String CN_CHANNEL = "channel";
		public static final String CN_CHAID = "channelid";
		public static final String CN_CRITERIA = "criteria";
		public static final String CN_DESCRIPTION = "description";
		public static final String CN_PID = "pid";
		public static final String CN_PRICE = "price";
		public static final String CN_START = "start";
		public static final String CN_STOP = "stop";
		public static final String CN_SCOPE = "scope";
		public static final String CN_CASECOUNT = "casecount";
		public static final String CN_ALIAS = "alias";
		public static final String CN_OFFERPRICE = "offerprice";
		public static final String CN_OFFER = "offer";
		public static final String CN_SKU = "sku";
		/**
		 * The stored column name is threshhold, with a doubled h. SQL written by hand must use
		 * this exact spelling, or SQLite reports no such column.
		 */
		public static final String CN_THRESH = "threshhold";
		public static final String CN_EXTRA = "extra";
		public static final String CN_MAX = "max";
		public static final String CN_MIN = "min";
		public static final String CN_MIX = "mix";
		public static final String CN_F1 = "f1";
		public static final String CN_F2 = "f2";
 

		public static final String TABLE_NAME = "offers";		
		/**
		 * Positions 0 to 22 are fixed here. offerprice, price and casecount are all TEXT, so
		 * comparisons against number literals are textual unless cast.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_ALIAS + " TEXT," //2
				+ CN_PID + " TEXT,"//3
				+ CN_START + " TEXT,"// 4
				+ CN_STOP+ " TEXT,"//5
				+ CN_CRITERIA+ " TEXT,"//6
				+ CN_OFFERPRICE+ " TEXT,"//7
				+ CN_DESCRIPTION+ " TEXT,"// 8
				+ CN_CHAID + " TEXT,"//9
				+ CN_THRESH + " TEXT,"//10
				+ CN_OFFER + " TEXT,"//11
				+ CN_SCOPE + " TEXT,"//12
				+ CN_SKU + " TEXT,"//13
				+ CN_CASECOUNT + " TEXT,"//14
				+ CN_PRICE + " TEXT,"//15
				+ CN_CHANNEL + " TEXT,"//16
				+ CN_EXTRA + " TEXT,"//17
				+ CN_MAX + " TEXT,"//18
				+ CN_MIN + " TEXT,"//19
				+ CN_MIX + " TEXT,"//20
				+ CN_F1 + " TEXT,"//21
				+ CN_F2 + " TEXT"//22
				+")";

		/**
		 * Drops offers and its rows, and does nothing if the table is absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}	
	
	/**
	 * Table offered, with eight columns. CN_RID here names the column oferedid rather than
	 * remoteid.
	 */
	public static abstract class OfferedTbl implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;//0
		/**
		 * The spelling oferedid, with one f and one r, is the real column name and has to be used
		 * as written.
		 */
		public static final String CN_RID = "oferedid";//1
		public static final String CN_ORDERID = "orderid"; //2
		public static final String CN_OFFERID = "offerid"; //3
		public static final String CN_AMOUNT = "amount"; //4		
		public static final String CN_SKUID = "skuid";//5
		public static final String CN_EXTRA = "extra";//6
		public static final String CN_OPERATION = "operation";//7
		


		public static final String TABLE_NAME = "offered";		
		/**
		 * Positions 0 to 7 match the numbers on the constants. The amount column is TEXT.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_ORDERID + " TEXT," //2
				+ CN_OFFERID + " TEXT,"//3 
				+ CN_AMOUNT + " TEXT,"// 4 
				+ CN_SKUID +" TEXT,"//5 
				+ CN_EXTRA+ " TEXT,"//6 
				+ CN_OPERATION+ " TEXT"//7


				+" )";

		/**
		 * Drops offered and its rows, and does nothing if the table is absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}
	
	/**
	 * Table offeredtemp has the same column names, types and order as OfferedTbl, and differs only
	 * in its table name. Rows therefore have the same shape in both tables. A change to one column
	 * list has to be made in the other to keep them aligned.
	 */
	public static abstract class OfferedTemp implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;//0
		public static final String CN_RID = "oferedid";//1
		public static final String CN_ORDERID = "orderid"; //2
		public static final String CN_OFFERID = "offerid"; //3
		public static final String CN_AMOUNT = "amount"; //4		
		public static final String CN_SKUID = "skuid";//5
		public static final String CN_EXTRA = "extra";//6
		public static final String CN_OPERATION = "operation";//7
		


		public static final String TABLE_NAME = "offeredtemp";		
		/**
		 * Identical column list to OfferedTbl.CREATE_TABLE, positions 0 to 7, under the name
		 * offeredtemp.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_ORDERID + " TEXT," //2
				+ CN_OFFERID + " TEXT,"//3 
				+ CN_AMOUNT + " TEXT,"// 4 
				+ CN_SKUID +" TEXT,"//5 
				+ CN_EXTRA+ " TEXT,"//6 
				+ CN_OPERATION+ " TEXT"//7


				+" )";

		/**
		 * Removes offeredtemp only; offered is left untouched.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}
	
	
	/**
	 * Table discounted, with seven columns. CN_DID holds the column name discountid, and the
	 * schema declares no foreign key on it.
	 */
	public static abstract class DiscountedTbl implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;//0
		public static final String CN_RID = "discountedid";//1
		public static final String CN_ORDERID = "orderid"; //2
		public static final String CN_DID = "discountid"; //3
		public static final String CN_AMOUNT = "amount"; //4		
		public static final String CN_EXTRA = "extra";//5
		public static final String CN_OPERATION = "operation";//6
		


		public static final String TABLE_NAME = "discounted";		
		/**
		 * Positions 0 to 6, in the same order as the declared constants. The amount column is
		 * TEXT.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1 discountedid
				+ CN_ORDERID + " TEXT," //2
				+ CN_DID + " TEXT,"//3 
				+ CN_AMOUNT + " TEXT,"// 4 
				+ CN_EXTRA+ " TEXT,"//5 
				+ CN_OPERATION+ " TEXT"//6 
				+" )";

		/**
		 * Drops discounted and its rows, and does nothing when the table is missing.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}	
	
	/**
	 * Table discountedtemp, which mirrors DiscountedTbl column for column and differs only in its
	 * table name.
	 */
	public static abstract class DiscountedTemp implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;//0
		public static final String CN_RID = "discountedid";//1
		public static final String CN_ORDERID = "orderid"; //2
		public static final String CN_DID = "discountid"; //3
		public static final String CN_AMOUNT = "amount"; //4		
		public static final String CN_EXTRA = "extra";//5
		public static final String CN_OPERATION = "operation";//6
		


		public static final String TABLE_NAME = "discountedtemp";		
		/**
		 * Same seven-column layout as DiscountedTbl.CREATE_TABLE, so a change to either list must
		 * be repeated in the other.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1 discountedid
				+ CN_ORDERID + " TEXT," //2
				+ CN_DID + " TEXT,"//3 
				+ CN_AMOUNT + " TEXT,"// 4 
				+ CN_EXTRA+ " TEXT,"//5 
				+ CN_OPERATION+ " TEXT"//6 
				+" )";

		/**
		 * Removes discountedtemp only; discounted keeps its rows.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	
	/**
	 * Table rr, with 11 columns. Its constants CN_RID to CN_DID are TEXT like every other non-key
	 * column.
	 */
	public static abstract class RR implements BaseColumns{	    
		//LOCAL IDs
		public static final String CN_LID = BaseColumns._ID; //0
		public static final String CN_RID = "remoteid"; //1
		public static final String CN_COID = "companyid"; //2
		/**
		 * In this class CN_OID names outletid, while in KRA the same constant name holds orderid.
		 * Go by the string value, not the constant name.
		 */
		public static final String CN_OID = "outletid";//3
		public static final String CN_DID = "discountid";//4

		public static final String CN_DDESC  = "discountdesc";//5
		public static final String CN_DGROWTH  = "discountgrowth";//6
		/**
		 * value, valuewithvat and target are TEXT. Any arithmetic or comparison between them in
		 * SQL needs CAST to be numeric.
		 */
		public static final String CN_RRVALUE = "value";//7
		public static final String CN_RRTARGET = "target";//9
		/**
		 * Declared after CN_RRTARGET, but valuewithvat comes first in the table, at 8, with target
		 * at 9.
		 */
		public static final String CN_RRWITHVAT = "valuewithvat";//8
		public static final String CN_EXTRA = "extra"; //10

		//table name and columns
		public static final String TABLE_NAME = "rr";

		/**
		 * Fixes positions 0 to 10. Code that reads by index must take target from 9 and
		 * valuewithvat from 8.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_COID + " TEXT," //2
				+ CN_OID + " TEXT,"//3
				+ CN_DID + " TEXT,"//4
				+ CN_DDESC + " TEXT,"//5
				+ CN_DGROWTH + " TEXT,"//6
				+ CN_RRVALUE + " TEXT,"//7
				+ CN_RRWITHVAT + " TEXT,"//8
				+ CN_RRTARGET + " TEXT," //9
				+ CN_EXTRA + " TEXT"//10
				
				+")";

		/**
		 * Drops rr and its rows, and does nothing if the table is missing.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/**
	 * Table kra, with 13 columns. Here CN_RID is the column rid, not remoteid, and CN_OID is
	 * orderid.
	 */
	public static abstract class KRA implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;
		public static final String CN_RID = "rid";
		public static final String CN_COID = "coid";
		public static final String CN_OID = "orderid";
		public static final String CN_QRCODE = "qrcode";
		public static final String CN_CUSN = "cusn";
		public static final String CN_CUIN = "cuin";
		public static final String CN_DT = "datetime";
		public static final String CN_OT = "ordertype";
		public static final String CN_EXTRA = "extra";
		public static final String CN_MTN = "mtn";
		public static final String CN_MSN = "msn";
		/**
		 * invoicecounter is TEXT. In SQL, invoicecounter + 1 converts numeric text, so a stored
		 * '41' yields 42, and writing that back into the TEXT column stores '42'.
		 */
		public static final String CN_IC = "invoicecounter";

		//table name and columns
		public static final String TABLE_NAME = "kra";

		/**
		 * Positions 0 to 12, matching the declaration order of the constants.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_COID + " TEXT," //2
				+ CN_OID + " TEXT,"//3
				+ CN_QRCODE + " TEXT,"//4
				+ CN_CUSN + " TEXT,"//5
				+ CN_CUIN + " TEXT,"//6
				+ CN_DT + " TEXT,"//7
				+ CN_OT + " TEXT,"//8
				+ CN_EXTRA + " TEXT,"//9
				+ CN_MTN + " TEXT,"//10
				+ CN_MSN + " TEXT,"//11
				+ CN_IC + " TEXT"//12
				+" )";

		/**
		 * Drops kra and its rows, and does nothing if it is absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}
	
	/**
	 * Table sales, with 15 columns. Here CN_RID names the receiptid column rather than a remote
	 * id, so the constant name means something different in this class.
	 */
	public static abstract class Sdata implements BaseColumns{	    
		//LEVEL1 - SYNCED
		public static final String CN_LID = BaseColumns._ID;
		public static final String CN_IID = "itemid";
		public static final String CN_NAME = "itemname";
		public static final String CN_QNTY = "quantity";

		/**
		 * price, tax and amount are independent TEXT columns. The schema neither derives amount
		 * from price, quantity and tax nor checks it, so it keeps whatever the writer stores.
		 */
		public static final String CN_PRICE = "price";
		public static final String CN_TAX = "tax";
		public static final String CN_AMOUNT = "amount";

		public static final String CN_ALLOCATION= "allocation";		
		public static final String CN_EXTRA = "extra";

		public static final String CN_DPER = "discountper";
		public static final String CN_DID = "discountid";
		public static final String CN_OFFID = "offerid";
		public static final String CN_RID = "receiptid";

		/**
		 * stockdata and extradata are plain TEXT columns. The schema places no format on their
		 * contents.
		 */
		public static final String CN_STOCK = "stockdata";
		public static final String CN_EXTRADATA = "extradata";

		//table name and columns
		public static final String TABLE_NAME = "sales";

		/**
		 * itemname is declared second but sits at 12, after offerid, and receiptid sits at 2.
		 * Index-based reads must follow these positions.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_IID + " TEXT,"// 1
				+ CN_RID + " TEXT," //2
				+ CN_QNTY + " TEXT,"//3
				+ CN_PRICE + " TEXT,"// 4
				+ CN_TAX + " TEXT,"//5
				+ CN_AMOUNT + " TEXT,"//6
				+ CN_ALLOCATION + " TEXT,"//7
				+ CN_EXTRA + " TEXT,"//8
				+ CN_DID + " TEXT,"//9
				+ CN_DPER + " TEXT,"//10
				+ CN_OFFID + " TEXT,"//11
				+ CN_NAME+ " TEXT," //12
				+ CN_STOCK+ " TEXT," //13
				+ CN_EXTRADATA+ " TEXT" //14

				+" )";

		/**
		 * Drops sales and its rows, and does nothing when absent.
		 */
		protected static final String DELETE_TABLE
		= "DROP TABLE IF EXISTS "+TABLE_NAME;				
	}	
	
	/**
	 * Table receipts, with 21 columns, positions 0 to 20.
	 */
	public static abstract class Rdata implements BaseColumns{	    
		//LEVEL1 - SYNCED
		public static final String CN_LID = BaseColumns._ID;//0
		

		public static final String CN_DATE = "rdate"; 
		public static final String CN_RID = "remoteid"; 
		public static final String CN_RAMOUNT = "ramount"; 

		public static final String CN_RNAME = "rname";		
		public static final String CN_RDATA = "rdata";

		public static final String CN_RSNO = "rsno"; 
		public static final String CN_REXTRA = "rextra";

		/**
		 * tender, paid and change are separate TEXT columns. Nothing in the table relates them, so
		 * any relation between them is up to the code that writes the row.
		 */
		public static final String CN_TENDER = "tender";
		public static final String CN_PAID= "paid";
		public static final String CN_CHANGE= "change";
		

		public static final String CN_RREMARK= "rremark"; 
		public static final String CN_RUID= "ruid"; 
		public static final String CN_ROUTLET = "routlet"; 

		public static final String CN_RDISCOUNT = "rdiscount"; 
		public static final String CN_RTAX= "rtax"; 
		
		/**
		 * These columns share their names with the discounts, offers, stocks and terms tables, but
		 * they are plain TEXT columns here, and the schema declares no foreign keys.
		 */
		public static final String CN_DISCS= "discounts";
		public static final String CN_OFFERS= "offers";
		public static final String CN_STOCKS= "stocks";
		public static final String CN_TERMS= "terms";
		/**
		 * The constant says FIELD1, but the column is named pin, the same string as
		 * JOutlet.CN_FIELD5.
		 */
		public static final String CN_FIELD1= "pin";
		


		//table name and columns
		public static final String TABLE_NAME = "receipts";

		/**
		 * change sits at 13, before tender at 14 and paid at 15, which is not the order the
		 * constants are declared in.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_DATE + " TEXT," //2
				+ CN_RNAME + " TEXT,"//3
				+ CN_RAMOUNT + " TEXT,"// 4
				+ CN_RDATA + " TEXT,"//5
				+ CN_RSNO+ " TEXT,"//6
				+ CN_REXTRA + " TEXT,"//7
				+ CN_RREMARK + " TEXT,"//8
				+ CN_RUID + " TEXT,"//9
				+ CN_ROUTLET + " TEXT,"//10
				+ CN_RDISCOUNT + " TEXT," //11
				+ CN_RTAX + " TEXT," //12
				+ CN_CHANGE  + " TEXT," //13
				+ CN_TENDER + " TEXT," //14
				+ CN_PAID + " TEXT," //15
				+ CN_DISCS + " TEXT," //16
				+ CN_OFFERS + " TEXT," //17
				+ CN_STOCKS+ " TEXT," //18
				+ CN_TERMS + " TEXT," //19
				+ CN_FIELD1 + " TEXT" //20
				+")";

		/**
		 * Drops receipts and its rows, and does nothing if it does not exist.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}
	
	/**
	 * Table accounts, with three columns: _id, remoteid and account.
	 */
	public static abstract class Accountdata implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;
		public static final String CN_RID = "remoteid"; 
		public static final String CN_NAME = "account";
		
		//table name and columns
		public static final String TABLE_NAME = "accounts";

		/**
		 * Positions 0 to 2.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_NAME + " TEXT" //2
				+ " )";

		/**
		 * Drops accounts, and does nothing if absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/**
	 * Table payments, with ten columns. Unlike most tables it has no remoteid column; pid takes
	 * position 1.
	 */
	public static abstract class Paydata implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;
		public static final String CN_DATE = "pdate";
		public static final String CN_PID = "pid";
		
		public static final String CN_MODE = "pmode";
		public static final String CN_AMT = "pamount";
		/**
		 * padjust is declared right after pamount, but the table places it at 8, after puid.
		 */
		public static final String CN_ADJUST = "padjust";
		public static final String CN_SID = "psid"; 
		public static final String CN_REMARK = "premark"; 		
		public static final String CN_UID = "puid";		
		public static final String CN_EXTRA = "pextra"; 
		//table name and columns
		public static final String TABLE_NAME = "payments";

		/**
		 * Positions 0 to 9. pamount and padjust are TEXT, so sums or comparisons on them in SQL
		 * need CAST.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_PID + " TEXT,"// 1
				+ CN_DATE + " TEXT,"// 2
				+ CN_MODE + " TEXT," //3
				+ CN_AMT + " TEXT,"//4
				+ CN_SID + " TEXT,"//5
				+ CN_REMARK + " TEXT,"//6
				+ CN_UID + " TEXT,"//7
				+ CN_ADJUST + " TEXT,"//8
				+ CN_EXTRA + " TEXT"//9
				+" )";

		/**
		 * Drops payments and its rows, and does nothing if absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/**
	 * Table bundles, with six columns. All of its column names carry the pb_ prefix, and CN_RID is
	 * pb_id.
	 */
	public static abstract class BundlesTbl implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;//0
		public static final String CN_RID = "pb_id";//1
		public static final String CN_MAINPID = "pb_mainpid";//2
		public static final String CN_MINORPID = "pb_pid";//3
		public static final String CN_MAINQTY = "pb_mainqty";//4
		public static final String CN_MINORQTY = "pb_qty"; //5

		//table name and columns
		public static final String TABLE_NAME = "bundles";//products bundles

		/**
		 * Positions 0 to 5. The two quantity columns are TEXT, so any ratio between them is worked
		 * out by the caller.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_MAINPID + " TEXT," //2
				+ CN_MINORPID + " TEXT,"//3
				+ CN_MAINQTY + " TEXT,"//4
				+ CN_MINORQTY + " TEXT" //5
				+" )";

		/**
		 * Drops bundles, and does nothing if the table is missing.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	
	
	/**
	 * Table kpis, with ten columns.
	 */
	public static abstract class Kpisdata implements BaseColumns{	    
		//LEVEL1 - SYNCED
		public static final String CN_LID = BaseColumns._ID;//0
		public static final String CN_RID = "remoteid"; 
		public static final String CN_PERIOD = "period"; 
		public static final String CN_NAME = "name";		
		
		/**
		 * Despite the name valuefloat, this column has TEXT affinity, so a REAL 3.50 written into
		 * it is stored as the text '3.5'.
		 */
		public static final String CN_VALUE = "valuefloat";
		public static final String CN_VALUETXT = "valuetext";		
		public static final String CN_CODE = "code";
		

		public static final String CN_PID = "producerid"; 
		public static final String CN_TAR = "target"; 
		/**
		 * The column is named sql and holds TEXT. The schema puts no rule on its contents.
		 */
		public static final String CN_SQL = "sql"; 
		//table name and columns
		public static final String TABLE_NAME = "kpis";

		/**
		 * Positions 0 to 9, matching the declaration order.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_PERIOD + " TEXT," //2
				+ CN_NAME + " TEXT,"//3
				+ CN_VALUE + " TEXT,"// 4
				+ CN_VALUETXT + " TEXT,"//5
				+ CN_CODE+ " TEXT,"//6
				+ CN_PID + " TEXT,"//7
				+ CN_TAR + " TEXT,"//8
				+ CN_SQL + " TEXT"//9
				+" )";

		/**
		 * Drops kpis and its rows, and does nothing if absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}
	
	/**
	 * Table terms, with seven columns.
	 */
	public static abstract class CreditTermsdata implements BaseColumns{	    
		//LEVEL1 - SYNCED
		public static final String CN_LID = BaseColumns._ID;//0
		public static final String CN_RID = "remoteid"; 
		public static final String CN_NAME = "name"; 
		public static final String CN_OID = "outletid"; 				
		public static final String CN_PID = "producerid";	
		public static final String CN_PNAME = "producername"; 
		/**
		 * days is TEXT. SQL arithmetic converts numeric text, so days + 0 on a stored '30' gives
		 * 30.
		 */
		public static final String CN_DAYS = "days"; 		
		
		//table name and columns
		public static final String TABLE_NAME = "terms";

		/**
		 * Positions 0 to 6, in declaration order.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_NAME + " TEXT," //2
				+ CN_OID + " TEXT,"//3
				+ CN_PID + " TEXT,"// 4
				+ CN_PNAME + " TEXT,"//5
				+ CN_DAYS + " TEXT"//6
				
				+" )";

		/**
		 * Drops terms, and does nothing if absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}
	
	
	/**
	 * Table oassets, with 16 columns. Its constants are named after the column strings themselves
	 * instead of using a CN_ prefix.
	 */
	public static abstract class Assets implements BaseColumns{	    
		//LEVEL1 - SYNCED
		public static final String CN_LID = BaseColumns._ID;
		
		public static final String a_id = "a_id";
		public static final String a_name = "a_name";
		public static final String a_barcode = "a_barcode";
		public static final String a_qrcode = "a_qrcode";				
		public static final String a_serialno = "a_serialno";	
		
		public static final String a_outletid  = "a_outletid ";
		public static final String a_type= "a_type"; 
		public static final String a_description= "a_description";

		public static final String a_status= "a_status";
		public static final String a_extra= "a_extra";		
		public static final String a_imageuri = "a_imageuri";
		
		public static final String a_start= "a_start";
		public static final String a_end= "a_end";
		public static final String a_lastcheck= "a_lastcheck";
		public static final String a_owner= "a_owner";
		
		//table name and columns
		public static final String TABLE_NAME = "oassets";

		/**
		 * Positions 0 to 15. a_start, a_end and a_lastcheck are TEXT, so ordering them in SQL is
		 * lexical.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ a_id + " TEXT,"// 1
				+ a_name + " TEXT," //2
				+ a_barcode + " TEXT,"//3
				+ a_qrcode + " TEXT,"// 4
				+ a_serialno + " TEXT,"//5
				
				+ a_outletid + " TEXT,"//6
				+ a_type + " TEXT,"//7
				+ a_description + " TEXT,"//8
				
				+ a_status + " TEXT,"//9
				+ a_extra + " TEXT," //10
				+ a_imageuri + " TEXT," //11
				
				+ a_start + " TEXT," //12
				+ a_end + " TEXT," //13
				+ a_lastcheck + " TEXT," //14
				+ a_owner + " TEXT" //15


				+")";

		/**
		 * Drops oassets and its rows, and does nothing if absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}							

	/**
	 * Table assetstates, with seven columns. It holds an as_ group and an at_ group side by side,
	 * so a single row carries both sets of values.
	 */
	public static abstract class AssetStates implements BaseColumns{	    
		//LEVEL1 - SYNCED
		public static final String CN_LID = BaseColumns._ID;
		
		public static final String as_id = "as_id";
		public static final String as_name = "as_name";
		public static final String as_desc  = "as_desc";
			
		public static final String at_id = "at_id";
		public static final String at_name = "at_name";				
		public static final String at_desc = "at_desc";	
		
		//table name and columns
		public static final String TABLE_NAME = "assetstates";

		/**
		 * Positions 0 to 6. The doubled space before TEXT is ignored by SQLite.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ as_id + " TEXT,"// 1
				+ as_name + " TEXT," //2
				+ as_desc + " TEXT,"//3
				+ at_id + " TEXT,"// 4
				+ at_name + " TEXT,"//5
				+ at_desc + "  TEXT"//6				
				+" )";

		/**
		 * Drops assetstates, and does nothing if absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}												
	
	
	/**
	 * Table type, with four columns: _id, remoteid, typename and typedesc.
	 */
	public static abstract class JType implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;
		public static final String CN_RID = "remoteid";
		public static final String CN_NAME = "typename";
		public static final String CN_DESC = "typedesc";
		//table name and columns
		public static final String TABLE_NAME = "type";

		/**
		 * Positions 0 to 3.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_NAME + " TEXT,"// 2
				+ CN_DESC + " TEXT" //3
				+" )";

		/**
		 * Drops type, and does nothing if absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/**
	 * Table region, with seven columns.
	 */
	public static abstract class JRegion implements BaseColumns{	    

		public static final String CN_LID = BaseColumns._ID;
		public static final String CN_RID = "remoteid";
		public static final String CN_NAME = "regionname";
    	public static final String CN_ROUTE  = "route";
    	public static final String CN_EXTRA  = "extra";
    	/**
    	 * parent is a plain TEXT column. The schema declares no foreign key from it back to this
    	 * table.
    	 */
    	public static final String CN_PARENT  = "parent";
    	public static final String CN_TYPE  = "type";
		//table name and columns
		public static final String TABLE_NAME = "region";

		/**
		 * Positions 0 to 6. The extra spaces after the commas do not change the schema.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_NAME + " TEXT, " //2
				+ CN_ROUTE + " TEXT, " //3
				+ CN_EXTRA + " TEXT, " //4
				+ CN_PARENT + " TEXT, " //5
				+ CN_TYPE + " TEXT "  //6
				+" )";

		/**
		 * Drops region, and does nothing if absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}

	/**
	 * Table county, with three columns: _id, remoteid and countyname.
	 */
	public static abstract class JCounty implements BaseColumns{	    
		
		public static final String CN_LID = BaseColumns._ID;
		public static final String CN_RID = "remoteid";
		public static final String CN_NAME = "countyname";
		
		//table name and columns
		public static final String TABLE_NAME = "county";

		/**
		 * Positions 0 to 2.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment
				+ CN_RID + " TEXT,"// 1
				+ CN_NAME + " TEXT"//2
				+" )";

		/**
		 * Drops county, and does nothing if absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	}
	
	
	/**
	 * Table alerts, with 20 columns, positions 0 to 19.
	 */
	public static abstract class AssetAlertSchema implements BaseColumns {
		
		public static final String CN_LID = BaseColumns._ID;//0
		public static final String CN_RID = "remoteid";
		public static final String CN_ALERTNAME = "name";
		public static final String CN_ALERTINFO = "info";
		public static final String CN_RESOURCE 	= "resource";
		public static final String CN_AREA 		= "area";
		public static final String CN_DATE 		= "date";
		public static final String CN_STATUS 	= "status";
		/**
		 * The stored column name is cap. Query by this string, not by the constant's name.
		 */
		public static final String CN_CAPJSON 	= "cap";
		public static final String CN_INSTRUCTION = "instruction";
		public static final String CN_THREAT = "threat";
		public static final String CN_THREATDESC = "threatdesc";
		/**
		 * The stored column name is icon, not a threat-prefixed name.
		 */
		public static final String CN_THREATICON = "icon";
		public static final String CN_RESPONSENAME= "responsename";
		public static final String CN_RESPONSEDESC= "responsedesc";
		public static final String CN_GROUPNAME= "groupname";
		public static final String CN_PHOTO1= "photo1";
		public static final String CN_PHOTO2= "photo2";
		public static final String CN_PHOTO3= "photo3";
		public static final String CN_VIDEO= "video";
		
		
		//table name and columns
		public static final String TABLE_NAME = "alerts";

		/**
		 * Positions 0 to 19, in declaration order. The photo and video columns are TEXT, like the
		 * rest.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+
				CN_LID + " INTEGER PRIMARY KEY AUTOINCREMENT," // 0,
				+ CN_RID + " TEXT,"// 1
				+ CN_ALERTNAME + " TEXT,"// 2
				+ CN_ALERTINFO + " TEXT,"// 3				
				+ CN_RESOURCE + " TEXT," //4
				+ CN_AREA + " TEXT," //5				
				+ CN_DATE + " TEXT," //6
				+ CN_STATUS + " TEXT," //7
				+ CN_CAPJSON + " TEXT ," //8
				+ CN_INSTRUCTION + " TEXT ," //9
				+ CN_THREAT + " TEXT ," //10
				+ CN_THREATDESC + " TEXT ," //11
				+ CN_THREATICON + " TEXT ," //12				
				+ CN_RESPONSENAME + " TEXT ," //13
				+ CN_RESPONSEDESC + " TEXT ," //14 
				+ CN_GROUPNAME + " TEXT," //15
				
				+ CN_PHOTO1 + " TEXT," //16
				+ CN_PHOTO2 + " TEXT," //17
				+ CN_PHOTO3 + " TEXT," //18
				+ CN_VIDEO + " TEXT" //19
				
				+" )";

		/**
		 * Drops alerts and its rows, and does nothing if absent.
		 */
		protected static final String DELETE_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;		

	}

	/**
	 * Table survey, with 13 columns. CN_ID, su_id, is a separate TEXT column from the local _id
	 * key.
	 */
	public static abstract class SurveySchema implements BaseColumns{	    
		//LEVEL1 - SYNCED
		public static final String CN_LID = BaseColumns._ID;
		public static final String CN_ID = "su_id";
		public static final String CN_NAME = "su_name";
		public static final String CN_DESC = "su_desc";	
		public static final String CN_START = "su_start";
		public static final String CN_END = "su_end";
		public static final String CN_COID = "su_coid";
		/**
		 * The stored names are srid and pid. The constants CN_TERRI and CN_PRI do not match them.
		 */
		public static final String CN_TERRI = "srid";
		public static final String CN_PRI = "pid";
		public static final String CN_EXTRA = "extra";
		public static final String CN_STATUS = "status";
		public static final String CN_CHA = "chaid";
		public static final String CN_GROUPS = "groups";
		//table name and columns
		public static final String TABLE_NAME = "survey";

		/**
		 * Positions 0 to 12, in declaration order. su_start and su_end are TEXT, so date
		 * comparisons between them are lexical.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"(" + CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT,"// 0, auto increment 
				+ CN_ID + " TEXT,"// 1
				+ CN_NAME + " TEXT," //2
				+ CN_DESC + " TEXT,"//3				
				+ CN_START + " TEXT,"// 4
				+ CN_END + " TEXT,"//5
				+ CN_COID + " TEXT,"// 6
				+ CN_TERRI + " TEXT,"// 7
				+ CN_PRI + " TEXT,"//8
				+ CN_EXTRA + " TEXT,"//9
				+ CN_STATUS + " TEXT,"//10
				+ CN_CHA + " TEXT,"//11
				+ CN_GROUPS + " TEXT"//12


				+" )";

		/**
		 * Drops survey and its rows, and does nothing if absent.
		 */
		protected static final String DELETE_TABLE
		= "DROP TABLE IF EXISTS "+TABLE_NAME;				
	}					

	//all questions in the survey
	public static abstract class QuestionSchema implements BaseColumns{	    
		//LEVEL1 - SYNCED
		public static final String CN_LID = BaseColumns._ID;

		/**
		 * qid is a TEXT column separate from the local _id. The CREATE comment marks _id as not
		 * synced.
		 */
		public static final String CN_ID = "qid";
		public static final String CN_NAME = "question";
		public static final String CN_TYPE = "type";	
		public static final String CN_SUB = "subtype";
		public static final String CN_NOTES = "notes";
		public static final String CN_REQUIRED = "required";
		public static final String CN_OPTS = "options";
		public static final String CN_FLOW = "flow";		

		public static final String CN_SKIP = "skiplogic";
		public static final String CN_CONDI = "condition";
		public static final String CN_FREQ = "frequency";
		public static final String CN_SUID = "suid";
		public static final String CN_PARENT = "parent";

		public static final String CN_ANS = "answer";
		/**
		 * The stored column name is sunanswer, and SQL written by hand must use that spelling.
		 */
		public static final String CN_SUBANS = "sunanswer";
		/**
		 * order is an SQL keyword. The CREATE statement wraps it in double quotes, but this
		 * constant carries no quotes, so any SQL text built from it, such as a column list or an
		 * ORDER BY, must add them.
		 */
		public static final String CN_ORDER = "order";

		//table name and columns
		public static final String TABLE_NAME = "question";

		/**
		 * order is at position 2, right after qid, although it is declared last. Answer and
		 * sunanswer take 15 and 16.
		 */
		protected static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
				"("+ CN_LID +" INTEGER PRIMARY KEY AUTOINCREMENT," //auto increment 0 not synced
				+ CN_ID + " TEXT,"// 1
				+ "\"" + CN_ORDER + "\" TEXT,"// 2 
				+ CN_TYPE + " TEXT,"// 3
				+ CN_NAME + " TEXT,"// 4
				+ CN_NOTES + " TEXT,"//5
				+ CN_REQUIRED + " TEXT,"//6

				+ CN_SUB + " TEXT,"//7
				+ CN_OPTS + " TEXT,"//8
				+ CN_FLOW + " TEXT,"//9
				+ CN_SKIP + " TEXT,"//10

				+ CN_CONDI + " TEXT,"//11
				+ CN_FREQ + " TEXT,"//12

				+ CN_SUID + " TEXT,"//13
				+ CN_PARENT + " TEXT,"//14

				// answer and sub answer given so far
				+ CN_ANS + " TEXT,"//15
				+ CN_SUBANS + " TEXT"//16
				+" )";

		/**
		 * Drops question and its stored answers, and does nothing if the table is absent.
		 */
		protected static final String DELETE_TABLE
		= "DROP TABLE IF EXISTS "+TABLE_NAME;				
	}					

}
