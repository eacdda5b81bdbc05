/*
 * Adapts the com.wiyun.ad AdView listener to IAdListener. Only load failure is forwarded, after
 * waiting AdConfig.sleepTime; click, load and exit events are ignored.
 */
package com.TalteTra.DreamAd;

import android.util.Log;

import com.wiyun.ad.AdView;

public class weiyunListener implements AdView.AdListener {

	private IAdListener Listener;

	public void SetAdListener(IAdListener listener) {
		Listener = listener;
	}

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdLoadFailed() {
		Log.d("AAA", "wiyun failed");
		try {
			Thread.sleep(AdConfig.sleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (Listener != null) {
			Listener.onFailed();
		}
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onExitButtonClicked() {
	}

}
