/*
 * Loads images and text from the app's drawable resources and assets, from the skin.dat archive
 * through MyApk, and from files under /sdcard/Dream/ebook/. Bitmaps are scaled by Config.Zoom / 3,
 * so a Zoom of 3 leaves them at their native size. getBitmapFromDrawable and getBitmap keep their
 * results in one static list keyed by a source tag and a path, while getBitmapFromAssets decodes
 * afresh on each call. The text readers either strip line breaks or join gzip-decompressed lines
 * with "\r\n". Failures come back as null or as marker strings such as "file error" and "IO Error"
 * instead of exceptions.
 */
package com.TalteTra.ebook.Utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

public class IOHelper {
	/**
	 * Cache shared by the bitmap loaders. Entries are only ever added, and lookup is a linear
	 * scan.
	 */
	private static ArrayList<MyBitMap> bitlst = new ArrayList<MyBitMap>();

	/**
	 * Returns the first entry whose source tag and path both match, or null. The tag keeps the
	 * same path loaded by different methods apart.
	 */
	private static Bitmap getBitMapFromCache(String way, String key) {
		for (MyBitMap mybit : bitlst) {
			if (mybit.way.equals(way) && mybit.key.equals(key)) {
				return mybit.bit;
			}
		}
		return null;
	}

