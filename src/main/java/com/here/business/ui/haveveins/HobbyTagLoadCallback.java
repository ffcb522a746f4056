/*
 * Fills the hobby screen's tag area from the server tag list. Previously selected tags are copied
 * into addedTags and appended to the server list where missing; the merged list is normalized,
 * stored back in selectedTags and handed to populateTags for the tag layout.
 */
package com.here.business.ui.haveveins;

import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;

class HobbyTagLoadCallback implements ResultCallback<String> {
    final HaveveinHobbyActivity activity;

    HobbyTagLoadCallback(HaveveinHobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean cached) {
        if (result != null && !result.equals("")) {
            HaveveinHobbyActivity.LoginTagBean bean = JsonUtils.fromJson(result, HaveveinHobbyActivity.LoginTagBean.class);
            // A reply whose success is not 1, or that has no list, leaves the screen as it was.
            if (bean.success != 1 || bean.list == null) {
                return;
            }
            ArrayList<String> list2 = bean.list;
            if (activity.selectedTags != null) {
                activity.addedTags.clear();
                activity.addedTags.addAll(activity.selectedTags);
            }
            // append the already chosen tags the server list does not contain
            if (activity.selectedTags != null && list2 != null) {
                for (int i = 0; i < activity.selectedTags.size(); i++) {
                    if (!list2.contains(activity.selectedTags.get(i))) {
                        list2.add(activity.selectedTags.get(i));
                    }
                }
            }
            // From here selectedTags holds every displayed tag, not just the chosen ones;
            // addedTags keeps the chosen set.
            activity.selectedTags = StringUtils.normalizeList(list2);
            activity.populateTags(activity.tagLayout, activity.selectedTags);
        }
    }
}
