/*
 * Blurs a bitmap for use as a view background. It shrinks the bitmap, runs separable box blurs
 * over its ARGB pixels in an int array, and writes the result back into the shrunk copy. The view
 * then stretches the small bitmap to its own size.
 */
package com.here.business.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class GaussBlurUtil {

	/**
	 * Sets a blurred copy of the bitmap as the view's background: shrunk by scaleFactor, then
	 * three box blurs of the given radius, which come close to a Gaussian one.
	 */
	public static void blur(Bitmap bitmap, View view, float scaleFactor, float radius) {
		// Each side is at least 1 pixel: a scaleFactor of 4 on 1080 x 1920 gives 270 x 480, and a
		// factor larger than the image still gives 1.
		int w = Math.max(1, (int) (bitmap.getWidth() / scaleFactor));
		int h = Math.max(1, (int) (bitmap.getHeight() / scaleFactor));
		// copy makes a mutable ARGB_8888 bitmap, so setPixels works on it whatever the scaled
		// bitmap's config.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 3; pass++) {
			// radius is truncated to an int; 0 averages each pixel with itself only and leaves the
			// image unchanged.
			boxBlur(pixels, w, h, (int) radius, true);
			boxBlur(pixels, w, h, (int) radius, false);
		}
		small.setPixels(pixels, 0, w, 0, 0, w, h);
		view.setBackground(new BitmapDrawable(view.getResources(), small));
	}

	/** Averages each pixel with its r neighbours on either side, along rows or columns. */
	private static void boxBlur(int[] px, int w, int h, int r, boolean rows) {
		int lines = rows ? h : w, len = rows ? w : h;
		// Results go to out first and are copied back after each line, so every average reads the
		// line's old values.
		int[] out = new int[len];
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges, and n counts only real pixels: with r 2, the
				// first pixel averages pixels 0 to 2, so n is 3.
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int c = px[rows ? line * w + k : k * w + line];
					// The unsigned shift keeps alpha between 0 and 255 despite the sign bit.
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				// Integer division truncates each channel's average.
				out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
			}
			for (int i = 0; i < len; i++) {
				px[rows ? line * w + i : i * w + line] = out[i];
			}
		}
	}
}