	/**
	 * True only when the external storage state is MEDIA_MOUNTED.
	 */
	public static boolean IsSdCardReady() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			Log.d("AAA", "sd card not ready");
			return false;
		}
	}

	/**
	 * Renders the drawable resource named by path into a bitmap, scales it by Config.Zoom / 3 and
	 * caches the result under the "getBitmapFromDrawable" tag, so later calls skip both steps.
	 */
	public static Bitmap getBitmapFromDrawable(String path) {
		Bitmap bit = null;
		String cacheKey = "getBitmapFromDrawable";
		bit = getBitMapFromCache(cacheKey, path);
		if (bit == null) {
			int resid = Config.GetResourceIDByName("drawable", path);
			Resources res = Config.getContext().getResources();
			Drawable da = res.getDrawable(resid);
			int width = da.getIntrinsicWidth();
			int height = da.getIntrinsicHeight();
			// A non-opaque drawable gets ARGB_8888 so its alpha is kept. An opaque one uses
			// RGB_565, which takes half the memory per pixel.
			bit = Bitmap.createBitmap(width, height,
					da.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = null;
			// Float division: a Zoom of 6 gives a scale of 2, and a Zoom of 3 gives 1, which skips
			// the matrix.
			float scale = Config.Zoom / 3f;
			if (scale != 1) {
				Matrix m = new Matrix();
				m.postScale(scale, scale); // 长和宽放大缩小的比例
				// The scaled bitmap is the drawing target here, and it is stored and returned.
				Bitmap bitsca = Bitmap.createBitmap(bit, 0, 0, width, height, m,
						true);
				canvas = new Canvas(bitsca);
				bit = bitsca;

				// The drawing bounds follow the scaled size, truncated by the int cast; for
				// example, 48x48 at scale 1.5 becomes 72x72.
				width = (int) (width * scale);
				height = (int) (height * scale);
			} else {
				canvas = new Canvas(bit);
			}
			da.setBounds(0, 0, width, height);
			da.draw(canvas);

			bitlst.add(new MyBitMap(cacheKey, path, bit));
		}
		return bit;
	}

	/**
	 * Decodes the asset on each call without caching. Returns null on IOException.
	 */
	public static Bitmap getBitmapFromAssets(String path) {
		Bitmap bm = null;
		try {
			InputStream is = Config.getContext().getResources().getAssets()
					.open(path);
			bm = BitmapFactory.decodeStream(is);
			is.close();
			float scale = Config.Zoom / 3f;
			if (scale != 1) {
				Matrix m = new Matrix();
				m.postScale(scale, scale); // 长和宽放大缩小的比例
				int w = bm.getWidth();
				int h = bm.getHeight();
				Bitmap bit = Bitmap.createBitmap(bm, 0, 0, w, h, m, true);

				bm = bit;
			}
		} catch (IOException e) {
			e.printStackTrace();
			bm = null;
		}
		return bm;
	}

	/**
	 * Loads the image from skin.dat through MyApk.openBitmap and caches only the final bitmap,
	 * already scaled, under the "getBitmapFromMyApk" tag.
	 */
	public static Bitmap getBitmap(String path) {
		Bitmap bm = null;
		String cacheKey = "getBitmapFromMyApk";
		bm = getBitMapFromCache(cacheKey, path);
		if (bm == null) {
			bm = MyApk.openBitmap(path);

			float scale = Config.Zoom / 3f;
			if (scale == 1) {
				bitlst.add(new MyBitMap(cacheKey, path, bm));
			} else {
				Matrix m = new Matrix();
				m.postScale(scale, scale); // 长和宽放大缩小的比例
				int w = bm.getWidth();
				int h = bm.getHeight();
				Bitmap bitsca = Bitmap.createBitmap(bm, 0, 0, w, h, m, true);

				bitlst.add(new MyBitMap(cacheKey, path, bitsca));

				bm = bitsca;
			}
		}
		return bm;
	}

	/**
	 * Each call makes a new BitmapDrawable around the same cached Bitmap.
	 */
	public static Drawable getDrawable(String path) {
		Bitmap bm = IOHelper.getBitmap(path);
		BitmapDrawable bd = new BitmapDrawable(bm);
		return bd;
	}

	/**
	 * Returns true only when this call created the directory. A folder that already exists, or an
	 * unmounted card, gives false.
	 */
	public static boolean CreateFolder(String path) {
		if (!IsSdCardReady())
			return false;
		boolean returnV = false;
		File destDir = new File("/sdcard/Dream/ebook/" + path);
		if (!destDir.exists()) {
			returnV = destDir.mkdirs();
		}

		Log.d("AAA", "create folder " + path + "," + returnV);

		return returnV;
	}

	/**
	 * Resolves the path under /sdcard/Dream/ebook/ without checking whether the card is mounted.
	 */
	public static boolean FileExists(String path) {
		File destDir = new File("/sdcard/Dream/ebook/" + path);
		return (destDir.exists());
	}

	/**
	 * Returns null when the file does not exist.
	 */
	public static Drawable GetDrawableFromFile(String path) {
		Drawable da = null;
		if (!FileExists(path))
			return da;
		Bitmap bm = BitmapFactory.decodeFile("/sdcard/Dream/ebook/" + path);
		da = new BitmapDrawable(bm);
		return da;
	}

	/**
	 * Decodes the asset as UTF-8 through UnicodeReader and joins the lines with every line break
	 * removed, so "a\r\nb" becomes "ab". Returns "" on an I/O error.
	 */
	public static String GetTxtFromAssets(String path) {
		StringBuffer sbContent = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new UnicodeReader(Config
					.getContext().getResources().getAssets().open(path),
					"UTF-8"));
			String txtLine = null;
			while ((txtLine = br.readLine()) != null) {
				sbContent.append(txtLine.replace("\r", "").replace("\n", ""));
			}
			br.close();
			return sbContent.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Gunzips an asset as UTF-8 and joins the lines with "\r\n". Any exception gives the marker
	 * "file error".
	 */
	public static String GetZipedTxtFromAssets(String path) {

		try {
			String txtContent = "";
			InputStream inputstream = Config.getContext().getResources()
					.getAssets().open(path);
			GZIPInputStream ginput = new GZIPInputStream(inputstream);
			InputStreamReader inreader = new InputStreamReader(ginput,
					"UTF-8");
			BufferedReader buffreader = new BufferedReader(inreader);
			String txtLine = null;
			while ((txtLine = buffreader.readLine()) != null) {
				txtContent += txtLine + "\r\n";
			}
			buffreader.close();
			inreader.close();
			ginput.close();
			inputstream.close();
			// Drops the final "\r\n", so lines "a" and "b" give "a\r\nb". Empty content makes the
			// end index -2, which throws and is caught, giving "file error".
			txtContent = txtContent.substring(0, txtContent.length() - 2);
			return txtContent;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "file error";
	}

	/**
	 * Decodes a gzip file under /sdcard/Dream/ebook/ in the same way. Callers can only tell the
	 * markers "file not exists" and "IO Error" from content by comparing strings.
	 */
	public static String GetTxtFromZipFile(String path) {
		String txtContent = "";
		if (!FileExists(path))
			return "file not exists";
		try {
			File file = new File("/sdcard/Dream/ebook/" + path);
			InputStream inputstream = new BufferedInputStream(
					new FileInputStream(file));
			GZIPInputStream ginput = new GZIPInputStream(inputstream);

			InputStreamReader inreader = new InputStreamReader(ginput,
					"UTF-8");
			BufferedReader buffreader = new BufferedReader(inreader);
			String txtLine = null;
			while ((txtLine = buffreader.readLine()) != null) {
				txtContent += txtLine + "\r\n";
			}
			buffreader.close();
			inreader.close();
			ginput.close();
			inputstream.close();
			// An empty file makes this substring throw StringIndexOutOfBoundsException, which is
			// caught below as an error.
			txtContent = txtContent.substring(0, txtContent.length() - 2);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("AAA", "IOException");
			txtContent = "IO Error";
		}
		return txtContent;
	}

	/**
	 * Cache entry holding the source tag (way), the path (key) and the bitmap.
	 */
	static class MyBitMap {
		public String way;
		public String key;
		public Bitmap bit;

		public MyBitMap(String _way, String _key, Bitmap _bit) {
			way = _way;
			key = _key;
			bit = _bit;
		}
	}
}
