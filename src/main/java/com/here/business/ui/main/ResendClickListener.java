/*
 * Resend handler that SmsCountDownTimer attaches when it finishes. It asks the timer's host screen
 * to send a new verification code.
 */
package com.here.business.ui.main;

import android.view.View;

import com.here.business.ui.supercard.edit.PhoneBindActivity;

class ResendClickListener implements View.OnClickListener {
	final SmsCountDownTimer timer;

	ResendClickListener(SmsCountDownTimer timer) {
		super();
		this.timer = timer;
	}

	@Override
	public void onClick(View v) {
		if (timer.hostActivity instanceof LoginInputPwdActivity) {
			LoginInputPwdActivity inputPwdActivity = (LoginInputPwdActivity) timer.hostActivity;
			// A loginType of 0 calls requestVerifyMobile(1), and any other value calls 3. Hosts
			// that are neither of the two checked types are ignored.
			if (inputPwdActivity.loginType == 0) {
				inputPwdActivity.requestVerifyMobile(1);
			} else {
				inputPwdActivity.requestVerifyMobile(3);
			}
		}
		if (timer.hostActivity instanceof PhoneBindActivity) {
			((PhoneBindActivity) timer.hostActivity).sendVerifyCode();
		}
	}
}
