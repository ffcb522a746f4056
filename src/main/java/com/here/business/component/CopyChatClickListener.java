/*
 * On click, copies a chat message's data text to the clipboard, closes the adapter's popup and
 * then shows a toast confirming the copy.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;

import com.here.business.R;
import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

/**
 * 复制聊天内容
 */
class CopyChatClickListener implements View.OnClickListener {
    private final DBChat chat;
    private final Context context;
    private final ChatAdapter adapter;

    CopyChatClickListener(DBChat chat, Context context, ChatAdapter adapter) {
        this.chat = chat;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The steps run in order, so the toast appears only after copyToClipboard and dismissPopup
        // return without throwing.
        StringUtils.copyToClipboard(chat.getData(), context);
        ChatMessageViews.dismissPopup(adapter);
        // 复制完成
        UIUtils.showToast(R.string.copy_to_clipboard);
    }

}
