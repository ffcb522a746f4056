/*
 * Background job started by VoiceRecorder.start: it fetches or reuses the cached audio, starts a
 * SpeexPlayer under the recorder's lock, then posts message 0 for onReady.
 */
package com.here.business.utils;

import android.os.Message;

import com.gauss.recorder.SpeexPlayer;

class RecordTask implements Runnable {
	final VoiceRecorder recorder;

	RecordTask(VoiceRecorder recorder, String out) {
		this.recorder = recorder;
		this.path = out;
	}

	private final String path;

	@Override
	public void run() {
		String outPath = recorder.getCachedAudioPath(path);
		SpeexPlayer player = new SpeexPlayer(outPath);
		synchronized (recorder) {
			recorder.recorder = player;

			// Preference-based routing applies only before any proximity event.
			if (recorder.sensorCount == 0) {
				recorder.applyAudioRouting();
			}

			player.startPlay(recorder.handler);
		}

		Message msg = new Message();
		msg.what = 0;

		recorder.handler.sendMessage(msg);
	}
}
