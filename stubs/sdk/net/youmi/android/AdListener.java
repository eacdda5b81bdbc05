package net.youmi.android;

/**
 * Stand-in for the youmi ad SDK's listener interface.
 */
public interface AdListener {
	void onConnectFailed();

	void onReceiveAd();
}
