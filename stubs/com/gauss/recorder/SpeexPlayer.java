/*
 * Stand-in for the gauss Speex recorder library (com.gauss.recorder.SpeexPlayer; the app's
 * utils/VoiceRecorder named it by its obfuscated name com.gauss.recorder.a): plays a recording
 * that VoiceRecorder made (8 kHz mono 16-bit samples) on a thread of its own, then sends the
 * handler 8090; a file it cannot play sends 8098. stopPlay ends it early, with no message.
 */
package com.gauss.recorder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import java.io.File;
import java.nio.file.Files;

public class SpeexPlayer implements Runnable {
	private final String path;
	private Handler handler;
	private volatile boolean playing;

	public SpeexPlayer(String path) {
		this.path = path;
	}

	public void startPlay(Handler handler) {
		this.handler = handler;
		playing = true;
		new Thread(this, "SpeexPlayer").start();
	}

	public void stopPlay() {
		playing = false;
	}

	@Override
	public void run() {
		AudioTrack track = null;
		try {
			byte[] samples = Files.readAllBytes(new File(path).toPath());
			int bufferSize = Math.max(AudioTrack.getMinBufferSize(VoiceRecorder.SAMPLE_RATE,
					AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT),
					VoiceRecorder.SAMPLE_RATE / 5);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, VoiceRecorder.SAMPLE_RATE,
					AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
					AudioTrack.MODE_STREAM);
			track.play();
			int end = samples.length & ~1;
			for (int at = 0; playing && at < end; at += bufferSize) {
				track.write(samples, at, Math.min(bufferSize, end - at));
			}
			if (playing) {
				handler.sendEmptyMessage(8090);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(8098);
		} finally {
			playing = false;
			if (track != null) {
				track.release();
			}
		}
	}
}
