/*
 * Lists the user's saved bookmarks from the database and lets them either open one in the reader
 * or delete it. onCreate loads every bookmark through DBHelper into lstBookMarks, and the same
 * list object is handed to BookmarksAdapter, so edits to the field show up in the ListView.
 * Deleting removes the bookmark from the database and from that list, updates the "no bookmarks"
 * label and refreshes the adapter. Opening a bookmark passes its position through static
 * BookShowExt fields, not Intent extras, then replaces this screen with BookShowActivity. The
 * database helper stays open until onDestroy.
 */
package com.TalteTra.ebook.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.TalteTra.ebook.DataModel.BookMark;
import com.TalteTra.ebook.Utils.BookShowExt;
import com.TalteTra.ebook.Utils.Config;
import com.TalteTra.ebook.Utils.DBHelper;
import com.TalteTra.ebook.Utils.DictHelper;
import com.TalteTra.ebook.Utils.IOHelper;

import java.util.ArrayList;

// Book Mark Show Class
public class BookMarksActivity extends Activity {

	/**
	 * Kept open for the whole life of the activity because each delete button uses it; it is
	 * closed in onDestroy.
	 */
	private DBHelper dbhelper;
	/**
	 * This is the same list instance the adapter reads, so removing from it here changes what
	 * getCount reports.
	 */
	private ArrayList<BookMark> lstBookMarks;
	private TextView lblNotExists;
	private BookmarksAdapter bookmarksAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(Config.GetResourceIDByName("layout", "bookmarks"));

		ListView listView = (ListView) findViewById(Config.GetResourceIDByName("id","lsvBookMarks"));

		// db
		dbhelper = new DBHelper(this);
		lstBookMarks = dbhelper.getBookMarks();
		bookmarksAdapter = new BookmarksAdapter(BookMarksActivity.this, lstBookMarks);

		listView.setAdapter(bookmarksAdapter);

		TextView lblTitleBookMark = (TextView) findViewById(Config.GetResourceIDByName("id","markTitle"));
		lblTitleBookMark.setText(DictHelper.getString("frmTxtBookMarks"));
		
		lblNotExists = (TextView) findViewById(Config.GetResourceIDByName("id","lblNotExists"));
		// The empty-state label is shown only when there are no bookmarks; the delete handler
		// repeats this check after every removal.
		lblNotExists.setVisibility(lstBookMarks.size() > 0 ? View.GONE : View.VISIBLE);

		lblNotExists.setText(DictHelper.getString("bookMarkNotExists"));

		ImageButton btnClose = (ImageButton)findViewById(Config.GetResourceIDByName("id", "btnBookMarksClose"));
		btnClose.setBackgroundDrawable(IOHelper.getDrawable("close.png"));
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	protected void onDestroy() {
		super.onDestroy();
		dbhelper.close();
	}

	/**
	 * Holds one row view and finds its title and delete button lazily, so each lookup by resource
	 * name happens at most once per wrapper.
	 */
	public class BookmarkWrapper {
		private View base;
		private TextView bookmark;
		private Button deleteButton;

		public BookmarkWrapper(View itemView) {
			base = itemView;
		}

		public TextView getBookmark() {
			if (bookmark == null) {
				bookmark = (TextView) base.findViewById(Config.GetResourceIDByName("id","bookmarkitemtext"));
			}
			return (bookmark);
		}

		public Button getDeleteButton() {
			if (deleteButton == null) {
				deleteButton = (Button) base.findViewById(Config.GetResourceIDByName("id","bookmarkitembutton"));
			}
			return (deleteButton);
		}
	}

	public class BookmarksAdapter extends BaseAdapter {
		private Activity context;
		private ArrayList<BookMark> bookmarks;
		/**
		 * Overwritten on every getView call, so it only ever refers to the row bound most
		 * recently.
		 */
		private BookmarkWrapper wrapper;

		public BookmarksAdapter(Context parentContext, ArrayList<BookMark> _bookmarks) {
			this.context = (Activity) parentContext;
			this.bookmarks = _bookmarks;
		}

		public int getCount() {
			return (bookmarks.size());
		}

		/**
		 * No item object or stable id is exposed; rows reach their bookmark through the view tags
		 * set in getView instead.
		 */
		public Object getItem(int position) {
			return (null);
		}

		public long getItemId(int position) {
			return (0);
		}

		/**
		 * Inflates a row only when no recycled view is supplied, and sets the icon and the delete
		 * label only then, since a recycled row already has them. The title text, tags and
		 * listeners are rebound on every call because a recycled row may have shown a different
		 * bookmark.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final BookMark _bookMark = bookmarks.get(position);

			if (view == null) {
				view = context.getLayoutInflater().inflate(Config.GetResourceIDByName("layout","bookmarksrow"), parent, false);
				view.findViewById(Config.GetResourceIDByName("id", "bookmarkitemico")).setBackgroundDrawable(IOHelper.getDrawable("bookmark.png"));
				
				Button btnDelBookmark = (Button) view.findViewById(Config.GetResourceIDByName("id", "bookmarkitembutton"));
				btnDelBookmark.setText(DictHelper.getString("btnDelBookMark"));
			}

			wrapper = new BookmarkWrapper(view);
			view.setTag(wrapper);

			TextView bookmarkText = wrapper.getBookmark();			
			bookmarkText.setText(_bookMark.getTitle());
			// The bookmark travels on the view's tag, so the click handler reads the bookmark the
			// row shows now, not the one captured when the listener was made.
			bookmarkText.setTag(_bookMark);
			bookmarkText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					BookMark _book = (BookMark) v.getTag();
					Intent inShow = new Intent(BookMarksActivity.this,
							BookShowActivity.class);
					// BookShowActivity receives the target through these static fields, so they
					// must all be set before startActivity is called.
					BookShowExt.BOOKID = _book.getBookId();
					BookShowExt.CHAPTER = _book.getChapter();
					BookShowExt.PAGE = _book.getPage();
					BookShowExt.PAGECOUNT = _book.getPageCount();
					Log.d("AAA", "BOOKID" + _book.getBookId());
					BookMarksActivity.this.finish();
					startActivity(inShow);
				}
			});

			Button btnDelete = wrapper.getDeleteButton();			
			btnDelete.setTag(_bookMark);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					BookMark _book = (BookMark) v.getTag();
					// The steps run in order: database, then the shared list, then the label, then
					// notify. The tag holds the very object taken from lstBookMarks, so remove
					// finds it, and notifyDataSetChanged makes the list redraw with one row fewer.
					dbhelper.deleteBookmark(_book);

					lstBookMarks.remove(_book);

					lblNotExists.setVisibility(lstBookMarks.size() > 0 ? View.GONE : View.VISIBLE);

					bookmarksAdapter.notifyDataSetChanged();
				}
			});

			return (view);
		}
	}
}
