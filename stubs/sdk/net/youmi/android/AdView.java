// Stand-in for the youmi ad SDK (outside code; the ad service is not rebuilt here).
package net.youmi.android;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A plain banner in the given colours with the provider's name on it, which tells its listener
 * that it has an ad once it is shown. No network.
 */
public class AdView extends TextView {
	private AdListener listener;

	public AdView(Activity activity, int backgroundColor, int textColor, int alpha) {
		super(activity);
		setBackgroundColor(backgroundColor);
		setTextColor(textColor);
		setTextSize(18);
		setGravity(Gravity.CENTER);
		setPadding(0, 12, 0, 12);
		setText("youmi ad");
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null)
			listener.onReceiveAd();
	}
}
