/*
 * Gson TypeToken subclass capturing List<DBFriendship>, so JsonUtils.fromJson can build a typed
 * list of friendships.
 */
package com.here.business.task;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.db.DBFriendship;

import java.util.List;

class FriendshipListType extends TypeToken<List<DBFriendship>> {

    final FriendshipSyncTask task;


    FriendshipListType(FriendshipSyncTask task) {
        super();
        this.task = task;
    }
}
