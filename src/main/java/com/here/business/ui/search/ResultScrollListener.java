/*
 * Starts loading the next page of SearchResultDetailListActivity when scrolling reaches the middle
 * of the current page.
 */
package com.here.business.ui.search;

import android.widget.AbsListView;

class ResultScrollListener implements AbsListView.OnScrollListener{
    final SearchResultDetailListActivity activity;

    ResultScrollListener(SearchResultDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Only an exact match triggers a load. For example, with skip 20 and pageSize 20, loading
        // starts when item 30 is the first visible item.
        if (firstVisibleItem == activity.skip + activity.pageSize / 2) {
            activity.onLoadMore();
        }
    }
    
}
