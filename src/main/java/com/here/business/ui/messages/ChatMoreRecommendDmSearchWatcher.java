/*
 * Restarts the fragment's contact lookup on each text change: the keyword is reread from the
 * search input and the search state is reset, then an empty keyword reloads the full friend list
 * while any other keyword runs a friend search.
 */
package com.here.business.ui.messages;

import android.text.Editable;
import android.text.TextWatcher;

import com.here.business.utils.StringUtils;

class ChatMoreRecommendDmSearchWatcher implements TextWatcher {

    final ChatMoreRecommendDmContactFragement fragment;

    ChatMoreRecommendDmSearchWatcher(ChatMoreRecommendDmContactFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.keyword = fragment.searchInput.getText().toString();
        fragment.resetSearch();
        if (StringUtils.isEmpty(fragment.keyword)) {
            fragment.loadFriends(false);
        } else {
            fragment.searchFriends(false);
        }
    }
}
