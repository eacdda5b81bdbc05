/*
 * Holds one book's identifiers and display settings, and turns a JSON reply into that book's
 * chapter list. The static getFromJson builds new Chapter objects from a ChapterList array and
 * never reads or changes a Book instance.
 */
package com.TalteTra.ebook.DataModel;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Book {
	 
	public Book()
	{
		
	}
	private String bgimg;
	public void setBgImg(String value){bgimg = value;}
	public String getBgImg(){return bgimg;}
	
	
	private int ID;
	public int getID(){return ID;}
	public void setID(int value){ID=value;}

	private int seriesID;
	public int getSeriesID(){return seriesID;}
	public void setSeriesID(int value){seriesID = value;}

	private int MarginTop;
	public void setMaringTop(int value){MarginTop=value;}
	public int getMarginTop(){return MarginTop;}
	
	private int chapterCount;
	public int getChapterCount(){return chapterCount;}
	public void setChapterCount(int value){chapterCount=value;}
	
	private String bookName;
	public void setBookName(String value){bookName=value;}
	public String getBookName(){return bookName;}
	
	/**
	 * Maps the keys CN, FD, PC and ID of each ChapterList entry onto a Chapter. A missing key or
	 * malformed text throws JSONException, which is logged. Chapters parsed before the error stay
	 * in the list, so a partial list can be returned. An empty array gives an empty list.
	 */
	public static ArrayList<Chapter> getFromJson(String jsonStr)
    {
		ArrayList<Chapter> bcs = new ArrayList<Chapter>();
		JSONArray blst;
		try { 	
			JSONObject json = new JSONObject(jsonStr); 	
			blst = json.getJSONArray("ChapterList");
			for (int i=0;i<blst.length();i++)
			{
				JSONObject js = blst.getJSONObject(i);
				if (js ==null) continue;
				Chapter cp = new Chapter();
				cp.setChapterName(js.getString("CN"));
				cp.setFolderName(js.getString("FD"));
				cp.setPageCount(js.getInt("PC"));
				cp.setID(js.getInt("ID"));
				bcs.add(cp);
			}
		} catch (JSONException e) { 
			Log.d("AAA","json error "+jsonStr);
			e.printStackTrace();
		}
		return bcs;
    }
}
