/*
 * Gives a fixed storage folder path as a shared constant.
 */
package com.TalteTra.ebook.DataModel;

public class Variables {
	public static final String RootFolder = "/sdcard/Dream/ebook/";
	
	
}
