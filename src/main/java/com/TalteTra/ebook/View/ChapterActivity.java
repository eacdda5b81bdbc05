/*
 * Reads a background name, a book id (default 1) and a top margin (default 50) from the launching
 * intent, puts them into a Book and shows a ChapterLayOut for it. The constants are the extra
 * keys, not the values.
 */
package com.TalteTra.ebook.View;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.TalteTra.ebook.DataModel.Book;

public class ChapterActivity extends Activity{
	public static final String ID="1";
	public static final String MARGINTOP="50";
	public static final String BG="main_bg.jpg";

	
	@Override
	public void onCreate(Bundle  icicle ) {
		super.onCreate(icicle);
		String bg=this.getIntent().getStringExtra(BG);
		int id=this.getIntent().getIntExtra(ID,1);
		int mt=this.getIntent().getIntExtra(MARGINTOP,50);
		Log.d("AAA","id:"+id);
		Book book= new Book();
		book.setID(id);
		book.setBgImg(bg);
		book.setMaringTop(mt);

		ChapterLayOut cl = new ChapterLayOut(this);
		cl.SetBookInfo(book);
		setContentView(cl);
	}

 
}
