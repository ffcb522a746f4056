/*
 * Stand-in for the app's backend server: push messaging (handshake, long polling, publish and
 * receipts), point-chat settings, file uploads and the posts PhotoUploadService submits.
 */
package com.here.business.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class PushMethods {

	/** How long a long poll waits for a message before it answers with none. */
	static long pollWaitMillis = 10000;

	static void register(BackendServer server) {
		BackendState state = server.state;
		server.path("/handshake", r -> handshake(state, r));
		server.path("/api/longPolling", r -> longPolling(state, r));
		server.path("/pub", r -> publish(state, r));
		server.path("/api/pub", r -> publish(state, r));
		server.path("/api/batchpub", r -> publish(state, r));
		server.path("/chatcallback", r -> chatCallback(state, r));
		server.path("/api/chatcallback", r -> chatCallback(state, r));
		server.path("/pointchatset", r -> pointChatSet(state, r));
		server.path("/pointsetups", r -> pointSetups(state, r));
		server.path("/api/uploadimg", r -> uploadImage(server, state.uidOf(r), r));
		server.path("/uploadmsgfile", r -> uploadMultipart(server, r, "tmpfile"));
		// a photo of one's business card: PhotoUploadService reads its url as imgurl
		server.path("/uploadBussiCard", r -> java.util.Collections.singletonMap("imgurl",
				((Map<?, ?>) uploadMultipart(server, r, "imagefile")).get("file_url")));
		// a zip of error logs (type 3, 4), use times (2) or contacts (1) as base64 in data
		server.path("/fileupload", r -> stored(server, Base64.getMimeDecoder().decode(r.field("data")),
				state.uidOf(r) + "-log" + r.field("type") + ".zip"));
		server.path("/topic", r -> topic(state, r));
		server.path("//topic", r -> topic(state, r));
		server.method("PostTopicBussi", r -> postTopic(state, r));
	}

	static Map<String, Object> ok() {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("success", 1);
		return reply;
	}


	/** The time format of the chat service: seconds with four decimals (ticks of 0.1 ms). */
	static String chatTime(long millis) {
		return String.format("%d.%04d", millis / 1000, (millis % 1000) * 10);
	}

	private static Object handshake(BackendState state, BackendServer.Request r) {
		state.handshakes.merge(state.uidOf(r), 1, Integer::sum);
		Map<String, Object> reply = ok();
		reply.put("sleeptime", 0);
		reply.put("trynum", 3);
		return reply;
	}

	/** Queues a message for uid and wakes a poll that waits for it. */
	static void push(BackendState state, String uid, JsonObject message) {
		synchronized (state.pushQueues) {
			state.pushQueues.computeIfAbsent(uid, k -> new ArrayList<JsonObject>()).add(message);
			state.pushQueues.notifyAll();
		}
	}

	/**
	 * Answers with the messages queued for the channel's uid since the last poll: all those of
	 * the first queued data_type, their entries joined in one "data" list (the rest wait for the
	 * next poll). With nothing queued it waits a while and then answers with an empty list.
	 */
	private static Object longPolling(BackendState state, BackendServer.Request r) {
		String uid;
		try {
			uid = state.uidOf(r);
		} catch (BackendServer.Failure expired) {
			// the long-polling channel reports a login that is no longer valid as -1999
			throw new BackendServer.Failure(-1999, expired.getMessage());
		}
		long end = System.currentTimeMillis() + pollWaitMillis;
		JsonObject reply = new JsonObject();
		reply.addProperty("action", "longPolling");
		reply.addProperty("success", "1");
		reply.addProperty("uid", uid);
		reply.addProperty("data_type", "");
		JsonArray data = new JsonArray();
		synchronized (state.pushQueues) {
			List<JsonObject> queue = state.pushQueues.get(uid);
			while ((queue == null || queue.isEmpty()) && System.currentTimeMillis() < end) {
				try {
					state.pushQueues.wait(Math.max(1, end - System.currentTimeMillis()));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
				queue = state.pushQueues.get(uid);
			}
			if (queue != null && !queue.isEmpty()) {
				String type = queue.get(0).get("data_type").getAsString();
				reply.addProperty("data_type", type);
				for (java.util.Iterator<JsonObject> it = queue.iterator(); it.hasNext();) {
					JsonObject message = it.next();
					if (type.equals(message.get("data_type").getAsString())) {
						data.addAll(message.getAsJsonArray("data"));
						it.remove();
					}
				}
			}
		}
		reply.add("data", data);
		return reply;
	}

	/**
	 * A chat message from the app ({uid, apptoken, type point or circlemsg, data_type, data,
	 * uuid, verifystr, sex, ruid or ruids or gid}): kept, and queued for the receivers' polls (the
	 * other members of circle gid for a circle chat).
	 */
	private static Object publish(BackendState state, BackendServer.Request r) {
		JsonObject message = r.body;
		String uid = state.uidOf(r);
		List<String> receivers = new ArrayList<String>();
		JsonObject circle = null;
		if (message.has("ruids") && message.get("ruids").isJsonArray()) {
			for (JsonElement e : message.getAsJsonArray("ruids")) receivers.add(e.getAsString());
		} else if (!r.field("ruid").isEmpty()) {
			receivers.add(r.field("ruid"));
		} else if ("circlemsg".equals(r.field("type")) && r.field("gid").matches("[0-9]+")) {
			// a circle chat goes to the circle's other members; only a member may send one
			int gid = Integer.parseInt(r.field("gid"));
			Map<String, JsonObject> members = state.circleMembers.get(gid);
			if (members != null && members.containsKey(uid)) {
				circle = state.circles.get(gid);
				for (String member : members.keySet()) {
					if (!member.equals(uid)) receivers.add(member);
				}
			}
		}
		if (receivers.isEmpty() || r.field("data_type").isEmpty()) {
			Map<String, Object> reply = new HashMap<String, Object>();
			reply.put("success", 0);
			reply.put("return_time", "");
			reply.put("time", "");
			reply.put("error", "{\"msg\":\"没有接收人或消息类型\"}");
			return reply;
		}
		long now = System.currentTimeMillis();
		state.published.add(message);
		JsonObject card = state.cards.get(uid);
		for (String receiver : receivers) {
			JsonObject chat = new JsonObject();
			chat.addProperty("uid", uid);
			for (String field : new String[] { "name", "post", "flag", "status" }) {
				chat.addProperty(field.equals("name") ? "nickname" : field, card != null && card.has(field)
						&& !card.get(field).isJsonNull() ? card.get(field).getAsString() : "");
			}
			chat.addProperty("type", r.field("data_type"));
			chat.addProperty("content", r.field("data"));
			chat.addProperty("verifystr", r.field("verifystr"));
			chat.addProperty("addtime", chatTime(now));
			chat.addProperty("unique_id", UUID.randomUUID().toString());
			chat.addProperty("sex", r.field("sex"));
			if (circle != null) {
				chat.addProperty("cid", r.field("gid"));
				chat.addProperty("title", circle.has("name") ? circle.get("name").getAsString() : "");
				chat.addProperty("headimg", circle.has("logo") ? circle.get("logo").getAsString() : "");
			}
			JsonArray data = new JsonArray();
			data.add(chat);
			JsonObject pushed = new JsonObject();
			pushed.addProperty("action", "longPolling");
			pushed.addProperty("data_type", circle != null ? "circlemsg" : "point");
			pushed.add("data", data);
			push(state, receiver, pushed);
		}
		Map<String, Object> reply = ok();
		reply.put("return_time", chatTime(now));
		reply.put("time", String.valueOf(now * 10));
		return reply;
	}

	private static Object chatCallback(BackendState state, BackendServer.Request r) {
		java.util.Set<String> acked = state.receipts.computeIfAbsent(state.uidOf(r),
				k -> ConcurrentHashMap.newKeySet());
		if (r.body.has("unique_ids") && r.body.get("unique_ids").isJsonArray()) {
			for (JsonElement e : r.body.getAsJsonArray("unique_ids")) acked.add(e.getAsString());
		}
		return ok();
	}

	/** One option of the chat with ruid, e.g. {"troubleFree": 1}. */
	private static Object pointChatSet(BackendState state, BackendServer.Request r) {
		String ruid = r.field("ruid");
		if (ruid.isEmpty()) throw new BackendServer.Failure(-1, "no ruid");
		Map<String, String> options = state.pointChatSettings
				.computeIfAbsent(state.uidOf(r), k -> new ConcurrentHashMap<String, Map<String, String>>())
				.computeIfAbsent(ruid, k -> new ConcurrentHashMap<String, String>());
		for (String key : r.body.keySet()) {
			if (!key.equals("uid") && !key.equals("apptoken") && !key.equals("ruid")
					&& !key.equals("client_info")) {
				options.put(key, r.field(key));
			}
		}
		return ok();
	}

	/** The chats whose given option (troubleFree) is 1, as a comma-separated list. */
	private static Object pointSetups(BackendState state, BackendServer.Request r) {
		StringBuilder list = new StringBuilder();
		Map<String, Map<String, String>> settings = state.pointChatSettings.get(state.uidOf(r));
		if (settings != null) {
			for (Map.Entry<String, Map<String, String>> e : settings.entrySet()) {
				if ("1".equals(e.getValue().get("troubleFree"))) {
					if (list.length() > 0) list.append(',');
					list.append(e.getKey());
				}
			}
		}
		Map<String, Object> reply = ok();
		reply.put("list", list.toString());
		return reply;
	}

	private static Object stored(BackendServer server, byte[] bytes, String name) {
		String path = "/files/" + UUID.randomUUID() + "-" + name;
		server.state.files.put(path, bytes);
		Map<String, Object> reply = ok();
		reply.put("file_url", server.baseUrl() + path);
		return reply;
	}

	/** An image posted as JSON {"data": base64 of the file, "source", "verifystr" ...}. */
	private static Object uploadImage(BackendServer server, String uid, BackendServer.Request r) {
		String data = r.field("data");
		if (data.isEmpty()) throw new BackendServer.Failure(-1, "no data");
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException notBase64) {
			bytes = data.getBytes(StandardCharsets.ISO_8859_1);
		}
		return stored(server, bytes, "img.jpg");
	}

	/** An image posted as multipart/form-data (uid and token parts), the file in filePart. */
	private static Object uploadMultipart(BackendServer server, BackendServer.Request r, String filePart) {
		byte[] uid = multipartPart(r.raw, "uid"), token = multipartPart(r.raw, "token");
		if (uid == null || token == null || !new String(uid, StandardCharsets.UTF_8)
				.equals(server.state.tokens.get(new String(token, StandardCharsets.UTF_8)))) {
			throw new BackendServer.Failure(BackendState.TOKEN_EXPIRED, "登录已过期，请重新登录");
		}
		byte[] file = multipartPart(r.raw, filePart);
		if (file == null) throw new BackendServer.Failure(-1, "no " + filePart);
		return stored(server, file, filePart + ".jpg");
	}

	/** The body of the part named name in a multipart body, or null. */
	static byte[] multipartPart(byte[] raw, String name) {
		String text = new String(raw, StandardCharsets.ISO_8859_1);
		int lineEnd = text.indexOf("\r\n");
		if (!text.startsWith("--") || lineEnd < 0) return null;
		String boundary = text.substring(0, lineEnd);
		int at = 0;
		while ((at = text.indexOf(boundary, at)) >= 0) {
			int headersEnd = text.indexOf("\r\n\r\n", at);
			int next = text.indexOf("\r\n" + boundary, headersEnd + 4);
			if (headersEnd < 0 || next < 0) return null;
			String headers = text.substring(at, headersEnd);
			if (headers.contains("name=\"" + name + "\"")) {
				return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			}
			at = next + 2;
		}
		return null;
	}

	private static int keepTopic(BackendState state, String uid, JsonObject fields) {
		// a submit with the topic_id of an own post edits it (FeedMethods keeps its history)
		if (FeedMethods.edit(state, uid, fields)) return FeedMethods.intOf(FeedMethods.str(fields, "topic_id"));
		JsonObject topic = fields.deepCopy();
		topic.addProperty("time", System.currentTimeMillis() / 1000);
		int id = state.topicIds.incrementAndGet();
		topic.addProperty("topic_id", id);
		topic.addProperty("uid", uid);
		state.topics.add(topic);
		return id;
	}

	/** A post, an event or a shared link from PhotoUploadService (a map with "content"). */
	private static Object topic(BackendState state, BackendServer.Request r) {
		Map<String, Object> reply = ok();
		reply.put("topic_id", keepTopic(state, state.uidOf(r), r.body));
		return reply;
	}

	/**
	 * PostTopicBussi: params [ver, app, device, "android", token, uid, type, text JSON (with its
	 * pics), circle id, privacy, "0"].
	 */
	private static Object postTopic(BackendState state, BackendServer.Request r) {
		String uid = state.uidOf(r);
		JsonObject fields = new JsonObject();
		fields.addProperty("type", r.param(6));
		fields.add("content", JsonParser.parseString(r.param(7)));
		fields.addProperty("cid", r.param(8));
		fields.addProperty("private", r.param(9));
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("topic_id", keepTopic(state, uid, fields));
		return result;
	}
}
