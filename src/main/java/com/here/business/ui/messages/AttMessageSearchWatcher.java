/*
 * Drives the search screen from its input box: each text change either resets the screen to its
 * idle state or starts a fresh search for the new text.
 */
package com.here.business.ui.messages;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.here.business.R;
import com.here.business.utils.StringUtils;

class AttMessageSearchWatcher implements TextWatcher {

	final AttMessageSearchActivity activity;
	
	AttMessageSearchWatcher(AttMessageSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text clears the results, keyword and offset and hides the clear button and empty
		// view, so the screen goes back to its idle look.
		if (StringUtils.isEmpty(s + "")) {
			activity.clearButton.setVisibility(View.GONE);
			activity.clearSearch();
			activity.keyword = "";
			activity.emptyView.setVisibility(View.GONE);
			activity.resultList.setBackgroundColor(activity.getResources().getColor(
							R.color.transparent));
			activity.offset = 0;
		} else {
			activity.resultList.setBackgroundColor(activity.getResources().getColor(
							R.color.transparent));
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.keyword = s.toString();
			// Offset goes back to 0 so each new keyword is searched from the start rather than
			// from the previous position.
			activity.offset = 0;
			activity.search(false);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
}
