/*
 * Handles a tap on a collection row by taking its bean from the adapter's data at the tapped
 * position and, only when the list was opened from chat, showing the activity's dialog for that
 * bean.
 */
package com.here.business.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionListActivity activity;

    CollectionItemClickListener(CollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CollectionListActivity.CollectionBean bean = this.activity.adapter.getData().get(position);
        if (TextUtils.equals("FROM_ID_CHAT", this.activity.fromId)) {
            this.activity.showDialog(this.activity.activity, bean, null, null);
        } else {
            // A FROM_ID_MINE or any other origin opens nothing.
            TextUtils.equals("FROM_ID_MINE", this.activity.fromId);
        }
    }
}
