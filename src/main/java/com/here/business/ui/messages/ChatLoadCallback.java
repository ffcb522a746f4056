/*
 * Callback through which a chat load reports a beginning flag, a count and a chat record.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBChat;

public interface ChatLoadCallback {
    void onChatLoaded(boolean beginning, int count, DBChat chat);
}
