/*
 * Updates the character count hint on each edit of the modify screen's input, using a limit chosen
 * by the activity's edit type.
 */
package com.here.business.ui.group;

import android.text.Editable;
import android.text.TextWatcher;

class TextLimitWatcher implements TextWatcher {
	final GroupModifyActivity activity;

	TextLimitWatcher(GroupModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Limits per type are 1: 20, 2: 500, 3: 100, 4: 2000 and 5: 50; any other type leaves the
		// hint untouched. The type is read on each change, so it must be set before the field is
		// edited for the right limit to apply.
		switch (activity.type) {
		case 1:
			GroupModifyActivity.updateCountHint(s, 20, activity.inputEdit, activity.countView);
			break;
		case 2:
			GroupModifyActivity.updateCountHint(s, 500, activity.inputEdit, activity.countView);
			break;
		case 3:
			GroupModifyActivity.updateCountHint(s, 100, activity.inputEdit, activity.countView);
			break;
		case 4:
			GroupModifyActivity.updateCountHint(s, 2000, activity.inputEdit, activity.countView);
			break;
		case 5:
			GroupModifyActivity.updateCountHint(s, 50, activity.inputEdit, activity.countView);
			break;
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
