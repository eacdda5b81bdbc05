/*
 * Final step of an ad flip: makes the new first ad in adViews visible and turns the container from
 * 90 back to 0 degrees around its centre, decelerating over flipDuration.
 */
package com.l.adlib_android;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class AdFlipStartRunnable implements Runnable {
	// 动画切换开始事件.
	final AdView adView;	
	public AdFlipStartRunnable(AdView adview)
	{		
		adView = adview;		
	}
	
	public final void run() {
				
		final float centerX = adView.container.getWidth() / 2.0f;
		final float centerY = adView.container.getHeight() / 2.0f;        
		if(adView.adViews.size() > 0)
		((ad)adView.adViews.get(0)).setVisibility(View.VISIBLE);
		Rotate3dAnimation animation =
			new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
		animation.setDuration(adView.flipDuration);
		// Fill-after keeps the view at 0 degrees once the turn ends.
		animation.setFillAfter(true);
		animation.setInterpolator(new DecelerateInterpolator());
	
        adView.container.startAnimation(animation);
	}
}
