/*
 * Stand-in for the app's backend server: the methods of one part of the app.
 */
package com.here.business.backend;

class PushMethods {

	static void register(BackendServer server) {
	}
}
