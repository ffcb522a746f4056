/*
 * Watches DynamicListActivity's list scrolling and shows the footer layout once the list comes to
 * rest with its last row visible. The other scroll states do nothing, and onScroll only logs.
 */
package com.here.business.ui.huodong;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

	class DynamicListScrollListener implements AbsListView.OnScrollListener {
		final DynamicListActivity activity;
		
		DynamicListScrollListener(DynamicListActivity activity)
		{
			this.activity=activity;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			Log.i("alex", "firstVisibleItem  " + firstVisibleItem + "  visibleItemCount  " + visibleItemCount);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {

			case SCROLL_STATE_FLING:
				break;
			case SCROLL_STATE_IDLE:
				// Example: with 20 rows getCount() - 1 is 19, so the footer appears only when row
				// 19 is the last visible one; nothing here hides it again.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					activity.footerLayout.setVisibility(View.VISIBLE);
				}
				break;

			case SCROLL_STATE_TOUCH_SCROLL:
				break;
			}
		}
	}
