/*
 * Stand-in for the gauss Speex recorder library (com.gauss.recorder.RecordCallback): told when the
 * microphone starts recording.
 */
package com.gauss.recorder;

public interface RecordCallback {

	void onRecordStart();
}
