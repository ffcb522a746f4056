package com.here.business.utils;

/**
 * Playback lifecycle hooks; each receives the data object given to VoiceRecorder.start.
 */
public interface RecorderCallback {

	public void onReady(Object data);
	
	public void onStart(Object data);

	public void onFinish(Object data);

	public void onError(Object data);
	
}
