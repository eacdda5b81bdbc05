package com.evranex.adsdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * One ad from the platform. The platform answers a JSON object keyed by the getters' names; an
 * empty or unreadable answer means no ad.
 */
public class Ad {
	private JSONObject json;

	private Ad(JSONObject json) {
		this.json = json;
	}

	/**
	 * Null, empty or non-object content gives null rather than throwing; the context is not used.
	 */
	public static Ad getAd(Context context, String content) {
		try {
			return new Ad(new JSONObject(content));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Each getter gives an empty string when its key is absent.
	 */
	public String getText() {
		return json.optString("text");
	}

	public String getUrl() {
		return json.optString("url");
	}

	public String getSecondUrl() {
		return json.optString("secondUrl");
	}

	public String getPName() {
		return json.optString("pName");
	}

	public String getExtData() {
		return json.optString("extData");
	}

	public String getCaseeUrl() {
		return json.optString("caseeUrl");
	}

	public String getSsq() {
		return json.optString("ssq");
	}

	public String getSid() {
		return json.optString("sid");
	}

	public String getAsq() {
		return json.optString("asq");
	}

	public String getAid() {
		return json.optString("aid");
	}
}
