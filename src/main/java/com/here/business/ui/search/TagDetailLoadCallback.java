/*
 * Parses tag detail replies into TagDetailBean and passes those with success 1 to
 * SearchTagDetailActivity.bindDetail. Local and network replies take separate branches that end in
 * the same binding.
 */
package com.here.business.ui.search;

import com.here.business.bean.TagDetailBean;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;

class TagDetailLoadCallback implements ResultCallback<String> {
    final SearchTagDetailActivity activity;

    TagDetailLoadCallback(SearchTagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response, boolean isLocalInfo) {
        // A local reply returns after this branch, so the network branch below is not reached for
        // it.
        if (isLocalInfo) {
            if (response != null && !response.isEmpty()) {
                TagDetailBean bean = JsonUtils.fromJson(
                        response, TagDetailBean.class);
                // Only success 1 binds. Any other value leaves the screen as it was.
                if (bean.success == 1) {
                    activity.bindDetail(bean);
                }
            }
            return;
        }

        if (response != null && !response.equals("")) {
            TagDetailBean bean = JsonUtils.fromJson(
                    response, TagDetailBean.class);
            if (bean.success == 1) {
                activity.bindDetail(bean);
            }
        }
    }
}
