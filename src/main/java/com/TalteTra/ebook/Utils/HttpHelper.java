/*
 * Fetches the body of a URL with a blocking HTTP GET through Apache HttpClient and returns it as
 * text. GetHtml runs the request and hands the response entity's stream to convertStreamToString,
 * which reads it line by line and closes it. Errors are logged and turned into an empty string
 * rather than thrown. The status line is only logged, so the body of an error response is returned
 * like any other.
 */
package com.TalteTra.ebook.Utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHelper {

	
	/**
	 * Reads the stream to its end through an 8 KB buffer and rejoins the lines with "\n", so every
	 * line ends with a newline, the last one included, and "\r\n" endings become "\n". The stream
	 * is closed on every path.
	 */
	private static String convertStreamToString(InputStream is) {
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8 * 1024);
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            Log.e("AAA", "Caught IOException in convertStreamToString()", e);
            // a read error yields an empty string unless closing fails too
            return "";
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.e("AAA", "Caught IOException in convertStreamToString()", e);
                // A return inside finally replaces whatever the try block returned, so a failed
                // close yields null even after a successful read.
                return null;
            }
        }
        return sb.toString();
	}
	
	
	/**
	 * Creates a new client on each call. Returns the body text, "" when there is no entity or the
	 * request fails, and null if closing the content stream fails.
	 */
	public static String GetHtml(String url) {
		
		HttpClient httpClient = new DefaultHttpClient();

		HttpGet httpGet = null;

		Log.d("AAA", "=======> request to server: " + url);
        
        httpGet = new HttpGet(url);
        
        HttpResponse httpResponse;
		try {
			httpResponse = httpClient.execute(httpGet);
			// The status is logged but not checked before the entity is read.
			Log.d("AAA", "getStatusLine:" + httpResponse.getStatusLine().toString()) ;
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                InputStream stream = httpEntity.getContent();
                String json = convertStreamToString(stream);
                return json;
            }
		}  catch (ClientProtocolException e) {
			Log.e("guohead SDK", "Caught ClientProtocolException in fetchConfig()", e);
		} catch (IOException e) {
			Log.e("guohead SDK", "Caught IOException in fetchConfig()", e);
		} 

		return "";
	}
}
