/*
 * Lays a blurred, optionally dimmed snapshot of the host activity over its window while the dialog
 * is up. onStart captures the decor view once and shrinks it by the subclass's scale. It then runs
 * a horizontal and a vertical box blur and adds the result to the decor as an ImageView. onDismiss
 * and onDestroyView both remove the overlay and clear blurView, so the next onStart captures a
 * fresh one.
 */
package com.here.business.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Dialog shown over a blurred copy of its activity's screen. Subclasses give the blur settings;
 * the blurred picture lies over the activity while the dialog shows and goes with it.
 */
public abstract class BaseBlurDialogFragment extends DialogFragment {
	private static final String TAG = "BaseBlurDialogFragment";
	/**
	 * Non-null only while an overlay has been added; onStart checks for null to decide whether to
	 * capture.
	 */
	private ImageView blurView;

	protected abstract boolean isDebugEnabled();

	protected abstract float getDownScaleFactor();

	protected abstract int getBlurRadius();

	protected abstract boolean isDimmingEnabled();

	protected abstract boolean isActionBarBlurred();

	/** RenderScript is not bundled: the same box blur runs either way. */
	protected abstract boolean isRenderScriptEnabled();

	@Override
	public void onStart() {
		super.onStart();
		// Prevents a second overlay when onStart runs again while the first is still attached.
		if (blurView == null) {
			addBlurView();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Removing the overlay here, not only in onDestroyView, takes it away as soon as the
		// dialog is dismissed.
		removeBlurView();
		super.onDismiss(dialog);
	}

	@Override
	public void onDestroyView() {
		removeBlurView();
		super.onDestroyView();
	}

	private void addBlurView() {
		Activity activity = getActivity();
		View decor = activity.getWindow().getDecorView();
		// A decor that has not been laid out has nothing to capture. blurView then stays null, and
		// the next onStart tries again.
		if (decor.getWidth() == 0 || decor.getHeight() == 0) {
			return;
		}
		long start = System.currentTimeMillis();
		// the action bar stays sharp unless asked otherwise
		int top = 0;
		// When the action bar stays sharp, top is its height; it is used both to shift the drawing
		// and as the overlay's top margin.
		if (!isActionBarBlurred() && activity.getActionBar() != null && activity.getActionBar().isShowing()) {
			top = activity.getActionBar().getHeight();
		}
		// Factors below 1 are raised to 1, so the bitmap is never larger than the screen. For
		// example, a 1080x1920 decor at factor 8 with no bar gives a 135x240 bitmap; each side is
		// at least 1.
		float scale = Math.max(1f, getDownScaleFactor());
		Bitmap shot = Bitmap.createBitmap(Math.max(1, (int) (decor.getWidth() / scale)),
				Math.max(1, (int) ((decor.getHeight() - top) / scale)), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		// Scaling and then translating draws the decor shrunk and shifted up by top, so the bar's
		// area falls outside the bitmap.
		canvas.scale(1 / scale, 1 / scale);
		canvas.translate(0, -top);
		decor.draw(canvas);
		int w = shot.getWidth(), h = shot.getHeight();
		int[] pixels = new int[w * h], pass = new int[w * h];
		shot.getPixels(pixels, 0, w, 0, 0, w, h);
		// Two one-dimensional passes make a square box blur: rows go from pixels into pass, then
		// columns go from pass back into pixels. That is why pixels holds the result.
		boxBlur(pixels, pass, w, h, getBlurRadius(), true);
		boxBlur(pass, pixels, w, h, getBlurRadius(), false);
		shot.setPixels(pixels, 0, w, 0, 0, w, h);

		blurView = new ImageView(activity);
		// FIT_XY stretches the small bitmap back to the full area below the bar.
		blurView.setScaleType(ImageView.ScaleType.FIT_XY);
		blurView.setImageBitmap(shot);
		if (isDimmingEnabled()) {
			// SRC_ATOP draws the translucent black only over the picture's own pixels, so
			// transparent parts stay transparent.
			blurView.setColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.topMargin = top;
		((ViewGroup) decor).addView(blurView, params);
		if (isDebugEnabled()) {
			Log.d(TAG, "blurred " + w + "x" + h + " in " + (System.currentTimeMillis() - start) + " ms");
		}
	}

	private void removeBlurView() {
		// Called from both onDismiss and onDestroyView; the null and parent checks make the second
		// call only clear the field.
		if (blurView != null && blurView.getParent() != null) {
			((ViewGroup) blurView.getParent()).removeView(blurView);
		}
		blurView = null;
	}

	/** One pass of a box blur, along rows or columns: each pixel becomes the mean of its window. */
	private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean rows) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// Samples outside the image are skipped rather than clamped, so edge windows
				// average fewer pixels; at radius 2 and x 0, only 3 pixels count. n is always at
				// least 1 because the centre is in range.
				for (int k = -radius; k <= radius; k++) {
					int xx = rows ? x + k : x, yy = rows ? y : y + k;
					if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
						continue;
					}
					int c = src[yy * w + xx];
					// The unsigned shift keeps alpha within 0 to 255 even though an opaque colour
					// is a negative int.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				// Integer division truncates each channel's mean; a radius of 0 copies every pixel
				// unchanged.
				dst[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
