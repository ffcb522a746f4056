/*
 * Passes the "list" field of a successful interest-list reply to the activity's parseResult, along
 * with the refresh flag chosen when the request was made.
 */
package com.here.business.ui.haveveins;

import com.here.business.utils.JSONUtils;
import com.here.business.parser.BaseParser;
import com.here.business.ui.main.ResultCallback;

import org.json.JSONException;

class LongClickInterestListCallback implements ResultCallback<String> {
    private final boolean refresh;
    final LongClickHaveveinInterestPersonActivity activity;

    LongClickInterestListCallback(LongClickHaveveinInterestPersonActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(String result, boolean cached) {
        try {
            // A failed flag leaves the pull-to-refresh running, since stopRefresh is called only
            // on success; JSON errors print a stack trace.
            if (BaseParser.parseSuccessFlag(result)) {
                activity.listView.stopRefresh();
                String data = JSONUtils.getString(result, "list", "");
                activity.parseResult(data, this.refresh);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
