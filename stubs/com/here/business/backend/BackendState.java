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

	// component: push messaging (long polling, publish, receipts) and chat settings
	/** Messages waiting for each user's next long poll, by uid; a poll waits on this map. */
	public final Map<String, java.util.List<com.google.gson.JsonObject>> pushQueues = new ConcurrentHashMap<String, java.util.List<com.google.gson.JsonObject>>();
	/** Every chat message published through /pub, /api/pub and /api/batchpub, in order. */
	public final java.util.List<com.google.gson.JsonObject> published = new java.util.concurrent.CopyOnWriteArrayList<com.google.gson.JsonObject>();
	/** unique_ids the app acknowledged through /chatcallback, by uid. */
	public final Map<String, java.util.Set<String>> receipts = new ConcurrentHashMap<String, java.util.Set<String>>();
	/** Handshakes made, by uid (how many). */
	public final Map<String, Integer> handshakes = new ConcurrentHashMap<String, Integer>();
	/** Point-chat options set through /pointchatset: uid -> ruid -> option -> value. */
	public final Map<String, Map<String, Map<String, String>>> pointChatSettings = new ConcurrentHashMap<String, Map<String, Map<String, String>>>();
	/** Posts submitted by PhotoUploadService (/topic, PostTopicBussi): topic_id, uid and fields. */
	public final java.util.List<com.google.gson.JsonObject> topics = new java.util.concurrent.CopyOnWriteArrayList<com.google.gson.JsonObject>();
	public final java.util.concurrent.atomic.AtomicInteger topicIds = new java.util.concurrent.atomic.AtomicInteger();
}
