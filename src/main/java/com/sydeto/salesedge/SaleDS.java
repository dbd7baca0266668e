/*
 * Stores receipt sale lines in the SQLite table "sales" and derives receipt totals, taxes,
 * discount shares and stock movements from them. Every query uses the shared database handle, so
 * open() must run first; addSale and mergeSale close the handle after writing, so open() is needed
 * again before the next call. Rows are read by column position: 0 _id, 1 itemid, 2 receiptid, 3
 * quantity, 4 price, 5 tax, 6 amount, 7 allocation, 8 extra, 9 discountid, 10 discountper, 11
 * offerid, 12 itemname, 13 stockdata, 14 extradata. Numbers are stored as text and parsed back,
 * and text that fails to parse counts as zero in the sums. Item id lists arrive as ';' or ','
 * separated strings and become bound placeholders; in several methods the single id "0" stands for
 * the whole receipt.
 */
package com.sydeto.salesedge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Data source for sale lines: one object holds one writable handle, which every query method reads
 * from the database field and which open() replaces.
 */
public class SaleDS {
	
	// database transaction variable
	private SQLiteDatabase database;
	
	// database helper
	private JDBManager manager;

    /**
     * Kept so that methods creating Prefs, bundle, product and stock data sources can do so after
     * construction.
     */
    private Context context;
	
    // default tag for error messages
    protected final String TAG = "SALEDS";



	/**
	 * Only builds the helper; the database field stays null until open() is called.
	 */
	public SaleDS(Context context) {
        this.context=context;
		manager = new JDBManager(context);
    }
	
	
	/**open the database**/
	public void open() throws SQLException {
		// Each call replaces the shared handle, so calling open() again after addSale or mergeSale
		// closed it gives the other methods a usable database.
		database = manager.getWritableDatabase();
	}

	
	/**close the database**/
	public void close() {
		// Closes through the helper rather than the handle, so the handle the helper opened is
		// released.
		manager.close();
	}
	
	
	/**
	 * create new sale record
	 * @param js
	 * @return new record id
	 **/
	public Long addSale(Sale js) {

		// Numeric fields go through the Sale's own string formatters; price uses getStringField4
		// while quantity, tax and amount use getStringField, so price may be stored in a different
		// text form.
		ContentValues values = new ContentValues();
        values.put("itemid", js.getItemid());
		values.put("receiptid", js.getReceiptid());
        values.put("quantity", js.getStringField(js.getQuantity()));
		values.put("price", js.getStringField4(js.getPrice()));
        values.put("tax", js.getStringField(js.getTax()));
		values.put("amount", js.getStringField(js.getLineamount()));
        values.put("allocation", js.getAllocation());
		values.put("extra", js.getExtra());
        values.put("discountid", js.getDiscountid());
        values.put("discountper", js.getDiscountper());
        values.put("offerid", js.getOfferid());
        values.put("itemname", js.getItemname());
        values.put("stockdata", js.getStockdata());
        values.put("extradata", js.getExtradata());        
        
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		long lid = database.insert("sales", null, values);
		// The handle is closed straight after the insert, so any later call on this object needs
		// open() first.
		database.close();
    	Log.d(TAG, "Sale created");
	    return lid;
	}
	
	/**
	 * merege sale record (combine values)
	 * @param js new Sale object
	 * @param oldjs old Sale object
	 * @return number of affected rows
	 **/
	public Long mergeSale(Sale js, Sale oldjs) {

		// Merges a new line into an existing one: the old Sale object is changed in place, so the
		// caller sees the combined values as well as the row.
		ContentValues values = new ContentValues();
        
        // Quantity, tax and line amount are summed; price, item and receipt of the old line stay
        // as they were.
        oldjs.setQuantity( oldjs.getQuantity() + js.getQuantity() ); 
        oldjs.setTax( oldjs.getTax() + js.getTax() ); 
        oldjs.setLineamount( oldjs.getLineamount() + js.getLineamount() ); 
        // Extra is kept as text, so both values are parsed, added and written back as a string; if
        // they parse to 1.5 and 2, the stored text becomes "3.5".
        double od = Reli.formatDouble(oldjs.getExtra());
        double jd = Reli.formatDouble(js.getExtra());
        oldjs.setExtra( ""+(od+jd) ); 
        // Allocations are joined with "|", so "A" merged with "B" becomes "A|B" and repeated
        // merges keep growing the text.
        oldjs.setAllocation( oldjs.getAllocation() + "|" + js.getAllocation() ); 
		
        // Only these five columns are written; the rest of the old row is left untouched.
        values.put("quantity", js.getStringField(oldjs.getQuantity()));
        values.put("tax", js.getStringField(oldjs.getTax()));
		values.put("amount", js.getStringField(oldjs.getLineamount()));
        values.put("allocation", oldjs.getAllocation());
		values.put("extra", oldjs.getExtra());
        
		// update returns the number of rows changed, widened to long; the row is chosen by the old
		// line's local id.
		long lid = database.update("sales", values, "_id = ?",
				new String[] { String.valueOf(oldjs.getLocalid()) });
		// Closes the handle like addSale does, so open() is required before the next query.
		database.close();
    	Log.d(TAG, "Sale Merged");
	    return lid;
	}

	
	
	
	/**
	 * get single Sale
	 * @return Sale object
	 **/
	public Sale getSale(int lid) {	    
	    // When no row has this _id, the method returns this freshly made Sale with none of its
	    // setters called, never null.
	    Sale js = new Sale();	    
		// The id is an int, so concatenating it can only produce a numeric literal in the query.
		String selectQuery = "SELECT  * FROM sales where _id = " + lid;
	    Cursor cursor = database.rawQuery(selectQuery, null);	    
	    cursor.moveToFirst();
	    if (!cursor.isAfterLast()) {
	        // The _id column is read as text and parsed, so it must fit in an int.
	        js.setLocalid(Integer.parseInt(cursor.getString(0)));
	        js.setItemid(cursor.getString(1));
	        js.setReceiptid(cursor.getString(2));
	        // Quantity, price, tax and amount are turned back into doubles by the Sale's
	        // getDoubleField, the counterpart of the formatters used when writing.
	        js.setQuantity(js.getDoubleField(cursor.getString(3)));
	        js.setPrice(js.getDoubleField(cursor.getString(4)));
	        js.setTax(js.getDoubleField(cursor.getString(5)));
	        js.setLineamount(js.getDoubleField(cursor.getString(6)));
	        js.setAllocation(cursor.getString(7));
	        js.setExtra(cursor.getString(8));	        
	        js.setDiscountid(cursor.getString(9));	     
	        js.setDiscountper(cursor.getString(10));	    
	        js.setOfferid(cursor.getString(11));	    
	        js.setItemname(cursor.getString(12));	    
	        js.setStockdata(cursor.getString(13));	    
	        js.setExtradata(cursor.getString(14));	    
	    }
	    cursor.close();
	    return js;
	}
	

	
	
