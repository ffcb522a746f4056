package com.here.business.utils;

public final class SharedInstanceHolder {
	/**
	 * Built once when the class loads; every caller gets this same instance.
	 */
	private static final com.squareup.a.b instance = new com.squareup.a.b(com.squareup.a.k.a);

	public static com.squareup.a.b getInstance() {
		return instance;
	}
}
