/*
 * Wrapper interface AdManger uses to build, listen to and detach each SDK ad view.
 */
package com.TalteTra.DreamAd;

import android.view.View;

public interface IAd {
	View GetAd();

	void SetAdListener(IAdListener listener);

	void RemoveAdListener();

	String getName();
}
