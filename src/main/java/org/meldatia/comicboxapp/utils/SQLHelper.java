/*
 * Opens the SQLite database Meldatia.db and moves its rows into the Realm repositories, one import
 * method per table. Each import reads every row with select * and maps columns by position, so the
 * table's column order must match the indices used. Ids are stored as the string form of the
 * integer id. That lets importComics find the series, publisher and meldatia a comic points to by
 * the text it reads from its own id columns.
 */
package org.meldatia.comicboxapp.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.meldatia.comicboxapp.MainActivity;
import org.meldatia.comicboxapp.entities.Comic;
import org.meldatia.comicboxapp.entities.Meldatia;
import org.meldatia.comicboxapp.entities.Publisher;
import org.meldatia.comicboxapp.entities.Serie;
import org.meldatia.comicboxapp.enumarations.ImageTypes;
import org.meldatia.comicboxapp.realm.ComicRepository;
import org.meldatia.comicboxapp.realm.MeldatiaRepository;
import org.meldatia.comicboxapp.realm.PublisherRepository;
import org.meldatia.comicboxapp.realm.RealmManager;
import org.meldatia.comicboxapp.realm.SerieRepository;

public class SQLHelper extends SQLiteOpenHelper {

	/**
	 * Set from the constructor's context. importComics uses it to reach the application context
	 * when saving covers.
	 */
	private Activity activity;
	
	// If you change the database schema, you must increment the database version.
	public static final int DATABASE_VERSION = 2;
	public static final String DATABASE_NAME = "Meldatia.db";

	public static final String TABLE_NAME = "Comic";

	private static final String SQL_CREATE =
			"CREATE TABLE " + TABLE_NAME + " (" +
					"id INTEGER PRIMARY KEY," +
					"name TEXT)";

	private static final String SQL_DELETE = "DROP TABLE IF EXISTS " + TABLE_NAME;

	public SQLHelper(Context ctx){

		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		// The context must be a MainActivity, otherwise this cast throws a ClassCastException and
		// the helper is not created.
		this.activity = ((MainActivity) ctx);
	}


	@Override	
	public void onCreate(SQLiteDatabase db) {
	}

	@Override	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Inserts one row with name "First Book" into the Comic table and returns its row id.
	 * SQLiteDatabase.insert returns -1 when the insert fails.
	 */
	public long writeBook(){
		
		SQLiteDatabase db = this.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		values.put("name", "First Book");
		
		// Insert the new row, returning the primary key value of the new row
		long newRowId;
		newRowId = db.insert(TABLE_NAME, null, values);
		
		return newRowId;
	}
	
