/*
 * Touch handling runs in two stages. dispatchTouchEvent records the press, snapshots the cell into
 * dragBitmap and schedules startRunnable after the long-press timeout, cancelling it if the finger
 * moves past the touch slop or lifts. While dragging is true, onTouchEvent moves the floating
 * image, swaps cells through onDragItem and reposts scrollRunnable, and stopDrag undoes all of
 * this on up or cancel. The package-private fields are shared with DragStartRunnable and
 * DragScrollRunnable, which both receive this view.
 */
package com.here.business.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * A grid whose first itemCount cells (the photos, not the cells after them) are sorted by a long
 * press and a drag: a picture of the cell follows the finger (over the activity's window), each
 * cell it passes over swaps with it (DragPositionListener), and the grid scrolls while the finger
 * is near its top or bottom.
 */
public class DragGridView extends GridView {
	/**
	 * While true, onTouchEvent treats every event as part of the drag instead of passing it to the
	 * grid.
	 */
	boolean dragging;
	Vibrator vibrator;
	View dragItemView;
	Bitmap dragBitmap;
	int downX, downY, moveX, moveY;
	/**
	 * Y positions at a quarter and at three quarters of the grid height, recorded on each eligible
	 * press.
	 */
	int downScrollBorder, upScrollBorder;
	final Handler scrollHandler = new Handler(Looper.getMainLooper());
	final Runnable scrollRunnable = new DragScrollRunnable(this);
	private final Runnable startRunnable = new DragStartRunnable(this);
	/**
	 * Positions at or above this are never picked up and never swapped into.
	 */
	private int itemCount;
	private int dragPosition = INVALID_POSITION;
	private Activity activity;
	private DragPositionListener swapListener;
	private ImageView dragImage;
	private WindowManager.LayoutParams dragParams;
	private int offsetX, offsetY;
	/**
	 * The system's minimum movement, in pixels, that counts as a scroll rather than a still press.
	 */
	private final int touchSlop;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** How many cells, from the first, can be dragged. */
	public void setItemCount(int count) {
		itemCount = count;
	}

	/** The activity over whose window the dragged picture is drawn. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setOnSwapListener(DragPositionListener listener) {
		swapListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			dragPosition = pointToPosition(downX, downY);
			// A drag can only begin on a cell inside itemCount, and only after setActivity,
			// because the floating image needs the activity's window manager.
			if (dragPosition != INVALID_POSITION && dragPosition < itemCount && activity != null) {
				// getChildAt takes an index among the visible children, so the adapter position is
				// offset by the first visible position.
				dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
				// The finger's offset inside the cell, kept so the floating picture stays under
				// the finger at the same spot.
				offsetX = downX - dragItemView.getLeft();
				offsetY = downY - dragItemView.getTop();
				upScrollBorder = getHeight() / 4;
				downScrollBorder = getHeight() * 3 / 4;
				// max(1, ...) avoids a zero size, which createBitmap rejects.
				dragBitmap = Bitmap.createBitmap(Math.max(1, dragItemView.getWidth()), Math.max(1, dragItemView.getHeight()), Bitmap.Config.ARGB_8888);
				dragItemView.draw(new Canvas(dragBitmap));
				// The snapshot is taken on every eligible press, before it is known whether a long
				// press follows.
				scrollHandler.postDelayed(startRunnable, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = (int) ev.getX();
			moveY = (int) ev.getY();
			// Moving farther than the slop before the timeout cancels the pending start, so an
			// ordinary scroll or tap never turns into a drag.
			if (!dragging && (Math.abs(moveX - downX) > touchSlop || Math.abs(moveY - downY) > touchSlop)) {
				scrollHandler.removeCallbacks(startRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollHandler.removeCallbacks(startRunnable);
			break;
		}
		// Events always pass on to the grid, so clicks and scrolling keep working until a drag
		// begins.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) return super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			moveX = (int) ev.getX();
			moveY = (int) ev.getY();
			onDragItem(moveX, moveY);
			// Removing before posting keeps at most one scroll step pending, however fast the
			// moves arrive.
			scrollHandler.removeCallbacks(scrollRunnable);
			scrollHandler.post(scrollRunnable);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		// Every event is consumed while dragging, so the grid neither scrolls nor clicks.
		return true;
	}

	/** Puts the cell's picture at the finger, over the window. */
	void createDragImage(Bitmap bitmap, int x, int y) {
		int[] at = new int[2];
		getLocationOnScreen(at);
		dragParams = new WindowManager.LayoutParams();
		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		// These are screen coordinates: the grid's screen position plus the touch point, minus the
		// offset inside the cell.
		dragParams.x = at[0] + x - offsetX;
		dragParams.y = at[1] + y - offsetY;
		dragParams.alpha = 0.6f;
		dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not touchable and not focusable, so the floating picture never takes the finger's events
		// away from the grid.
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		dragImage = new ImageView(getContext());
		dragImage.setImageBitmap(bitmap);
		activity.getWindowManager().addView(dragImage, dragParams);
	}

	/** Moves the picture with the finger; a drag over another photo swaps the two. */
	void onDragItem(int x, int y) {
		if (dragImage != null) {
			int[] at = new int[2];
			getLocationOnScreen(at);
			dragParams.x = at[0] + x - offsetX;
			dragParams.y = at[1] + y - offsetY;
			activity.getWindowManager().updateViewLayout(dragImage, dragParams);
		}
		int over = pointToPosition(x, y);
		// Hovering over the same cell does nothing; moving onto another draggable cell passes the
		// old and new positions to the listener.
		if (over != INVALID_POSITION && over < itemCount && over != dragPosition) {
			if (swapListener != null) swapListener.onDragged(dragPosition, over);
			// The previous cell is shown again and the one now under the finger is hidden, so the
			// gap follows the finger.
			dragItemView.setVisibility(VISIBLE);
			dragPosition = over;
			View cell = getChildAt(over - getFirstVisiblePosition());
			// cell is null when that position has no view on screen, and then dragItemView keeps
			// the old view.
			if (cell != null) {
				dragItemView = cell;
				cell.setVisibility(INVISIBLE);
			}
		}
	}

	private void stopDrag() {
		dragging = false;
		// Cancels any pending auto-scroll step so the grid does not keep moving after release.
		scrollHandler.removeCallbacks(scrollRunnable);
		if (dragItemView != null) dragItemView.setVisibility(VISIBLE);
		if (dragImage != null) {
			// The image is removed from the same window manager it was added to; clearing the
			// field makes a second stopDrag leave the image alone.
			activity.getWindowManager().removeView(dragImage);
			dragImage = null;
		}
	}
}
