package com.here.business.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Blurs a picture into a view's background: the picture is scaled down by scaleFactor, blurred
 * with a box of the given radius (three passes come close to a Gaussian) and stretched back by
 * the background.
 */
public class GaussBlurUtil {

	public static void blur(Bitmap bitmap, View view, float scaleFactor, float radius) {
		int w = Math.max(1, (int) (bitmap.getWidth() / scaleFactor));
		int h = Math.max(1, (int) (bitmap.getHeight() / scaleFactor));
		Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		int r = Math.max(1, (int) radius);
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, w, h, r, true);
			boxBlur(pixels, w, h, r, false);
		}
		Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), blurred));
	}

	/** One pass of a moving average along the rows (or the columns), edges clamped. */
	private static void boxBlur(int[] pixels, int w, int h, int r, boolean rows) {
		int lines = rows ? h : w, length = rows ? w : h;
		int[] line = new int[length];
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < length; i++) {
				line[i] = pixels[rows ? l * w + i : i * w + l];
			}
			for (int i = 0; i < length; i++) {
				int a = 0, red = 0, g = 0, b = 0;
				for (int k = -r; k <= r; k++) {
					int p = line[Math.min(length - 1, Math.max(0, i + k))];
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
				}
				int n = 2 * r + 1;
				pixels[rows ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}
}
