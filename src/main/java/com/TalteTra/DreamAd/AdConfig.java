/*
 * Static settings read across the ad wrappers: the retry delay, debug flag, refresh period,
 * failover switch, selection weights and the per-SDK keys.
 */
package com.TalteTra.DreamAd;

public class AdConfig {
	/**
	 * 失败后重试时间，毫秒
	 */
	static public int sleepTime = 500;
	/**
	 * 是否打开debug模式，打包前记得设置false
	 */
	static public boolean debug = false;
	/**
	 * 刷新时间，秒
	 */
	static public int refreshTime = 30;
	/**
	 * 失败后是否立即请求其它公司的广告
	 */
	static public boolean FailedRequestAnother = true;
	/**
	 * 每个广告显示比例,请确认百分比相加等于100
	 */
	static public int[] percent = { 1, 50, 40 };
	/**
	 * app version,youmi需要
	 */
	static public String Version = "1.0";
	/*
	 * 各公司的广告key
	 */
	static public String youmiKey1 = "YOUR_YOUMI_APP_ID";
	static public String youmiKey2 = "YOUR_YOUMI_APP_SECRET";
	static public String weiyunKey = "YOUR_WIYUN_RES_ID";
	static public String jiashiKey = "YOUR_CASEE_SITE_ID";
	public static int lsenseKey = 69;
};
