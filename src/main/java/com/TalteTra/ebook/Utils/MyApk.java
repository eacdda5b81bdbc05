/*
 * Reads bitmaps out of the skin.dat asset, a packed archive. It starts with a 20-byte header of
 * five little-endian ints. Then come Tbles table entries, each holding a zero-padded name of
 * FileNameLength bytes, a size and an offset, followed by the data. InitData parses the header and
 * table once into static fields on the first openBitmap call. Each openBitmap reopens the asset,
 * skips past the header, the table and the entry's offset, and decodes FileSize bytes.
 */
package com.TalteTra.ebook.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MyApk {
	/**
	 * Filled in field order from the first 20 bytes of the archive.
	 */
	static class ApkHead {
		public int ID;
		public int PWD;
		public int Ver;
		public int Tbles;
		public int FileNameLength;
	}

	/**
	 * OffSet is counted from the end of the table, not from the start of the file.
	 */
	static class ApkTbl {
		public String FileName;
		public int OffSet;
		public int FileSize;
	}

	private static Context appContext;
	public static ApkHead apkHead;
	public static ArrayList<ApkTbl> Tables;
	public static ArrayList<byte[]> files;

	private static InputStream assetStream = null;
	private static DataInputStream dataStream = null;

	/**
	 * Little-endian: the bytes 01 02 00 00 give 0x0201 = 513. Reaching end of stream within the
	 * four bytes throws IOException.
	 */
	public static int readInt(InputStream in) throws IOException {
		int b0 = in.read(), b1 = in.read(), b2 = in.read(), b3 = in.read();
		if (b0 == -1 || b1 == -1 || b2 == -1 || b3 == -1)
			throw new IOException();
		return (b1 << 8) + b0 + (b2 << 16) + (b3 << 24);
	}

	/**
	 * Little-endian, unlike DataInputStream.readInt, which reads big-endian.
	 */
	public static int readInt(DataInputStream in) throws IOException {
		int b0 = in.read(), b1 = in.read(), b2 = in.read(), b3 = in.read();
		if (b0 == -1 || b1 == -1 || b2 == -1 || b3 == -1)
			throw new IOException();
		return (b1 << 8) + b0 + (b2 << 16) + (b3 << 24);
	}

	/**
	 * Runs once, because apkHead stays non-null afterwards. If an IOException occurs, the partial
	 * table is kept and parsing is not retried. Both streams wrap one asset, so reads through
	 * either advance the same position.
	 */
	private static void InitData() {
		if (apkHead == null) {
			appContext = Config.getContext();
			apkHead = new ApkHead();
			Tables = new ArrayList<ApkTbl>();
			files = new ArrayList<byte[]>();
			try {
				assetStream = appContext.getResources().getAssets()
						.open("skin.dat");
				dataStream = new DataInputStream(assetStream);
				apkHead.ID = readInt(assetStream);
				apkHead.PWD = readInt(assetStream);
				apkHead.Ver = readInt(assetStream);
				apkHead.Tbles = readInt(assetStream);
				apkHead.FileNameLength = readInt(assetStream);

				for (int i = 0; i < apkHead.Tbles; i++) {
					ApkTbl tbl = new ApkTbl();
					tbl.FileName = "";
					char chr;
					for (int j = 0; j < apkHead.FileNameLength; j++) {
						// Each byte becomes one char and zero bytes are dropped, so the padding
						// after a short name disappears.
						chr = (char) dataStream.read();
						if (chr != 0)
							tbl.FileName = tbl.FileName + chr;
					}

					// In each entry the size is stored before the offset.
					tbl.FileSize = readInt(dataStream);
					tbl.OffSet = readInt(dataStream);

					Tables.add(tbl);
				}

				dataStream.close();
				assetStream.close();
			} catch (IOException e) {
				Log.d("AAA", "error");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when no table name matches or when reading or decoding throws. Names longer
	 * than FileNameLength are cut to that length, matching the stored names.
	 */
	public static Bitmap openBitmap(String resName) {
		InitData();
		ApkTbl tblInfo = new ApkTbl();
		int FindRes = -1;
		Bitmap bit = null;
		if (resName.length() > apkHead.FileNameLength)
			resName = resName.substring(0, apkHead.FileNameLength);
		for (int i = 0; i < Tables.size(); i++) {
			tblInfo = Tables.get(i);
			if (resName.equals(tblInfo.FileName)) {
				FindRes = i;
				break;
			}
		}
		if (FindRes == -1) {
			Log.d("AAA", "not found:" + resName);
			return bit;
		}

		try {
			assetStream = appContext.getResources().getAssets()
					.open("skin.dat");
			dataStream = new DataInputStream(assetStream);
			// skip the 20-byte header and the table entries (name, size and offset each)
			dataStream.skip(apkHead.Tbles * (apkHead.FileNameLength + 8) + 20 + tblInfo.OffSet);
			int fileLength = tblInfo.FileSize;
			byte[] fileBuff = new byte[fileLength];
			dataStream.read(fileBuff, 0, fileLength);
			bit = BitmapFactory.decodeByteArray(fileBuff, 0, fileLength);
			dataStream.close();
			assetStream.close();

		} catch (Exception e) {
			Log.d("AAA", "Error" + e.getMessage());
			bit = null;
		}

		return bit;
	}

}
