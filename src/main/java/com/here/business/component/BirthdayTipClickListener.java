/*
 * Opens a chat with a birthday user on click by passing the tip's uid and nickname to
 * PointChatActivity.start3.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;

import com.here.business.bean.db.DBBirthdayTip;
import com.here.business.ui.messages.PointChatActivity;

/**
 * 进入过生日用户聊天窗口
 */
class BirthdayTipClickListener implements View.OnClickListener {
    private final DBBirthdayTip tip;
    private final Context context;

    BirthdayTipClickListener(DBBirthdayTip tip, Context context) {
        this.tip = tip;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A null tip makes the click do nothing.
        if (tip != null) {
            PointChatActivity.start3(context, tip.getUid(), tip.getNickname());
        }
    }
}
