/*
 * Turns pages from a Runnable posted on a main-looper Handler. startAutoScroll schedules
 * scrollTask, which turns one page through scrollOnce and posts itself again every interval ms
 * while autoScroll stays true. dispatchTouchEvent pauses that loop when a finger goes down and
 * resumes it on up or cancel. In the border modes it also decides whether the parent may take a
 * drag past the first or last page. Detaching drops pending posts but keeps autoScroll set, so
 * attaching again restarts the loop.
 */
package com.here.business.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns to its next page every interval ms once startAutoScroll is called, and
 * from the last page back to the first. A touch can hold it (setStopScrollWhenTouch); a drag past
 * either end goes by the slide border mode.
 */
public class AutoScrollViewPager extends ViewPager {
	public static final int SLIDE_BORDER_MODE_NONE = 0;
	public static final int SLIDE_BORDER_MODE_CYCLE = 1;
	public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

	/**
	 * In ms. It is read on every repost, so a new value from setInterval takes effect at the next
	 * scheduled turn.
	 */
	private long interval = 1500;
	private boolean borderAnimation = true;
	private boolean stopScrollWhenTouch = true;
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
	private boolean autoScroll, stoppedByTouch;
	private float downX;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			// Once autoScroll is false the task ends without posting itself again, which breaks
			// the loop.
			if (!autoScroll) return;
			scrollOnce();
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	/** Whether the turn from the last page back to the first is animated. */
	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}

	public void setStopScrollWhenTouch(boolean stop) {
		stopScrollWhenTouch = stop;
	}

	public void setSlideBorderMode(int mode) {
		slideBorderMode = mode;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing any pending task first keeps at most one in the queue, so repeated calls
		// restart the timer instead of making turns come faster.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	private void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	private void scrollOnce() {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		// With no adapter or a single page there is nothing to turn to, but scrollTask still
		// reposts, so pages added later start turning.
		if (count <= 1) return;
		int next = getCurrentItem() + 1;
		// Example: count 3 on page 2 gives next 3, which is not below 3, so the pager jumps to
		// page 0, animated only if borderAnimation is set.
		if (next >= count) {
			setCurrentItem(0, borderAnimation);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (stopScrollWhenTouch) {
			// stoppedByTouch records that this touch paused a running loop, so the matching up or
			// cancel only restarts scrolling that was running before the touch.
			if (action == MotionEvent.ACTION_DOWN && autoScroll) {
				stoppedByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
				stoppedByTouch = false;
				startAutoScroll();
			}
		}
		// downX is set only on ACTION_DOWN, so later events compare their x with where the finger
		// first landed. Moving right on the first page, or left on the last, counts as a drag past
		// the border.
		if (slideBorderMode != SLIDE_BORDER_MODE_NONE && getAdapter() != null) {
			if (action == MotionEvent.ACTION_DOWN) downX = ev.getX();
			int count = getAdapter().getCount();
			int current = getCurrentItem();
			boolean pastStart = current == 0 && ev.getX() > downX;
			boolean pastEnd = current == count - 1 && ev.getX() < downX;
			if (pastStart || pastEnd) {
				if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
					// the parent (a list or pager around the banner) takes the drag
					getParent().requestDisallowInterceptTouchEvent(false);
				} else if (action == MotionEvent.ACTION_UP && count > 1) {
					// In cycle mode, lifting the finger after dragging past an end wraps to the
					// other end. Example: count 4, on page 0, dragged right, goes to page 3.
					setCurrentItem(pastStart ? count - 1 : 0, borderAnimation);
				}
				return super.dispatchTouchEvent(ev);
			}
			// Within the pages, the pager keeps the parent from intercepting, so a horizontal drag
			// stays with the banner.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the pending task is dropped. autoScroll stays true so onAttachedToWindow can
		// restart the loop.
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) startAutoScroll();
	}
}
