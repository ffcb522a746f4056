/*
 * Stand-in for the app's backend server: the methods of the chat, messages and contacts screens
 * (relations and their sync, follows, friend requests, chat clues, birthdays, recommendations).
 */
package com.here.business.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

class MessagesMethods {
	/** Error codes: the app shows their message. */
	static final int SELF = -7004;

	static void register(BackendServer server) {
		final BackendState s = server.state;
		server.path("/attention", r -> follow(s, r));
		server.path("/cancelattention", r -> unfollow(s, r));
		server.path("/getrelationlist", r -> relationList(s, r));
		server.path("/user/newIncoming", r -> newIncoming(s, r));
		server.path("/user/chatClue", r -> chatClue(s, r));
		server.path("/getbirthtip", r -> birthTips(s, r));
		server.method("MobileListinfo", r -> mobileList(s, r));
		// params: ..., token, uid, topic id, "2", the uid it was recommended to
		server.method("TopicRecommend", r -> {
			JsonObject recommend = new JsonObject();
			recommend.addProperty("uid", s.uidOf(r));
			recommend.addProperty("topic_id", r.param(6));
			recommend.addProperty("target", r.param(8));
			s.topicRecommends.add(recommend);
			return true;
		});
	}

	private static String field(JsonObject card, String name) {
		return card != null && card.has(name) && !card.get(name).isJsonNull() ? card.get(name).getAsString() : "";
	}

	/** -2 none, 0 uid follows other, 1 other follows uid, 2 both (the app's attention values). */
	static int attention(BackendState s, String uid, String other) {
		boolean mine = DialogMethods.following(s, uid).contains(other);
		boolean theirs = DialogMethods.following(s, other).contains(uid);
		return mine && theirs ? 2 : mine ? 0 : theirs ? 1 : -2;
	}

	private static String target(BackendState s, BackendServer.Request r, String uid) {
		String target = r.field("target");
		if (!s.users.containsKey(target)) throw new BackendServer.Failure(DialogMethods.NO_SUCH_USER, "用户不存在");
		if (target.equals(uid)) throw new BackendServer.Failure(SELF, "不能关注自己");
		return target;
	}

	/** {uid, apptoken, target, from}: follows target; the reply carries the new attention. */
	private static Object follow(BackendState s, BackendServer.Request r) {
		String uid = s.uidOf(r);
		String target = target(s, r, uid);
		DialogMethods.following(s, uid).add(target);
		Map<String, Object> reply = PushMethods.ok();
		reply.put("attention", attention(s, uid, target));
		return reply;
	}

	private static Object unfollow(BackendState s, BackendServer.Request r) {
		String uid = s.uidOf(r);
		String target = target(s, r, uid);
		if (!DialogMethods.following(s, uid).remove(target)) {
			throw new BackendServer.Failure(DialogMethods.NOT_FOLLOWING, "尚未关注该用户");
		}
		// only someone followed is starred
		s.stars.getOrDefault(uid, new TreeSet<String>()).remove(target);
		Map<String, Object> reply = PushMethods.ok();
		reply.put("attention", attention(s, uid, target));
		return reply;
	}

	/** The row of T_FRIENDSRELATIONS that uid has for other, without its times. */
	private static JsonObject relation(BackendState s, String uid, String other) {
		JsonObject card = s.cards.get(other);
		JsonObject row = new JsonObject();
		row.addProperty("uid", other);
		row.addProperty("name", field(card, "name"));
		row.addProperty("company", field(card, "company"));
		row.addProperty("post", field(card, "post"));
		row.addProperty("area", field(card, "area"));
		row.addProperty("noteName", s.noteNames.getOrDefault(uid, new HashMap<String, String>()).getOrDefault(other, ""));
		row.addProperty("attention", String.valueOf(attention(s, uid, other)));
		row.addProperty("starflag", s.stars.getOrDefault(uid, new TreeSet<String>()).contains(other) ? "1" : "0");
		row.addProperty("status", "0");
		// -1: the relation is gone (other is on uid's blacklist)
		row.addProperty("flag", CardMethods.blacklist(s, uid).contains(other) ? "-1" : "0");
		return row;
	}

	/**
	 * {uid, apptoken, time, limit}: the relation rows of uid changed after time (the sync asks
	 * again with the newest time it got until nothing comes back). A row is stamped with a new
	 * time whenever it differs from what uid was last sent, whoever changed the follows.
	 */
	private static Object relationList(BackendState s, BackendServer.Request r) {
		String uid = s.uidOf(r);
		long since;
		try {
			since = Long.parseLong(r.field("time"));
		} catch (NumberFormatException none) {
			since = 0;
		}
		int limit = r.field("limit").isEmpty() ? 400 : Integer.parseInt(r.field("limit"));
		Map<String, JsonObject> sent = s.relationsSent.computeIfAbsent(uid, k -> new ConcurrentHashMap<String, JsonObject>());
		Set<String> others = new TreeSet<String>(sent.keySet());
		others.addAll(DialogMethods.following(s, uid));
		others.addAll(s.stars.getOrDefault(uid, new TreeSet<String>()));
		for (Map.Entry<String, Set<String>> e : s.following.entrySet()) {
			if (e.getValue().contains(uid)) others.add(e.getKey());
		}
		List<JsonObject> changed = new ArrayList<JsonObject>();
		synchronized (sent) {
			for (String other : others) {
				JsonObject row = relation(s, uid, other);
				JsonObject last = sent.get(other);
				if (last == null || !row.equals(withoutTime(last))) {
					row.addProperty("time", String.valueOf(s.relationTicks.incrementAndGet()));
					// when the row last changed, in the app's ticks (ms x 10)
					row.addProperty("updatetime", System.currentTimeMillis() * 10);
					sent.put(other, row);
					last = row;
				}
				if (Long.parseLong(last.get("time").getAsString()) > since) changed.add(last);
			}
		}
		changed.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
		JsonArray list = new JsonArray();
		for (JsonObject row : changed.subList(0, Math.min(limit, changed.size()))) list.add(row);
		Map<String, Object> reply = PushMethods.ok();
		reply.put("list", list);
		return reply;
	}

