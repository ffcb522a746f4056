/*
 * Lays an adapter's items side by side in a horizontally scrolled AdapterView and moves them with
 * drags and flings. All scrolling happens in onLayout: gestures and flings only change nextX or
 * the Scroller and then request a layout. Each layout measures every item, works out the furthest
 * scroll maxX, clamps nextX into 0..maxX and places only the children that overlap the view. The
 * gesture and touch listener objects call back into handleDown, handleFling, updateOverscroll and
 * the scroll-state setter. dispatchTouchEvent ends each gesture, and dispatchDraw paints the edge
 * glows.
 */
package com.here.business.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that lays its items out in one row and scrolls sideways (drag and fling). Item taps and
 * long presses go to the AdapterView listeners (see HorizontalListViewGestureListener); a tap
 * beside the items goes to the plain click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	public interface OnScrollStateChangedListener {
		enum ScrollState {
			SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
		}

		void onScrollStateChanged(ScrollState scrollState);
	}

	ListAdapter adapter;
	/** The scroll the next layout goes to; currentX is the one laid out. */
	int nextX;
	private int currentX;
	/**
	 * Integer.MAX_VALUE until the first layout has measured the items; updateOverscroll reads that
	 * value as no known end.
	 */
	private int maxX = Integer.MAX_VALUE;
	/** The adapter position of the leftmost child. */
	int leftAdapterIndex;
	/**
	 * When true, the next layout drops every kept view and builds each item anew.
	 */
	boolean dataChanged;
	/** Set again when the data changes: the end of the data has not been reported for it yet. */
	boolean runningLowNotified;
	/** A touch that stopped a fling does not also tap an item. */
	boolean blockTouchAction;
	OnClickListener clickListener;
	final GestureDetector gestureDetector;
	private final Scroller scroller;
	private final EdgeEffect edgeLeft, edgeRight;
	private final DataSetObserver observer = new HorizontalListViewDataObserver(this);
	/**
	 * One view per adapter position, kept between layouts and handed back to getView as the
	 * convertView for the same position.
	 */
	private final List<View> views = new ArrayList<View>();
	private View pressedChild;
	private boolean touchScrolling;
	/**
	 * An adapter position waiting for the next layout to scroll to, -1 when none.
	 */
	private int selection = -1;
	private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
	private OnScrollStateChangedListener scrollStateListener;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		edgeLeft = new EdgeEffect(context);
		edgeRight = new EdgeEffect(context);
		gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
		setOnTouchListener(new HorizontalListViewTouchListener(this));
		setWillNotDraw(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null) adapter.registerDataSetObserver(observer);
		runningLowNotified = false;
		reset();
	}

	public void attachAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	@Override
	public View getSelectedView() {
		// selection is an adapter position and the children start at leftAdapterIndex, so the
		// difference is the child index; a position that is not laid out gives null.
		int index = selection - leftAdapterIndex;
		return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
	}

	/** Scrolls so that the item at position is the leftmost (or as far as the row goes). */
	@Override
	public void setSelection(int position) {
		selection = position;
		requestLayout();
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener l) {
		scrollStateListener = l;
	}

	void setCurrentScrollState(OnScrollStateChangedListener.ScrollState state) {
		// The listener hears only real changes; repeated calls with the same state stay silent.
		if (state != scrollState && scrollStateListener != null) scrollStateListener.onScrollStateChanged(state);
		scrollState = state;
	}

	void setTouchScrolling(boolean scrolling) {
		touchScrolling = scrolling;
	}

	/** Back to the first item, every view made anew. */
	void reset() {
		// maxX goes back to unknown and the kept views are dropped, so the next layout measures
		// everything again from the first item.
		currentX = nextX = 0;
		maxX = Integer.MAX_VALUE;
		leftAdapterIndex = 0;
		views.clear();
		scroller.forceFinished(true);
		removeAllViewsInLayout();
		requestLayout();
	}

	void clearPressedChild() {
		if (pressedChild != null) pressedChild.setPressed(false);
		pressedChild = null;
		refreshDrawableState();
	}

	/** The index among the children of the child at (x, y), -1 when none is there. */
	int getChildIndex(int x, int y) {
		Rect hit = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(hit);
			if (hit.contains(x, y)) return i;
		}
		return -1;
	}

	boolean handleDown(MotionEvent e) {
		// A down that lands while a fling runs only stops the fling: blockTouchAction is set and
		// no child is pressed, so the same touch does not also tap an item.
		blockTouchAction = !scroller.isFinished();
		scroller.forceFinished(true);
		setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		clearPressedChild();
		if (!blockTouchAction) {
			int index = getChildIndex((int) e.getX(), (int) e.getY());
			if (index >= 0) {
				pressedChild = getChildAt(index);
				pressedChild.setPressed(true);
				refreshDrawableState();
			}
		}
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The velocity is negated because a finger moving right moves the content toward smaller
		// scroll values. The Scroller is bounded to 0..maxX, and onLayout reads its position on
		// each pass.
		scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
		requestLayout();
		return true;
	}

	/** A drag past either end pulls that edge's glow. */
	void updateOverscroll(int distance) {
		// Before the first layout no end is known, so there is nothing to glow against.
		if (maxX == Integer.MAX_VALUE) return;
		// nextX outside 0..maxX means the requested scroll runs past an end. The pull grows with
		// the drag as a share of the view's width, and the next layout clamps nextX back into
		// range.
		if (nextX < 0) {
			edgeLeft.onPull(Math.abs(distance) / (float) Math.max(getWidth(), 1));
		} else if (nextX > maxX) {
			edgeRight.onPull(Math.abs(distance) / (float) Math.max(getWidth(), 1));
		}
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// every touch is the list's: item taps come back through the gesture listener
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		int action = ev.getAction();
		// Lifting or cancelling ends the gesture, whatever it was: the state becomes idle unless a
		// fling still runs, no child stays pressed, the glows are let go, and a layout clamps the
		// scroll.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setTouchScrolling(false);
			if (scroller.isFinished()) setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
			clearPressedChild();
			edgeLeft.onRelease();
			edgeRight.onRelease();
			requestLayout();
		}
		return handled;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) return;
		// Clearing first makes every item's view come fresh from the adapter, with no convertView.
		if (dataChanged) {
			views.clear();
			dataChanged = false;
		}
		int count = adapter.getCount();
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		// starts[i] is item i's left edge in content coordinates and starts[count] is the total
		// width; with widths 100, 150 and 80 it holds 0, 100, 250, 330.
		int[] starts = new int[count + 1];
		for (int i = 0; i < count; i++) {
			View convert = i < views.size() ? views.get(i) : null;
			View child = adapter.getView(i, convert, this);
			// Whatever getView returns replaces the kept view for that position, whether it reused
			// the old one or not.
			if (i < views.size()) views.set(i, child); else views.add(child);
			LayoutParams lp = child.getLayoutParams();
			// A child without LayoutParams gets wrap width and full height. A positive width is
			// measured exactly and any other width unbounded; the height is always the list's
			// height inside its padding.
			if (lp == null) lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			child.setLayoutParams(lp);
			int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			starts[i + 1] = starts[i] + child.getMeasuredWidth();
		}
		// This is the scroll that puts the last item at the right edge. For the widths above in a
		// 200 px view with no padding, maxX is 130; a row narrower than the view gives 0.
		maxX = Math.max(0, starts[count] - (right - left - getPaddingLeft() - getPaddingRight()));
		// A pending setSelection wins over a running fling. Its start is then clamped like any
		// other scroll, so selecting item 2 above ends at 130, not 250.
		if (selection >= 0 && selection < count) {
			scroller.forceFinished(true);
			nextX = starts[selection];
			selection = -1;
		}
		// While a fling runs, nextX follows the Scroller's current position.
		if (scroller.computeScrollOffset()) nextX = scroller.getCurrX();
		// A scroll out of range, from a drag past an end or an overshooting fling, is clamped, and
		// any fling is stopped.
		if (nextX < 0 || nextX > maxX) {
			nextX = Math.max(0, Math.min(nextX, maxX));
			scroller.forceFinished(true);
		}
		currentX = nextX;
		// All children are detached and only those in view are added back, so the first child is
		// always the item at leftAdapterIndex.
		removeAllViewsInLayout();
		leftAdapterIndex = 0;
		int width = right - left;
		for (int i = 0; i < count; i++) {
			int x = getPaddingLeft() + starts[i] - currentX;
			View child = views.get(i);
			// At currentX 130 in the example, item 0 spans -130..-30 and only raises
			// leftAdapterIndex to 1; item 1 at -30 and item 2 at 120 are added.
			if (x + child.getMeasuredWidth() <= 0) {
				leftAdapterIndex = i + 1;
			} else if (x < width) {
				addViewInLayout(child, -1, child.getLayoutParams(), true);
				child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + height);
			}
		}
		// While the Scroller still runs, a LayoutRequester is posted for this view; once it has
		// finished, a fling state drops back to idle.
		if (!scroller.isFinished()) {
			post(new LayoutRequester(this));
		} else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
			setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The glow is drawn along the top edge of its canvas. The left one is therefore rotated
		// 270 degrees and shifted down by the height, and the right one is rotated 90 degrees and
		// shifted by the width; width and height swap in setSize for the same reason. A true from
		// draw means the glow is still animating, so another frame is requested.
		if (!edgeLeft.isFinished()) {
			int save = canvas.save();
			canvas.rotate(270);
			canvas.translate(-getHeight(), 0);
			edgeLeft.setSize(getHeight(), getWidth());
			if (edgeLeft.draw(canvas)) invalidate();
			canvas.restoreToCount(save);
		}
		if (!edgeRight.isFinished()) {
			int save = canvas.save();
			canvas.rotate(90);
			canvas.translate(0, -getWidth());
			edgeRight.setSize(getHeight(), getWidth());
			if (edgeRight.draw(canvas)) invalidate();
			canvas.restoreToCount(save);
		}
	}
}
