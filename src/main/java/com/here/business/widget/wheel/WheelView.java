/*
 * Draws a vertical picker: onDraw rebuilds a detached LinearLayout of adapter rows around
 * currentItem and paints it shifted by scrollingOffset, then draws the centre drawable and two
 * shadows on top. onTouchEvent turns finger movement into doScroll calls. doScroll converts each
 * whole row of accumulated offset into a setCurrentItem step and keeps the remainder as offset; a
 * release snaps to the nearest row. setCurrentItem wraps or clamps the index and is the only place
 * changing listeners fire; the adapter's data observer re-runs it after the data changes.
 * itemHeight is measured lazily from row 0 and reset whenever the adapter is replaced.
 */
package com.here.business.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.widget.wheel.adapters.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of rows from a WheelTextAdapter. A drag turns it row by row (a tap above or
 * below the middle turns it one row); the row in the middle is the current item. Changing
 * listeners hear each change of the current item, scrolling listeners hear a drag start and the
 * wheel settle.
 */
public class WheelView extends View {
	/**
	 * In dp; scaled by the display density whenever no row can be measured.
	 */
	private static final int DEFAULT_ITEM_HEIGHT = 40;

	private WheelTextAdapter viewAdapter;
	private int currentItem;
	/**
	 * onMeasure makes the view this many rows tall; an odd count puts the current row exactly in
	 * the middle.
	 */
	private int visibleItems = 5;
	private boolean cyclic;
	private int itemHeight;
	/**
	 * Pixels the rows are drawn shifted by, positive downward; doScroll keeps it under one row by
	 * turning whole rows into item changes, and a release resets it to 0.
	 */
	private int scrollingOffset;
	/**
	 * scrolling is true from the first move (or a tap turn) until release, so scrolling listeners
	 * get exactly one started/finished pair; moved records whether the finger went more than a
	 * quarter row from downY, which tells a drag from a tap.
	 */
	private boolean scrolling, moved;
	private float lastY, downY;
	private int selectedTextColor, textColor;
	/**
	 * textColor is captured once from the first coloured row so rows can be set back to it after
	 * being the current one; colouring happens only after setSelectedTextColor has set
	 * hasSelectedColor.
	 */
	private boolean hasSelectedColor, textColorKnown;
	private Drawable centerDrawable;
	private GradientDrawable topShadow, bottomShadow;
	/**
	 * Never attached to a window: it is only measured, laid out and drawn onto this view's canvas
	 * in onDraw, and its children are the row cache buildItems reuses.
	 */
	private final LinearLayout itemsLayout;
	private final List<WheelValueChangedListener> changingListeners = new ArrayList<WheelValueChangedListener>();
	private final List<WheelChangeListener> scrollingListeners = new ArrayList<WheelChangeListener>();
	/**
	 * Re-checks the current index against the adapter's new count, which may fire changing
	 * listeners, then redraws.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			setCurrentItem(currentItem);
			invalidate();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
	}

	public void setViewAdapter(WheelTextAdapter adapter) {
		if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(dataObserver);
		viewAdapter = adapter;
		if (adapter != null) adapter.registerDataSetObserver(dataObserver);
		// Forces getItemHeight to measure row 0 of the new adapter.
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public WheelTextAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/** The colour (a resource) of the current row's text. */
	public void setSelectedTextColor(int colorRes) {
		selectedTextColor = getResources().getColor(colorRes);
		hasSelectedColor = true;
		invalidate();
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	/** Drawn over the middle row (its frame or divider lines). */
	public void setWheelForeground(int resource) {
		centerDrawable = getResources().getDrawable(resource);
		invalidate();
	}

	/** The shadows that fade the top and bottom rows: colours from the edge to the middle. */
	public void setShadowColor(int start, int middle, int end) {
		int[] colors = new int[] { start, middle, end };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	public void addChangingListener(WheelValueChangedListener listener) {
		changingListeners.add(listener);
	}

	/** A scrolling listener handed in as a changing one: it is told when the wheel settles. */
	public void addChangingListener(WheelChangeListener listener) {
		addScrollingListener(listener);
	}

	public void addScrollingListener(WheelChangeListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		// With no adapter or no items nothing changes and no listener fires, so currentItem keeps
		// its old value until it is set again.
		if (count == 0) return;
		if (cyclic) {
			// The double modulo keeps negatives in range: index -1 with 5 items gives ((-1 % 5) +
			// 5) % 5 = 4.
			index = ((index % count) + count) % count;
		} else {
			// Clamped at the ends: with 5 items, 7 becomes 4 and -2 becomes 0.
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelValueChangedListener l : changingListeners) l.onChanged(this, old, index);
		}
		invalidate();
	}

	/**
	 * Measures row 0 unconstrained once and caches the result; when it measures 0 or there is no
	 * adapter, the density-scaled default is returned without caching, so the next call tries
	 * again.
	 */
	private int getItemHeight() {
		if (itemHeight == 0) {
			View first = viewAdapter == null ? null : viewAdapter.getItem(0, null, itemsLayout);
			if (first != null) {
				first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemHeight = first.getMeasuredHeight();
			}
			if (itemHeight == 0) return (int) (DEFAULT_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five rows of 40 px with 10 px padding top and bottom ask for 220 px; resolveSize lets
		// the parent's spec cap or fix that.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	/** The rows from half a wheel above the current one to half a wheel below, one more each side. */
	private void buildItems() {
		// visibleItems 5 gives half 3, so rows currentItem-3 through currentItem+3 (7 rows) are
		// built; the extra row on each side fills the gap while the rows are offset by part of a
		// row.
		int half = visibleItems / 2 + 1;
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		// The previous rows are taken out first and offered back one by one as reusable views, so
		// after the first draw the adapter refills views instead of creating them.
		List<View> cached = new ArrayList<View>();
		for (int i = 0; i < itemsLayout.getChildCount(); i++) cached.add(itemsLayout.getChildAt(i));
		itemsLayout.removeAllViews();
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			// In a non-cyclic wheel, indices outside 0..count-1 pass through unchanged and become
			// blank spacer views below.
			int index = cyclic && count > 0 ? ((i % count) + count) % count : i;
			View cache = cached.isEmpty() ? null : cached.remove(0);
			// Only a ViewGroup or TextView is offered for reuse; a blank spacer View from an
			// earlier draw is not.
			View item = index >= 0 && index < count ? viewAdapter.getItem(index, cache instanceof ViewGroup || cache instanceof TextView ? cache : null, itemsLayout) : null;
			if (item == null) item = new View(getContext());
			// A view can have only one parent, so one still attached elsewhere is detached before
			// addView.
			if (item.getParent() != null) ((ViewGroup) item.getParent()).removeView(item);
			TextView text = index >= 0 && index < count ? viewAdapter.getTextView(item) : null;
			if (text != null && hasSelectedColor) {
				if (!textColorKnown) {
					textColor = text.getCurrentTextColor();
					textColorKnown = true;
				}
				// Compared by position i rather than the wrapped index, so in a cyclic wheel
				// shorter than the window only the middle copy is highlighted.
				text.setTextColor(i == currentItem ? selectedTextColor : textColor);
			}
			itemsLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getItemHeight()));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// An empty wheel draws nothing of its own, not even the centre drawable or shadows.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
		buildItems();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Laid out at its own origin; the canvas translation below positions it.
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
		int h = getItemHeight();
		int centerTop = (getHeight() - h) / 2;
		canvas.save();
		// Row half of the layout is the current item, so shifting up by half rows puts it at
		// centerTop before scrollingOffset is added. With height 200, h 40 and visibleItems 5:
		// centerTop is 80 and the layout's top lands at 80 - 120 = -40.
		canvas.translate(getPaddingLeft(), centerTop + scrollingOffset - (visibleItems / 2 + 1) * h);
		itemsLayout.draw(canvas);
		canvas.restore();
		if (centerDrawable != null) {
			// The bounds span the full width and ignore padding.
			centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + h);
			centerDrawable.draw(canvas);
		}
		if (topShadow != null) {
			// setShadowColor always sets both shadows together, so checking topShadow covers
			// bottomShadow.
			topShadow.setBounds(0, 0, getWidth(), centerTop);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, centerTop + h, getWidth(), getHeight());
			bottomShadow.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true even when ignoring the event, so the gesture is still consumed here.
		if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = downY = event.getY();
			moved = false;
			// Keeps a scrolling parent from taking over the vertical drag.
			if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (WheelChangeListener l : scrollingListeners) l.onScrollingStarted(this);
			}
			// Once set, moved stays true for the whole gesture, so drifting back near the start
			// still counts as a drag.
			moved |= Math.abs(event.getY() - downY) > getItemHeight() / 4;
			// The delta is taken from the previous event, not from downY, because doScroll
			// accumulates it.
			doScroll((int) (event.getY() - lastY));
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!moved && event.getAction() == MotionEvent.ACTION_UP) {
				// a tap on a row above or below the middle turns the wheel one row that way
				int fromCenter = (int) event.getY() - getHeight() / 2;
				// Taps within half a row of the middle do nothing: with h 40 on a 200 px view, y
				// from 80 to 120.
				if (Math.abs(fromCenter) > getItemHeight() / 2) {
					if (!scrolling) for (WheelChangeListener l : scrollingListeners) l.onScrollingStarted(this);
					scrolling = true;
					setCurrentItem(currentItem + (fromCenter > 0 ? 1 : -1));
				}
			}
			// settles on the nearest row
			if (Math.abs(scrollingOffset) > getItemHeight() / 2) doScroll(scrollingOffset > 0 ? getItemHeight() : -getItemHeight());
			// Any remainder is dropped, snapping the rows into place.
			scrollingOffset = 0;
			invalidate();
			// The finished callback comes after the final setCurrentItem, so listeners read the
			// settled item.
			if (scrolling) {
				scrolling = false;
				for (WheelChangeListener l : scrollingListeners) l.onScrollingFinished(this);
			}
			break;
		}
		return true;
	}

	/** Moves the rows by delta px: each whole row moved down is one item back, up one item on. */
	private void doScroll(int delta) {
		int h = getItemHeight();
		scrollingOffset += delta;
		// Integer division truncates toward zero, so only whole rows count in either direction: 90
		// with h 40 gives 2, and -90 gives -2.
		int rows = scrollingOffset / h;
		if (rows != 0) {
			int count = viewAdapter.getItemsCount();
			int target = currentItem - rows;
			// At an end the target is clamped, and turned is then what really moved, so the part
			// that could not turn stays in the offset for the limit below.
			if (!cyclic) target = Math.max(0, Math.min(target, count - 1));
			int turned = currentItem - target;
			setCurrentItem(target);
			// Removes only the rows that turned and keeps the sub-row remainder: 90 with 2 rows
			// turned leaves 10.
			scrollingOffset -= turned * h;
		}
		// not cyclic: the ends stay within half a row
		if (!cyclic && (currentItem == 0 && scrollingOffset > 0 || currentItem == viewAdapter.getItemsCount() - 1 && scrollingOffset < 0)) {
			// With h 40, pulling past the first or last item stops at 20 px.
			scrollingOffset = Math.max(-h / 2, Math.min(scrollingOffset, h / 2));
		}
		invalidate();
	}
}
