/*
 * Robolectric tests of the book reader. They cover the chapter list, tap page turns that stop at
 * both ends, go-to by page number, resuming at the last page read, full screen, font size steps
 * and limits, and the help and about screens. The helpers drive the UI the way a user would: taps
 * on the page, toolbar icons, the settings list and menu items. Several tests clear
 * UserConfig.ScreenModel and reopen the book to show that a setting was saved rather than kept
 * only in memory.
 */
package com.TalteTra.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pyy.TalteTra.HongDingShangRen.AppDriver.chapterList;
import static pyy.TalteTra.HongDingShangRen.AppDriver.find;
import static pyy.TalteTra.HongDingShangRen.AppDriver.idle;
import static pyy.TalteTra.HongDingShangRen.AppDriver.openBook;
import static pyy.TalteTra.HongDingShangRen.AppDriver.openChapter;
import static pyy.TalteTra.HongDingShangRen.AppDriver.pageLabel;
import static pyy.TalteTra.HongDingShangRen.AppDriver.pageText;
import static pyy.TalteTra.HongDingShangRen.AppDriver.reader;
import static pyy.TalteTra.HongDingShangRen.AppDriver.started;
import static pyy.TalteTra.HongDingShangRen.AppDriver.tap;
import static pyy.TalteTra.HongDingShangRen.AppDriver.texts;
import static pyy.TalteTra.HongDingShangRen.AppDriver.toolbarIcon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TalteTra.ebook.DataModel.UserConfig;
import com.TalteTra.ebook.Utils.DictHelper;
import com.TalteTra.ebook.View.AboutActivity;
import com.TalteTra.ebook.View.BookShowActivity;
import com.TalteTra.ebook.View.ChapterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * Checks the "current/total" label and that the page starts with the given words; the page
	 * text is the failure message.
	 */
	private static void page(BookShowActivity reader, String label, String firstWords) {
		assertEquals(label, pageLabel(reader).getText().toString());
		assertTrue(pageText(reader).getText().toString(), pageText(reader).getText().toString().startsWith(firstWords));
	}

	/**
	 * A tap at 0.8 of the page turns forward, at 0.2 turns back.
	 */
	private static void turn(BookShowActivity reader, boolean forward) {
		tap(reader, pageText(reader), forward ? 0.8f : 0.2f);
	}

	/**
	 * Toolbar icon 1 opens the settings list and the item index picks the action. It returns the
	 * dialog that action opened, or the list itself if it opened none.
	 */
	private static AlertDialog settings(BookShowActivity reader, int item) {
		toolbarIcon(reader, 1).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Menu item 2 opens the go-to dialog; the typed number is submitted with the positive button.
	 */
	private static void goTo(BookShowActivity reader, String number) {
		shadowOf(reader).clickMenuItem(2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		find(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(number);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void chapterListShowsEveryChapterOverItsBackground() {
		ChapterActivity chapters = openBook(1).get();
		ListView list = chapterList(chapters);
		// Book 1 has two chapters, and each title is shown with two spaces after its number.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Chapter 1  Upstream", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("Chapter 2  The Ferry", ((TextView) list.getChildAt(1)).getText().toString());
		// The list's parent carries the main_bg drawable as its background.
		assertEquals(pyy.TalteTra.HongDingShangRen.R.drawable.main_bg,
				shadowOf(((View) list.getParent()).getBackground()).getCreatedFromResId());

		BookShowActivity reader = openChapter(chapters, 1).get();
		// The second chapter opens at 1 of its 4 pages.
		page(reader, "1/4", "The ferry was a flat raft");
	}

	@Test
	public void tapsTurnPagesAndStopAtTheEnds() {
		ActivityController<BookShowActivity> controller = reader();
		BookShowActivity reader = controller.get();
		page(reader, "1/3", "The lamp tower stood");
		// A back tap on page 1 leaves the reader on page 1.
		turn(reader, false);
		page(reader, "1/3", "The lamp tower stood");
		turn(reader, true);
		page(reader, "2/3", "His grandmother had kept");
		// From page 2, the first forward tap reaches 3/3 and the second is ignored at the end.
		turn(reader, true);
		turn(reader, true);
		page(reader, "3/3", "One night he counted");
		turn(reader, false);
		page(reader, "2/3", "His grandmother had kept");

		// Toolbar icon 0 finishes the reader.
		toolbarIcon(reader, 0).performClick();
		assertTrue("home closes the reader", reader.isFinishing());
	}

	@Test
	public void goToLoadsAPageNumberAndIgnoresTextAndOtherNumbers() {
		BookShowActivity reader = reader().get();
		goTo(reader, "3");
		page(reader, "3/3", "One night he counted");
		// On a 3-page chapter, text, 0 (below the first page) and 4 (past the last) are all
		// rejected, so the page stays 3/3.
		for (String notAPage : new String[] { "abc", "0", "4" }) {
			goTo(reader, notAPage);
			page(reader, "3/3", "One night he counted");
		}

		// Settings item 5 opens the same go-to dialog.
		settings(reader, 5);
		assertTrue("settings open go-to too", ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void readerResumesAtTheLastPageRead() {
		ChapterActivity chapters = openBook(0).get();
		ActivityController<BookShowActivity> first = openChapter(chapters, 0);
		turn(first.get(), true);
		turn(first.get(), true);
		// Taking the first reader through pause, stop and destroy lets it store its place before
		// the chapter is opened again.
		first.pause().stop().destroy();

		// Chapter 0 reopens at its third page, while chapter 1, never read, starts at its first,
		// so the place is kept per chapter.
		page(openChapter(chapters, 0).get(), "3/3", "One night he counted");
		page(openChapter(chapters, 1).get(), "1/3", "Fog season arrived");
	}

	@Test
	public void fullScreenIsSavedAndAlsoTogglesOnLongPress() {
		BookShowActivity reader = reader().get();
		View toolbar = reader.findViewById(298512);
		// Settings item 0 switches to full screen, which hides the toolbar.
		settings(reader, 0);
		assertEquals(View.GONE, toolbar.getVisibility());

		// ScreenModel is cleared to -1 so the next reader's hidden toolbar can only come from the
		// saved setting.
		UserConfig.ScreenModel = -1;
		reader = openChapter(openBook(0).get(), 0).get();
		toolbar = reader.findViewById(298512);
		assertEquals("read back from userConfig", View.GONE, toolbar.getVisibility());
		// A long press on the page toggles full screen back off.
		pageText(reader).performLongClick();
		assertEquals(View.VISIBLE, toolbar.getVisibility());
	}

	@Test
	public void fontSizeStepsTenPercentWithinItsLimitsAndIsSaved() {
		BookShowActivity reader = reader().get();
		// The page starts at 28 px.
		assertEquals(28f, pageText(reader).getTextSize(), 0.01f);
		// Each step scales the current size by 10%: 28 × 1.1 = 30.8, then 30.8 × 0.9 = 27.72, so
		// one step up and one down does not return to 28.
		settings(reader, 1);
		assertEquals(30.8f, pageText(reader).getTextSize(), 0.01f);
		settings(reader, 2);
		assertEquals(27.72f, pageText(reader).getTextSize(), 0.01f);

		float size;
		// Steps up until a step no longer changes the size. Steps are taken only while the size is
		// below 50, so the ceiling lands between 50 and 55 (50 × 1.1).
		do {
			size = pageText(reader).getTextSize();
			settings(reader, 1);
		} while (pageText(reader).getTextSize() != size);
		assertTrue(size >= 50 && size < 50 * 1.1f);
		// Likewise downward: steps go while the size is above 10, leaving the floor between 9 and
		// 10.
		do {
			size = pageText(reader).getTextSize();
			settings(reader, 2);
		} while (pageText(reader).getTextSize() != size);
		assertTrue(size <= 10 && size > 10 * 0.9f);

		// With ScreenModel cleared, a freshly opened reader starts at the final small size, which
		// shows that size was saved.
		UserConfig.ScreenModel = -1;
		assertEquals(size, pageText(openChapter(openBook(0).get(), 0).get()).getTextSize(), 0.01f);
	}

	@Test
	public void helpAndAboutFromTheMenu() {
		BookShowActivity reader = reader().get();
		// Menu item 4 opens help, whose text includes the long-press hint.
		shadowOf(reader).clickMenuItem(4);
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(help.isShowing());
		assertTrue(String.join("\n", texts(help.getWindow().getDecorView())).contains("Press and hold the page"));

		// A fresh RoboMenu is filled so item 5's title can be checked against the dictionary.
		Menu menu = new RoboMenu(reader);
		reader.onCreateOptionsMenu(menu);
		assertEquals(DictHelper.getString("optionAboutUs"), menu.findItem(5).getTitle().toString());
		shadowOf(reader).clickMenuItem(5);
		AboutActivity about = started(AboutActivity.class).get();
		assertTrue(texts(about.getWindow().getDecorView()).contains("About"));
		TextView text = (TextView) find(about.getWindow().getDecorView(), ScrollView.class).get(0).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("about us"));
		// getGlobalVisibleRect returns true only when some part of the view is on screen.
		assertTrue("the about text is on screen", text.getGlobalVisibleRect(new Rect()));
		// The about screen's first ImageButton closes it.
		find(about.getWindow().getDecorView(), ImageButton.class).get(0).performClick();
		assertTrue(about.isFinishing());
	}
}
