/*
 * Handles what 1 messages, which SmsReceiver sends with an extracted code, by writing that code
 * into PhoneBindActivity's codeInput. A null or empty code and every other what value are ignored.
 */
package com.here.business.ui.supercard.edit;

import android.os.Handler;
import android.os.Message;

import com.here.business.utils.Logger;

class SmsCodeHandler extends Handler {
    final PhoneBindActivity activity;

    SmsCodeHandler(PhoneBindActivity phoneBindActivity) {
        this.activity = phoneBindActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                String str = (String) message.obj;
                Logger.debug("截取到短信验证码： ");
                if (str != null && !str.equals("")) {
                    this.activity.codeInput.setText(str);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
