/*
 * Audio-focus callback owned by a VoiceRecorder; on a lasting focus loss it abandons that
 * recorder's focus request, passing the recorder's own listener.
 */
package com.here.business.utils;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

	final VoiceRecorder recorder;

	AudioFocusListener(VoiceRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			// Gain and transient loss leave playback and the focus request as they are.
			break;
		// AUDIOFOCUS_LOSS:你已经失去了音频焦点，预计很长一段时间。
		case AudioManager.AUDIOFOCUS_LOSS:
			// 解除占用
			recorder.audioManager.abandonAudioFocus(recorder.focusListener);
			break;
		// AUDIOFOCUS_LOSS_TRANSIENT表明你已经暂时失去了音频焦点但是最终还会得到它的
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			break;
		}
	}
}
