/*
 * Gson type token that captures List<DBMyCircle>, so GroupListLoadCallback can parse a JSON array
 * of circles.
 */
package com.here.business.ui.search;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.db.DBMyCircle;

import java.util.List;

class GroupListToken extends TypeToken<List<DBMyCircle>> {
    final GroupListLoadCallback callback;

    GroupListToken(GroupListLoadCallback callback) {
        this.callback = callback;
    }
}
