/*
 * Feeds circle broadcasts into an open circle chat screen. Each of the two message actions carries
 * a serialized batch, and only items whose cid equals the activity's chat key are converted to
 * DBChat records for the owner and appended together. A refresh action instead clears the
 * activity's message list and reloads it, and other actions are ignored.
 */
package com.here.business.ui.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.here.business.bean.db.DBChat;
import com.here.business.message.CircleInfo;
import com.here.business.message.MessageCircleChat;

import java.util.ArrayList;
import java.util.List;

class CircleChatReceiver extends BroadcastReceiver {

    final CircleChatActivity activity;
    
    CircleChatReceiver(CircleChatActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.jiyu.message.onRemind.circlehint".equals(intent.getAction())) {
            CircleInfo.ComCirclehintMsg messages = (CircleInfo.ComCirclehintMsg) intent
                    .getSerializableExtra("message");
            List<DBChat> chats = new ArrayList<DBChat>();
            if (messages != null && messages.data != null) {
                for (CircleInfo.CirclehintMsg message : messages.data) {
                    // TextUtils.equals treats two nulls as equal, so an item with no cid matches
                    // only when the chat key is null too.
                    if (TextUtils.equals(message.cid, activity.getChatKey())) {
                        chats.add(messages.transformDBChat(message, activity.ownerUid));
                    }
                }
            } else {
                // A missing batch or missing batch data returns without appending, while a batch
                // with no matching items still appends an empty list.
                return;
            }
            activity.appendNewMessages(chats);
        } else if ("com.jiyu.message.onRemind.circlemsg".equals(intent.getAction())) {
            MessageCircleChat messages = (MessageCircleChat) intent
                    .getSerializableExtra("message");
            List<DBChat> chats = new ArrayList<DBChat>();
            if (messages != null && messages.getData() != null) {
                for (MessageCircleChat.MCircleChat message : messages.getData()) {
                    if (TextUtils.equals(message.cid, activity.getChatKey())) {
                        chats.add(messages.transformDBChat(message, activity.ownerUid));
                    }
                }
            } else {
                return;
            }
            activity.appendNewMessages(chats);
        } else if ("com.jiyu.circlesession.data.Refresh".equals(intent.getAction())) {
            activity.messageList.clear();
            activity.refreshMessageList();
        }
    }

}
