/*
 * Covers an activity with a shaded overlay on which a drag marks a rectangle, then captures that
 * part of the window as a bitmap. The caller adds the view to a ViewGroup, and onTouchEvent keeps
 * and redraws the rectangle. On release the overlay removes itself before capture draws the
 * window's decor view, so neither the shade nor the frame appears in the picture.
 */
package com.here.business.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * An overlay over the activity on which a drag marks a rectangle: on release the overlay goes and
 * the listener gets a picture of that part of the screen.
 */
public class ScreenShotView extends View {

	public interface OnScreenShotListener {
		void onComplete(Bitmap bitmap);
	}

	private final Activity activity;
	private final OnScreenShotListener listener;
	private final Rect marked = new Rect();
	private final Paint shade = new Paint();
	private final Paint frame = new Paint();
	private int startX, startY;

	public ScreenShotView(Activity activity, OnScreenShotListener listener) {
		super(activity);
		this.activity = activity;
		this.listener = listener;
		shade.setColor(0x66000000);
		frame.setColor(Color.WHITE);
		frame.setStyle(Paint.Style.STROKE);
		frame.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), shade);
		if (!marked.isEmpty()) canvas.drawRect(marked, frame);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = x;
			startY = y;
			// A new down starts a fresh mark.
			marked.setEmpty();
			break;
		case MotionEvent.ACTION_MOVE:
			// Min and max give a proper rectangle whatever the drag's direction: a drag from (100,
			// 200) to (40, 260) becomes (40, 200, 100, 260).
			marked.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			int[] at = new int[2];
			// The overlay's window position is read while it is still attached; it later maps the
			// mark into window coordinates.
			getLocationInWindow(at);
			((ViewGroup) getParent()).removeView(this);
			// A tap without a drag leaves the mark empty: the overlay still goes, but the listener
			// gets nothing.
			if (!marked.isEmpty() && listener != null) listener.onComplete(capture(at));
			break;
		}
		// Returning true keeps the moves and the release coming to this view.
		return true;
	}

	/** The marked part of the activity's window (this overlay's place on it). */
	private Bitmap capture(int[] at) {
		View root = activity.getWindow().getDecorView();
		// Sizes of at least 1 px keep createBitmap from rejecting a window with no size yet.
		Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		Rect part = new Rect(marked);
		part.offset(at[0], at[1]);
		// The mark is first shifted by the overlay's window offset, then clipped to the screen
		// bitmap so that the crop stays inside it.
		part.intersect(0, 0, screen.getWidth(), screen.getHeight());
		return Bitmap.createBitmap(screen, part.left, part.top, Math.max(1, part.width()), Math.max(1, part.height()));
	}
}
