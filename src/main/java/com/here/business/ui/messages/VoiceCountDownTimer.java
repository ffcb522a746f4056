/*
 * Limits a voice recording: in its last seconds it switches the UI to a countdown, and on finish
 * it hides all voice UI and resets the recording state.
 */
package com.here.business.ui.messages;

import android.os.CountDownTimer;

import com.here.business.utils.UIUtils;

class VoiceCountDownTimer extends CountDownTimer {
	final BaseChatActivity activity;
	
	VoiceCountDownTimer(BaseChatActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		if (activity.recorder != null) {
			activity.isAllHidden = true;
			activity.setVoiceUi(BaseChatActivity.VoiceUI.ALL_GONE);
			activity.resetVoiceState();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// With no recorder, the timer is cancelled half a second later through CancelTimerTask.
		if (activity.recorder == null) {
			UIUtils.postDelayed(new CancelTimerTask(this), 500L);// 延迟0.5s
		} else {
			// 最后10秒显示倒计时
			if (millisUntilFinished / 1000L < 11L
					&& millisUntilFinished / 1000L > -1L) {
				// Whole seconds left from 10 down to 0 show the countdown: 10999 ms shows 10,
				// while 11000 ms gives 11 and is skipped.
				activity.isCountingDown = true;
				activity.setVoiceUi(BaseChatActivity.VoiceUI.COUNT_DOWN);
				activity.countDownText.setText(String.valueOf(millisUntilFinished / 1000L));
			}
		}
	}
	
}
