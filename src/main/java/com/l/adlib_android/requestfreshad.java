/*
 * Runs one ad refresh on its own thread and reports the outcome as a message to the static
 * handler. When the queue holds fewer than three ads, it posts the device parameters to the ad
 * server and reads the ad head. It takes the ad body from a cached file, from the network or, when
 * the server gives no response, from the stored default ad, then enqueues the parsed ad. The
 * static context, handler and locationManager must be set before start, and running is true while
 * run executes.
 */
package com.l.adlib_android;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class requestfreshad extends Thread {
	public static Context context;
	public static Handler handler;
	public static locationmanager locationManager;
	private final int queueLimit =100;
	public static boolean running = false;

	/**
	 * The message's what field carries the status. It is 200 after an ad is enqueued or when no
	 * new ad is needed, and 300 when no body was obtained, parsing gave nothing or anything threw.
	 */
	private static void sendStatus(int status){
		handler.sendMessage(handler.obtainMessage(status));
		util.Log("sendMessage..."+String.valueOf(status));
	}
	
	@Override
	public void run() {
		running = true;
		try {
			if(aqueue.getLength()<3){
				util.Log("requestHead...");
				double[] loc = locationManager.getLocationData();
				param qd = new param();
				qd.setMid(config.appKey);
				qd.setUid(device.uid);
				qd.setOS((byte) 0);
				qd.setModel(device.model);
				qd.setSdk(device.sdkVersion);
				qd.setOperator(device.operator);
				qd.setConnectionType(device.connectionType);
				qd.setLocation((byte) loc[0]);
				qd.setLat(loc[1]);
				qd.setLng(loc[2]);
				// A stored value that is not an integer makes parseInt throw, which ends the run
				// with status 300.
				qd.setLastPosition(Integer.parseInt(util.getSettingsparams(context, "lastposition")));
				InputStream headStream = net.PostData("http://show.adservice.example/AdShowService.asmx/GetAd",util.getPostHeadDataParams(qd));
				String body = "";
				ahead adHead =null;
				if(headStream==null){
					// no response from the server: fall back to the stored default ad
					util.Log("Enqueue requestHead...null");
					adHead = new ahead();
					adHead.setDef("def");
					adHead.setFileName(util.getSettingsparams(context, "filename"));
					// Blank stored settings fall back to ad id 0, turns 1, last position -1 and
					// show time 20.
					adHead.setAdId((util.getSettingsparams(context, "adid").trim().equals(""))?0:Integer.parseInt(util.getSettingsparams(context, "adid").trim()));
					adHead.setTurns((util.getSettingsparams(context, "turns").trim().equals(""))?1:Integer.parseInt(util.getSettingsparams(context, "turns").trim()));
					adHead.setLastPosition((util.getSettingsparams(context, "lastposition").trim().equals(""))?-1:Integer.parseInt(util.getSettingsparams(context, "lastposition").trim()));
					adHead.setShowTime((util.getSettingsparams(context, "showtime").trim().equals(""))?20:Integer.parseInt(util.getSettingsparams(context, "showtime").trim()));
					body = util.ReadfromFile(context, util.getSettingsparams(context, "filename")+".default");
					util.Log("ad from default log file...");
				}else{

					String xml = util.StreamToString(headStream);
					adHead = xparse.ParserXmlAdHead(xml);
					if(adHead!=null){
						util.Log("adHead:"+adHead.toString());
						util.Log("Enqueue adHead:"+adHead.getAdId());  
						// The file name is the last path part of the name util.getFileNameFromUri
						// derives from the head's uri, and it keys the cache lookup below.
						adHead.setFileName(new File(util.getFileNameFromUri(adHead.getUri())).getName());
						adHead.setDef("");
						File file = afile.contains(String.valueOf(adHead.getFileName()));
						if(file!=null){
							body =  util.ReadfromFile(context, file.getName());
							file.setLastModified(System.currentTimeMillis());
							util.Log("ad from log file..."+adHead.getAdId());
						}else{
							InputStream bodyStream = net.getRequestDataFromNet(adHead.getUri().trim());
							if(bodyStream!=null){
								body = util.StreamToString(bodyStream);
								String fileName ;
								// turns of 100 or more mark the ad as the new default ad
								boolean isDef = adHead.getTurns()>= 100;
								if(isDef){
									fileName = adHead.getFileName()+".default";
									// For example, turns 103 stores this ad as the default with 3
									// turns, written to "<name>.default" instead of "<name>.ad".
									adHead.setTurns(adHead.getTurns()-100);
									util.setSettingsparams(context, "adid", String.valueOf(adHead.getAdId()));
									util.setSettingsparams(context, "showtime", String.valueOf(adHead.getShowTime()));
									util.setSettingsparams(context, "turns", String.valueOf(adHead.getTurns()));
									util.setSettingsparams(context, "filename", adHead.getFileName());
									util.Log("aqueue.LENGTH:"+aqueue.getLength());
									adHead.setDef("def");
								}else{
									fileName = adHead.getFileName()+".ad";
									afile.setFile(fileName);
								}
								util.SavetoFile(context, fileName, body);
								util.Log("ad from server..."+adHead.getAdId());
								
							}else{
								util.Log("requestBody...null");
								body = "";
							}
						}
					}else{
						body = "";
					}
				}
				if(!body.trim().equals("")){
					// Saved before parsing, so the server's last position is kept even when the
					// body fails to parse.
					util.setSettingsparams(context, "lastposition", String.valueOf(adHead.getLastPosition()));
					// A default ad is parsed and queued only when the queue is empty. For example,
					// with two ads queued it is skipped and status 200 is still sent.
					if(!adHead.getDef().equalsIgnoreCase("def")||aqueue.getLength()<=0){
						List<abody> ads =  xparse.ParserXmlAdBody(body);
						if(ads!=null){
							aqueue.Enqueue(new adata(adHead,ads));
							util.Log("Enqueue..."+String.valueOf(adHead.getAdId())+".."+String.valueOf(aqueue.getLength()));
							sendStatus(200);
							util.setAdListenerEx();
						}else{
							sendStatus(300);
						}
					}else{
						sendStatus(200);
						util.setAdListenerEx();
					}
				}else{
					sendStatus(300);
				}
			}else{
				sendStatus(200);
			}
			 
		} catch (Exception e) {
			sendStatus(300); 
		}finally{
			running = false;
		}
  	}
}
