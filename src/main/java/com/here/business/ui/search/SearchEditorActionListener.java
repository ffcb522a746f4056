/*
 * Runs a tag search when the keyboard's search or enter action fires. The trimmed input becomes
 * the activity's keyword and is saved, the paging fields are reset, a fresh request starts and the
 * keyboard is hidden.
 */
package com.here.business.ui.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchResultDetailListActivity activity;
	SearchEditorActionListener(SearchResultDetailListActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean dealed = false;
		if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL)) {
			// A key event that is not a down press is consumed without searching, so one enter
			// press, which sends down and then up, searches once.
			if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			String keyword = this.activity.searchInput.getText().toString().trim();
			if (!TextUtils.isEmpty(keyword)) {
				this.activity.keyword = keyword;
				this.activity.saveKeyword(this.activity.keyword);
				this.activity.apiPath = "tag/search";
				this.activity.skip = -1;
				this.activity.resultAdapter.setKeyword(this.activity.keyword);
				this.activity.requestData(false);
				this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
			}
			// Returns true for these actions even with empty input, so the editor's default
			// handling does not run.
			dealed = true;
		}
		return dealed;
	}
}
