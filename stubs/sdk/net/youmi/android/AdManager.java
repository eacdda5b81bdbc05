package net.youmi.android;

/**
 * Stand-in for the youmi ad SDK's AdManager (the ad service is not rebuilt here): it takes the
 * app's settings and contacts nothing.
 */
public class AdManager {
	public static void init(String id, String secret, int refreshSeconds, boolean testMode,
			String version) {
	}
}
