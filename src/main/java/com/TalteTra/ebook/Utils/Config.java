/*
 * Keeps process-wide settings: the stored context, a zoom factor from screen width, URL format
 * templates, and a reflection lookup of resource ids by name. InitContext must run before
 * GetResourceIDByName, because the lookup builds the resource class name from the stored context's
 * class.
 */
package com.TalteTra.ebook.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

public class Config {

	private static Context context;
	public static int Zoom = 3;
	
	public static String WebSite ="http://192.168.2.10/";			
	public static String BookListUrl = "%sHandler/ebook.ashx?SeriesID=%s";
	public static String ChapterListUrl = "%sHandler/ebook.ashx?BookID=%s";
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException. Zoom is the display
	 * width in pixels divided by 160 using integer division, so 480 gives 3 and 799 gives 4.
	 */
	public static void InitContext(Context context)
	{
		Config.context = context;
		int screenSize = ((Activity) Config.context)
				.getWindowManager().getDefaultDisplay().getWidth();
		
		Config.Zoom = screenSize/160;
	}
	
	public static Context getContext()
	{
		return  context;
	}
	/**
	 * Computed on the first lookup and reused for every later one.
	 */
	private static String ResourceClassName=null;
	
	 public static int GetResourceIDByName(String ClsNm,String ResouceName)
	 {
		 int id=0;
		 if (ResourceClassName==null)
		 {
			 String clsName=context.getClass().getName();
			 // Keeps the context class's package prefix and appends R$, so for a class a.b.Main
			 // and ClsNm drawable the lookup loads a.b.R$drawable.
			 ResourceClassName = clsName.substring(0, clsName.lastIndexOf(".") + 1)+"R$";
		 }
		 else
		 {
			 Log.d("AAA", "ResourceClassName2:"+ResourceClassName);
		 }
		 Class cls = null;
		try {
			cls = Class.forName(ResourceClassName+ClsNm);
		} catch (ClassNotFoundException e1) {
			Log.d("AAA", "ClassNotFoundException:"+ResourceClassName+ClsNm);
			e1.printStackTrace();
		}
		 Field field = null;
			try {
				field = cls.getField(ResouceName);
			} catch (SecurityException e) {
				Log.d("AAA", "SecurityException:"+ResouceName);
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				Log.d("AAA", "NoSuchFieldException:"+ResouceName);
				e.printStackTrace();
			}
			
			try {
				id =field.getInt(cls);
			} catch (IllegalArgumentException e) {
				Log.d("AAA", "IllegalArgumentException:"+ResouceName);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Log.d("AAA", "IllegalAccessException:"+ResouceName);
				e.printStackTrace();
			}
			
			
			// Stays 0 when reading the field fails with IllegalArgumentException or
			// IllegalAccessException.
			return id;
	 }

}
