/*
 * Wraps a CaseeAdView built once in the constructor. Each GetAd calls onShown on that same view,
 * and each SetAdListener wraps the IAdListener in a new jiashiListener.
 */
package com.TalteTra.DreamAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.evranex.adsdk.CaseeAdView;

public class jiashiAd implements IAd {
	Activity act;
	CaseeAdView cav;

	public jiashiAd(Activity activity) {
		act = activity;
		// The refresh period is passed in milliseconds, so refreshTime 30 becomes 30000.
		cav = new CaseeAdView(act, null, 0, AdConfig.jiashiKey, AdConfig.debug,
				AdConfig.refreshTime * 1000, Color.BLACK, Color.WHITE);
	}

	@Override
	public View GetAd() {
		cav.onShown();
		return cav;
	}

	@Override
	public void SetAdListener(IAdListener listener) {
		jiashiListener jsl = new jiashiListener();
		jsl.SetAdListener(listener);
		cav.setListener(jsl);
	}

	@Override
	public void RemoveAdListener() {
		cav.setListener(null);
	}

	@Override
	public String getName() {
		return "jiashi";
	}
}
