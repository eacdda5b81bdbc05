/*
 * Holds the HTTP helpers the ad library uses to reach its server. Both PostData overloads send a
 * POST through Apache HttpClient and buffer a 200 response fully in memory. getRequestDataFromNet
 * and requestFeeUri issue a GET with HttpURLConnection and hand back the live response stream.
 * Every static helper returns null on a non-200 status or an exception, and passes the status code
 * or exception message to util.setAdListenerEx. getNetBitmap decodes an image instead of returning
 * a stream.
 */
package com.l.adlib_android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class net {
	/**
	 * Socket read timeout in ms (60 s) for the POST and GET helpers; their connect timeouts are
	 * set separately to 30 s.
	 */
	private static final int DefaultTimeout = 1000 * 60;

	/**
	 * Sends data as the raw UTF-8 body labelled as form-encoded, so the caller must pass an
	 * already encoded string such as "a=1&b=2". A null data sends the POST with no body.
	 */
	public static InputStream PostData(String uriAPI, String data) {
		InputStream stream = null;
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);// 链接超时
		HttpConnectionParams.setSoTimeout(params, DefaultTimeout);// 请求超时
		try {
			HttpClient client = new DefaultHttpClient(params);
			HttpPost post = new HttpPost(uriAPI);
			if (data != null) {
				StringEntity SEentity = new StringEntity(data, HTTP.UTF_8);
				post.setEntity(SEentity);
				post.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
			}
			HttpResponse response = client.execute(post);
			// Only 200 counts as success; any other code, other 2xx codes included, is reported
			// and yields null.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				// read before the shutdown below closes the connection
				stream = new ByteArrayInputStream(EntityUtils.toByteArray(entity));
			} else {
				util.setAdListenerEx(String.valueOf(response.getStatusLine()
						.getStatusCode()));
			}
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
			util.setAdListenerEx(String.valueOf(e.getMessage()));
		}
		return stream;
	}

	/**
	 * Form-encodes each map entry as a UTF-8 name=value pair, in the map's key iteration order. A
	 * null map posts no body.
	 */
	public static InputStream PostData(String uriAPI, Map<String, String> params) {
		InputStream stream = null;
		BasicHttpParams basicParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(basicParams, 30 * 1000);// 链接超时
		HttpConnectionParams.setSoTimeout(basicParams, DefaultTimeout);// 请求超时
		try {
			HttpClient client = new DefaultHttpClient(basicParams);
			HttpPost post = new HttpPost(uriAPI);
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			if (params != null) {
				for (String key :params.keySet()) {
					data.add(new BasicNameValuePair(key, params.get(key)));
				} 
				post.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
			}
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				// read before the shutdown below closes the connection
				stream = new ByteArrayInputStream(EntityUtils.toByteArray(entity));
			} else {
				util.setAdListenerEx(String.valueOf(response.getStatusLine()
						.getStatusCode()));
				stream = null;
			}
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
			util.setAdListenerEx(String.valueOf(e.getMessage()));
		}
		return stream;
	}

	public static InputStream getRequestDataFromNet(String uriAPI) {
		util.Log("requestBody..." + uriAPI);
		InputStream stream = null;
		try {
			
			int index =uriAPI.lastIndexOf("/");
			String uri =uriAPI.substring(0, index)+"/"+URLEncoder.encode(uriAPI.substring(index+1));
			URLConnection ucn = new URL(uri).openConnection();
			ucn.setConnectTimeout(30 * 1000);// 链接超时
			ucn.setReadTimeout(DefaultTimeout);// 请求超时
			HttpURLConnection urlCon = (HttpURLConnection) ucn;
			int statusCode = urlCon.getResponseCode();
			if (statusCode == 200) {// 正常响应
				// The caller owns this stream and must read and close it; the connection is left
				// open for that.
				stream = urlCon.getInputStream(); // 获取响应内容体
			} else {
				util.setAdListenerEx(String.valueOf(statusCode));
			}
		} catch (Exception e) {
			e.printStackTrace();
			util.setAdListenerEx(String.valueOf(e.getMessage()));
		}
		return stream;
	}

	/**
	 * 对FeeUri 发起请求
	 * 
	 * @param uri
	 * @return stream
	 */
	public static InputStream requestFeeUri(String uri) {
		// Unlike getRequestDataFromNet, the uri is used as given with no encoding, and the same
		// status and error handling applies.
		util.Log("requestFeeUri..." + uri);
		InputStream stream = null;
		try {
			URL url = new URL(uri);
			URLConnection ucn = url.openConnection();
			ucn.setConnectTimeout(30 * 1000);// 链接超时
			ucn.setReadTimeout(DefaultTimeout);// 请求超时
			HttpURLConnection urlCon = (HttpURLConnection) ucn;
			int statusCode = urlCon.getResponseCode();
			if (statusCode == 200) {// 正常响应
				stream = urlCon.getInputStream(); // 获取响应内容体
			} else {
				util.setAdListenerEx(String.valueOf(statusCode));
			}
		} catch (Exception e) {
			e.printStackTrace();
			util.setAdListenerEx(String.valueOf(e.getMessage()));
		}
		return stream;
	}

	/**
	 * 获取网络图片资源，返回一个bitmap对象
	 * 
	 * @param Localurl
	 * @return bitmap
	 */

	public Bitmap getNetBitmap(String Localurl) {
		// Returns null for a malformed URL or an I/O error. BitmapFactory.decodeStream also yields
		// null when the bytes are not a decodable image.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(Localurl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(30 * 1000);// 链接超时
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();

		} catch (IOException e) {
			e.printStackTrace();
			util.Log(String.valueOf(e.getMessage()));
		}
		return bitmap;
	}

	/**
	 * get方式发送
	 */
	public String httpRequestGet() {
		URL url = null;
		try {
			url = new URL("");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		String result = "";
		if (url != null) {
			try {
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				url.openConnection();
				InputStreamReader ireader = new InputStreamReader(
						conn.getInputStream());
				BufferedReader bufReader = new BufferedReader(ireader);
				String line = "";
				while ((line = bufReader.readLine()) != null) {
					result += (line + "\n");
				}
				ireader.close();
				conn.disconnect();
			} catch (IOException e) {

			}
		}
		return result;
	}

}
