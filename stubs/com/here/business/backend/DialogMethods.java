/*
 * Stand-in for the app's backend server: the methods that the shared dialogs call (attention and
 * unfollow).
 */
package com.here.business.backend;

import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class DialogMethods {
	/** Error codes: the app shows their message. */
	static final int ALREADY_FOLLOWING = -7001, NOT_FOLLOWING = -7002, NO_SUCH_USER = -7003;

	static void register(BackendServer server) {
		final BackendState s = server.state;

		// params: ..., token, uid, the uid to follow; the result names the followed user
		server.method("AddAttentionProcess", r -> {
			String uid = s.uidOf(r);
			String other = r.param(6);
			if (!s.users.containsKey(other)) throw new BackendServer.Failure(NO_SUCH_USER, "用户不存在");
			if (!following(s, uid).add(other)) throw new BackendServer.Failure(ALREADY_FOLLOWING, "已经关注过了");
			JsonObject result = new JsonObject();
			result.addProperty("userid", other);
			result.addProperty("attention", following(s, other).contains(uid) ? 2 : 1);
			return result;
		});
		// params: ..., token, uid, the uid to stop following
		server.method("delbussifriend", r -> {
			String uid = s.uidOf(r);
			if (!following(s, uid).remove(r.param(6))) throw new BackendServer.Failure(NOT_FOLLOWING, "尚未关注该用户");
			return true;
		});
	}

	static Set<String> following(BackendState s, String uid) {
		return s.following.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
	}
}
