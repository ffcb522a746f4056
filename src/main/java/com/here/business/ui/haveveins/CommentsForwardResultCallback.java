/*
 * Reports the outcome of a comment-forward publish request as a toast, using the forward
 * activity's context and cancel button directly. The failure test runs before the success toast
 * and returns early, so each reply yields at most one toast.
 */
package com.here.business.ui.haveveins;

import android.view.View;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.here.business.parser.BaseParser;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.Logger;

import org.json.JSONException;

class CommentsForwardResultCallback implements ResultCallback<String> {
    final HaveveinCommentsForwardActivity activity;

    CommentsForwardResultCallback(HaveveinCommentsForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonStr, boolean cached) {
        try {
            // Failure when isSuccess is false or "success" is not positive; then
            // the cancel button shows again.
            if (!BaseParser.isSuccess(jsonStr) || Integer.valueOf(JSONUtils.getInt(jsonStr, "success", 0)).intValue() <= 0) {
                activity.cancelButton.setVisibility(View.VISIBLE);
                Navigator.showToastResource(activity.context, R.string.publish_comment_failed);
                return;
            }
            Navigator.showToastResource(activity.context, R.string.publish_succeeded);
        } catch (JSONException e) {
            // A malformed reply only logs the parser message under the activity's tag; no toast is
            // shown and the cancel button keeps whatever visibility it had.
            Logger.debugWithTag("HaveveinCommentsForwardActivity", e.getMessage());
        }
    }
}
