package com.here.business.db.publish;

import com.here.business.bean.db.DBChatVoiceUnloadMark;
import com.here.business.task2.PriorityTask;
import com.here.business.utils.UIUtils;

import java.util.List;

class UnloadAllTask extends PriorityTask {

    UnloadAllTask(int priority) {
        super(priority);
    }

    @Override
    public void run() {
        // Fetches up to 5 marks per pass. A mark is deleted only after its file is present, and
        // passes repeat while the last pass deleted a mark.
        boolean progressed;
        do {
            progressed = false;
            //5条5条的处理
            String limitSql = "select * from T_CHATVOICEUNLOADMARK where ownerId = " + UIUtils.getUserId() + " limit 0,5";
            List<DBChatVoiceUnloadMark> list = ChatVoiceUnloadObserver.database.findAllByQuery(
                    DBChatVoiceUnloadMark.class, 
                    limitSql, 
                    "T_CHATVOICEUNLOADMARK");
            if(list != null && list.size() > 0) {
                for(int i = 0; i < list.size(); i++) {
                    DBChatVoiceUnloadMark mark = list.get(i);
                    String filePath = ChatVoiceUnloadObserver.downloadVoice(mark.getDuri());
                    if(!"".equals(filePath)) {
                        ChatVoiceUnloadObserver.deleteMarks(mark.getUgid(), mark.getChatid());
                        progressed = true;
                    }
                }
            }
        } while(progressed);
    }
}
