/*
 * Handles a JSON reply for SearchClassificationListActivity by parsing it into that activity's
 * Result type. When success is 1, the reply's list is added to the activity's friendships and the
 * whole accumulated list is pushed to its adapter.
 */
package com.here.business.ui.search;

import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.search.SearchClassificationListActivity.Result;
import com.here.business.utils.JsonUtils;

class ClassificationListCallback implements ResultCallback<String> {
    final SearchClassificationListActivity activity;

    ClassificationListCallback(SearchClassificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json, boolean arg1) {
        // Null, empty or unparseable replies return without touching the list.
        if (null != json && !json.equals("")) {
            Result s = JsonUtils.fromJson(json, Result.class);
            if (s == null) {
                return;
            }
            
            if (s.success == 1) {
                // The items are appended rather than replaced, so repeated replies build up in
                // friendships.
                activity.friendships.addAll(s.list);
                activity.adapter.update(activity.friendships);
            }
        }
    }
}
