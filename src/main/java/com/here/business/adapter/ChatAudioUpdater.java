/*
 * Delayed task from ChatAdapterAudioListener for a following unplayed voice message. If
 * ChatAdapter.isAudioPlaying is still false, it finds or builds that row's view and passes its
 * bubble layout and read icon to ChatMessageViews.stopVoicePlay.
 */
package com.here.business.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.here.business.R;
import com.here.business.bean.db.DBChat;
import com.here.business.component.ChatMessageViews;

class ChatAudioUpdater implements Runnable {
    final ChatAdapterAudioListener listener;
    private final int position;
    private final Object item;
    private final DBChat chat;
    ChatAudioUpdater(ChatAdapterAudioListener audioListener, int itemPosition, Object object, DBChat dbChat) {
        listener = audioListener;
        position = itemPosition;
        item = object;
        chat = dbChat;
    }

    @Override
    public void run() {
        if (!ChatAdapter.isAudioPlaying)  {
            int start = listener.adapter.listView.getFirstVisiblePosition();
            int end = listener.adapter.listView.getLastVisiblePosition();
            View view = null;
            // Positions at or after the last visible one, or before the first, get a new view from
            // getView, while positions in between reuse the on-screen child, offset by one. With
            // visible range 3 to 9, position 5 uses child 3 and position 9 builds a new view.
            if (position>=end) view = listener.adapter.getView(position, view, null);
            else if (position>=start) view = listener.adapter.listView.getChildAt(position-start+1);
            else {
                view = listener.adapter.getView(position, view, null);
            }
            if (view != null) {
                LinearLayout bubbleLayout = (LinearLayout)view.findViewById(R.id.message_content_layout);
                ImageView playIcon = (ImageView)view.findViewById(R.id.iv_voice_isread);
                ChatMessageViews.stopVoicePlay(listener.adapter, item, position, chat, bubbleLayout, playIcon);
            }
        }
    }

}
