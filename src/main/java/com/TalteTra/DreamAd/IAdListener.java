/*
 * Failure callback through which the SDK listener adapters ask AdManger for another ad.
 */
package com.TalteTra.DreamAd;

public interface IAdListener {
	void onFailed();
}
