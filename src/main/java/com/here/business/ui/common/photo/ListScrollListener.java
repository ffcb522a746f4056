/*
 * Scroll listener for LocalImageListActivity's photo grid. It pauses ImageLoadHelper's loading
 * while the grid moves and resumes it when scrolling stops.
 */
package com.here.business.ui.common.photo;

import android.widget.AbsListView;

import com.here.business.utils.ImageLoadHelper;

class ListScrollListener implements AbsListView.OnScrollListener {
    final LocalImageListActivity activity;

    ListScrollListener(LocalImageListActivity localImageListActivity) {
        this.activity = localImageListActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both touch scrolling and flinging count as moving; only the idle state resumes loading.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ImageLoadHelper.resumeLoading();
        } else {
            ImageLoadHelper.pauseLoading();
        }
    }
}
