/*
 * Keeps the activity's scroll-position fields up to date. When scrolling stops at the top it
 * starts loading older history, and when the last row is visible it dismisses popups and keeps
 * auto-scroll on.
 */
package com.here.business.ui.messages;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.here.business.utils.Logger;

class ChatScrollListener implements AbsListView.OnScrollListener {

	final BaseChatActivity activity;
	
	ChatScrollListener(BaseChatActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		try {
			if (firstVisibleItem == 0)
				activity.canPullRefresh = true;
			else
				activity.canPullRefresh = false;
			// hasScrolledUp is set once the first visible index grows from a nonzero previous
			// value, and it is never cleared here.
			if (activity.lastFirstVisibleItem != 0
					&& firstVisibleItem > activity.lastFirstVisibleItem) {
				activity.hasScrolledUp = true;
			}
			activity.lastFirstVisibleItem = firstVisibleItem;
			activity.firstVisiblePosition = firstVisibleItem;
			activity.lastVisibleItem = firstVisibleItem + visibleItemCount;
			activity.totalItemCount = totalItemCount;
			// Example: first item 40 with 10 visible and a total of 50 gives 50 == 50, so the last
			// row is on screen and popups are dismissed.
			if (activity.lastVisibleItem == totalItemCount) {
				activity.dismissPopups();
			}
		} catch (Exception e) {
			e.printStackTrace();
            Logger.errorWithTag(activity.logTag, "class BaseChatActivity onScroll 出错： " + e.getMessage());
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			// Auto-scroll to new items stays on only while the last visible position equals the
			// message count.
			if (view.getLastVisiblePosition() == activity.messageList.size())
				view.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			else
				view.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
	
			if (view.getFirstVisiblePosition() == 0) {
				// While isLoadingMore is set no second history load is posted; the task goes to a
				// Handler on the calling thread's looper.
				if (!activity.isLoadingMore) {
					activity.headerProgress.setVisibility(View.VISIBLE);
					new Handler().post(new HistoryLoadTask(this));
				}
			}
			
			activity.showNewMessageCount(null);
		} catch (Exception e) {
			e.printStackTrace();
            Logger.errorWithTag(activity.logTag, "class BaseChatActivity onScrollStateChanged 出错： " + e.getMessage());
		}
	}
}
