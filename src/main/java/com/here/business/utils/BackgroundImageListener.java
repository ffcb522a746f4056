/*
 * Image-loader callback that, once a bitmap arrives, sets it as the background of one fixed target
 * view and ignores the view the loader passes in. The cancel, fail and start events do nothing, so
 * the old background stays if a load fails.
 */
package com.here.business.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/*
 * 绑定背景图片
 */
class BackgroundImageListener implements ImageLoadingListener {
	private final boolean useCustomDrawable;
	private final View targetView;

	BackgroundImageListener(boolean useCustomDrawable, View targetView) {
		this.useCustomDrawable = useCustomDrawable;
		this.targetView = targetView;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
		// The flag picks the path: BitmapUtils2.toDrawable with the older setBackgroundDrawable,
		// or a plain BitmapDrawable with setBackground, which needs API 16.
		if (useCustomDrawable) {
			Drawable drawable = BitmapUtils2.toDrawable(bitmap);
			targetView.setBackgroundDrawable(drawable);
		} else {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			targetView.setBackground(bitmapDrawable);
		}

	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}

}
