/*
 * Handles search result replies for SearchResultDetailListActivity. It stops the pull-to-refresh
 * and writes network replies to disk. Every non-empty reply is then passed to the activity's
 * parseResults, together with the cache flag.
 */
package com.here.business.ui.search;

import com.here.business.config.StoragePaths;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.FileUtils;

class ResultLoadCallback implements ResultCallback<String> {
    final SearchResultDetailListActivity activity;
    private final boolean fromCache;

    ResultLoadCallback(SearchResultDetailListActivity activity,
            boolean fromCache) {
        this.activity = activity;
        this.fromCache = fromCache;
    }

    @Override
    public void onResult(String result, boolean isLocalInfo) {
        // Called first, so the refresh indicator stops even when the reply is empty.
        activity.listView.onRefreshComplete();
        if (result != null && !result.equals("")) {
            // Only network replies are cached, one file per source and keyword. For example, from 4
            // with 投资 writes "4投资searchresult.data".
            if (!fromCache) {
                FileUtils.saveFile(activity, result.getBytes(),
                        StoragePaths.getUrlDir(activity),
                        activity.from + activity.keyword + "searchresult" + ".data", false);
            }
            // The cache flag is passed on unchanged, and cached replies are parsed just like
            // network ones.
            activity.parseResults(result, fromCache);
        }
    }
}
