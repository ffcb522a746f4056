/*
 * Handles the reply for SearchClassificationActivity. It hides the progress dialog, parses the
 * JSON into that activity's Result and, when success is 1, appends the statics entries to
 * staticsList and notifies the adapter.
 */
package com.here.business.ui.search;

import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.search.SearchClassificationActivity.Result;
import com.here.business.utils.JsonUtils;

class ClassificationLoadCallback implements ResultCallback<String> {
    final SearchClassificationActivity activity;

    ClassificationLoadCallback(SearchClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean isLocalInfo) {
        // The dialog is dismissed first, so it also closes when the reply is empty or fails to
        // parse.
        activity.dismissProgressDialog();
        if (result != null && !result.equals("")) {
            Result r = JsonUtils.fromJson(result, Result.class);
            if (r == null) {
                return;
            }
            
            if (r.success == 1) {
                activity.staticsList.addAll(r.statics);
                activity.adapter.notifyDataSetChanged();
            } 
        }
    }
}
