/*
 * Adapts CaseeAdView callbacks to IAdListener. Both the first-load and refresh failure callbacks
 * wait AdConfig.sleepTime and then report onFailed, while successful loads are ignored.
 */
package com.TalteTra.DreamAd;

import android.util.Log;

import com.evranex.adsdk.CaseeAdView;

public class jiashiListener implements CaseeAdView.AdListener {
	private IAdListener Listener;

	public void SetAdListener(IAdListener listener) {
		Listener = listener;
	}

	@Override
	public void onFailedToReceiveAd(CaseeAdView ad) {
		// The wait blocks the SDK's calling thread; with the default 500 the fallback starts at
		// least 500 ms later, plus 300 ms in AdManger.
		try {
			Thread.sleep(AdConfig.sleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		Log.d("AAA", "jiashi onFailedToReceiveAd");
		// Listener stays null until SetAdListener runs; then failures are only logged.
		if (Listener != null) {
			Listener.onFailed();
		}
	}

	@Override
	public void onFailedToReceiveRefreshAd(CaseeAdView ad) {
		try {
			Thread.sleep(AdConfig.sleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		Log.d("AAA", "jiashi onFailedToReceiveRefreshAd");
		if (Listener != null) {
			Listener.onFailed();
		}
	}

	@Override
	public void onReceiveAd(CaseeAdView ad) {
	}

	@Override
	public void onReceiveRefreshAd(CaseeAdView ad) {
	}

}
