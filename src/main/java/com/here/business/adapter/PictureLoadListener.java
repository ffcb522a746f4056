/*
 * Receives image pipeline events for one pager picture and decides which view shows it. After the
 * superclass handles the final image, a GIF stays in the drawee view, and any other image is moved
 * into a plain ImageView as its bitmap. The progress bar is hidden on failure and after a
 * successful swap.
 */
package com.here.business.adapter;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.FrescoConfigConstants;
import com.facebook.imagepipeline.image.CloseableBitmap;

class PictureLoadListener extends FrescoConfigConstants.ActualRatioControllerListener {
	ImageView imageView = null;
	ProgressBar progressBar = null;
	final PictureViewPagerAdapter owner;

	public PictureLoadListener(PictureViewPagerAdapter owner,
			SimpleDraweeView draweeView, ImageView imageView,
			ProgressBar progressBar) {
		super(draweeView);
		this.owner = owner;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	@Override
	public void onFailure(String id, Throwable throwable) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
		// The superclass runs first; the isGif and draweeview fields used below are inherited from
		// it.
		super.onFinalImageSet(id, imageInfo, anim);
		try {
			if (isGif) {
				draweeview.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
			} else {
				draweeview.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);

				// Only a CloseableBitmap carries a bitmap to copy; for other image types the
				// ImageView keeps whatever it held.
				if (imageInfo instanceof CloseableBitmap) {
					imageView.setImageBitmap(((CloseableBitmap) imageInfo).getUnderlyingBitmap());
				}
			}
			progressBar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRelease(String id) {

	}

	@Override
	public void onSubmit(String id, Object callerContext) {

	}
}
