/*
 * Gson type token for Map<String, String>, letting JSON be read into a string map.
 */
package com.here.business.ui.group;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {
	final GroupDetailActivity activity;

	MapTypeToken(GroupDetailActivity activity) {
		this.activity = activity;
	}
}
