/*
 * Image-loader callback that sizes one ImageView to a fixed width and a height that keeps the
 * bitmap's aspect ratio, then shows the bitmap; the other events do nothing.
 */
package com.here.business.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FixedWidthImageListener implements ImageLoadingListener {
	private final int width;
	private final ImageView imageView;

	FixedWidthImageListener(int width, ImageView imageView) {
		this.width = width;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
		int oldWidth = bitmap.getWidth();
		int oldheight = bitmap.getHeight();
		if (oldWidth != 0) {
			// Multiplying before dividing keeps integer precision: a 200x100 bitmap at width 400
			// gives 100*400/200 = 200. A bitmap width of 0 skips the update to avoid dividing by
			// zero.
			int newHeight = oldheight * width / oldWidth;
			Bitmap newBitmap = BitmapUtils2.resize(bitmap, 0, 0);
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			/* 走到这里是以宽为标准 */
			lp.width = width;
			lp.height = newHeight;
			imageView.setLayoutParams(lp);
			imageView.setImageBitmap(newBitmap);
		}
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}

}
