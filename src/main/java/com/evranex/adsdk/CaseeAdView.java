package com.evranex.adsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Banner that fetches an ad from the platform through AdFetcher (again every refreshMillis while
 * attached) and shows its text; a click runs AdClickListener.
 */
public class CaseeAdView extends TextView {

	public interface AdListener {
		void onReceiveAd(CaseeAdView ad);

		void onFailedToReceiveAd(CaseeAdView ad);

		void onReceiveRefreshAd(CaseeAdView ad);

		void onFailedToReceiveRefreshAd(CaseeAdView ad);
	}

	/** Where the device is, for the request; none is known by default. */
	public interface LocationProvider {
		String getLocation();
	}

	/**
	 * These are static, so the last CaseeAdView constructed sets the site id and test flag for
	 * every view.
	 */
	static LocationProvider locProvider;
	private static String siteId;
	private static boolean testing;

	private AdListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());
	private int refreshMillis;
	private Runnable refresh = new Runnable() {
		public void run() {
			fetch(true);
		}
	};

	public CaseeAdView(Context context, AttributeSet attrs, int defStyle, String siteId,
			boolean testing, int refreshMillis, int background, int textColor) {
		super(context, attrs, defStyle);
		CaseeAdView.siteId = siteId;
		CaseeAdView.testing = testing;
		this.refreshMillis = refreshMillis;
		setBackgroundColor(background);
		setTextColor(textColor);
		setTextSize(18);
		setGravity(Gravity.CENTER);
		// Padding is in pixels, while the text size above is in scaled pixels.
		setPadding(0, 12, 0, 12);
	}

	public static boolean isTesting() {
		return testing;
	}

	public static String getSiteId() {
		return siteId;
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getBuildID() {
		return Build.ID;
	}

	public boolean isVertical() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public int getAdViewHeight() {
		return getHeight();
	}

	public int getAdViewWidth() {
		return getWidth();
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fetches an ad off the UI thread, then shows it and tells the listener on the UI thread.
	 */
	public void onShown() {
		fetch(false);
	}

	/** While attached, the ad is fetched again every refreshMillis, from attachment and each result. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first refresh comes refreshMillis after attachment; later ones are rescheduled from
		// each fetch result.
		handler.postDelayed(refresh, refreshMillis);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Once detached, nothing is queued; a fetch already running checks the window token before
		// rescheduling.
		handler.removeCallbacks(refresh);
	}

	private void fetch(final boolean refreshing) {
		new Thread() {
			public void run() {
				// Each call starts its own thread, so a shown call and a refresh can be in flight
				// at once.
				final Ad ad = AdFetcher.fetchAd(getContext(), CaseeAdView.this);
				handler.post(new Runnable() {
					public void run() {
						// Clear any queued refresh first so a result never leaves two queued, and
						// reschedule only while attached.
						handler.removeCallbacks(refresh);
						if (getWindowToken() != null)
							handler.postDelayed(refresh, refreshMillis);
						// The listener is read once so the null check and the call see the same
						// one.
						AdListener l = listener;
						if (ad == null) {
							if (l != null) {
								if (refreshing)
									l.onFailedToReceiveRefreshAd(CaseeAdView.this);
								else
									l.onFailedToReceiveAd(CaseeAdView.this);
							}
							// On failure the previous text and click handler stay in place.
							return;
						}
						setText(ad.getText());
						setOnClickListener(new AdClickListener(getContext(), ad, CaseeAdView.this));
						if (l != null) {
							if (refreshing)
								l.onReceiveRefreshAd(CaseeAdView.this);
							else
								l.onReceiveAd(CaseeAdView.this);
						}
					}
				});
			}
		}.start();
	}
}
