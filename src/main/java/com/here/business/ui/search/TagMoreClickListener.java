/*
 * Opens SearchResultDetailListActivity for the current tag with from 4 and the tag name as key. It
 * is used by the count view in the tag header's friend row.
 */
package com.here.business.ui.search;

import android.content.Intent;
import android.view.View;

class TagMoreClickListener implements View.OnClickListener {
    final SearchTagDetailActivity activity;

    TagMoreClickListener(SearchTagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SearchResultDetailListActivity.class).putExtra("from", 4)
            .putExtra("key", activity.tagName));
    }
}
