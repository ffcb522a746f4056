/*
 * Click handler that opens the adapter's chat menu for one message and closes its popup.
 */
package com.here.business.component;

import android.view.View;

import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;
import com.here.business.utils.VoiceRecorder;

class ChatToggleClickListener implements View.OnClickListener {
    private final ChatAdapter adapter;
    private final DBChat chat;

    ChatToggleClickListener(ChatAdapter adapter, DBChat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // An active recording on the shared VoiceRecorder is stopped first, so the menu never
        // opens while recording continues.
        if (VoiceRecorder.getInstance().isRecording()) {
            VoiceRecorder.getInstance().stop();
        }
        adapter.showChatMenu(chat);
        ChatMessageViews.dismissPopup(adapter);
    }

}
