/*
 * Forwards connection failures to IAdListener after waiting AdConfig.sleepTime; received ads are
 * ignored.
 */
package com.TalteTra.DreamAd;

import net.youmi.android.AdListener;

public class youmiListener implements AdListener {

	private IAdListener Listener;

	public void SetAdListener(IAdListener listener) {
		Listener = listener;
	}

	@Override
	public void onConnectFailed() {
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
	public void onReceiveAd() {
	}

}
