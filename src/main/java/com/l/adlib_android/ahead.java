/*
 * Header of one ad: id, show time, remaining turns, type, last position, file name and two further
 * strings. toString gives one line per field except fileName and def.
 */
package com.l.adlib_android;

import java.text.SimpleDateFormat;

// 广告配置信息.
public class ahead {
	// 广告ID.
	private int adId;
	// 广告播放时间,单位为秒.
	private int showTime;
	// 重播次数.
	private int turns;
	// 广告类型.
	private int adType;
	// 上次播放时间的位置.
	private int lastPosition;	
	// 广告文件存放文件名.
	private String fileName;
	private String def;
	private String uri;
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
	/**
	 * The id goes into the fee key in AdView.OnClickAd and into log lines.
	 */
	public int getAdId(){
		return adId;
	}
	public int getAdType(){
		return adType;
	}	
	public String getDef(){
		return def;
	}
	public String getFileName(){
		return fileName;
	}
	public int getLastPosition(){
		return lastPosition;
	}
	/**
	 * AdView multiplies this by 1000 and compares it with the milliseconds elapsed since the ad
	 * was fetched.
	 */
	public int getShowTime(){
		return showTime;
	}
	/**
	 * aqueue.Dequeue lowers this by one per showing and drops the ad once it reaches zero or
	 * below.
	 */
	public int getTurns(){
		return turns;
	}
	public String getUri(){
		return uri;
	}
	public void setAdId(int adId){
		this.adId = adId;
	}
	public void setAdType(int adType){
		this.adType = adType;
	}	
	public void setDef(String def){
		this.def = def;
	}
	public void setFileName(String fileName){
		this.fileName = fileName;
	}	
	public void setLastPosition(int lastPosition){
		this.lastPosition = lastPosition;
	}	
	public void setShowTime(int showTime){
		this.showTime = showTime;
	}
	public void setTurns(int turns){
		this.turns = turns;
	}
	public void setUri(String uri){
		this.uri = uri;
	}
	
	public String toString(){
		String result =
			"AdId:" + String.valueOf(adId) + "\n" +
			"ShowTime:" + String.valueOf(showTime) + "\n" +
			"Turns:" + String.valueOf(turns) + "\n" +
			"AdType:" + String.valueOf(adType) + "\n" +
			"LastPosition:" + String.valueOf(lastPosition) + "\n" +
			"Uri:" + uri;		
		return result;
	}
}
