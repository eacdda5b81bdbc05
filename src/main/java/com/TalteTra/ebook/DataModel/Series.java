/*
 * Parses a BookList JSON reply into Book objects and keeps them in a static cache that every
 * caller shares. Each instance also has its own book list, which only AddBook fills and which the
 * parser never touches.
 */
package com.TalteTra.ebook.DataModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Series {

	private ArrayList<Book> Books;

	/**
	 * Shared by all Series instances. Once it holds at least one book, later getFromJson calls
	 * return it and ignore their argument.
	 */
	private static ArrayList<Book> bookCache;
	
	public Series()
	{
		Books = new ArrayList<Book>();
	}
	
	public static ArrayList<Book> getFromJson(String jsonStr)
    {	
		// The cache is rebuilt only when it is null or empty, so a reply with zero books is parsed
		// again on the next call. After a JSONException, the books added before the error stay
		// cached and are returned.
		if (bookCache ==null || bookCache.size()<=0)
		{
			bookCache = new ArrayList<Book>();			
			try { 								
				 
				JSONObject json = new JSONObject(jsonStr);				
				JSONArray blst = json.getJSONArray("BookList");
				for (int i=0;i<blst.length();i++)
				{
					JSONObject js = blst.getJSONObject(i);
					if (js==null) continue;
					Book book = new Book();
					book.setBookName(js.getString("BN"));
					book.setChapterCount(js.getInt("CT"));
					book.setMaringTop(js.getInt("MG"));
					book.setID(js.getInt("ID"));
					book.setBgImg(js.getString("BG"));
					bookCache.add(book);
				}
				
			} catch (JSONException e) { 
				e.printStackTrace();
			}
		}
		return bookCache;
    }
	
	public int getBookCount()
	{
		return Books.size();
	}
	
	public ArrayList<Book> getBooks()
	{
		return Books;
	}
	
	public void AddBook(Book book) 
	{
		Books.add(book);
	}
}
