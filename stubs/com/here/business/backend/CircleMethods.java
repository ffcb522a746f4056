/*
 * Stand-in for the app's backend server: the methods of one part of the app (circles and groups,
 * votes, search by tags).
 */
package com.here.business.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.here.business.backend.FeedMethods.card;
import static com.here.business.backend.FeedMethods.intOf;
import static com.here.business.backend.FeedMethods.name;
import static com.here.business.backend.FeedMethods.page;
import static com.here.business.backend.FeedMethods.str;

class CircleMethods {
	static final int NO_SUCH_CIRCLE = -4001, NOT_ALLOWED = -4002, VOTED = -4003;
	/** A join request another manager has answered (the app marks it done). */
	static final int HANDLED = -6142;
	/** Roles in a circle: its creator, its managers, the other members; 3 is no member. */
	static final int CREATOR = 0, MANAGER = 1, MEMBER = 2, OUTSIDER = 3;

	static void register(BackendServer server) {
		BackendState s = server.state;

		// ---- groups (ui/group): a group is a circle, under "gid"

		// uids: the friends picked; they are in the new group with its creator
		server.path("/createcircle", r -> {
			String uid = s.uidOf(r);
			List<String> picked = uids(r);
			if (picked.isEmpty()) throw new BackendServer.Failure(NOT_ALLOWED, "请选择联系人");
			StringBuilder name = new StringBuilder(name(s, uid));
			for (String other : picked.subList(0, Math.min(2, picked.size()))) name.append("、").append(name(s, other));
			JsonObject circle = newCircle(s, uid, name.toString());
			for (String other : picked) join(s, circle, other, MEMBER);
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("cid", str(circle, "cid"));
			reply.addProperty("name", str(circle, "name"));
			return reply;
		});
		server.path("/groupinfo", r -> groupInfo(s, s.uidOf(r), circle(s, r.field("gid"))));
		// a request to join, kept for review: the app reads success as 已成功申请，请等待审核
		server.path("/joingroup", r -> {
			String uid = s.uidOf(r);
			JsonObject circle = circle(s, r.field("gid"));
			apply(s, circle, uid, true);
			return AccountMethods.ok();
		});
		server.path("/quitgroup", r -> quit(s, s.uidOf(r), circle(s, r.field("gid"))));
		// one of gname, desc, type, privilege (managers) or tip (the member's own reminder)
		server.path("/editgroup", r -> {
			String uid = s.uidOf(r);
			JsonObject circle = circle(s, r.field("gid"));
			if (r.body.has("tip")) {
				member(s, circle, uid).addProperty("remind", intOf(r.field("tip")));
			} else {
				edit(s, uid, circle, r, "gname", "name");
			}
			return AccountMethods.ok();
		});
		// type 1 makes the uids managers, type 2 members again
		server.path("/setmanager", r -> setManagers(s, s.uidOf(r), circle(s, r.field("gid")), r));
		server.path("/api/setmanager", r -> setManagers(s, s.uidOf(r), circle(s, r.field("cid")), r));
		server.path("/groupqrcode", r -> {
			s.uidOf(r);
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("url", "http://file.cdn.example/groupqrcode/" + str(circle(s, r.field("gid")), "cid") + ".png");
			return reply;
		});
		// members invite as the group's privilege allows (2 managers, 3 the creator only)
		server.path("/circleinvite", r -> {
			String uid = s.uidOf(r);
			JsonObject circle = circle(s, r.field("gid"));
			int privilege = intOf(str(circle, "privilege"));
			int role = role(s, circle, uid);
			if (role == OUTSIDER || (privilege == 2 && role > MANAGER) || (privilege == 3 && role != CREATOR)) {
				throw new BackendServer.Failure(NOT_ALLOWED, "你没有邀请的权限");
			}
			for (String other : uids(r)) {
				if (role(s, circle, other) != OUTSIDER) continue;
				// one who lets only some groups put him in (the privacy screen's option) is asked
				if (intOf(str(MineMethods.options(s, other), "invite_join_group")) == 0) join(s, circle, other, MEMBER);
				else invite(s, circle, uid, other);
			}
			return AccountMethods.ok();
		});
		server.path("/delgroupmember", r -> removeMembers(s, s.uidOf(r), circle(s, r.field("gid")), r));
		server.path("/api/delcirclemember", r -> removeMembers(s, s.uidOf(r), circle(s, r.field("cid")), r));
		// face to face: the people who typed the same number nearby, then the group they enter
		server.path("/user/findForGroup", r -> {
			String uid = s.uidOf(r);
			Set<String> room = s.faceRooms.computeIfAbsent(r.field("number"), k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
			room.add(uid);
			JsonArray data = new JsonArray();
			for (String other : new ArrayList<String>(room)) {
				JsonObject person = new JsonObject();
				person.addProperty("id", other);
				person.addProperty("name", name(s, other));
				data.add(person);
			}
			JsonObject reply = AccountMethods.ok();
			reply.add("data", data);
			return reply;
		});
		server.path("/user/enterGroup", r -> {
			String uid = s.uidOf(r);
			String number = r.field("number");
			JsonObject circle;
			synchronized (s.faceRooms) {
				circle = s.faceGroups.containsKey(number) ? s.circles.get(s.faceGroups.get(number))
						: newCircle(s, uid, "面对面群" + number);
				s.faceGroups.put(number, intOf(str(circle, "cid")));
			}
			if (role(s, circle, uid) == OUTSIDER) join(s, circle, uid, MEMBER);
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("uid", intOf(uid));
			reply.addProperty("gid", intOf(str(circle, "cid")));
			reply.addProperty("logo", str(circle, "logo"));
			reply.addProperty("name", str(circle, "name"));
			return reply;
		});
		server.path("/circlemember", r -> {
			s.uidOf(r);
			JsonObject circle = circle(s, r.field("cid"));
			JsonArray mlist = new JsonArray();
			for (Map.Entry<String, JsonObject> m : members(s, circle).entrySet()) mlist.add(memberDetail(s, m.getKey(), m.getValue()));
			JsonObject reply = AccountMethods.ok();
			reply.add("mlist", mlist);
			return reply;
		});

		// ---- circles (ui/square): the same circles under "cid"

		server.path("/api/circleinfo", r -> circleInfo(s, s.uidOf(r), circle(s, r.field("cid"))));
		server.path("/api/joincircle", r -> {
			String uid = s.uidOf(r);
			JsonObject circle = circle(s, r.field("cid"));
			if (role(s, circle, uid) != OUTSIDER) throw new BackendServer.Failure(NOT_ALLOWED, "你已经在圈子里了");
			apply(s, circle, uid, false);
			return AccountMethods.ok();
		});
		server.path("/api/quitcircle", r -> quit(s, s.uidOf(r), circle(s, r.field("cid"))));
		server.path("/api/editcircle", r -> {
			String uid = s.uidOf(r);
			edit(s, uid, circle(s, r.field("cid")), r, "name", "name");
			return AccountMethods.ok();
		});
		// data: the picture in Base64; it is served back at file_url
		server.path("/api/setcirclelogo", r -> {
			String uid = s.uidOf(r);
			JsonObject circle = circle(s, r.field("cid"));
			manager(s, circle, uid);
			String path = "/circlelogo/" + str(circle, "cid") + "_" + System.nanoTime() + ".png";
			s.files.put(path, Base64.getMimeDecoder().decode(r.field("data")));
			circle.addProperty("logo", "http://img.circles.example" + path);
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("file_url", str(circle, "logo"));
			return reply;
		});
		// remind: 0 on, -1 off
		server.path("/api/setcircleremind", r -> {
			String uid = s.uidOf(r);
			member(s, circle(s, r.field("cid")), uid).addProperty("remind", intOf(r.field("remind")));
			return AccountMethods.ok();
		});
		// an upgrade asks a full card (1), a card picture (2), a face (3) and ten members (4)
		server.path("/api/circleupgrade", r -> {
			String uid = s.uidOf(r);
			JsonObject circle = circle(s, r.field("cid"));
			manager(s, circle, uid);
			JsonObject card = card(s, uid);
			JsonArray reasons = new JsonArray();
			if (str(card, "name").isEmpty() || str(card, "company").isEmpty() || str(card, "post").isEmpty()) reasons.add(1);
			if (s.photos.getOrDefault(uid, new JsonArray()).size() == 0) reasons.add(2);
			if (str(card, "face").isEmpty()) reasons.add(3);
			if (members(s, circle).size() < 10) reasons.add(4);
			JsonObject reply = new JsonObject();
			reply.addProperty("success", reasons.size() == 0 ? 1 : 0);
			reply.add("reasons", reasons);
			if (reasons.size() == 0) circle.addProperty("source", 3);
			return reply;
		});
		// the caps a circle can grow to, each for the points of its members' cards
		server.path("/api/circleupgradetopnumrule", r -> {
			String uid = s.uidOf(r);
			JsonObject circle = circle(s, r.field("cid"));
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("mypoints", points(s, uid));
			reply.addProperty("reason", role(s, circle, uid) <= MANAGER ? 0 : 1);
			reply.addProperty("can_upgrade_topnum", 1);
			JsonArray rules = new JsonArray();
			for (int[] rule : TOPNUM_RULES) {
				JsonObject row = new JsonObject();
				row.addProperty("points", rule[0]);
				row.addProperty("topnum", rule[1]);
				rules.add(row);
			}
			reply.add("rules", rules);
			return reply;
		});
		server.path("/api/circleupgradetopnum", r -> {
			String uid = s.uidOf(r);
			JsonObject circle = circle(s, r.field("cid"));
			manager(s, circle, uid);
			int topnum = intOf(r.field("topnum"));
			for (int[] rule : TOPNUM_RULES) {
				if (rule[1] == topnum && rule[0] <= points(s, uid)) {
					circle.addProperty("maxmember", String.valueOf(topnum));
					return AccountMethods.ok();
				}
			}
			throw new BackendServer.Failure(NOT_ALLOWED, "积分不足");
		});
		// how many circles a card of this level may still create (one a full card field)
		server.path("/api/createcircleremark", r -> createRemark(s, s.uidOf(r)));
		server.path("/api/cardperfectionremark", r -> createRemark(s, s.uidOf(r)));
		// type: 1 the circles of other_id, 2 hot (most members), 3 new, 5 created by me, 6 joined by me
		server.path("/api/getcirclelist", r -> {
			String uid = s.uidOf(r);
			int type = intOf(r.field("type"));
			String who = type == 1 && r.field("other_id").length() > 0 ? r.field("other_id") : uid;
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject circle : s.circles.values()) {
				int role = role(s, circle, who);
				if (type == 2 || type == 3 || (type == 1 && role != OUTSIDER) || (type == 5 && role == CREATOR)
						|| (type == 6 && role != OUTSIDER && role != CREATOR)) list.add(circle);
			}
			list.sort((a, b) -> type == 2 ? members(s, b).size() - members(s, a).size()
					: intOf(str(b, "cid")) - intOf(str(a, "cid")));
			return circleList(s, page(list, intOf(r.field("offset")), intOf(r.field("rows"))));
		});
		// the circles other_id (or the asker) came into after nodetime, with his role and that time:
		// the groups 邀请好友 lists, and the sync of one's own (T_MYCIRCLE)
		for (String path : new String[] { "/getcirclelist", "/api/getmycircle" }) server.path(path, r -> {
			String uid = s.uidOf(r);
			String who = r.field("other_id").isEmpty() ? uid : r.field("other_id");
			JsonArray list = new JsonArray();
			for (JsonObject circle : s.circles.values()) {
				JsonObject member = members(s, circle).get(who);
				if (member == null || FeedMethods.longOf(str(member, "addtime")) <= FeedMethods.longOf(r.field("nodetime"))) continue;
				JsonObject row = new JsonObject();
				row.addProperty("cid", str(circle, "cid"));
				row.addProperty("name", str(circle, "name"));
				row.addProperty("headimg", str(circle, "logo"));
				row.addProperty("creator", creator(s, circle));
				row.addProperty("role", str(member, "role"));
				row.addProperty("time", str(member, "addtime"));
				list.add(row);
			}
			JsonObject reply = AccountMethods.ok();
			reply.add("list", list);
			return reply;
		});
		// mix: words of the name, the description or the number
		server.path("/api/findcircle", r -> {
			s.uidOf(r);
			String mix = r.field("mix").trim();
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject circle : s.circles.values()) {
				if (mix.length() > 0 && (str(circle, "name").contains(mix) || str(circle, "desc").contains(mix)
						|| str(circle, "cid").equals(mix))) list.add(circle);
			}
			return circleList(s, list);
		});
		// audit_id: the invitation (circle and invited uid); pass 1 takes it
		server.path("/circleinviteaudit", r -> {
			String uid = s.uidOf(r);
			Integer cid = s.circleInvites.remove(r.field("audit_id"));
			if (cid == null || !r.field("audit_id").endsWith("_" + uid)) throw new BackendServer.Failure(NOT_ALLOWED, "邀请已失效");
			if (intOf(r.field("pass")) == 1) join(s, s.circles.get(cid), uid, MEMBER);
			return AccountMethods.ok();
		});
		// audit_id: the request (circle and asking uid), for its managers; pass 1 lets him in
		server.path("/auditjoin", r -> {
			String uid = s.uidOf(r);
			String[] audit = r.field("audit_id").split("_");
			JsonObject circle = circle(s, audit[0]);
			manager(s, circle, uid);
			Set<String> asked = s.circleApplies.getOrDefault(intOf(audit[0]), Collections.emptySet());
			if (audit.length < 2 || !asked.remove(audit[1])) throw new BackendServer.Failure(HANDLED, "该申请已处理");
			if (intOf(r.field("pass")) == 1) join(s, circle, audit[1], MEMBER);
			return AccountMethods.ok();
		});

