/*
 * Stand-in for the gauss Speex recorder library (com.gauss.recorder.RecordErrorListener): told when
 * recording fails. The app's listener declares no handler of its own, so the error is logged.
 */
package com.gauss.recorder;

import android.util.Log;

public interface RecordErrorListener {

	default void onRecordError(Exception e) {
		Log.w("VoiceRecorder", "recording failed", e);
	}
}
