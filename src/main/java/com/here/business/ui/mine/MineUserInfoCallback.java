package com.here.business.ui.mine;

import com.here.business.bean.MineUserResult;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.StringResultCallback;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;

class MineUserInfoCallback implements StringResultCallback<String> {
    final MineActivity01 activity;

    MineUserInfoCallback(MineActivity01 paramMineActivity01) {
        this.activity = paramMineActivity01;
    }

    @Override
    public void onResult(String paramString, boolean paramBoolean) {
        // The progress dialog closes first, so it also goes away on empty or failed replies.
        this.activity.dismissProgressDialog();
        if ((paramString == null) || (paramString.equals("")))
            return;
        this.activity.userResult = JsonUtils.fromJson(paramString, MineUserResult.class);
        if ((this.activity.userResult != null) && (this.activity.userResult.success == 1)) {
            // Only a reply with success == 1 is written to moreuserinfo.data in the URL directory
            // and then shown.
            FileUtils.writeFile(this.activity.context, paramString.getBytes(), StoragePaths.getUrlDir(this.activity.context), "moreuserinfo.data", false);
            this.activity.showUserInfo(true);
        }
    }
}
