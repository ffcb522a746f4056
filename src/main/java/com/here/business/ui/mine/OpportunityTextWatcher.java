/*
 * Copies the title field into the activity's shared dynamicInfo after every edit, so dynamicInfo
 * always holds the field's current text.
 */
package com.here.business.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

// Keeps the event's title as it is typed
class OpportunityTextWatcher implements TextWatcher
{
	final OpportunityActivity activity;

	OpportunityTextWatcher(OpportunityActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Stored as typed, blanks included; an emptied field gives "".
		activity.dynamicInfo.title = s.toString();
	}
}
