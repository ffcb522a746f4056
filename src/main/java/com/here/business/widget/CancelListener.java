/*
 * Callback with one no-argument hook called on cancellation.
 */
package com.here.business.widget;

public abstract interface CancelListener {
	public abstract void onCancel();
}
