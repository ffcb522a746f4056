/*
 * Registers itself as a ListView's scroll listener and turns each scroll callback into a pixel
 * delta of the content, keeping a running total. It compares the current first visible item and
 * its top with the values saved on the previous callback. It then passes the delta to an optional
 * OnListViewScrollListener and forwards the raw event to the OnDoScroll handler. At idle it
 * notifies both; the public isAddData flag is reset on every state change.
 */
package com.here.business.widget.quickreturnheader;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.here.business.utils.LogUtils;

public class ListViewScrollObserver implements OnScrollListener {
	private static final String TAG = "ListViewScrollObserver";
	private OnListViewScrollListener listener;

	// cumulative scroll offset
	private int scrollPosition;
	private int lastFirstVisibleItem;
	private int lastTop;
	private int lastHeight;
	private Context context;
	QuickReturnHeaderHelper.OnDoScroll onDoScroll;

	public ListViewScrollObserver(Context context, ListView listview, QuickReturnHeaderHelper.OnDoScroll onDoScroll) {
		// Registering here replaces any scroll listener already set on the list.
		listview.setOnScrollListener(this);
		this.context=context;
		this.onDoScroll=onDoScroll;
	}

	public void setOnScrollUpAndDownListener(OnListViewScrollListener l) {
		this.listener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Any exception from the calculation or the callbacks is printed and logged, not rethrown.
		try {
			View topChild = view.getChildAt(0);
			// With no child views nothing is computed, saved or forwarded.
			if (topChild != null) {
				int top = topChild.getTop();
				int height = topChild.getHeight();
				int dy = 0;
				int passedItems = 0;
				boolean exact = false;
				// Same first item: dy is how far its top moved. For example, lastTop 0 and top -30
				// give dy 30.
				if (lastFirstVisibleItem == firstVisibleItem) {
					// No items are scrolled past, based on the first visible
					// items jump to calculate the dy
					dy = lastTop - top;
				} else if (firstVisibleItem > lastFirstVisibleItem) {
					// Scroll the item(s), need to get the position from the
					// first visible items and the offset
					passedItems = firstVisibleItem - lastFirstVisibleItem
							- 1;
					// Moving down: the rest of the old first item (lastHeight + lastTop), plus how
					// far into the new item the view sits, plus skipped rows sized by the current
					// height. For example, lastHeight 100, lastTop -80, top -10 and one step give
					// 100 - 80 + 10 = 30.
					dy = lastHeight + lastTop - top + passedItems * height;
				} else {
					// Scrolling up again
					passedItems = lastFirstVisibleItem - firstVisibleItem
							- 1;
					// Moving back up gives a negative dy. For example, lastTop -10, height 100,
					// top -80 and one step give -10 - (100 - 80) = -30.
					dy = lastTop - (height + top) - passedItems * height;
				}

				// exact is true only when at least one whole row was skipped between callbacks.
				if (passedItems > 0) {
					exact = true;
				}
				
				// scrollPosition starts at 0 and adds -dy, so it falls as the list is scrolled
				// further down. The listener receives -dy as well.
				scrollPosition += -dy;
				
				if ( listener != null )
					listener.onScrollUpDownChanged(-dy, scrollPosition, exact);
				lastFirstVisibleItem = firstVisibleItem;
				lastTop = top;
				// These values are the baseline for the next callback; lastHeight is the old first
				// item's height used in the moving-down case.
				lastHeight = topChild.getHeight();
				onDoScroll.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "class ListViewScrollObserver onScroll 出错： "
					+ e.getMessage());
		}
	}
	
	/**
	 * Public flag shared with the header helper; every scroll state change sets it back to false.
	 */
	public boolean isAddData = false;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动时
		try {
			// onDoScroll.onScrollStateChanged runs only at idle and only when a scroll listener
			// has been set.
			if (listener != null && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			listener.onScrollIdle();
			onDoScroll.onScrollStateChanged(view, scrollState, this);
		}
		isAddData=false;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "class ListViewScrollObserver onScrollStateChanged 出错： "
					+ e.getMessage());
		}
	}

	/**
	 * Receives each scroll delta with the running position, plus a call when scrolling goes idle.
	 */
	public static interface OnListViewScrollListener {
		public void onScrollIdle();

		public void onScrollUpDownChanged(int dy, int scrollPosition,
				boolean exact);
	}

}
