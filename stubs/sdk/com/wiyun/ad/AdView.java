// Stand-in for the WiYun ad SDK (outside code; the ad service is not rebuilt here).
package com.wiyun.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A plain dark blue banner with the provider's name on it, which tells its listener that an ad
 * has loaded once one is requested. No network.
 */
public class AdView extends TextView {
	public interface AdListener {
		void onAdClicked();

		void onAdLoadFailed();

		void onAdLoaded();

		void onExitButtonClicked();
	}

	private AdListener listener;
	private int refreshInterval;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(26, 35, 126));
		setTextColor(Color.WHITE);
		setTextSize(18);
		setGravity(Gravity.CENTER);
		setPadding(0, 12, 0, 12);
		setText("WiYun ad");
	}

	public void setResId(String resId) {
	}

	public void setTestMode(boolean testMode) {
	}

	public void setTestAdType(int type) {
	}

	public void setGoneIfFail(boolean gone) {
	}

	/** The answer is posted, so a listener set right after the request still hears it. */
	public void requestAd() {
		post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public void setRefreshInterval(int seconds) {
		refreshInterval = seconds;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}
}
