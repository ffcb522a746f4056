/*
 * Click handler for a review entry in a chat: it either closes an open popup or opens the review
 * screen for the chat's uid.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;
import com.here.business.ui.huodong.AddDianpingActivity;

/**
 * 点评内容
 */
class ChatDianpingClickListener implements View.OnClickListener {
    private final ChatAdapter adapter;
    private final DBChat chat;
    private final Context context;

    ChatDianpingClickListener(ChatAdapter adapter, DBChat chat, Context context) {
        this.adapter = adapter;
        this.chat = chat;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A tap while the popup is showing only closes it, so the same tap never also starts the
        // activity.
        if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
            adapter.dismissPopup();
        } else if (!TextUtils.isEmpty(chat.getUid()) && chat.getUid().matches("[0-9]+")) {
            Intent intent = new Intent(context, AddDianpingActivity.class);
            intent.putExtra("requestCode", 13);
            intent.putExtra("tid", Integer.valueOf(chat.getUid()));
            context.startActivity(intent);
        }
    }

}
