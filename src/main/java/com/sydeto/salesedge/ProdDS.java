/*
 * Reads and writes rows of the local SQLite products table through the database handle that open()
 * obtains from JDBManager, so open() must run before any query, update or delete. Every query that
 * builds Product objects maps the row by fixed column position: 0 to the local id, 1 to the remote
 * id, and 3 through 15 to the other fields, with position 2 never read. Rows are looked up either
 * by the local _id or by remoteid, and list queries return rows newest first by _id. addProduct
 * closes the handle after its insert, so open() is needed again before the next call on this
 * instance.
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

// Data source for the products table

public class ProdDS {
	
	/**
	 * Null until open() is called, and closed again by addProduct. Every data method uses it
	 * directly.
	 */
	private SQLiteDatabase database;
	/**
	 * Owns the connection; close() goes through this helper rather than through database.
	 */
	private JDBManager manager;
    protected final String TAG = "ROUTEDB";


	public ProdDS (Context context) {
		// Only creates the helper; no database is opened until open().
		manager = new JDBManager (context);
	}

	public void open() throws SQLException {
		// Failures to open the database surface here as SQLException.
		database = manager.getWritableDatabase();
	}
	
	public void close() {
		// Closing through the helper also closes the handle that open() returned.
		manager.close();
	}
	
	/**
	 * Copies every Product field except the local id into a new row. SQLite assigns _id, and
	 * insert returns it, or -1 if the insert fails.
	 */
	public Long addProduct (Product jo) {
		 ContentValues values = new ContentValues();
		   
		    values.put("remoteid", jo.getRid());
            values.put("pname", jo.getPname());
		    values.put("pprice", jo.getPprice());
		    values.put("pscale", jo.getPscale());
            values.put("punit", jo.getPunits());
            values.put("pextra", jo.getPextra());
            values.put("pcoid", jo.getPcoid());
		    values.put("punitsper", jo.getPunitsper());
		    values.put("ppl", jo.getPpl());
            values.put("punitsperplname", jo.getPplname());
		    values.put("rrp", jo.getPrrp());
		    values.put("category", jo.getPcat());
		    values.put("bundlepids", jo.getBpid());
		    values.put("bundleratios", jo.getBratio());
		   
		    // Inserting Row
		    long lid = database.insert("products", null, values);


 		    // From here on, database is closed, so callers must call open() again before using
 		    // this instance.
 		    database.close(); // Closing database connection
 		    Log.d(TAG, "Product created");
		       
		    return lid;
	}

    /**
     * Looks up by local _id. If no row matches, the result is a fresh Product with no fields set,
     * never null. Columns 0 and 1 go through Integer.parseInt, so a null remoteid in the row would
     * throw NumberFormatException.
     */
    public Product getProduct(int lid) {
    	  String selectQuery = "SELECT  * FROM products where _id = " + lid; 
    	  
    	  Product jo = new Product();
    	  Cursor cursor = database.rawQuery(selectQuery, null);
    	 
    	  cursor.moveToFirst();
    	  if (!cursor.isAfterLast()) {
    		  
		   	  jo.setLid(Integer.parseInt(cursor.getString(0)));
		   	  jo.setRid(Integer.parseInt(cursor.getString(1)));
              jo.setPname(cursor.getString(3));
		   	  jo.setPprice(cursor.getString(4));
              jo.setPscale(cursor.getString(5));
              jo.setPunits(cursor.getString(6));
              jo.setPextra(cursor.getString(7));
              jo.setPcoid(cursor.getString(8));
		   	  jo.setPunitsper(cursor.getString(9));
		   	  jo.setPpl(cursor.getString(10));
              jo.setPplname(cursor.getString(11));
              jo.setPcat(cursor.getString(12));
              jo.setPrrp(cursor.getString(13));
              jo.setBpid(cursor.getString(14));
              jo.setBratio(cursor.getString(15));
    	  }

	 
	 
    	  cursor.close();
		   		 
		  return jo;
    }


    /**
     * Same mapping as getProduct but keyed on remoteid. With duplicate remoteids, only the first
     * row the cursor returns is used.
     */
    public Product getRemoteProduct(int rid) {
        String selectQuery = "SELECT  * FROM products where remoteid = " + rid;

        Product jo = new Product();
        Cursor cursor = database.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {

            jo.setLid(Integer.parseInt(cursor.getString(0)));
            jo.setRid(Integer.parseInt(cursor.getString(1)));
            jo.setPname(cursor.getString(3));
            jo.setPprice(cursor.getString(4));
            jo.setPscale(cursor.getString(5));
            jo.setPunits(cursor.getString(6));
            jo.setPextra(cursor.getString(7));
            jo.setPcoid(cursor.getString(8));
            jo.setPunitsper(cursor.getString(9));
            jo.setPpl(cursor.getString(10));
            jo.setPplname(cursor.getString(11));
            jo.setPcat(cursor.getString(12));
            jo.setPrrp(cursor.getString(13));
            jo.setBpid(cursor.getString(14));
            jo.setBratio(cursor.getString(15));
        }



        cursor.close();

        return jo;
    }

    /**
     * Returns the name of the product with this remoteid, or an empty string when there is none.
     */
    public String getItemName(String itemid) {
        String buffer = "";

        String selectQuery = "SELECT  pname FROM products WHERE remoteid = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(itemid) });

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {

            buffer = cursor.getString(0);

        }

        cursor.close();

        return buffer;
    }

	
	/**
	 * True when at least one row has this remoteid.
	 */
	public boolean checkProduct(int eid) {
        String selectQuery = "SELECT  * FROM products where remoteid = " + eid; 
	
        Cursor cursor = database.rawQuery(selectQuery, null);
       
        boolean res = false; cursor.moveToFirst();
        
       
    	if (!cursor.isAfterLast()) {

    		
    		res = true;            
        } 
       
    	cursor.close();		
    	
	    
	    return res;
	 }
    /**
     * True when any product has this pcoid.
     */
    public boolean checkCoProduct(int coid) {
        String selectQuery = "SELECT  * FROM products where pcoid = " + String.valueOf(coid);

        Cursor cursor = database.rawQuery(selectQuery, null);

        boolean res = false; cursor.moveToFirst();


        if (!cursor.isAfterLast()) {


            res = true;
        }

        cursor.close();


        return res;
    }
	
	/**
	 * Returns every product, newest _id first. With no rows the list is empty; only a null cursor
	 * produces a list holding a single blank Product.
	 */
	public List<Product> getAllProducts() {
		 List<Product> joList = new ArrayList<Product>();
	    
		 String selectQuery = "SELECT  * FROM products ORDER BY _id DESC"; 
	    
		 Cursor cursor = database.rawQuery(selectQuery, null);
	    
		 if (cursor != null) {
		 		
	    	cursor.moveToFirst();
	    	
		    while (!cursor.isAfterLast()) {
		    	Product jo = new Product();
			   	jo.setLid(Integer.parseInt(cursor.getString(0)));
			   	jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setPname(cursor.getString(3));
			   	jo.setPprice(cursor.getString(4));
                jo.setPscale(cursor.getString(5));
                jo.setPunits(cursor.getString(6));
                jo.setPextra(cursor.getString(7));
                jo.setPcoid(cursor.getString(8));
			   	jo.setPunitsper(cursor.getString(9));
			   	jo.setPpl(cursor.getString(10));
                jo.setPplname(cursor.getString(11));
                jo.setPcat(cursor.getString(12));
                jo.setPrrp(cursor.getString(13));
                jo.setBpid(cursor.getString(14));
                jo.setBratio(cursor.getString(15));

			 	joList.add(jo);
		             cursor.moveToNext(); 
		     }
		     
		    
		     cursor.close();
	    } else {
	    	Product nt = new Product();
		 	
		 	joList.add(nt);
	    }
	    
	    return joList;
	 } 

    /**
     * Returns products whose ppl equals plid, which is passed as a bound parameter, newest first.
     * The empty and null-cursor cases behave as in getAllProducts.
     */
    public List<Product> getPLProducts(String plid) {
        List<Product> joList = new ArrayList<Product>();

        String selectQuery = "SELECT  * FROM products WHERE ppl = ? " +
                "ORDER BY _id DESC";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(plid) });

        if (cursor != null) {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Product jo = new Product();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setPname(cursor.getString(3));
                jo.setPprice(cursor.getString(4));
                jo.setPscale(cursor.getString(5));
                jo.setPunits(cursor.getString(6));
                jo.setPextra(cursor.getString(7));
                jo.setPcoid(cursor.getString(8));
                jo.setPunitsper(cursor.getString(9));
                jo.setPpl(cursor.getString(10));
                jo.setPplname(cursor.getString(11));
                jo.setPcat(cursor.getString(12));
                jo.setPrrp(cursor.getString(13));
                jo.setBpid(cursor.getString(14));
                jo.setBratio(cursor.getString(15));

                joList.add(jo);
                cursor.moveToNext();
            }


            cursor.close();
        } else {
            Product nt = new Product();

            joList.add(nt);
        }

        return joList;
    }



    /**
     * Builds one of two queries. Mode 0 joins stocks so only products with a matching stocks.pid
     * row come back; any other mode reads products alone. A positive producer adds a category
     * filter written into the SQL as a number, while plid stays a bound parameter. Example: plid
     * "3", mode 1, producer 7 gives "... WHERE ppl = ? AND category = 7 ... ORDER BY _id DESC";
     * producer 0 drops the filter.
     */
    public List<Product> getPLProducts(String plid, int mode, int producer) {
        List<Product> joList = new ArrayList<Product>();

        String newCat = "";
        if (producer>0) {
            newCat = " AND category = "+producer+" ";
        }

        String selectQuery = "select * from products  WHERE ppl = ? " +newCat+
                " " +
                " ORDER BY _id DESC";

        // In the join, a product with several stocks rows appears once per row. SELECT * puts the
        // products columns first, so positions 0 to 15 still map to product fields.
        if (mode==0) {

            // mode 0: only products that have a stock entry
            selectQuery = "select * from "
                    + "products join stocks"
                    + " on (products.remoteid=stocks.pid) WHERE ppl = ? "+ newCat +" " +
                    " ORDER BY _id DESC";

        }

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(plid) });

        if (cursor != null) {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Product jo = new Product();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setPname(cursor.getString(3));
                jo.setPprice(cursor.getString(4));
                jo.setPscale(cursor.getString(5));
                jo.setPunits(cursor.getString(6));
                jo.setPextra(cursor.getString(7));
                jo.setPcoid(cursor.getString(8));
                jo.setPunitsper(cursor.getString(9));
                jo.setPpl(cursor.getString(10));
                jo.setPplname(cursor.getString(11));
                jo.setPcat(cursor.getString(12));
                jo.setPrrp(cursor.getString(13));
                jo.setBpid(cursor.getString(14));
                jo.setBratio(cursor.getString(15));

                joList.add(jo);
                cursor.moveToNext();
            }


            cursor.close();
        } else {
            Product nt = new Product();

            joList.add(nt);
        }

        return joList;
    }



    /**
     * Returns the products of list plid, newest first. For any list other than "1", it then
     * appends the products of list "1" whose names are not already among them. Names from the
     * first pass are collected in buffer as a quoted SQL list.
     */
    public List<Product> getAllPLProducts(String plid) {
        String buffer = "'";
        List<Product> joList = new ArrayList<Product>();

        String selectQuery = "SELECT  * FROM products WHERE ppl = ? " +
                "ORDER BY _id DESC";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(plid) });

        if (cursor != null) {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Product jo = new Product();
                jo.setLid(Integer.parseInt(cursor.getString(0)));
                jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setPname(cursor.getString(3));
                // quotes escaped so the name can go into the quoted NOT IN list below
                buffer += String.valueOf(cursor.getString(3)).replace("'", "''") + "','";
                jo.setPprice(cursor.getString(4));
                jo.setPscale(cursor.getString(5));
                jo.setPunits(cursor.getString(6));
                jo.setPextra(cursor.getString(7));
                jo.setPcoid(cursor.getString(8));
                jo.setPunitsper(cursor.getString(9));
                jo.setPpl(cursor.getString(10));
                jo.setPplname(cursor.getString(11));
                jo.setPcat(cursor.getString(12));
                jo.setPrrp(cursor.getString(13));
                jo.setBpid(cursor.getString(14));
                jo.setBratio(cursor.getString(15));

                joList.add(jo);
                cursor.moveToNext();
            }


            cursor.close();

            // for any list other than the default one, also add products from list '1'
            if (!TextUtils.equals(plid, "1")) {
                // buffer starts as a single quote, and each name adds its escaped text plus "','",
                // so it is longer than 2 only after at least one row. With no rows, no fallback
                // query runs and the list stays empty. Example: names A and O'B give
                // "'A','O''B','", and cutting the last two characters yields "'A','O''B'" for the
                // NOT IN list.
                if (buffer.length()>2) {

                    String newbuffer = buffer.substring(0, buffer.length() - 2);
                    selectQuery = "SELECT  * FROM "
                            + "products"
                            + " WHERE "
                            + "ppl = '1' "
                            + "AND "
                            + "pname NOT IN (" + newbuffer + ") "
                            + " ORDER BY _id DESC";
                    // These rows are appended after the first pass, so list-plid products always
                    // come before list-1 products, each group ordered by _id descending.
                    Cursor cursor1 = database.rawQuery(selectQuery, null);

                    if (cursor1 != null) {

                        cursor1.moveToFirst();

                        while (!cursor1.isAfterLast()) {
                            Product jo = new Product();
                            jo.setLid(Integer.parseInt(cursor1.getString(0)));
                            jo.setRid(Integer.parseInt(cursor1.getString(1)));
                            jo.setPname(cursor1.getString(3));
                            buffer += cursor1.getString(3) + ",";
                            jo.setPprice(cursor1.getString(4));
                            jo.setPscale(cursor1.getString(5));
                            jo.setPunits(cursor1.getString(6));
                            jo.setPextra(cursor1.getString(7));
                            jo.setPcoid(cursor1.getString(8));
                            jo.setPunitsper(cursor1.getString(9));
                            jo.setPpl(cursor1.getString(10));
                            jo.setPplname(cursor1.getString(11));
                            jo.setPcat(cursor1.getString(12));
                            jo.setPrrp(cursor1.getString(13));
                            jo.setBpid(cursor1.getString(14));
                            jo.setBratio(cursor1.getString(15));

                            joList.add(jo);
                            cursor1.moveToNext();
                        }
                        cursor1.close();
                    }
                }
            }
        } else {
            Product nt = new Product();

            joList.add(nt);
        }

        return joList;
    }
	 
	 /**
	  * Returns products of company coid whose pextra is exactly 'sale', newest first. coid is
	  * written into the SQL as a number.
	  */
	 public List<Product> getCoProducts(int coid, String trans) {
	        List<Product> joList = new ArrayList<Product>();
	    
		 String selectQuery = "SELECT  * FROM products WHERE pcoid = "+String.valueOf(coid) +" AND pextra = '"+"sale"+"' " +
                 "ORDER BY "
                 +"_id" +
                 " DESC";
	    
		 Cursor cursor = database.rawQuery(selectQuery, null);
	    
		 if (cursor != null) {
		 		
	    	cursor.moveToFirst();
	    	
		    while (!cursor.isAfterLast()) {
		    	Product jo = new Product();
			   	jo.setLid(Integer.parseInt(cursor.getString(0)));
			   	jo.setRid(Integer.parseInt(cursor.getString(1)));
                jo.setPname(cursor.getString(3));
			   	jo.setPprice(cursor.getString(4));
                jo.setPscale(cursor.getString(5));
                jo.setPunits(cursor.getString(6));
                jo.setPextra(cursor.getString(7));
                jo.setPcoid(cursor.getString(8));
			   	jo.setPunitsper(cursor.getString(9));
			   	jo.setPpl(cursor.getString(10));
                jo.setPplname(cursor.getString(11));
                jo.setPcat(cursor.getString(12));
                jo.setPrrp(cursor.getString(13));
                jo.setBpid(cursor.getString(14));
                jo.setBratio(cursor.getString(15));

			 	joList.add(jo);
		             cursor.moveToNext(); 
		     }

		     cursor.close();
	    } else {
	    	Product nt = new Product();
		 	
		 	joList.add(nt);
	    }
	    
	    return joList;
	 }

    /**
     * Returns how many whole cases the quantity fills, using the product's punitsper as the case
     * size. The remainder is subtracted before dividing so the quotient is whole. Example:
     * quantity 25 and punitsper 12 give 25 % 12 = 1, then (25 - 1) / 12 = 2.
     */
    public double getCases(String itemId, double quantity) {


        String buffer = "";

        String selectQuery = "SELECT  punitsper " +
                "FROM products WHERE remoteid = ?";
        Log.d(TAG, selectQuery);
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(itemId) });


        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {

            buffer = cursor.getString(0);

        }

        cursor.close();

        // whole cases in the quantity, leftover units dropped
        double cartridge = quantity % Reli.formatDouble(buffer);
        // If Reli.formatDouble returns 0 for the case size, % and / on doubles yield NaN rather
        // than throwing, and NaN is returned.
        double blocks = (quantity - cartridge) / Reli.formatDouble(buffer);
        return blocks;
    }
    /**
     * Returns the punitsper of the product with this remoteid as a double; it uses the same lookup
     * as getCases without the division.
     */
    public double getUnitsPer(String itemId) {

        String buffer = "";

        String selectQuery = "SELECT  punitsper " +
                "FROM products WHERE remoteid = ?";

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(itemId) });


        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {

            buffer = cursor.getString(0);



        }

        cursor.close();

        // When no row matches, buffer stays empty, and the result is whatever Reli.formatDouble
        // returns for that input.
        return Reli.formatDouble(buffer);

    }
	
	/**
	 * Joins every row's remoteid into one string, each followed by a comma, so remote ids 12 and
	 * 15 give "12,15,". With no rows the result is empty.
	 */
	public String getAllRid() {
        String buffer = "";
	    
		 String selectQuery = "SELECT  * FROM products";
	    
		 Cursor cursor = database.rawQuery(selectQuery, null);
	    
		 if (cursor != null) {
		 		
	    	cursor.moveToFirst();
	    	
		    while (!cursor.isAfterLast()) {
		        
			    buffer += cursor.getString(1)+",";
			    cursor.moveToNext(); 
		     }
		     
		    
		     cursor.close();
	     }
	    
	    return buffer;
	 } 
	
	
	


	
	/**
	 * Updates by remoteid, not by local id, so every row sharing that remoteid is overwritten.
	 * Returns the number of rows changed, or 0 when none match.
	 */
	public int updateProduct (Product jo) {
	    
		 ContentValues values = new ContentValues();
		   
		    values.put("remoteid", jo.getRid());
            values.put("pname", jo.getPname());
		    values.put("pprice", jo.getPprice());
		    values.put("pscale", jo.getPscale());
            values.put("punit", jo.getPunits());
            values.put("pextra", jo.getPextra());
            values.put("pcoid", jo.getPcoid());
		    values.put("punitsper", jo.getPunitsper());
		    values.put("ppl", jo.getPpl());
            values.put("punitsperplname", jo.getPplname());
            values.put("rrp", jo.getPrrp());
            values.put("category", jo.getPcat());
            values.put("bundlepids", jo.getBpid());
            values.put("bundleratios", jo.getBratio());

	 	    // updating row
	 	    return database.update("products", values, "remoteid = ?",
	 			        	new String[] { String.valueOf(jo.getRid()) });
	}
	
	/**
	 * Stores rid as the remoteid of the row with local _id lid. Returns the number of rows
	 * changed, or 0 if lid is not in the table.
	 */
	public int updateProductSync (int lid, int rid) {
	    
		ContentValues values = new ContentValues();
		   
		values.put("remoteid", String.valueOf(rid));	
	 	        	
	 	return database.update("products", values, "_id = ?",
					    	new String[] { String.valueOf(lid) });
	}

    /**
     * Deletes by local _id only; remoteid plays no part.
     */
    public void deleteProduct(Product jo) {
        // Delete a product
        long id = jo.getLid();
        database.delete("products", "_id = " + id , null);
    }
    
    /**
     * Removes every product whose pcoid equals coid.
     */
    public void deleteallProducts(String coid) {
        // delete company products
	 	    database.delete("products", "pcoid = ?", new String[] { String.valueOf(coid) });   
	}

    /**
     * Empties the table but keeps its schema.
     */
    public void deleteallProducts() {
        // delete all products
        database.delete("products", null , null);
    }
    
    /**
     * Same as deleteProduct(Product) but takes the local id directly. A null id makes the SQL text
     * "_id = null", which matches no row.
     */
    public void deleteProduct (Long id) {
        // Delete a product
        database.delete("products", "_id = " + id , null);
    }


}