		// ---- votes: the ones published through /addvote

		server.path("/api/voteinfo", r -> {
			String uid = s.uidOf(r);
			JsonObject vote = vote(s, r.field("vote_id"), r.field("topic_id"));
			Map<String, List<String>> ballots = ballots(s, vote);
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("vote_id", str(vote, "id"));
			reply.addProperty("id", str(vote, "topic_id"));
			reply.addProperty("subject", str(vote, "subject"));
			reply.addProperty("promoter_uid", FeedMethods.longOf(str(vote, "uid")));
			reply.addProperty("addtime", FeedMethods.longOf(str(vote, "sendtime")));
			reply.addProperty("deadline", FeedMethods.longOf(str(vote, "deadline")));
			reply.addProperty("option_type", intOf(str(vote, "option_type")) == 2 ? 2 : 1);
			reply.addProperty("can_vote", canVote(s, vote, uid));
			JsonArray options = new JsonArray();
			JsonArray list = vote.getAsJsonArray("options");
			for (int i = 0; i < list.size(); i++) {
				int number = 0;
				for (List<String> chosen : ballots.values()) {
					if (chosen.contains(String.valueOf(i + 1))) number++;
				}
				JsonObject option = new JsonObject();
				option.addProperty("option_id", String.valueOf(i + 1));
				option.add("value", list.get(i));
				option.addProperty("number", number);
				option.addProperty("checked", ballots.containsKey(uid) && ballots.get(uid).contains(String.valueOf(i + 1)));
				options.add(option);
			}
			reply.add("options", options);
			JsonArray voters = new JsonArray();
			for (String voter : ballots.keySet()) voters.add(FeedMethods.longOf(voter));
			reply.add("uids", voters);
			return reply;
		});
		// options: the option ids chosen, one for a single-choice vote
		server.path("/api/vote", r -> {
			String uid = s.uidOf(r);
			JsonObject vote = vote(s, r.field("vote_id"), "");
			int can = canVote(s, vote, uid);
			if (can != 1) throw new BackendServer.Failure(VOTED, can == 2 ? "你已经投过票了" : can == 3 ? "投票已截止" : "只有圈子成员可以投票");
			List<String> chosen = new ArrayList<String>();
			JsonElement options = r.body.get("options");
			if (options != null && options.isJsonArray()) {
				for (JsonElement e : options.getAsJsonArray()) chosen.add(e.getAsString());
			}
			int count = vote.getAsJsonArray("options").size();
			chosen.removeIf(id -> intOf(id) < 1 || intOf(id) > count);
			if (chosen.isEmpty() || (chosen.size() > 1 && intOf(str(vote, "option_type")) != 2)) {
				throw new BackendServer.Failure(NOT_ALLOWED, "请选择投票选项");
			}
			ballots(s, vote).put(uid, chosen);
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("vote_id", str(vote, "id"));
			return reply;
		});

