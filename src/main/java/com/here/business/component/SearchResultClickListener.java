/*
 * Click handler for a section's "more" control: opens SearchResultDetailListActivity, passing the
 * section's type as the "from" extra and its name as the "title" extra, read from the stored
 * SearchMainData at click time.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.here.business.bean.SearchTagBean.SearchMainData;
import com.here.business.ui.search.SearchResultDetailListActivity;

// 打开搜索结果的详情列表
class SearchResultClickListener implements View.OnClickListener {

    private final Context context;
    private final SearchMainData data;

    SearchResultClickListener(final Context context, final SearchMainData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(context, SearchResultDetailListActivity.class).putExtra("from", data.type)
                .putExtra("title", data.name));
    }
}
