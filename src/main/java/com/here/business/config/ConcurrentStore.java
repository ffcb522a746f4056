/*
 * Shares one process-wide, thread-safe string-to-string map that any thread can read and write.
 */
package com.here.business.config;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ConcurrentStore {

	public static final ConcurrentMap<String,String> store = new ConcurrentHashMap<String, String>();
}
