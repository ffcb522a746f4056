/*
 * Parses the new-friends reply into NewFriendsActivity.newFriendsList and, when it is valid,
 * stores it and reloads the screen. Each entry is stamped with the device id as owner, and
 * deleteFriend(i) is called for its index. The whole list is then inserted into T_NEWFRIENDS,
 * followed by loadNewFriends.
 */
package com.here.business.ui.messages;

import com.here.business.bean.NewFriends;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;

class NewFriendsResponseCallback implements ResultCallback<String> {

    final NewFriendsActivity activity;

    NewFriendsResponseCallback(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean flag) {
        activity.newFriendsList = JsonUtils.fromJson(result, NewFriends.class);
        // A null parse, a count of zero or less, a success value other than 1, or missing data
        // returns here without touching the database.
        if (activity.newFriendsList == null || activity.newFriendsList.count <= 0 || activity.newFriendsList.success != 1 || activity.newFriendsList.data == null) {
            return;
        } else {
            for (int i = 0; i < activity.newFriendsList.data.size(); i++) {
                activity.newFriendsList.data.get(i).setOwnerId(Integer.valueOf(NewFriendsActivity.deviceId));
                activity.deleteFriend(i);
            }
            activity.database.insertList(activity.newFriendsList.data, "T_NEWFRIENDS");
            activity.loadNewFriends();
        }
    }
}
