/*
 * Stand-in for the app's backend server: the methods of the Me tab and its screens (ui/mine,
 * share/): the own counts, the password, bound platforms, notice and privacy options, the people
 * lists (visitors, blacklist, common friends), badges, one's events, the new version, the web
 * login by QR code, the shares counted and the plain pages the settings open.
 */
package com.here.business.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MineMethods {
	/** Error codes: the app shows their message. */
	static final int NOT_BOUND = -9101, QR_EXPIRED = -9102, BAD_VOTE = -9103;

	static void register(BackendServer server) {
		final BackendState s = server.state;

		// the Me tab: one's card with what one has gathered
		server.path("/moreuserinfo", r -> {
			String uid = s.uidOf(r);
			JsonObject reply = FeedMethods.person(s, uid);
			JsonObject card = s.cards.get(uid);
			if (card.has("flag")) reply.add("flag", card.get("flag"));
			reply.addProperty("status", s.users.get(uid).pwd == null ? "0" : "1");
			reply.addProperty("collection", s.collections.getOrDefault(uid, Collections.<Integer>emptySet()).size());
			int posts = 0;
			for (JsonObject topic : s.topics) {
				if (uid.equals(FeedMethods.str(topic, "uid")) && !FeedMethods.isEvent(topic)) posts++;
			}
			reply.addProperty("post_topic_num", posts);
			reply.addProperty("event_num", String.valueOf(events(s, uid, 1).size() + events(s, uid, 2).size()));
			reply.addProperty("recently_visitors", visitors(s, uid).size());
			reply.addProperty("success", 1);
			return reply;
		});
		// new: the new password's digest; old: the old one's, as the login sends it
		server.path("/changepwd", r -> {
			BackendState.Account account = s.users.get(s.uidOf(r));
			if (account.pwd != null && !account.pwd.equals(r.field("old"))) {
				throw new BackendServer.Failure(AccountMethods.WRONG_PASSWORD, "原密码错误");
			}
			account.pwd = r.field("new");
			return AccountMethods.ok();
		});
		// type 3 unbinds WeChat, any other type Weibo
		server.path("/cancelopenplat", r -> {
			BackendState.Account account = s.users.get(s.uidOf(r));
			String plat = "3".equals(r.field("type")) ? "wechat:" : "sina:";
			if (!account.openplats.removeIf(key -> key.startsWith(plat))) {
				throw new BackendServer.Failure(NOT_BOUND, "尚未绑定");
			}
			return AccountMethods.ok();
		});
		// params: ver, app, imei, os, uid, platform id, token, platform (wechat, sina), ...
		server.method("LoginOpenplat", r -> {
			BackendState.Account account = s.users.get(r.param(4));
			if (account == null) throw new BackendServer.Failure(CardMethods.NO_SUCH_USER, "用户不存在");
			account.openplats.add(r.param(7) + ":" + r.param(5));
			JsonObject bound = new JsonObject();
			bound.addProperty("src_id", r.param(5));
			bound.addProperty("src_name", r.param(5));
			return bound;
		});
		// options: the notice and privacy options changed, read back by /generalget
		BackendServer.Handler setup = r -> {
			JsonObject options = options(s, s.uidOf(r));
			JsonElement changed = r.body.get("options");
			if (changed != null && changed.isJsonObject()) {
				for (Map.Entry<String, JsonElement> e : changed.getAsJsonObject().entrySet()) {
					if (!e.getValue().isJsonNull()) options.add(e.getKey(), e.getValue());
				}
			}
			return AccountMethods.ok();
		};
		server.path("/generalsetup", setup);
		server.path("/api/generalsetup", setup);
		// the people lists: who looked at one's card, one's blacklist, friends one shares with target
		server.path("/whosee", r -> {
			String uid = s.uidOf(r);
			List<String> latestFirst = new ArrayList<String>(visitors(s, uid).keySet());
			Collections.reverse(latestFirst);
			return people(s, r, latestFirst, visitors(s, uid));
		});
		server.path("/BlackList", r -> people(s, r, new ArrayList<String>(CardMethods.blacklist(s, s.uidOf(r))), null));
		server.path("/commonfriends", r -> {
			List<String> common = new ArrayList<String>(friends(s, s.uidOf(r)));
			common.retainAll(friends(s, r.field("target")));
			return people(s, r, common, null);
		});
		// params: ..., token, uid, limit, skip: the blacklist as rows of the people search
		server.method("BlackList", r -> {
			String uid = s.uidOf(r);
			JsonArray rows = new JsonArray();
			for (String other : FeedMethods.page(new ArrayList<String>(CardMethods.blacklist(s, uid)),
					FeedMethods.intOf(r.param(7)), FeedMethods.intOf(r.param(6)))) {
				rows.add(FeedMethods.aroundData(s, uid, other));
			}
			return rows;
		});
		// params: ..., token, uid, whose, limit, skip: the badges given to a user
		server.method("UserBadgeslist", r -> {
			s.uidOf(r);
			JsonObject card = s.cards.get(r.param(6));
			if (card == null) throw new BackendServer.Failure(CardMethods.NO_SUCH_USER, "用户不存在");
			List<JsonObject> badges = new ArrayList<JsonObject>();
			if (card.has("badgehandles")) {
				for (JsonElement e : card.getAsJsonArray("badgehandles")) {
					JsonObject given = e.getAsJsonObject();
					JsonObject badge = new JsonObject();
					badge.add("id", given.get("id"));
					badge.add("name", given.get("id"));
					badge.add("adminname", given.get("apply"));
					badge.add("comment", given.get("comment"));
					badge.add("time", given.get("time"));
					badges.add(badge);
				}
			}
			return FeedMethods.page(badges, FeedMethods.intOf(r.param(8)), FeedMethods.intOf(r.param(7)));
		});
		// the newest version published, as /getnewversion gives it
		server.method("getNewVersion", r -> s.versions.isEmpty() ? null : s.versions.get(s.versions.size() - 1));
		// the web page's code (uuid): scanned by the app (type 1), then its login confirmed
		server.path("/scannotice", r -> {
			String uid = s.uidOf(r);
			JsonObject code = s.qrLogins.get(r.field("uuid"));
			if (code == null || code.has("login")) throw new BackendServer.Failure(QR_EXPIRED, "二维码已失效");
			code.addProperty("scanned", uid);
			return AccountMethods.ok();
		});
		server.path("/qrcodelogin", r -> {
			String uid = s.uidOf(r);
			JsonObject code = s.qrLogins.get(r.field("uuid"));
			if (code == null || code.has("login") || !uid.equals(FeedMethods.str(code, "scanned"))) {
				throw new BackendServer.Failure(QR_EXPIRED, "二维码已失效");
			}
			code.addProperty("login", uid);
			return AccountMethods.ok();
		});
		// otherId's events: type 1 those he published, 2 those he signed up for
		server.path("/getuserevent", r -> {
			s.uidOf(r);
			List<JsonObject> events = events(s, r.field("otherId"), FeedMethods.intOf(r.field("type")));
			int skip = FeedMethods.intOf(r.field("skip")), limit = FeedMethods.intOf(r.field("limit"));
			JsonArray data = new JsonArray();
			for (JsonObject topic : FeedMethods.page(events, skip, limit)) {
				JsonObject row = new JsonObject();
				row.addProperty("id", FeedMethods.id(topic));
				row.addProperty("name", FeedMethods.str(topic, "title"));
				row.addProperty("cover", FeedMethods.str(topic, "cover"));
				row.addProperty("location", FeedMethods.str(topic, "address"));
				data.add(row);
			}
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("hasmore", skip + data.size() < events.size() ? 1 : 0);
			reply.add("data", data);
			return reply;
		});
		// a vote published from PublishActivity's preview: subject, options (two at least), deadline
		server.path("/addvote", r -> {
			String uid = s.uidOf(r);
			JsonElement options = r.body.get("options");
			if (r.field("subject").trim().length() == 0 || options == null || !options.isJsonArray() || options.getAsJsonArray().size() < 2) {
				throw new BackendServer.Failure(BAD_VOTE, "请填写投票主题和至少两个选项");
			}
			JsonObject vote = r.body.deepCopy();
			vote.remove("apptoken");
			vote.addProperty("uid", uid);
			vote.addProperty("id", s.votes.size() + 1);
			s.votes.add(vote);
			CircleMethods.keepVotePost(s, uid, vote);
			JsonObject reply = AccountMethods.ok();
			reply.add("id", vote.get("id"));
			return reply;
		});
		// a share to another platform (type 1: Weibo, which the server posts with the user's
		// access_token), kept: the map-style form, its target by content_type (0 and 1 a card's
		// target, 2 tid, 5 url, 6 gid), and the openapi form
		server.path("/sharetoother", r -> {
			String kind = r.field("content_type");
			String target = kind.equals("2") ? "tid" : kind.equals("5") ? "url" : kind.equals("6") ? "gid" : "target";
			share(s, s.uidOf(r), r.field("type"), r.field(target));
			if (r.field("type").equals("1") && !r.field("access_token").isEmpty()) {
				// Weibo takes the post the server makes with that token: a card by its name
				JsonObject card = kind.equals("0") || kind.equals("1") ? s.cards.get(kind.equals("0") ? s.uidOf(r) : r.field(target)) : null;
				TextObject text = new TextObject();
				text.text = card != null ? card.get("name").getAsString() + "的名片" : r.field(target);
				SendMessageToWeiboRequest post = new SendMessageToWeiboRequest();
				post.message = new WeiboMessage();
				post.message.mediaObject = text;
				WeiboShareSDK.received.add(post);
			}
			JsonObject result = new JsonObject();
			result.addProperty("msg", "分享成功");
			JsonObject reply = AccountMethods.ok();
			reply.add("result", result);
			return reply;
		});
		// params: ..., token, uid, platform, repost id, type, platform id, uid, target id
		server.method("ShareToOther", r -> {
			share(s, s.uidOf(r), r.param(8), r.param(11));
			return true;
		});
		// the pages the settings and about screens open in WebViewActivity
		page(s, "/about/applist", "应用推荐", "为您推荐好用的商务应用。");
		page(s, "/about/active", "活动说明", "参加活动，结识更多人脉。");
		page(s, "/index.php", "意见反馈", "欢迎留下您的意见和建议。");
	}

	/** A plain web page at the path (matched without its query). */
	static void page(BackendState s, String path, String title, String text) {
		s.files.put(path, ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3><p>" + text + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** A user's notice and privacy options, all on and nothing restricted (each contact item public) until set. */
	static JsonObject options(BackendState s, String uid) {
		return s.generalOptions.computeIfAbsent(uid, k -> {
			JsonObject options = new JsonObject();
			for (String option : new String[] { "new_msg_notice", "audio_notice", "vibrant_notice", "show_search_around" }) {
				options.addProperty(option, 1);
			}
			options.addProperty("invite_join_group", 0);
			options.addProperty("send_msg_limit", 0);
			for (String item : new String[] { "cpaddress", "cpwebsite", "cpemail", "tel", "fax", "qq", "email", "othermobile",
					"wxnumber", "weibo", "address" }) {
				options.addProperty(item, 0);
			}
			return options;
		});
	}

	/** Who looked at uid's card, with when (seconds), oldest first. */
	static Map<String, Long> visitors(BackendState s, String uid) {
		return s.visitors.computeIfAbsent(uid, k -> Collections.synchronizedMap(new LinkedHashMap<String, Long>()));
	}

	/** visitor looks at owner's card: he is the latest visitor, and owner gets the count (see). */
	static void visit(BackendState s, String owner, String visitor) {
		Map<String, Long> seen = visitors(s, owner);
		seen.remove(visitor);
		seen.put(visitor, FeedMethods.now());
		FeedMethods.numberTip(s, owner, "see", seen.size());
	}

	/** The users uid follows who follow him back. */
	static List<String> friends(BackendState s, String uid) {
		List<String> friends = new ArrayList<String>();
		for (String other : DialogMethods.following(s, uid)) {
			if (DialogMethods.following(s, other).contains(uid)) friends.add(other);
		}
		return friends;
	}

	/** A page of people as the people list reads them ({success, list}); times from times. */
	static JsonObject people(BackendState s, BackendServer.Request r, List<String> uids, Map<String, Long> times) {
		JsonArray list = new JsonArray();
		for (String uid : FeedMethods.page(uids, FeedMethods.intOf(r.field("skip")), FeedMethods.intOf(r.field("limit")))) {
			JsonObject row = FeedMethods.person(s, uid);
			row.addProperty("uid", Long.parseLong(uid));
			if (times != null && times.containsKey(uid)) row.addProperty("time", FeedMethods.date(times.get(uid)));
			list.add(row);
		}
		JsonObject reply = AccountMethods.ok();
		reply.add("list", list);
		return reply;
	}

	/** uid's events: type 1 the ones he published, 2 the ones he signed up for; newest first. */
	static List<JsonObject> events(BackendState s, String uid, int type) {
		List<JsonObject> events = new ArrayList<JsonObject>();
		for (JsonObject topic : s.topics) {
			if (!FeedMethods.isEvent(topic)) continue;
			boolean mine = type == 1 ? uid.equals(FeedMethods.str(topic, "uid")) : FeedMethods.applyOf(s, topic, uid) != null;
			if (mine) events.add(0, topic);
		}
		return events;
	}

	static void share(BackendState s, String uid, String type, String target) {
		JsonObject share = new JsonObject();
		share.addProperty("uid", uid);
		share.addProperty("type", type);
		share.addProperty("target", target);
		s.shares.add(share);
	}
}
