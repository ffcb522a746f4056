/*
 * Image display helpers built on ImageLoadHelper and Universal Image Loader. User faces and small
 * images fall back to a default picture. Chat pictures are sized in dp and show an overlay, a
 * progress icon and a percent text while they load. The loader, the display options and the
 * progress listener all come from ImageLoadHelper.
 */
package com.here.business.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.here.business.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** ImageLoadHelper with the display names some callers use. */
public class UniversalImageLoadTool extends ImageLoadHelper {

	/** A user's face, with the default face while loading or when missing. */
	public static void disPlayUserFace(String url, ImageView imageView) {
		// Passing 0 as the placeholder selects the default picture.
		displayImageOrDefault(url, imageView, 0);
	}

	/**
	 * A chat picture in a width x height dp box: the overlay and the progress frames show while it
	 * loads.
	 */
	public static void disPlayImgWH(Context context, String url, ImageView imageView, final ImageView overlay,
			ImageView progressIcon, TextView percentText, int width, int height) {
		// Layout params can be null before the view has a parent; in that case the size stays as
		// laid out.
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		if (lp != null) {
			lp.width = DeviceInfoUtils.dip2px(context, width);
			lp.height = DeviceInfoUtils.dip2px(context, height);
			imageView.setLayoutParams(lp);
		}
		// The three indicator views are shown and hidden together, and each one is dereferenced,
		// so none of them may be null.
		final View[] progress = { overlay, progressIcon, percentText };
		// ProgressIconListener updates the percent text and icon during the download, while this
		// listener only switches their visibility.
		getLoader().displayImage(url, imageView, buildDisplayOptions(R.drawable.img_7f020122), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String uri, View view) {
				for (View v : progress) {
					v.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
				for (View v : progress) {
					v.setVisibility(View.GONE);
				}
			}

			@Override
			public void onLoadingFailed(String uri, View view, FailReason reason) {
				// A failure hides the indicators the same way a success does, so they never stay
				// on screen after loading ends.
				onLoadingComplete(uri, view, null);
			}
		}, new ProgressIconListener(percentText, progressIcon));
	}

	public static void disPlayImg(String url, ImageView imageView) {
		displayImage(url, imageView);
	}

	/** placeholderRes 0 takes the default picture. */
	public static void disPlayImgSmall(String url, ImageView imageView, int placeholderRes) {
		displayImageOrDefault(url, imageView, placeholderRes);
	}
}
