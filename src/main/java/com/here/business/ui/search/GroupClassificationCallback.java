/*
 * Handles a group classification reply for SearchClassificationListActivity. The JSON is parsed
 * into GroupClassificationListResult. When success is 1 and data has entries, each entry is
 * converted to a DBFriendship and appended to the activity's friendships. The adapter is then
 * refreshed once with the full list.
 */
package com.here.business.ui.search;

import android.text.TextUtils;

import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.search.SearchClassificationListActivity.GroupClassificationListResult;
import com.here.business.ui.search.SearchClassificationListActivity.GroupClassificationResult;
import com.here.business.utils.JsonUtils;

class GroupClassificationCallback implements ResultCallback<String> {
    final SearchClassificationListActivity activity;

    GroupClassificationCallback(SearchClassificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json, boolean arg1) {
        if (!TextUtils.isEmpty(json)) {
            GroupClassificationListResult s = JsonUtils
                    .fromJson(json, GroupClassificationListResult.class);
            if (s != null) {
                if (s.success == 1) {
                    if (s.data != null && s.data.size() > 0) {
                        for (int i = 0; i < s.data.size(); i++) {
                            GroupClassificationResult g = s.data.get(i);
                            activity.friendships.add(g.convertToDBFriendship());
                        }
                        activity.adapter.update(activity.friendships);
                    }
                }
            }
        }
        // Runs on every path, including empty, unparsed or unsuccessful replies, so the progress
        // dialog always closes.
        activity.dismissProgressDialog();
    }
}
