/*
 * Fetches one full-screen ad on its own thread and reports the outcome through messageHandler: 200
 * when ads arrived, 300 otherwise. It builds a request from the device fields, the location from
 * locationSource and the stored "lastpositionfull" value, with ad type 2. It posts that request
 * for an ad head, then downloads the ad body from the head's URI into the shared
 * AdViewFull.adList. appContext, messageHandler and locationSource are static and must be assigned
 * before start().
 */
package com.l.adlib_android;

import android.content.Context;
import android.os.Handler;

import java.io.InputStream;

public class requestfreshadfull extends Thread {

	public static Context appContext=null;
	public static Handler messageHandler=null;
	public static locationmanager locationSource=null;
	
	/**
	 * Wraps the code in a Message and posts it to the UI-side handler, so the outcome is delivered
	 * on that handler's thread, not this worker thread.
	 */
	private static void sendHandlerMessage(int msg) {
			
		messageHandler.sendMessage(messageHandler.obtainMessage(msg));
		util.Log("sendMessage..." + String.valueOf(msg));
	}
	
	@Override
	public void run() {
		try {
			ahead adHead=null;
			// only this request's ads count, so an earlier request's list goes first
			AdViewFull.adList.clear();
			util.Log("requestHead...");
			
			// Read below by index: [0] is cast to a byte for the location code, [1] is latitude
			// and [2] is longitude.
			double[] geoloc =  locationSource.getLocationData();
			
			param Parameters = new param();
			Parameters.setMid(config.appKey);
			Parameters.setUid(device.uid);
			Parameters.setOS((byte)0);
			Parameters.setModel(device.model);
			Parameters.setSdk(device.sdkVersion);
			Parameters.setOperator(device.operator);
			Parameters.setConnectionType(device.connectionType);
			
			Parameters.setLocation((byte)geoloc[0]);
			Parameters.setLat(geoloc[1]);
			Parameters.setLng(geoloc[2]);
			
			// getSettingsparams falls back to "-1" for this key, so the first run parses cleanly
			// instead of failing on an empty string.
			Parameters.setLastPosition(Integer.parseInt(util.getSettingsparams(appContext,"lastpositionfull")));
			Parameters.setAdType((byte)2);
			
			InputStream byteStream = net.PostData("http://ads.example/AdShowService.asmx/GetAd",util.getPostHeadDataParams(Parameters));
			if (byteStream == null) {
				util.Log("Enqueue requestHeadfull...null");
			}
			else{
				adHead =xparse.ParserXmlAdHead(util.StreamToString(byteStream));
				if (adHead != null) {
					util.Log("Enqueue adHead:"+ adHead.toString());
					String uri=adHead.getUri().trim();
					
					// The head only points at the ads; the ad list itself is fetched from this
					// second URI.
					InputStream bodyStream = net.getRequestDataFromNet(uri);
					if (bodyStream == null) {
						util.Log("requestBody...null");
					}else{
						// Replaces the shared list rather than filling it; a null result makes the
						// size() call below throw, which the catch turns into 300.
						AdViewFull.adList = xparse.ParserXmlAdBody(util.StreamToString(bodyStream));
					}
				}
			}
			// The list was cleared at the start, so a non-empty list means the body assignment
			// ran, which also means adHead is non-null for the line below.
			if (AdViewFull.adList.size() > 0) {				
				util.setAdListenerEx();
				//保存最新广告位置
				util.setSettingsparams(appContext,"lastpositionfull", String.valueOf(adHead.getLastPosition()));
				sendHandlerMessage(200);
			} else {
				sendHandlerMessage(300);
			}
		} catch (Exception e) {
			sendHandlerMessage(300);
		}

	}

}
