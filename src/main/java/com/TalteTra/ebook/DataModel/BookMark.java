/*
 * Holds one saved bookmark: its row id, title, book, chapter, page and page count, which DBHelper
 * writes to and reads from the bookmark table.
 */
package com.TalteTra.ebook.DataModel;

public class BookMark {
	private int chapter;
	public int getChapter(){return chapter;}
	public void setChapter(int value){chapter = value;}
	
	private int book;
	public void setBookId(int id){book = id;}
	public int getBookId(){return book;}
		
	private int pagecount;
	public void setPageCount(int value){pagecount = value;}
	public int getPageCount(){return pagecount;}
	
	private int id;
	public void setId(int value){id = value;}
	public int getId(){return id;}
	
	private int page;
	public void setPage(int value){page = value;}
	public int getPage(){return page;}
	
	private String title;
	/**
	 * The argument's length() is called first, so a null title throws NullPointerException.
	 */
	public void setTitle(String title) {
		if (title.length()<200)
			this.title = title;
		else
			this.title = title;
	}
	public String getTitle() {		
		return title;
	}	
}
