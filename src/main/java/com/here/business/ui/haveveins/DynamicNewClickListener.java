/*
 * Opens DynamicListActivity when the new-feed tip is tapped and sets the stored unread count to 0
 * under the key "NewDynamic" plus the user id, so each user keeps a separate counter.
 */
package com.here.business.ui.haveveins;

import android.content.Intent;
import android.view.View;

import com.here.business.ui.huodong.DynamicListActivity;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;

class DynamicNewClickListener implements View.OnClickListener {
    final DynamicActivity activity;

    DynamicNewClickListener(DynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tip is hidden before the list opens.
        if (activity.newDynamicTipLayout.getVisibility() != View.GONE) {
            activity.newDynamicTipLayout.setVisibility(View.GONE);
        }
        // The activity's activity field is the source context and no extras are added, so the list
        // screen starts with nothing passed from here.
        Intent intent = new Intent();
        intent.setClass(activity.activity, DynamicListActivity.class);
        activity.startActivity(intent);
        // reset the unread counter of the current user
        PreferenceHelper.putValue(activity.context, "NewDynamic" + StringUtils.getUserId(activity.context), Integer.valueOf(0));
    }
}
