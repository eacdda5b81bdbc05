package com.l.adlib_android;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen ad: fetches the ads through requestfreshadfull and shows their images in a gallery,
 * with a tip below once there is one.
 */
public class AdViewFull extends RelativeLayout {
	/**
	 * Static, so every full-screen ad reads the same list of bodies.
	 */
	static List adList = new ArrayList();
	List bitmaps = new ArrayList();
	Context context;
	Gallery gallery;
	TextView tipView;
	ProgressDialog dialog;

	public AdViewFull(Context context) {
		super(context);
		this.context = context;
		gallery = new Gallery(context);
		addView(gallery, util.getLayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		tipView = new TextView(context);
		tipView.setText("Slide for more ads");
		tipView.setTextColor(Color.WHITE);
		tipView.setBackgroundColor(Color.rgb(1, 1, 1));
		tipView.setGravity(Gravity.CENTER);
		tipView.setVisibility(INVISIBLE);
		LayoutParams tipParams = util.getLayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		tipParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(tipView, tipParams);

		// The dialog needs a context that can show windows, such as an Activity.
		dialog = ProgressDialog.show(context, "", "loading...");
		device.Init(context);
		// These statics must be set before start() so the new thread sees them; a later AdViewFull
		// replaces them for both.
		requestfreshadfull.appContext = context;
		requestfreshadfull.messageHandler = new AdViewFullHandler(this);
		requestfreshadfull.locationSource = new locationmanager(context);
		new requestfreshadfull().start();
	}

	/**
	 * Makes a bitmap of each image body, as wide as the screen and in its own proportions.
	 */
	void reSize() {
		// Cleared first so repeated calls do not stack duplicates.
		bitmaps.clear();
		int width = getResources().getDisplayMetrics().widthPixels;
		for (Object item : adList) {
			abody body = (abody) item;
			// Only image bodies count, with the type compared case-insensitively.
			if (!body.getType().equalsIgnoreCase("IMG"))
				continue;
			Bitmap bitmap = util.decodeBase64strToBitmap(body.getContent());
			// Undecodable images are skipped, so bitmaps can be shorter than the image bodies. The
			// height keeps the proportions: 200x100 on a 480-pixel screen gives 480x240.
			if (bitmap != null)
				bitmaps.add(Bitmap.createScaledBitmap(bitmap, width,
						bitmap.getHeight() * width / bitmap.getWidth(), true));
		}
	}
}
