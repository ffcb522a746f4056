/*
 * Writes the parsed count into the activity's shared dynamicInfo after every edit, so the stored
 * value always follows the field.
 */
package com.here.business.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

// Keeps the number of people as it is typed; a blank or unreadable number is 0
class OpportunityPersonNumberWatcher implements TextWatcher
{
	final OpportunityActivity activity;

	OpportunityPersonNumberWatcher(OpportunityActivity activity)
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
		try
		{
			// Surrounding blanks are trimmed, so " 12 " gives 12, while "12a" or a number past the
			// int range fails to parse.
			activity.dynamicInfo.pernumber = Integer.parseInt(s.toString().trim());
		}
		catch (NumberFormatException e)
		{
			activity.dynamicInfo.pernumber = 0;
		}
	}
}
