/*
 * Click handler that opens SearchHotTagActivity from the stored context, passing a "from" extra of
 * 0.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.here.business.ui.search.SearchHotTagActivity;

// 热点标签的点击事件监听
class HotTagClickListener implements View.OnClickListener {

    private final Context context;

    HotTagClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        // The extra is fixed at 0 here, unlike SearchResultClickListener, which passes the section
        // type under the same key.
        context.startActivity(new Intent(context, SearchHotTagActivity.class).putExtra("from", 0));
    }
}
