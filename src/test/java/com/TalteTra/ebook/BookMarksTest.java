/*
 * Robolectric test of the reader's bookmarks. Options-menu item 0 adds one through a prefilled
 * dialog, and item 1 opens BookMarksActivity. That activity lists bookmarks newest first, opens a
 * bookmark's page when its text is tapped, and deletes through each row's button. The test also
 * checks that deletions persist when the list is reopened.
 */
package com.TalteTra.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pyy.TalteTra.HongDingShangRen.AppDriver.find;
import static pyy.TalteTra.HongDingShangRen.AppDriver.idle;
import static pyy.TalteTra.HongDingShangRen.AppDriver.pageLabel;
import static pyy.TalteTra.HongDingShangRen.AppDriver.pageText;
import static pyy.TalteTra.HongDingShangRen.AppDriver.reader;
import static pyy.TalteTra.HongDingShangRen.AppDriver.started;
import static pyy.TalteTra.HongDingShangRen.AppDriver.tap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.TalteTra.ebook.Utils.DictHelper;
import com.TalteTra.ebook.View.BookMarksActivity;
import com.TalteTra.ebook.View.BookShowActivity;

import pyy.TalteTra.HongDingShangRen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BookMarksTest {

	/** Menu item 0, or settings item 3: the dialog comes prefilled; a title replaces the text. */
	private static String addBookmark(BookShowActivity reader, String title) {
		// Menu item 0 opens the add dialog; the latest AlertDialog is the one just shown.
		shadowOf(reader).clickMenuItem(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The first EditText in the dialog holds the title, prefilled before the user types.
		EditText edit = find(dialog.getWindow().getDecorView(), EditText.class).get(0);
		String prefilled = edit.getText().toString();
		if (title != null)
			edit.setText(title);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's queued work so the bookmark is stored before the caller goes on.
		idle();
		return prefilled;
	}

	private static String row(ListView list, int i) {
		return ((TextView) list.getChildAt(i).findViewById(R.id.bookmarkitemtext)).getText().toString();
	}

	@Test
	public void bookmarksAreListedNewestFirstOpenTheirPageAndCanBeRemoved() {
		BookShowActivity reader = reader().get();
		String prefilled = addBookmark(reader, null);
		// The prefill is the first 50 characters of the page text with surrounding spaces trimmed.
		assertEquals(pageText(reader).getText().toString().substring(0, 50).trim(), prefilled);
		// Two taps at 0.8 of the page turn forward twice, from 1/3 to 3/3, so the titled bookmark
		// lands on page 3.
		tap(reader, pageText(reader), 0.8f);
		tap(reader, pageText(reader), 0.8f);
		addBookmark(reader, "Two boats");

		BookMarksActivity marks = bookmarks(reader);
		ListView list = (ListView) marks.findViewById(R.id.lsvBookMarks);
		// lblNotExists stays hidden while any bookmark exists.
		assertEquals(View.GONE, marks.findViewById(R.id.lblNotExists).getVisibility());
		assertEquals(2, list.getChildCount());
		// Newest first: the titled bookmark from page 3 sits above the prefilled one from page 1.
		assertEquals("Two boats", row(list, 0));
		assertEquals(prefilled, row(list, 1));

		// Tapping a row's text closes the list and starts a new reader at that bookmark's page.
		list.getChildAt(0).findViewById(R.id.bookmarkitemtext).performClick();
		assertTrue(marks.isFinishing());
		assertEquals("3/3", pageLabel(started(BookShowActivity.class).get()).getText().toString());

		marks = bookmarks(reader);
		list = (ListView) marks.findViewById(R.id.lsvBookMarks);
		// Row 0 is the page-3 bookmark, so removing it must leave only the prefilled one.
		Button remove = (Button) list.getChildAt(0).findViewById(R.id.bookmarkitembutton);
		assertEquals(DictHelper.getString("btnDelBookMark"), remove.getText().toString());
		remove.performClick();
		idle();
		// The same ListView updates in place: one row remains after the first delete.
		assertEquals(1, list.getChildCount());
		assertEquals(prefilled, row(list, 0));
		((Button) list.getChildAt(0).findViewById(R.id.bookmarkitembutton)).performClick();
		idle();
		assertEquals(0, list.getChildCount());
		// With no rows left, the empty label shows and carries the dictionary text.
		TextView none = (TextView) marks.findViewById(R.id.lblNotExists);
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals(DictHelper.getString("bookMarkNotExists"), none.getText().toString());

		// Close finishes the list. Reopening it with zero rows shows the deletions were stored,
		// not only dropped from the view.
		marks.findViewById(R.id.btnBookMarksClose).performClick();
		assertTrue(marks.isFinishing());
		assertEquals(0, bookmarks(reader).<ListView>findViewById(R.id.lsvBookMarks)
				.getChildCount());
	}

	/**
	 * Menu item 1 starts the list activity, which started(...) then returns.
	 */
	private static BookMarksActivity bookmarks(BookShowActivity reader) {
		shadowOf(reader).clickMenuItem(1);
		return started(BookMarksActivity.class).get();
	}
}
