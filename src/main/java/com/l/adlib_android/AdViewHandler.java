package com.l.adlib_android;

import android.os.Handler;
import android.os.Message;

/**
 * AdView's handler: on 200 the next queued ad is shown and the next fetch is posted after its show
 * time; otherwise the fetch is tried again.
 */
final class AdViewHandler extends Handler {
	private static final long retryDelay = 2000;
	final AdView adView;

	AdViewHandler(AdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other code, or an empty queue, counts as failure.
		adata freshAd = msg.what == 200 ? aqueue.Dequeue() : null;
		if (freshAd == null) {
			// Failure retries the fetch after 2 seconds.
			postDelayed(adView, retryDelay);
			return;
		}
		freshAd.setCurrentTimeMillis(System.currentTimeMillis());
		AdView.currentAd = freshAd;
		adView.showAd(freshAd);
		// The show time is in seconds, so 30 gives 30000 ms; 1000L keeps the product a long.
		postDelayed(adView, freshAd.getAdHead().getShowTime() * 1000L);
	}
}
