/*
 * Updates the phone contact fragment, on the thread that owns this handler, after
 * ChatMoreRecommendMobileLoadTask stores a cursor: a null or empty cursor shows the empty view and
 * hides the list, otherwise the adapter is refreshed and the list shown.
 */
package com.here.business.ui.messages;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ChatMoreRecommendMobileHandler extends Handler {
    
    final ChatMoreRecommendMobileContactFragement fragment;
    
    ChatMoreRecommendMobileHandler(ChatMoreRecommendMobileContactFragement fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (fragment.cursor == null || fragment.cursor.getCount() <= 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        } else {
            fragment.refreshAdapter();
            fragment.emptyView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
        }
    }
    
}
