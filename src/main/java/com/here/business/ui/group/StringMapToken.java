/*
 * Gson TypeToken subclass that captures the Map<String, String> type and also keeps a
 * GroupDetailActivity reference.
 */
package com.here.business.ui.group;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapToken extends TypeToken<Map<String, String>>{
	
	final GroupDetailActivity activity;
	StringMapToken(GroupDetailActivity activity) {
		this.activity = activity;
	}
}
