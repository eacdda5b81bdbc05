/*
 * Callbacks reporting whether an ad request connected or failed.
 */
package com.l.adlib_android;

public interface AdListenerEx {
	// 广告连接失败
	public void OnConnectFailed(String error);
	// 广告连接成功
	public void OnAcceptAd();
}
