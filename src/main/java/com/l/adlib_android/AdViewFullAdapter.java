/*
 * Gallery adapter that shows each bitmap in adViewFull.bitmaps as one full-cell image; getItem and
 * getItemId both return the position itself, and the count follows the bitmap list's current size.
 */
package com.l.adlib_android;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

final class AdViewFullAdapter extends BaseAdapter {
	final AdViewFull adViewFull;
	private Context context;

	public AdViewFullAdapter(AdViewFull adViewFull,Context context) {
		this.adViewFull = adViewFull;
		this.context = context;
	}
    public final int getCount() {        
        return adViewFull.bitmaps.size();
    }
    public final Object getItem(int position) {
        return position;
    }
    public final long getItemId(int position) {
        return position;
    }

    //重写这个方法，在这里定制生成的view.  
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        // A new ImageView is made for every position, and FIT_XY stretches the bitmap to fill the
        // cell whatever its aspect ratio.
        ImageView i = new ImageView(context);
        Bitmap bitmap = (Bitmap)adViewFull.bitmaps.get(position);
        i.setImageBitmap(bitmap);
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        i.setLayoutParams(new Gallery.LayoutParams(
                        Gallery.LayoutParams.FILL_PARENT,
                        Gallery.LayoutParams.FILL_PARENT));
        
        return i;
    }
}
