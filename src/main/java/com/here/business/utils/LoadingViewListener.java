/*
 * Image-loader listener that shows placeholder, spinner and text while a load runs, then hides
 * them and puts the bitmap into contentImage after resizing backgroundLayout to fit it. On failure
 * only the superclass runs, so the indicators stay visible.
 */
package com.here.business.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LoadingViewListener extends SimpleImageLoadingListener {
	/**
	 * May be null; both callbacks check it, unlike the other views.
	 */
	private final ImageView placeholderView;
	private final ImageView loadingView;
	private final TextView loadingText;
	private final RelativeLayout backgroundLayout;
	private final ImageView contentImage;

	LoadingViewListener(ImageView loading, ImageView loadingView,
			TextView loadText, RelativeLayout contentLayout,
			ImageView contentImage) {
		this.placeholderView = loading;
		this.loadingView = loadingView;
		this.loadingText = loadText;
		this.backgroundLayout = contentLayout;
		this.contentImage = contentImage;
	}

	@Override
	public void onLoadingComplete(String imageUri, final View view,
			Bitmap bitmap) {
		loadingView.setVisibility(View.GONE);
		if (placeholderView != null) {
			placeholderView.setVisibility(View.GONE);
		}
		loadingText.setVisibility(View.GONE);
		// A null bitmap still hides the indicators but leaves the layout and the image untouched.
		if (bitmap != null) {
			ImageLoadHelper.resizeLayoutToBitmap(bitmap, backgroundLayout);
			contentImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		if (placeholderView != null) {
			placeholderView.setVisibility(View.VISIBLE);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
	}
}
