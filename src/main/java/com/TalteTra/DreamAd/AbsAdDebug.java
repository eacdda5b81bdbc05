/*
 * Callback that receives the debug messages AdManger sends when debug mode is on.
 */
package com.TalteTra.DreamAd;

public abstract class AbsAdDebug {
	public abstract void OnDebug(String message);
}
