/*
 * Gson type token that captures List<String>, so SearchHistoryActivity can parse a JSON array of
 * strings.
 */
package com.here.business.ui.search;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HistoryListToken extends TypeToken<List<String>> {
    final SearchHistoryActivity activity;

    HistoryListToken(SearchHistoryActivity activity) {
        this.activity = activity;
    }
}
