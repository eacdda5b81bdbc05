/*
 * Static fields holding the current book id, chapter, page count and page, visible to all code in
 * the process.
 */
package com.TalteTra.ebook.Utils;

public class BookShowExt {

	 static public int BOOKID;
	 static public int CHAPTER;
	 static public int PAGECOUNT;
	 static public int PAGE;
}
