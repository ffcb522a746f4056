/*
 * Gson type token that captures List<DBMyCircle>, so SearchGroupList can parse a JSON array of
 * circles.
 */
package com.here.business.ui.search;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.db.DBMyCircle;

import java.util.List;

class MyCircleListToken extends TypeToken<List<DBMyCircle>> {
    final SearchGroupList activity;

    MyCircleListToken(SearchGroupList activity) {
        this.activity = activity;
    }
}