		// ---- the search screens: hot keywords, recommended posts

		// the names people search by: the tags on the cards, and the companies
		server.method("KeywordsList", r -> {
			s.uidOf(r);
			JsonObject users = new JsonObject();
			users.addProperty("name", "标签");
			users.add("value", BackendServer.GSON.toJsonTree(new ArrayList<String>(tagCounts(s).keySet())));
			Set<String> companies = new LinkedHashSet<String>();
			for (JsonObject card : s.cards.values()) {
				if (!str(card, "company").isEmpty()) companies.add(str(card, "company"));
			}
			JsonObject source = new JsonObject();
			source.add("value", BackendServer.GSON.toJsonTree(new ArrayList<String>(companies)));
			JsonObject result = new JsonObject();
			result.add("user", BackendServer.GSON.toJsonTree(Collections.singletonList(users)));
			result.add("source", BackendServer.GSON.toJsonTree(Collections.singletonList(source)));
			return result;
		});
		// params: ..., token, uid, kind, limit, skip: the newest posts the reader may see
		server.method("resourcesRecommendNew", r -> {
			String uid = s.uidOf(r);
			List<JsonObject> topics = FeedMethods.visible(s, uid, t -> true);
			JsonArray content = new JsonArray();
			for (JsonObject topic : page(topics, intOf(r.param(8)), intOf(r.param(7)))) {
				JsonObject row = FeedMethods.person(s, str(topic, "uid"));
				row.addProperty("id", String.valueOf(FeedMethods.id(topic)));
				row.addProperty("title", FeedMethods.text(topic));
				row.addProperty("subtype", FeedMethods.type(topic));
				row.addProperty("time", str(topic, "time"));
				row.add("image", BackendServer.GSON.toJsonTree(FeedMethods.pics(topic)));
				content.add(row);
			}
			JsonObject result = new JsonObject();
			result.add("content", content);
			result.addProperty("hasmore", topics.size() > intOf(r.param(8)) + content.size() ? 1 : 0);
			return result;
		});

