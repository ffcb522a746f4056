package com.here.business.ui.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.here.business.bean.db.DBMessageList;
import com.here.business.message.IMessage;

import java.util.ArrayList;

/**
 * Keeps the conversation list in step with chat and message broadcasts.
 */
class MessagesReceiver extends BroadcastReceiver {
    
    final MessagesFragment fragment;
    
    MessagesReceiver(MessagesFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.jiyu.message.onRemind.point")
                || TextUtils.equals(action, "com.jiyu.message.onRemind.circlemsg")
                || TextUtils.equals(action, "com.jiyu.message.quit.chat")) {
            // The cached list is cleared and then replaced by the broadcast's list, which may be
            // null.
            fragment.cachedList.clear();
            fragment.cachedList = (ArrayList<DBMessageList>) intent
                    .getSerializableExtra("message_new_list");
            if (fragment.cachedList != null && fragment.cachedList.size() > 0) {
                // Up to 400 entries, any existing copies of the incoming entries are removed and
                // the new ones appended. Beyond that, only entries already present or marked top
                // ("1") are taken. New unpinned conversations are not added to a long list.
                if (fragment.messageList.size() <= 400) {
                    fragment.messageList.removeAll(fragment.cachedList);
                    fragment.messageList.addAll(fragment.cachedList);
                } else {
                    for (int i = 0; i < fragment.cachedList.size(); i++) {
                        if (fragment.messageList.contains(fragment.cachedList.get(i))
                                || TextUtils.equals("1", fragment.cachedList.get(i).getTop())) {
                            if (fragment.messageList.contains(fragment.cachedList.get(i))) {
                                fragment.messageList.remove(fragment.cachedList.get(i));
                            }
                            fragment.messageList.add(fragment.cachedList.get(i));
                        }
                    }
                }
                // Sorting after the merge puts the appended entries back in order before the
                // adapter refresh.
                fragment.sortMessageList();
                fragment.messageAdapter.refreshData();
                fragment.messageAdapter.notifyDataSetChanged();
                fragment.broadcastUnreadCount();
            }
        } else if (action.startsWith("com.jiyu.message.onRemind.")) {
            // 刷新消息列表
            fragment.loadMessages();
            if (intent.getAction().equals("com.jiyu.message.onRemind.")) {
                IMessage message = (IMessage) intent
                        .getSerializableExtra("message");
                if (message != null) {
                    if (!message.data_type.endsWith("number_tips")
                            && !message.data_type
                            .endsWith("circle_invite")
                            && !message.data_type
                            .endsWith("circle_system_msg")
                            && !message.data_type.endsWith("firemsg")) {
                        message.data_type.endsWith("notice_bar_msg");
                    }
                }
            }
            // Every other onRemind broadcast reloads the messages and is then followed by a
            // maintain broadcast.
            Intent _intent = new Intent();
            _intent.setAction("com.jiyu.message.maintain");
            context.sendBroadcast(_intent);
        } else if ("com.jiyu.message.login".equals(intent.getAction())) {

        } else if ("com.jiyu.message.publish".equals(intent
                .getAction())) {
            // 刷新
            fragment.loadMessages();
        } else if ("com.jiyu.message.clear".equals(intent
                .getAction())) {

        } else if ("com.jiyu.message.logout".equals(intent.getAction())) {

        } else if ("com.jiyu.message.quit.secratary".equals(intent
                .getAction())
                || "com.jiyu.message.quit.system.message".equals(intent
                .getAction())) {
            // Leaving the secretary or system message screens only recounts unread messages.
            fragment.broadcastUnreadCount();
        }
    }
}
