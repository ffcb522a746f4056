/*
 * When a history row is tapped, opens SearchResultDetailListActivity with that row's keyword as
 * key and closes SearchHistoryActivity.
 */
package com.here.business.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener{
    final SearchHistoryActivity activity;

    HistoryItemClickListener(SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The list position indexes historyKeywords directly, so the rows must line up one-to-one
        // with that list.
        activity.startActivity(new Intent(activity, SearchResultDetailListActivity.class)
                .putExtra("key", activity.historyKeywords.get(position)));
        activity.finish();
    }
}
