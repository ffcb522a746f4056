/*
 * Stand-in for the app's backend server: the account methods (sign-up, login, tokens, the own
 * card and photos, tags, static lists, versions).
 */
package com.here.business.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashSet;
import java.util.Set;

class AccountMethods {
	/** Error codes: the app shows their message; -6019 makes it offer the login instead. */
	static final int NO_ACCOUNT = -6001, WRONG_PASSWORD = -6002, WRONG_CODE = -6003, MOBILE_TAKEN = -6019;

	static void register(BackendServer server) {
		final BackendState s = server.state;

		// type 1: a code to sign up with (the mobile must be new); 3: a code to log in with
		server.path("/verifymobile", r -> {
			String mobile = r.field("mobile");
			BackendState.Account account = s.accountByMobile(mobile);
			if ("1".equals(r.field("type")) && account != null) throw new BackendServer.Failure(MOBILE_TAKEN, "该手机号已注册，请直接登录");
			if (!"1".equals(r.field("type")) && account == null) throw new BackendServer.Failure(NO_ACCOUNT, "该手机号尚未注册");
			s.sendCode(mobile);
			return ok();
		});
		server.path("/register", r -> {
			String mobile = r.field("mobile");
			if (s.accountByMobile(mobile) != null) throw new BackendServer.Failure(MOBILE_TAKEN, "该手机号已注册，请直接登录");
			checkCode(s, mobile, r.field("code"));
			BackendState.Account account = s.newAccount();
			account.mobile = mobile;
			account.pwd = r.field("pwd");
			s.cards.get(account.uid).addProperty("mobile", mobile);
			return login(s, account, 0);
		});
		// account: a mobile or a bound e-mail; pwdtype 2: the password is a code /verifymobile sent to it
		server.path("/login", r -> {
			BackendState.Account account = s.accountByMobile(r.field("account"));
			if (account == null) throw new BackendServer.Failure(NO_ACCOUNT, "账号不存在");
			if ("2".equals(r.field("pwdtype"))) {
				checkCode(s, r.field("account"), r.field("pwd"));
			} else if (!r.field("pwd").equals(account.pwd)) {
				throw new BackendServer.Failure(WRONG_PASSWORD, "密码错误");
			}
			return login(s, account, 1);
		});
		// logs in with a code sent to the mobile and sets a new password
		server.path("/changemobile", r -> {
			BackendState.Account account = s.accountByMobile(r.field("mobile"));
			if (account == null) throw new BackendServer.Failure(NO_ACCOUNT, "该手机号尚未注册");
			checkCode(s, account.mobile, r.field("code"));
			account.pwd = r.field("newpwd");
			return login(s, account, 1);
		});
		// with uid and apptoken: binds the platform login to that account; else logs in with it,
		// making an account the first time
		server.path("/loginopenplat", r -> {
			String key = r.field("openplat") + ":" + r.field("otherid");
			BackendState.Account account = null;
			if (r.field("apptoken").length() > 0) {
				account = s.users.get(s.uidOf(r));
			} else {
				for (BackendState.Account a : s.users.values()) {
					if (a.openplats.contains(key)) account = a;
				}
			}
			int login = account == null ? 0 : 1;
			if (account == null) account = s.newAccount();
			account.openplats.add(key);
			return login(s, account, login);
		});
		server.path("/logout", r -> {
			s.tokens.remove(r.field("apptoken"));
			return ok();
		});
		server.path("/tokenfail", r -> {
			s.tokenFailures.add(r.body);
			return ok();
		});
		server.path("/cardinfo", r -> {
			String uid = s.uidOf(r);
			JsonObject reply = card(s, uid, r.field("otherId"));
			JsonArray urls = new JsonArray();
			for (JsonElement photo : s.photos.get(reply.get("uid").getAsString())) {
				urls.add(photo.getAsJsonObject().get("url"));
			}
			reply.add("photos", urls);
			if (!reply.get("uid").getAsString().equals(uid)) MineMethods.visit(s, reply.get("uid").getAsString(), uid);
			CardMethods.forViewer(s, uid, reply);
			bound(s, reply);
			return reply;
		});
		server.path("/userphotos", r -> {
			String uid = card(s, s.uidOf(r), r.field("otherId")).get("uid").getAsString();
			JsonObject reply = ok();
			reply.add("photos", s.photos.get(uid).deepCopy());
			return reply;
		});
		// the tags offered: the server's own and those on the cards
		server.path("/tags", r -> {
			s.uidOf(r);
			Set<String> tags = new LinkedHashSet<String>(s.tags);
			for (JsonObject card : s.cards.values()) {
				if (card.has("mytag")) {
					for (String tag : card.get("mytag").getAsString().split("\\|")) {
						if (tag.trim().length() > 0) tags.add(tag.trim());
					}
				}
			}
			JsonObject reply = ok();
			reply.add("list", BackendServer.GSON.toJsonTree(tags));
			return reply;
		});
		server.path("/getnewversion", r -> {
			JsonObject reply = ok();
			if (!s.versions.isEmpty()) {
				for (String field : s.versions.get(s.versions.size() - 1).keySet()) {
					reply.add(field, s.versions.get(s.versions.size() - 1).get(field));
				}
			}
			return reply;
		});
		// params: ..., token, uid, type
		server.method("GetStaticResource", r -> {
			s.uidOf(r);
			return s.staticResources.get(Integer.parseInt(r.param(6)));
		});
		// params: ..., account; a new password goes to the account's mobile, kept as the login digests it
		server.method("getMyPwd", r -> {
			BackendState.Account account = s.accountByMobile(r.param(4));
			if (account == null) throw new BackendServer.Failure(NO_ACCOUNT, "账号不存在");
			account.pwd = md5((s.sendPassword(account.mobile) + "PASSWORD_SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));
			return true;
		});
	}

	static JsonObject ok() {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", 1);
		return reply;
	}

	/** The MD5 of the bytes in hex (as the app digests a password with its salt). */
	static String md5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static void checkCode(BackendState s, String mobile, String code) {
		if (code.length() == 0 || !code.equals(s.smsCodes.get(mobile))) {
			throw new BackendServer.Failure(WRONG_CODE, "验证码错误");
		}
		s.smsCodes.remove(mobile);
	}

	/** The reply UserParser reads: uid, a new token, login (0 new account, 1 existing) and the card. */
	static JsonObject login(BackendState s, BackendState.Account account, int login) {
		JsonObject reply = ok();
		reply.addProperty("uid", Long.parseLong(account.uid));
		reply.addProperty("token", s.issueToken(account.uid));
		reply.addProperty("login", login);
		JsonObject card = s.cards.get(account.uid);
		for (String field : new String[] { "name", "mytag", "company", "post", "face" }) {
			reply.add(field, card.has(field) ? card.get(field) : new JsonPrimitive(""));
		}
		return reply;
	}

	/** What the account has set, on its card: flag bits 0 a mobile, 2 WeChat, 11 Weibo; status 1 a password. */
	static void bound(BackendState s, JsonObject card) {
		BackendState.Account account = s.users.get(card.get("uid").getAsString());
		int flag = account.mobile != null && account.mobile.length() > 0 ? 1 : 0;
		for (String plat : account.openplats) {
			if (plat.startsWith("wechat:")) flag |= 1 << 2;
			if (plat.startsWith("sina:")) flag |= 1 << 11;
		}
		card.addProperty("flag", flag);
		card.addProperty("status", account.pwd == null ? 0 : 1);
	}

	/** A copy of the card of otherId (or of uid when otherId is empty), with "success". */
	static JsonObject card(BackendState s, String uid, String otherId) {
		JsonObject card = s.cards.get(otherId.length() > 0 ? otherId : uid);
		if (card == null) throw new BackendServer.Failure(NO_ACCOUNT, "用户不存在");
		JsonObject reply = card.deepCopy();
		reply.addProperty("success", 1);
		return reply;
	}
}
