/*
 * Opens the conversation for a tapped message-list row and then marks it read. The position is
 * shifted past list headers, and the row's type picks the target. For point rows, the chat table
 * is prepared first, then SecretaryChatActivity opens for uid 1374 and PointChatActivity opens for
 * any other uid. Circle rows open CircleChatActivity, and system messages open nothing. Each
 * handled row then gets its unread count zeroed in memory and in T_MESSAGELIST, and the adapter is
 * refreshed. Exceptions are caught and printed, so a bad row does not crash the tap.
 */
package com.here.business.ui.messages;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBMessageList;
import com.here.business.db.publish.ChatVoiceUnloadObserver;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessagesFragment fragment;

    MessageItemClickListener(MessagesFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            // Header views take the first adapter positions. For example, with one header,
            // position 3 maps to messageList index 2, and tapping the header gives -1, which is
            // ignored.
            int index = position - fragment.messageListView.getHeaderViewsCount();
            if (index >= 0) {
                DBMessageList entity = fragment.messageList.get(index);
                String msgType = entity.getType();

                if (TextUtils.equals(msgType, "point")) {
                    String tid = StringUtils.buildTid(fragment.ownerUid, entity.getUid());
                    String listId = StringUtils.buildPointTableName(fragment.ownerUid, entity.getUid());
                    // If the conversation table already exists, the SQL built by buildWhere is
                    // executed. Otherwise, a DBChat-shaped table is created under the point table
                    // name.
                    if (fragment.messageDb.tableExists(tid)) {// 存在
                        String where = StringUtils.buildWhere(fragment.ownerUid, entity.getUid(), "point");
                        fragment.messageDb.execSql(where);
                    } else {
                        fragment.messageDb.createTableIfMissing(DBChat.class, listId);
                    }
                    if (String.valueOf(1374).equals(entity.getUid())) {
                        Intent intent = new Intent(fragment.context4.getApplicationContext(), SecretaryChatActivity.class);
                        intent.putExtra("uid", 1374);
                        intent.putExtra("name", "\u5c0f\u79d8\u4e66");
                        intent.putExtra("from", "secretary");
                        fragment.startActivity(intent);
                    } else {
                        Intent intent = new Intent(fragment.context4, PointChatActivity.class);
                        intent.putExtra("name", entity.getName());
                        // Integer.valueOf throws on a non-numeric uid, and the outer catch then
                        // skips the rest of the tap, including the unread reset.
                        intent.putExtra("uid", Integer.valueOf(entity.getUid()));
                        intent.putExtra("from", "msgchat");
                        // The unread count and the first unread time are passed only when the
                        // count is positive.
                        if (entity.getNumber() > 0) {
                            intent.putExtra("unreadmsg", entity.getNumber());
                            intent.putExtra("time", entity.getFirstUnreadTime());
                        }
                        fragment.startActivity(intent);
                    }

                    // The voice unload task and the stored preference both use the conversation
                    // uid and run after the chat screen is started.
                    ChatVoiceUnloadObserver.startUnloadTask(entity.getUid());
                    UIUtils.putPreference("pref_chat_item_ugid_for_voice", entity.getUid());
                } else if (TextUtils.equals(msgType, "circlemsg")) {
                    Intent intent = new Intent(fragment.context4, CircleChatActivity.class);
                    intent.putExtra("cname", entity.getTitle());
                    intent.putExtra("cid", Integer.valueOf(entity.getUid()));
                    if (entity.getNumber() > 0) {
                        intent.putExtra("unreadmsg", entity.getNumber());
                        intent.putExtra("time", entity.getFirstUnreadTime());
                    }
                    fragment.startActivity(intent);

                    ChatVoiceUnloadObserver.startUnloadTask(entity.getUid());
                    UIUtils.putPreference("pref_chat_item_ugid_for_voice", entity.getUid());
                } else if (TextUtils.equals(msgType, "demai_system_msg")) {
                    // 系统消息不处理
                } else if (TextUtils.equals(msgType, String.valueOf(1374))) {
                    Intent i = new Intent(fragment.context4.getApplicationContext(), SecretaryChatActivity.class);
                    i.putExtra("uid", 1374);
                    i.putExtra("name", "\u5c0f\u79d8\u4e66");
                    fragment.startActivity(i);
                }
                // The reset runs for every type that reaches this point, including system messages
                // and unmatched types.
                entity.setNumber(0);
                // Rows whose text starts with the bracketed prefix only get their number column
                // zeroed, leaving the other stored columns as they are. Every other row is
                // rewritten whole from the entity.
                if (entity.getText().startsWith("[\u8349\u7a3f]")) {
                    ContentValues cv = new ContentValues();
                    cv.put("number", 0);
                    fragment.messageDb.update("T_MESSAGELIST", cv, "rowId=?", new String[] { entity.getRowId() + "" });
                } else {
                    fragment.messageDb.updateObject("T_MESSAGELIST", "rowId=?", new String[] { entity.getRowId() + "" }, entity);
                }

                // Refreshes the list so the cleared unread count shows at once.
                fragment.messageAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
