// Stand-in for the youmi ad SDK (outside code; the ad service is not rebuilt here).
package net.youmi.android;

/**
 * Takes the app's settings and contacts nothing.
 */
public class AdManager {
	public static void init(String id, String secret, int refreshSeconds, boolean testMode,
			String version) {
	}
}
