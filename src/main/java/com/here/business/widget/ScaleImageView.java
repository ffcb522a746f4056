/*
 * An ImageView that pans its image with one finger and pinch-zooms it with two by editing a Matrix
 * in onTouchEvent. mode tracks the gesture: 0 none, 1 drag, 2 pinch. savedMatrix, startPoint,
 * startDistance and midPoint hold where the gesture began, and drawMatrix, set as the image matrix
 * after every event, is the result.
 */
package com.here.business.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

public class ScaleImageView extends  ImageView{
	private PointF startPoint = new PointF();
	Matrix drawMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private int mode = 0;
	private float startDistance = 0f;
	private PointF midPoint;
	int fitState;
	ScaleImageHandler helper;
	int screenWidth;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ScaleImageView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Distance between the first two pointers; for example, offsets of 30 and 40 give 50.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return FloatMath.sqrt(x * x + y * y);
	}

	private static PointF getMidPoint(MotionEvent event) {
		float x = event.getX(1) + event.getX(0);
		float y = event.getY(1) + event.getY(0);
		return new PointF(x / 2, y / 2);
	}

	public void init(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		this.helper = new ScaleImageHandler(this);
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// Lifting any finger ends the gesture, and moves do nothing until the next first-finger
		// down.
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_DOWN:
			mode = 1;
			// Starts from the matrix now shown, so each drag continues from where the last one
			// left the image.
			savedMatrix.set(getImageMatrix());
			startPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			setScaleType(ScaleType.MATRIX);
			if (fitState < 0) {
				new ScaleImageThread(this).start();
			}
			// On a 1080 px wide screen ss is 2.7, post-multiplied onto drawMatrix before the
			// pinch's starting matrix is saved.
			float ss = screenWidth / 400.0F;
			drawMatrix.postScale(ss, ss);
			setImageMatrix(drawMatrix);
			startDistance = spacing(event);
			// Pinching starts, with its anchors, only when the fingers are more than 10 px apart,
			// which keeps the start distance away from zero.
			if (startDistance > 10f) {
				midPoint = getMidPoint(event);
				savedMatrix.set(getImageMatrix());
				mode = 2;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				float dx = event.getX() - startPoint.x;
				float dy = event.getY() - startPoint.y;
				drawMatrix.set(savedMatrix);
				drawMatrix.postTranslate(dx, dy);
			} else if (mode == 2) {
				float newDistance = spacing(event);
				if (newDistance > 10f) {
					// Ratio against the starting distance, applied to savedMatrix around midPoint;
					// for example, going from 100 to 150 px gives 1.5.
					float scaleRatio = newDistance / startDistance;
					float[] values = new float[9];
					getImageMatrix().getValues(values);

					// values[0] is the current x scale, and a step that would take it below 1 is
					// skipped; for example, 1.2 × 0.8 = 0.96 is refused.
					if (values[0] * scaleRatio >= 1) {
						drawMatrix.set(savedMatrix);
						drawMatrix.postScale(scaleRatio, scaleRatio,
								midPoint.x, midPoint.y);
					}
				}
			}
			break;
		}
		setImageMatrix(drawMatrix);
		// Every touch event is consumed.
		return true;
	}
	
}
