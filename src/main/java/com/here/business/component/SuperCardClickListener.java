/*
 * Opens SuperCardActivity for the chat's uid and adds a fromId extra that marks which kind of
 * screen launched it.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.here.business.bean.db.DBChat;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.supercard.SuperCardActivity;

/*
 * 名片信息
 */
class SuperCardClickListener implements View.OnClickListener {
    private final Context context;
    private final DBChat chat;

    SuperCardClickListener(Context context, DBChat chat) {
        this.context = context;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context,
                SuperCardActivity.class);
        intent.putExtra("uid", chat.getUid());
        // 圈聊进入10
        if (context instanceof CircleChatActivity)
            intent.putExtra("fromId", 10);
        else
            intent.putExtra("fromId", 9);
        context.startActivity(intent);
    }
}
