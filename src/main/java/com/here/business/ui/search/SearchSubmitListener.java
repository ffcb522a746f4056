/*
 * Submits a keyword search from SearchHistoryActivity's input when the keyboard search action or
 * Enter fires. The trimmed keyword is saved, and SearchResultDetailListActivity is opened with it
 * as key.
 */
package com.here.business.ui.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchSubmitListener implements TextView.OnEditorActionListener {
    final SearchHistoryActivity activity;

    SearchSubmitListener(SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL) {
            // A hardware Enter sends both down and up events. Only the down event submits; the up
            // event is consumed so the search is not run twice.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            String keyword = activity.searchInput.getText().toString().trim();
            // Blank or whitespace-only input is consumed without saving or searching.
            if (!TextUtils.isEmpty(keyword)) {
                activity.saveKeyword(keyword);
                activity.startActivity(new Intent(activity,
                        SearchResultDetailListActivity.class).putExtra("key",
                        keyword));
            }
            return true;
        }
        // Other editor actions are left to the default handling.
        return false;
    }
}