	/**
	 * Returns true only if the Meldatia table held at least one row and every row was added. An
	 * empty table or an exception gives false, and the database is closed either way. Unlike the
	 * other imports, an empty table does not count as success here.
	 */
	public boolean importComicboxes(){
		
		int count = 0;
		boolean imported = false;
		SQLiteDatabase db = null;
		 
        try{
        	db = this.getReadableDatabase();
        
        	// Reads every column of every row. The positions used below follow the table's column
        	// order.
        	String query = "select * from Meldatia";
        	 
        	Cursor c = db.rawQuery(query, null);
        	 
        	if (c.getCount() > 0) 
        	{ 
        	 
        		if (c.moveToFirst()) { 
        			 
        			do { 
        				 		 
        				// Columns 2 and 3 feed the constructor and column 0 becomes the id, so a
        				// row with id 7 is stored under "7".
        				Meldatia meldatia = new Meldatia(c.getString(2), c.getString(3));
        				
        				meldatia.setId(String.valueOf(c.getInt(0)));

    		            MeldatiaRepository.getInstance().add(meldatia);

        				count++;
        			} while (c.moveToNext());
        			 
        		}
        		
        		imported = true;
        		 
        	} 
        	c.close();
        	 
        }
        catch(Exception e){
        	
        	Log.e("Import Meldatia error: ", e.getMessage());
        	
        }
        finally{
        	// db stays null when opening fails, and the null check covers that case.
        	if (db!= null && db.isOpen()){
        		db.close();
        	}
        }
        
        Log.d("Comicboxes added: ", String.valueOf(count));        
        return imported;
	}
	
public boolean importSerien(){
		
		int count = 0;
		// Opened outside the try, so a failure to open the database is not caught here and
		// propagates to the caller.
		SQLiteDatabase db = this.getReadableDatabase();
		 
        try{
        	String query = "select * from Serie";
        	 
        	Cursor c = db.rawQuery(query, null);
        	 
        	// An empty table skips the loop and still returns true with a count of 0.
        	if (c.moveToFirst()) { 
       			 
    			do { 

    				// Column map: 0 is the id, 1 is chRefId, 2 is the end year, 4 is the name and
    				// 5 is the start year. Column 3 is not read.
    				int id = c.getInt(0);
                	String name = c.getString(4);
                	String start_year = c.getString(5);
                	String end_year = c.getString(2);
                	long chRefId = c.getLong(1);
                	
                	Serie serie = new Serie();
                	serie.setId(String.valueOf(id));
                	serie.setChRefId(chRefId);
                	serie.setName(name);
                	serie.setStart_year(start_year);
                	serie.setEnd_year(end_year);
                	
                    SerieRepository.getInstance().add(serie);
            		
                	count++;
                	
    			} while (c.moveToNext());
    			 
    		} 
        	c.close();
        	 
        }
        catch(Exception e){
        	
        	Log.e("Import Serie error: ", e.getMessage());
        	return false;
        	
        }

        Log.d("Serien added: ", String.valueOf(count));      
        return true;
	}

	public boolean importPublisher(){
		
		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		 
        try{
        	String query = "select * from Publisher";
        	 
        	Cursor c = db.rawQuery(query, null);
        	 
        	if (c.moveToFirst()) { 
       			 
    			do { 

    				// Column map: 0 is the id, 1 is chRefId and 3 is the name. Column 2 is not
    				// read.
    				int id = c.getInt(0);
                	String name = c.getString(3);
                	
                	long chRefId = c.getLong(1);
                	
                	Publisher publisher = new Publisher();
                	publisher.setId(String.valueOf(id));
                	publisher.setChRefId(chRefId);
                	publisher.setName(name);
                	
                    PublisherRepository.getInstance().add(publisher);
            		
                	count++;
                	
    			} while (c.moveToNext());
    			 
    		} 
        	c.close();
        	 
        }
        catch(Exception e){
        	
        	Log.e("Import Publishe error: ", e.getMessage());
        	return false;
        	
        }

        Log.d("Publisher added: ", String.valueOf(count));      
        return true;
	}
	
