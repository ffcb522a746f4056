/*
 * Fills the activity's passwordInput with a code delivered as a what-1 message and puts the cursor
 * at its end.
 */
package com.here.business.ui.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**短信验证码到达: SmsReceiver sends the code as what 1; it fills the code field*/
class LoginHandler extends Handler {
	final LoginInputPwdActivity activity;

	LoginHandler(LoginInputPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message kinds and empty codes are ignored; obj must be a String, or the cast
		// throws.
		if (msg.what == 1 && !TextUtils.isEmpty((String) msg.obj)) {
			activity.passwordInput.setText((String) msg.obj);
			activity.passwordInput.setSelection(activity.passwordInput.getText().length());
		}
	}
}
