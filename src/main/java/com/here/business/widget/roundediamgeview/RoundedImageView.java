/*
 * Clips the normal ImageView drawing to an oval or a rounded rectangle inside the padding,
 * rebuilding the reused clip path on each draw; oval wins over a corner radius.
 */
package com.here.business.widget.roundediamgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as an oval (avatars) or with rounded corners.
 */
public class RoundedImageView extends ImageView {
	private boolean oval;
	private float cornerRadius;
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
	}

	/**
	 * setRounded and setRound both only forward to setOval.
	 */
	public void setRounded(boolean oval) {
		setOval(oval);
	}

	public void setRound(boolean oval) {
		setOval(oval);
	}

	/** Corner radius in px, for a view that is not oval. */
	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidate();
	}

	public boolean isOval() {
		return oval;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With neither oval nor a positive radius the drawing is not clipped at all.
		if (oval || cornerRadius > 0) {
			bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
			clip.reset();
			if (oval) {
				clip.addOval(bounds, Path.Direction.CW);
			} else {
				clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
			}
			// The canvas is saved and restored around the clip so it does not affect drawing after
			// this view.
			canvas.save();
			canvas.clipPath(clip);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}
}
