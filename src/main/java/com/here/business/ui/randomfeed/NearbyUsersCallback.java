/*
 * Fills the nearby-users avatar row from an asynchronous JSON reply. The reply is parsed as
 * FirstRequest, and its result is converted to SearchFriends. Each user's small face image is then
 * loaded into the matching child ImageView of the layout given at construction.
 */
package com.here.business.ui.randomfeed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.here.business.avatar.FaceUrls;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.SearchFriends;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;

class NearbyUsersCallback implements ResultCallback<String> {

    final OpportunityLongClickDialogFragment fragment;

    private final LinearLayout layout;

    NearbyUsersCallback(final OpportunityLongClickDialogFragment fragment, final LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onResult(String result, boolean cancelled) {
        // Null, empty and "no request" replies are all ignored, so the icons keep whatever they
        // already show. The cancelled flag is not consulted.
        if (result == null || result.equals("") || result.equals("no request"))
        {

        }
        else
        {
            FirstRequest firstRequest = JsonUtils.fromJson(result, FirstRequest.class);
            if (firstRequest.result != null){
                // The result field is serialized back to JSON and parsed again so it can be read
                // as a typed SearchFriends.
                SearchFriends searchFriends = JsonUtils.fromJson(
                        JsonUtils.toJson(firstRequest.result), SearchFriends.class);
                // The loop stops at the shorter of the child count and the data size. With 4 icon
                // slots and 2 users, only slots 0 and 1 get images. Every child is cast to
                // ImageView, so the layout may hold only image views.
                for(int i = 0; i<layout.getChildCount() && i < searchFriends.data.size(); i++) {
                    ImageView iconView = (ImageView)layout.getChildAt(i);
                    ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(
                            searchFriends.data.get(i).uid,
                            "s"), iconView);
                }
            }
        }
    }
}
