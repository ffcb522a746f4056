/*
 * Turns messages on VoiceRecorder's handler into callback calls on that handler's thread: 0 calls
 * onReady, 8090 onFinish and 8098 onError, and the last two then stop playback.
 */
package com.here.business.utils;

import android.os.Handler;
import android.os.Message;

class RecorderHandler extends Handler {
	RecorderHandler(VoiceRecorder recorder) {
		this.recorder = recorder;
	}

	final VoiceRecorder recorder;

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {

		case 0:
			if (recorder.callback != null) {
				recorder.callback.onReady(recorder.callbackData);
			}

			break;

		case 8090:
			if (recorder.callback != null) {
				recorder.callback.onFinish(recorder.callbackData);
			}
			// The callback runs before stop, so the player and recording state are still unchanged
			// when it is called.
			recorder.stop();
			break;

		case 8098:
			if (recorder.callback != null) {
				recorder.callback.onError(recorder.callbackData);
			}
			recorder.stop();
            break;

        default:
            break;
		}

		super.handleMessage(message);
	}
}
