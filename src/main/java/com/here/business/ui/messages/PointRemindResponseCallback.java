/*
 * Stores one remind entry in the current point chat table after a successful server reply. The
 * reply's data string becomes the body of a DBChat row of type point-remind, under a fixed message
 * id used as both server key and msgId. The row is added only when the table holds no row with
 * that id, and the message list is reloaded afterwards. JSON or database errors are caught and
 * printed.
 */
package com.here.business.ui.messages;

import android.text.TextUtils;

import com.here.business.bean.db.DBChat;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.StringUtils;

import org.json.JSONObject;

class PointRemindResponseCallback implements ResultCallback<String> {

  final PointChatActivity activity;

  PointRemindResponseCallback(PointChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(String result, boolean flag) {
    if (!TextUtils.isEmpty(result) && result.contains("\"success\":1")) {
      try {
        JSONObject json = new JSONObject(result);
        String resultJson = JSONUtils.getString(json, "data", "");
        if (!TextUtils.isEmpty(resultJson)) {
          // Counting rows with the fixed msgId means the entry is inserted at most once per table.
          String AllCount =
              "SELECT COUNT(*) FROM " + activity.getTableName()
                  + " WHERE msgId =" + "'" + "e544361cfa254bfe9e308e2cf110092d" + "'";
          if (activity.chatDb.queryInt(AllCount, activity.getTableName()) <= 0L) {
            DBChat dbUser = new DBChat();
            dbUser.setUid(activity.pointUid);
            dbUser.setName("");
            dbUser.setServerKey("e544361cfa254bfe9e308e2cf110092d");
            dbUser.setMsgId("e544361cfa254bfe9e308e2cf110092d");
            dbUser.setType("point-remind");
            dbUser.setData(resultJson);
            // The time comes from the current epoch milliseconds, passed as a string to
            // StringUtils.toTime.
            dbUser.setTime(StringUtils.toTime(String.valueOf(System
                .currentTimeMillis())));
            dbUser.setSendFlag(0);
            dbUser.setSex("0");
            dbUser.setAudPlay(0);
            dbUser.setVerifier("");
            dbUser.setLength(0L);
            // The delete runs by the same msgId just before the insert, inside the branch where
            // the count found none.
            activity.chatDb.delete(activity.getTableName(), "msgId=?",
                new String[] {"e544361cfa254bfe9e308e2cf110092d"});
            activity.chatDb.insert(dbUser, activity.getTableName());
            activity.reloadMessageList();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }
}
