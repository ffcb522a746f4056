/*
 * Turns a page of feed JSON into list rows for the dynamic screen. The activity's fromType picks
 * the result class and whether locally queued posts are merged in, and pageIndex decides between
 * replacing the list on page 0 and appending to it. hasMore is updated from each successful page,
 * and the first page of the home feed (fromType 0) is also saved to a file.
 */
package com.here.business.ui.haveveins;

import android.text.TextUtils;

import com.here.business.common.DynamicInfoQueue;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.StringResultCallback;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;

class DynamicFeedLoadCallback implements StringResultCallback<String> {
    final DynamicActivity activity;

    DynamicFeedLoadCallback(DynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean cached) {
        // Pull-to-refresh is stopped before any check, so an empty or failed reply still ends the
        // spinner.
        activity.listView.stopRefresh();
        if (!TextUtils.isEmpty(result)) {
            DynamicActivity.ALLFeedResult res = null;
            switch (activity.fromType) {
                case 4:
                case 5:
                    // fromType 4 and 5 parse as UserFeedResult into an ALLFeedResult variable, so
                    // that class must be assignable to ALLFeedResult and share its success,
                    // hasmore and data fields.
                    res = JsonUtils.fromJson(result, DynamicActivity.UserFeedResult.class);
                    break;
                default:
                    res = JsonUtils.fromJson(result, DynamicActivity.ALLFeedResult.class);
                    break;
            }
            // Only success == 1 is applied; any other value leaves the list and hasMore unchanged.
            if (res != null && res.success == 1) {
                activity.hasMore = res.hasmore == 1;
                if (activity.pageIndex == 0) {
                    activity.dynamicList.clear();
                    // on the first page, locally queued posts are shown ahead of the server's
                    if (activity.fromType == 0 || activity.fromType == 4) {
                        DynamicInfoQueue.getInstance().removeSucceeded();
                        activity.cachedList = DynamicInfoQueue.getInstance().getItems();
                        // Each queued item is inserted at index 0, so the queue's last item ends
                        // up first: queue items A, B, C give a list starting C, B, A.
                        for (int i = 0; i < activity.cachedList.size(); i++) {
                            activity.dynamicList.add(0, activity.cachedList.get(i));
                        }
                    }
                }
                if (res.data != null) {
                    activity.dynamicList.addAll(res.data);
                }
                activity.adapter.notifyDataSetChanged();
                // Only the first page of fromType 0 is written, as deviceId + "home_dynamic.data".
                if (activity.fromType == 0 && activity.pageIndex == 0) {
                    FileUtils.writeFile(activity.context, result.getBytes(), StoragePaths.getUrlDir(activity.context), new StringBuilder(String.valueOf(DynamicActivity.deviceId)).append("home_dynamic").append(".data").toString(), false);
                }
            }
        }
    }
}
