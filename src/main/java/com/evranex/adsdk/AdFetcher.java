package com.evranex.adsdk;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Builds and sends ad requests. Device identifiers and the cookie are cached in static fields for
 * the life of the process.
 */
public class AdFetcher {


	private static final String CASEE_REQUESTURL = "http://wap.casee.cn/mo/SiteAd.ad?b=1&m=";
    private static final String CK_ONLINE_URL = "http://wap.casee.cn/wlogo.gif";
	
	private static String deviceId;
	private static String subscriberId;
	private static String line1Number;
	private static String simOperator;
	private static String cookie;
	static boolean DEBUG = false;

	static boolean needProxy = false;
	/** The proxy that requests go through when the online check fails. */
	public static String proxyHost = "10.0.0.172";
	static long checkProxyTime = 0;
	
	public static void isNetworkAvailable(Context ctx) {
	     	 // Re-checks at most once every 2 minutes (2 * 60 * 1000 = 120000 ms). A non-200 reply
	     	 // or any exception sets needProxy, and getConnection then routes all requests through
	     	 // proxyHost on port 80.
	     	 if(System.currentTimeMillis() - checkProxyTime >= 2 * 60 * 1000) {
             
               try {
                   URL url = new URL(CK_ONLINE_URL);
                   HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                   httpUrlConnection.setRequestMethod("POST");
                   httpUrlConnection.setDoOutput(true);
                   httpUrlConnection.setConnectTimeout(5000);
                   httpUrlConnection.setReadTimeout(5000);
                   needProxy = httpUrlConnection == null || httpUrlConnection.getResponseCode() != 200;
                   httpUrlConnection.disconnect();
                   
               } catch (Exception e) {
               	  needProxy = true;
               }finally{
               	// The timestamp is updated even when the check fails, so a failing network is not
               	// probed again for 2 minutes.
               	checkProxyTime = System.currentTimeMillis();
               }
               if(needProxy) {
                   Log.e("CASEE-AD", "network cmwap");
               } else {
                   Log.e("CASEE-AD", "network cmnet or wifi");
               }
           }       
	}
	
	public static Ad fetchAd(Context context, CaseeAdView cav) {
		
		Ad ad = null;
		// In DEBUG mode the ad is built from null content with no network access.
		if (DEBUG) {
			ad = Ad.getAd(context, null);
			return ad;
		}
		isNetworkAvailable(context);
		try {
			// 创建请求连接
			StringBuilder sb = new StringBuilder();
			sb.append(CASEE_REQUESTURL);
			// Test mode fills the empty m parameter, giving "...&m=test&s=<siteId>".
			if (CaseeAdView.isTesting()) sb.append("test");
			sb.append("&s=").append(CaseeAdView.getSiteId());
			String url = sb.toString();
			HttpURLConnection uc = getConnection(context, url);

			BufferedWriter b = null;
			BufferedReader in = null;
			try {
				// 向平台发送请求
				OutputStream os = uc.getOutputStream();
				b = new BufferedWriter(new OutputStreamWriter(os));
				b.write(getPostString(context, cav));
				b.flush();

				// 读取返回的广告内容
				in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
				sb = new StringBuilder();
				String str = "";
				// readLine drops line breaks, so the content is all response lines joined without
				// separators.
				while ((str = in.readLine()) != null) {
					sb.append(str);
				}
				// 创建广告对象
				String content = sb.toString();
				ad = Ad.getAd(context, content);
			} catch (Exception e) {
				Log.e("CASEE-AD", e.getMessage(), e);
			} finally {
				// The inner finally closes the writer and connection even if closing the reader
				// throws.
				try {
					if (in != null) in.close();
				} finally {
					if (b != null) { 
						try {
							b.close();
						} catch(Exception e) { e.printStackTrace(); }
					}
					if (uc != null) {
						uc.disconnect();
					}
				}
			}

		} catch (Exception e) {
			Log.e("CASEE-AD", e.getMessage(), e);
			ad = null;
		}

		return ad;
	}
	
