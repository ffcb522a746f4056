/*
 * On a share-control click, pops up the chat menu anchored to the clicked view and sized by the
 * activity's screen width, then records a "v_distribute" event labelled "pass" with Baidu Mobile
 * Stats.
 */
package com.here.business.ui.haveveins;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.here.business.utils.ChatUtils;

class DynamicShareClickListener implements View.OnClickListener {
    final DynamicActivity activity;

    DynamicShareClickListener(DynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChatUtils.showMenuPopup(activity.context, v, activity.screenWidth);
        StatService.onEvent(v.getContext(), "v_distribute", "pass", 1);
    }
}
