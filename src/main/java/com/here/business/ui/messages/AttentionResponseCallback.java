/*
 * Handles the server reply to a follow-state request made from a point chat. A reply that contains
 * the literal "success":1 is parsed as AttenRe, and its attention value is written to the local
 * friend record for the chat partner, pointUid. Any other non-empty reply is parsed as Resu, and
 * its error message, if present, is shown as a short toast.
 */
package com.here.business.ui.messages;

import android.text.TextUtils;
import android.widget.Toast;

import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.supercard.SuperCardActivity.AttenRe;
import com.here.business.ui.supercard.SuperCardActivity.Resu;
import com.here.business.utils.FriendDbUpdater;
import com.here.business.utils.JsonUtils;

class AttentionResponseCallback implements ResultCallback<String> {

    final PointChatActivity activity;

    AttentionResponseCallback(PointChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean flag) {
        // Success is detected by a substring match on the raw text before any parsing, so the
        // reply must contain exactly "success":1.
        if (!TextUtils.isEmpty(result) && result.contains("\"success\":1")) {
            AttenRe attenRe = JsonUtils.fromJson(result, AttenRe.class);
            if (attenRe != null) {
                FriendDbUpdater.updateFriendStatus(activity.pointUid, String.valueOf(attenRe.attention));
            }
        } else {
            if (!TextUtils.isEmpty(result)) {
                Resu resu = JsonUtils.fromJson(result, Resu.class);
                if (resu != null && resu.error != null) {
                    Toast.makeText(activity.activity, resu.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
