/*
 * Stand-in for the app's backend server: the feed, posts and events (ui/haveveins, ui/huodong,
 * ui/discover, ui/randomfeed). Posts are the topics PushMethods keeps from the app's submits;
 * this file answers the lists, details, comments, likes, reposts, reports, favourites, event
 * sign-ups and their review, card reviews, notices and the people nearby.
 */
package com.here.business.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

class FeedMethods {
	/** Error codes: the app shows their message. */
	static final int NO_SUCH_TOPIC = -8001, NOT_OWNER = -8002, ALREADY_APPLIED = -8003, NO_SUCH_COMMENT = -8004,
			EMPTY = -8005;
	static final int TYPE_DYNAMIC = 20001, TYPE_EVENT = 20002, TYPE_REPOST = 20003;
	/** A sign-up's state as the organiser's list reads it: waiting, approved, refused (ignored). */
	static final int PENDING = 0, APPROVED = 1, REFUSED = 2;

	static void register(BackendServer server) {
		final BackendState s = server.state;

		// the feed lists: skip, limit, latlng (where the reader is), otherId for a user's feed
		for (String kind : new String[] { "allFeed", "hotActivity", "freshFeeds", "successFeeds", "myFeed", "friendFeed" }) {
			server.path("/feed/" + kind, r -> feed(s, r, kind));
		}
		// type: 1 likes the post, 0 takes the like back
		server.path("/feedapproval", r -> {
			String uid = s.uidOf(r);
			approve(s, uid, topic(s, intField(r, "tid")), "1".equals(r.field("type")));
			return AccountMethods.ok();
		});
		server.path("/addcomment", r -> {
			String uid = s.uidOf(r);
			return commentReply(addComment(s, uid, topic(s, intField(r, "tid")), r.field("content"), null, false));
		});
		server.path("/replycomment", r -> {
			String uid = s.uidOf(r);
			JsonObject to = comment(s, r.field("comment_id"));
			return commentReply(addComment(s, uid, topic(s, to.get("tid").getAsInt()), r.field("content"), to, false));
		});
		server.path("/deletecomment", r -> {
			deleteComment(s, s.uidOf(r), r.field("comment_id"));
			return AccountMethods.ok();
		});
		// a post with its counts as the detail screen reads it (topic_uid, comment_num ...)
		server.path("/topicinfo", r -> {
			String uid = s.uidOf(r);
			keepPosition(s, uid, r.field("lat"), r.field("lng"));
			JsonObject topic = topic(s, intField(r, "topic_id"));
			s.topicViews.merge(id(topic), 1, Integer::sum);
			return topicInfo(s, topic, uid);
		});
		server.path("/feedcommentlist", r -> detailList(s, r, 2));
		server.path("/feedapprovallist", r -> detailList(s, r, 1));
		server.path("/feedrepostlist", r -> detailList(s, r, 3));
		server.path("/topicdelete", r -> {
			deleteTopic(s, s.uidOf(r), topic(s, intField(r, "tid")));
			return AccountMethods.ok();
		});
		// a repost: a new post of the reader's pointing at the original, and a line under it
		server.path("/repost", r -> {
			String uid = s.uidOf(r);
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("topic_id", repost(s, uid, topic(s, intField(r, "tid")), r.field("content")));
			return reply;
		});
		server.path("/report", r -> {
			JsonObject report = new JsonObject();
			report.addProperty("uid", s.uidOf(r));
			for (String field : new String[] { "id", "type", "content" }) report.addProperty(field, r.field(field));
			if (r.field("content").trim().length() == 0) throw new BackendServer.Failure(EMPTY, "内容不能为空");
			s.reports.add(report);
			return AccountMethods.ok();
		});

		// event sign-ups: applyform is the form the reader filled in
		server.path("/activityapply", r -> {
			String uid = s.uidOf(r);
			JsonObject apply = apply(s, uid, topic(s, intField(r, "tid")), r.body.get("applyform"), "");
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("join_state", joinState(s, topic(s, apply.get("tid").getAsInt()), uid));
			reply.addProperty("join_state_tips", joinTips(joinState(s, topic(s, apply.get("tid").getAsInt()), uid)));
			return reply;
		});
		// the organiser's list of sign-ups
		server.path("/activityapplylist", r -> {
			String uid = s.uidOf(r);
			JsonObject topic = topic(s, intField(r, "tid"));
			owner(topic, uid);
			List<JsonObject> applies = applies(s, id(topic));
			JsonArray list = new JsonArray();
			for (JsonObject apply : page(applies, intField(r, "skip"), intField(r, "limit"))) {
				JsonObject row = person(s, apply.get("uid").getAsString());
				row.addProperty("distance_tip", distanceText(s, uid, apply.get("uid").getAsString()));
				row.addProperty("id", apply.get("id").getAsString());
				row.addProperty("time", apply.get("time").getAsLong());
				row.add("applyform", apply.get("applyform"));
				row.addProperty("join_state", apply.get("join_state").getAsInt());
				row.addProperty("join_state_tips", auditTips(apply.get("join_state").getAsInt()));
				list.add(row);
			}
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("total", applies.size());
			reply.add("list", list);
			return reply;
		});
		// join_state: 1 approves the sign-up "id", 2 refuses it
		server.path("/activityapplyaudit", r -> {
			audit(s, s.uidOf(r), r.field("id"), intField(r, "join_state") == APPROVED ? APPROVED : REFUSED);
			return AccountMethods.ok();
		});
		// the sign-up from the post detail of the connections home
		server.path("/api/apply", r -> {
			String uid = s.uidOf(r);
			apply(s, uid, topic(s, intField(r, "activity_id")), null, r.field("mobile"));
			return AccountMethods.ok();
		});

		// what happened to the reader's posts: likes, comments, sign-ups, reviews
		server.path("/notice/new", r -> {
			List<JsonObject> notices = s.notices.remove(s.uidOf(r));
			JsonObject reply = AccountMethods.ok();
			reply.add("data", BackendServer.GSON.toJsonTree(notices == null ? Collections.emptyList() : notices));
			return reply;
		});

		// reviews of a card: target is the uid reviewed
		// target: whose reviews; without it, the reader's own
		server.path("/appraiselist", r -> {
			String uid = s.uidOf(r);
			String target = r.field("target").length() > 0 ? r.field("target") : uid;
			JsonObject reply = AccountMethods.ok();
			reply.add("list", BackendServer.GSON.toJsonTree(appraisals(s, target)));
			return reply;
		});
		server.path("/addappraise", r -> {
			String uid = s.uidOf(r);
			String target = r.field("target");
			if (!s.cards.containsKey(target)) throw new BackendServer.Failure(DialogMethods.NO_SUCH_USER, "用户不存在");
			JsonObject review = person(s, uid);
			review.addProperty("id", s.commentIds.incrementAndGet());
			review.addProperty("target", target);
			review.addProperty("label", r.field("label"));
			review.addProperty("time", now());
			appraisals(s, target).add(0, review);
			notice(s, target, uid, 4, target, "评价了你", r.field("label"));
			return AccountMethods.ok();
		});
		server.path("/deleteappraise", r -> {
			String uid = s.uidOf(r);
			for (List<JsonObject> reviews : s.appraisals.values()) {
				for (JsonObject review : reviews) {
					boolean mine = uid.equals(review.get("uid").getAsString()) || uid.equals(review.get("target").getAsString());
					if (review.get("id").getAsString().equals(r.field("id")) && mine) {
						reviews.remove(review);
						return AccountMethods.ok();
					}
				}
			}
			throw new BackendServer.Failure(NO_SUCH_COMMENT, "评价不存在");
		});

		// discover: what is new around the reader, and the people lists
		server.path("/found/home", r -> {
			String uid = s.uidOf(r);
			keepPosition(s, uid, r.field("latlng"));
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("aroundCount", nearby(s, uid).size());
			JsonArray data = new JsonArray();
			data.add(discoverItem(3, "最新动态"));
			data.add(discoverItem(4, "成功故事"));
			data.add(discoverItem(5, "新鲜人脉"));
			reply.add("data", data);
			return reply;
		});
		server.path("/geo/findGeo", r -> people(s, r, "near"));
		server.path("/user/freshUser", r -> people(s, r, "fresh"));
		server.path("/geo/sameIndustry", r -> people(s, r, "industry"));
		server.path("/nearby", r -> {
			String uid = s.uidOf(r);
			keepPosition(s, uid, r.field("lat"), r.field("lng"));
			JsonArray list = new JsonArray();
			for (String other : page(nearby(s, uid), intField(r, "start"), 20)) list.add(aroundData(s, uid, other));
			JsonObject reply = AccountMethods.ok();
			reply.add("list", list);
			return reply;
		});
		// the place the app reports at its start (ReportPoiTask)
		server.path("/reportpoi", r -> {
			keepPosition(s, s.uidOf(r), r.field("lat"), r.field("lng"));
			return AccountMethods.ok();
		});
		// the random cards (presstype 2: one card of datatype 0 any, 1 person, 2 circle, 3 moment,
		// 4 event) and the long-press list of them (presstype 1: rows with subtype 1 moment,
		// 2 event, 4 person, 5 circle)
		server.path("/press", r -> {
			String uid = s.uidOf(r);
			keepPosition(s, uid, r.field("lat"), r.field("lng"));
			JsonObject reply = AccountMethods.ok();
			if ("1".equals(r.field("presstype"))) {
				JsonArray list = new JsonArray();
				for (JsonObject row : pressRows(s, uid)) list.add(row);
				reply.add("list", list);
				return reply;
			}
			int datatype = intOf(r.field("datatype"));
			List<Integer> kinds = new ArrayList<Integer>();
			if (datatype > 0) kinds.add(datatype); else Collections.addAll(kinds, 4, 3, 1, 2);
			// a reader's presses walk through what there is, one card a press
			int turn = s.presses.merge(uid, 1, Integer::sum) - 1;
			List<JsonObject[]> cards = new ArrayList<JsonObject[]>();
			for (int kind : kinds) {
				for (JsonObject card : pressCards(s, uid, kind)) cards.add(new JsonObject[] { card, kindOf(kind) });
			}
			if (cards.isEmpty()) {
				// nothing to show: the card that asks the reader to post
				reply.addProperty("datatype", 6);
				return reply;
			}
			JsonObject[] chosen = cards.get(turn % cards.size());
			reply.addProperty("datatype", chosen[1].get("datatype").getAsInt());
			JsonArray list = new JsonArray();
			list.add(chosen[0]);
			reply.add("list", list);
			return reply;
		});
		// params: ..., token, uid, lat, lng, limit, skip, type, keyword: people near, by name, tag
		// or company (the words the people search offers)
		server.method("SearchUsers", r -> {
			String uid = s.uidOf(r);
			keepPosition(s, uid, r.param(6), r.param(7));
			List<String> found = new ArrayList<String>();
			for (String other : nearby(s, uid)) {
				String name = str(card(s, other), "name"), key = r.param(11);
				if (key.length() == 0 || name.contains(key) || CircleMethods.tags(s, other).contains(key)
						|| str(card(s, other), "company").contains(key)) found.add(other);
			}
			JsonArray data = new JsonArray();
			for (String other : page(found, intOf(r.param(9)), intOf(r.param(8)))) data.add(aroundData(s, uid, other));
			JsonObject result = new JsonObject();
			result.add("data", data);
			return result;
		});

		// params: ..., token, uid, the post's author, the post, limit, skip (of the comments)
		server.method("topicDetail", r -> {
			String uid = s.uidOf(r);
			JsonObject topic = topic(s, intOf(r.param(7)));
			s.topicViews.merge(id(topic), 1, Integer::sum);
			return usersDynamicDetails(s, topic, uid, intOf(r.param(9)), intOf(r.param(8)));
		});
		// params: ..., token, uid, the post, "2", flag (1 likes, 0 takes back), the author; or
		// the card's owner, "4" (a like of the card), flag, the owner
		server.method("createapproval", r -> {
			if ("4".equals(r.param(7))) return CardMethods.approve(s, s.uidOf(r), r.param(6), r.param(8));
			approve(s, s.uidOf(r), topic(s, intOf(r.param(6))), "1".equals(r.param(8)));
			return true;
		});
		server.method("Createcollection", r -> {
			String uid = s.uidOf(r);
			s.collections.computeIfAbsent(uid, k -> Collections.synchronizedSet(new LinkedHashSet<Integer>()))
					.add(id(topic(s, intOf(r.param(6)))));
			return true;
		});
		server.method("Delcollection", r -> {
			Set<Integer> kept = s.collections.get(s.uidOf(r));
			if (kept != null) kept.remove(intOf(r.param(6)));
			return true;
		});
		// params: ..., token, uid, the post, its author, subtype, "1", text, "", ""
		server.method("addCommentBussi", r -> {
			String uid = s.uidOf(r);
			return addComment(s, uid, topic(s, intOf(r.param(6))), r.param(10), null, false).get("id").getAsInt();
		});
		// params: ..., token, uid, comment, its author, the post, the post's author, text
		server.method("replybussinesscomment", r -> {
			String uid = s.uidOf(r);
			JsonObject to = comment(s, r.param(6));
			return review(s, addComment(s, uid, topic(s, to.get("tid").getAsInt()), r.param(10), to, false));
		});
		// params: ..., token, uid, comment
		server.method("delCommentBussi", r -> {
			deleteComment(s, s.uidOf(r), r.param(6));
			return true;
		});
		// params: ..., token, uid, the post, subtype
		server.method("delTopicBussi", r -> {
			deleteTopic(s, s.uidOf(r), topic(s, intOf(r.param(6))));
			return true;
		});
		// params: ..., token, uid, the circle, the post, flag: pins the post in its circle
		server.method("SetCircleThemeFlag", r -> {
			JsonObject topic = topic(s, intOf(r.param(7)));
			owner(topic, s.uidOf(r));
			topic.addProperty("themeflag", r.param(8));
			return 1;
		});

		// events: params ..., token, uid, the organiser, the event, limit, skip (of the comments)
		server.method("eventDetail", r -> {
			String uid = s.uidOf(r);
			JsonObject topic = topic(s, intOf(r.param(7)));
			s.topicViews.merge(id(topic), 1, Integer::sum);
			return eventDetail(s, topic, uid, intOf(r.param(9)), intOf(r.param(8)));
		});
		// params: ..., token, uid, module, mobile, type, false: sends a code to the mobile
		server.method("validAccount", r -> {
			s.uidOf(r);
			if (r.param(7).length() == 0) throw new BackendServer.Failure(EMPTY, "请输入手机号");
			s.sendCode(r.param(7));
			return true;
		});
		// params: ..., token, uid, the event, the form {code, data: [{title, value}], privateflag}
		server.method("eventApply", r -> {
			String uid = s.uidOf(r);
			JsonObject form = JsonParser.parseString(r.param(7)).getAsJsonObject();
			String mobile = "";
			for (JsonElement row : form.getAsJsonArray("data")) {
				if ("手机".equals(str(row.getAsJsonObject(), "title"))) mobile = str(row.getAsJsonObject(), "value");
			}
			if (str(form, "code").length() > 0) AccountMethods.checkCode(s, mobile, str(form, "code"));
			apply(s, uid, topic(s, intOf(r.param(6))), form.get("data"), mobile);
			return true;
		});
		// params: ..., token, uid, the event, limit, skip
		server.method("EventJoinList", r -> {
			s.uidOf(r);
			List<JsonObject> applies = applies(s, id(topic(s, intOf(r.param(6)))));
			JsonArray data = new JsonArray();
			for (JsonObject apply : page(applies, intOf(r.param(8)), intOf(r.param(7)))) {
				JsonObject row = person(s, apply.get("uid").getAsString());
				row.addProperty("id", apply.get("id").getAsString());
				row.addProperty("time", date(apply.get("time").getAsLong()));
				int state = apply.get("join_state").getAsInt();
				row.addProperty("is_apply", state == APPROVED ? 1 : state == REFUSED ? -1 : 0);
				data.add(row);
			}
			JsonObject result = new JsonObject();
			result.addProperty("hasmore", applies.size() > intOf(r.param(8)) + intOf(r.param(7)) ? 1 : 0);
			result.add("data", data);
			return result;
		});
		// params: ..., token, uid, the event, the sign-ups (JSON list of ids), "1" approves, "-1" refuses
		server.method("EventApplyAdmin", r -> {
			String uid = s.uidOf(r);
			owner(topic(s, intOf(r.param(6))), uid);
			for (JsonElement id : JsonParser.parseString(r.param(7)).getAsJsonArray()) {
				audit(s, uid, id.getAsString(), "1".equals(r.param(8)) ? APPROVED : REFUSED);
			}
			return true;
		});
	}

