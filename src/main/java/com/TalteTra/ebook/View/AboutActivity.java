/*
 * Builds the About screen entirely in code, with no layout resource: a top bar holding an "About"
 * title and a close button pinned to the right, and below it a fixed-height scroll area wrapping a
 * long text. The views are created and configured first, then the root LinearLayout is installed
 * as the content view, and the tree is assembled last. The close button simply finishes the
 * activity.
 */
package com.TalteTra.ebook.View;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TalteTra.ebook.Utils.IOHelper;

public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this has to come ahead
		// of setContentView further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout.LayoutParams autoPar = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams closePar = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams toolbarPar = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		TextView tv = new TextView(this);
		// The title size is in dip so it scales with screen density, while the padding set on it
		// below is in raw pixels.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		tv.setTextColor(Color.BLACK);
		tv.setText("About");
		tv.setLayoutParams(autoPar);
		tv.setPadding(5, 5, 0, 0);

		ImageButton imgClose = new ImageButton(this);
		// The close icon is applied as the button's background from IOHelper.getDrawable with
		// "close.png", so it stretches to the button's bounds rather than sitting inside it as an
		// image.
		imgClose.setBackgroundDrawable(IOHelper.getDrawable("close.png"));
		imgClose.setLayoutParams(closePar);
		imgClose.setPadding(0, 5, 5, 0);
		imgClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The rule is added after closePar was handed to the button, which still works because the
		// button holds this same object and reads its rules at layout time.
		closePar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		RelativeLayout rlbar = new RelativeLayout(this);
		rlbar.setLayoutParams(toolbarPar);

		TextView web = new TextView(this);
		web.setText("about usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout usabout us");
		ScrollView websrc = new ScrollView(this);
		// The height of 300 is raw pixels, not dip, so the visible text area differs in size
		// across screen densities; the long text scrolls inside it.
		websrc.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 300));
		websrc.setHorizontalScrollBarEnabled(true);
		websrc.setScrollContainer(true);

		RelativeLayout rc = new RelativeLayout(this);
		rc.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout rl = new LinearLayout(this);
		rl.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// The root is installed before its children are attached; the views added below still
		// appear because they join the tree the window already shows.
		setContentView(rl);

		rlbar.addView(tv);
		rlbar.addView(imgClose);
		websrc.addView(web);
		rc.addView(websrc);
		// Vertical: the bar fills the width, so side by side it would push the scroll area off
		// screen; the bar goes above the scroll area.
		rl.setOrientation(LinearLayout.VERTICAL);
		rl.addView(rlbar);
		rl.addView(rc);

	}
}
