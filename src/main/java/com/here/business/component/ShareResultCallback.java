/*
 * Finishes a share request: dismisses the activity's progress dialog, then toasts success only
 * when the result contains the text "success":1 and failure otherwise, including on null or empty
 * results.
 */
package com.here.business.component;

import android.text.TextUtils;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.UIUtils;

class ShareResultCallback implements ResultCallback<String> {

    final ShareController controller;

    private final BaseActivity activity;

    ShareResultCallback(final ShareController controller, final BaseActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onResult(final String result, final boolean flag) {
        // The dismissal is wrapped and any exception ignored, so a failure there still lets the
        // result toast show.
        try {
            activity.dismissProgressDialog();
        } catch (final Exception e) {
        }
        if (!TextUtils.isEmpty(result) && result.contains("\"success\":1")) {
            UIUtils.showToast(R.string.share_success);
        } else {
            UIUtils.showToast(R.string.share_fail);
        }
    }
}
