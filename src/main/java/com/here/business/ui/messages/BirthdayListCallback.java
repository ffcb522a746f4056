/*
 * Receives the birthday list response, parses its "list" field into BirthdayTip objects, stores
 * them as the activity's tips and redraws the list.
 */
package com.here.business.ui.messages;

import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;

class BirthdayListCallback implements ResultCallback<String>{

    final BirthdayActivity activity;
    
    BirthdayListCallback(BirthdayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(String json, boolean cache) {
        String data = JSONUtils.getString(json, "list", "");
        // The parsed list replaces the activity's tips rather than adding to them, and the cache
        // flag is not consulted.
        activity.tips = JsonUtils.fromJson(data, new BirthdayTipListType(this));
        activity.showList(false);
    }

}
