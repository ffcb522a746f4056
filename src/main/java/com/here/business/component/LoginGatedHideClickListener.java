/*
 * Click handler that reveals a chat's content. With network access it hides the given image view
 * and asks the adapter to open the content; without it, it only shows an error toast.
 */
package com.here.business.component;

import android.view.View;
import android.widget.ImageView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.ChatAdapter;
import com.here.business.bean.db.DBChat;
import com.here.business.utils.UIUtils;

/**
 * 点击数据项
 * 
 */
class LoginGatedHideClickListener implements View.OnClickListener {
    private final ImageView imageView;
    private final ChatAdapter adapter;
    private final DBChat chat;

    LoginGatedHideClickListener(ImageView imageView, ChatAdapter adapter, DBChat chat) {
        this.imageView = imageView;
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // UIUtils.getContext() must return the AppContext instance, or this cast throws
        // ClassCastException.
        AppContext ac = (AppContext) UIUtils.getContext();
        if (!ac.isNetworkAvailable()) {
            UIUtils.showToast(R.string.Network_error);
        } else {
            imageView.setVisibility(View.GONE);
            adapter.openChatContent(chat);
        }
    }
}
