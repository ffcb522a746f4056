/*
 * Pages through the login user's relation list on a worker thread, 400 rows per request, until a
 * page returns zero, broadcasting com.jiyu.contact.Refresh after the first non-empty page and
 * again at the end. Any exception is printed and logged.
 */
package com.here.business.task;

import android.content.Intent;

import com.here.business.utils.Logger;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;

class FriendshipSyncRunnable implements Runnable {
    final FriendshipSyncTask owner;

    FriendshipSyncRunnable(FriendshipSyncTask task) {
        this.owner = task;
    }

    public void run() {
        int count = 0;
        try {
            String uid = this.owner.appContext.getLoginUser().getUid();
            if (StringUtils.isNotEmpty(uid)) {
                int fetched;
                do {
                    // Re-read on every pass because fetchRelationPage stores the newest time under
                    // uid + "RelationListTime"; "a" is sent when nothing is stored yet.
                    String relationListTime = (String) PreferenceHelper.getValue(this.owner.appContext, uid
                            + "RelationListTime", "a");
                    fetched = this.owner.fetchRelationPage(relationListTime, 400);
                    if ((count == 0) && (fetched > 0)) {
                        Intent intent = new Intent("com.jiyu.contact.Refresh");
                        this.owner.appContext.sendBroadcast(intent);
                    }
                    count += fetched;
                }
                while (fetched > 0);
                Logger.debugWithTag("ContactSyncTask", "size=" + fetched);
                Logger.debugWithTag("ContactSyncTask", "skip=" + count);
                // The loop only exits with fetched at 0, so this fires whenever anything was
                // fetched: pages of 400, 120, then 0 give count 520 and a second broadcast.
                if (count > fetched) {
                    Intent intent = new Intent("com.jiyu.contact.Refresh");
                    this.owner.appContext.sendBroadcast(intent);
                }
                Logger.debugWithTag("ContactSyncTask", "用户好友关系同步完毕...");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.errorMessage("同步好友关系报错：" + e);
        }
    }
}
