/*
 * Builds a clickable ad banner from an optional bold marquee title and an optional smaller
 * message, each added only when its text is non-blank. Child ids come from a counter that starts
 * at idBase, and the title must be built before the message because the message is placed below
 * titleId. A press shows a green gradient and a release clears it. Clicks are passed to an
 * AdListener.
 */
package com.l.adlib_android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class text extends RelativeLayout implements View.OnClickListener{
	
	private Context context=null;
	/**
	 * Child ids are handed out upward from here: a present title gets 0x2001 and the message gets
	 * the next value.
	 */
	private final int idBase = 0x2000;
	private int idCounter ;
	private int titleId;
	private int messageId;
	private final float textSize = 15;
	private TextView titleView;
	private TextView messageView;
	
	private AdListener clickListener=null;

	public text(Context context,String title,String message,int dLeft,int dTop,int dRight,int dBottom) {
		super(context);
		setOnClickListener(this);
		this.context=context;
		setPadding(dLeft,dTop,dRight,dBottom);
		idCounter = idBase;
		// The order matters because setMessage anchors below titleId. With both texts, the title
		// gets 0x2001 and the message gets 0x2002 below it. With a blank title, the message gets
		// 0x2001 and is centred vertically instead.
		setTitle(title,message);
		setMessage(title,message);
	}

	@Override
	public void onClick(View v) {
		// The layout registers itself as click listener, so v is this banner and the id reported
		// is the banner's own, not a child's.
		if (clickListener!=null) clickListener.OnClickAd(v.getId());
	}
	public void setOnClickAdListener(AdListener l){
		this.clickListener=l;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gradient marks the pressed state. Returning the super result keeps normal click
		// handling, so onClick still fires on release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int colors[] = { Color.rgb(155, 225, 35),
					Color.rgb(75, 120, 15) };
			this.setBackgroundDrawable(util.getGradientDrawable(colors));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			this.setBackgroundColor(Color.TRANSPARENT);

		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * A blank message adds no view and leaves messageId unset. The trim() calls require both
	 * strings to be non-null.
	 */
	public void setMessage(String t,String u) {
		//t:title;u:message
		if (u.trim().equals("")) return;
		messageView = new TextView(context);
		messageId = ++idCounter;
		messageView.setId(messageId);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		messageView.setTextColor(config.textColor);
		messageView.setEllipsize(TextUtils.TruncateAt.END);
		// The message spans the full width so END ellipsizing has a fixed width to cut against.
		LayoutParams relativeParam = util.getLayoutParams(LayoutParams.FILL_PARENT ,
				LayoutParams.WRAP_CONTENT );
		if (t.trim().equals("")){
			relativeParam.addRule(RelativeLayout.CENTER_VERTICAL);
		}
		else {
			relativeParam.addRule(RelativeLayout.BELOW, titleId);
		}
		messageView.setText( u );
		this.addView(messageView, relativeParam);
		
	}

	/**
	 * Must run before setMessage. A blank title adds nothing, so titleId stays 0 and the message
	 * falls back to vertical centring.
	 */
	public void setTitle(String t,String m) {
		//t:title;m:message
		if (t.trim().equals(""))
			return;
		titleView = new TextView(context);
		titleId = ++idCounter;
		titleView.setId(titleId);

		titleView.setTextColor(config.textColor);
		

		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		
		titleView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		titleView.setTransformationMethod(SingleLineTransformationMethod
				.getInstance());
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setHorizontallyScrolling(true);
		titleView.setFocusable(true);

		titleView.setFocusableInTouchMode(true);
		// -1 repeats the marquee without end. The view is made focusable and takes focus so the
		// marquee actually scrolls.
		titleView.setMarqueeRepeatLimit(-1);
		titleView.requestFocus();
		
		LayoutParams relativeParam = util.getLayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// A title on its own may wrap over several lines and is centred. Paired with a message, it
		// is kept to one scrolling line so the message fits below it.
		if (m.trim().equals("")) {
			titleView.setSingleLine(false);
			relativeParam.addRule(RelativeLayout.CENTER_VERTICAL);
		} else {
			titleView.setSingleLine(true);
		}
		titleView.setText(t);
		this.addView(titleView, relativeParam);
	}
}
