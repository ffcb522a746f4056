/*
 * After each edit, updates AddDianpingActivity's countHint with how many characters remain.
 */
package com.here.business.ui.huodong;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

class DianpingTextWatcher implements TextWatcher {
	final AddDianpingActivity activity;

	DianpingTextWatcher(AddDianpingActivity addDianpingActivity) {
		activity = addDianpingActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		int i = activity.contentEdit.getText().toString().length();
		int j;
		// The limit is 800 for request type 13, 100 for type 11 and 500 otherwise. For example, 30
		// characters under type 11 leave 70, and text over the limit shows a negative count.
		switch(activity.requestType) {
		case 13: 
			j = 800 - i;
			break;
		case 11: 
			j = 100 - i;
			break;
		default:
			j = 500 - i;
			break;
		}
		activity.countHint.setText(Html.fromHtml((new StringBuilder())
				.append("还可输入<font color=\"#3987d5\">").append(j)
				.append("</font>个字").toString()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int i, int j, int k) {
	}

	@Override
	public void onTextChanged(CharSequence s, int i, int j, int k) {
	}
}
