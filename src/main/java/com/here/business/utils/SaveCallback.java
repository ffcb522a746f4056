/*
 * Listener that ImageUtils.saveBitmap calls once each save attempt ends.
 */
package com.here.business.utils;

public interface SaveCallback {
	public void onFinished();
}
