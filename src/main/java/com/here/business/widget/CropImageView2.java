/*
 * A crop view. The picture is positioned by left, top and scale in view pixels under a centered
 * frame of the requested shape. Touches change that position, and keepFrameCovered clamps it so
 * the frame is always filled. Layout waits for place, which runs lazily from onDraw or
 * getCroppedBitmap once the view has a size. getCroppedBitmap redraws the picture into a bitmap,
 * mapping the frame onto cropWidth x cropHeight pixels.
 */
package com.here.business.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a picture under a crop frame of a fixed shape (cropWidth x cropHeight): a drag moves the
 * picture, a pinch zooms it, and getCroppedBitmap gives what is inside the frame at that size.
 */
public class CropImageView2 extends View {
	private Drawable drawable;
	/**
	 * Both start at 1 so that place never divides by zero before setDrawable sets the real shape.
	 */
	private int cropWidth = 1, cropHeight = 1;
	/** Where the picture's left top is and its scale, in view pixels. */
	private float left, top, scale;
	/**
	 * setDrawable clears this so the next draw recomputes the frame and the fit; while it is
	 * false, drawing and touches do nothing.
	 */
	private boolean placed;
	private float lastX, lastY;
	private final RectF frame = new RectF();
	private final Paint shade = new Paint();
	private final Paint border = new Paint();
	private final ScaleGestureDetector scaleDetector;

	public CropImageView2(Context context) {
		this(context, null);
	}

	public CropImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		shade.setColor(0x99000000);
		border.setColor(Color.WHITE);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(2);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Scales about the pinch focus so the point under the fingers stays put: with
				// focus 100, left 40 and factor 2, left becomes 100 - 60 * 2 = -20.
				left = detector.getFocusX() - (detector.getFocusX() - left) * factor;
				top = detector.getFocusY() - (detector.getFocusY() - top) * factor;
				scale *= factor;
				keepFrameCovered();
				invalidate();
				return true;
			}
		});
	}

	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		this.drawable = drawable;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		placed = false;
		invalidate();
	}

	/** The frame (the largest of its shape in 9/10 of the view) and the picture filling it. */
	private void place() {
		// Waits until the view is laid out and holds a drawable with a real width; a drawable
		// without an intrinsic size is never placed.
		if (placed || getWidth() == 0 || drawable == null || drawable.getIntrinsicWidth() <= 0) return;
		// For example, a 1000 x 800 view with a 1 x 1 crop gives fit = min(900, 720) = 720, so the
		// frame is 720 x 720 with its top left at (140, 40).
		float fit = Math.min(getWidth() * 0.9f / cropWidth, getHeight() * 0.9f / cropHeight);
		float w = cropWidth * fit, h = cropHeight * fit;
		frame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		// max rather than min, so the picture covers the frame on both axes and overflows on one
		// of them.
		scale = Math.max(w / drawable.getIntrinsicWidth(), h / drawable.getIntrinsicHeight());
		left = frame.centerX() - drawable.getIntrinsicWidth() * scale / 2;
		top = frame.centerY() - drawable.getIntrinsicHeight() * scale / 2;
		placed = true;
	}

	/** The picture never leaves part of the frame empty. */
	private void keepFrameCovered() {
		// Scale is raised to at least the cover scale first, because the position clamps below
		// assume the picture is at least as large as the frame; a 720-pixel frame over a 360 x 480
		// picture forces scale up to at least 2.
		scale = Math.max(scale, Math.max(frame.width() / drawable.getIntrinsicWidth(), frame.height() / drawable.getIntrinsicHeight()));
		// left is kept between frame.right minus the picture width and frame.left, so neither side
		// of the frame shows past the picture's edge.
		left = Math.min(frame.left, Math.max(left, frame.right - drawable.getIntrinsicWidth() * scale));
		top = Math.min(frame.top, Math.max(top, frame.bottom - drawable.getIntrinsicHeight() * scale));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		place();
		if (!placed) return;
		// The picture is drawn first, so the four shade rectangles above, below, left and right of
		// the frame dim only what lies outside it.
		drawPicture(canvas);
		canvas.drawRect(0, 0, getWidth(), frame.top, shade);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
		canvas.drawRect(frame, border);
	}

	private void drawPicture(Canvas canvas) {
		// The bounds are recomputed on each draw and rounded, because a Drawable draws into
		// integer bounds.
		drawable.setBounds(new Rect(Math.round(left), Math.round(top),
				Math.round(left + drawable.getIntrinsicWidth() * scale), Math.round(top + drawable.getIntrinsicHeight() * scale)));
		drawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are consumed even before placement, so the gesture is not passed on.
		if (!placed) return true;
		// The scale detector sees every event first; a drag moves the picture only with one
		// pointer and no pinch in progress, so a pinch does not also pan.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				left += event.getX() - lastX;
				top += event.getY() - lastY;
				keepFrameCovered();
				invalidate();
			}
			// Updated on every move, including those ignored during a pinch, so the next
			// one-finger drag starts from the current finger position.
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		return true;
	}

	/** What is inside the frame, cropWidth x cropHeight px. */
	public Bitmap getCroppedBitmap() {
		place();
		// Returned blank when the view could not be placed.
		Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
		if (!placed) return bitmap;
		Canvas canvas = new Canvas(bitmap);
		// k maps frame pixels to output pixels, so a 720-pixel frame with cropWidth 360 gives k =
		// 0.5; the same k serves the height because the frame has the crop's shape.
		float k = cropWidth / frame.width();
		canvas.scale(k, k);
		// Translating after scaling moves the frame's top left to the bitmap origin, so the
		// picture lands exactly where it sat inside the frame on screen.
		canvas.translate(-frame.left, -frame.top);
		drawPicture(canvas);
		return bitmap;
	}
}
