/*
 * A custom view that draws a bookshelf image from assets and maps touches on it to books. Init
 * reads the book list from "book/booklist.json" in assets and builds one hit rectangle per book on
 * a grid. It needs the margin, size and column setters to be called first, and it must run before
 * touch or debug drawing, since both read rectList. The owner forwards touch events to TouchEvent.
 * That method records which rectangle was pressed and redraws the highlight, and on release it
 * opens ChapterActivity for that book. ExitGame shows a confirmation dialog that ends the process.
 */
package com.TalteTra.ebook.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.TalteTra.DreamAd.AdConfig;
import com.TalteTra.ebook.DataModel.Book;
import com.TalteTra.ebook.DataModel.Series;
import com.TalteTra.ebook.Utils.Config;
import com.TalteTra.ebook.Utils.DictHelper;
import com.TalteTra.ebook.Utils.IOHelper;

import java.util.ArrayList;

public class BookSheetView extends View {

	/**
	 * These first hold the scaled grid origin set by Init; TouchEvent later reuses them to store
	 * the last touch point.
	 */
	private int left;
	private int top;

	private int PicNorWidth = 30;
	private int PicNorHeight = 44;
	private int PicNorSpaceW = 8;
	private int PicNorSpaceH = 14;
	private int Col = 4;
	private int MarginLeft = 8;
	private int MarginTop = 20;

	/**
	 * The index into bookList and rectList of the pressed book, or -1 when the last press missed
	 * every book.
	 */
	private int selectRect = -1;
	private ArrayList<Rect> rectList;
	private ArrayList<Book> bookList;
	private Paint paint;
	Bitmap bitSheet;

	private Context context;

	public BookSheetView(Context context) {
		super(context);
		this.context = context;
		Config.InitContext(context);
	}

	public void setMargin(int left, int top) {
		this.MarginLeft = left;
		this.MarginTop = top;
	}

	public void setRect(int PicNorWidth, int PicNorHeight, int SpaceW,
			int SpaceH) {
		this.PicNorWidth = PicNorWidth;
		this.PicNorHeight = PicNorHeight;
		this.PicNorSpaceW = SpaceW;
		this.PicNorSpaceH = SpaceH;
	}

	public void setColumn(int column) {
		this.Col = column;
	}

	public ArrayList<Book> getBookList() {
		return bookList;
	}

	public void setPaint(Paint p) {
		this.paint = p;
	}

	/**
	 * Rectangles are laid out row by row, Col per row, with every size scaled by Config.Zoom.
	 */
	public void Init() {
		left = MarginLeft * Config.Zoom;
		top = MarginTop * Config.Zoom;

		rectList = new ArrayList<Rect>();
		bookList = new ArrayList<Book>();

		bookList = Series.getFromJson(IOHelper
				.GetTxtFromAssets("book/booklist.json"));

		int startx = left;
		int endx = 0;
		int starty = top;
		int endy = 0;

		for (int i = 0; i < bookList.size(); i++) {

			// Each row starts at the left margin. With Zoom 1 and the defaults, book 0 spans x
			// 8–38 and y 20–64, and book 1 starts at 38+8 = 46. Book 4 starts row two at y = 20 +
			// 58*4/4 = 78. Because i is a multiple of Col here, the integer division is exact.
			if (i % Col == 0) {
				startx = left;
				endx = startx + PicNorWidth * Config.Zoom;
				starty = top + (PicNorHeight + PicNorSpaceH) * Config.Zoom * i
						/ Col;
				endy = starty + PicNorHeight * Config.Zoom;
			} else {
				startx = endx + PicNorSpaceW * Config.Zoom;
				endx = startx + PicNorWidth * Config.Zoom;
			}

			Rect rect = new Rect();
			rect.left = startx;
			rect.top = starty;
			rect.right = endx;
			rect.bottom = endy;
			rectList.add(rect);
		}

	}

	public int TouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// With a single book there is no hit test, so any press followed by a release opens
			// it.
			if (bookList.size() == 1) {
				// 只有1本直接进入章节选择
				selectRect = 0;
			} else {
				left = (int) event.getX();
				top = (int) event.getY();
				if (AdConfig.debug)
					Log.d("AAA", "X:" + left + "Y:" + top);
				for (int i = 0; i < bookList.size(); i++) {
					Rect rect = rectList.get(i);
					// The comparisons are strict, so a touch exactly on a rectangle's edge counts
					// as a miss.
					if (left > rect.left && left < rect.right) {
						if (top > rect.top && top < rect.bottom) {
							selectRect = i;
							this.postInvalidate();
							return -1;
						}
					}
				}
				selectRect = -1;
				this.postInvalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Starts ChapterActivity with the book's background, id and top margin as extras, and
			// returns the index; every other path returns -1.
			if (selectRect > -1) {
				Book bookInfo = bookList.get(selectRect);
				Intent ca = new Intent(context, ChapterActivity.class);
				ca.putExtra(ChapterActivity.BG, bookInfo.getBgImg());
				ca.putExtra(ChapterActivity.ID, bookInfo.getID());
				ca.putExtra(ChapterActivity.MARGINTOP, bookInfo.getMarginTop());
				context.startActivity(ca);
				return selectRect;
			}
		}

		return -1;
	}

	protected void onDraw(Canvas canvas) {
		// The shelf image is decoded from assets once and cached in bitSheet for later draws.
		if (bitSheet == null)
			bitSheet = IOHelper.getBitmapFromAssets("booksheet.jpg");

		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(bitSheet, 0, 0, null);

		// If no paint was supplied through setPaint, a translucent red at alpha 110 is used both
		// for the debug outlines and for the highlight.
		if (paint == null) {
			paint = new Paint();
			paint.setColor(Color.RED);
			paint.setAlpha(110);
		}

		if (AdConfig.debug) {
			for (Rect r : rectList) {
				canvas.drawRect(r, paint);
			}
		}

		// 绘制选中框,仅在有多本书时
		if (selectRect > -1 && bookList.size() > 1) {
			Rect rect = rectList.get(selectRect);
			canvas.drawRect(rect, paint);
		}

	}

	/**
	 * 退出游戏
	 */
	public void ExitGame() {
		// The negative button has no listener, so it just dismisses the dialog; the positive
		// button calls System.exit(0), which ends the whole process rather than only this screen.
		new AlertDialog.Builder(context)
				.setTitle(DictHelper.getString("btnTxtClose"))
				.setMessage(DictHelper.getString("popTxtClose"))
				.setNegativeButton(DictHelper.getString("btnTxtCancel"), null)
				.setPositiveButton(DictHelper.getString("btnTxtOK"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 确定退出
								System.exit(0);
							}
						}).show();
	}

}
