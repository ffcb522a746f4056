/*
 * Downloads, on a background task, the voice files of one group's pending marks for the current
 * user. Each pass deletes the marks whose files arrived. The loop ends once the group's remaining
 * mark count is no longer above the number of failures, because only failed marks are left.
 */
package com.here.business.db.publish;

import android.database.DatabaseUtils;

import com.here.business.bean.db.DBChatVoiceUnloadMark;
import com.here.business.task2.PriorityTask;
import com.here.business.utils.UIUtils;

import java.util.List;

class UnloadByGroupTask extends PriorityTask {

    /**
     * Kept for the task's lifetime and quoted in each query, so a null id is matched as the text
     * 'null'.
     */
    private final String userGroupId;

    UnloadByGroupTask(int priority, String userGroupId) {
        super(priority);
        this.userGroupId = userGroupId;
    }

    @Override
    public void run() {
        // Takes this group's marks 5 at a time. A failed download leaves its mark in place, and
        // later passes skip past it.
        int failed = 0;
        // Example, if rows come back in insertion order: 7 marks, and the first two fail. Pass one
        // at offset 0 deletes 3, so failed is 2 and the count of 4 is above 2. Pass two at offset
        // 2 gets the last two and deletes them. The count of 2 is then not above 2, so the loop
        // stops.
        do {
            //5条5条的处理
            String limitSql = "select * from T_CHATVOICEUNLOADMARK where ownerId = " + UIUtils.getUserId() + " and ugid = " + DatabaseUtils.sqlEscapeString(String.valueOf(userGroupId)) + " limit " + failed + ",5";
            List<DBChatVoiceUnloadMark> list = ChatVoiceUnloadObserver.database.findAllByQuery(
                    DBChatVoiceUnloadMark.class, 
                    limitSql, 
                    "T_CHATVOICEUNLOADMARK");
            if(list != null && list.size() > 0) {
                for(int i = 0; i < list.size(); i++) {
                    DBChatVoiceUnloadMark mark = list.get(i);
                    String filePath = ChatVoiceUnloadObserver.downloadVoice(mark.getDuri());
                    if(!"".equals(filePath))
                        ChatVoiceUnloadObserver.deleteMarks(mark.getUgid(), mark.getChatid());
                    else
                        failed++;
                }
            }
        } while (ChatVoiceUnloadObserver.database.queryInt(ChatVoiceUnloadObserver.buildCountSql(userGroupId), "T_CHATVOICEUNLOADMARK") > failed);
    }

}