		// ---- search by tags (ui/search): the tags on the cards ("a|b|c" in mytag)

		// the search tab: hot tags (type 0), the people with most tags (type 1), hot keywords (type 4)
		server.path("/tag/index", r -> {
			String uid = s.uidOf(r);
			Map<String, Integer> counts = tagCounts(s);
			JsonArray tags = new JsonArray();
			JsonArray keywords = new JsonArray();
			for (String tag : counts.keySet()) {
				JsonObject row = new JsonObject();
				row.addProperty("name", tag);
				row.addProperty("colored", 0);
				tags.add(row);
				JsonObject keyword = new JsonObject();
				keyword.addProperty("keyword", tag);
				keywords.add(keyword);
			}
			JsonArray hot = new JsonArray();
			for (String other : s.cards.keySet()) {
				if (!other.equals(uid) && !tags(s, other).isEmpty()) {
					JsonObject person = new JsonObject();
					person.addProperty("uid", intOf(other));
					person.addProperty("name", name(s, other));
					person.addProperty("post", str(card(s, other), "post"));
					person.addProperty("hot", tags(s, other).size());
					hot.add(person);
				}
			}
			JsonArray data = new JsonArray();
			data.add(section("热门标签", 0, tags));
			data.add(section("热门人脉", 1, hot));
			data.add(section("大家都在搜", 4, keywords));
			JsonObject reply = AccountMethods.ok();
			reply.add("data", data);
			return reply;
		});
		// the banners of the search tab: the newest circles
		server.path("/tag/banner", r -> {
			s.uidOf(r);
			List<JsonObject> circles = new ArrayList<JsonObject>(s.circles.values());
			circles.sort((a, b) -> intOf(str(b, "cid")) - intOf(str(a, "cid")));
			JsonArray data = new JsonArray();
			for (JsonObject circle : page(circles, 0, 3)) {
				JsonObject banner = new JsonObject();
				banner.addProperty("type", "group_detail");
				banner.addProperty("value", str(circle, "cid"));
				banner.addProperty("title", str(circle, "name"));
				banner.addProperty("url", str(circle, "logo"));
				data.add(banner);
			}
			JsonObject reply = AccountMethods.ok();
			reply.add("data", data);
			reply.addProperty("height", 1);
			reply.addProperty("width", 3);
			return reply;
		});
		// keyword: a tag; the people who carry it, the related tags and the groups with such members
		server.path("/tag/search", r -> {
			String uid = s.uidOf(r);
			String keyword = r.field("keyword").trim();
			if (keyword.isEmpty()) throw new BackendServer.Failure(NOT_ALLOWED, "请输入搜索关键词");
			List<String> people = carriers(s, keyword, uid);
			JsonArray users = new JsonArray();
			for (String other : people) users.add(searchUser(s, uid, other));
			JsonArray tags = new JsonArray();
			for (String tag : relatedTags(s, keyword)) {
				JsonObject row = new JsonObject();
				row.addProperty("name", tag);
				row.addProperty("colored", 0);
				tags.add(row);
			}
			JsonObject reply = AccountMethods.ok();
			reply.add("users", users);
			reply.add("tags", tags);
			reply.addProperty("groupCount", groupsOf(s, people).size());
			reply.addProperty("hasmore", 0);
			return reply;
		});
		// the lists of the result screen: people by a tag (keyword or tagName) in pages; /tag/relative of type 4 (公司) by a company
		for (String path : new String[] { "/tag/relativePeople", "/tag/relative", "/tag/commonTagPeople",
				"/tag/friendsTogether", "/tag/interestedPerson", "/user/hotUser" }) {
			server.path(path, r -> {
				String uid = s.uidOf(r);
				String tag = r.field("tagName").length() > 0 ? r.field("tagName") : r.field("keyword");
				List<String> people = new ArrayList<String>();
				if (path.equals("/user/hotUser") || path.equals("/tag/interestedPerson")) {
					for (String other : s.cards.keySet()) {
						if (!other.equals(uid) && !tags(s, other).isEmpty() && (tag.isEmpty() || tags(s, other).contains(tag))) people.add(other);
					}
				} else if (path.equals("/tag/relative") && "4".equals(r.field("type"))) {
					for (String other : s.cards.keySet()) {
						if (!other.equals(uid) && str(card(s, other), "company").equals(tag)) people.add(other);
					}
					Collections.sort(people);
				} else {
					people = carriers(s, tag, uid);
				}
				if (path.equals("/tag/friendsTogether")) people.removeIf(other -> FeedMethods.attention(s, uid, other) != 2);
				int skip = Math.max(0, intOf(r.field("skip")));
				int limit = r.body.has("limit") ? intOf(r.field("limit")) : 30;
				JsonArray data = new JsonArray();
				for (String other : page(people, skip, limit)) data.add(searchUser(s, uid, other));
				JsonObject reply = AccountMethods.ok();
				reply.add("data", data);
				reply.addProperty("hasmore", people.size() > skip + data.size() ? 1 : 0);
				return reply;
			});
		}
		// the second level of hot tags (a section of type 0), and the tags found with keyword
		server.path("/tag/secondHotTag", r -> {
			s.uidOf(r);
			JsonArray tags = new JsonArray();
			for (String tag : tagCounts(s).keySet()) {
				JsonObject row = new JsonObject();
				row.addProperty("name", tag);
				tags.add(row);
			}
			JsonObject reply = AccountMethods.ok();
			reply.add("data", section("热门标签", 0, tags));
			return reply;
		});
		server.path("/tag/relativeTag", r -> {
			s.uidOf(r);
			JsonArray tags = new JsonArray();
			for (String tag : relatedTags(s, r.field("keyword"))) {
				JsonObject row = new JsonObject();
				row.addProperty("name", tag);
				tags.add(row);
			}
			JsonObject reply = AccountMethods.ok();
			reply.add("data", tags);
			return reply;
		});
		// one tag: the reader's friends who carry it, whether he follows it, its carriers by group
		server.path("/tag/detail", r -> {
			String uid = s.uidOf(r);
			String tag = r.field("tagName");
			List<String> people = carriers(s, tag, uid);
			JsonArray friends = new JsonArray();
			int friendCount = 0;
			for (String other : people) {
				if (FeedMethods.attention(s, uid, other) == 2) {
					friendCount++;
					JsonObject friend = new JsonObject();
					friend.addProperty("id", intOf(other));
					friend.addProperty("name", name(s, other));
					friend.addProperty("post", str(card(s, other), "post"));
					friends.add(friend);
				}
			}
			JsonArray list = new JsonArray();
			JsonObject companies = statics("4", "公司", new JsonArray());
			Map<String, Integer> byCompany = new LinkedHashMap<String, Integer>();
			for (String other : people) {
				String company = str(card(s, other), "company");
				if (!company.isEmpty()) byCompany.merge(company, 1, Integer::sum);
			}
			for (Map.Entry<String, Integer> e : byCompany.entrySet()) companies.getAsJsonArray("child").add(child(e.getKey(), e.getValue()));
			companies.addProperty("total", String.valueOf(people.size()));
			companies.addProperty("hasset", String.valueOf(!byCompany.isEmpty()));
			list.add(companies);
			JsonObject reply = AccountMethods.ok();
			reply.addProperty("isattention", s.followedTags.getOrDefault(uid, Collections.emptySet()).contains(tag));
			reply.addProperty("friendsnum", friendCount);
			reply.addProperty("tag", people.size());
			reply.add("friends", friends);
			reply.add("list", list);
			return reply;
		});
		// type 1 follows the label, 0 stops following it
		server.path("/attentionlabel", r -> {
			String uid = s.uidOf(r);
			Set<String> followed = s.followedTags.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
			if (intOf(r.field("type")) == 1) followed.add(r.field("label"));
			else followed.remove(r.field("label"));
			return AccountMethods.ok();
		});
		// the groups some of whose members carry the keyword
		server.path("/tag/relativeGroup", r -> {
			String uid = s.uidOf(r);
			List<JsonObject> groups = groupsOf(s, carriers(s, r.field("keyword"), uid));
			JsonArray data = new JsonArray();
			for (JsonObject circle : page(groups, intOf(r.field("skip")), intOf(r.field("limit")))) {
				JsonObject row = new JsonObject();
				row.addProperty("cid", str(circle, "cid"));
				row.addProperty("name", str(circle, "name"));
				row.addProperty("headimg", str(circle, "logo"));
				row.addProperty("total", members(s, circle).size());
				data.add(row);
			}
			JsonObject reply = AccountMethods.ok();
			reply.add("data", data);
			return reply;
		});
		// the reader's friends counted by company and by tag (TableView: type, title, child)
		server.path("/contactscount", r -> {
			String uid = s.uidOf(r);
			JsonArray statics = new JsonArray();
			statics.add(countStatics(s, "4", "公司", MineMethods.friends(s, uid), "company"));
			statics.add(countStatics(s, "5", "标签", MineMethods.friends(s, uid), "mytag"));
			JsonObject reply = AccountMethods.ok();
			reply.add("statics", statics);
			return reply;
		});
		// type and name: one row of those counts; cid: among that group's members instead
		for (String path : new String[] { "/contactscountlist", "/user/relative" }) {
			server.path(path, r -> {
				String uid = s.uidOf(r);
				List<String> among = r.field("cid").length() > 0 ? new ArrayList<String>(members(s, circle(s, r.field("cid"))).keySet())
						: MineMethods.friends(s, uid);
				String name = r.field("name").length() > 0 ? r.field("name") : r.field("keyword");
				String field = "4".equals(r.field("type")) ? "company" : "mytag";
				JsonArray list = new JsonArray();
				for (String other : among) {
					String value = str(card(s, other), field);
					if (("company".equals(field) && value.equals(name)) || ("mytag".equals(field) && tags(s, other).contains(name))) {
						list.add(FeedMethods.person(s, other));
					}
				}
				JsonObject reply = AccountMethods.ok();
				reply.add("list", list);
				reply.add("data", list);
				return reply;
			});
		}
	}

	// ---- circles and their members

	static final int[][] TOPNUM_RULES = { { 0, 100 }, { 50, 200 }, { 200, 500 } };

	static JsonObject newCircle(BackendState s, String uid, String name) {
		JsonObject circle = new JsonObject();
		int cid = s.circleIds.incrementAndGet();
		circle.addProperty("cid", String.valueOf(cid));
		circle.addProperty("name", name);
		circle.addProperty("desc", "");
		circle.addProperty("logo", "");
		circle.addProperty("type", "0");
		circle.addProperty("privilege", "0");
		// 3 once circleupgrade has made the group a circle
		circle.addProperty("source", 1);
		circle.addProperty("maxmember", "100");
		circle.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
		s.circles.put(cid, circle);
		join(s, circle, uid, CREATOR);
		return circle;
	}

	static JsonObject circle(BackendState s, String cid) {
		JsonObject circle = s.circles.get(intOf(cid));
		if (circle == null) throw new BackendServer.Failure(NO_SUCH_CIRCLE, "圈子不存在");
		return circle;
	}

	/** Members in the order they came, uid -> {role, remind, addtime}. */
	static Map<String, JsonObject> members(BackendState s, JsonObject circle) {
		return s.circleMembers.computeIfAbsent(intOf(str(circle, "cid")),
				k -> Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>()));
	}

	static int role(BackendState s, JsonObject circle, String uid) {
		JsonObject member = members(s, circle).get(uid);
		return member == null ? OUTSIDER : member.get("role").getAsInt();
	}

	static JsonObject member(BackendState s, JsonObject circle, String uid) {
		JsonObject member = members(s, circle).get(uid);
		if (member == null) throw new BackendServer.Failure(NOT_ALLOWED, "你不是圈子成员");
		return member;
	}

	static void manager(BackendState s, JsonObject circle, String uid) {
		if (role(s, circle, uid) > MANAGER) throw new BackendServer.Failure(NOT_ALLOWED, "只有创建者和管理员可以操作");
	}

	static void join(BackendState s, JsonObject circle, String uid, int role) {
		JsonObject member = new JsonObject();
		member.addProperty("role", role);
		member.addProperty("remind", 0);
		member.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
		members(s, circle).put(uid, member);
		s.circleApplies.getOrDefault(intOf(str(circle, "cid")), Collections.emptySet()).remove(uid);
	}

	/** An open circle (type 0, privilege 0) takes the asker in; another, or one for review, keeps the request. */
	static void apply(BackendState s, JsonObject circle, String uid, boolean review) {
		if (role(s, circle, uid) != OUTSIDER) return;
		if (!review && "0".equals(str(circle, "type")) && "0".equals(str(circle, "privilege"))) {
			join(s, circle, uid, MEMBER);
		} else if (s.circleApplies.computeIfAbsent(intOf(str(circle, "cid")), k -> ConcurrentHashMap.newKeySet()).add(uid)) {
			// the creator and managers are told, with the request's audit id
			JsonObject request = FeedMethods.person(s, uid);
			request.addProperty("unique_id", java.util.UUID.randomUUID().toString());
			request.addProperty("type", "join");
			request.addProperty("audit_id", str(circle, "cid") + "_" + uid);
			request.addProperty("id", str(circle, "cid"));
			request.addProperty("name", str(circle, "name"));
			request.addProperty("nickname", FeedMethods.name(s, uid));
			request.addProperty("time", PushMethods.chatTime(System.currentTimeMillis()));
			for (Map.Entry<String, JsonObject> member : members(s, circle).entrySet()) {
				if (member.getValue().get("role").getAsInt() <= MANAGER) PushMethods.push(s, member.getKey(), notice("circle_system_msg", request));
			}
		}
	}

	/** Keeps the invitation of other into the circle and tells him (its id is the notice's unique_id). */
	static void invite(BackendState s, JsonObject circle, String uid, String other) {
		String id = str(circle, "cid") + "_" + other;
		s.circleInvites.put(id, intOf(str(circle, "cid")));
		JsonObject invitation = FeedMethods.person(s, uid);
		invitation.addProperty("unique_id", id);
		invitation.addProperty("nickname", FeedMethods.name(s, uid));
		invitation.addProperty("cid", intOf(str(circle, "cid")));
		invitation.addProperty("name", str(circle, "name"));
		invitation.addProperty("time", System.currentTimeMillis() * 10);
		PushMethods.push(s, other, notice("circle_invite", invitation));
	}

	/** A push of that data_type with the one entry. */
	static JsonObject notice(String dataType, JsonObject entry) {
		JsonArray data = new JsonArray();
		data.add(entry);
		JsonObject notice = new JsonObject();
		notice.addProperty("action", "longPolling");
		notice.addProperty("data_type", dataType);
		notice.add("data", data);
		return notice;
	}

	static JsonObject quit(BackendState s, String uid, JsonObject circle) {
		member(s, circle, uid);
		members(s, circle).remove(uid);
		return AccountMethods.ok();
	}

	/** Managers change the name (its field in the request: nameField), desc, conditions, type, privilege. */
	static void edit(BackendState s, String uid, JsonObject circle, BackendServer.Request r, String nameField, String into) {
		manager(s, circle, uid);
		if (r.body.has(nameField)) circle.addProperty(into, r.field(nameField));
		for (String field : new String[] { "desc", "conditions", "type", "privilege" }) {
			if (r.body.has(field)) circle.addProperty(field, r.field(field));
		}
	}

	static JsonObject setManagers(BackendState s, String uid, JsonObject circle, BackendServer.Request r) {
		if (role(s, circle, uid) != CREATOR) throw new BackendServer.Failure(NOT_ALLOWED, "只有创建者可以设置管理员");
		int role = intOf(r.field("type")) == 1 ? MANAGER : MEMBER;
		for (String other : uids(r)) {
			if (role(s, circle, other) == MANAGER || role(s, circle, other) == MEMBER) member(s, circle, other).addProperty("role", role);
		}
		return AccountMethods.ok();
	}

	static JsonObject removeMembers(BackendState s, String uid, JsonObject circle, BackendServer.Request r) {
		int role = role(s, circle, uid);
		if (role > MANAGER) throw new BackendServer.Failure(NOT_ALLOWED, "只有创建者和管理员可以操作");
		for (String other : uids(r)) {
			if (role(s, circle, other) > role) members(s, circle).remove(other);
		}
		return AccountMethods.ok();
	}

	static List<String> uids(BackendServer.Request r) {
		List<String> uids = new ArrayList<String>();
		JsonElement e = r.body.get("uids");
		if (e != null && e.isJsonArray()) {
			for (JsonElement uid : e.getAsJsonArray()) uids.add(String.valueOf(FeedMethods.longOf(uid.getAsString())));
		}
		return uids;
	}

	/** A member as CircleDetail: his card and his role. */
	static JsonObject memberDetail(BackendState s, String uid, JsonObject member) {
		JsonObject card = card(s, uid);
		JsonObject detail = new JsonObject();
		detail.addProperty("uid", uid);
		detail.addProperty("nickname", str(card, "name"));
		detail.addProperty("name", str(card, "name"));
		detail.addProperty("company", str(card, "company"));
		detail.addProperty("post", str(card, "post"));
		detail.addProperty("status", "0");
		detail.addProperty("flag", "0");
		detail.add("role", member.get("role"));
		detail.add("remind", member.get("remind"));
		detail.add("addtime", member.get("addtime"));
		return detail;
	}

	/** The group as GroupInfo sees it from viewer: his role, the join state, tags of its members, its creator and managers. */
	static JsonObject groupInfo(BackendState s, String viewer, JsonObject circle) {
		JsonObject info = AccountMethods.ok();
		int role = role(s, circle, viewer);
		String creator = creator(s, circle);
		info.addProperty("uid", intOf(viewer));
		info.addProperty("gname", str(circle, "name"));
		info.addProperty("desc", str(circle, "desc"));
		info.addProperty("logo", str(circle, "logo"));
		info.addProperty("role", role);
		info.addProperty("privilege", intOf(str(circle, "privilege")));
		info.addProperty("type", intOf(str(circle, "type")));
		info.addProperty("creator", name(s, creator));
		info.addProperty("creatoruid", creator);
		info.addProperty("expire_tip", "");
		info.addProperty("total", String.valueOf(members(s, circle).size()));
		info.addProperty("tip", role == OUTSIDER ? 0 : member(s, circle, viewer).get("remind").getAsInt());
		info.addProperty("qrcode", "");
		info.addProperty("join_state", role != OUTSIDER ? 1
				: s.circleApplies.getOrDefault(intOf(str(circle, "cid")), Collections.emptySet()).contains(viewer) ? 0 : -1);
		JsonArray statics = new JsonArray();
		statics.add(countStatics(s, "5", "标签", new ArrayList<String>(members(s, circle).keySet()), "mytag"));
		info.add("statics", statics);
		JsonArray managers = new JsonArray();
		for (Map.Entry<String, JsonObject> m : members(s, circle).entrySet()) {
			if (m.getValue().get("role").getAsInt() <= MANAGER) managers.add(FeedMethods.person(s, m.getKey()));
		}
		info.add("managers", managers);
		return info;
	}

	/** The circle as GaoFirstResult sees it from viewer, with all its members in mlist. */
	static JsonObject circleInfo(BackendState s, String viewer, JsonObject circle) {
		JsonObject info = circle.deepCopy();
		info.addProperty("success", 1);
		info.addProperty("headimg", str(circle, "logo"));
		info.addProperty("uid", creator(s, circle));
		int role = role(s, circle, viewer);
		info.addProperty("role", role);
		info.addProperty("remind", role == OUTSIDER ? "-1" : member(s, circle, viewer).get("remind").getAsString());
		info.addProperty("total", String.valueOf(members(s, circle).size()));
		info.addProperty("foucs_num", members(s, circle).size());
		int posts = 0;
		for (JsonObject topic : s.topics) {
			if (str(circle, "cid").equals(str(topic, "cid"))) posts++;
		}
		info.addProperty("post_num", posts);
		info.addProperty("can_upgrade_topnum", role <= MANAGER ? 1 : 0);
		int next = 0;
		for (int[] rule : TOPNUM_RULES) {
			if (next == 0 && rule[1] > intOf(str(circle, "maxmember"))) next = rule[1];
		}
		info.addProperty("next_topnum", next);
		JsonArray mlist = new JsonArray();
		for (Map.Entry<String, JsonObject> m : members(s, circle).entrySet()) mlist.add(memberDetail(s, m.getKey(), m.getValue()));
		info.add("mlist", mlist);
		return info;
	}

	static String creator(BackendState s, JsonObject circle) {
		for (Map.Entry<String, JsonObject> m : members(s, circle).entrySet()) {
			if (m.getValue().get("role").getAsInt() == CREATOR) return m.getKey();
		}
		return "";
	}

	static JsonObject circleList(BackendState s, List<JsonObject> circles) {
		JsonArray list = new JsonArray();
		for (JsonObject circle : circles) {
			JsonObject row = new JsonObject();
			row.addProperty("cid", intOf(str(circle, "cid")));
			row.addProperty("name", str(circle, "name"));
			row.addProperty("headimg", str(circle, "logo"));
			row.addProperty("type", str(circle, "type"));
			list.add(row);
		}
		JsonObject reply = AccountMethods.ok();
		reply.add("list", list);
		return reply;
	}

	/** A card's points: ten a filled field, ten a photo. */
	static int points(BackendState s, String uid) {
		int points = 0;
		for (String field : new String[] { "name", "company", "post", "face", "mytag" }) {
			if (!str(card(s, uid), field).isEmpty()) points += 10;
		}
		return points + 10 * s.photos.getOrDefault(uid, new JsonArray()).size();
	}

	static JsonObject createRemark(BackendState s, String uid) {
		int created = 0;
		for (JsonObject circle : s.circles.values()) {
			if (role(s, circle, uid) == CREATOR) created++;
		}
		JsonObject reply = AccountMethods.ok();
		reply.addProperty("can_create", Math.max(0, points(s, uid) / 10 - created));
		JsonArray list = new JsonArray();
		for (int level = 1; level <= 3; level++) {
			JsonObject row = new JsonObject();
			row.addProperty("level", String.valueOf(level));
			row.addProperty("remark", "名片完整度每填一项，可多建一个圈子");
			list.add(row);
		}
		reply.add("list", list);
		return reply;
	}

	// ---- votes

	/** A vote is also a post of its circle (subtype 9003), which the vote screen opens. */
	static void keepVotePost(BackendState s, String uid, JsonObject vote) {
		JsonObject topic = new JsonObject();
		int id = s.topicIds.incrementAndGet();
		topic.addProperty("topic_id", id);
		topic.addProperty("uid", uid);
		topic.addProperty("type", "9003");
		topic.addProperty("content", str(vote, "subject"));
		topic.addProperty("cid", str(vote, "cid"));
		topic.addProperty("vote_id", str(vote, "id"));
		topic.addProperty("time", System.currentTimeMillis() / 1000);
		s.topics.add(topic);
		vote.addProperty("topic_id", id);
	}

	static JsonObject vote(BackendState s, String voteId, String topicId) {
		for (JsonObject vote : s.votes) {
			if ((voteId.length() > 0 && str(vote, "id").equals(voteId))
					|| (voteId.length() == 0 && topicId.length() > 0 && str(vote, "topic_id").equals(topicId))) return vote;
		}
		throw new BackendServer.Failure(NOT_ALLOWED, "投票不存在");
	}

	static Map<String, List<String>> ballots(BackendState s, JsonObject vote) {
		return s.ballots.computeIfAbsent(intOf(str(vote, "id")), k -> Collections.synchronizedMap(new LinkedHashMap<String, List<String>>()));
	}

	/** 1 may vote, 2 voted, 3 past the deadline, 4 not a member of the vote's circle. */
	static int canVote(BackendState s, JsonObject vote, String uid) {
		if (ballots(s, vote).containsKey(uid)) return 2;
		long deadline = FeedMethods.longOf(str(vote, "deadline"));
		if (deadline > 0 && deadline * 1000 < System.currentTimeMillis()) return 3;
		JsonObject circle = s.circles.get(intOf(str(vote, "cid")));
		if (circle != null && role(s, circle, uid) == OUTSIDER) return 4;
		return 1;
	}

	// ---- the tags

	static Set<String> tags(BackendState s, String uid) {
		Set<String> tags = new LinkedHashSet<String>();
		for (String tag : str(card(s, uid), "mytag").split("\\|")) {
			if (tag.trim().length() > 0) tags.add(tag.trim());
		}
		return tags;
	}

	/** Every tag on the cards, most carried first. */
	static Map<String, Integer> tagCounts(BackendState s) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (String uid : s.cards.keySet()) {
			for (String tag : tags(s, uid)) counts.merge(tag, 1, Integer::sum);
		}
		List<Map.Entry<String, Integer>> sorted = new ArrayList<Map.Entry<String, Integer>>(counts.entrySet());
		sorted.sort((a, b) -> b.getValue() - a.getValue());
		Map<String, Integer> result = new LinkedHashMap<String, Integer>();
		for (Map.Entry<String, Integer> e : sorted) result.put(e.getKey(), e.getValue());
		return result;
	}

	/** The others whose cards carry the tag. */
	static List<String> carriers(BackendState s, String tag, String reader) {
		List<String> people = new ArrayList<String>();
		for (String uid : s.cards.keySet()) {
			if (!uid.equals(reader) && tags(s, uid).contains(tag.trim())) people.add(uid);
		}
		Collections.sort(people);
		return people;
	}

	/** The other tags of the people who carry this one. */
	static Set<String> relatedTags(BackendState s, String tag) {
		Set<String> related = new LinkedHashSet<String>();
		for (String uid : carriers(s, tag, "")) related.addAll(tags(s, uid));
		related.remove(tag.trim());
		return related;
	}

	static List<JsonObject> groupsOf(BackendState s, List<String> people) {
		List<JsonObject> groups = new ArrayList<JsonObject>();
		for (JsonObject circle : s.circles.values()) {
			if (!Collections.disjoint(members(s, circle).keySet(), people)) groups.add(circle);
		}
		return groups;
	}

	static JsonObject searchUser(BackendState s, String reader, String uid) {
		JsonObject card = card(s, uid);
		JsonObject user = new JsonObject();
		user.addProperty("id", intOf(uid));
		user.addProperty("name", str(card, "name"));
		user.addProperty("post", str(card, "post"));
		user.addProperty("area", str(card, "area"));
		user.addProperty("app", FeedMethods.attention(s, reader, uid) == 2 ? 3 : 0);
		user.addProperty("distance", FeedMethods.distanceText(s, reader, uid));
		user.addProperty("commonClue", String.join(" ", tags(s, uid)));
		return user;
	}

	static JsonObject section(String name, int type, JsonArray data) {
		JsonObject section = new JsonObject();
		section.addProperty("name", name);
		section.addProperty("type", type);
		section.addProperty("colored", 0);
		section.add("data", data);
		return section;
	}

	static JsonObject statics(String type, String title, JsonArray child) {
		JsonObject statics = new JsonObject();
		statics.addProperty("type", type);
		statics.addProperty("title", title);
		statics.add("child", child);
		return statics;
	}

	static JsonObject child(String name, int num) {
		JsonObject child = new JsonObject();
		child.addProperty("name", name);
		child.addProperty("num", num);
		child.addProperty("bold", 0);
		return child;
	}

	/** How many of the people have each company (field "company") or each tag ("mytag"). */
	static JsonObject countStatics(BackendState s, String type, String title, List<String> people, String field) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (String uid : people) {
			if ("mytag".equals(field)) {
				for (String tag : tags(s, uid)) counts.merge(tag, 1, Integer::sum);
			} else if (!str(card(s, uid), field).isEmpty()) {
				counts.merge(str(card(s, uid), field), 1, Integer::sum);
			}
		}
		JsonArray child = new JsonArray();
		for (Map.Entry<String, Integer> e : counts.entrySet()) child.add(child(e.getKey(), e.getValue()));
		JsonObject statics = statics(type, title, child);
		statics.addProperty("total", String.valueOf(people.size()));
		return statics;
	}
}
