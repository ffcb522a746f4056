/*
 * Draws a crop frame of width by height from the view's origin: a transparent rectangle plus thick
 * red L-shaped marks at the four corners. setOverlaySize stores the size and invalidates, so
 * onDraw repaints at the new bounds. Until it is called both sizes are 0 and every mark sits at
 * the origin.
 */
package com.here.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CropOverlayView extends View {
	public int width;
	public int height;

	private Paint cornerPaint, clearPaint;

	/**
	 * The offsets push the corner marks outward past the frame edges; cornerLength is how far each
	 * arm reaches inward, in canvas units.
	 */
	private float verticalOffset = 5;
	private float horizontalOffset = 3;
	private float cornerLength = 30;

	public CropOverlayView(Context context) {
		super(context);
		initPaints(context);
	}

	public CropOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	private void initPaints(Context context) {
		clearPaint = new Paint();
		// A fully transparent colour, so the rectangle leaves the content under the frame visible.
		clearPaint.setColor(Color.parseColor("#00000000"));
		clearPaint.setStrokeWidth(5);

		cornerPaint = new Paint();
		cornerPaint.setColor(Color.parseColor("#ff0000"));
		// The 20-unit stroke makes each corner arm a thick bar.
		cornerPaint.setStrokeWidth(20);
	}

	private void drawCorners(Canvas canvas) {
		// Example with width 300: the top-right vertical arm runs at x 303 from y -5 to 30, and
		// its horizontal arm runs from x 300 to 270 at y -3, since the horizontal arms use
		// horizontalOffset on the y axis.
		float right = width, bottom = height;
		float left = 0f,top = 0f;
		// top left
		canvas.drawLine(left - horizontalOffset, top - verticalOffset, left
				- horizontalOffset, top + cornerLength, cornerPaint);
		canvas.drawLine(left, top - horizontalOffset, left + cornerLength, top
				- horizontalOffset, cornerPaint);

		// top right
		canvas.drawLine(right + horizontalOffset, top - verticalOffset, right
				+ horizontalOffset, top + cornerLength, cornerPaint);
		canvas.drawLine(right, top - horizontalOffset, right - cornerLength,
				top - horizontalOffset, cornerPaint);

		// bottom left
		canvas.drawLine(left - horizontalOffset, bottom + verticalOffset, left
				- horizontalOffset, bottom - cornerLength, cornerPaint);
		canvas.drawLine(left, bottom + horizontalOffset, left + cornerLength,
				bottom + horizontalOffset, cornerPaint);

		// bottom right
		canvas.drawLine(right + horizontalOffset, bottom + verticalOffset,
				right + horizontalOffset, bottom - cornerLength, cornerPaint);
		canvas.drawLine(right, bottom + horizontalOffset, right - cornerLength,
				bottom + horizontalOffset, cornerPaint);
	}

	public void setOverlaySize(int width, int height) {
		this.width = width;
		this.height = height;
		// Requests a redraw, so onDraw picks up the new size.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawRect(0, 0, width, height, clearPaint);
			drawCorners(canvas);
	}
}
