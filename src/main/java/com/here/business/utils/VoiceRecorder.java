/*
 * Process-wide player for Speex voice clips fetched by URL. start saves the path and callback,
 * requests audio focus and hands the work to a RecordTask thread, which sets the recorder field
 * under this object's lock. RecorderHandler relays ready, finish and error messages back to the
 * callback. Proximity events switch between earpiece and speaker and restart a playing clip, while
 * stop and finish release focus and the player.
 */
package com.here.business.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.os.Handler;

import com.gauss.recorder.SpeexPlayer;
import com.here.business.AppContext;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("NewApi")
public class VoiceRecorder {
	/**
	 * Guards start against overlap; it becomes false only in stop or finish while a player exists.
	 */
	private boolean recording = false;
	protected static VoiceRecorder instance;
	SpeexPlayer recorder;
	RecorderCallback callback = null;
	Object callbackData = null;
	private String path = null;
	int sensorCount;
	Handler handler = new RecorderHandler(this);

	AudioManager audioManager = (AudioManager) AppContext.getInstance().getSystemService(
			Context.AUDIO_SERVICE);

	AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
	private boolean restartPending = false;
	private AudioManager mAudioManager = (AudioManager) AppContext.getInstance().getSystemService(
			Context.AUDIO_SERVICE);

	protected VoiceRecorder() {
	}

	public static VoiceRecorder getInstance() {
		if (instance == null) {
			instance = new VoiceRecorder();
		}

		return instance;
	}

	final void applyAudioRouting() {
		// A "1" in play_audio_mode forces the earpiece; otherwise a wired headset also gets
		// communication mode, and without one the speaker is used.
		if ("1".equals(PreferenceHelper.getValue(AppContext.getInstance(), "play_audio_mode", new String()))) {
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			mAudioManager.setSpeakerphoneOn(false);
		} else {
			if (mAudioManager.isWiredHeadsetOn()) {
				mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
				mAudioManager.setSpeakerphoneOn(false);
			} else {
				// 使用扬声器播放
				mAudioManager.setMode(AudioManager.MODE_NORMAL);
				mAudioManager.setSpeakerphoneOn(true);
			}
		}

	}
	
	/**
	 * The cache file name comes from the URL, and an existing file skips the network. On download
	 * failure the partial file is deleted, and the path is still returned.
	 */
	public String getCachedAudioPath(String url) {
		String path = new StringBuilder().append(FileUtils.getAudioCacheDir().getAbsolutePath())
				.append(File.separator).append(FileUtils.getFileNameFromUrl(url)).toString();
		File imgFile = new File(path);
		if (!imgFile.exists()) {
			try {
				URL u = new URL(ApiBase.apply(url));
				HttpURLConnection conn = (HttpURLConnection) u.openConnection();
				conn.setRequestMethod("GET");
				conn.setReadTimeout(5 * 1000);
				InputStream inStream = conn.getInputStream();
				FileUtils.saveFile(path, inStream);
			} catch (Exception e) {
				e.printStackTrace();
				imgFile.delete();
			}

		}
		return path;
	}

	public void onProximityChanged(SensorEvent event, Sensor sensor) {
		// Incrementing first means a RecordTask started after this keeps the routing chosen here.
		sensorCount++;
		if (isRecording()) {
			restartPending = true;
			// Stopping first matters because stop resets the mode to normal, which would undo the
			// routing set below.
			stop();
		} else {
			restartPending = false;
		}
		// A reading equal to the sensor's maximum range is treated as far and uses the speaker;
		// anything nearer switches to the earpiece.
		if (event.values[0] == sensor.getMaximumRange()) {
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
			mAudioManager.setSpeakerphoneOn(true);
		} else {
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			mAudioManager.setSpeakerphoneOn(false);
		}
		if (restartPending) {
			// Restarts the same clip from the beginning with the saved callback, which gets
			// onStart again.
			start(path, callback, callbackData);
		}
	}

	public void start(final String path, RecorderCallback callback, Object callbackData) {

		// Calls while playing are ignored; onStart runs on the caller's thread before the task
		// starts.
		if (!recording) {
			recording = true;
			this.path = path;
			this.callback = callback;
			this.callbackData = callbackData;

			if (this.callback != null) {
				this.callback.onStart(this.callbackData);
			}
			audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);

			Thread thread = new Thread(new RecordTask(this, path));
			thread.start();
		}
	}

	public boolean isRecording() {
		return recording;
	}

	/**
	 * Synchronized with RecordTask's block on this object, so it cannot run while a player is
	 * being set up and started.
	 */
	public synchronized void stop() {
		audioManager.abandonAudioFocus(focusListener);
		if (recorder != null) {
			recording = false;
			recorder.stopPlay();
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
			recorder = null;
		}
	}

	/**
	 * Like stop, but also calls onFinish when a player was active.
	 */
	public synchronized void finish() {
		audioManager.abandonAudioFocus(focusListener);
		if (recorder != null) {
			recording = false;
			recorder.stopPlay();
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
			recorder = null;

			if (callback != null) {
				callback.onFinish(callbackData);
			}
		}
	}
}
