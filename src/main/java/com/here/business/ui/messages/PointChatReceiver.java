/*
 * Broadcast receiver bound to an open point chat. A point remind broadcast carries a
 * MessagePointChat. Only its entries whose uid equals the chat key are converted into DBChat rows
 * for the owner and appended in one batch. A notice bar broadcast clears the activity's message
 * list and refreshes it.
 */
package com.here.business.ui.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.here.business.bean.db.DBChat;
import com.here.business.message.MessagePointChat;
import com.here.business.message.MessagePointChat.MPointChat;

import java.util.ArrayList;
import java.util.List;

class PointChatReceiver extends BroadcastReceiver {

  final PointChatActivity activity;

  PointChatReceiver(PointChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context ctx, Intent intent) {
    if ("com.jiyu.message.onRemind.point".equals(intent.getAction())) {
      MessagePointChat msgPointChat = (MessagePointChat) intent.getSerializableExtra("message");
      List<DBChat> dbChats = new ArrayList<>();
      if (msgPointChat != null && msgPointChat.getData() != null) {
        for (MPointChat mPointChat : msgPointChat.getData()) {
          // Entries addressed to other conversations in the same broadcast are skipped.
          if (TextUtils.equals(mPointChat.uid, activity.getChatKey())) {
            DBChat dbChat = msgPointChat.transformDBChat(mPointChat, activity.ownerUid);
            dbChats.add(dbChat);
          }
        }
        // This runs whenever the message and its data are present, even if no entry matched and
        // the list is empty.
        activity.appendNewMessages(dbChats);
      }
    }
    // Each action is checked in its own if, not as an else-if, after the point branch.
    if ("com.jiyu.message.onRemind.notice_bar_msg".equals(intent.getAction())) {
      activity.messageList.clear();
      activity.refreshMessageList();
    }
  }
}
