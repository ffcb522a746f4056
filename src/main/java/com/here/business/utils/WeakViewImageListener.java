/*
 * Image-loader listener that gives a loaded bitmap to the view stored under its URI in
 * ImageLoadHelper.viewCache, not to the view the loader passes. Completed, failed and cancelled
 * loads each remove that URI's entry.
 */
package com.here.business.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

/*
 * 绑定图片
 */
class WeakViewImageListener extends SimpleImageLoadingListener {

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		super.onLoadingCancelled(imageUri, view);
		ImageLoadHelper.viewCache.remove(imageUri);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Entries are weak references, so a view that was already collected yields null and the
		// bitmap is dropped; views that are not ImageViews are skipped too.
		WeakReference<?> viewWeakReference = (WeakReference<?>) ImageLoadHelper.viewCache.get(imageUri);
		View cachedView = null;
		if (viewWeakReference != null) {
			cachedView = (View) viewWeakReference.get();
		}
		if (cachedView != null && (cachedView instanceof ImageView)) {
			((ImageView) cachedView).setImageBitmap(loadedImage);
		}
		ImageLoadHelper.viewCache.remove(imageUri);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		ImageLoadHelper.viewCache.remove(imageUri);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}

}
