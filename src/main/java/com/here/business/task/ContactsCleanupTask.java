/*
 * Deletes leftover T_CONTACTSFRIENDS rows in demaiThree.db as a Runnable; any failure is printed
 * and dropped.
 */
package com.here.business.task;

import android.content.Context;

import com.here.business.db.afinal.FinalDb;
import com.here.business.utils.Logger;

class ContactsCleanupTask implements Runnable {
    private final Context context;

    ContactsCleanupTask(Context context) {
        this.context = context;
    }

    public void run() {
        try {
            FinalDb db = new FinalDb(this.context, "demaiThree.db");
            // Both placeholders receive the text "null", so rows whose time or uid holds that
            // string are removed.
            db.delete(
                    "T_CONTACTSFRIENDS"
                            , "time=? or uid=?",
                    new String[]{"null", "null"});
            Logger.debug("TABLE_CONTACTSFRIENDS 通讯录脏数据清理完毕...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
