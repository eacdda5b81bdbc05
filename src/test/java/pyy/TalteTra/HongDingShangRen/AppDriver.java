package pyy.TalteTra.HongDingShangRen;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.TalteTra.DreamAd.AdConfig;
import com.TalteTra.ebook.DataModel.UserConfig;
import com.TalteTra.ebook.View.BookShowActivity;
import com.TalteTra.ebook.View.ChapterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as a user does: the shelf's started intent builds the chapter list, its item click
 * builds the reader, and so on.
 */
public class AppDriver {
	/** Centres of the two covers at Zoom 3: setRect(39,55,13,7), setMargin(9,110). */
	public static final int[][] COVERS = { { 85, 412 }, { 241, 412 } };

	/**
	 * Starts the launcher as a fresh process would: settings not yet read from the database, and
	 * the ad shares that BookSheet's static block sets when it loads.
	 */
	public static BookSheet shelf() {
		UserConfig.ScreenModel = -1;
		UserConfig.FontSize = -1f;
		BookSheet shelf = Robolectric.buildActivity(BookSheet.class).setup().get();
		AdConfig.percent = new int[] { 0, 30, 70 };
		return shelf;
	}

	public static Intent touch(Activity activity, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Taps a view at the given fraction of its width, through the activity's window. */
	public static Intent tap(Activity activity, View view, float fractionOfWidth) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return touch(activity, at[0] + view.getWidth() * fractionOfWidth, at[1] + view.getHeight() / 2f);
	}

	public static ActivityController<ChapterActivity> openBook(int index) {
		Intent intent = touch(shelf(), COVERS[index][0], COVERS[index][1]);
		assertNotNull("the cover opens the chapter list", intent);
		return Robolectric.buildActivity(ChapterActivity.class, intent).setup();
	}

	public static ListView chapterList(Activity chapters) {
		return find(chapters.getWindow().getDecorView(), ListView.class).get(0);
	}

	public static ActivityController<BookShowActivity> openChapter(Activity chapters, int position) {
		ListView list = chapterList(chapters);
		list.performItemClick(list.getChildAt(position), position, position);
		return started(BookShowActivity.class);
	}

	/** Opens book 1, chapter 1 in the reader, with the given ad shares if any. */
	public static ActivityController<BookShowActivity> reader(int... percent) {
		ChapterActivity chapters = openBook(0).get();
		if (percent.length > 0)
			AdConfig.percent = percent;
		return openChapter(chapters, 0);
	}

	public static <T extends Activity> ActivityController<T> started(Class<T> type) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertNotNull(type.getSimpleName() + " is started", intent);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The reader's page text, its "page/pageCount" label and its bottom ad strip. */
	public static TextView pageText(Activity reader) {
		return (TextView) find(reader.getWindow().getDecorView(), android.widget.ScrollView.class).get(0).getChildAt(0);
	}

	public static TextView pageLabel(Activity reader) {
		ViewGroup toolbar = (ViewGroup) reader.findViewById(298512);
		return (TextView) ((ViewGroup) toolbar.getChildAt(1)).getChildAt(0);
	}

	public static View toolbarIcon(Activity reader, int which) {
		ViewGroup toolbar = (ViewGroup) reader.findViewById(298512);
		return ((ViewGroup) toolbar.getChildAt(which == 0 ? 0 : 2)).getChildAt(0);
	}

	public static LinearLayout adStrip(Activity reader) {
		ViewGroup root = (ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
		return (LinearLayout) root.getChildAt(2);
	}

	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (TextView view : find(root, TextView.class))
			texts.add(view.getText().toString());
		return texts;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the UI thread until the condition holds, while background threads do their work. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}
}
