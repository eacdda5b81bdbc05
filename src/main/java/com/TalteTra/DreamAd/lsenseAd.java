/*
 * Wraps an AdView from com.l.adlib_android that is created on the first GetAd and reused
 * afterwards; an inner adapter turns its connection failures into IAdListener.onFailed.
 */
package com.TalteTra.DreamAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.l.adlib_android.AdListenerEx;
import com.l.adlib_android.AdView;

public class lsenseAd implements IAd {

	private AdView adView;
	private Activity act;

	public lsenseAd(Activity activity) {
		act = activity;
	}

	void Init() {
		// Only the first call builds the view, so AdConfig.lsenseKey and the colors are fixed from
		// then on.
		if (adView == null) {
			adView = new AdView(act, AdConfig.lsenseKey, Color.rgb(65, 65, 65),
					Color.rgb(1, 1, 1), Color.WHITE, 100, true);
		}
	}

	@Override
	public View GetAd() {
		Init();
		return adView;
	}

	@Override
	public void RemoveAdListener() {
		// adView exists only after GetAd has run; AdManger.getLsense calls GetAd before it sets or
		// removes a listener.
		adView.setOnAdListenerEx(null);
	}

	@Override
	public void SetAdListener(IAdListener listener) {
		lsenseListener lsl = new lsenseListener();
		lsl.SetAdListener(listener);
		// Each call replaces the previous adapter on the view, so only the latest IAdListener is
		// notified.
		adView.setOnAdListenerEx(lsl);
	}

	@Override
	public String getName() {
		return "lsense";
	}

	class lsenseListener implements AdListenerEx {
		private IAdListener Listener;

		public void SetAdListener(IAdListener listener) {
			Listener = listener;
		}

		@Override
		public void OnAcceptAd() {
		}

		@Override
		public void OnConnectFailed(String str) {
			try {
				Thread.sleep(AdConfig.sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (Listener != null) {
				Listener.onFailed();
			}
		}

	}
}
