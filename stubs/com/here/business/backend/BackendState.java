/*
 * Stand-in for the app's backend server: the state it keeps in memory. Each part of the
 * stand-in keeps what its methods need here (users and tokens first; posts, chats, circles ...).
 */
package com.here.business.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendState {
	/** Uploaded files and files put in by a run, by path. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
}
