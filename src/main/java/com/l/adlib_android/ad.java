/*
 * One ad banner built from a header and its body segments. The constructor paints the gradient
 * background, derives size and scale values into the static config from the display and
 * orientation, then addBodies lays each segment out left to right as an image or text child.
 * Clicks on a child come back through OnClickAd and go to the listener, which AdView sets to
 * itself, with the child's id.
 */
package com.l.adlib_android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.RelativeLayout;

import java.util.ArrayList;

// 单独的广告View.
public class ad extends RelativeLayout
implements AdListener{
	
	private AdListener listener;
	private boolean deleteState = false;
	private java.util.List bodyList;
	private ahead head;
	private Context context;
	private boolean fullWidth;
	private final String imageTag = "IMG";
	private final String textTag = "TEXT";
	private java.util.List actions = new ArrayList();
	
	public ad(Context context) {
		super(context);		
	}
	public ad(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	public ad(Context context, AttributeSet attrs,int style) {
		super(context, attrs, style);
	}
	/**
	 * context must be an Activity, since the display is read through it. The base width is the
	 * display width in portrait and its height in landscape, so a 480x800 phone gives 480 both
	 * ways and a height of 480 * 0.15 + 2 = 74; with fullwidth in landscape, screenWidth is 800
	 * and scale 800 / 480, about 1.67.
	 */
	public ad(Context context,ahead head,java.util.List bodyList,boolean fullwidth,boolean ifInBuffer){
		super(context);
		this.context = context;
		this.head = head;
		this.bodyList = bodyList;
		// Starts as the adata's inBuffer flag, true once aqueue.Dequeue has dropped the ad, which
		// keeps AdView.OnClickAd from removing another queue entry for it.
		this.deleteState = ifInBuffer;
		fullWidth = fullwidth;
		
		setBackgroundDrawable(util.getGradientDrawable(
				new int[]{config.startBackgroundColor,
						config.endBackgroundColor}
				));
		
		final Display display =
			((Activity)this.context).getWindowManager().getDefaultDisplay();
		
		config.orientation =
			this.context.getResources().getConfiguration().orientation;			
		int width = 320;
		if(config.orientation == Configuration.ORIENTATION_LANDSCAPE)
			width = display.getHeight();
		else if(config.orientation == Configuration.ORIENTATION_PORTRAIT)
			width = display.getWidth();
	
		if(fullWidth)
			config.screenWidth = display.getWidth();
		else
			config.screenWidth = width;
		
		config.screenHeight = (width*0.15f + 2.0f);		
		config.scale = config.screenWidth / width;
		
		LayoutParams lyparams =
			new LayoutParams(
					(int)config.screenWidth,
					(int)config.screenHeight
			);
		setLayoutParams(lyparams);
		
		// Scales are relative to a 640x96 base banner; as static config fields, they are
		// overwritten by each new ad for every reader.
		config.widthScale = config.screenWidth / 640.0F;
		config.heightScale = config.screenHeight / 96.0F;
		
		addBodies(bodyList);		
	}
	
	/**
	 * Child ids are body index + 256 and are counted even for segments of unknown type, so
	 * AdView.OnClickAd maps an id back to its body by subtracting 256.
	 */
	private void addBodies(java.util.List body){
		
		// 清除Actions.
		actions.clear();
		for(int i = 0;i < body.size();i++){
			abody item = (abody)body.get(i);
			actions.add(item.getAction().toString());
						
			RelativeLayout.LayoutParams params = null;			
			RelativeLayout layout = null;
			
			// E.g. a segment width of 30 on a 480-pixel ad gives 144, passed as the first argument
			// of util.getLayoutParams below.
			int leftMargin = (int)((item.getWidth() / 100.0f) * config.screenWidth);
									
			int id = i + 256;
			if(item.getType().equalsIgnoreCase(imageTag))
			{
				// Insets of 15 horizontally and 5 vertically are passed to the image only when it
				// has a footer caption.
				int left = item.getFooterCaption().trim().equals("") ? 0 : 15;
				int top = item.getFooterCaption().trim().equals("") ? 0 : 5;
				int right = item.getFooterCaption().trim().equals("") ? 0 : 15;
				int bottom = item.getFooterCaption().trim().equals("") ? 0 : 5;
								
				image objImage =
					new image(context,
							util.decodeBase64strToBitmap(item.getContent()),
							item.getFooterCaption(),
							left,top,right,bottom);
				objImage.setOnClickAdListener(this);
				layout = objImage;
			}else if(item.getType().equalsIgnoreCase(textTag)){
				// message layout.
				text objText = 
					new text(context,
							item.getTitle(),
							item.getMessage(),
							0,0,0,0);
				objText.setOnClickAdListener(this);
				layout = objText;
			}			
			if(layout != null)
			{
				layout.setId(id);
				// 定义子View布局参数.
				params = util.getLayoutParams(leftMargin,LayoutParams.FILL_PARENT);
				// 多个子View水平排列.						
				if(i > 0){
					// Each child sits right of the one with the previous id, giving a single row
					// in body order.
					params.addRule(RIGHT_OF, id - 1);
				}				
				addView(layout,params);
			}
		}
	}	
	public void OnClickAd(int whichLayout)
	{
		if(listener != null)
		listener.OnClickAd(whichLayout);
	}
	
	public java.util.List getActions(){
		return actions;
	}
	
	public java.util.List getBodyList(){
		return bodyList;
	}
	
	public boolean getDeleteState(){
		return deleteState;
	}
	public ahead getHead(){
		return head;
	}
	public void setDeleteState(boolean value){
		deleteState = value;
	}
	
	public void setonClickAdListener(AdListener listener)
	{
		this.listener = listener;
	}

}
