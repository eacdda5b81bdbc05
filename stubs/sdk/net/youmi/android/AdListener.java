// Stand-in for the youmi ad SDK (outside code; the ad service is not rebuilt here).
package net.youmi.android;

public interface AdListener {
	void onConnectFailed();

	void onReceiveAd();
}
