package com.l.adlib_android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads values from the application's manifest meta-data.
 */
public class meta {

	/**
	 * 取得 meta data
	 * 
	 * @param context
	 * @param name
	 * @return Object
	 */
	private static Object getMetaData(Context context, String name) {
		Object value = null;

		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			// metaData is null when the manifest declares no meta-data, and then this line throws
			// NullPointerException.
			value = info.metaData.get(name);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Null when the key is absent or the package lookup fails.
		return value;
	}

	public static Object get(Context context, String name) {
		return getMetaData(context, name);
	}

	/**
	 * 取得 meta boolean data
	 * 
	 * @param context
	 * @param name
	 * @return value
	 */
	public static Boolean getBoolean(Context context, String name) {
		return (Boolean) getMetaData(context, name);
	}

	/**
	 * 取得 meta int data
	 * 
	 * @param context
	 * @param name
	 * @return value
	 */
	public static int getInt(Context context, String name) {
		// A missing key throws NullPointerException on unboxing; a value that is not an Integer
		// throws ClassCastException.
		return (Integer) getMetaData(context, name);
	}

	/**
	 * 取得 meta string data
	 * 
	 * @param context
	 * @param name
	 * @return value
	 */
	public static String getString(Context context, String name) {
		return (String) getMetaData(context, name);
	}
}