	/**
	 * Must run after the serie, publisher and meldatia imports, because each comic looks those up
	 * by id.
	 */
	public boolean importComics(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = null;
		 
        try{
        	String query = "select * from Comic";
        	 
        	c = db.rawQuery(query, null);
        	 
        	if (c.moveToFirst()) { 
       			 
    			do { 

    				
    				int id = c.getInt(0);
    			    // Column 12 holds the cover image bytes. When present, they are decoded and
    			    // saved with the comic id as the file name before the rest of the row is read.
    			    // A row that fails later therefore still leaves its cover on disk.
    			    byte[] cover = c.getBlob(12);
    			    
    			    if (cover != null){
                     	
                     	// convert the byte array to a bitmap
                     	Bitmap b = BitmapFactory.decodeByteArray(cover, 0, cover.length);
                     	ImageUtils.getInstance().saveBitmap(b, this.activity.getApplicationContext(), String.valueOf(id), ImageTypes.COVER, true);
                    }
                     	
                    String auflage = c.getString(2);
                	String autor = c.getString(3);
                	String inker = c.getString(13);
                	int bewertung = c.getInt(4);
                	long chRefId = c.getLong(5);
                	String cover_url = c.getString(8);
                	double price = c.getDouble(21);
                	String coverType = c.getString(7);
                	String currency = c.getString(9);
                	// Flag columns count as true only for the text "1". A NULL value counts as
                	// false.
                	boolean isEditedManuelly = ("1".equals(c.getString(15))) ? true : false;
                	String erschienen = c.getString(10);
                	boolean isGelesen = ("1".equals(c.getString(17))) ? true : false;
                	boolean isFavorite = ("1".equals(c.getString(16))) ? true : false;
                	String heftnummer = c.getString(11);
                	String isbn = c.getString(18);
                	String isbn13 = c.getString(19);
                	boolean isDigital = ("1".equals(c.getString(14))) ? true : false;
                	String language = c.getString(20);
                	int seiten = c.getInt(23);
                	String title = c.getString(25);
                	String zustand = c.getString(26);;
                	// The three reference ids are read as text. An integer column value 12 comes
                	// back as "12", which matches the ids written by the other imports.
                	String serie_id  = c.getString(24);
                	String publisher_id = c.getString(22);
                	String meldatia_id = c.getString(6);
                	String category = c.getString(1);
                	
                	// If a referenced row was never imported, whatever getById returns for that id
                	// is set on the comic unchanged.
                	Serie serie = SerieRepository.getInstance().getById(serie_id);
                	Publisher publisher = PublisherRepository.getInstance().getById(publisher_id);
                	Meldatia meldatia = MeldatiaRepository.getInstance().getById(meldatia_id);
                	
            		Comic comic = new Comic();
            		
            		comic.setId(String.valueOf(id));
            		
            		comic.setAuflage(auflage);
            		comic.setAutor(autor);
            		comic.setInker(inker);
            		comic.setBewertung(bewertung);
            		comic.setChRefId(chRefId);
            		comic.setCover(cover_url);
            		comic.setPrice(price);
            		comic.setCoverType(coverType);
            		comic.setCurrency(currency);
            		comic.setIsEditedManuelly(isEditedManuelly);
            		comic.setErschienen(erschienen);
            		comic.setIsGelesen(isGelesen);
            		comic.setHeftnummer(heftnummer);
            		comic.setIsbn(isbn);
            		comic.setIsbn13(isbn13);
            		comic.setIsDigital(isDigital);
            		comic.setIsFavorite(isFavorite);
            		comic.setLanguage(language);
            		comic.setSeiten(seiten);
            		comic.setTitle(title);
            		comic.setZustand(zustand);
            		comic.setSerie(serie);
            		comic.setPublisher(publisher);
            		comic.setMeldatia(meldatia);
            		comic.setCategory(category);

            		
            		// Each comic is added as soon as it is built. An exception midway leaves the
            		// comics already added in the repository, while the method returns false.
            		ComicRepository.getInstance().add(comic);
            		
            		RealmManager.getRealm();
            		
            		

    			} while (c.moveToNext());
    			 
    		} 
        	 
        	 
        	// The cursor is closed after every row has been processed, or in the catch below.
        	c.close(); 
        	 
        }
        catch(Exception e){
        	
        	// The cursor is closed here too, because the exception skips the close in the try.
        	if (c != null) c.close();
        	Log.e("Comic import error: ", e.getMessage());
        	return false;
        	
        }

        return true;
	}	
	
	
	/**
	 * Logs the column names of every Meldatia row. getString(25) needs at least 26 columns, or it
	 * throws.
	 */
	public void readBooks(){
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		String query = "select * from Meldatia";   

		Cursor c = db.rawQuery(query, null);
		
		if (c.moveToFirst()) { 
			 
			do { 

				RealmManager.getRealm();
				
				// For each row, every column name is logged by index, then again by name, each
				// time together with the value of column 25.
				for (int i = 0; i< c.getColumnCount(); i++) {
					Log.d("Column " + i + ": ", c.getColumnName(i));
				}
				
				String[] columns = c.getColumnNames();
				
				for(String column: columns){
					Log.d("Column: ", column);
					Log.d("Serie: ", c.getString(25));
				}
				
				
				
			} while (c.moveToNext());
			 
		} 
		 
		 
		c.close(); 
		
	}
	
	
	
}
