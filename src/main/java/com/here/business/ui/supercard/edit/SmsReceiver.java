/*
 * Rebuilds an incoming SMS from its PDUs and checks it for a fixed marker before handing any code
 * to the handler. Work happens only for the SMS_RECEIVED action with non-null extras; the handler
 * comes from the constructor.
 */
package com.here.business.ui.supercard.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

import com.here.business.utils.StringUtils;

/**
 * Joins a multipart SMS into one body and forwards any verification code to the activity's handler
 * as what 1 (PhoneBindActivity and the login screen ui.main.LoginInputPwdActivity pass their handler).
 */
public class SmsReceiver extends BroadcastReceiver {
    final Handler handler;

    public SmsReceiver(Handler handler) {
        this.handler = handler;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder stringBuilder2 = new StringBuilder();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // 'pdus' holds one byte array per part of the message; each is decoded with
                // SmsMessage.createFromPdu.
                Object[] objArr = (Object[]) extras.get("pdus");
                SmsMessage[] smsMessageArr = new SmsMessage[objArr.length];
                for (int i = 0; i < objArr.length; i++) {
                    smsMessageArr[i] = SmsMessage.createFromPdu((byte[]) objArr[i]);
                }
                // Bodies are joined in PDU order, e.g. parts "code" and " 1234" give "code 1234".
                for (SmsMessage smsMessage : smsMessageArr) {
                    stringBuilder.append(smsMessage.getDisplayMessageBody());
                    // A sender is appended only when it differs from all text collected so far, so
                    // parts that all come from one sender give that address once.
                    if (!stringBuilder2.toString().equals(smsMessage.getDisplayOriginatingAddress())) {
                        stringBuilder2.append(smsMessage.getDisplayOriginatingAddress());
                    }
                }
                String string = stringBuilder.toString();
                // Only verification messages are forwarded to the activity
                if (string.indexOf("(Acme验证码)") != -1) {
                    // extractVerifyCode reduces the whole body to the code, which the handler gets
                    // as message.obj.
                    string = StringUtils.extractVerifyCode(string);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = string;
                    this.handler.sendMessage(message);
                }
            }
        }
    }
}