	// ---- the posts

	static int id(JsonObject topic) {
		return topic.get("topic_id").getAsInt();
	}

	/** The topic with that id; a deleted or unknown one fails as the app expects. */
	static JsonObject topic(BackendState s, int id) {
		JsonObject topic = find(s, id);
		if (topic == null) throw new BackendServer.Failure(NO_SUCH_TOPIC, "你要查看的动态已删除！");
		return topic;
	}

	static JsonObject find(BackendState s, int id) {
		for (JsonObject topic : s.topics) {
			if (id(topic) == id) return topic;
		}
		return null;
	}

	static void owner(JsonObject topic, String uid) {
		if (!uid.equals(str(topic, "uid"))) throw new BackendServer.Failure(NOT_OWNER, "只有发布者可以操作");
	}

	/**
	 * An edit of an own topic (a submit with its topic_id): the fields change, and a line of what
	 * it became goes to its history. Returns false for a new topic.
	 */
	static boolean edit(BackendState s, String uid, JsonObject fields) {
		JsonObject topic = fields.has("topic_id") ? find(s, intOf(str(fields, "topic_id"))) : null;
		if (topic == null || !uid.equals(str(topic, "uid"))) return false;
		JsonArray history = topic.has("history") ? topic.getAsJsonArray("history") : new JsonArray();
		for (String field : fields.keySet()) {
			if (!field.equals("topic_id") && !field.equals("uid")) topic.add(field, fields.get(field));
		}
		JsonObject change = new JsonObject();
		change.addProperty("time", date(now()));
		change.addProperty("text", str(topic, "title") + " " + text(topic) + " " + str(topic, "address"));
		history.add(change);
		topic.add("history", history);
		return true;
	}

