/*
 * Handler for the full-screen ad view: message 200 resizes it, binds a fresh adapter over the
 * loaded bitmaps and shows the tip only when there is at least one.
 */
package com.l.adlib_android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AdViewFullHandler extends Handler {
		final AdViewFull adViewFull;
		AdViewFullHandler(AdViewFull adViewFull)
		{
			super();
			this.adViewFull = adViewFull;
		}
		@Override
		public final void handleMessage(Message msg) {				
			super.handleMessage(msg);
			switch(msg.what){
			case 200:
				adViewFull.reSize();
				// 添加适配器.
				adViewFull.gallery.setAdapter(new AdViewFullAdapter(adViewFull,adViewFull.context));
				// 判断获取到的图片张数. 如果大于零,就显示提示信息. 否则隐藏.
				if(adViewFull.bitmaps.size() > 0)					
					adViewFull.tipView.setVisibility(View.VISIBLE);
				else
					adViewFull.tipView.setVisibility(View.INVISIBLE);
				break;
			}
			
			// Any message, not only 200, dismisses the loading dialog if one exists.
			if(adViewFull.dialog != null)
				adViewFull.dialog.dismiss();
		}
	}
