/*
 * Lifecycle hooks for the polling client; shouldRetry receives the running retry tick count.
 */
package org.galmeza;

public interface CometCallback {
	void onReady();

	void onError(String errorMessage);

	void onStopped();

	void onTimeout();

	boolean shouldRetry(int timeouts);
}
