/*
 * Processes the server reply to a posted comment or reply on the dynamic feed and, on success,
 * inserts a local Comments entry at the top of the target item's comment list so it appears
 * without reloading. It depends on state the activity set before sending: commentType chooses how
 * name and replay_name are filled, commentParentPosition picks the feed item, and commentHolder,
 * if present, is refreshed along with the main adapter. The progress dialog is dismissed first,
 * whatever the reply.
 */
package com.here.business.ui.haveveins;

import android.app.Dialog;
import android.util.Log;

import com.here.business.R;
import com.here.business.bean.Comments;
import com.here.business.common.Navigator;
import com.here.business.parser.BaseParser;
import com.here.business.ui.main.StringResultCallback;
import com.here.business.utils.JSONUtils;

import org.json.JSONException;

class DynamicCommentCallback implements StringResultCallback<String> {
    private final String content;
    private final Dialog dialog;
    final DynamicActivity activity;
    /**
     * Name of the person being replied to; read only when commentType is 2.
     */
    private final String replyName;

    DynamicCommentCallback(DynamicActivity activity, Dialog dialog, String content, String replyName) {
        this.activity = activity;
        this.dialog = dialog;
        this.content = content;
        this.replyName = replyName;
    }

    @Override
    public void onResult(String result, boolean cached) {
        activity.dismissProgressDialog();
        Log.e("jiyu", "回复: " + result);
        try {
            // A reply that fails isSuccess shows nothing at all; only a passing reply whose
            // success is 0 or less gets the failure toast.
            if (BaseParser.isSuccess(result)) {
                if (Integer.valueOf(JSONUtils.getInt(result, "success", 0)).intValue() > 0) {
                    if (this.dialog != null) {
                        this.dialog.dismiss();
                    }
                    Comments comments = new Comments();
                    comments.content = this.content;
                    // Type 0 is a new comment authored by the current user, type 1 stores the user
                    // only as replay_name and shows no toast, type 2 is a reply where name is the
                    // replied-to person and replay_name the current user.
                    if (activity.commentType == 0) {
                        Navigator.showToastResource(activity.context, R.string.publish_comment_succeeded);
                        comments.name = new StringBuilder(String.valueOf(activity.appContext.getUserInfo().getName())).toString();
                    } else if (activity.commentType == 1) {
                        comments.replay_name = activity.appContext.getUserInfo().getName();
                    } else if (activity.commentType == 2) {
                        Navigator.showToastResource(activity.context, R.string.publish_reply_succeeded);
                        comments.name = this.replyName;
                        comments.replay_name = activity.appContext.getUserInfo().getName();
                    }
                    comments.type = activity.commentType;
                    comments.id = JSONUtils.getString(result, "comment_id", "");
                    // deviceId must be a numeric string; parseLong throws NumberFormatException,
                    // which the JSONException catch does not handle.
                    comments.uid = Long.parseLong(DynamicActivity.deviceId);
                    // return_time is read as a double and truncated to a long, so 1.7E9 becomes
                    // the string "1700000000"; a missing field gives "0".
                    comments.time = new StringBuilder(String.valueOf((long) JSONUtils.getDouble(result, "return_time", 0.0))).toString();
                    // Index 0 puts the newest comment first; the item's comment count is then
                    // raised by one to match the added entry.
                    activity.dynamicList.get(activity.commentParentPosition).comments.add(0, comments);
                    int comment_num = activity.dynamicList.get(activity.commentParentPosition).getComments_num();
                    activity.dynamicList.get(activity.commentParentPosition).setComments_num(comment_num + 1);
                    if (activity.commentHolder != null) {
                        activity.commentHolder.notifyDataSetChanged();
                    }
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                Navigator.showToastResource(activity.context, R.string.publish_comment_failed);
            }
        } catch (JSONException e) {
        }
    }
}
