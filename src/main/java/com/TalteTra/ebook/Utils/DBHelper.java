/*
 * Stores user settings, bookmarks and per-chapter reading positions in a local SQLite database.
 * Settings move between the userConfig table and the static UserConfig fields, bookmarks map to
 * BookMark objects, and history keeps the last page read for each book and chapter pair. The
 * constructor casts its context to Activity because query cursors are passed to that Activity's
 * startManagingCursor.
 */
package com.TalteTra.ebook.Utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.TalteTra.ebook.DataModel.BookMark;
import com.TalteTra.ebook.DataModel.UserConfig;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

	private Activity context;
	
	  public DBHelper(Context context)
	  {
	    // Database version 3. Changing this number runs onUpgrade, which drops and recreates every
	    // table.
	    super(context, "ebook.db", null, 3);
	    this.context = (Activity)context;
	  }

	 
	  public void onCreate(SQLiteDatabase sqllite)
	  {
		// Creates the three tables and seeds userConfig with one row (font size 28, fullScreen 0),
		// which saveUserConfig later updates in place.
		sqllite.execSQL("create table [bookmark] (ID integer primary key autoincrement,title [nvarchar](200),book integer,chapter integer,page integer,pagecount integer);");
		sqllite.execSQL("create table [history] (ID integer primary key autoincrement,book [nvarchar](50),chapter [nvarchar](50),page integer);");
		sqllite.execSQL("create table [userConfig] (fontSize [nvarchar](50),fullScreen integer);");
		sqllite.execSQL("INSERT INTO [userConfig] (fontSize,fullScreen) VALUES(28,0);");
	  }

	  /**
	   * Any version change drops all tables, so stored bookmarks, history and settings are lost
	   * and the defaults return.
	   */
	  public void onUpgrade(SQLiteDatabase sqllite, int oldVer, int newVer)
	  {
	    sqllite.execSQL("drop table if exists bookmark");
	    sqllite.execSQL("drop table if exists history");
	    sqllite.execSQL("drop table if exists userConfig");
	    onCreate(sqllite);
	  }
	  
	  
	  public void saveUserConfig(){
		  SQLiteDatabase db = getWritableDatabase();
		  // The UPDATE has no WHERE clause and so rewrites every row, of which onCreate seeds
		  // exactly one. A FontSize of 28f is written as the text 28.0.
		  String sql = "UPDATE [userConfig] set fontSize ='"+UserConfig.FontSize+"', fullScreen = "+UserConfig.ScreenModel;
		  
		  try
		  {
			  db.execSQL(sql);
		  }
		  catch(SQLException e)
		  {
			  // A failed update is only logged, and the static settings keep their current values.
			  Log.d("AAA", sql);
		  }			 
		  db.close();
	  }
	  
	  public void getUserConfig(){
		  // Returns without querying when ScreenModel already holds 8 or 0, the only values a load
		  // leaves there. The table is therefore read while ScreenModel is still -1 or holds some
		  // other value.
		  if (UserConfig.ScreenModel == 8
					|| UserConfig.ScreenModel == 0) return;
		  
		  SQLiteDatabase sqlite = getReadableDatabase();
		  
		  String[] arrCol = {"fontSize","fullScreen"};
		  String sWhere = null;
		  String[] arrWhere = null;
		  Cursor dr  = sqlite.query("userConfig", arrCol, sWhere, arrWhere, null, null, null, "1");
		  context.startManagingCursor(dr);
		  if (dr.moveToNext()) 
		  {
			  UserConfig.FontSize = dr.getFloat(0);
			  UserConfig.ScreenModel = dr.getInt(1);			  
			  
			  // Any stored mode other than 8 or 0 is forced to 8, so after a row is read
			  // ScreenModel is 8 or 0.
			  if (UserConfig.ScreenModel != 8
					&& UserConfig.ScreenModel != 0) 
				  UserConfig.ScreenModel = 8;
		  }
		  dr.close();
	  }
	  
	  public boolean addBookMark(BookMark mark)
	  { 
		  String sql = "INSERT INTO bookmark(title,book,chapter,page,pagecount) VALUES( ";
		  SQLiteDatabase db = getWritableDatabase();
		  // Single quotes in the title are doubled so they stay inside the SQL literal. Book and
		  // chapter are written as quoted text, and page and page count as bare numbers.
		  sql +="'"+mark.getTitle().replace("'", "''")+"','";
		  sql +=mark.getBookId()+"','";
		  sql +=mark.getChapter()+"',";
		  sql +=mark.getPage()+",";
		  sql +=mark.getPageCount();
		  sql +=")";
		  
		  try
		  {
			  db.execSQL(sql); 
		  }
		  catch(SQLException e)
		  {
			  Log.d("AAA", sql);
			  // Returns false after logging the failed statement.
			  return false;
		  }			 
		  db.close();
		  return true;
	  }
	  
	  public boolean deleteBookmark(BookMark bookmark) {
		  SQLiteDatabase db = getWritableDatabase();
		  String sql = "DELETE FROM bookmark WHERE ID = " + bookmark.getId();
		  try
		  {
			  db.execSQL(sql);
		  }
		  catch(SQLException e)
		  {
			  Log.d("AAA", sql);
			  return false;
		  }			 
		  db.close();
		  return true;
	  }	  
	 
	  /**
	   * Returns at most 20 bookmarks, newest first by descending ID. An empty table gives an empty
	   * list.
	   */
	  public ArrayList<BookMark> getBookMarks()
	  {
		  ArrayList<BookMark> marks = new ArrayList<BookMark>();
		  
		  SQLiteDatabase db = getReadableDatabase();
		  String[] arrCol = { "ID","title", "chapter","page","pagecount","book" };
		  Cursor dr  = db.query("bookmark", arrCol, null, null,
		      null, null, "ID DESC", "20");
		  context.startManagingCursor(dr);
		  while(dr.moveToNext())
		  {
			  
			  BookMark mark = new BookMark();
			  
			  mark.setId(dr.getInt(0));
			  mark.setTitle(dr.getString(1));
			  mark.setChapter(dr.getInt(2));
			  mark.setPage(dr.getInt(3));
			  mark.setPageCount(dr.getInt(4));
			  mark.setBookId(dr.getInt(5));
			  
			  marks.add(mark);			  
		  }
		  dr.close();
		  return marks;		  
	  }
	  
	  /**
	   * Returns page 1 when no history row matches or when anything throws, because every
	   * Throwable is swallowed. The integer arguments are bound as strings, matching the quoted
	   * text that saveLastPageToDb stores in the nvarchar book and chapter columns.
	   */
	  public int getLastReadPage(int book,int chapter)
	  {
		  SQLiteDatabase sqlite = getReadableDatabase();
		  int result=1;
		  try
		  {
		 
		  String[] arrCol = {"ID","page"};
		  String sWhere = "book=? and chapter=?";
		  String[] arrWhere = {Integer.toString(book) ,Integer.toString(chapter)};
		  Cursor dr  = sqlite.query("history", arrCol, sWhere, arrWhere, null, null, "ID DESC", "1");
		  context.startManagingCursor(dr);
		  // Takes only the first row, which the query already limits to the newest by ID.
		  while(dr.moveToNext())
		  {			  
			  result= dr.getInt(1);
			  break;
		  } 
		  dr.close();
		  }
		  catch (Throwable t)
		  {
			  
		  }
		  sqlite.close();
		  
		  return result;
	  }
	  
	  /**
	   * Deletes any earlier row for this book and chapter before inserting, so history keeps one
	   * row per pair. For example, saving page 12 for book 2, chapter 5 replaces whatever page was
	   * stored for that pair. Returns false if either statement throws.
	   */
	  public boolean saveLastPageToDb(int book,int chapter,int page) 
	  {
		  
			try{
					SQLiteDatabase db = getWritableDatabase();

					String sql = "DELETE FROM history WHERE book ='" + book +"' AND chapter = '" + chapter + "' ";
					db.execSQL(sql);
					
					sql = "INSERT INTO history (book,chapter,page) VALUES ('";
	
				    sql	+= book+ "','";
				    sql	+= chapter + "','";
				    sql	+= page + "'";
				    sql	+= ")";	
				    
				    db.execSQL(sql);
				    
				    return true;
			}
			catch(Throwable e){ 
				
			}
			return false;
	  }
}
