/*
 * Gson type token that captures List<HotDetailBean>, so SearchHistoryActivity can parse a JSON
 * array into that generic list type.
 */
package com.here.business.ui.search;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SearchTagBean.HotDetailBean;

import java.util.List;

class HotDetailListToken extends TypeToken<List<HotDetailBean>> {
    final SearchHistoryActivity activity;

    HotDetailListToken(SearchHistoryActivity searchHistoryActivity) {
        activity = searchHistoryActivity;
    }
}
