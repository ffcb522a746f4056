/*
 * Applies a successful chat option change from PointChatDetailActivity to local preferences. Only
 * the troubleFree option is handled. The target uid is added to a comma-separated list stored per
 * device. A per-target status is stored as -1 when the requested flag was 1, and as 0 otherwise.
 * PravecySetVoiceService is then started.
 */
package com.here.business.ui.messages;

import android.content.Intent;

import com.here.business.service.PravecySetVoiceService;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.PreferenceHelper;

class PrivacySetResponseCallback implements ResultCallback<String> {

  final PointChatDetailActivity activity;

  private final String option;

  /**
   * Flag of the requested change. Below, only whether it equals 1 matters.
   */
  private final int flag;

  PrivacySetResponseCallback(PointChatDetailActivity activity, String str, int flag) {
    this.activity = activity;
    this.option = str;
    this.flag = flag;
  }

  @Override
  public void onResult(String result, boolean flag) {
    if (result != null && result.contains("\"success\":1")) {
      if ("troubleFree".equalsIgnoreCase(option)) {
        String data = (String) PreferenceHelper.getValue(activity.context,
            PointChatDetailActivity.deviceId + "pref_mine_privacy_set", "1");
        // An empty or null stored value starts a new list holding only the target uid.
        if (data == null || data.equals("")) {
          data = activity.targetUid + "";
        } else {
          // A target is appended only when its uid is not already an entry of the stored list.
          if (!("," + data + ",").contains("," + activity.targetUid + ",")) {
            // Example: stored "12,345" with target 34 becomes ",12,345,", which lacks ",34,", so
            // the list becomes "12,345,34".
            data += ",";
            data += activity.targetUid + "";
          }
        }
        PreferenceHelper.putValue(activity.context,
            PointChatDetailActivity.deviceId + "pref_mine_privacy_set", data);
        int status = 0;
        // The constructor's flag field picks the status, not the callback parameter of the same
        // name.
        if (this.flag == 1) {
          status = -1;
        }
        PreferenceHelper.putValue(activity.context, PointChatDetailActivity.deviceId
            + "pref_mine_privacy_new" + activity.targetUid, status);
        Intent intent = new Intent();
        intent.setClass(activity.context, PravecySetVoiceService.class);
        activity.startService(intent);
      }
    }
  }
}
