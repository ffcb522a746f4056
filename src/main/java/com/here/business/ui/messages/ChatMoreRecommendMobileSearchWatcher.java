/*
 * Reloads the fragment's contacts on every text change; the other two callbacks are empty.
 */
package com.here.business.ui.messages;

import android.text.Editable;
import android.text.TextWatcher;

class ChatMoreRecommendMobileSearchWatcher implements TextWatcher {
    final ChatMoreRecommendMobileContactFragement fragment;

    ChatMoreRecommendMobileSearchWatcher(ChatMoreRecommendMobileContactFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    /**
     * Every edit queries the phone book again with the field's text; an empty field lists all
     * contacts.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // loadContacts gets no arguments from here: s, start, before and count are not passed on,
        // so it must read the search text itself.
        fragment.loadContacts();
    }
}
