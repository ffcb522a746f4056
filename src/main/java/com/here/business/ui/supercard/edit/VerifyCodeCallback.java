/*
 * Handles the answer to a request for an SMS code from PhoneBindActivity. A body containing
 * "success":1 starts a countdown on the get-code button; another non-empty body is parsed as JSON
 * and its error message shown as a toast.
 */
package com.here.business.ui.supercard.edit;

import android.widget.TextView;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.here.business.ui.main.LoginActivity;
import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.main.SmsCountDownTimer;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback implements ResultCallback<String> {
    final PhoneBindActivity activity;

    VerifyCodeCallback(PhoneBindActivity phoneBindActivity) {
        this.activity = phoneBindActivity;
    }

    @Override
    public void onResult(String str, boolean z) {
        // The progress dialog closes for every response, a failed request's null or "" too.
        this.activity.dismissProgressDialog();
        if (str != null && !str.equals("")) {
            if (str.contains("\"success\":1")) {
                // Cancelling the previous timer keeps two countdowns from driving the same button
                // at once.
                if (this.activity.progressHelper != null) {
                    this.activity.progressHelper.cancel();
                }
                // 60000 ms ticking every 1000 ms gives 60 ticks on the get_code_button TextView.
                this.activity.progressHelper = new SmsCountDownTimer(new LoginActivity(), 60000L, 1000L, (TextView) this.activity.findViewById(R.id.get_code_button), this.activity);
                this.activity.progressHelper.start();
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject(str);
                // The 'error' value is itself a JSON string; its 'message' is shown, or '' when
                // absent. A parse failure only prints a stack trace.
                if (jSONObject.has("error") && StringUtils.isNotEmpty(jSONObject.getString("error"))) {
                    Navigator.showToast(this.activity, JSONUtils.getString(jSONObject.getString("error"), "message", ""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
