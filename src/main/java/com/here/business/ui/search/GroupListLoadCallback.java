/*
 * Handles group search replies for SearchGroupList, coming either from the on-disk cache or from
 * the network. It first stops the refresh and progress indicators. It then reads the data field of
 * the JSON object and parses it into a DBMyCircle list, which goes into the adapter.
 */
package com.here.business.ui.search;

import com.here.business.bean.db.DBMyCircle;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GroupListLoadCallback implements ResultCallback<String> {
    final SearchGroupList activity;
    /**
     * Set by the caller when it creates the callback. It decides both whether the reply is written
     * to disk and how the list reaches the adapter.
     */
    private final boolean fromCache;

    GroupListLoadCallback(SearchGroupList self, boolean fromCache) {
        this.activity = self;
        this.fromCache = fromCache;
    }

    @Override
    public void onResult(String result, boolean isLocalInfo) {
        // Both indicators are cleared before any parsing, so they stop even when the reply is
        // empty or malformed.
        activity.listView.onRefreshComplete();
        activity.dismissProgressDialog();
        if (result != null && !result.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing data key yields the empty default, which skips parsing entirely.
                String data = JSONUtils.getString(jsonObject, "data",
                        "");
                if (StringUtils.isNotEmpty(data)) {
                    List<DBMyCircle> list = JsonUtils.fromJson(data,
                            new GroupListToken(this));
                    if (list == null) return;
                    // Cached lists are appended. Network lists replace the items, and the whole
                    // raw reply is written to searchgroup + keyword + .data.
                    if (fromCache) {
                        activity.adapter.addCircles(list);
                    } else {
                        FileUtils.saveFile(activity,
                                result.getBytes(), StoragePaths.getUrlDir(activity),
                                "searchgroup" + activity.keyword + ".data", false);
                        activity.adapter.setCircles(list);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the adapter keeps its current circles.
                e.printStackTrace();
            }
        }
    }
}
