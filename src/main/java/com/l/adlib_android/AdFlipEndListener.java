/*
 * Second step of an ad flip: when the flip-out animation ends, it removes the old ad at index 0
 * from the container and adViews, then posts AdFlipStartRunnable for the flip-in.
 */
package com.l.adlib_android;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

//动画切换完成事件.
final class AdFlipEndListener implements Animation.AnimationListener { 
	final AdView adView;
	AdFlipEndListener(AdView adview)
	{
		this.adView = adview;
	}
	
	public void onAnimationEnd(Animation arg0) {

		((RelativeLayout)adView.container).removeView((View)adView.adViews.get(0));
		adView.adViews.remove(0);		
		adView.container.post(new AdFlipStartRunnable(adView));
	}
	public void onAnimationRepeat(Animation arg0) {		
	}
	public void onAnimationStart(Animation arg0) {
	}
}
