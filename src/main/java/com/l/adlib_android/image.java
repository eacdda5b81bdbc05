/*
 * Builds a tappable ad tile: an optional bitmap filling the width, with an optional bold caption
 * centred below it. The constructor scales the padding by config.widthScale and config.heightScale
 * and sizes the image from config.screenHeight. Touches tint the background while pressed, and a
 * click reports this view's id to the AdListener set through setOnClickAdListener.
 */
package com.l.adlib_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class image extends RelativeLayout implements View.OnClickListener {
	private int idCounter;
	private ImageView imageView;
	private TextView textView;
	private Context context;
	/**
	 * Child ids count up from here: the image gets 0x1001, and the caption gets 0x1002 after an
	 * image or 0x1001 without one.
	 */
	private final int baseId = 0x1000;
	private int imageViewId;
	private int textViewId;
	private AdListener listener;
	private final int paddingLeft;
	private final int paddingTop;
	private final int paddingRight;
	private final int paddingBottom;
	private final float textSize = 9;
	/**
	 * Share of config.screenHeight given to the image. With a caption and a screen height of 800
	 * the image is 560 px tall; without a caption it takes all 800.
	 */
	private double imageRatio = 0.7;

	/**
	 * text must not be null, since it is trimmed. A blank text means no caption, and a null bitmap
	 * means no image.
	 */
	public image(Context ctx, Bitmap bitmap, String text,
			int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		super(ctx);
		setOnClickListener(this);
		context = ctx;
		idCounter = baseId;
		this.paddingLeft = (int) (paddingLeft * config.widthScale);
		this.paddingTop = (int) (paddingTop * config.heightScale);
		this.paddingRight = (int) (paddingRight * config.widthScale);
		this.paddingBottom = (int) (paddingBottom * config.heightScale);
		if (bitmap != null) {

			imageView = new ImageView(context);
			imageViewId = ++idCounter;
			imageView.setId(imageViewId);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(this.paddingLeft, this.paddingTop,
					this.paddingRight, this.paddingBottom);
			imageView.setImageBitmap(bitmap);
			imageRatio = text.trim().equals("") ? 1 : imageRatio;
			LayoutParams imageViewLayoutParams = util.getLayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, (int) (imageRatio
							* config.screenHeight));
			
			addView(imageView, imageViewLayoutParams);
		}

		if (!text.trim().equals("")) {
			textView = new TextView(context);
			textViewId = ++idCounter;
			textView.setId(textViewId);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			textView.setTextScaleX(config.scale);
			textView.setTypeface(Typeface.create(Typeface.DEFAULT,
					Typeface.BOLD));
			textView.setText(text);
			LayoutParams layoutParams = util.getLayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.BELOW, imageViewId);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			addView(textView, layoutParams);

		}
	}

	public void onClick(View view) {
		if (this.listener != null) {
			// Clicks arrive here through this layout's own listener, so the id reported is this
			// layout's id, not a child's.
			this.listener.OnClickAd(view.getId());
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setBackgroundDrawable(util.getGradientDrawable(new int[] {
					Color.rgb(155, 225, 35), Color.rgb(75, 120, 15) }));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			setBackgroundColor(Color.TRANSPARENT);
		}
		// Passing the event on keeps the layout's own press and click handling, which is what
		// calls onClick.
		return super.onTouchEvent(event);
	}

	public void setOnClickAdListener(AdListener listener) {
		this.listener = listener;
	}
}