	static String type(JsonObject topic) {
		return str(topic, "type").length() == 0 ? String.valueOf(TYPE_DYNAMIC) : str(topic, "type");
	}

	static boolean isEvent(JsonObject topic) {
		return String.valueOf(TYPE_EVENT).equals(type(topic));
	}

	/** The post's text: the text parts of its content, one line each. */
	static String text(JsonObject topic) {
		StringBuilder text = new StringBuilder();
		for (JsonObject part : parts(topic)) {
			if ("text".equalsIgnoreCase(str(part, "type"))) text.append(text.length() > 0 ? "\n" : "").append(str(part, "value"));
		}
		return text.toString();
	}

	static List<String> pics(JsonObject topic) {
		List<String> pics = new ArrayList<String>();
		for (JsonObject part : parts(topic)) {
			if ("pic".equalsIgnoreCase(str(part, "type"))) pics.add(str(part, "value"));
		}
		return pics;
	}

	/** The content as {type, value} parts, whatever form the app sent it in. */
	static List<JsonObject> parts(JsonObject topic) {
		List<JsonObject> parts = new ArrayList<JsonObject>();
		JsonElement content = topic.get("content");
		if (content != null && content.isJsonPrimitive()) {
			try {
				content = JsonParser.parseString(content.getAsString());
			} catch (RuntimeException plainText) {
				// a plain string is the text itself
			}
		}
		if (content == null || content.isJsonNull()) return parts;
		if (content.isJsonArray()) {
			for (JsonElement part : content.getAsJsonArray()) {
				if (part.isJsonObject()) parts.add(part.getAsJsonObject());
			}
		} else if (content.isJsonObject()) {
			JsonObject post = content.getAsJsonObject();
			parts.add(part("text", str(post, post.has("text") ? "text" : "content")));
			if (post.has("pics") && post.get("pics").isJsonArray()) {
				for (JsonElement pic : post.getAsJsonArray("pics")) parts.add(part("pic", pic.getAsString()));
			}
		} else {
			parts.add(part("text", content.getAsString()));
		}
		return parts;
	}

	static JsonObject part(String type, String value) {
		JsonObject part = new JsonObject();
		part.addProperty("type", type);
		part.addProperty("value", value);
		return part;
	}

	/** Whether reader may see the topic: own ones always, others' unless private. */
	static boolean visible(JsonObject topic, String reader) {
		return reader.equals(str(topic, "uid")) || !"1".equals(str(topic, "private"));
	}

	interface TopicFilter {
		boolean accept(JsonObject topic);
	}

