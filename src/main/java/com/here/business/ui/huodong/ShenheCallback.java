/*
 * Handles the server reply after BaomingShenheActivity changes a sign-up's join state. On success
 * it shows a toast, returns the sign-up's id and the new join state to the caller, and closes. On
 * failure it shows the server's error message.
 */
package com.here.business.ui.huodong;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.here.business.common.Navigator;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;

class ShenheCallback implements ResultCallback<String> {
    final BaomingShenheActivity activity;
    private final int joinState;

    ShenheCallback(BaomingShenheActivity activity, int joinState) {
        this.activity = activity;
        this.joinState = joinState;
    }

    @Override
    public void onResult(String s, boolean flag) {
        Log.e("devlog", (new StringBuilder("报名管理: ")).append(s).toString());
        // Empty or null replies are ignored, and the screen stays open.
        if (!TextUtils.isEmpty(s)) {
            // success defaults to 0 when absent, so a reply without it is treated as a failure.
            int i = Integer.valueOf(JSONUtils.getInt(s,
                    "success", 0)).intValue();
            if (i > 0) {
                Toast.makeText(activity.activity, "操作成功！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                // The id comes from activity3; HuodongManagerActivity matches it against its row
                // ids.
                intent.putExtra("id", activity.activity3.getId());

                intent.putExtra("join_state", joinState);
                // The manager screen requires RESULT_OK before it updates the row.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // The message sits inside a nested "error" object; if it is missing, the toast is
                // empty.
                String err = JSONUtils.getString(JSONUtils.getString(s, "error", ""), "message", "");
                Navigator.showToast(activity, err);
            }
        }
    }
}
