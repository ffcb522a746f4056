package com.here.business.ui.mine;

import com.here.business.bean.GaoFirstResult;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;

class NewMsgPrivacyCallback implements ResultCallback<String> {
    final MineNewMsgActivity activity;

    NewMsgPrivacyCallback(MineNewMsgActivity paramMineNewMsgActivity) {
        this.activity = paramMineNewMsgActivity;
    }

    @Override
    public void onResult(String paramString, boolean paramBoolean) {
        // Only a non-empty reply containing "success":1 changes anything.
        if ((paramString != null) && (!paramString.equals("")) && (paramString.contains("\"success\":1"))) {
            GaoFirstResult.PrivacyStatusResult localPrivacyStatusResult = JsonUtils.fromJson(paramString, GaoFirstResult.PrivacyStatusResult.class);
            // The three notice flags are copied only when options is present. syncPrivacyPrefs
            // runs on every successful reply either way.
            if (localPrivacyStatusResult.options != null) {
                this.activity.privacy.audio_notice = localPrivacyStatusResult.options.audio_notice;
                this.activity.privacy.vibrant_notice = localPrivacyStatusResult.options.vibrant_notice;
                this.activity.privacy.new_msg_notice = localPrivacyStatusResult.options.new_msg_notice;
            }
            this.activity.syncPrivacyPrefs();
        }
    }
}
