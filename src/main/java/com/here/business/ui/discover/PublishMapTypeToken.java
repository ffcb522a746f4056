/*
 * Gson type token that captures the generic type Map<String, String> so it survives erasure at
 * runtime.
 */
package com.here.business.ui.discover;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class PublishMapTypeToken extends TypeToken<Map<String, String>> {

	final PublishActivity activity;

	PublishMapTypeToken(final PublishActivity activity) {
		this.activity = activity;
	}

}
