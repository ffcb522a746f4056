/*
 * Opens the super card of one recommended friend from the tag detail header, passing the friend's
 * id as a string and source code 8.
 */
package com.here.business.ui.search;

import android.view.View;

import com.here.business.bean.TagDetailBean.FriendsBean;
import com.here.business.common.Navigator;

class TagFriendClickListener implements View.OnClickListener {
    final SearchTagDetailActivity activity;
    private final FriendsBean friend;

    TagFriendClickListener(SearchTagDetailActivity activity, FriendsBean friend) {
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        Navigator.openSuperCardFrom(activity, friend.id + "", 8);
            
    }

}
