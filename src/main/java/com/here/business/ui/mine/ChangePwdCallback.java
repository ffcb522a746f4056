/*
 * Finishes a password change request by closing the progress dialog, then either showing a success
 * toast and finishing the screen or showing a failure toast.
 */
package com.here.business.ui.mine;

import android.widget.Toast;

import com.here.business.R;
import com.here.business.ui.main.ResultCallback;

class ChangePwdCallback implements ResultCallback<String> {
    final MineCountChangePwdActivity activity;

    ChangePwdCallback(MineCountChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean isSuccess) {
        this.activity.dismissProgressDialog();
        // Success needs the exact substring "success":1 with no space, so a null reply or any
        // other reply takes the failure path.
        if ((result != null) && (result.contains("\"success\":1"))) {
            Toast.makeText(this.activity, this.activity.getString(R.string.string_7f0b057b), Toast.LENGTH_SHORT).show();
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.string_7f0b057c), Toast.LENGTH_SHORT).show();
        }
    }
}
