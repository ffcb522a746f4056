/*
 * Gson TypeToken for a map from string to string; the activity field is only stored.
 */
package com.here.business.ui.mine;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class OpportunityMapTypeToken extends TypeToken<Map<String, String>>
{
	final OpportunityActivity activity;

	OpportunityMapTypeToken(OpportunityActivity activity)
	{
		this.activity = activity;
	}
}
