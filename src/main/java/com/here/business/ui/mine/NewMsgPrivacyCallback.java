/*
 * Copies the server's new-message notice settings into the activity's privacy object and syncs
 * them to preferences when the reply contains "success":1.
 */
package com.here.business.ui.mine;

import com.here.business.bean.GaoFirstResult;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;

class NewMsgPrivacyCallback implements ResultCallback<String> {
    final MineNewMsgActivity activity;

    NewMsgPrivacyCallback(MineNewMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean isSuccess) {
        // A reply without "success":1, including a null or empty one, changes nothing.
        if ((result != null) && (!result.equals("")) && (result.contains("\"success\":1"))) {
            GaoFirstResult.PrivacyStatusResult statusResult = JsonUtils.fromJson(result, GaoFirstResult.PrivacyStatusResult.class);
            // When options is missing, the three fields keep their values but syncPrivacyPrefs
            // still runs.
            if (statusResult.options != null) {
                this.activity.privacy.audio_notice = statusResult.options.audio_notice;
                this.activity.privacy.vibrant_notice = statusResult.options.vibrant_notice;
                this.activity.privacy.new_msg_notice = statusResult.options.new_msg_notice;
            }
            this.activity.syncPrivacyPrefs();
        }
    }
}
