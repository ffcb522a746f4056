/*
 * Reruns the contact list on every edit of the search box: an empty box reloads all friends, and
 * any other text searches them.
 */
package com.here.business.ui.messages;

import android.text.Editable;
import android.text.TextWatcher;

import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

class RecMoreContactsWatcher implements TextWatcher{

	final RecMoreContactsActivity activity;
	
	RecMoreContactsWatcher(RecMoreContactsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		Logger.debugWithTag("RecMoreContactsActivity", "afterTextChanged");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Logger.debugWithTag("RecMoreContactsActivity", "beforeTextChanged:"+s+"-"+start+"-"+count+"-"+after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.debugWithTag("RecMoreContactsActivity", "onTextChanged:"+s+"--"+start+"-"+before+"-"+count);
		
		// The keyword is read from the edit field rather than from s, and friends are reset before
		// both branches run.
		activity.keyword = activity.searchEdit.getText().toString();
		activity.resetFriends();
		// Empty text also clears the search results and hides the empty view before the full list
		// loads.
		if (StringUtils.isEmpty(s + "")) {
			activity.searchResults.clear();
			UIUtils.setViewVisible(activity.emptyView, false);
			activity.loadFriends(false);
		} else
			activity.searchFriends(false);
	
	}
	
}
