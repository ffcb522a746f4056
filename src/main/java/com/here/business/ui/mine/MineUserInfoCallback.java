/*
 * Receives the user info reply for MineActivity01 and keeps the parsed MineUserResult on the
 * activity; on success it caches the raw reply to moreuserinfo.data and shows the info.
 */
package com.here.business.ui.mine;

import com.here.business.bean.MineUserResult;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.StringResultCallback;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;

class MineUserInfoCallback implements StringResultCallback<String> {
    final MineActivity01 activity;

    MineUserInfoCallback(MineActivity01 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean isSuccess) {
        this.activity.dismissProgressDialog();
        if ((result == null) || (result.equals("")))
            return;
        // userResult is replaced by any non-empty reply, whether or not it succeeded.
        this.activity.userResult = JsonUtils.fromJson(result, MineUserResult.class);
        if ((this.activity.userResult != null) && (this.activity.userResult.success == 1)) {
            // The raw JSON string is cached, not the parsed object, in the directory that
            // StoragePaths.getUrlDir gives.
            FileUtils.writeFile(this.activity.context, result.getBytes(), StoragePaths.getUrlDir(this.activity.context), "moreuserinfo.data", false);
            this.activity.showUserInfo(true);
        }
    }
}
