/*
 * Holds one chapter of a book (id, name, page count and folder name), filled from JSON by
 * Book.getFromJson.
 */
package com.TalteTra.ebook.DataModel;

public class Chapter {
	
	public Chapter()
	{
		
	}
	
	private int ID;
	public int getID(){return ID;}
	public void setID(int value){ID=value;}
	
	private int pageCount;
	public void setPageCount(int value){pageCount = value;}
	public int getPageCount(){return pageCount;}
	
	private String folderName;
	public String getFolderName(){return folderName;}
	public void setFolderName(String value){ folderName = value; }
	
	private String chapterName;
	public void setChapterName(String value){chapterName=value;}
	public String getChapterName(){return chapterName;}
}