	/** The topics the reader may see that pass the filter, newest first. */
	static List<JsonObject> visible(BackendState s, String reader, TopicFilter filter) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject topic : s.topics) {
			if (visible(topic, reader) && filter.accept(topic)) list.add(0, topic);
		}
		return list;
	}

	static JsonObject feed(BackendState s, BackendServer.Request r, String kind) {
		String uid = s.uidOf(r);
		keepPosition(s, uid, r.field("latlng"));
		String other = kind.equals("myFeed") ? uid : r.field("otherId");
		List<JsonObject> list;
		switch (kind) {
		case "hotActivity":
			list = visible(s, uid, FeedMethods::isEvent);
			Collections.sort(list, (a, b) -> likes(s, b).size() + applies(s, id(b)).size() - likes(s, a).size() - applies(s, id(a)).size());
			break;
		case "freshFeeds":
			list = visible(s, uid, t -> String.valueOf(TYPE_DYNAMIC).equals(type(t)));
			break;
		case "successFeeds":
			// events that are over and had people approved
			list = visible(s, uid, t -> isEvent(t) && longOf(str(t, "endtime")) < now() && approvedCount(s, t) > 0);
			break;
		case "myFeed":
		case "friendFeed":
			list = visible(s, uid, t -> other.equals(str(t, "uid")));
			break;
		default:
			list = visible(s, uid, t -> true);
		}
		int skip = intField(r, "skip"), limit = intField(r, "limit");
		JsonArray data = new JsonArray();
		for (JsonObject topic : page(list, skip, limit)) data.add(dynamicInfo(s, topic, uid));
		JsonObject reply = AccountMethods.ok();
		reply.addProperty("hasmore", list.size() > skip + limit ? 1 : 0);
		reply.add("data", data);
		if (kind.equals("myFeed") || kind.equals("friendFeed")) {
			int approvals = 0, comments = 0, views = 0, reposts = 0;
			for (JsonObject topic : list) {
				approvals += likes(s, topic).size();
				comments += comments(s, id(topic)).size();
				views += s.topicViews.getOrDefault(id(topic), 0);
				reposts += reposts(s, topic);
			}
			reply.addProperty("approval_num", approvals);
			reply.addProperty("comments_num", comments);
			reply.addProperty("view_num", views);
			reply.addProperty("repost_num", reposts);
			reply.addProperty("outsite_num", 0);
			reply.addProperty("hot", "");
		}
		return reply;
	}

	/** A card's 动态 entry (/cardinfo "topic"): the owner's latest post the reader may see, and how many. */
	static JsonArray cardTopic(BackendState s, String reader, String owner) {
		List<JsonObject> list = visible(s, reader, t -> owner.equals(str(t, "uid")));
		JsonArray topic = new JsonArray();
		if (list.isEmpty()) return topic;
		JsonObject latest = list.get(0), entry = new JsonObject();
		List<String> pics = pics(latest);
		entry.addProperty("cover", pics.isEmpty() ? str(latest, "cover") : pics.get(0));
		entry.addProperty("title", str(latest, "title"));
		entry.addProperty("content", text(latest));
		entry.addProperty("total", list.size());
		entry.addProperty("type", intOf(type(latest)));
		topic.add(entry);
		return topic;
	}

	/** A topic as the feed's DynamicInfo, for the reader. */
	static JsonObject dynamicInfo(BackendState s, JsonObject topic, String reader) {
		JsonObject info = new JsonObject();
		String author = str(topic, "uid");
		JsonObject card = card(s, author);
		info.addProperty("id", id(topic));
		info.addProperty("type", intOf(type(topic)));
		info.addProperty("uid", intOf(author));
		info.addProperty("topic_uid", intOf(author));
		info.addProperty("name", str(card, "name"));
		info.addProperty("post", str(card, "post"));
		info.addProperty("title", str(topic, "title"));
		info.addProperty("time", longOf(str(topic, "time")));
		JsonArray content = new JsonArray();
		for (JsonObject part : parts(topic)) content.add(part);
		info.add("content", content);
		info.addProperty("pic_num", pics(topic).size());
		info.addProperty("pic", str(topic, "cover"));
		info.addProperty("address", str(topic, "address"));
		info.addProperty("city", str(topic, "address"));
		info.addProperty("lat", doubleOf(str(topic, "lat")));
		info.addProperty("lng", doubleOf(str(topic, "lng")));
		info.addProperty("private_", intOf(str(topic, "private")));
		info.addProperty("cid", str(topic, "clientId"));
		JsonArray comments = new JsonArray();
		for (JsonObject comment : comments(s, id(topic))) {
			if (!comment.get("is_repost").getAsBoolean()) comments.add(feedComment(s, comment));
		}
		info.add("comments", comments);
		info.addProperty("comments_num", comments.size());
		info.addProperty("approval_num", likes(s, topic).size());
		info.addProperty("approval_state", likes(s, topic).contains(reader) ? 1 : 0);
		info.addProperty("repost_num", reposts(s, topic));
		info.addProperty("view_num", s.topicViews.getOrDefault(id(topic), 0));
		Set<Integer> kept = s.collections.get(reader);
		info.addProperty("collect", kept != null && kept.contains(id(topic)) ? 1 : 0);
		if (topic.has("repost_id")) {
			JsonObject original = find(s, intOf(str(topic, "repost_id")));
			info.addProperty("repost_id", intOf(str(topic, "repost_id")));
			info.addProperty("repost_uid", original == null ? 0 : intOf(str(original, "uid")));
			info.addProperty("original_type", original == null ? 0 : intOf(type(original)));
		}
		if (isEvent(topic)) {
			info.addProperty("begintime", longOf(str(topic, "begintime")));
			info.addProperty("endtime", longOf(str(topic, "endtime")));
			info.addProperty("needapply", intOf(str(topic, "needapply")));
			info.addProperty("applycheck", intOf(str(topic, "applycheck")));
			info.addProperty("applyform", str(topic, "applyform"));
			info.addProperty("pernumber", intOf(str(topic, "pernumber")));
			JsonArray joined = new JsonArray();
			for (JsonObject apply : applies(s, id(topic))) {
				if (apply.get("join_state").getAsInt() != REFUSED) joined.add(intOf(apply.get("uid").getAsString()));
			}
			info.add("join_uids", joined);
			info.addProperty("join_num", joined.size());
			int state = joinState(s, topic, reader);
			info.addProperty("join_state", state);
			info.addProperty("join_state_tips", joinTips(state));
		}
		return info;
	}

	/** /topicinfo: the detail fields under the names that screen maps (topic_uid, heat ...). */
	static JsonObject topicInfo(BackendState s, JsonObject topic, String reader) {
		JsonObject info = dynamicInfo(s, topic, reader);
		JsonObject card = card(s, str(topic, "uid"));
		info.addProperty("success", 1);
		info.addProperty("company", str(card, "company"));
		info.add("comment_num", info.remove("comments_num"));
		info.add("reposts_num", info.remove("repost_num"));
		info.add("has_approval", info.remove("approval_state"));
		info.add("cover", info.remove("pic"));
		info.add("isprivate", info.remove("private_"));
		info.remove("uid");
		info.remove("city");
		info.addProperty("heat", likes(s, topic).size() + comments(s, id(topic)).size());
		return info;
	}

	/** The likes, comments or reposts of a post as the detail screen's tabs list them. */
	static JsonObject detailList(BackendState s, BackendServer.Request r, int which) {
		s.uidOf(r);
		JsonObject topic = topic(s, intField(r, "tid"));
		JsonArray list = new JsonArray();
		if (which == 1) {
			for (String liker : likes(s, topic)) {
				JsonObject row = person(s, liker);
				row.addProperty("uid", intOf(liker));
				list.add(row);
			}
		} else {
			for (JsonObject comment : comments(s, id(topic))) {
				if (comment.get("is_repost").getAsBoolean() != (which == 3)) continue;
				String author = comment.get("uid").getAsString();
				JsonObject row = person(s, author);
				row.addProperty("id", comment.get("id").getAsString());
				row.addProperty("uid", intOf(author));
				row.addProperty("time", comment.get("time").getAsLong());
				row.addProperty("content", comment.get("content").getAsString());
				if (which == 3) {
					row.addProperty("repost_uid", intOf(author));
					row.addProperty("repost_name", name(s, author));
				}
				list.add(row);
			}
		}
		JsonObject reply = AccountMethods.ok();
		reply.addProperty("which", which);
		reply.addProperty("total", list.size());
		reply.add("list", list);
		return reply;
	}

	/** topicDetail: the post of the connections home with one page of its comments. */
	static JsonObject usersDynamicDetails(BackendState s, JsonObject topic, String reader, int skip, int limit) {
		String author = str(topic, "uid");
		JsonObject card = card(s, author);
		JsonObject detail = new JsonObject();
		detail.addProperty("id", String.valueOf(id(topic)));
		detail.addProperty("uid", author);
		detail.addProperty("name", str(card, "name"));
		detail.addProperty("company", str(card, "company"));
		detail.addProperty("post", str(card, "post"));
		detail.addProperty("title", str(topic, "title"));
		detail.addProperty("text", text(topic));
		detail.addProperty("time", str(topic, "time"));
		detail.addProperty("city", str(topic, "address"));
		detail.addProperty("subtype", type(topic));
		detail.addProperty("privacy", str(topic, "private"));
		detail.addProperty("themeflag", str(topic, "themeflag"));
		detail.add("image", BackendServer.GSON.toJsonTree(pics(topic)));
		detail.addProperty("comments_num", String.valueOf(comments(s, id(topic)).size()));
		detail.addProperty("reposts_num", String.valueOf(reposts(s, topic)));
		detail.addProperty("approval_num", String.valueOf(likes(s, topic).size()));
		detail.addProperty("approval_state", likes(s, topic).contains(reader) ? "1" : "0");
		Set<Integer> kept = s.collections.get(reader);
		detail.addProperty("collection_state", kept != null && kept.contains(id(topic)) ? "1" : "0");
		detail.addProperty("attention", String.valueOf(attention(s, reader, author)));
		detail.addProperty("isfriend", attention(s, reader, author) == 2 ? "1" : "0");
		detail.addProperty("view_num", String.valueOf(s.topicViews.getOrDefault(id(topic), 0)));
		JsonArray approval = new JsonArray();
		for (String liker : likes(s, topic)) {
			JsonObject user = new JsonObject();
			user.addProperty("uid", liker);
			user.addProperty("name", name(s, liker));
			approval.add(user);
		}
		detail.add("approval", approval);
		JsonArray comments = new JsonArray();
		for (JsonObject comment : page(comments(s, id(topic)), skip, limit)) comments.add(review(s, comment));
		detail.add("comments", comments);
		if (topic.has("repost_id")) {
			JsonObject original = find(s, intOf(str(topic, "repost_id")));
			detail.addProperty("origin_id", original == null ? "0" : String.valueOf(id(original)));
			if (original != null) {
				detail.addProperty("origin_uid", str(original, "uid"));
				detail.addProperty("origin_name", name(s, str(original, "uid")));
				detail.addProperty("origin_text", text(original));
				detail.addProperty("origin_subtype", type(original));
			}
		}
		if (isEvent(topic)) {
			detail.addProperty("actstatus", longOf(str(topic, "endtime")) > now() ? "1" : "0");
			detail.addProperty("deadline", date(longOf(str(topic, "begintime"))));
			detail.addProperty("applyNum", applies(s, id(topic)).size());
			detail.addProperty("isApply", applyOf(s, topic, reader) != null ? "1" : "0");
		}
		return detail;
	}

	/** eventDetail: the event as HuodongDetail, with one page of its comments and its history. */
	static JsonObject eventDetail(BackendState s, JsonObject topic, String reader, int skip, int limit) {
		String author = str(topic, "uid");
		JsonObject card = card(s, author);
		JsonObject detail = new JsonObject();
		detail.addProperty("success", 1);
		detail.addProperty("id", String.valueOf(id(topic)));
		detail.addProperty("uid", author);
		detail.addProperty("name", str(card, "name"));
		detail.addProperty("company", str(card, "company"));
		detail.addProperty("post", str(card, "post"));
		detail.addProperty("title", str(topic, "title"));
		detail.addProperty("address", str(topic, "address"));
		detail.addProperty("city", str(topic, "address"));
		detail.addProperty("pics", str(topic, "cover"));
		// the event's circle, where those going talk: joined from the page
		JsonObject circle = eventCircle(s, topic);
		detail.addProperty("cid", str(circle, "cid"));
		detail.addProperty("time", str(topic, "time"));
		detail.addProperty("begintime", str(topic, "begintime"));
		detail.addProperty("endtime", str(topic, "endtime"));
		detail.addProperty("applyendtime", str(topic, "begintime"));
		detail.addProperty("needapply", str(topic, "needapply"));
		detail.addProperty("applycheck", str(topic, "applycheck"));
		detail.addProperty("pernumber", str(topic, "pernumber"));
		JsonArray form = new JsonArray();
		for (String field : str(topic, "applyform").split(",")) {
			if (field.trim().length() > 0) form.add(field.trim());
		}
		detail.add("applyform", form);
		JsonArray content = new JsonArray();
		for (JsonObject part : parts(topic)) {
			JsonObject pair = new JsonObject();
			pair.addProperty("pic".equalsIgnoreCase(str(part, "type")) ? "pic" : "text", str(part, "value"));
			content.add(pair);
		}
		detail.add("content", content);
		JsonArray joinlist = new JsonArray();
		for (JsonObject apply : applies(s, id(topic))) {
			if (apply.get("join_state").getAsInt() == APPROVED) joinlist.add(uidAndName(s, apply.get("uid").getAsString()));
		}
		detail.add("joinlist", joinlist);
		detail.addProperty("join_num", String.valueOf(joinlist.size()));
		detail.addProperty("apply_num", applies(s, id(topic)).size());
		detail.addProperty("isApply", applyOf(s, topic, reader) != null ? "1" : "0");
		JsonArray approval = new JsonArray();
		for (String liker : likes(s, topic)) approval.add(uidAndName(s, liker));
		detail.add("approval", approval);
		detail.addProperty("approval_num", String.valueOf(approval.size()));
		detail.addProperty("approval_state", likes(s, topic).contains(reader) ? "1" : "0");
		JsonArray comments = new JsonArray();
		for (JsonObject comment : page(comments(s, id(topic)), skip, limit)) comments.add(review(s, comment));
		detail.add("comments", comments);
		detail.addProperty("comments_num", String.valueOf(comments(s, id(topic)).size()));
		detail.addProperty("comment_count", String.valueOf(comments(s, id(topic)).size()));
		detail.addProperty("reposts_num", String.valueOf(reposts(s, topic)));
		detail.addProperty("view_num", String.valueOf(s.topicViews.getOrDefault(id(topic), 0)));
		detail.addProperty("joingroupflag", CircleMethods.role(s, circle, reader) != CircleMethods.OUTSIDER ? "1" : "0");
		detail.addProperty("attention", attention(s, reader, author));
		JsonArray history = topic.has("history") ? topic.getAsJsonArray("history").deepCopy() : new JsonArray();
		JsonArray newestFirst = new JsonArray();
		for (int i = history.size() - 1; i >= 0; i--) newestFirst.add(history.get(i));
		detail.add("history", newestFirst);
		return detail;
	}

	/** An event's circle, made with the organiser in it the first time the event is shown. */
	static JsonObject eventCircle(BackendState s, JsonObject topic) {
		synchronized (topic) {
			if (!topic.has("circle_id")) {
				JsonObject circle = CircleMethods.newCircle(s, str(topic, "uid"), str(topic, "title"));
				topic.addProperty("circle_id", str(circle, "cid"));
			}
			return s.circles.get(intOf(str(topic, "circle_id")));
		}
	}

	static JsonObject uidAndName(BackendState s, String uid) {
		JsonObject user = new JsonObject();
		user.addProperty("uid", uid);
		user.addProperty("name", name(s, uid));
		return user;
	}

	static void deleteTopic(BackendState s, String uid, JsonObject topic) {
		owner(topic, uid);
		s.topics.remove(topic);
		s.comments.remove(id(topic));
		s.approvals.remove(id(topic));
		s.applies.remove(id(topic));
	}

	static int repost(BackendState s, String uid, JsonObject original, String content) {
		JsonObject fields = new JsonObject();
		fields.addProperty("type", TYPE_REPOST);
		fields.addProperty("repost_id", id(original));
		JsonArray parts = new JsonArray();
		parts.add(part("text", content));
		fields.add("content", parts);
		int id = s.topicIds.incrementAndGet();
		fields.addProperty("topic_id", id);
		fields.addProperty("uid", uid);
		fields.addProperty("time", now());
		s.topics.add(fields);
		addComment(s, uid, original, content, null, true);
		return id;
	}

	static int reposts(BackendState s, JsonObject topic) {
		int n = 0;
		for (JsonObject comment : comments(s, id(topic))) {
			if (comment.get("is_repost").getAsBoolean()) n++;
		}
		return n;
	}

	// ---- likes and comments

	static Set<String> likes(BackendState s, JsonObject topic) {
		return s.approvals.computeIfAbsent(id(topic), k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
	}

	static void approve(BackendState s, String uid, JsonObject topic, boolean like) {
		if (like) {
			if (likes(s, topic).add(uid)) notice(s, str(topic, "uid"), uid, 1, String.valueOf(id(topic)), "赞了你的" + (isEvent(topic) ? "活动" : "动态"), "");
		} else {
			likes(s, topic).remove(uid);
		}
	}

	static List<JsonObject> comments(BackendState s, int tid) {
		return s.comments.computeIfAbsent(tid, k -> new CopyOnWriteArrayList<JsonObject>());
	}

	static JsonObject comment(BackendState s, String id) {
		for (List<JsonObject> list : s.comments.values()) {
			for (JsonObject comment : list) {
				if (comment.get("id").getAsString().equals(id)) return comment;
			}
		}
		throw new BackendServer.Failure(NO_SUCH_COMMENT, "评论不存在");
	}

	/** A comment on the topic, or a reply to the comment "to"; a repost leaves its line here too. */
	static JsonObject addComment(BackendState s, String uid, JsonObject topic, String content, JsonObject to, boolean repost) {
		if (!repost && content.trim().length() == 0) throw new BackendServer.Failure(EMPTY, "评论内容不能为空");
		JsonObject comment = new JsonObject();
		comment.addProperty("id", String.valueOf(s.commentIds.incrementAndGet()));
		comment.addProperty("tid", id(topic));
		comment.addProperty("uid", uid);
		comment.addProperty("content", content);
		comment.addProperty("time", now());
		comment.addProperty("is_repost", repost);
		if (to != null) comment.addProperty("reply_uid", to.get("uid").getAsString());
		comments(s, id(topic)).add(comment);
		String author = to != null ? to.get("uid").getAsString() : str(topic, "uid");
		notice(s, author, uid, repost ? 3 : 2, String.valueOf(id(topic)), repost ? "转发了你的动态" : to != null ? "回复了你的评论" : "评论了你的" + (isEvent(topic) ? "活动" : "动态"), content);
		return comment;
	}

	static JsonObject commentReply(JsonObject comment) {
		JsonObject reply = AccountMethods.ok();
		reply.addProperty("comment_id", comment.get("id").getAsString());
		reply.addProperty("return_time", comment.get("time").getAsLong());
		return reply;
	}

	static void deleteComment(BackendState s, String uid, String id) {
		JsonObject comment = comment(s, id);
		JsonObject topic = find(s, comment.get("tid").getAsInt());
		if (!uid.equals(comment.get("uid").getAsString()) && (topic == null || !uid.equals(str(topic, "uid")))) {
			throw new BackendServer.Failure(NOT_OWNER, "只能删除自己的评论");
		}
		comments(s, comment.get("tid").getAsInt()).remove(comment);
	}

	/** A comment as the feed lists it (Comments): type 0 a comment, 2 a reply to someone. */
	static JsonObject feedComment(BackendState s, JsonObject comment) {
		JsonObject row = new JsonObject();
		String author = comment.get("uid").getAsString();
		row.addProperty("id", comment.get("id").getAsString());
		row.addProperty("content", comment.get("content").getAsString());
		row.addProperty("time", comment.get("time").getAsString());
		row.addProperty("uid", longOf(author));
		if (comment.has("reply_uid")) {
			row.addProperty("type", 2);
			row.addProperty("name", name(s, comment.get("reply_uid").getAsString()));
			row.addProperty("replay_name", name(s, author));
			row.addProperty("replay_uid", longOf(author));
		} else {
			row.addProperty("type", 0);
			row.addProperty("name", name(s, author));
		}
		return row;
	}

	/** A comment as the detail screens list it (Reviews, CommentPerson). */
	static JsonObject review(BackendState s, JsonObject comment) {
		JsonObject row = new JsonObject();
		String author = comment.get("uid").getAsString();
		row.addProperty("cid", comment.get("id").getAsString());
		row.addProperty("c_uid", author);
		row.addProperty("c_name", name(s, author));
		row.addProperty("c_time", comment.get("time").getAsString());
		row.addProperty("text", comment.get("content").getAsString());
		row.addProperty("is_repost", comment.get("is_repost").getAsBoolean() ? "1" : "0");
		if (comment.has("reply_uid")) {
			row.addProperty("f_id", comment.get("reply_uid").getAsString());
			row.addProperty("f_name", name(s, comment.get("reply_uid").getAsString()));
		}
		if (comment.get("is_repost").getAsBoolean()) {
			row.addProperty("r_uid", author);
			row.addProperty("r_name", name(s, author));
		}
		return row;
	}

	// ---- event sign-ups

	static List<JsonObject> applies(BackendState s, int tid) {
		return s.applies.computeIfAbsent(tid, k -> new CopyOnWriteArrayList<JsonObject>());
	}

	static JsonObject applyOf(BackendState s, JsonObject topic, String uid) {
		for (JsonObject apply : applies(s, id(topic))) {
			if (uid.equals(apply.get("uid").getAsString())) return apply;
		}
		return null;
	}

	/** A sign-up; it waits for the organiser when the event checks its sign-ups. */
	static JsonObject apply(BackendState s, String uid, JsonObject topic, JsonElement form, String mobile) {
		if (!isEvent(topic)) throw new BackendServer.Failure(NO_SUCH_TOPIC, "这不是一个活动");
		if (uid.equals(str(topic, "uid"))) throw new BackendServer.Failure(ALREADY_APPLIED, "不能报名自己发起的活动");
		if (applyOf(s, topic, uid) != null) throw new BackendServer.Failure(ALREADY_APPLIED, "你已经报过名了");
		if (longOf(str(topic, "endtime")) > 0 && longOf(str(topic, "endtime")) < now()) {
			throw new BackendServer.Failure(ALREADY_APPLIED, "活动已结束");
		}
		int limit = intOf(str(topic, "pernumber"));
		if (limit > 0 && approvedCount(s, topic) >= limit) throw new BackendServer.Failure(ALREADY_APPLIED, "报名人数已满");
		JsonObject apply = new JsonObject();
		apply.addProperty("id", String.valueOf(s.applyIds.incrementAndGet()));
		apply.addProperty("tid", id(topic));
		apply.addProperty("uid", uid);
		apply.addProperty("time", now());
		apply.addProperty("mobile", mobile);
		apply.add("applyform", form == null || form.isJsonNull() ? new JsonArray() : form);
		apply.addProperty("join_state", "1".equals(str(topic, "applycheck")) ? PENDING : APPROVED);
		applies(s, id(topic)).add(apply);
		notice(s, str(topic, "uid"), uid, 5, String.valueOf(id(topic)), "报名了你的活动", str(topic, "title"));
		return apply;
	}

	static void audit(BackendState s, String uid, String applyId, int state) {
		for (List<JsonObject> list : s.applies.values()) {
			for (JsonObject apply : list) {
				if (!apply.get("id").getAsString().equals(applyId)) continue;
				JsonObject topic = topic(s, apply.get("tid").getAsInt());
				owner(topic, uid);
				apply.addProperty("join_state", state);
				notice(s, apply.get("uid").getAsString(), uid, 6, String.valueOf(id(topic)),
						state == APPROVED ? "通过了你的报名" : "拒绝了你的报名", str(topic, "title"));
				return;
			}
		}
		throw new BackendServer.Failure(NO_SUCH_COMMENT, "报名不存在");
	}

	static int approvedCount(BackendState s, JsonObject topic) {
		int n = 0;
		for (JsonObject apply : applies(s, id(topic))) {
			if (apply.get("join_state").getAsInt() == APPROVED) n++;
		}
		return n;
	}

	/** The reader's state in an event: -1 may sign up, 0 waits, 1 over, 2 signed up, 3 refused. */
	static int joinState(BackendState s, JsonObject topic, String reader) {
		JsonObject apply = applyOf(s, topic, reader);
		if (apply != null) {
			int state = apply.get("join_state").getAsInt();
			return state == APPROVED ? 2 : state == REFUSED ? 3 : 0;
		}
		long end = longOf(str(topic, "endtime"));
		return end > 0 && end < now() ? 1 : -1;
	}

	static String joinTips(int state) {
		switch (state) {
		case 0:
			return "等待审核";
		case 1:
			return "活动已结束";
		case 2:
			return "已报名";
		case 3:
			return "未通过审核";
		default:
			return "我要报名";
		}
	}

	static String auditTips(int state) {
		return state == APPROVED ? "已通过" : state == REFUSED ? "已拒绝" : "待审核";
	}

	// ---- people

	static JsonObject card(BackendState s, String uid) {
		JsonObject card = s.cards.get(uid);
		return card == null ? new JsonObject() : card;
	}

	static String name(BackendState s, String uid) {
		return str(card(s, uid), "name");
	}

	/** uid, name, company and post of a user. */
	static JsonObject person(BackendState s, String uid) {
		JsonObject card = card(s, uid);
		JsonObject person = new JsonObject();
		person.addProperty("uid", uid);
		for (String field : new String[] { "name", "company", "post" }) person.addProperty(field, str(card, field));
		person.addProperty("status", "0");
		person.addProperty("flag", "0");
		return person;
	}

	/** 0 none, 1 reader follows author, 2 both follow each other (as AddAttentionProcess). */
	static int attention(BackendState s, String reader, String author) {
		boolean follows = DialogMethods.following(s, reader).contains(author);
		return follows ? DialogMethods.following(s, author).contains(reader) ? 2 : 1 : 0;
	}

	static void keepPosition(BackendState s, String uid, String latlng) {
		String[] parts = latlng.split(",");
		if (parts.length == 2) keepPosition(s, uid, parts[0], parts[1]);
	}

	static void keepPosition(BackendState s, String uid, String lat, String lng) {
		try {
			double[] at = { Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()) };
			if (at[0] != 0 || at[1] != 0) s.positions.put(uid, at);
		} catch (NumberFormatException | NullPointerException noPlace) {
			// a request without a place leaves the last one
		}
	}

	/** Kilometres between two "lat, lng" places. */
	static double distance(double[] a, double[] b) {
		double rad = Math.PI / 180, dlat = (b[0] - a[0]) * rad, dlng = (b[1] - a[1]) * rad;
		double h = Math.sin(dlat / 2) * Math.sin(dlat / 2)
				+ Math.cos(a[0] * rad) * Math.cos(b[0] * rad) * Math.sin(dlng / 2) * Math.sin(dlng / 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	/** The other users with a known place, nearest first. */
	static List<String> nearby(BackendState s, String uid) {
		double[] here = s.positions.get(uid);
		List<String> list = new ArrayList<String>();
		if (here == null) return list;
		for (String other : s.positions.keySet()) {
			if (!other.equals(uid)) list.add(other);
		}
		Collections.sort(list, (a, b) -> Double.compare(distance(here, s.positions.get(a)), distance(here, s.positions.get(b))));
		return list;
	}

	static String distanceText(BackendState s, String uid, String other) {
		double[] a = s.positions.get(uid), b = s.positions.get(other);
		if (a == null || b == null) return "";
		double km = distance(a, b);
		return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
	}

	static JsonObject aroundData(BackendState s, String uid, String other) {
		JsonObject row = person(s, other);
		row.addProperty("distance", distanceText(s, uid, other));
		row.addProperty("tag", 0);
		return row;
	}

	/**
	 * /geo/findGeo (near, with the user's peers of the same industry as its header's commonData),
	 * /user/freshUser (newest accounts), /geo/sameIndustry.
	 */
	static JsonObject people(BackendState s, BackendServer.Request r, String kind) {
		String uid = s.uidOf(r);
		keepPosition(s, uid, r.field("latlng"));
		List<String> list = kind.equals("near") ? nearby(s, uid) : others(s, uid, kind);
		int skip = intField(r, "skip");
		JsonObject reply = AccountMethods.ok();
		reply.addProperty("hasmore", list.size() > skip + 50 ? 1 : 0);
		reply.add("data", geos(s, uid, page(list, skip, 50)));
		reply.add("commonData", kind.equals("near") ? geos(s, uid, others(s, uid, "industry")) : new JsonArray());
		return reply;
	}

	/** The other named users, newest first: all of them (fresh) or those of the user's profession. */
	static List<String> others(BackendState s, String uid, String kind) {
		List<String> list = new ArrayList<String>();
		String industry = str(card(s, uid), "profession");
		for (String other : s.cards.keySet()) {
			if (other.equals(uid) || str(card(s, other), "name").length() == 0) continue;
			if (kind.equals("fresh") || industry.length() > 0 && industry.equals(str(card(s, other), "profession"))) {
				list.add(other);
			}
		}
		Collections.sort(list, (a, b) -> Long.compare(longOf(b), longOf(a)));
		return list;
	}

	static JsonArray geos(BackendState s, String uid, List<String> list) {
		JsonArray data = new JsonArray();
		for (String other : list) {
			JsonObject card = card(s, other);
			JsonObject geo = new JsonObject();
			geo.addProperty("id", other);
			geo.addProperty("name", str(card, "name"));
			geo.addProperty("post", str(card, "company") + " " + str(card, "post"));
			geo.addProperty("distance", distanceText(s, uid, other));
			double[] at = s.positions.get(other);
			if (at != null) geo.addProperty("latlng", at[0] + "," + at[1]);
			data.add(geo);
		}
		return data;
	}

	static JsonObject kindOf(int datatype) {
		JsonObject kind = new JsonObject();
		kind.addProperty("datatype", datatype);
		return kind;
	}

	/** The cards of one datatype a reader may be shown: others' events, posts, people, circles. */
	static List<JsonObject> pressCards(BackendState s, String uid, int datatype) {
		List<JsonObject> cards = new ArrayList<JsonObject>();
		if (datatype == 3 || datatype == 4) {
			for (JsonObject topic : visible(s, uid, t -> !str(t, "uid").equals(uid))) {
				if (datatype == 4 && isEvent(topic) || datatype == 3 && type(topic).equals(String.valueOf(TYPE_DYNAMIC))) {
					cards.add(pressTopic(s, topic));
				}
			}
		} else if (datatype == 1) {
			for (String other : s.cards.keySet()) {
				if (other.equals(uid) || str(card(s, other), "name").length() == 0) continue;
				JsonObject card = card(s, other);
				JsonObject person = new JsonObject();
				person.addProperty("uid", other);
				for (String field : new String[] { "name", "company", "post", "story", "intro", "sex", "cover" }) {
					person.addProperty(field, str(card, field));
				}
				person.add("photos", new JsonArray());
				person.addProperty("tip", "你可能认识的人");
				cards.add(person);
			}
		} else if (datatype == 2) {
			for (JsonObject circle : s.circles.values()) {
				JsonObject c = new JsonObject();
				c.addProperty("cid", str(circle, "cid"));
				c.addProperty("title", str(circle, "name"));
				c.addProperty("desc", str(circle, "desc"));
				c.addProperty("logo", str(circle, "logo"));
				c.addProperty("createtime", str(circle, "addtime"));
				JsonArray uids = new JsonArray();
				java.util.Map<String, JsonObject> members = s.circleMembers.get(intOf(str(circle, "cid")));
				if (members != null) {
					synchronized (members) {
						for (String member : members.keySet()) uids.add(member);
					}
				}
				if (uids.size() > 0) c.addProperty("creator", uids.get(0).getAsString());
				c.add("uids", uids);
				c.addProperty("total", String.valueOf(uids.size()));
				c.addProperty("topnum", str(circle, "maxmember"));
				c.addProperty("tip", "推荐圈子");
				cards.add(c);
			}
		}
		return cards;
	}

	/** An event or post as the random card and the long-press row read it. */
	static JsonObject pressTopic(BackendState s, JsonObject topic) {
		JsonObject card = new JsonObject();
		String author = str(topic, "uid");
		card.addProperty("topicId", String.valueOf(id(topic)));
		card.addProperty("uid", author);
		card.addProperty("founder", name(s, author));
		card.addProperty("company", str(card(s, author), "company"));
		card.addProperty("post", str(card(s, author), "post"));
		card.addProperty("title", str(topic, "title"));
		card.addProperty("text", text(topic));
		card.addProperty("address", str(topic, "address"));
		card.addProperty("city", str(topic, "address"));
		card.addProperty("addtime", str(topic, "time"));
		if (isEvent(topic)) {
			card.addProperty("begintime", str(topic, "begintime"));
			card.addProperty("endtime", str(topic, "endtime"));
			JsonArray joined = new JsonArray();
			for (JsonObject apply : applies(s, id(topic))) {
				if (apply.get("join_state").getAsInt() != REFUSED) joined.add(apply.get("uid").getAsString());
			}
			card.add("join_uids", joined);
		} else {
			card.add("join_uids", new JsonArray());
		}
		JsonArray photos = new JsonArray();
		for (String pic : pics(topic)) photos.add(pic);
		card.add("photos", photos);
		card.addProperty("view_num", String.valueOf(s.topicViews.getOrDefault(id(topic), 0)));
		card.addProperty("approval_num", String.valueOf(likes(s, topic).size()));
		card.addProperty("comment_num", String.valueOf(comments(s, id(topic)).size()));
		card.addProperty("repost_num", String.valueOf(reposts(s, topic)));
		card.addProperty("tip", isEvent(topic) ? "附近的活动" : "新鲜动态");
		return card;
	}

	/**
	 * The long-press list, rows by subtype as the list draws them: 1 a post (its author, text and
	 * photos), 2 an event (its title over up to three of the people going), 4 the circles (a row
	 * of up to four: logo, name, members), 5 a person's card.
	 */
	static List<JsonObject> pressRows(BackendState s, String uid) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject post : pressCards(s, uid, 3)) {
			JsonObject author = card(s, post.get("uid").getAsString());
			post.addProperty("subtype", 1);
			post.addProperty("name", str(author, "name"));
			rows.add(post);
		}
		for (JsonObject topic : visible(s, uid, t -> isEvent(t) && !str(t, "uid").equals(uid))) {
			JsonObject row = new JsonObject();
			row.addProperty("subtype", 2);
			row.addProperty("topicId", String.valueOf(id(topic)));
			row.addProperty("uid", str(topic, "uid"));
			row.addProperty("title", str(topic, "title"));
			JsonArray people = new JsonArray();
			List<String> going = new ArrayList<String>();
			going.add(str(topic, "uid"));
			for (JsonObject apply : applies(s, id(topic))) {
				if (apply.get("join_state").getAsInt() != REFUSED) going.add(apply.get("uid").getAsString());
			}
			for (String who : going) {
				JsonObject card = card(s, who);
				JsonObject person = new JsonObject();
				person.addProperty("uid", who);
				person.addProperty("name", str(card, "name"));
				person.addProperty("company", str(card, "company"));
				person.addProperty("post", str(card, "post"));
				person.addProperty("remarks", who.equals(str(topic, "uid")) ? "发起人" : "报名参加");
				people.add(person);
			}
			row.add("items", people);
			rows.add(row);
		}
		List<JsonObject> circles = pressCards(s, uid, 2);
		if (!circles.isEmpty()) {
			JsonObject row = new JsonObject();
			row.addProperty("subtype", 4);
			row.addProperty("title", "推荐圈子");
			JsonArray items = new JsonArray();
			for (JsonObject circle : circles) {
				JsonObject item = new JsonObject();
				item.addProperty("cid", circle.get("cid").getAsString());
				item.addProperty("cname", circle.get("logo").getAsString());
				item.addProperty("title", circle.get("title").getAsString());
				item.addProperty("total", circle.get("total").getAsString());
				items.add(item);
			}
			row.add("items", items);
			rows.add(row);
		}
		for (JsonObject person : pressCards(s, uid, 1)) {
			person.addProperty("subtype", 5);
			person.addProperty("title", "推荐人脉");
			rows.add(person);
		}
		return rows;
	}

	static JsonObject discoverItem(int type, String name) {
		JsonObject item = new JsonObject();
		item.addProperty("id", type);
		item.addProperty("type", type);
		item.addProperty("name", name);
		item.addProperty("seq", type);
		item.addProperty("icon", "");
		return item;
	}

	static List<JsonObject> appraisals(BackendState s, String target) {
		return s.appraisals.computeIfAbsent(target, k -> new CopyOnWriteArrayList<JsonObject>());
	}

	/** A notice for uid of what from did: 1 like, 2 comment, 3 repost, 4 review, 5 sign-up, 6 audit. */
	static void notice(BackendState s, String uid, String from, int type, String targetId, String desc, String text) {
		if (uid.equals(from)) return;
		JsonObject notice = new JsonObject();
		notice.addProperty("uid", longOf(from));
		notice.addProperty("targetUid", longOf(uid));
		notice.addProperty("name", name(s, from));
		notice.addProperty("desc", desc);
		notice.addProperty("targetId", targetId);
		notice.addProperty("targetType", type == 4 ? 2 : isEvent(topic(s, Integer.parseInt(targetId))) ? 1 : 0);
		notice.addProperty("type", type);
		notice.addProperty("time", String.valueOf(now()));
		notice.add("content", part("text", text));
		List<JsonObject> waiting = s.notices.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<JsonObject>());
		waiting.add(notice);
		// the count of notices not yet read, pushed as the feed tab reads it ("N条新动态")
		numberTip(s, uid, "trends", waiting.size());
	}

	/** A count pushed to uid as number_tips of the type (trends: new notices, see: visitors). */
	static void numberTip(BackendState s, String uid, String type, int number) {
		JsonObject tip = new JsonObject();
		tip.addProperty("unique_id", java.util.UUID.randomUUID().toString());
		tip.addProperty("type", type);
		tip.addProperty("number", number);
		tip.addProperty("total", number);
		JsonArray data = new JsonArray();
		data.add(tip);
		JsonObject pushed = new JsonObject();
		pushed.addProperty("action", "longPolling");
		pushed.addProperty("data_type", "number_tips");
		pushed.add("data", data);
		PushMethods.push(s, uid, pushed);
	}

	// ---- small helpers

	static <T> List<T> page(List<T> list, int skip, int limit) {
		if (limit <= 0) limit = 20;
		int from = Math.min(Math.max(skip, 0), list.size());
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + limit)));
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String date(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	static String str(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int intField(BackendServer.Request r, String field) {
		return intOf(r.field(field));
	}

	static int intOf(String value) {
		return (int) longOf(value);
	}

	static long longOf(String value) {
		try {
			return (long) Double.parseDouble(value.trim());
		} catch (NumberFormatException | NullPointerException notANumber) {
			return 0;
		}
	}

	static double doubleOf(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException | NullPointerException notANumber) {
			return 0;
		}
	}
}
