/*
 * Handles the server's answer to a phone bind request from PhoneBindActivity. A body containing
 * "success":1 counts as success: the number goes back to the caller as the 'mobile' extra with
 * RESULT_OK, a toast shows and the activity finishes. Any other non-empty body is parsed as JSON
 * to show its error message.
 */
package com.here.business.ui.supercard.edit;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BindResultCallback implements ResultCallback<String> {
    final PhoneBindActivity activity;
    private final String mobile;

    BindResultCallback(PhoneBindActivity phoneBindActivity, String str) {
        this.activity = phoneBindActivity;
        this.mobile = str;
    }

    @Override
    public void onResult(String str, boolean z) {
        if (str != null && !str.equals("")) {
            if (str.contains("\"success\":1")) {
                // bindType 0 returns the activity's own mobile field; any other bindType returns
                // the number given to this callback's constructor.
                if (this.activity.bindType == 0) {
                    // setResult comes before finish so the result is delivered to the caller when
                    // the activity closes.
                    this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("mobile", this.activity.mobile));
                } else {
                    this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("mobile", this.mobile));
                }
                Toast.makeText(this.activity, this.activity.getString(R.string.success_action), Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject(str);
                // The 'error' value is itself a JSON string; JSONUtils.getString takes its
                // 'message', or '' when absent. A body that fails to parse only prints a stack
                // trace.
                if (jSONObject.has("error") && StringUtils.isNotEmpty(jSONObject.getString("error"))) {
                    Navigator.showToast(this.activity, JSONUtils.getString(jSONObject.getString("error"), "message", ""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
