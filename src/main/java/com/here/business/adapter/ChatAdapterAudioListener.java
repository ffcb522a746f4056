/*
 * Keeps chat voice playback and its display in step. onReady sets the adapter's play flag and
 * starts the shared static animation, while onStart and onError clear the flag. onFinish marks the
 * message played and restores the idle speaker icons and bubble backgrounds, then may post a
 * ChatAudioUpdater for a later message.
 */
package com.here.business.adapter;

import android.text.TextUtils;

import com.here.business.R;
import com.here.business.bean.db.DBChat;
import com.here.business.utils.RecorderCallback;
import com.here.business.utils.UIUtils;

class ChatAdapterAudioListener implements RecorderCallback {
    final ChatAdapter adapter;

    ChatAdapterAudioListener(ChatAdapter chatAdapter) {
        adapter = chatAdapter;
    }

    @Override
    public void onFinish(Object data) {
        DBChat finished = (DBChat) data;
        // Setting the played flag to 1 means this message no longer counts as unplayed in the scan
        // below, which only picks flag 0.
        finished.setAudPlay(1);
        DBChat dbChat = (DBChat) data;
        adapter.updateAnimPlayFlag(dbChat, false);
        if (ChatAdapter.animDrawable != null) ChatAdapter.animDrawable.stop();
        if (ChatAdapter.rightIconView != null) {
            ChatAdapter.rightIconView.setImageResource(R.drawable.img_7f020299);
            if (adapter.currentLayout != null)
                adapter.setBubbleBackgroundByState(adapter.currentLayout, adapter.currentViewType, adapter.rightViewType, true);
            // Clearing the static reference stops a later finish from resetting this icon again.
            ChatAdapter.rightIconView = null;
        }
        if (ChatAdapter.leftIconView != null) {
            ChatAdapter.leftIconView.setImageResource(R.drawable.img_7f020295);
            if (adapter.currentLayout != null)
                adapter.setBubbleBackgroundByState(adapter.currentLayout, adapter.currentViewType, adapter.leftViewType, true);
            ChatAdapter.leftIconView = null;
        }
        // Stop at the next message from another user; auto-play it if it is an unplayed audio
        int i = ChatAdapter.lastPosition + 1;
        while (i < adapter.items.size()) {
            Object object = adapter.items.get(i);
            if (!(object instanceof ChatAdapter.HintItem)) {
                DBChat nextChat = (DBChat) object;
                if (!TextUtils.equals(UIUtils.getCurrentUid(), nextChat.getUid())) {
                    if ("audio".equals(nextChat.getType()) && nextChat.getAudPlay().intValue() == 0) {
                        // The updater only acts if this flag is still false when the 250 ms delay
                        // ends.
                        ChatAdapter.isAudioPlaying = false;
                        ChatAudioUpdater updater = new ChatAudioUpdater(this, i, object, nextChat);
                        adapter.handler.postDelayed(updater, 250L);
                    }
                    return;
                }
            }
            i += 1;
        }
    }

    @Override
    public void onStart(Object data) {
        adapter.updateAnimPlayFlag((DBChat) data, false);
    }

    @Override
    public void onReady(Object data) {
        adapter.updateAnimPlayFlag((DBChat) data, true);
        if (ChatAdapter.animDrawable != null) ChatAdapter.animDrawable.start();
    }

    @Override
    public void onError(Object data) {
        adapter.updateAnimPlayFlag((DBChat) data, false);
        // Redraws every row so the cleared flag shows.
        adapter.notifyDataSetChanged();
    }
}
