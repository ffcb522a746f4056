/*
 * Stand-in for the app's backend server: the methods of the start and login screens (ui/main)
 * besides the account methods: the older phone registration and the options read at login.
 */
package com.here.business.backend;

import com.google.gson.JsonObject;

class MainMethods {

	static void register(BackendServer server) {
		final BackendState s = server.state;

		// params: ver, app, imei, os, mobile, ...: sends a code to the mobile
		server.method("registerBusiness", r -> {
			s.sendCode(r.param(4));
			return true;
		});
		// params: ver, app, imei, os, code, mobile, ...
		server.method("verifyMobileCode", r -> {
			AccountMethods.checkCode(s, r.param(5), r.param(4));
			return true;
		});
		// the user's notice and privacy options
		server.path("/generalget", r -> {
			String uid = s.uidOf(r);
			JsonObject reply = AccountMethods.ok();
			reply.add("options", MineMethods.options(s, uid));
			return reply;
		});
	}
}
