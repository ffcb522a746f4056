/*
 * Stand-in for the gauss Speex recorder library (com.gauss.recorder.VoiceRecorder): records the
 * microphone into a file on a thread of its own until setRecording(false), and sends the handler
 * the loudness of each block read (the mean square of its samples) in arg1. The samples are
 * written as they come, 8 kHz mono 16-bit (the library encodes them with its native Speex codec,
 * which is not here); SpeexPlayer plays that form.
 */
package com.gauss.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VoiceRecorder implements Runnable {
	static final int SAMPLE_RATE = 8000;
	private final String path;
	private final Handler handler;
	private volatile boolean recording;
	private RecordCallback callback;
	private RecordErrorListener errorListener;

	public VoiceRecorder(String path, Handler handler) {
		this.path = path;
		this.handler = handler;
	}

	public void setRecordCallback(RecordCallback callback) {
		this.callback = callback;
	}

	public void setRecordErrorListener(RecordErrorListener listener) {
		this.errorListener = listener;
	}

	public boolean isRecording() {
		return recording;
	}

	/** false ends the recording. */
	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public void start() {
		recording = true;
		new Thread(this, "VoiceRecorder").start();
	}

	@Override
	public void run() {
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
		AudioRecord mic = null;
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
			mic = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			mic.startRecording();
			if (callback != null) {
				final RecordCallback c = callback;
				handler.post(new Runnable() {
					@Override
					public void run() {
						c.onRecordStart();
					}
				});
			}
			short[] block = new short[SAMPLE_RATE / 50];
			byte[] bytes = new byte[block.length * 2];
			long started = System.nanoTime();
			long samples = 0;
			while (recording) {
				int n = mic.read(block, 0, block.length);
				if (n < 0) {
					throw new IOException("microphone read failed: " + n);
				}
				long sum = 0;
				for (int i = 0; i < n; i++) {
					sum += block[i] * block[i];
					bytes[2 * i] = (byte) block[i];
					bytes[2 * i + 1] = (byte) (block[i] >> 8);
				}
				out.write(bytes, 0, n * 2);
				if (n > 0) {
					Message msg = handler.obtainMessage();
					msg.arg1 = (int) (sum / n);
					handler.sendMessage(msg);
				}
				// a microphone gives its samples in real time, however fast read returns them
				samples += n;
				long ahead = samples * 1000 / SAMPLE_RATE - (System.nanoTime() - started) / 1000000;
				if (ahead > 0) {
					Thread.sleep(ahead);
				}
			}
		} catch (Exception e) {
			if (errorListener != null) {
				errorListener.onRecordError(e);
			}
		} finally {
			recording = false;
			if (mic != null) {
				if (mic.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
					mic.stop();
				}
				mic.release();
			}
		}
	}
}
