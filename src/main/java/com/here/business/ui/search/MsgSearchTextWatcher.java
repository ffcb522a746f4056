/*
 * Runs a search in MsgAndFriendSearchActivity each time its input text changes; the activity's
 * type field picks which search runs.
 */
package com.here.business.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MsgSearchTextWatcher implements TextWatcher {
    final MsgAndFriendSearchActivity activity;

    MsgSearchTextWatcher(MsgAndFriendSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the input field itself rather than s, and treats an empty string as a cleared
        // search.
        String textKey = activity.searchInput.getText().toString();
        if (textKey.equals("")) {
            // Empty input hides both the empty view and the result list instead of starting a
            // search.
            activity.emptyView.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.GONE);
        } else {
            // Type 1 searches friends and messages, 2 searches mobile contacts and 3 searches
            // circles. Any other value does nothing.
            switch (activity.type) {
                case 1:
                    activity.searchFriendsAndMessages(textKey);
                    break;
                case 2:
                    activity.searchMobileContacts(textKey);
                    break;
                case 3:
                    activity.searchCircles(textKey);
                    break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
