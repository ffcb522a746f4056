/*
 * Loads one page of older chat rows from the chat database of the activity reached through the
 * scroll listener, and puts them in front of the messages already shown. A page of 20 or more rows
 * clears isLoadingMore so another scroll-up can load again. An empty or shorter page shows the
 * no-more-content header text, hides the header progress and sets isLoadingMore to true, which
 * stops further loads.
 */
package com.here.business.ui.messages;

import android.view.View;

import com.here.business.R;
import com.here.business.bean.db.DBChat;

import java.util.List;

class HistoryLoadTask implements Runnable {

    private final ChatScrollListener pointChat;


    HistoryLoadTask(final ChatScrollListener pointChat) {
        this.pointChat = pointChat;
    }

    @Override
    public void run() {
        // The SQL is built from the activity's current queryOffset, and this task does not advance
        // that offset.
        List<DBChat> historyList = pointChat.activity.chatDb.findAllBySql(
                DBChat.class,
                pointChat.activity.buildQuerySql(pointChat.activity.queryOffset),
                pointChat.activity.getTableName());

        if (historyList.isEmpty()) {
            pointChat.activity.headerText.setVisibility(View.VISIBLE);
            pointChat.activity.headerText.setText(R.string.chat_loading_without_more_content_when_when_scroll_up);
            pointChat.activity.headerProgress.setVisibility(View.GONE);
            pointChat.activity.isLoadingMore = true;
        } else {
            pointChat.activity.sortMessages(historyList);
            // Inserting at index 0 places the older page above the rows already in the list.
            pointChat.activity.messageList.addAll(0, historyList);
            pointChat.activity.refreshMessageList();
            // Keeps the view on the row the user was reading. For example, after 20 rows are
            // prepended that row moves to position 21, and it is placed at the current top of the
            // second visible child.
            pointChat.activity.chatList.setSelectionFromTop(historyList.size() + 1, pointChat.activity.chatList.getChildAt(1).getTop());
            // 20 is the page size, so a shorter page means the oldest stored message has been
            // reached.
            if (historyList.size() >= 20) {
                pointChat.activity.isLoadingMore = false;
            } else {
                pointChat.activity.headerText.setVisibility(View.VISIBLE);
                pointChat.activity.headerText.setText(R.string.chat_loading_without_more_content_when_when_scroll_up);
                pointChat.activity.headerProgress.setVisibility(View.GONE);
                pointChat.activity.isLoadingMore = true;
            }
        }
    }
}
