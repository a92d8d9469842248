/*
 * Uses a prebuilt SQLite file bundled in the app's assets as the database: prepareDatabase copies
 * it into the app's database folder when it is missing or when asked to replace it. The query
 * methods read the cadaofun table by category, with category 4 meaning rows whose status is 1, and
 * updateStatus writes that status. getPageCount and queryItems page the same rows: the first gives
 * the page count for a page size, and the second wraps a page number against that count and
 * fetches that slice ordered by id. onCreate and onUpgrade do nothing, so the schema comes only
 * from the copied file.
 */
package com.zenvalix.cadaofun;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

	  /**
	   * The folder that SQLiteOpenHelper opens databaseName in; prepareDatabase sets it from the
	   * context.
	   */
	  public static String databasePath = "/data/data/com.zenvalix.cadaofun/databases/";
	  /**
	   * The same name is used for the asset and for the database file the helper opens, so the two
	   * must match.
	   */
	  public static final String databaseName = "cadaofun.sqlite";
	  private final Context context;
	  /**
	   * Holds the handle from the latest queryItems call so that close() can close it.
	   */
	  private SQLiteDatabase database;
	    
	    public DatabaseHelper(Context context) {
	        super(context, databaseName, null, 1);	        
	        this.context=context;
	    }
	    
	    @Override
	    public void onCreate(SQLiteDatabase db) {	        
	    }
	    
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	        
	    }

	    /**
	     * Checks only that a file exists at databasePath, which holds the context's folder only
	     * after prepareDatabase has set it.
	     */
	    private boolean checkDatabase() {
	          boolean dbExist = false;
	          try {
	            String myPath = databasePath + databaseName;
	            File f = new File(myPath);
	            if (f.exists()) {
	                dbExist = true;
	            }
	          } catch (Exception e) {
	          }		        
	          	        
	          return dbExist;
	    }

	    /**
	     * FileOutputStream truncates any file already at the path, so the empty database created
	     * just before is overwritten by the asset's bytes.
	     */
	    private void copyDatabase() throws IOException {
	          InputStream input = context.getAssets().open(databaseName);
	          
	          String databaseFilename = databasePath + databaseName;
	          OutputStream output = new FileOutputStream(databaseFilename);
	          // transfer bytes from the inputfile to the output file
	          byte[] buffer = new byte[1024];
	          int length;

	          // The asset is copied in chunks of up to 1024 bytes until read reports no more data.
	          while ((length = input.read(buffer)) > 0) {
	            output.write(buffer, 0, length);
	          }
	          // Close the streams
	          output.flush();
	          output.close();
	          input.close();
	    }


	    /**
	     * Category 4 counts favorites (status=1); any other value counts the rows of that
	     * category. The whole result is fetched only to read its row count.
	     */
	    public int countItems(Integer category) {

	        String selectQuery = "SELECT  * FROM " + "cadaofun";
	        if (category == 4) {
	        	selectQuery += " WHERE " + "status=1";
	        }
	        else {
	        	selectQuery += " WHERE " + "category=" + category;	
	        }		        
	        
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);
	        int itemCount = cursor.getCount();
	        cursor.close();
    		
		    return itemCount;	        
	    }
			    
	    public ArrayList queryItems(Integer category, Integer maxPage, Integer pageSize, Integer desiredPage) {
	        ArrayList itemList = new ArrayList();

	        // Out-of-range pages wrap: a page above maxPage becomes 1, and a page below 1 becomes
	        // maxPage.
	        if (desiredPage > maxPage) {
	        	desiredPage = 1;
	        }
	        else {
	        	if (desiredPage < 1) {
	        		desiredPage = maxPage;
	        	}	
	        }

	        String selectQuery = "SELECT  * FROM " + "cadaofun";
	        if (category == 4) {
	        	selectQuery += " WHERE " + "status=1";	        	
	        }
	        else {
	        	selectQuery += " WHERE " + "category=" + category;
	        }
	        
	        selectQuery += " ORDER BY " + "id ASC";
	        
	        // Example: pageSize 10 and page 3 give LIMIT 10 OFFSET 20; a pageSize of 0 or less
	        // fetches every matching row.
	        if (pageSize > 0) {
	        	Integer offset = (desiredPage-1)*pageSize;
		        selectQuery += " LIMIT " + pageSize.toString() + " OFFSET " + offset.toString();		        
	        }

	        database = this.getReadableDatabase();
	        Cursor cursor = database.rawQuery(selectQuery, null);

	        // looping through all rows and adding to list
	        if (cursor.moveToFirst()) {				
	            do {               
	            	ContentItem itemObject = new ContentItem();				
		            // Columns are read by position, so the table's first six columns must stay in
		            // this order.
		            itemObject.setId(cursor.getInt(0));
		            itemObject.setCategory(cursor.getInt(1));
		            itemObject.setTitle(cursor.getString(2));
		            itemObject.setContent(cursor.getString(3));
		            itemObject.setNote(cursor.getString(4));
		            itemObject.setFavorite(cursor.getInt(5));
	            
	            itemList.add(itemObject);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();

		        
	        return itemList;
	    }	
	    
	    public void updateStatus(Integer objectId, Integer status) {
	        // Sets the status that the category 4 query filters on, for the row with this id.
	        String updateQuery = "UPDATE " + "cadaofun" + " SET ";
	        updateQuery += "status=" + status;
	        updateQuery += " WHERE id=" + objectId;
	        
	        this.getWritableDatabase().execSQL(updateQuery);	                
	    }

	    public boolean deleteDatabase() {
		        String databaseFilename = databasePath + databaseName;
		        File dbFile = new File(databaseFilename);
		        // Returns the result of File.delete, which is false when nothing was deleted.
		        return dbFile.delete();
	    }
	    
	    public boolean prepareDatabase(boolean deleteFirst) {    	
	    	// Takes the real database folder from the context, replacing the fixed default, before
	    	// any path below is built.
	    	databasePath = context.getDatabasePath(databaseName).getParent() + "/";

	    	boolean dbExist = checkDatabase();
	    	
	    	// deleteFirst removes an existing file, so the asset is copied again.
	    	if ((deleteFirst) && (dbExist)) {
		        deleteDatabase();
		        dbExist = false;
	    	}

	          if(dbExist){
	          } else {
	            //By calling this method an empty database will be created into the default system path
	            //of the application so it can be overwritten with the bundled database.
	            this.getReadableDatabase();	            

	            try {
	              copyDatabase();	              
	            } catch (Exception e) {
	              // Error is unchecked, so callers need no throws clause, and catch (Exception)
	              // blocks do not catch it.
	              throw new Error("Error copying database");
	            }
	          }
	          
	          // Returns whether a file was already there (false after a forced delete), not
	          // whether a copy happened.
	          return dbExist;
	    }
	    
	    /**
	     * Rounds up: 25 items with page size 10 give 2 full pages and a remainder of 5, so 3
	     * pages; 0 items give 0 pages.
	     */
	    public int getPageCount(Integer category, Integer pageSize) {
	        Integer itemCount = countItems(category);
	        Integer lastPageSize = itemCount % pageSize;
	        Integer pageCount = itemCount / pageSize;
	    	if (lastPageSize != 0) {
	    		pageCount++;		    
	    	}
	    	
	    	return pageCount;	
	    }

	    @Override
	    public synchronized void close() {
	            // The handle kept by queryItems is closed before the helper's own close.
	            if(database != null)
	                    database.close();
	            super.close();
	    }    
}
