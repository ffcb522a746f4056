/*
 * Gson TypeToken for a map from string to string; the activity field is only stored.
 */
package com.here.business.ui.mine;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class OpportunityResultTypeToken extends TypeToken<Map<String, String>>
{
	final OpportunityResultActivity activity;

	OpportunityResultTypeToken(OpportunityResultActivity activity)
	{
		this.activity = activity;
	}
}
