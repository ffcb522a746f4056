/*
 * Callback with one no-argument hook called on confirmation.
 */
package com.here.business.widget;

public abstract interface ConfirmListener {
	public abstract void onConfirm();
}
