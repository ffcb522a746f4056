/*
 * Applies the server reply to a comment delete request: removes the comment at commentIndex from
 * the feed item at position when success is positive, shows a result toast either way, and redraws
 * both the comment holder and the main adapter.
 */
package com.here.business.ui.haveveins;

import android.util.Log;
import android.widget.Toast;

import com.here.business.ui.main.StringResultCallback;
import com.here.business.utils.JSONUtils;

class DynamicCommentDeleteCallback implements StringResultCallback<String> {
    private final int commentIndex;
    final DynamicActivity activity;
    private final int position;

    DynamicCommentDeleteCallback(DynamicActivity activity, int position, int commentIndex) {
        this.activity = activity;
        this.position = position;
        this.commentIndex = commentIndex;
    }

    @Override
    public void onResult(String result, boolean cached) {
        activity.dismissProgressDialog();
        Log.i("jiyu", "jiyu111:  " + result);
        // Empty or null replies skip everything, including the toast and redraw; the progress
        // dialog has already been dismissed by then.
        if (!"".equals(result) && result != null) {
            if (Integer.valueOf(JSONUtils.getInt(result, "success", 0)).intValue() > 0) {
                // position and commentIndex were captured when the request was made, so the lists
                // must not have shifted since.
                activity.dynamicList.get(this.position).comments.remove(this.commentIndex);
                Toast.makeText(activity.appContext, "删除成功！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.appContext, "删除失败！", Toast.LENGTH_LONG).show();
            }
            if (activity.commentHolder != null) {
                activity.commentHolder.notifyDataSetChanged();
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
