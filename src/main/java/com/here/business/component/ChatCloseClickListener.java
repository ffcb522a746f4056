/*
 * Click handler whose only job is to close the chat adapter's popup through
 * ChatMessageViews.dismissPopup, using the adapter it was built with.
 */
package com.here.business.component;

import android.view.View;

import com.here.business.adapter.ChatAdapter;

/**
 * 关闭弹出的PopupWindow
 *
 */
class ChatCloseClickListener implements View.OnClickListener {

    private final ChatAdapter adapter;

    ChatCloseClickListener(final ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        ChatMessageViews.dismissPopup(adapter);
    }
}