	/**
	 * Returns null for a null url or when opening fails. Both branches POST with the same user
	 * agent, cookie and 20 s timeouts; only the proxy differs.
	 */
	public static HttpURLConnection getConnection(Context context, String url) {
		HttpURLConnection uc = null;
		
        if(url == null){
            return uc;
        }

		try {
		    if(!needProxy) {
                URL urlObj = new URL(url);
   				uc = (HttpURLConnection) urlObj.openConnection();
                uc.setRequestMethod("POST");
                uc.setDoOutput(true);
                uc.setRequestProperty("User-Agent", "Android-CASEE-ADSDK");
                uc.setRequestProperty("Cookie", getCookie(context));
                uc.setConnectTimeout(20 * 1000);
                uc.setReadTimeout(20 * 1000);
            } else {
                URL urlObj = new URL(url);
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, 80));
                uc = (HttpURLConnection)urlObj.openConnection(proxy);
                uc.setRequestMethod("POST");
                uc.setDoOutput(true);
                uc.setDoInput(true);
                uc.setRequestProperty("User-Agent", "Android-CASEE-ADSDK");
                uc.setRequestProperty("Cookie", getCookie(context));
                uc.setConnectTimeout(20 * 1000);
                uc.setReadTimeout(20 * 1000);
            }
		} catch (Exception e) {
			Log.e("CASEE-AD", e.getMessage(), e);
		}
		
		return uc;
	}
	
	/**
	 * Form body shared by ad requests and click reports. A null identifier is appended as the text
	 * "null", and ll stays empty when no location provider is set.
	 */
	static String getPostString(Context context, CaseeAdView cav) {
		StringBuilder sb = new StringBuilder();
		sb.append("imei=").append(getDeviceId(context));
		sb.append("&imsi=").append(getSubscriberId(context));

        sb.append("&ll=");
        if(CaseeAdView.locProvider != null){
            sb.append(CaseeAdView.locProvider.getLocation());
        }

		sb.append("&v=").append("2.4");
		sb.append("&osv=").append(CaseeAdView.getSysVersion());
		sb.append("&ml=").append(CaseeAdView.getModel());
		sb.append("&bid=").append(CaseeAdView.getBuildID());
		sb.append("&nt=").append(getNetworkType(context));
		sb.append("&l1n=").append(getLine1Number(context));
		sb.append("&so=").append(getSimOperator(context));
		sb.append("&pa=").append(context.getPackageName());
		
		// View fields are sent only when a view is given.
		if (cav != null) {
			sb.append("&ver=").append(cav.isVertical());
			sb.append("&h=").append(cav.getAdViewHeight());
			sb.append("&w=").append(cav.getAdViewWidth());
		}
		// auth is an MD5 hex of the two identifiers sent above, so it changes whenever either of
		// them changes.
		sb.append("&auth=").append(MD5(getDeviceId(context) + getSubscriberId(context)));
		return sb.toString();
	}
	
	/**
	 * Returns an empty string when the permission is missing or there is no active network.
	 */
	static String getNetworkType(Context context) {
		if (context.checkCallingOrSelfPermission(permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) return "";
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) return "";
		return ni.getTypeName();
	}

	public static String getDeviceId(Context context) {
		// Falls back from the telephony id to ANDROID_ID and then to the literal "android_id", so
		// after the first call the value is never empty and is not looked up again.
		if (deviceId == null || "".equals(deviceId)) {
			if (context.checkCallingOrSelfPermission(permission.READ_PHONE_STATE) == 
					PackageManager.PERMISSION_GRANTED) {
				TelephonyManager tm =
					(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
				deviceId = tm.getDeviceId();
	        } 
			
	        if (deviceId == null || "".equals(deviceId)) {
	        	deviceId = Settings.System.getString(context.getContentResolver(),
	                    Settings.Secure.ANDROID_ID);
	        }

	        if (deviceId == null || "".equals(deviceId)) {
	        	deviceId = "android_id";
	        }
	        
	        if (deviceId == null) deviceId = "";
	        
	        if (deviceId == null || "".equals(deviceId)) {
	        	Log.i("CASEE-AD", "cannot get device id.");
	        }
	        
	        Log.i("CASEE-AD", "create device id=" + deviceId);
		}
		
		return deviceId;
	}

	public static String getSubscriberId(Context context) {
		// Only a non-empty value is cached. Without the permission this returns the cached value
		// or null, and a later call tries again.
		if (subscriberId == null || "".equals(subscriberId)) {
			if (context.checkCallingOrSelfPermission(permission.READ_PHONE_STATE) == 
					PackageManager.PERMISSION_GRANTED) {
				TelephonyManager tm =
					(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				subscriberId = tm.getSubscriberId();
			}
		}
		return subscriberId;
	}
	
	public static String getLine1Number(Context context) {
		if (line1Number == null || "".equals(line1Number)) {
			if (context.checkCallingOrSelfPermission(permission.READ_PHONE_STATE) == 
					PackageManager.PERMISSION_GRANTED) {
				TelephonyManager tm =
					(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				line1Number = tm.getLine1Number();
			}
		}
		return line1Number;
	}
	
	public static String getSimOperator(Context context) {
		if (simOperator == null || "".equals(simOperator)) {
			if (context.checkCallingOrSelfPermission(permission.READ_PHONE_STATE) == 
					PackageManager.PERMISSION_GRANTED) {
				TelephonyManager tm =
					(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// The value comes from the network operator, not the SIM.
				simOperator = tm.getNetworkOperator();
			}
		}
		return simOperator;
	}
	
	/**
	 * Always returns 32 hex characters, or 32 zeros if hashing throws. getBytes uses the platform
	 * default charset.
	 */
	public static String MD5(String sourceString){
		String resultString = "00000000000000000000000000000000";
		try {
            MessageDigest md = MessageDigest.getInstance("MD5"); 
            StringBuffer sb = new StringBuffer(sourceString);
            sb.append("CASEE2010");
            resultString = convertToHex(md.digest(sb.toString().getBytes()));
        } catch (Exception ex) {
        }
        
        return resultString;
	}
    
    /**
     * Writes two lowercase hex digits per byte, high nibble first, for example 0xA3 becomes "a3".
     * The do-while runs exactly twice per byte.
     */
    public static String convertToHex(byte[] data) {     
        StringBuffer buf = new StringBuffer();     
        for (int i = 0; i < data.length; i++) {     
             int halfbyte = (data[i] >>> 4) & 0x0F;     
             int two_halfs = 0;     
             
             do {     
                 if((0 <= halfbyte) && (halfbyte <= 9))     
                     buf.append((char) ('0' + halfbyte));     
                 else     
                     buf.append((char) ('a' + (halfbyte - 10)));     
                 
                 halfbyte = data[i] & 0x0F;     
             } while(two_halfs++ < 1);     
        }     
        
        return buf.toString();     
   } 
	
	/**
	 * Reads at most 255 characters from a private file. If nothing is read, a new
	 * "caseeuid=<current ms>; Path=/" value is generated and saved, so the same cookie is reused
	 * after restarts.
	 */
	public static String getCookie(Context context) {
		if (cookie == null || "".equals(cookie)) {
			//读
			String FILENAME = "casee_cookie.txt";
			FileInputStream fis = null;
			InputStreamReader isr = null;
			char[] inputBuffer = new char[255];
			try {
				fis = context.openFileInput(FILENAME);
				isr = new InputStreamReader(fis);
				int charRead = isr.read(inputBuffer);
				// A missing file or a read that returns -1 throws here. The exception is
				// swallowed, cookie stays unset, and the write step creates it.
				cookie = new String(inputBuffer, 0, charRead);
			} catch (Exception e) {
			} finally {
				try {
					if (fis != null) fis.close();
					if (isr != null) isr.close();
				} catch (IOException e) {
					e.printStackTrace();				
				}
			}
			
			//写
			FileOutputStream fos = null;
			OutputStreamWriter osw = null;
			try {
				if (cookie == null || "".equals(cookie)) {
					cookie = "caseeuid=" + System.currentTimeMillis() + "; Path=/";
					fos = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
					osw = new OutputStreamWriter(fos);
					osw.write(cookie);
					osw.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) fos.close();
					if (osw != null) osw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return cookie;
	}
}