	private static JsonObject withoutTime(JsonObject row) {
		JsonObject copy = row.deepCopy();
		copy.remove("time");
		copy.remove("updatetime");
		return copy;
	}

	/** Who follows uid and isn't followed back: the requests of the new friends screen. */
	private static Object newIncoming(BackendState s, BackendServer.Request r) {
		String uid = s.uidOf(r);
		JsonArray data = new JsonArray();
		for (Map.Entry<String, Set<String>> e : s.following.entrySet()) {
			String other = e.getKey();
			if (e.getValue().contains(uid) && attention(s, uid, other) == 1) {
				JsonObject card = s.cards.get(other);
				JsonObject request = new JsonObject();
				request.addProperty("uid", Long.parseLong(other));
				request.addProperty("name", field(card, "name"));
				request.addProperty("time", String.valueOf(System.currentTimeMillis()));
				request.addProperty("relation", 1);
				request.addProperty("type", 1);
				String work = (field(card, "company") + " " + field(card, "post")).trim();
				request.addProperty("tips", work.isEmpty() ? "关注了你" : work);
				data.add(request);
			}
		}
		Map<String, Object> reply = PushMethods.ok();
		reply.put("count", data.size());
		reply.put("data", data);
		return reply;
	}

	/**
	 * params ..., token, uid, time, limit, skip: the rows of uid's phone book after time (a row's
	 * time is its place in the book), each number with the account it belongs to and how the two
	 * follow each other.
	 */
	private static Object mobileList(BackendState s, BackendServer.Request r) {
		String uid = s.uidOf(r);
		List<JsonObject> book = s.phoneBooks.getOrDefault(uid, new ArrayList<JsonObject>());
		JsonArray rows = new JsonArray();
		for (int i = (int) Math.max(0, FeedMethods.longOf(r.param(6))) + FeedMethods.intOf(r.param(8)); i < book.size()
				&& rows.size() < FeedMethods.intOf(r.param(7)); i++) {
			JsonObject row = book.get(i).deepCopy();
			BackendState.Account account = s.accountByMobile(field(row, "mobile"));
			if (account != null) {
				JsonObject card = s.cards.get(account.uid);
				row.addProperty("uid", account.uid);
				row.addProperty("uname", field(card, "name"));
				row.addProperty("company", field(card, "company"));
				row.addProperty("post", field(card, "post"));
				row.addProperty("type", String.valueOf(attention(s, uid, account.uid)));
			}
			row.addProperty("flag", "0");
			row.addProperty("time", String.valueOf(i + 1));
			rows.add(row);
		}
		return rows;
	}

	/** {uid, otherId}: what the two share, shown at the top of their chat ("" when nothing). */
	private static Object chatClue(BackendState s, BackendServer.Request r) {
		String uid = s.uidOf(r);
		Set<String> common = new TreeSet<String>(DialogMethods.following(s, uid));
		common.retainAll(DialogMethods.following(s, r.field("otherId")));
		Map<String, Object> reply = PushMethods.ok();
		reply.put("data", common.isEmpty() ? "" : "你们共同关注了" + common.size() + "位机友");
		return reply;
	}

	/** The birthdays (card field "birthday", ...-MM-dd) of those uid follows in the next 30 days. */
	private static Object birthTips(BackendState s, BackendServer.Request r) {
		String uid = s.uidOf(r);
		LocalDate today = LocalDate.now();
		JsonArray list = new JsonArray();
		for (String other : DialogMethods.following(s, uid)) {
			String birthday = field(s.cards.get(other), "birthday");
			String[] parts = birthday.split("-");
			if (parts.length < 2) continue;
			try {
				LocalDate next = LocalDate.of(today.getYear(), Integer.parseInt(parts[parts.length - 2]),
						Integer.parseInt(parts[parts.length - 1]));
				if (next.isBefore(today)) next = next.plusYears(1);
				if (!next.isAfter(today.plusDays(30))) {
					JsonObject tip = new JsonObject();
					tip.addProperty("uid", other);
					tip.addProperty("name", field(s.cards.get(other), "name"));
					tip.addProperty("date", next.toString());
					list.add(tip);
				}
			} catch (RuntimeException notADate) {
				// a birthday the card keeps in another form is left out
			}
		}
		Map<String, Object> reply = PushMethods.ok();
		reply.put("list", list);
		return reply;
	}
}
