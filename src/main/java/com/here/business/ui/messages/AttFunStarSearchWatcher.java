/*
 * Keeps the search activity's keyword in step with its search box as the user types, showing the
 * clear button only while there is text and starting a new search on every change.
 */
package com.here.business.ui.messages;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AttFunStarSearchWatcher implements TextWatcher {

    final AttFunStarSearchActivity activity;

    AttFunStarSearchWatcher(AttFunStarSearchActivity activity) {
        this.activity = activity;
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
        activity.keyword = s.toString();
        if (TextUtils.isEmpty(activity.keyword)) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        // This runs on every keystroke, including the one that empties the box, so clearing the
        // text also triggers a search.
        activity.search(false);
    }

}
