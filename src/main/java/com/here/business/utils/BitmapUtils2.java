/*
 * Small bitmap helpers that mostly pass through to ImageUtils.scaleBitmap, plus wrapping a bitmap
 * as a drawable and drawing a laid-out view into a new bitmap.
 */
package com.here.business.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Bitmap helpers beside ImageUtils. */
public class BitmapUtils2 {

	/** The bitmap at width x height; a size of 0 keeps it as it is. */
	public static Bitmap resize(Bitmap bitmap, int width, int height) {
		// A width or height of zero or less returns the same bitmap object, not a copy.
		return width <= 0 || height <= 0 ? bitmap : ImageUtils.scaleBitmap(bitmap, width, height);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return ImageUtils.scaleBitmap(bitmap, width, height);
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		// Resources come from the app context held by UIUtils, so the drawable takes the app's
		// display density.
		return new BitmapDrawable(UIUtils.getContext().getResources(), bitmap);
	}

	/** What the view shows, drawn into a bitmap of its size. */
	public static Bitmap captureView(View view) {
		// The view must already be laid out, since a width or height of 0 makes
		// Bitmap.createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
