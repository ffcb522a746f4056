/*
 * Stand-in for the app's backend server: the card methods (ui/supercard and the tag pickers):
 * editing one's card, impressions, the blacklist, remarks and stars, binding a phone, the card
 * fields set from the guide, the lists of schools and professions, card exchanges. Cards, photos
 * and accounts are the ones the account part keeps.
 */
package com.here.business.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class CardMethods {
	/** Error codes: the app shows their message. */
	static final int NO_SUCH_USER = -9001, NO_SUCH_IMPRESSION = -9002, BLACKLISTED = -9003;

	static void register(BackendServer server) {
		final BackendState s = server.state;

		// the changed fields of one's own card, at the top level of the request
		server.path("/editcard", r -> {
			String uid = s.uidOf(r);
			editCard(s, uid, r.body);
			return AccountMethods.ok();
		});
		// params: ..., token, uid, one of the user's pictures: it becomes the face
		server.method("UploadDefaultImg", r -> {
			String uid = s.uidOf(r);
			s.cards.get(uid).addProperty("face", r.param(6));
			return true;
		});
		// params: ..., token, uid, the card's owner, the badge, a comment: a badge asked for him
		server.method("CreateUserbadge", r -> {
			String uid = s.uidOf(r);
			JsonObject card = s.cards.get(r.param(6));
			if (card == null) throw new BackendServer.Failure(NO_SUCH_USER, "用户不存在");
			JsonObject badge = new JsonObject();
			badge.addProperty("id", r.param(7));
			badge.addProperty("apply", FeedMethods.name(s, uid));
			badge.addProperty("comment", r.param(8));
			badge.addProperty("time", String.valueOf(System.currentTimeMillis()));
			synchronized (card) {
				if (!card.has("badgehandles")) card.add("badgehandles", new JsonArray());
				card.getAsJsonArray("badgehandles").add(badge);
			}
			return true;
		});
		// target: the card; label: what the reader thinks of its owner
		server.path("/addimpression", r -> {
			String uid = s.uidOf(r);
			String target = r.field("target");
			if (!s.cards.containsKey(target)) throw new BackendServer.Failure(NO_SUCH_USER, "用户不存在");
			if (blacklist(s, target).contains(uid)) throw new BackendServer.Failure(BLACKLISTED, "您在TA的黑名单中，不能做此操作！");
			List<JsonObject> list = impressions(s, target);
			JsonObject impression = null;
			for (JsonObject i : list) {
				if (i.get("label").getAsString().equals(r.field("label"))) impression = i;
			}
			if (impression == null) {
				impression = new JsonObject();
				impression.addProperty("id", String.valueOf(s.impressionIds.incrementAndGet()));
				impression.addProperty("label", r.field("label"));
				impression.add("voters", new JsonArray());
				list.add(impression);
			}
			vote(s, impression, uid, true);
			return AccountMethods.ok();
		});
		// id: the impression; type 1 agrees with it, 0 takes the agreement back
		server.path("/impression", r -> {
			String uid = s.uidOf(r);
			JsonObject impression = impression(s, r.field("id"));
			vote(s, impression, uid, "1".equals(r.field("type")));
			return AccountMethods.ok();
		});
		// ids: "7,9", impressions on one's own card
		server.path("/deleteimpression", r -> {
			String uid = s.uidOf(r);
			for (String id : r.field("ids").split(",")) {
				impressions(s, uid).removeIf(i -> i.get("id").getAsString().equals(id.trim()));
			}
			return AccountMethods.ok();
		});
		// target; type 0 puts him on the blacklist (and ends the follows), 1 takes him off
		server.path("/blacklist", r -> {
			String uid = s.uidOf(r);
			String target = r.field("target");
			if (!s.users.containsKey(target)) throw new BackendServer.Failure(NO_SUCH_USER, "用户不存在");
			if ("1".equals(r.field("type"))) {
				blacklist(s, uid).remove(target);
			} else {
				blacklist(s, uid).add(target);
				DialogMethods.following(s, uid).remove(target);
				DialogMethods.following(s, target).remove(uid);
			}
			return AccountMethods.ok();
		});
		// target: taken off the blacklist (the blacklist screen's button)
		server.path("/delblacklist", r -> {
			blacklist(s, s.uidOf(r)).remove(r.field("target"));
			return AccountMethods.ok();
		});
		// target with remark (the note name) or star (the star it has now: it is turned over)
		server.path("/remark", r -> {
			String uid = s.uidOf(r);
			String target = r.field("target");
			if (r.body.has("star")) {
				Set<String> stars = s.stars.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
				if ("1".equals(r.field("star"))) stars.remove(target); else stars.add(target);
			} else {
				s.noteNames.computeIfAbsent(uid, k -> new ConcurrentHashMap<String, String>()).put(target, r.field("remark"));
			}
			return AccountMethods.ok();
		});
		// mobile and the code /verifymobile sent to it: the account's mobile becomes that one (its
		// e-mail, when the e-mail screen sends one: a value with an @)
		server.path("/bindmobile", r -> {
			String uid = s.uidOf(r);
			String mobile = r.field("mobile");
			if (s.accountByMobile(mobile) != null) throw new BackendServer.Failure(AccountMethods.MOBILE_TAKEN, "该手机号已注册，请直接登录");
			AccountMethods.checkCode(s, mobile, r.field("code"));
			if (mobile.contains("@")) s.users.get(uid).email = mobile; else s.users.get(uid).mobile = mobile;
			s.cards.get(uid).addProperty(mobile.contains("@") ? "email" : "mobile", mobile);
			return AccountMethods.ok();
		});
		// uids: the people the reader sends his card to
		server.path("/api/batchexchangecard", r -> {
			String uid = s.uidOf(r);
			Set<String> sent = s.cardExchanges.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
			JsonElement uids = r.body.get("uids");
			if (uids != null && uids.isJsonArray()) {
				for (JsonElement other : uids.getAsJsonArray()) {
					if (s.users.containsKey(other.getAsString())) sent.add(other.getAsString());
				}
			}
			return AccountMethods.ok();
		});
		// the lists the editors offer: a file to download and its md5
		server.method("ProfessionUpdate", r -> {
			s.uidOf(r);
			return xmlList(server, "/xml/professionlist.xml", "first_category", s.staticResources.get(2));
		});
		server.method("SchoolUpdate", r -> xmlList(server, "/xml/schoollist.xml", "schools_list", s.schools));
	}

	/**
	 * Writes the fields into the card. "photos" ({url, note} items) replace the album,
	 * "company_post" also gives the card its company and post (the first entry), year, month and
	 * day its birthday and constellation.
	 */
	static void editCard(BackendState s, String uid, JsonObject fields) {
		JsonObject card = s.cards.get(uid);
		for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
			String key = field.getKey();
			if (key.equals("uid") || key.equals("apptoken") || key.equals("client_info") || key.equals("id")) continue;
			if (key.equals("photos")) {
				s.photos.put(uid, field.getValue().getAsJsonArray().deepCopy());
				continue;
			}
			card.add(key, field.getValue().deepCopy());
			if (key.equals("company_post") && field.getValue().isJsonArray()) {
				JsonArray posts = field.getValue().getAsJsonArray();
				JsonObject first = posts.size() > 0 ? posts.get(0).getAsJsonObject() : new JsonObject();
				card.addProperty("company", first.has("company") ? first.get("company").getAsString() : "");
				card.addProperty("post", first.has("post") ? first.get("post").getAsString() : "");
			}
		}
		if (fields.has("month") && fields.has("day")) {
			card.addProperty("birthday", fields.get("month").getAsString() + "-" + fields.get("day").getAsString());
			card.addProperty("constellation", constellation(fields.get("month").getAsInt(), fields.get("day").getAsInt()));
		}
	}

	/** The sign of a birthday, as "白羊座": each month's sign begins on its day in firstDays. */
	static String constellation(int month, int day) {
		int[] firstDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
		String[] signs = { "摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手" };
		return signs[(day >= firstDays[month - 1] ? month : month - 1) % 12] + "座";
	}

	/**
	 * What the card of owner shows to viewer (called by /cardinfo): its empty text fields as "",
	 * whether viewer liked it and its likes, how the two follow each other (-1 viewer blacklisted
	 * owner, -3 owner blacklisted viewer), the impressions with whether viewer agreed, the latest
	 * review with the count, the note name viewer gave owner.
	 */
	static void forViewer(BackendState s, String viewer, JsonObject card) {
		String owner = card.get("uid").getAsString();
		// the text fields a card always has, empty until the owner fills them in
		for (String field : new String[] { "name", "company", "post", "sign", "signtitle", "mytag", "booklist",
				"videolist", "traveltaggo", "traveltagwantgo", "personmark", "profession", "area", "constellation" }) {
			if (!card.has(field)) card.addProperty(field, "");
		}
		int attention = MessagesMethods.attention(s, viewer, owner);
		if (blacklist(s, viewer).contains(owner)) attention = -1;
		else if (blacklist(s, owner).contains(viewer)) attention = -3;
		card.addProperty("attention", attention);
		Set<String> likes = s.cardLikes.getOrDefault(owner, ConcurrentHashMap.newKeySet());
		card.addProperty("approval_state", likes.contains(viewer) ? 1 : 0);
		card.addProperty("praisenumber", likes.size());
		card.addProperty("star", s.stars.getOrDefault(viewer, ConcurrentHashMap.newKeySet()).contains(owner) ? 1 : 0);
		card.addProperty("notename", s.noteNames.getOrDefault(viewer, new HashMap<String, String>()).getOrDefault(owner, ""));
		JsonArray shown = new JsonArray();
		for (JsonObject i : impressions(s, owner)) {
			JsonArray voters = i.getAsJsonArray("voters");
			JsonObject item = new JsonObject();
			item.add("id", i.get("id"));
			item.add("label", i.get("label"));
			item.addProperty("total", voters.size());
			item.addProperty("status", voters.contains(BackendServer.GSON.toJsonTree(viewer)) ? 1 : 0);
			shown.add(item);
		}
		card.add("impression", shown);
		List<JsonObject> reviews = FeedMethods.appraisals(s, owner);
		if (reviews.isEmpty()) {
			card.add("appraise", new JsonArray());
		} else {
			JsonObject appraise = reviews.get(0).deepCopy();
			appraise.addProperty("total", reviews.size());
			card.add("appraise", appraise);
		}
		card.add("topic", FeedMethods.cardTopic(s, viewer, owner));
	}

	/**
	 * A like of owner's card (flag 0: the card sends the state it had before the tap) or its undo;
	 * the card reads "success":1 in the reply.
	 */
	static JsonObject approve(BackendState s, String uid, String owner, String flag) {
		if (!s.cards.containsKey(owner)) throw new BackendServer.Failure(NO_SUCH_USER, "用户不存在");
		Set<String> likes = s.cardLikes.computeIfAbsent(owner, k -> ConcurrentHashMap.newKeySet());
		if ("0".equals(flag)) likes.add(uid); else likes.remove(uid);
		return AccountMethods.ok();
	}

	static List<JsonObject> impressions(BackendState s, String uid) {
		return s.impressions.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<JsonObject>());
	}

	static JsonObject impression(BackendState s, String id) {
		for (List<JsonObject> list : s.impressions.values()) {
			for (JsonObject i : list) {
				if (i.get("id").getAsString().equals(id)) return i;
			}
		}
		throw new BackendServer.Failure(NO_SUCH_IMPRESSION, "印象不存在");
	}

	/** Adds or takes back uid's agreement; an impression nobody agrees with is gone. */
	static void vote(BackendState s, JsonObject impression, String uid, boolean agree) {
		JsonArray voters = impression.getAsJsonArray("voters");
		synchronized (impression) {
			voters.remove(BackendServer.GSON.toJsonTree(uid));
			if (agree) voters.add(uid);
		}
		if (voters.size() == 0) {
			for (List<JsonObject> list : s.impressions.values()) list.remove(impression);
		}
	}

	static Set<String> blacklist(BackendState s, String uid) {
		return s.blacklists.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
	}

	/** Serves the items as <resources><group><item>...</item></group></resources>. */
	static JsonObject xmlList(BackendServer server, String path, String group, List<String> items) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n<" + group + ">\n");
		for (String item : items) {
			xml.append("<item>").append(item).append("</item>\n");
		}
		xml.append("</").append(group).append(">\n</resources>\n");
		byte[] bytes = xml.toString().getBytes(StandardCharsets.UTF_8);
		server.state.files.put(path, bytes);
		JsonObject result = new JsonObject();
		result.addProperty("isupdate", true);
		result.addProperty("durl", server.baseUrl() + path);
		result.addProperty("md5", AccountMethods.md5(bytes));
		return result;
	}
}
