package com.l.adlib_android;

/**
 * Told which body of an ad was clicked; the id is the body's view id (256 and up, see ad.addBodies).
 */
public interface AdListener {
	public void OnClickAd(int whichLayout);
}
