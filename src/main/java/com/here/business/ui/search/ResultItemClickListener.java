/*
 * Opens the super card for the result tapped in SearchResultDetailListActivity, using the result's
 * id and the activity's searchType.
 */
package com.here.business.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.here.business.common.Navigator;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultDetailListActivity activity;

    ResultItemClickListener(SearchResultDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // skip the list header, and one more when from == 0
        position = position - 1;
        if (activity.from == 0) position -= 1;
        // Taps that fall outside tempList, such as on a header, are ignored. For example, with
        // from 0, row 2 maps to tempList item 0.
        if (position < 0 || position >= activity.tempList.size()) return;
        Navigator.openSuperCardFrom(activity, activity.tempList
                .get(position).id + "", activity.searchType);
    }
}
