/*
 * Deletes one system message row from T_SYSTEMMESSAGES in the activity's database, matching both
 * its rowId and its ownerId, which are passed as strings to the two placeholders.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBSystemMessage;

class SystemMessageDeleteTask implements Runnable {
    
    final MessageCenterActivity activity;
    
    private final DBSystemMessage message;
    
    SystemMessageDeleteTask(MessageCenterActivity activity, DBSystemMessage message) {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void run() {
        activity.db.delete(
                "T_SYSTEMMESSAGES", 
                "rowId=? and ownerId=?", 
                new String[]{message.getRowId() + "", message.getOwnerId() + ""} );
    }

}
