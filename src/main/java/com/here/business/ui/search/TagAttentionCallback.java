/*
 * Updates the follow button of SearchTagDetailActivity after a follow or unfollow request
 * succeeds.
 */
package com.here.business.ui.search;

import com.here.business.ui.main.ResultCallback;

class TagAttentionCallback implements ResultCallback<String> {
    final SearchTagDetailActivity activity;
    private final int attentionType;

    TagAttentionCallback(SearchTagDetailActivity activity, int attentionType) {
        this.activity = activity;
        this.attentionType = attentionType;
    }

    @Override
    public void onResult(String json, boolean isLocalInfo) {
        // Success is detected by the raw text "success":1 instead of parsing the JSON; any other
        // reply leaves the button unchanged.
        if (null != json && json.contains("\"success\":1")) {
            // Type 1 shows the tag as followed; any other value, including 0, shows it as not
            // followed.
            if (attentionType == 1) {
                activity.updateAttentionButton(true);
            } else {
                activity.updateAttentionButton(false);
            }
        }
    }
}
