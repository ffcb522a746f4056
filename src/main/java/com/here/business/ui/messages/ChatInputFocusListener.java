/*
 * Closes the chat screen's open popups whenever the input's focus changes, whether it gains or
 * loses focus.
 */
package com.here.business.ui.messages;

import android.view.View;

class ChatInputFocusListener implements View.OnFocusChangeListener {
    
    final BaseChatActivity activity;
    
    ChatInputFocusListener(BaseChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.dismissPopups();
    }

}
