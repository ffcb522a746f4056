/*
 * Holds one process-wide Otto event Bus; ThreadEnforcer.ANY lets any thread post and register.
 */
package com.here.business.utils;

public final class SharedInstanceHolder {
	private static final com.squareup.otto.Bus instance = new com.squareup.otto.Bus(com.squareup.otto.ThreadEnforcer.ANY);

	public static com.squareup.otto.Bus getInstance() {
		return instance;
	}
}
