/*
 * Runnable that removes one conversation from the message database. It deletes the T_MESSAGELIST
 * row by rowId. For point or circlemsg conversations, it then deletes from the per-conversation
 * table, whose name is built from the logged-in uid and the conversation uid.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBMessageList;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

class DeleteMessageListTask implements Runnable {

    final MessagesFragment fragment;

    private final DBMessageList msgList;

    DeleteMessageListTask(MessagesFragment fragment, DBMessageList msgList) {
        this.fragment = fragment;
        this.msgList = msgList;
    }

    @Override
    public void run() {
        fragment.messageDb.delete("T_MESSAGELIST", "rowId=?", new String[] { msgList.getRowId() + "" });
        // Any other type only has its list row removed.
        if (msgList.getType().equals("point")) {

            fragment.messageDb.delete(StringUtils.buildPointTableName(UIUtils.getLoginUid(), msgList.getUid()), null, null);
        } else if (msgList.getType().equals("circlemsg")) {

            fragment.messageDb.delete(StringUtils.buildCircleTableName(UIUtils.getLoginUid(), msgList.getUid()), null, null);

        }
    }
}
