/*
 * Static helpers shared by the ad code. They cover key/value storage in the private "ad"
 * preferences, string padding, and the scrambled request key plus parameter map sent when asking
 * for an ad head. They also convert streams, Base64 images and private files to usable values.
 * Debug logging is gated by config.debug, and ad-received or connection-failed callbacks go to the
 * shared static adListener when one is set.
 */
package com.l.adlib_android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;

public class util {
	// 广告数据监听
	public static AdListenerEx adListener = null;

	// 写数据到Settings 文件,ad.xml
	public static void setSettingsparams(Context context, String key,
			String value) {
		// Every key lives in the one private "ad" store, and commit() writes synchronously before
		// returning.
		SharedPreferences settings = context.getSharedPreferences("ad",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// 读数据从Settings 文件,ad.xml,默认值为""
	public static String getSettingsparams(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences("ad",
				Context.MODE_PRIVATE);
		// Position keys default to "-1" so callers can pass the result straight to
		// Integer.parseInt; other keys default to "".
		if(key.equalsIgnoreCase("lastposition")||key.equalsIgnoreCase("lastpositionfull")) return settings.getString(key, "-1");
		return settings.getString(key, "");
	}

	// 字符串左补齐
	public static final String lPad(String str, int length, String chars) {
		final StringBuffer buf = new StringBuffer(length);
		// lPad("1a", 8, "0") needs 6 leads and gives "0000001a". When str is longer than length,
		// only its rightmost length characters are kept, so lPad("123456789", 8, "0") gives
		// "23456789".
		int leads = length - str.length();
		while (--leads >= 0) {
			buf.append(chars);
		}
		buf.append(str);
		// For the case when str.length() > length
		leads = buf.length() - length;
		return leads > 0 ? buf.substring(leads) : buf.toString();
	}

	// 字符串右补齐
	public static final String rPad(String str, int length, String chars) {
		final StringBuffer buf = new StringBuffer(length);
		buf.append(str);
		// Mirror of lPad: pads on the right and truncates from the right, keeping the leftmost
		// length characters.
		int leads = length - str.length();
		while (--leads >= 0) {
			buf.append(chars);
		}
		// For the case when str.length() > length
		leads = buf.length() - length;
		return leads > 0 ? buf.substring(0, length) : buf.toString();
	}


	/**
	 * Packs lastposition, mid, the low and high halves of uid, the time in seconds and a random
	 * seed into six ints. It scrambles them and returns 48 hex characters, 8 per int, so the value
	 * differs on every call.
	 */
	public static String Encrypt(int lastposition,int mid, long uid) {
		int time = (int) (System.currentTimeMillis() / 1000L);
		Random random = new Random();
		int vr = random.nextInt();
		int[] vec=new int[7];

		vec[0] =lastposition;
		vec[1] =mid;
		vec[2] = (int) (uid& (0xFFFFFFFFL ));
		vec[3] = (int) ((uid>>32)& (0xFFFFFFFFL ));
		vec[4] = time;
		vec[5] = vr;
		// 对向量组旋转，及变换
		vec[6] = vec[0];

		for (int i = 0; i < vec.length-1 ; ++i) {
			// vec[i+1] has not been shifted yet when it is read. For example, if vec[1]'s top bit
			// is 1, the shifted vec[0] gets a low bit of 1.
			vec[i] = vec[i] << 1 | (((vec[i + 1] >> 31)) & (byte) (0x001));
		}

		// 向量与32位种子混淆一次
		for (int i = 0; i < 5; ++i) {
			vec[i] = vec[i] ^ vr;
		}

		// 向量与32位内部码混淆一次
		for (int i = 0; i < 5; ++i) {
			vec[i] = vec[i] ^ (0x6ac327d3);
		}

		// 输出结果
		StringBuilder temp=new StringBuilder();
		for (int i = 0; i <=5; ++i) {
			
			temp.append(util.lPad(Integer.toHexString(vec[i]),8,"0"));
		}
		return temp.toString();
	}

	//从Uri获取去掉.xml的文件名
	public static String getFileNameFromUri(String sUri) {
		return sUri.substring(sUri.lastIndexOf("/") + 1).toLowerCase().replace(".xml", "");
	}

	//根据数组产生渐变色
	public static GradientDrawable getGradientDrawable(int colors[]) {
		GradientDrawable gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, colors);
		gradientDrawable.setAlpha(config.backgroundTransparent);
		return gradientDrawable;
	}

	public static RelativeLayout.LayoutParams getLayoutParams(int width,
			int height) {
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(width, height);
		return layoutParam;
	}

	//生成请求广告头的参数
	public static Map getPostHeadDataParams(param mParams) {

		Map parms = new HashMap();
		// Last position, mid and uid are sent only inside the scrambled key; the other fields go
		// as plain strings.
		parms.put("key", Encrypt(mParams.getLastPosition(),mParams.getMid(),mParams.getUid()));
		parms.put("os", Byte.toString(mParams.getOS()));
		parms.put("model", mParams.getModel());
		parms.put("sdk", mParams.getSdk());

		parms.put("opid",Byte.toString(mParams.getOperator()));
		parms.put("cver",mParams.getClientVar());//客户端版本号
		parms.put("contype", //设备网络情况
				Byte.toString(mParams.getConnectionType()));
		parms.put("loc", //设备地区
				Byte.toString(mParams.getLocation()));
		parms.put("lat", //设备纬度
				Double.toString(mParams.getLat()));
		parms.put("lng", //设备经度
				Double.toString(mParams.getLng()));
		parms.put("adtype", //广告类型
				Byte.toString(mParams.getAdType()));
        
		return parms;
	}

	//流转换为string
	public static String StreamToString(InputStream is) {
		// A null stream yields "".
		if (is == null)
			return "";
		BufferedReader bufreader = new BufferedReader(new InputStreamReader(is,
				Charset.forName("utf-8")));
		StringBuilder result = new StringBuilder();
		String c = null;
		try {
			// Each line is trimmed and joined with no separator, so line breaks and indentation
			// vanish. A read error returns whatever text was gathered so far.
			while ((c = bufreader.readLine()) != null) {
				result.append(c.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(is!=null)
				try{
				
					is.close();
					
				}
				catch(Exception e){e.printStackTrace();}
		}
		return result.toString();
	}
	//Base64流转换为位图
	public static Bitmap decodeBase64strToBitmap(String encodedImage){  
	    byte[] decodedString = Base64.decodeBase64(encodedImage.getBytes());  
	    // BitmapFactory returns null when the decoded bytes are not an image, so callers get null
	    // rather than an exception.
	    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);  
	    return decodedByte;  
	}
	public static void SavetoFile(Context context,String filename,String data){
		FileOutputStream fos = null;
		OutputStreamWriter ds=null;
		try {
			// MODE_PRIVATE replaces any existing file of that name. Failures are only printed, and
			// the caller is not told.
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			ds = new OutputStreamWriter(fos);
			ds.write(data);
			ds.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) fos.close();
				if (ds != null) ds.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static String ReadfromFile(Context context,String filename){
		FileInputStream fis = null;
		String s="";
		try {
			// A missing or unreadable file yields "". The bytes are decoded with the platform
			// default charset.
			fis = context.openFileInput(filename);
			byte[]buff=new byte[fis.available()];
			fis.read(buff);
			s=new String(buff);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}
	// 输出一个Log信息,仅在调试开启时输出
	public static void Log(String info) {
		if (!config.debug)
			return;
		
		Log.d("ADLIB_SDK1", info);
	}
	// 通知广告监听器已收到广告
	public static void setAdListenerEx() {
		if (adListener != null)
			adListener.OnAcceptAd();
	}
	/**
	 * Both overloads do nothing when no adListener has been set.
	 */
	public static void setAdListenerEx(String description) {
		if (adListener != null)
			adListener.OnConnectFailed(description.toString());
	}

}
