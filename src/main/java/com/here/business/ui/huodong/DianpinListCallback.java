/*
 * Parses the entry-list reply for DianpinActivity, replaces dianpingList with its rows, then
 * redraws the adapter.
 */
package com.here.business.ui.huodong;

import com.google.gson.Gson;
import com.here.business.bean.DianpinContent;
import com.here.business.bean.DianpinListBean;
import com.here.business.ui.main.ResultCallback;

import java.util.List;

class DianpinListCallback implements ResultCallback<String> {
    final DianpinActivity activity;

    DianpinListCallback(DianpinActivity dianpinactivity) {
        activity = dianpinactivity;
    }

    @Override
    public void onResult(String s, boolean flag) {
        // Empty or null replies leave the list as it is.
        if ("".equals(s) || s == null) {
            return;
        }
        Gson gson = new Gson();
        DianpinListBean dianpinbean = (DianpinListBean) gson.fromJson(s, (new DianpinListTypeToken(this)).getType());
        // A null result from Gson ends the callback without touching the list.
        if (dianpinbean == null) {
            return;
        }
        List<DianpinContent> list = dianpinbean.getList();
        // A list with no rows keeps the current rows rather than clearing them.
        if (list != null && list.size() > 0) {
            activity.dianpingList.clear();
            activity.dianpingList.addAll(list);
            activity.adapter.notifyDataSetChanged();
        }
    }

}
