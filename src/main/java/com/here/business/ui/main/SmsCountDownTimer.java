/*
 * Countdown for the SMS verification code. It shows the remaining seconds in a text view and, when
 * time runs out, turns that view into a clickable resend control.
 */
package com.here.business.ui.main;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.here.business.R;

// 验证码倒计时
public class SmsCountDownTimer extends CountDownTimer {
	private TextView timerText;
	Activity hostActivity;
	final Activity activity;

	public SmsCountDownTimer(Activity activity, long millisInFuture,
							 long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.hostActivity = activity;
	}

	/**
	 * onTick and onFinish write to timerText, which only this constructor sets. hostActivity is
	 * the screen that the resend handler will call.
	 */
	public SmsCountDownTimer(Activity activity, long millisInFuture,
									  long countDownInterval, TextView timerText,
									  Activity hostActivity) {
		this(activity, millisInFuture, countDownInterval);
		this.timerText = timerText;
		this.hostActivity = hostActivity;
	}

	@Override
	public void onFinish() {
		timerText
				.setText(hostActivity.getResources().getString(R.string.resend));
		timerText.setTextColor(hostActivity.getResources().getColor(
				R.color.color3C9B3B));
		timerText.setClickable(true);
		timerText.setOnClickListener(new ResendClickListener(this));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Shows whole seconds by integer division, so 59500 ms displays "59". The view stays
		// unclickable while counting.
		timerText.setText(millisUntilFinished / 1000 + "");
		timerText.setClickable(false);
	}
}
