/*
 * Keeps reading settings process-wide in static fields; -1 marks a value not yet loaded from the
 * database.
 */
package com.TalteTra.ebook.DataModel;

public class UserConfig {

	public static float FontSize=-1f;
	public static int ScreenModel=-1;
}
