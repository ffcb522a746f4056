/*
 * Stand-in for the app's backend server: the state it keeps in memory. Each part of the
 * stand-in keeps what its methods need here (users and tokens first; posts, chats, circles ...).
 */
package com.here.business.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class BackendState {
	/** Uploaded files and files put in by a run, by path. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	// account part (AccountMethods): users, passwords, tokens, cards, photos, tags, versions

	/**
	 * A token the server doesn't know (expired, logged out): openapi and map-style codes, and the
	 * code of the plain JSON posts (HttpUtil.postJson, whose handleErrorCode reads -1999).
	 */
	public static final int TOKEN_EXPIRED_OPENAPI = -100024, TOKEN_EXPIRED = 1999, TOKEN_EXPIRED_JSON = -1999;

	/** An account: how it logs in and the password it was registered with. */
	public static class Account {
		public final String uid;
		public String mobile;
		/** The e-mail bound on the account screen: it logs in as the mobile does. */
		public String email;
		public String pwd;
		/** Open platform logins bound to it, as "wechat:openid", "sina:uid". */
		public final Set<String> openplats = ConcurrentHashMap.newKeySet();

		Account(String uid) {
			this.uid = uid;
		}
	}

	/** Accounts by uid. */
	public final Map<String, Account> users = new ConcurrentHashMap<String, Account>();
	/** Login tokens: token -> uid. A token removed here has expired. */
	public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	/** The last verification code /verifymobile sent to each mobile. */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** The last new password getMyPwd sent to each mobile by SMS. */
	public final Map<String, String> smsPasswords = new ConcurrentHashMap<String, String>();
	/** Each uid's card: the fields /cardinfo returns (name, company, post, face, mytag ...). */
	public final Map<String, JsonObject> cards = new ConcurrentHashMap<String, JsonObject>();
	/** Each uid's photos: {url, note} items. */
	public final Map<String, JsonArray> photos = new ConcurrentHashMap<String, JsonArray>();
	/** Tags /tags offers besides the ones on cards. */
	public final List<String> tags = new CopyOnWriteArrayList<String>(Arrays.asList(
			"互联网", "投资", "创业", "金融", "市场营销", "产品经理", "设计", "教育"));
	/** GetStaticResource lists by type: 1 industries, 2 professions, 3 industries of the guide. */
	public final Map<Integer, List<String>> staticResources = new ConcurrentHashMap<Integer, List<String>>();
	/** Published app versions, newest last: {version, apkurl, description}. */
	public final List<JsonObject> versions = new CopyOnWriteArrayList<JsonObject>();
	/** Reports posted to /tokenfail. */
	public final List<JsonObject> tokenFailures = new CopyOnWriteArrayList<JsonObject>();
	private final AtomicLong lastUid = new AtomicLong(10000);
	/** The last card number (the card's "sequence", shown as 星卡号 and in its share link). */
	private final AtomicLong lastSequence = new AtomicLong(880000);
	private final SecureRandom random = new SecureRandom();

	{
		List<String> industries = Arrays.asList("互联网", "金融", "房地产", "教育", "医疗", "制造业", "传媒");
		staticResources.put(1, new ArrayList<String>(industries));
		staticResources.put(2, new ArrayList<String>(Arrays.asList("技术", "产品", "设计", "运营", "销售", "管理")));
		staticResources.put(3, new ArrayList<String>(industries));
	}

	/** A new account with an empty card. */
	public Account newAccount() {
		Account account = new Account(String.valueOf(lastUid.incrementAndGet()));
		users.put(account.uid, account);
		JsonObject card = new JsonObject();
		card.addProperty("uid", account.uid);
		card.addProperty("sequence", lastSequence.incrementAndGet());
		cards.put(account.uid, card);
		photos.put(account.uid, new JsonArray());
		return account;
	}

	/** The account whose mobile (or bound e-mail) it is. */
	public Account accountByMobile(String mobile) {
		for (Account account : users.values()) {
			if (mobile.length() > 0 && (mobile.equals(account.mobile) || mobile.equals(account.email))) return account;
		}
		return null;
	}

	public String issueToken(String uid) {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		tokens.put(token, uid);
		return token;
	}

	/** Sends a verification code to the mobile (keeps it for the run to read). */
	public String sendCode(String mobile) {
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(mobile, code);
		return code;
	}

	/** Sends a new password to the mobile (keeps it for the run to read). */
	public String sendPassword(String mobile) {
		String pwd = String.format("%08d", random.nextInt(100000000));
		smsPasswords.put(mobile, pwd);
		return pwd;
	}

	/**
	 * The uid whose token the request carries: "uid" and "apptoken" of a map-style request, or
	 * params 5 and 4 of an openapi call. An unknown token fails with the code that the app's way of
	 * sending the request reads as an expired login.
	 */
	public String uidOf(BackendServer.Request request) {
		boolean openapi = request.method != null;
		String token = openapi ? request.param(4) : request.field("apptoken");
		String uid = openapi ? request.param(5) : request.field("uid");
		if (!uid.equals(tokens.get(token))) {
			throw new BackendServer.Failure(!request.appHeaders ? TOKEN_EXPIRED_JSON : openapi ? TOKEN_EXPIRED_OPENAPI : TOKEN_EXPIRED,
					"登录已过期，请重新登录");
		}
		return uid;
	}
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
	// widget: the shared dialogs (attention and unfollow)
	/** Whom each uid follows. */
	public final Map<String, Set<String>> following = new ConcurrentHashMap<String, Set<String>>();
	// start: the login screens (MainMethods)
	/** Each uid's notice and privacy options (/generalget): option -> 0 or 1. */
	public final Map<String, JsonObject> generalOptions = new ConcurrentHashMap<String, JsonObject>();
	// feed: what the posts (topics) gather and the places of the users
	/** Comments and reposts of each topic, oldest first: {id, tid, uid, content, time, is_repost, reply_uid}. */
	public final Map<Integer, List<JsonObject>> comments = new ConcurrentHashMap<Integer, List<JsonObject>>();
	public final java.util.concurrent.atomic.AtomicInteger commentIds = new java.util.concurrent.atomic.AtomicInteger();
	/** Who liked each topic, in order. */
	public final Map<Integer, Set<String>> approvals = new ConcurrentHashMap<Integer, Set<String>>();
	/** How often each topic was opened. */
	public final Map<Integer, Integer> topicViews = new ConcurrentHashMap<Integer, Integer>();
	/** The topics each uid keeps as favourites. */
	public final Map<String, Set<Integer>> collections = new ConcurrentHashMap<String, Set<Integer>>();
	/** Sign-ups to each event: {id, tid, uid, time, mobile, applyform, join_state (0 waits, 1 approved, 2 refused)}. */
	public final Map<Integer, List<JsonObject>> applies = new ConcurrentHashMap<Integer, List<JsonObject>>();
	public final java.util.concurrent.atomic.AtomicInteger applyIds = new java.util.concurrent.atomic.AtomicInteger();
	/** Reports of posts and comments: {uid, id, type, content}. */
	public final List<JsonObject> reports = new CopyOnWriteArrayList<JsonObject>();
	/** Reviews of each uid's card, newest first: {id, uid, name, company, post, target, label, time}. */
	public final Map<String, List<JsonObject>> appraisals = new ConcurrentHashMap<String, List<JsonObject>>();
	/** Notices waiting for each uid (likes, comments, sign-ups ... of theirs), read once by /notice/new. */
	public final Map<String, List<JsonObject>> notices = new ConcurrentHashMap<String, List<JsonObject>>();
	/** Each uid's last place {lat, lng}, from the requests that carry one. */
	public final Map<String, double[]> positions = new ConcurrentHashMap<String, double[]>();
	/** How many random cards each uid has pressed for (/press walks through the cards with it). */
	public final Map<String, Integer> presses = new ConcurrentHashMap<String, Integer>();
	// messages: chat, messages and contacts (MessagesMethods)
	/** Each uid's note names for others: uid -> other -> note name. */
	public final Map<String, Map<String, String>> noteNames = new ConcurrentHashMap<String, Map<String, String>>();
	/** Whom each uid has starred. */
	public final Map<String, Set<String>> stars = new ConcurrentHashMap<String, Set<String>>();
	/** The relation rows /getrelationlist last sent each uid, with their times: uid -> other -> row. */
	public final Map<String, Map<String, JsonObject>> relationsSent = new ConcurrentHashMap<String, Map<String, JsonObject>>();
	/** The clock of those rows' times (the sync asks for rows newer than the time it has). */
	public final AtomicLong relationTicks = new AtomicLong(System.currentTimeMillis());
	/** Each uid's phone book as his phone uploaded it, in that order: {name, mobile} (put in by a run). */
	public final Map<String, List<JsonObject>> phoneBooks = new ConcurrentHashMap<String, List<JsonObject>>();
	/** Topics recommended to a user (TopicRecommend): {uid, topic_id, target}. */
	public final List<JsonObject> topicRecommends = new CopyOnWriteArrayList<JsonObject>();
	// supercard: impressions, blacklists, card exchanges, the schools list (CardMethods)
	/** Impressions on each uid's card: {id, label, voters (the uids who agree)}. */
	public final Map<String, List<JsonObject>> impressions = new ConcurrentHashMap<String, List<JsonObject>>();
	public final AtomicLong impressionIds = new AtomicLong();
	/** Whom each uid has put on the blacklist. */
	public final Map<String, Set<String>> blacklists = new ConcurrentHashMap<String, Set<String>>();
	/** Who liked each uid's card (createapproval of type 4). */
	public final Map<String, Set<String>> cardLikes = new ConcurrentHashMap<String, Set<String>>();
	/** The uids each uid has sent his card to (/api/batchexchangecard). */
	public final Map<String, Set<String>> cardExchanges = new ConcurrentHashMap<String, Set<String>>();
	/** The schools SchoolUpdate offers to the school editor. */
	public final List<String> schools = new CopyOnWriteArrayList<String>(Arrays.asList(
			"北京大学", "清华大学", "复旦大学", "浙江大学", "南京大学", "武汉大学"));
	// mine: the Me tab, its settings and sharing (MineMethods)
	/** Who looked at each uid's card and when (seconds), oldest first. */
	public final Map<String, Map<String, Long>> visitors = new ConcurrentHashMap<String, Map<String, Long>>();
	/** The login codes web pages show, by uuid (put by the page): "scanned" and "login" hold the uid. */
	public final Map<String, JsonObject> qrLogins = new ConcurrentHashMap<String, JsonObject>();
	/** Votes published (/addvote), in order: as posted, with uid and id. */
	public final List<JsonObject> votes = new CopyOnWriteArrayList<JsonObject>();
	/** Shares to other platforms: {uid, type, target}. */
	public final List<JsonObject> shares = new CopyOnWriteArrayList<JsonObject>();
	// circles: circles (groups), their members, votes cast, badges, followed tags (CircleMethods)
	/** Circles by id: {cid, name, desc, logo, type (0 open), privilege, source, maxmember, addtime}. */
	public final Map<Integer, JsonObject> circles = new ConcurrentHashMap<Integer, JsonObject>();
	public final java.util.concurrent.atomic.AtomicInteger circleIds = new java.util.concurrent.atomic.AtomicInteger(1000);
	/** Each circle's members in the order they came: uid -> {role (0 creator, 1 manager, 2 member), remind, addtime}. */
	public final Map<Integer, Map<String, JsonObject>> circleMembers = new ConcurrentHashMap<Integer, Map<String, JsonObject>>();
	/** Who asked to join each circle that is not open. */
	public final Map<Integer, Set<String>> circleApplies = new ConcurrentHashMap<Integer, Set<String>>();
	/** Invitations waiting for the invited to accept (/circleinvite): "cid_uid" -> cid. */
	public final Map<String, Integer> circleInvites = new ConcurrentHashMap<String, Integer>();
	/** Face-to-face groups: who typed each number, and the group it made. */
	public final Map<String, Set<String>> faceRooms = new ConcurrentHashMap<String, Set<String>>();
	public final Map<String, Integer> faceGroups = new ConcurrentHashMap<String, Integer>();
	/** The options each uid chose in each vote: vote id -> uid -> option ids. */
	public final Map<Integer, Map<String, List<String>>> ballots = new ConcurrentHashMap<Integer, Map<String, List<String>>>();
	/** The tags each uid follows. */
	public final Map<String, Set<String>> followedTags = new ConcurrentHashMap<String, Set<String>>();
	/** The badges of the square: {id, name, remark, icon, time, apply (who asked: uid, name, msg, time)}. */
	public final List<JsonObject> badges = new CopyOnWriteArrayList<JsonObject>();

	{
		String[][] badgeNames = { { "1", "创业先锋", "创业三年以上" }, { "2", "投资达人", "投资过五个项目" }, { "3", "技术大牛", "技术团队负责人" } };
		for (String[] b : badgeNames) {
			JsonObject badge = new JsonObject();
			badge.addProperty("id", b[0]);
			badge.addProperty("name", b[1]);
			badge.addProperty("remark", b[2]);
			badge.addProperty("icon", "");
			badge.addProperty("time", "");
			badge.add("apply", new JsonArray());
			badges.add(badge);
		}
	}
}
