/*
 * Sets the zoom limits of the activity's photoView once the image has loaded, so the picture's
 * shorter side at least fills the square frame of frameSize pixels. The other loader callbacks do
 * nothing.
 */
package com.here.business.ui.supercard.edit;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PhotoScaleListener implements ImageLoadingListener {
	final ZoomPhotoActivity activity;
	PhotoScaleListener(ZoomPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, 
			Bitmap loadedImage) {
		float scaledWidth = 0;
		float scaledHeight = 0;
		float scale = 1;
		// The longer side is fitted to frameSize using integer arithmetic; for a square image both
		// branches run, both sides equal frameSize, and scale stays 1.
		if (loadedImage.getWidth() >= loadedImage.getHeight()) {
			scaledWidth = activity.frameSize;
			scaledHeight = activity.frameSize * 
					loadedImage.getHeight() / loadedImage.getWidth();
		} else {
			scaledWidth = 0;
		}
		if (loadedImage.getWidth() <= loadedImage.getHeight()) {
			scaledHeight = activity.frameSize;
			scaledWidth = activity.frameSize * 
					loadedImage.getWidth() / loadedImage.getHeight();
		}
		// Example: an 800x400 image with frameSize 600 fits as 600x300, so scale is 600/300 = 2,
		// medium scale is 3.5, and the view starts at 2.01 around the frame centre.
		if (scaledWidth < activity.frameSize) {
			scale = Math.max(1, (float)activity.frameSize / scaledWidth);
		}
		if (scaledHeight < activity.frameSize) {
			scale = Math.max(scale, (float)activity.frameSize / scaledHeight);
		}
		activity.photoView.setMediumScale(scale * 1.75f);
		activity.photoView.setMinimumScale(scale);
		activity.photoView.setScale(scale + 0.01f, activity.frameSize/2, activity.frameSize/2, false);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	
}
