/*
 * Item-click handler for a user grid: it round-trips the clicked adapter item through JSON into
 * either HabbyPeoper or HotPeoper, depending on the flag, and opens that user's super card with an
 * open-from code of 4 or 2 respectively.
 */
package com.here.business.component;

import android.content.Context;
import android.view.View;

import com.here.business.adapter.OnItemClickListener;
import com.here.business.adapter.SearchGridAdapter;
import com.here.business.bean.SearchTagBean.HabbyPeoper;
import com.here.business.bean.SearchTagBean.HotPeoper;
import com.here.business.common.Navigator;
import com.here.business.utils.JsonUtils;

// 搜索用户列表的点击事件监听
class SearchPeoperClickListener implements OnItemClickListener {

    private final boolean flag;
    private final SearchGridAdapter adapter;
    private final Context context;

    SearchPeoperClickListener(final boolean flag, final SearchGridAdapter adapter, final Context context) {
        this.flag = flag;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onItemClick(final View view, final int position) {

        // 被点击的用户ID
        String uidPosition;
        int openFrom;
        // In SearchTagViewFactory the flag is the adapter's isActive value, which is false only
        // for type 1 sections.
        if (flag) {
            // Serialising and re-parsing converts whatever getItemAt returns into the specific
            // bean, so the item only needs JSON fields that match that bean.
            final String hotTagInfo = JsonUtils.toJson(adapter.getItemAt(position));
            final HabbyPeoper hotTag = JsonUtils.fromJson(hotTagInfo, HabbyPeoper.class);
            uidPosition = hotTag.uid + "";
            openFrom = 4;
        } else {
            final String hotTagInfo = JsonUtils.toJson(adapter.getItemAt(position));
            final HotPeoper hotTag = JsonUtils.fromJson(hotTagInfo, HotPeoper.class);
            uidPosition = hotTag.uid + "";
            openFrom = 2;
        }

        if (uidPosition != null) {
            Navigator.openSuperCardFrom(context, uidPosition, openFrom);
        }
    }
}
