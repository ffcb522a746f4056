/*
 * Wraps any adapter so each row becomes a SwipeMenuLayout holding the adapter's view with menu
 * buttons to its right. A move more sideways than vertical drags the touched row left, and release
 * snaps it fully open or shut. At most one row is open; a down event elsewhere closes it and
 * consumes that touch.
 */
package com.here.business.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A list whose rows slide left under a finger to show their swipe menu (made by the
 * SwipeMenuCreator for the row's view type). A tap on a menu button goes to the
 * SwipeMenuItemClickListener; a touch elsewhere closes an open menu.
 */
public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator menuCreator;
	private SwipeMenuItemClickListener menuItemClickListener;
	private final int touchSlop;
	private float downX, downY;
	private boolean swiping;
	/**
	 * touchedRow is the row under the current gesture's down event, null over non-row views;
	 * openRow is the single row whose menu is open.
	 */
	private SwipeMenuLayout touchedRow, openRow;
	/**
	 * The touched row's offset at the down event, so dragging an open row continues from where it
	 * rests.
	 */
	private int startOffset;

	public SwipeMenuListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		menuCreator = creator;
	}

	public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// getAdapter therefore returns the MenuAdapter; the caller's adapter is reached through
		// getWrappedAdapter.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** Closes the open menu, if any. */
	public void closeMenu() {
		if (openRow != null) openRow.setOffset(0);
		openRow = null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Intercepting this down event sends it to onTouchEvent, which closes the open menu.
			startTouch(ev);
			// a touch outside the open row only closes it
			if (openRow != null && touchedRow != openRow) return true;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && isSideways(ev)) {
			// Stealing a sideways move cancels the row's own views and sends the rest of the
			// gesture to onTouchEvent.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			if (openRow != null && touchedRow != openRow) {
				closeMenu();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (swiping || isSideways(ev)) {
				// On the first sideways move the list is sent a cancel so a press or pending click
				// on the row is dropped.
				if (!swiping) cancelPress(ev);
				swiping = true;
				// Offset grows as the finger moves left: startOffset 0, down at x 300 and now at x
				// 200 gives 100, then clamped to the menu width.
				touchedRow.setOffset((int) (startOffset + downX - ev.getX()));
				return true;
			}
			if (openRow != null && openRow != touchedRow) return true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				// past half its width the menu opens, else it closes
				boolean open = touchedRow.offset > touchedRow.menuWidth() / 2;
				// With a 240 px menu, release at offset 130 snaps open to 240 and at 100 snaps
				// shut to 0.
				touchedRow.setOffset(open ? touchedRow.menuWidth() : 0);
				if (open) {
					if (openRow != null && openRow != touchedRow) openRow.setOffset(0);
					openRow = touchedRow;
				} else if (openRow == touchedRow) {
					openRow = null;
				}
				return true;
			}
			if (openRow != null && openRow != touchedRow) return true;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startTouch(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		swiping = false;
		// pointToPosition gives an adapter position, so the first visible position is subtracted
		// to find the child index.
		int position = pointToPosition((int) downX, (int) downY);
		View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		// Views that are not rows, such as list headers, leave touchedRow null and cannot be
		// swiped.
		touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
		startOffset = touchedRow == null ? 0 : touchedRow.offset;
	}

	private boolean isSideways(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		// Sideways means the row has a menu and the horizontal travel beats both the slop and the
		// vertical travel: dx 20, dy 10 with slop 16 qualifies.
		return touchedRow != null && touchedRow.menuWidth() > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
	}

	private void cancelPress(MotionEvent ev) {
		// A copy is used so the original keeps its action; it is recycled since obtain took it
		// from the pool.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/** A row: the adapter's view, with its menu to the right, both moved left by offset. */
	class SwipeMenuLayout extends ViewGroup {
		final View content;
		final LinearLayout menuView;
		final SwipeMenu menu;
		/**
		 * The adapter position last bound, read at tap time so recycled rows report their current
		 * position.
		 */
		int position;
		int offset;

		SwipeMenuLayout(View content, SwipeMenu menu) {
			super(content.getContext());
			this.content = content;
			this.menu = menu;
			menuView = new LinearLayout(getContext());
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				SwipeMenuItem item = menu.getMenuItem(i);
				TextView button = new TextView(getContext());
				button.setGravity(Gravity.CENTER);
				// A background of 0 means the button keeps none.
				if (item.getBackground() != 0) button.setBackgroundResource(item.getBackground());
				button.setText(item.getTitle());
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				button.setTextColor(item.getTitleColor());
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean keep = menuItemClickListener != null
								&& menuItemClickListener.onMenuItemClick(position, SwipeMenuLayout.this.menu, index);
						// No listener, or a false return, closes the menu.
						if (!keep) closeMenu();
					}
				});
				menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
			}
			addView(content);
			addView(menuView);
		}

		/**
		 * Sum of the item widths; 0 for an empty menu, which makes the row unswipeable.
		 */
		int menuWidth() {
			int width = 0;
			for (SwipeMenuItem item : menu.getMenuItems()) width += item.getWidth();
			return width;
		}

		void setOffset(int offset) {
			this.offset = Math.max(0, Math.min(offset, menuWidth()));
			requestLayout();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			LayoutParams lp = content.getLayoutParams();
			// A fixed content height is used exactly; other heights are measured unbounded so the
			// content sizes itself.
			int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			int height = content.getMeasuredHeight();
			// The menu takes its total item width and the content's height, so the row is exactly
			// as tall as the content.
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			// For a 1080 px row at offset 240 the content spans -240 to 840 and the menu 840 to
			// 1080.
			content.layout(-offset, 0, width - offset, b - t);
			menuView.layout(width - offset, 0, width - offset + menuWidth(), b - t);
		}
	}

	/** Wraps each row of the screen's adapter in a SwipeMenuLayout with its menu. */
	class MenuAdapter implements WrapperListAdapter {
		final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused only when the wrapped adapter returns the same content view and the
			// view type is unchanged; otherwise a new row with a freshly created menu is built.
			int type = adapter.getItemViewType(position);
			SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
			View content = adapter.getView(position, row == null ? null : row.content, parent);
			if (row == null || row.content != content || row.menu.getViewType() != type) {
				// The content is detached from its old row first, because a view can have only one
				// parent.
				if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
				SwipeMenu menu = new SwipeMenu();
				menu.setViewType(type);
				if (menuCreator != null) menuCreator.create(menu);
				row = new SwipeMenuLayout(content, menu);
			}
			// A recycled row that was open but now shows another position loses its open status.
			if (row == openRow && row.position != position) openRow = null;
			// Every row except the open one is drawn shut, so recycled rows never appear swiped.
			if (row != openRow) row.setOffset(0);
			row.position = position;
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
