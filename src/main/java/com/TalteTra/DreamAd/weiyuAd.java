/*
 * Wraps a com.wiyun.ad AdView that is configured on first use and kept. Each GetAd issues a new
 * requestAd on that same view.
 */
package com.TalteTra.DreamAd;

import android.app.Activity;
import android.view.View;

import com.wiyun.ad.AdView;

public class weiyuAd implements IAd {
	private AdView wiyunAd = null;
	private Activity act;

	public weiyuAd(Activity activity) {
		act = activity;
	}

	void InitAd() {
		if (wiyunAd == null) {
			wiyunAd = new AdView(act);
			wiyunAd.setResId(AdConfig.weiyunKey);
			wiyunAd.setTestMode(AdConfig.debug);
			wiyunAd.setTestAdType(2);
			wiyunAd.setGoneIfFail(true);
		}
	}

	@Override
	public View GetAd() {
		InitAd();
		wiyunAd.requestAd();
		// Only raises the interval: 20 becomes refreshTime 30, while 60 stays 60.
		if (wiyunAd.getRefreshInterval() < AdConfig.refreshTime) {
			wiyunAd.setRefreshInterval(AdConfig.refreshTime);
		}
		return wiyunAd;

	}

	@Override
	public void SetAdListener(IAdListener listener) {
		weiyunListener wyl = new weiyunListener();
		wyl.SetAdListener(listener);
		// GetAd must have run so that wiyunAd exists; AdManger calls GetAd first.
		wiyunAd.setListener(wyl);
	}

	@Override
	public void RemoveAdListener() {
		wiyunAd.setListener(null);
	}

	@Override
	public String getName() {
		return "weiyun";
	}

}