	/**
	 * get single Sale
	 * @return Sale object
	 **/
	public Sale getSale( String recid, String iid ) {	    
	    // Looks a line up by receipt and item; if several rows match, only the first one the
	    // cursor returns is used.
	    Sale js = new Sale();	    
		String selectQuery = "SELECT  * FROM sales where receiptid = ? AND itemid = ?";
	    // String.valueOf on a null String yields the text "null", which is bound as a value
	    // instead of failing.
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid), String.valueOf(iid) });	    
	    cursor.moveToFirst();
	    if (!cursor.isAfterLast()) {
	        js.setLocalid(Integer.parseInt(cursor.getString(0)));
	        js.setItemid(cursor.getString(1));
	        js.setReceiptid(cursor.getString(2));
	        js.setQuantity(js.getDoubleField(cursor.getString(3)));
	        js.setPrice(js.getDoubleField(cursor.getString(4)));
	        js.setTax(js.getDoubleField(cursor.getString(5)));
	        js.setLineamount(js.getDoubleField(cursor.getString(6)));
	        js.setAllocation(cursor.getString(7));
	        js.setExtra(cursor.getString(8));	        
	        js.setDiscountid(cursor.getString(9));	     
	        js.setDiscountper(cursor.getString(10));	    
	        js.setOfferid(cursor.getString(11));	    
	        js.setItemname(cursor.getString(12));	    
	        js.setStockdata(cursor.getString(13));	    
	        js.setExtradata(cursor.getString(14));	    
	    }
	    cursor.close();
	    return js;
	}
	
	
	/**
	 * check Sale
	 * @return true if the receipt has sales
	 **/
	public boolean checkSale( int eid ) {	    
		// Reports whether the receipt has at least one line by testing whether the cursor has a
		// first row.
		String selectQuery = "SELECT  * FROM sales where receiptid = " + eid;
	    Cursor cursor = database.rawQuery(selectQuery, null);	    
	    cursor.moveToFirst();
	    if (!cursor.isAfterLast()) {
	    	cursor.close();
	    	return true;
	    }
	    cursor.close();
	    return false;
	}
	
	
	/**
	 * check Product Sale
	 * @return true if the product is sold on the receipt
	 **/
	public boolean checkSaleItem( String recid, String iid ) {	    
		// Same test as checkSale but limited to one item, so true means the item already has a
		// line on the receipt.
		String selectQuery = "SELECT  * FROM sales where receiptid = ? AND itemid = ?";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid), String.valueOf(iid) });	    
	    cursor.moveToFirst();
	    if (!cursor.isAfterLast()) {
	    	cursor.close();
	    	return true;
	    }
	    cursor.close();
	    return false;
	}

	
	
	
	
	
	
	
	
	

	/**
	 * get list of all Sales
	 * @return list of all Sales
	 **/
	public List<Sale> getAllSales() {
	    // Lines come back newest first because of the descending _id order; an empty table gives
	    // an empty list.
	    List<Sale> jsList = new ArrayList<Sale>();
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales ORDER BY _id DESC";
	    Cursor cursor = database.rawQuery(selectQuery, null);
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Sale js = new Sale();
	            js.setLocalid(Integer.parseInt(cursor.getString(0)));
	            js.setItemid(cursor.getString(1));
	            js.setReceiptid(cursor.getString(2));
	            js.setQuantity(js.getDoubleField(cursor.getString(3)));
	            js.setPrice(js.getDoubleField(cursor.getString(4)));
	            js.setTax(js.getDoubleField(cursor.getString(5)));
	            js.setLineamount(js.getDoubleField(cursor.getString(6)));
	            js.setAllocation(cursor.getString(7));
	            js.setExtra(cursor.getString(8));	        
	            js.setDiscountid(cursor.getString(9));	     
	            js.setDiscountper(cursor.getString(10));	    
	            js.setOfferid(cursor.getString(11));	    
	            js.setItemname(cursor.getString(12));	    
	            js.setStockdata(cursor.getString(13));	    
	            js.setExtradata(cursor.getString(14));	    
				jsList.add(js);
				cursor.moveToNext();
			}
			cursor.close();
		}else{
			// Only when rawQuery yields no cursor does the list hold one blank Sale instead of
			// being empty.
			Sale nt = new Sale();
			jsList.add(nt);			
		}

	    return jsList;
	}


	/**
	 * get list of Sales for Receipt
	 * @return list of all Sales
	 **/
	public List<Sale> getReceiptSales(String recid) {
	    // Same mapping as getAllSales, limited to one receipt and ordered newest first.
	    List<Sale> jsList = new ArrayList<Sale>();
	    
	    // Select ALL Query
		String selectQuery  = "SELECT  * FROM sales WHERE receiptid = ? ORDER BY _id DESC";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Sale js = new Sale();
				js.setLocalid(Integer.parseInt(cursor.getString(0)));
				js.setItemid(cursor.getString(1));
				js.setReceiptid(cursor.getString(2));
				js.setQuantity(js.getDoubleField(cursor.getString(3)));
				js.setPrice(js.getDoubleField(cursor.getString(4)));
				js.setTax(js.getDoubleField(cursor.getString(5)));
				js.setLineamount(js.getDoubleField(cursor.getString(6)));
				js.setAllocation(cursor.getString(7));
				js.setExtra(cursor.getString(8));	        
				js.setDiscountid(cursor.getString(9));	     
				js.setDiscountper(cursor.getString(10));	    
				js.setOfferid(cursor.getString(11));	    
				js.setItemname(cursor.getString(12));	    
				js.setStockdata(cursor.getString(13));	    
				js.setExtradata(cursor.getString(14));	    
				jsList.add(js);
				cursor.moveToNext();
			}
			cursor.close();
		}else{
			// As in getAllSales, a missing cursor gives a list with one blank Sale.
			Sale nt = new Sale();
			jsList.add(nt);			
		}

	    return jsList;
	}
	
	/**
	 * Return bundle components of the receipt's bundle products to stock
	 * @param recid receipt id
	 **/
	public void getBundlesReturns(String recid) {
		// Selects only the receipt's lines whose item is a main product in the bundles table,
		// returning its item id and quantity.
		String selectQuery  = "SELECT  itemid,quantity FROM sales WHERE (receiptid = ?) AND (itemid in (select pb_mainpid from bundles)) ";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			// The helper data sources are created once, and each is opened and closed around every
			// single use inside the loop.
			BundlesDS bds = new BundlesDS(context);
			StockDS sds = new StockDS(context);
			ProdDS pds = new ProdDS(context);
			Prefs ps = new Prefs(context);
			List<Bundlee> blist = new ArrayList<Bundlee>();
			while (!cursor.isAfterLast()) {				
				String iid = cursor.getString(0);

				// The component list for this bundle replaces the list built for the previous row.
				bds.open();
				blist = bds.getBundles(iid);
				bds.close();
				String qty= cursor.getString(1);
				for (Bundlee row: blist) {
					// The component quantity scales with the sold amount: selling 2 bundles where
					// 1 main holds 3 minor units gives (2 * 3) / 1 = 6 units.
					double sqty = (Reli.formatDouble(qty) * Reli.formatDouble(row.getMinorqty())) / Reli.formatDouble(row.getMainqty());
					double pper=0;
					String pname = "";
					pds.open();
					pname = pds.getItemName(row.getMinorpid());
					pper = pds.getUnitsPer(row.getMinorpid());
					pds.close();

					// Each component gets its own stock row marked "received" with coefficient "1"
					// and sales id "0", adding the units back to stock for this receipt.
					Stock sto = new Stock();
					sto.setRemoteId("0");
					sto.setPid(row.getMinorpid());
					sto.setQty(""+sqty);
					sto.setReceiptId(recid);
					sto.setSalesId("0");
					sto.setOperationId("1");
					sto.setOperation("received");
					sto.setCoef("1");
					sto.setName(pname);
					sto.setPerCase(""+pper);
					// The location is the current user id from preferences.
					sto.setLocationId(""+ps.getUserid());
					sto.setStockDate(Reli.getDate());
					sds.open();
					sds.addStock(sto);
					sds.close();
				}
				cursor.moveToNext();
			}
			cursor.close();
		}

	    return ;
	}
	
	
	
	/**
	 * get list of All Sales item ids
	 * @return list of all item ids as string
	 **/
	public String getAllRid() {
	    // Builds a comma-terminated list of the itemid column over the whole table, keeping
	    // duplicates; ids A and B give "A,B,", and an empty table gives "".
	    String buffer = "";
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales";
	    Cursor cursor = database.rawQuery(selectQuery, null);
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Column 1 is itemid in the position order used throughout.
				buffer = buffer + cursor.getString(1) + ",";
				cursor.moveToNext();				
			}
			cursor.close();
		}

	    return buffer;
	}
	
	/**
	 * get list of All Receipt Sales Sku:Qty:pr:tax
	 * @return sales details as string
	 **/
	public String getData(String recid) {
	    String buffer = "";
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ?";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid) });
	    if (cursor != null ) {
			// Each row adds "itemid:quantity:price:tax,"; a line of item P1 with quantity 2, price
			// 10 and tax 1.5 gives "P1:2:10:1.5,". There is no ORDER BY, so row order is whatever
			// SQLite returns.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				//					itemid													quantity				 price							tax
				buffer = buffer + cursor.getString(1) + ":" + cursor.getString(3) + ":" + cursor.getString(4) + ":" + cursor.getString(5) + ",";
				cursor.moveToNext();				
			}
			cursor.close();
		}

	    return buffer;
	}
	

	/**
	 * get list of All Receipt Sales Sku:Qty:pr:tax:extra:discountid:discountper:offerid
	 * @return sales details as string
	 **/
	public String getDataSales(String recid) {
	    // Like getData, but each entry also carries extra, discountid, discountper and offerid,
	    // giving eight colon-separated fields per line.
	    String buffer = "";
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ?";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Columns 8 to 11 are extra, discountid, discountper and offerid.
				buffer = buffer + cursor.getString(1) + ":" + cursor.getString(3) + ":" + cursor.getString(4) + ":" + cursor.getString(5) + ":" + cursor.getString(8) + ":" + cursor.getString(9) + ":" + cursor.getString(10) + ":" + cursor.getString(11) + ",";
				cursor.moveToNext();				
			}
			cursor.close();
		}

	    return buffer;
	}
	
	/**
	 * get Receipt total amount
	 * @return total amount as string
	 **/
	public String getAmount(String recid) {
	    // Sums the amount column of the receipt's lines; a line whose amount does not parse adds
	    // nothing.
	    double buffer = (double)0;
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ?";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{
					// Amounts of 10 and 2.5 give "12.5"; a receipt with no lines gives "0.0".
					buffer = buffer +  Double.parseDouble( cursor.getString(6) );
				}
				catch(NumberFormatException e){
					buffer = buffer + (double)0;					
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}

	    return String.valueOf(buffer);
	}
	
	
	/**
	 * get Discount totals
	 * @return total discounts
	 **/
	public double getDiscount(String recid) {
	    // Sums the extra column, which the discount methods fill with each line's discount.
	    double buffer = (double)0;
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ?";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{
					buffer = buffer +  Double.parseDouble( cursor.getString(8) );
				}
				catch(NumberFormatException e){
					buffer = buffer + (double)0;
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}

	    return buffer;
	}
	
	
	/**
	 * get single product line total
	 * @param recid receipt id itemid
	 * @return line total
	 **/
	public double getSKUAmount(String recid, String iid) {
	    // Sums the amount column for one item on the receipt, covering every line of that item.
	    double buffer = (double)0;
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ? AND itemid = ?";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid), String.valueOf(iid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{
					buffer = buffer +  Double.parseDouble( cursor.getString(6) );
				}
				catch(NumberFormatException e){
					buffer = buffer + (double)0;					
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}

	    return buffer;
	}
	
	
	/**
	 * get single product line volume: quantity
	 * @param recid receipt id itemid
	 * @return sum of products as quantity
	 **/
	public double getSKUVolume(String recid, String iid) {
	    // Sums quantity (column 3) for one item on the receipt.
	    double buffer = (double)0;
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ? AND itemid = ?";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid), String.valueOf(iid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{
					buffer = buffer +  Double.parseDouble( cursor.getString(3) );
				}
				catch(NumberFormatException e){
					buffer = buffer + (double)0;					
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}

	    return buffer;
	}
	
	
	/**
	 * get multiple products line volume: quantity
	 * @param recid receipt id products ids
	 * @return sum of products as quantity (mix products)
	 **/
	public double getSKUVolumeMixAny(String recid, String[] iid) {

	    // Sums quantity over any of the given items with one query; iid {A, B} builds "itemid = ?
	    // OR itemid = ?" and binds the receipt id followed by A and B.
	    double buffer = (double)0;
		String where = "";
		String[] args = new String[iid.length + 1];
		args[0] = String.valueOf(recid);
	    // args[0] holds the receipt id, so each item id goes to index i + 1, matching the
	    // placeholder order.
	    for (int i = 0; i < iid.length; i++) {
	    	where = where + " itemid = ?";
	    	args[i + 1] = String.valueOf(iid[i]);
	    	if(i < iid.length-1) where = where + " OR ";
		}	

	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ? AND (" + where + ")";
	    // The OR group is in parentheses so the receipt filter applies to every item.
	    Cursor cursor = database.rawQuery(selectQuery, args);
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{
					buffer = buffer +  Double.parseDouble( cursor.getString(3) );
				}
				catch(NumberFormatException e){
					buffer = buffer + (double)0;					
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}

	    return buffer;
	}

	
	/**
	 * get multiple products line volume: quantity
	 * @param recid receipt id products ids
	 * @return sum of products as quantity (strict a:b)
	 **/
	public double getSKUVolumeMixStrict(String recid, String[] iid) {

	    // Sums quantity item by item with one query per id, so an id listed twice is counted
	    // twice; iid {A, A} with 3 of A gives 6.
	    double buffer = (double)0;
	    
	    // Each pass opens and closes its own cursor.
	    for (int i = 0; i < iid.length; i++) {

			// Select ALL Query
			String selectQuery = "SELECT  * FROM sales WHERE receiptid = ? AND itemid = ?";
		    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid), String.valueOf(iid[i]) });
		    if (cursor != null ) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					try{
						buffer = buffer +  Double.parseDouble( cursor.getString(3) );
					}
					catch(NumberFormatException e){
						buffer = buffer + (double)0;					
					}				
					cursor.moveToNext();				
				}
				cursor.close();
			}else{
				// A missing cursor stops the loop and returns the sum gathered so far.
				break;
			}
		}

	    return buffer;
	}
	
	
	/**
	 * get Receipt total amount formatted
	 * @return formatted total amount
	 **/
	public String getFormattedAmount(String recid) {
	    // Same sum as getAmount, but the result goes through Reli.printDouble for display.
	    double buffer = (double)0;
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ?";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{
					buffer = buffer +  Double.parseDouble( cursor.getString(6) );
				}
				catch(NumberFormatException e){
					buffer = buffer + (double)0;					
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}

	    // Only the returned text differs from getAmount; the computed total is the same.
	    return Reli.printDouble(buffer);
	}
	
	
	/**
	 * get Receipt total tax
	 * @return total tax as string
	 **/
	public String getTax(String recid) {
	    // Sums the tax column of the receipt's lines and returns it as text, "0.0" when there are
	    // none.
	    double buffer = (double)0;
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ?";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{
					buffer = buffer +  Double.parseDouble( cursor.getString(5) );
				}
				catch(NumberFormatException e){
					buffer = buffer + (double)0;					
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}

	    return String.valueOf(buffer);
	}
	
	
	/**
	 * get item line Total
	 * @return price * quantity of the first priced line
	 **/
	public double getItemLine( String recid, String iid ) {
	    // Gives price times quantity for the item's first line with a positive price, leaving out
	    // unpriced lines.
	    double buffer = (double)0;
	    
	    // Only price and quantity are selected, so column 0 is price and column 1 is quantity
	    // here.
	    String selectQuery = "SELECT  price as price,quantity as quantity FROM sales  WHERE (receiptid=?) AND (itemid = ?) AND (price>0)";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid), String.valueOf(iid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				cursor.moveToFirst();   				    				
				// The stored amount is ignored: price 2.5 and quantity 4 give 10.
				buffer = Reli.formatDouble(cursor.getString(0)) * Reli.formatDouble(cursor.getString(1)) ;
				Log.d("GetLineItem:p", cursor.getString(0));				    	
				Log.d("GetLineItem:q", cursor.getString(1));				    	
			}			
			cursor.close();
		}

	    return buffer;
	}
	
	

	/**
	 * get item tax Total
	 * @return item tax total
	 **/
	public double getItemTax( String recid, String itemid ) {
	    // The item argument may be a comma list; each id is trimmed by receiptArgs and bound to
	    // its own placeholder.
	    double buffer = (double)0;
	    
	    // A single id with no comma yields a one-element array and one placeholder.
	    String[] itemids = itemid.split(",");
	    // GROUP BY gives one row per item, and only the first row is read, so for several ids the
	    // result is one item's tax sum.
	    String selectQuery = "SELECT  sum(tax) FROM sales WHERE receiptid=? AND itemid in (" + placeholders(itemids.length) + ") GROUP by itemid";
	    Cursor cursor = database.rawQuery(selectQuery, receiptArgs(recid, itemids));
	    if (cursor != null ) {
			try{
				cursor.moveToFirst();   				    				
				// With no matching rows the cursor has no first row, so reading it throws and the
				// catch below returns 0.
				buffer = Double.parseDouble(cursor.getString(0)) ;
				Log.d("GetLineItem:t", cursor.getString(0));				    	
			}catch(Exception e){
				// Any failure here, including a sum that does not parse, gives 0.
				buffer = 0;
			}
			cursor.close();
		}

	    return buffer;
	}
	
	
	
	/**
	 * get Receipt sales total as sum of quantity * price
	 * @param recid
	 * @return sales total as string
	 **/
	public String getSales( String recid ) {
	    // Totals quantity times price per line, unlike getAmount, which sums the stored amount.
	    double buffer = (double)0;
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ?";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{					
					// A line with quantity 2 and price 5 adds 10; if either fails to parse, the
					// line adds nothing.
					buffer = buffer +  (Double.parseDouble( cursor.getString(3) ) * Double.parseDouble( cursor.getString(4) )) ;
				}
				catch(NumberFormatException e){
					buffer = buffer + (double)0;					
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}

	    return String.valueOf(buffer);
	
	}
	
	
	
	/**
	 * get list of All Sales Receipt products
	 * @param recid: receipt id
	 * @return list of all productids(S) as string
	 **/
	public String getSalesItemsIds( String recid ) {
	    // Comma-terminated list of the receipt's item ids in cursor order, duplicates kept.
	    String buffer = "";
	    
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ?";
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{					
					buffer = buffer +  cursor.getString(1) + "," ;
				}
				catch(NumberFormatException e){
					buffer = buffer + "";					
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}
	    return String.valueOf(buffer);
	}
	
	
	/**
	 * Close Receipt Sale: Insert data to stock table
	 * @param recid: receipt id
	 * @return sales details as string
	 **/
	public String closeSalesStockNg( String recid, Context mCtx ) {

		// Turns each receipt line with positive quantity into an outgoing stock row and returns a
		// summary of those lines.
		Prefs ps = new Prefs(mCtx);
		String buffer = "";
	    // Select ALL Query
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ? AND quantity > 0 ";
	    // Lines with zero or negative quantity are skipped for both the summary and the stock
	    // rows.
	    Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(recid) });
	    if (cursor != null ) {
			cursor.moveToFirst();
			// One Stock object is reused for every line; each field it carries is set again on
			// every pass before addStock.
			Stock sto = new Stock();
			String operid = "3";
			String operText = "sale";
			ProdDS pds = new ProdDS(mCtx);
			StockDS sds = new StockDS(mCtx);
			while (!cursor.isAfterLast()) {

				// Each entry is "itemid:quantity:price:tax:extra:discountper:offerid:itemname," —
				// discountid is not included here, unlike getDataSales.
				buffer = buffer + cursor.getString(1) + ":" + cursor.getString(3) + ":" + cursor.getString(4) + ":" + cursor.getString(5) + ":" + cursor.getString(8) + ":" + cursor.getString(10) + ":" + cursor.getString(11) + ":" + cursor.getString(12)  + ",";
			
				operid = "3";
				operText = "sale";
				// An extra value of exactly -9999 marks the line as an offer, switching the
				// operation to "-3" / "sale_offer" instead of "3" / "sale".
				if(Reli.formatDouble(cursor.getString(8))==-9999){
					operid = "-3";					
					operText = "sale_offer";
				}
				
				// **************************************************************
				// ***********   Stock Insert  **********************************
				// **************************************************************							
				sto.setRemoteId("0");
				// The item id is read once and reused for the stock row and both product lookups.
				String iid = cursor.getString(1);
				sto.setPid(iid);
				sto.setQty(cursor.getString(3));
				sto.setReceiptId(recid);
				// The sale line's _id is stored as the sales id, linking each stock row to its
				// line.
				sto.setSalesId(""+cursor.getString(0));
				sto.setOperationId( operid );
				sto.setOperation( operText );				
				// Coefficient "-1" marks the movement as outgoing, the opposite of the "1" used
				// for bundle returns.
				sto.setCoef("-1");
				sto.setLocationId(""+ps.getUserid());
				sto.setStockDate(Reli.getDate());
				// get human friendly product information: name + pack
				pds.open();				
				// The product data source is opened and closed for each line to fetch name and
				// units per case.
				sto.setName(pds.getItemName(iid));			
				sto.setPerCase(""+pds.getUnitsPer(iid));
				pds.close();
			
				sds.open();
				sds.addStock(sto);
				sds.close();
				cursor.moveToNext();
			}
			cursor.close();
		}
	    return buffer;
	}	

	
	
	
	// Updating single jsing
	public int updateSale(Sale js) {

		// Writes every column of the Sale to the row with its local id and returns the count of
		// rows changed; unlike addSale it leaves the handle open.
		ContentValues values = new ContentValues();
        values.put("itemid", js.getItemid());
		values.put("receiptid", js.getReceiptid());
        values.put("quantity", js.getStringField(js.getQuantity()));
		values.put("price", js.getStringField4(js.getPrice()));
        values.put("tax", js.getStringField(js.getTax()));
		values.put("amount", js.getStringField(js.getLineamount()));
        values.put("allocation", js.getAllocation());
		values.put("extra", js.getExtra());
        values.put("discountid", js.getDiscountid());
        values.put("discountper", js.getDiscountper());
        values.put("offerid", js.getOfferid());
        values.put("itemname", js.getItemname());
        values.put("stockdata", js.getStockdata());
        values.put("extradata", js.getExtradata());
		
	    // updating row
	    return database.update("sales", values, "_id = ?",
	            new String[] { String.valueOf(js.getLocalid()) });
	}	


	
	
	// Update Discount
	public int updateSaleDiscount(String recid, String itemsId, String discount) {
		
		// Ids may be separated by ';' or ','. Each item gets a share of the receipt discount in
		// proportion to its line value.
		String[] itemsIds = itemsId.split("[;,]");

	    // updating row
		int i = itemsIds.length;
		// Each id is handled on its own; an empty piece only adds a query that finds no line.
		for (String string : itemsIds) {

			ContentValues values = new ContentValues();
		    
		    // The total comes from the amount column, which this loop never writes, so it is the
		    // same for every item.
		    String totalAmount = this.getAmount(recid);
		    double total  = Reli.formatDouble(totalAmount);
		    
	        // get vat
		    Prefs pf = new Prefs(context);
		    // The active VAT is read as a percentage, so 20 becomes a rate of 0.2.
		    double vat = Reli.formatDouble(pf.getActiveVat());
		    double rate = vat/100;
		    
		    double ddis = Reli.formatDouble(discount);
		    
		    double line = this.getItemLine(recid, string);
		    // Items with no priced line are skipped, which also keeps a zero line out of the
		    // share.
		    if(line==0) continue;
		    double tax = 0;
		    tax = this.getItemTax(recid, string);
		    // calculate discount share
		    double derivedDiscount = (line / total) * ddis;
		    double fdd = (double) Math.round(derivedDiscount*100) / 100;

		    // Tax is recomputed only for lines that already carry tax, so untaxed items stay
		    // untaxed.
		    if(tax>0){
		    	tax =   (line - fdd) * rate; 
		    }
		    
		    values.put("tax", tax);
		    values.put("extra", ""+fdd);
			
			String where = "receiptid =? AND itemid =?";
			 
			String[] whereArgs = new String[] { recid, string };
			 
			// The update hits every row of this item on the receipt, so each gets the same tax and
			// discount values.
			database.update("sales", values, where, whereArgs);

		}
		
		// Always returns 1, whatever number of rows was updated.
		return 1;
	}		
	

	
	// Update Discount
	public int updateSaleDiscount(String recid, String itemsId, String discount, String discountid, String per) {
		
		// Only ';' separates ids here, unlike the three-argument version, which also accepts ','.
		String[] itemsIds = itemsId.split(";");

	    // updating row
		int i = itemsIds.length;
		Log.d("Discount Log:itemsIds", itemsId);

	    // get vat
	    Prefs pf = new Prefs(context);
	    
		// The return inside the loop ends the method at the first item with a non-zero line,
		// returning that update's row count; 1 is returned only when every item is skipped.
		for (String string : itemsIds) {

			ContentValues values = new ContentValues();
		    
		    // get vat
		    double vat = Reli.formatDouble(pf.getActiveVat());
		    // VAT percent to rate, for example 20 to 0.2.
		    double rate = vat/100;
		    
		    double tax = 0;
		    double line = this.getItemLine(recid, string);

			Log.d("Discount Log :pass", recid+"R->I"+string);
		    Log.d("Discount Log :line", ""+line);
		    
		    // Items without a priced line are passed over so a later item can be updated.
		    if(line==0) continue;

		    tax = this.getItemTax(recid, string);
		    
		    double ddis = Reli.formatDouble(discount);
		    
		    if(tax>0){
		    	tax =   (line - ddis) * rate; 
		    }

		    Log.d("Discount Log :tax", ""+tax);				    

		    // The discount is rounded to cents, so 1.234 is stored as 1.23.
		    double fdd = (double) Math.round(ddis*100) / 100;
		    
		    values.put("tax", tax);
		    values.put("extra", fdd);
		    values.put("discountid", discountid);
		    values.put("discountper", per);
			
			String where = "receiptid =? AND itemid =?";
			 
			String[] whereArgs = new String[] { recid, string };
			 
			// Besides tax and extra, the discount id and percent are stored on the item's rows.
			return database.update("sales", values, where, whereArgs);

		}
		
		// Reached only when no listed item has a priced line.
		return 1;
	}		
	

	
	
	// Update Discount
	public int updateItemDiscount(String recid, String itemiid, String discount) {
		// Normalises the id list: ';' becomes ',' and one trailing comma is dropped, so "A;B;"
		// becomes "A,B". The string must be non-empty, because its last character is read.
		String itemsi1 = itemiid.replace(";", ",");
		
		String itemsi2 = itemsi1;
		// Only a single trailing comma is removed; "A,," still leaves an empty last id.
		if( TextUtils.equals( itemsi1.substring(itemsi1.length()-1), "," ) ){
			itemsi2 = itemsi1.substring(0, itemsi1.length()-1);
		}		

		Log.w("item discount items", itemsi2);
		
		// Yields the item count that the discount is split across.
		String[] itemsIds = itemsi2.split(",");

		// discount is shared equally between the items
		int i = itemsIds.length;
		double total = Reli.formatDouble(discount);
		// The discount is split evenly: 9 over 3 items gives 3 per item, written to the extra
		// column of each.
		double dpp   = total/i; 
		double ddis  = dpp;
		
		ContentValues values = new ContentValues();
	    
	    // Only the extra column is changed; tax is left as it is.
	    values.put("extra", ddis);
	    
	    Log.d("ItemDiscount", ""+ddis);
	    
		// one placeholder per item id
		StringBuilder placeholders = new StringBuilder();
		// The receipt id takes slot 0 and the item ids follow in placeholder order; unlike
		// receiptArgs, ids are not trimmed.
		String[] whereArgs = new String[i + 1];
		whereArgs[0] = recid;
		for (int k = 0; k < i; k++) {
			placeholders.append(k == 0 ? "?" : ",?");
			whereArgs[k + 1] = itemsIds[k];
		}
		
		String where = "receiptid = ? AND itemid in (" + placeholders + ") ";
		
		// The single id "0" widens the update to every line of the receipt; with one id the
		// per-line value equals the whole discount.
		if ( TextUtils.equals(itemsi2, "0") ) {
			where = "receiptid = ? ";
			whereArgs = new String[] { recid };
		}
		
		Log.w("item discount items", where);
		 
		// Returns the number of rows updated.
		return database.update("sales", values, where, whereArgs);
	}
	

	
	// Deleting single Sale
	public void deleteSale(Sale js) {
	    // Deletes by the Sale's local id; a Sale that was never stored matches whatever row has
	    // its default id.
	    long id = js.getLocalid();
	    // delete row
	    database.delete("sales", "_id = " + id, null);
	}

	
	// Deleting single Sale
	public void deleteSale(Long id) {
	    // Same delete as above, keyed directly by row id.
	    database.delete("sales", "_id = " + id, null);
	}


	// Deleting Receipt Sales
	public void deleteReceiptSale(String recid) {
	    // Removes every line of the receipt with a bound receipt id.
	    database.delete("sales", "receiptid = ?", new String[]{recid});
	}      

	
	
	/**
	 * get multiple products line volume: quantity
	 * @param recid receipt id products ids
	 * @return sum of products as quantity (mix products dependency)
	 **/
	public double getManySKUVolume(String recid, String iid) {

		// Same normalisation as updateItemDiscount: ';' to ',' and one trailing comma dropped; the
		// input must be non-empty.
		String itemsi1 = iid.replace(";", ",");
		String itemsi2 = itemsi1;
		if( TextUtils.equals( itemsi1.substring(itemsi1.length()-1), "," ) ) {
			itemsi2 = itemsi1.substring(0, itemsi1.length()-1);
		}		

		
	    double buffer = (double)0;	    
		// Select ALL Query
		String[] itemids = itemsi2.split(",");
		// One placeholder per id, and receiptArgs trims each id before binding.
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ? AND itemid in (" + placeholders(itemids.length) + ")";
		String[] args = receiptArgs(recid, itemids);
		
		// "0" means every line of the receipt counts.
		if ( TextUtils.equals(itemsi2, "0") ) {
			selectQuery = "SELECT  * FROM sales WHERE receiptid = ?";
			args = new String[] { String.valueOf(recid) };
		}
		
	    // Sums quantity (column 3) over the matched lines.
	    Cursor cursor = database.rawQuery(selectQuery, args);
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{
					// Quantities of 2 and 3 on two listed items give 5.
					buffer = buffer +  Double.parseDouble( cursor.getString(3) );
				}
				catch(NumberFormatException e){
					buffer = buffer + (double)0;					
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}
	    
	    return buffer;
	}
	

	
	/**
	 * get multiple products line amount
	 * @param recid receipt id products ids
	 * @return sum of line amounts (mix products dependency)
	 **/
	public double getManySKUAmount(String recid, String iid) {
	    // Sums the amount column over the listed items, or over the whole receipt when the list is
	    // "0".
	    double buffer = (double)0;	    
		
	    // Same list normalisation as getManySKUVolume, with the same non-empty requirement.
	    String itemsi1 = iid.replace(";", ",");
		String itemsi2 = itemsi1;
		if( TextUtils.equals( itemsi1.substring(itemsi1.length()-1), "," ) ){
			itemsi2 = itemsi1.substring(0, itemsi1.length()-1);
		}		
	    
	    
		// Select ALL Query
		String[] itemids = itemsi2.split(",");
		// The ids are bound one per placeholder after the receipt id.
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ? AND itemid in (" + placeholders(itemids.length) + ")";
		String[] args = receiptArgs(recid, itemids);
		
		// "0" switches to the whole receipt.
		if ( TextUtils.equals(itemsi2, "0") ) {
			selectQuery = "SELECT  * FROM sales WHERE receiptid = ?";
			args = new String[] { String.valueOf(recid) };
		}
		
	    Cursor cursor = database.rawQuery(selectQuery, args);
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{
					// Column 6 is the stored line amount.
					buffer = buffer +  Double.parseDouble( cursor.getString(6) );
				}
				catch(NumberFormatException e){
					buffer = buffer + (double)0;					
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}
	    
	    return buffer;
	}
	
	
	/**
	 * get multiple products discount amount
	 * @param recid receipt id products ids
	 * @return sum of line amounts times percent / 100
	 **/
	public double getManyDiscountsAmount(String recid, String iid, double percent ) {
	    // Gives the percentage discount over the listed items' amounts, or over the whole receipt
	    // when the list is "0".
	    double buffer = (double)0;	    
        
        double allocation = 0;
        
		// The list is normalised the same way as in the other list methods.
		String itemsi1 = iid.replace(";", ",");
		String itemsi2 = itemsi1;
		if( TextUtils.equals( itemsi1.substring(itemsi1.length()-1), "," ) ){
			itemsi2 = itemsi1.substring(0, itemsi1.length()-1);
		}		
	    
	    
		// Select ALL Query
		String[] itemids = itemsi2.split(",");
		// The receipt id goes first in the bound arguments, then each trimmed item id.
		String selectQuery = "SELECT  * FROM sales WHERE receiptid = ? AND itemid in (" + placeholders(itemids.length) + ")";
		String[] args = receiptArgs(recid, itemids);
		
		if ( TextUtils.equals(itemsi2, "0") ) {
			selectQuery = "SELECT  * FROM sales WHERE receiptid = ?";
			args = new String[] { String.valueOf(recid) };
		}
		
	    Cursor cursor = database.rawQuery(selectQuery, args);
	    if (cursor != null ) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				try{
					// Each line adds amount * percent / 100: amounts 50 and 30 at 10 percent give
					// 5 + 3 = 8.
					double discount = (Double.parseDouble( cursor.getString(6)  ) * percent ) / 100; 
					buffer = buffer +  discount;
					Sale js = new Sale();
		            allocation = Reli.formatDouble(cursor.getString(8));
				}
				catch(NumberFormatException e){
					buffer = buffer + (double)0;					
				}				
				cursor.moveToNext();				
			}
			cursor.close();
		}
	    
	    return buffer;
	}
	
	
	/**
	 * reset the discounts of the receipt sales
	 * @param receiptid receipt id
	 **/
	public void resetSalesDiscount(String receiptid) {
    	// Each update sets extra to "0" for every row of the receipt, so the first pass already
    	// clears them all; a receipt with no lines gets no update.
    	List<Sale> jsList = this.getReceiptSales(receiptid);
		for (Sale row : jsList) {
			ContentValues data = new ContentValues();			
			data.put("extra", "0");   
	    	// The receipt id comes from the row, which matches the requested receipt because of
	    	// how the list was read.
	    	database.update("sales", data, "receiptid = ? ", new String[]{row.getReceiptid()});
		}
	}
	
	
	
	/**
	 * save the discounts of the given sales
	 * @param sl sales with discount in extra
	 **/
	public void updateItemDiscount( List<Sale> sl ) {
	    // Nothing happens if open() was never called; the saved discounts are applied as one unit.
	    if(database != null){
	    	// The transaction makes all updates commit together or none.
	    	database.beginTransaction();
		    try{
		    	for (Sale row : sl) {
					ContentValues data = new ContentValues();			
					data.put("extra", row.getExtra());   
			    	database.update("sales", data, "receiptid = ? AND itemid = ? ", new String[]{row.getReceiptid(), row.getItemid()});
				}
		    	// Without this mark, endTransaction would roll the updates back, which is what
		    	// happens when an update throws.
		    	database.setTransactionSuccessful();
		    } finally {
		        // Runs on both paths, committing on success and rolling back when an exception is
		        // in flight.
		        database.endTransaction();
		    } 
	    } 
	}
	
	
	// one placeholder per value
	private static String placeholders(int count) {
		// Builds a comma-separated placeholder list: 3 gives "?,?,?" and 0 gives "".
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < count; k++) {
			sb.append(k == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

	// receipt id followed by the item ids
	private static String[] receiptArgs(String recid, String[] ids) {
		// Receipt id first, then the ids in order, so the result lines up with "receiptid = ? AND
		// itemid in (...)".
		String[] args = new String[ids.length + 1];
		args[0] = String.valueOf(recid);
		for (int k = 0; k < ids.length; k++) {
			// Ids are trimmed, so "R1" with {" A", "B "} gives {"R1", "A", "B"}.
			args[k + 1] = ids[k].trim();
		}
		return args;
	}
	
} // end class
