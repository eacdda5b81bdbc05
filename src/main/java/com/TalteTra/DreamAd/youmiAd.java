/*
 * Wraps a net.youmi.android AdView that is built on first use and reused. The SDK is initialized
 * once, when the class loads.
 */
package com.TalteTra.DreamAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

public class youmiAd implements IAd {
	static {
		// Runs on first class load, so AdConfig keys, refreshTime, debug and Version must be set
		// before the first youmiAd is created; later changes don't reach it.
		AdManager.init(AdConfig.youmiKey1, AdConfig.youmiKey2,
				AdConfig.refreshTime, AdConfig.debug, AdConfig.Version);
	}

	private AdView youmiAd;
	private Activity act;

	public youmiAd(Activity activity) {
		act = activity;
	}

	void Init() {
		if (youmiAd == null) {
			youmiAd = new AdView(act, Color.GRAY, Color.WHITE, 100);
		}
	}

	@Override
	public View GetAd() {
		Init();
		return youmiAd;
	}

	@Override
	public void SetAdListener(IAdListener listener) {
		youmiListener yml = new youmiListener();
		yml.SetAdListener(listener);
		// GetAd must have run first, or youmiAd is still null.
		youmiAd.setAdListener(yml);
	}

	@Override
	public void RemoveAdListener() {
		youmiAd.setAdListener(null);
	}

	@Override
	public String getName() {
		return "youmi";
	}

}
