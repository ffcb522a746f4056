/*
 * Resend handler: when the app reports no network it shows a toast and closes the popup without
 * sending; otherwise it hands the stored chat to the adapter's openChatContent and then closes the
 * popup.
 */
package com.here.business.component;

import android.view.View;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;
import com.here.business.utils.UIUtils;

class ChatResendClickListener implements View.OnClickListener {

    private final DBChat chat;
    private final ChatAdapter adapter;

    // 消息重新发送
    ChatResendClickListener(final ChatAdapter adapter, final DBChat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(final View v) {
        // The cast requires UIUtils.getContext() to return the AppContext application object.
        if (!((AppContext) UIUtils.getContext()).isNetworkAvailable()) {
            UIUtils.showToast(R.string.network_not_connected);
            ChatMessageViews.dismissPopup(adapter);
            return;
        }

        adapter.openChatContent(chat);
        // 关闭弹出的PopupWindow
        ChatMessageViews.dismissPopup(adapter);
    }
}
