/*
 * Fills static device facts on each Init call (model, OS release, a numeric device id, an operator
 * code and a connection type), which _toString turns into key:value lines.
 */
package com.l.adlib_android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class device {
	
	public static long uid;
	public static byte operator;
	public static byte connectionType;
	public static String sdkVersion;
	public static String model;	
	
	public static void Init(Context context){
		
		model = Build.MODEL;
		sdkVersion = Build.VERSION.RELEASE;
		
		TelephonyManager tm =
			(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// A device id that is null or not purely numeric (no telephony, a hex MEID) leaves uid 0.
		try {
			uid = Long.parseLong(tm.getDeviceId());		
		} catch (NumberFormatException e) {
			uid = 0;
		}
			
		// 检查运营商.
		String netOpName = tm.getNetworkOperatorName();
		
		// The code is 0, 1 or 2 for three operator-name substrings, checked in that order, and -1
		// for any other name.
		if(netOpName.contains("移动"))
			operator = 0;
		else if(netOpName.contains("联通"))
			operator = 1;
		else if(netOpName.contains("电信"))
			operator = 2;
		else
			operator = -1;		
		
		ConnectivityManager cm = (ConnectivityManager)
			context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 1 for wifi, 2 for mobile, and -1 for any other network type or when none is active.
		if(cm.getActiveNetworkInfo() != null)
		{
			String netType = cm.getActiveNetworkInfo().getTypeName();
			if(netType.equalsIgnoreCase("wifi"))
				connectionType = 1;
			else if(netType.equalsIgnoreCase("mobile"))
				connectionType = 2;
			else
				connectionType = -1;
		}else{
			connectionType = -1;
		}			
	}
	
	/**
	 * Each field is one key:value line ending in a newline, with os fixed at 0 and the codes
	 * written as signed ints, e.g. operator:-1.
	 */
	public static String _toString() {
		String params = "";
		params += "os:0\n";
		params += "uid:" + String.valueOf(uid) +"\n";
		params += "model:" + model + "\n";
		params += "sdk:" + sdkVersion + "\n";
		params += "operator:" + String.valueOf((int)operator) + "\n";
		params += "connectiontype:" + String.valueOf((int)connectionType) + "\n";
		return params;
	}

}
