/*
 * Rotates banner ads from four SDK wrappers inside one LinearLayout. ShowAd draws 0..99, picks a
 * wrapper by the cumulative weights in AdConfig.percent and puts its view in the container. Each
 * wrapper gets an AdListener, and on failure it posts message 1 to cwjHandler, which calls ShowAd
 * again for a new draw. setContainer must run first, or ShowAd does nothing.
 */
package com.TalteTra.DreamAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class AdManger {
	private Activity activity;
	private LinearLayout Container;
	private IAd weiyun;
	private IAd jiashi;
	private IAd youmi;
	private IAd lsense;
	private View vWeiYun;
	private View vJiaShi;
	private View vYouMi;
	private View vLsense;
	private AbsAdDebug absaddebug;
	private LinearLayout.LayoutParams params;

	/**
	 * 设置调试类，打开debug模式时有效
	 * 
	 * @param debug
	 *            abstract debug class
	 */
	public void SetAbsAdDebug(AbsAdDebug debug) {
		// Checked at call time: with debug off the argument is dropped and every OnDebug call is
		// skipped.
		if (AdConfig.debug) {
			absaddebug = debug;
		}
	}

	public AdManger(Activity acti) {
		activity = acti;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * set container
	 * 
	 * @param id
	 *            广告的resource id
	 */
	public void setContainer(int id) {
		Container = (LinearLayout) activity.findViewById(id);
	}

	public void setContainer(LinearLayout lo) {
		Container = lo;
	}

	/**
	 * 获取微云广告
	 */
	private View getWiAd() {
		if (weiyun == null) {
			weiyun = new weiyuAd(activity);
		}
		// A new request goes out on every pick, unlike youmi and lsense, whose views are cached
		// after the first call.
		vWeiYun = weiyun.GetAd();
		weiyun.SetAdListener(new AdListener(weiyun));

		return vWeiYun;
	}

	/**
	 * 获取加时广告
	 */
	private View getJiaShiAd() {
		if (jiashi == null) {
			jiashi = new jiashiAd(activity);
		}
		vJiaShi = jiashi.GetAd();
		jiashi.SetAdListener(new AdListener(jiashi));
		return vJiaShi;
	}

	/**
	 * 获取有米广告
	 */
	private View getYouMiAd() {
		if (youmi == null) {
			youmi = new youmiAd(activity);
		}
		// The youmi view is fetched once and reused; only the listener is replaced on each pick.
		if (vYouMi == null)
			vYouMi = youmi.GetAd();
		youmi.SetAdListener(new AdListener(youmi));
		return vYouMi;
	}

	/**
	 * 获取乐朔广告
	 */
	private View getLsense() {
		if (lsense == null) {
			lsense = new lsenseAd(activity);
		}
		if (vLsense == null)
			vLsense = lsense.GetAd();
		lsense.SetAdListener(new AdListener(lsense));
		return vLsense;
	}

	/**
	 * Index chosen by the latest ShowAd; AdListener reads it only for its debug text.
	 */
	private int result;
	/**
	 * Created with the constructing thread's Looper, so retries posted from SDK callback threads
	 * run ShowAd on that thread.
	 */
	Handler cwjHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ShowAd();
				break;
			}

		}
	};

	/**
	 * show Ad
	 */
	public void ShowAd() {

		Log.d("AAA", "Show Ad function");
		System.gc();
		if (Container != null) {
			// With percent {1,50,40} the cumulative sums are 1, 51, 91: 0 gives index 0, 30 gives
			// 1, 70 gives 2.
			int rdmShow = (int) (Math.random() * 100);
			// Default when no sum exceeds rdmShow: draws 91..99 leave result at 3, which selects
			// lsense.
			result = AdConfig.percent.length;

			int Sum = 0;
			for (int i = 0; i < result; i++) {
				Sum += AdConfig.percent[i];
				if (rdmShow < Sum) {
					result = i;
					break;
				}
			}

			View view = null;

			switch (result) {
			case 0:
				view = getJiaShiAd();
				break;
			case 1:
				view = getWiAd();
				break;
			case 2:
				view = getYouMiAd();
				break;
			case 3:
				view = getLsense();
				break;
			}

			Log.d("AAA", "rdmshow:" + rdmShow + "result is " + result);

			if (view != null) {
				Container.removeAllViews();
				Container.addView(view, params);
			}
		}

	}

	class AdListener implements IAdListener {

		private IAd iad;

		public AdListener(IAd ad) {
			iad = ad;
		}

		@Override
		public void onFailed() {
			Log.d("AAA", "failed show another");
			if (absaddebug != null)
				absaddebug.OnDebug("ad " + result + "failed show another");
			try {
				iad.RemoveAdListener();
				Thread.sleep(300);
				if (AdConfig.FailedRequestAnother) {
					// A new random draw may pick the same wrapper again.
					cwjHandler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				if (absaddebug != null)
					absaddebug.OnDebug("error" + e.getMessage());
				Log.d("AAA", "error" + e.getMessage());
			}
		}
	}

}
