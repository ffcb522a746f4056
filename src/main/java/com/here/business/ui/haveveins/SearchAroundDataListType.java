/*
 * Captures List<SearchAroundData> as a Gson TypeToken so Gson can parse a JSON array into
 * SearchAroundData entries.
 */
package com.here.business.ui.haveveins;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SearchFriends.SearchAroundData;

import java.util.List;

class SearchAroundDataListType extends TypeToken<List<SearchAroundData>> {
    final LongClickHaveveinInterestPersonActivity activity;

    SearchAroundDataListType(LongClickHaveveinInterestPersonActivity activityVar) {
        activity = activityVar;
    }
}
