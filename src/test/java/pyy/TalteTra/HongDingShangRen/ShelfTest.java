package pyy.TalteTra.HongDingShangRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pyy.TalteTra.HongDingShangRen.AppDriver.COVERS;
import static pyy.TalteTra.HongDingShangRen.AppDriver.idle;
import static pyy.TalteTra.HongDingShangRen.AppDriver.shelf;
import static pyy.TalteTra.HongDingShangRen.AppDriver.touch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.TalteTra.ebook.Utils.DictHelper;
import com.TalteTra.ebook.View.ChapterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

	@Test
	public void coverOpensItsBookAndAGapOpensNothing() {
		BookSheet shelf = shelf();
		Intent chapters = touch(shelf, COVERS[1][0], COVERS[1][1]);
		assertEquals(ChapterActivity.class.getName(), chapters.getComponent().getClassName());
		assertEquals(2, chapters.getIntExtra(ChapterActivity.ID, -1));
		assertEquals(40, chapters.getIntExtra(ChapterActivity.MARGINTOP, -1));
		assertEquals("main_bg.jpg", chapters.getStringExtra(ChapterActivity.BG));

		assertNull("between the covers", touch(shelf, 163, COVERS[0][1]));
		assertNull("above the covers", touch(shelf, COVERS[0][0], 300));
	}

	@Test
	public void backAsksBeforeClosingAndCancelStays() {
		BookSheet shelf = shelf();
		shelf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shelf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(DictHelper.getString("popTxtClose"),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(DictHelper.getString("btnTxtOK"),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(shelf.isFinishing());
	}
}
