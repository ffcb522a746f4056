/*
 * Switches the chat action button between a send button and a plain action button as the input
 * text changes. Text with any non-whitespace character makes it a wide send button tagged 3, while
 * empty or whitespace-only text makes it a square button with no text, tagged 2.
 */
package com.here.business.ui.messages;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.here.business.R;

class SendButtonTextWatcher implements TextWatcher {
    
    final BaseChatActivity activity;
    
    SendButtonTextWatcher(BaseChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The pattern must match the whole text, so "  \n" counts as blank while " a" does not.
        if(!TextUtils.isEmpty(s) && !s.toString().matches("[\n\\s]+")){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.actionButton.getLayoutParams();
            if(lp != null){
                // The send form is largeImageSize wide and smallImageSize tall, while the action
                // form below is smallImageSize on both sides.
                lp.width = activity.largeImageSize;
                lp.height = activity.smallImageSize;
                activity.actionButton.setLayoutParams(lp);
            }
            activity.actionButton.setLayoutParams(lp);
            activity.actionButton.setBackgroundResource(R.drawable.bg_chat_send_button);
            activity.actionButton.setText(R.string.send);
            activity.actionButton.setTag(3);

        }else{
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.actionButton.getLayoutParams();
            if(lp != null){
                lp.width = activity.smallImageSize;
                lp.height = activity.smallImageSize;
                activity.actionButton.setLayoutParams(lp);
            }
            activity.actionButton.setBackgroundResource(R.drawable.bg_chat_action_button);
            activity.actionButton.setText("");
            activity.actionButton.setTag(2);
        }
    }

}
