/*
 * Maps the troubleFree switch onto the chat option. It passes 1 when the switch is checked and 0
 * when unchecked to PointChatDetailActivity.updateChatOption.
 */
package com.here.business.ui.messages;

import android.widget.CompoundButton;

class TroubleFreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PointChatDetailActivity activity;

    TroubleFreeCheckListener(PointChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {

        if (isChecked) {
            activity.updateChatOption("troubleFree", 1);// 免打扰
        } else {
            activity.updateChatOption("troubleFree", 0);
        }
    }
}
