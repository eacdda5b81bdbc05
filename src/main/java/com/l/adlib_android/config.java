/*
 * Process-wide settings held in static fields: the app key and colours come from AdView's
 * constructors, storagePath from AdView.init, and the screen size and scale values from each new
 * ad.
 */
package com.l.adlib_android;

import android.graphics.Color;

public class config {
	public static int appKey = -1;
	public static int startBackgroundColor = Color.rgb(65, 65, 65);
	public static int endBackgroundColor = Color.rgb(1, 1, 1);
	public static int textColor = Color.WHITE;
	public static int backgroundTransparent = 255;
	public static int orientation;
	public static boolean enabled = true;
	public static float screenWidth;
	public static float screenHeight;
	public static float widthScale;
	public static float heightScale;
	public static float scale;
	public static int defaultCount = 20;
	public static boolean autoFit = true;
	public static String storagePath = "";// 文件存储目录.
	public static boolean debug = false;
	
}
